/*
 * Inserts OnDutyData records into onDutyTable, reads one back by its id column, and counts the
 * rows. Each call uses a new Database.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class OnDutyDataMapper {
    OnDutyData onDutyData;

    public void add_info(OnDutyData onDutyData){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        // The three keys match the three the OnDutyData row constructor reads.
        values.put("id",onDutyData.id);
        values.put("visitFor",onDutyData.visitFor);
        values.put("location",onDutyData.location);
        db.insertRow("onDutyTable",values);
    }

    public OnDutyData getInfo(String info){
        Database db=new Database();
        Map row=db.fetchRow("onDutyTable","id",info);
        OnDutyData onDutyData=new OnDutyData(row);
        return onDutyData;
    }

    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("onDutyTable");
        return l;
    }

}
