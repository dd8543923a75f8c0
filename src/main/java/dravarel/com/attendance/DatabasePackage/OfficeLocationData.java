/*
 * Holds one office location as strings, set by hand or copied from a stored row: id, address,
 * location, lat and lng.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class OfficeLocationData {
    public String id,address,location,lat,lng;

    public OfficeLocationData(){}

    public OfficeLocationData(Map<String, String> row){
        id=row.get("id");
        address=row.get("address");
        location=row.get("location");
        lat=row.get("lat");
        lng=row.get("lng");
    }
}
