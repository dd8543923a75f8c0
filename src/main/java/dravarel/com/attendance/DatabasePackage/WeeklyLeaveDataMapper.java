/*
 * Stores and reads weekly leave rows. add_info maps the five WeeklyLeaveData fields to
 * weeklyLeaveTable columns and inserts them, getInfo looks a row up by id, and row_count returns
 * the table size.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class WeeklyLeaveDataMapper {
    WeeklyLeaveData weeklyLeaveData;
    public void add_info(WeeklyLeaveData table_body)
    {
        Database db = new Database();
        Map<String, String> Info = new HashMap<String, String>();
        Info.put("id",table_body.id);
        Info.put("attendanceType",table_body.attendanceType);
        Info.put("date",table_body.date);
        Info.put("month",table_body.month);
        Info.put("year",table_body.year);
        db.insertRow("weeklyLeaveTable",Info);
    }

    public WeeklyLeaveData getInfo(String table_key)
    {
        Database db = new Database();
        WeeklyLeaveData toReturn=null;
        Map<String, String> source = db.fetchRow("weeklyLeaveTable", "id", table_key);
        toReturn = new WeeklyLeaveData(source);
        return toReturn;
    }


    public int row_count()
    {
        Database db = new Database();
        long count =      db.rowCount("weeklyLeaveTable");
        // The narrowing cast keeps only the low 32 bits, so a count of 2147483648 would come back
        // as -2147483648.
        int value = (int) count;
        return  value;
    }
}
