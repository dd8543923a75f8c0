/*
 * Wraps one brand name string, set once by the constructor and read through getBrand.
 */
package dravarel.com.attendance.ParkZydus;

public class PZStockBrandDataModel {

    String brand;

    public PZStockBrandDataModel(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }
}
