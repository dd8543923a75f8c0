/*
 * Holds an on-duty entry as three strings, an id, a visitFor value and a location, filled by hand
 * or from a stored row.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class OnDutyData {
    public String id,visitFor,location;

    public OnDutyData(){}

    public OnDutyData(Map<String, String> row){
        id=row.get("id");
        visitFor=row.get("visitFor");
        location=row.get("location");
    }
}
