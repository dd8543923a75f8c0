/*
 * Holds one sales entry of an employee for the weekly view: sales, transfer, damage, inward,
 * pilfrage and closing amounts kept as strings, plus the sales date. Two indexes record the
 * positions from which the entry was parsed.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.WeeklyPackage;

public class MisTLWeeklySubItemsDataObject {
    /**
     * The weekly fragment sets index to the employee's position and subindex to the entry's
     * position within that employee's items.
     */
    int index, subindex;
    String sales, transfer, damage, inward, pilfrage, closing, salesdate;

    /**
     * The parameter order puts salesdate before sales, unlike the field declaration. Callers must
     * pass values in this order, or the two strings get swapped.
     */
    public MisTLWeeklySubItemsDataObject(int index, int subindex, String salesdate, String sales, String transfer, String damage, String inward, String pilfrage, String closing) {
        this.index = index;
        this.subindex = subindex;
        this.salesdate = salesdate;
        this.sales = sales;
        this.transfer = transfer;
        this.damage = damage;
        this.inward = inward;
        this.pilfrage = pilfrage;
        this.closing = closing;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSubindex() {
        return subindex;
    }

    public void setSubindex(int subindex) {
        this.subindex = subindex;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getDamage() {
        return damage;
    }

    public void setDamage(String damage) {
        this.damage = damage;
    }

    public String getInward() {
        return inward;
    }

    public void setInward(String inward) {
        this.inward = inward;
    }

    public String getPilfrage() {
        return pilfrage;
    }

    public void setPilfrage(String pilfrage) {
        this.pilfrage = pilfrage;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public String getSalesdate() {
        return salesdate;
    }

    public void setSalesdate(String salesdate) {
        this.salesdate = salesdate;
    }
}
