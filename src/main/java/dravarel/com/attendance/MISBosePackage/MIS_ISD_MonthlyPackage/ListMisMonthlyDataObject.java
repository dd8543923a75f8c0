/*
 * Holds one invoice line with price, item count, quantity, invoice number, customer number and
 * name, product name, serial number and creation date. Every value is a string stored as given,
 * with no parsing or checks, and read back through the getters.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISD_MonthlyPackage;

public class ListMisMonthlyDataObject {

    String price;
    String items;
    String quantity;
    String invoiceNumber;
    String customerNumber;
    String customerName;
    String productName;
    String srNo;
    String createdOn;

    /**
     * Nine positional string arguments in field order; createdOn comes last and is kept in
     * whatever date format the caller passes.
     */
    public ListMisMonthlyDataObject(String price, String items, String quantity, String invoiceNumber, String customerNumber, String customerName, String productName, String srNo, String createdOn) {
        this.price = price;
        this.items = items;
        this.quantity = quantity;
        this.invoiceNumber = invoiceNumber;
        this.customerNumber = customerNumber;
        this.customerName = customerName;
        this.productName = productName;
        this.srNo = srNo;
        this.createdOn = createdOn;
    }

    public String getPrice() {
        return price;
    }

    public String getItems() {
        return items;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getProductName() {
        return productName;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getCreatedOn() {
        return createdOn;
    }
}
