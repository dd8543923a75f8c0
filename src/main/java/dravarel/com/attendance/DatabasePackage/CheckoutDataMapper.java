/*
 * Stores CheckOutData records in checkoutTable and reads them back by id, in the same shape as the
 * other mappers. Records go in as a column map and come back as a fetched row wrapped in a new
 * object, and row_count counts the rows. Each call creates its own Database.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class CheckoutDataMapper {
    CheckOutData checkOutData;

    public void add_info(CheckOutData checkOutData){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        // These seven keys are the same seven that the CheckOutData row constructor reads, so a
        // stored record loads back into the same fields.
        values.put("id",checkOutData.id);
        values.put("checkoutLat",checkOutData.checkoutLat);
        values.put("checkoutLng",checkOutData.checkoutLng);
        values.put("date",checkOutData.date);
        values.put("month",checkOutData.month);
        values.put("year",checkOutData.year);
        values.put("checkoutTime",checkOutData.checkoutTime);
        db.insertRow("checkoutTable",values);
    }

    public CheckOutData getInfo(String info){
        Database db=new Database();
        Map row=db.fetchRow("checkoutTable","id",info);
        CheckOutData checkOutData=new CheckOutData(row);
        return checkOutData;
    }

    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("checkoutTable");
        return l;
    }
}
