/*
 * Persists LeaveData in leaveTable. add_info inserts a new row, update rewrites a row matched on
 * id, getInfo loads a row by id, and row_count returns the number of rows. Both write paths build
 * the same eight-column map, so a record can be inserted once and later updated in place.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class LeaveDataMapper {
    LeaveData leaveData;

    public void add_info(LeaveData leaveData){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        values.put("id",leaveData.id);
        values.put("total_paid_leave",leaveData.total_paid_leave);
        values.put("total_sick_leave",leaveData.total_sick_leave);
        values.put("paid_leave_taken",leaveData.paid_leave_taken);
        values.put("sick_leave_taken",leaveData.sick_leave_taken);
        values.put("paid_bal_leave",leaveData.paid_bal_leave);
        values.put("sick_bal_leave",leaveData.sick_bal_leave);
        values.put("last_leave_date",leaveData.last_leave_date);
        db.insertRow("leaveTable",values);
    }

    /**
     * Sends all eight columns, id included, and names id as the column to match on. Balances are
     * not recomputed here, so callers must set paid_bal_leave and sick_bal_leave to agree with the
     * totals and the amounts taken.
     */
    public void update(LeaveData leaveData){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        values.put("id",leaveData.id);
        values.put("total_paid_leave",leaveData.total_paid_leave);
        values.put("total_sick_leave",leaveData.total_sick_leave);
        values.put("paid_leave_taken",leaveData.paid_leave_taken);
        values.put("sick_leave_taken",leaveData.sick_leave_taken);
        values.put("paid_bal_leave",leaveData.paid_bal_leave);
        values.put("sick_bal_leave",leaveData.sick_bal_leave);
        values.put("last_leave_date",leaveData.last_leave_date);
        db.update("leaveTable",values,"id");
    }

    /**
     * Returns a new LeaveData built from the row whose id column equals info.
     */
    public LeaveData getInfo(String info)
    {
        Database db=new Database();
        Map row=db.fetchRow("leaveTable","id",info);
        LeaveData leaveData=new LeaveData(row);

        return leaveData;
    }
    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("leaveTable");
        return l;
    }
}
