/*
 * Holds one person's leave figures as strings: paid and sick totals, the amounts taken, the
 * balances and the last leave date, copied from or into a stored row.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class LeaveData {
    public String id, total_paid_leave, total_sick_leave,paid_leave_taken, sick_leave_taken,paid_bal_leave,sick_bal_leave,last_leave_date;

    public LeaveData(){

    }

    /**
     * All eight fields are read by key, so the map must use the same column names that
     * LeaveDataMapper writes.
     */
    public LeaveData(Map<String, String> row){
        id=row.get("id");
        total_paid_leave=row.get("total_paid_leave");
        total_sick_leave=row.get("total_sick_leave");
        paid_leave_taken=row.get("paid_leave_taken");
        sick_leave_taken=row.get("sick_leave_taken");
        paid_bal_leave=row.get("paid_bal_leave");
        sick_bal_leave=row.get("sick_bal_leave");
        last_leave_date=row.get("last_leave_date");
    }
}
