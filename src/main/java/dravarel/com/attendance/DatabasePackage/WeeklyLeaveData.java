/*
 * Holds one weeklyLeaveTable row as public strings. The map constructor copies each value by its
 * column name, so any absent key is left as null.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class WeeklyLeaveData {
    public String id;
    public String attendanceType;
    public String date;
    public String month;
    public String year;
    public WeeklyLeaveData()
    {

    }
    public WeeklyLeaveData(Map<String, String> source)
    {     id=source.get("id");
        this.attendanceType=source.get("attendanceType");
        this.date=source.get("date");
        this.month = source.get("month");
        this.year = source.get("year");
    }
}
