/*
 * Stores OfficeLocationData records in officeLocation, reads one back by its id column, and counts
 * the rows. Every method builds a new Database.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class OfficeLocationDataMapper {
    OfficeLocationData officeLocationData;

    public void add_info(OfficeLocationData officeLocationData){
        Database db=new Database();
        Map<String, String> values=new HashMap<>();
        values.put("id", officeLocationData.id);
        values.put("address", officeLocationData.address);
        values.put("location", officeLocationData.location);
        // Latitude and longitude stay strings from end to end, so any parsing into numbers is left
        // to callers.
        values.put("lat", officeLocationData.lat);
        values.put("lng", officeLocationData.lng);
        db.insertRow("officeLocation",values);
    }

    public OfficeLocationData getInfo(String info)
    {
        Database db=new Database();
        Map row=db.fetchRow("officeLocation","id",info);
        OfficeLocationData officeLocationData=new OfficeLocationData(row);

        return officeLocationData;
    }
    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("officeLocation");
        return l;
    }
}
