/*
 * Holds one row of the registered-vehicle list reply: the number in VEHICLE, LASTKM, and
 * VEHICLENO, the slot label compared with "Vehicle 1" or "Vehicle 2".
 */
package dravarel.com.attendance.BlueDartVehicalRegistration;

public class VehicalListModel {

    String VEHICLE;
    String LASTKM;
    String VEHICLENO;

    public String getVEHICLE() {
        return VEHICLE;
    }

    public void setVEHICLE(String VEHICLE) {
        this.VEHICLE = VEHICLE;
    }

    public String getLASTKM() {
        return LASTKM;
    }

    public void setLASTKM(String LASTKM) {
        this.LASTKM = LASTKM;
    }
    public String getVEHICLENO() {
        return VEHICLENO;
    }

    public void setVEHICLENO(String VEHICLENO) {
        this.VEHICLENO = VEHICLENO;
    }

}
