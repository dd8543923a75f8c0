/*
 * Holds one outlet of a visit plan as mutable strings: dealer name and id, address, city, pincode,
 * category and coordinates. They are filled through setters after the default constructor.
 */
package dravarel.com.attendance.PJP;

public class PJPModel {

    /**
     * The fields are package-private, so same-package subclasses read them directly; each one is
     * null until something sets it.
     */
    String dealerName;
    String dealerId;
    String address;
    String city;
    String pincode;
    String outletCategory;
    String latitude;
    String longitude;

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getOutletCategory() {
        return outletCategory;
    }

    public void setOutletCategory(String outletCategory) {
        this.outletCategory = outletCategory;
    }

    /**
     * Coordinates stay strings, with no range or format check.
     */
    public String getlatitude() {
        return latitude;
    }

    public void setlatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public void setlongitude(String longitude) {
        this.longitude = longitude;
    }
}
