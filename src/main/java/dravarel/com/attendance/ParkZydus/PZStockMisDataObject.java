/*
 * Holds one stock row from the server with all eleven values kept as the JSON strings, without
 * parsing or validation. PZMis builds one per listStock element through the constructor, and the
 * adapter reads the values through the getters.
 */
package dravarel.com.attendance.ParkZydus;

public class PZStockMisDataObject {
    /**
     * The fields are package-private, so classes in this package can also read or write them
     * directly without the accessors.
     */
    String inward,category,sku,pilfrage,opening,brand,salesDate,closing,transfer,damage,sales;

    /**
     * Every parameter is a String, so the order inward, category, sku, pilfrage, opening, brand,
     * salesDate, closing, transfer, damage, sales must match the call in PZMis. Swapping two
     * arguments still compiles but shows the values under the wrong labels.
     */
    public PZStockMisDataObject(String inward, String category, String sku, String pilfrage, String opening, String brand, String salesDate, String closing, String transfer, String damage, String sales) {
        this.inward = inward;
        this.category = category;
        this.sku = sku;
        this.pilfrage = pilfrage;
        this.opening = opening;
        this.brand = brand;
        this.salesDate = salesDate;
        this.closing = closing;
        this.transfer = transfer;
        this.damage = damage;
        this.sales = sales;
    }

    public String getInward() {
        return inward;
    }

    public void setInward(String inward) {
        this.inward = inward;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPilfrage() {
        return pilfrage;
    }

    public void setPilfrage(String pilfrage) {
        this.pilfrage = pilfrage;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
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

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }
}
