/*
 * Holds one displayed-SKU record as six strings: employee id, serial number, quantity, model
 * number, category and date. All are stored as given and read back through the getters.
 */
package dravarel.com.attendance.ProductDisplayPackage;

public class SkuDisplayListDataObject {

    String empid;
    String srNo;
    String qty;
    String modelNo;
    String category;
    String date;

    /**
     * The employee id comes first and the date last in the argument order.
     */
    public SkuDisplayListDataObject(String empid, String srNo, String qty, String modelNo, String category, String date) {
        this.empid = empid;
        this.srNo = srNo;
        this.qty = qty;
        this.modelNo = modelNo;
        this.category = category;
        this.date = date;
    }

    public String getEmpid() {
        return empid;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getQty() {
        return qty;
    }

    public String getModelNo() {
        return modelNo;
    }

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }
}
