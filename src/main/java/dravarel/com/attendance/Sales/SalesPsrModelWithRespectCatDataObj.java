/*
 * Pairs a model with its price. Both are strings fixed at construction, so the price has to be
 * parsed before it can be compared or summed.
 */
package dravarel.com.attendance.Sales;

public class SalesPsrModelWithRespectCatDataObj {

    String model;
    String price;

    public SalesPsrModelWithRespectCatDataObj(String model, String price) {
        this.model = model;
        this.price = price;
    }

    public String getModel() {
        return model;
    }

    public String getPrice() {
        return price;
    }
}
