/*
 * Wraps one SKU string, stored as given and returned unchanged by getSku.
 */
package dravarel.com.attendance.ParkZydus;

public class PZStockSKUWithRespectCategoryDataObj {

    String sku;

    public PZStockSKUWithRespectCategoryDataObj(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
