/*
 * Moves CheckinCheckoutData records to and from the checkin_checkout table through Database.
 * add_info flattens a record into a column map and inserts it, getInfo looks up a row by its id
 * column and wraps it, and row_count reports the number of rows. Each method creates its own
 * Database instance, so no state is carried between calls.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class CheckinCheckoutDataMapper {
    CheckinCheckoutData checkinCheckoutData;

    public void add_info(CheckinCheckoutData checkinCheckoutData){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        // These keys must match the ones the CheckinCheckoutData row constructor reads, or a
        // record written here would not load back into the same fields.
        values.put("id",checkinCheckoutData.id);
        values.put("checkinLat",checkinCheckoutData.checkinLat);
        values.put("checkinLng",checkinCheckoutData.checkinLng);
        values.put("checkoutLat",checkinCheckoutData.checkoutLat);
        values.put("checkoutLng",checkinCheckoutData.checkoutLng);
        values.put("day",checkinCheckoutData.day);
        values.put("date",checkinCheckoutData.date);
        values.put("month",checkinCheckoutData.month);
        values.put("year",checkinCheckoutData.year);
        values.put("checkinTime",checkinCheckoutData.checkinTime);
        values.put("checkoutTime",checkinCheckoutData.checkoutTime);
        db.insertRow("checkin_checkout",values);
    }

    public CheckinCheckoutData getInfo(String info){
        Database db=new Database();
        // The row whose id column equals info goes straight into the constructor, which copies
        // each field by key.
        Map row=db.fetchRow("checkin_checkout","id",info);
        CheckinCheckoutData checkinCheckoutData=new CheckinCheckoutData(row);
        return checkinCheckoutData;
    }
    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("checkin_checkout");
        return l;
    }
}
