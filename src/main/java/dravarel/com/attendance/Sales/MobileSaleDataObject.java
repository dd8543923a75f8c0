/*
 * Holds one mobile-phone sale line as seven strings, set once by the constructor and read back
 * through getters. There are no setters, but the fields are package-private, so other code in this
 * package can still change them.
 */
package dravarel.com.attendance.Sales;

public class MobileSaleDataObject {

    String imei1;
    String imei2;
    String series;
    String modelNumber;
    String serialNo;
    /**
     * Price and total are stored as text, so callers must parse them before doing any arithmetic.
     * Nothing here checks that they are numeric.
     */
    String price;
    String totalAmount;

    public MobileSaleDataObject(String imei1, String imei2, String series, String modelNumber, String serialNo, String price, String totalAmount) {
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.series = series;
        this.modelNumber = modelNumber;
        this.serialNo = serialNo;
        this.price = price;
        this.totalAmount = totalAmount;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getSeries() {
        return series;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
