/*
 * Holds one device entry: model number, two IMEI strings and remarks. All four are stored as
 * passed with no checks, so an absent second IMEI is whatever the caller sends.
 */
package dravarel.com.attendance.MobilePurchasePackage;

public class PurchaseDialogIMEIDataObject {

    String modelNo;
    String imei1;
    String imei2;
    String remarks;

    public PurchaseDialogIMEIDataObject(String modelNo, String imei1, String imei2, String remarks) {
        this.modelNo = modelNo;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.remarks = remarks;
    }

    public String getModelNo() {
        return modelNo;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getRemarks() {
        return remarks;
    }
}
