/*
 * Holds one combined check-in and check-out record as public string fields that mirror the columns
 * of a stored row: coordinates and time for each side, plus day, date, month and year.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class CheckinCheckoutData {
    public String id,checkinLat,checkinLng,checkoutLat,checkoutLng, day,date,month,year,checkinTime,checkoutTime;

    public CheckinCheckoutData(){}

    /**
     * Each field takes the map value stored under its own name; if a key is absent from the map,
     * Map.get returns null and that field stays null.
     */
    public CheckinCheckoutData(Map<String, String> row){
        id=row.get("id");
        checkinLat=row.get("checkinLat");
        checkinLng=row.get("checkinLng");
        checkoutLat=row.get("checkoutLat");
        checkoutLng=row.get("checkoutLng");
        day=row.get("day");
        date=row.get("date");
        month=row.get("month");
        year=row.get("year");
        checkinTime=row.get("checkinTime");
        checkoutTime=row.get("checkoutTime");
    }
}
