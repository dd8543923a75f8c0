/*
 * Holds one invoice row as four strings set by the constructor; price, item count and invoice
 * number have getters, and quantity is kept only in its package-private field.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISD_InvoWeekPkg;

public class ListMisWeeklyDataObject {

    String price;
    String items;
    String quantity;
    String invoiceNumber;

    public ListMisWeeklyDataObject(String price, String items, String quantity, String invoiceNumber) {
        this.price = price;
        this.items = items;
        this.quantity = quantity;
        this.invoiceNumber = invoiceNumber;
    }

    public String getPrice() {
        return price;
    }

    public String getItems() {
        return items;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }
}
