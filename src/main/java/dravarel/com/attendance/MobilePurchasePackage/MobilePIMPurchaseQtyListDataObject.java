/*
 * Pairs a quantity with a model number; both are strings stored as given and returned by the
 * getters.
 */
package dravarel.com.attendance.MobilePurchasePackage;

public class MobilePIMPurchaseQtyListDataObject {

    String qty;
    String modelNo;

    public MobilePIMPurchaseQtyListDataObject(String qty, String modelNo) {
        this.qty = qty;
        this.modelNo = modelNo;
    }

    public String getQty() {
        return qty;
    }

    public String getModelNo() {
        return modelNo;
    }
}
