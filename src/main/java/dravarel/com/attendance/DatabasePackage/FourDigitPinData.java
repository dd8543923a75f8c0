/*
 * Pairs an id with a pin value, both strings, set by hand or copied from a stored row keyed by
 * column name.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class FourDigitPinData {
    public String id,pin;

    public FourDigitPinData(){}

    public FourDigitPinData(Map<String, String> row){
        id=row.get("id");
        pin=row.get("pin");
    }

}
