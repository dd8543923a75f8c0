/*
 * Holds one invoice summary row as three strings (amount, invoice number and item count), stored
 * exactly as passed and returned unchanged by the getters; nothing is parsed or validated.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_InvoiceTodayPackage;

public class LIstMisInvoiceDataObject {

    String amount;
    String invoiceNumber;
    String itemcount;

    public LIstMisInvoiceDataObject(String amount, String invoiceNumber, String itemcount) {
        this.amount = amount;
        this.invoiceNumber = invoiceNumber;
        this.itemcount = itemcount;
    }

    public String getAmount() {
        return amount;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getItemcount() {
        return itemcount;
    }
}
