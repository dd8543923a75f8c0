/*
 * Carries one sales row as six strings: category, model, serial, price, total and quantity. All
 * are fixed by the constructor and exposed only through getters.
 */
package dravarel.com.attendance.Sales;

public class SalesDataModel {

    String category;
    String modelNumber;
    String serialNo;
    String price;
    String totalAmount;
    /**
     * Quantity is text, like price and total. Working out a total from quantity and price means
     * parsing both first.
     */
    String quantity;

    public SalesDataModel(String category, String modelNumber, String serialNo, String price, String totalAmount, String quantity) {
        this.category = category;
        this.modelNumber = modelNumber;
        this.serialNo = serialNo;
        this.price = price;
        this.totalAmount = totalAmount;
        this.quantity = quantity;
    }

    public String getCategory() {
        return category;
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

    public String getQuantity() {
        return quantity;
    }
}
