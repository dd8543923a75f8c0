/*
 * Carries an invoice row of three strings (amount, invoice number and item count), fixed by the
 * constructor and exposed unchanged by the getters.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_MonthlyPackage;

public class ListMisMonthlyDataObject {

    String amount;
    String invoiceNumber;
    String itemcount;

    public ListMisMonthlyDataObject(String amount, String invoiceNumber, String itemcount) {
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
