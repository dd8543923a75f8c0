/*
 * Wraps one category name string, stored as given by the constructor and returned unchanged by
 * getCategory.
 */
package dravarel.com.attendance.ParkZydus;

public class PZStockCategoryWithRespectBrandDataObj {

    String category;

    public PZStockCategoryWithRespectBrandDataObj(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
