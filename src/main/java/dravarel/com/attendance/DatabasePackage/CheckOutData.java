/*
 * Holds one checkout record as public string fields, filled either field by field after the empty
 * constructor or from a map of column name to value read back from storage.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class CheckOutData {
    public String id,checkoutLat,checkoutLng,date,month,year,checkoutTime,day;

    public CheckOutData(){}

    public CheckOutData(Map<String, String> row){
        id=row.get("id");
        checkoutLat=row.get("checkoutLat");
        checkoutLng=row.get("checkoutLng");
        date=row.get("date");
        month=row.get("month");
        year=row.get("year");
        checkoutTime=row.get("checkoutTime");
    }
}
