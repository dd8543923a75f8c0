/*
 * Holds one row of the loan list as three strings. The activity fills it from the server response,
 * and the adapter reads it through its getters.
 */
package dravarel.com.attendance.ZestSales;

public class ZestSalesMisDataObject {

    String  category,volume,volumeSum;

    /**
     * The arguments come in a different order from the field declaration: volume first, category
     * last.
     */
    public ZestSalesMisDataObject(String volume, String volumeSum, String category) {
        this.volume = volume;
        this.volumeSum = volumeSum;
        this.category = category;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolumeSum() {
        return volumeSum;
    }

    public void setVolumeSum(String volumeSum) {
        this.volumeSum = volumeSum;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
