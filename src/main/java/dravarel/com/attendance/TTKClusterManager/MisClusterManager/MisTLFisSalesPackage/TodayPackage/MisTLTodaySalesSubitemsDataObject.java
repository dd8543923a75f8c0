/*
 * Holds one sales item from a dealer entry as received from the server: its date and six quantity
 * strings, plus the positions of the entry and the item it came from.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.TodayPackage;

public class MisTLTodaySalesSubitemsDataObject
{
    /**
     * Set from i and j in MisIsdTodayAsync: the entry's position in the listPTRMIS array and this
     * item's position in its items array.
     */
    int index,subindex;
    /**
     * Kept as the server's strings, with no numeric parsing.
     */
    String salesdate,sales, transfer,damage,inward,pilfrage,closing;

    /**
     * All String parameters are positional, so the caller must pass salesdate, sales, transfer,
     * damage, inward, pilfrage and closing in this order, because a swap still compiles.
     */
    public MisTLTodaySalesSubitemsDataObject
            (int index, int subindex, String salesdate, String sales, String transfer, String damage,
                     String inward, String pilfrage, String closing)
    {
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
