/*
 * Inserts FourDigitPinData records into the fourdigitPin table, fetches one by its id column, and
 * counts the stored rows. Each call opens a new Database.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class FourDigitPinDataMapper {
    FourDigitPinData fourDigitPinData;

    public void add_info(FourDigitPinData fourDigitPinData){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        values.put("id", fourDigitPinData.id);
        // The pin goes into the map exactly as the record holds it; no length or digit check
        // happens here, so callers must supply the value they intend to store.
        values.put("pin", fourDigitPinData.pin);
        db.insertRow("fourdigitPin",values);
    }

    public FourDigitPinData getInfo(String info){
        Database db=new Database();
        Map row=db.fetchRow("fourdigitPin","id", info);
        FourDigitPinData fourDigitPinData=new FourDigitPinData(row);
        return fourDigitPinData;
    }

    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("fourdigitPin");
        return l;
    }
}
