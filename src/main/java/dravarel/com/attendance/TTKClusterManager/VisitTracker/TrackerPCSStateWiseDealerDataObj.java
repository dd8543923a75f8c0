/*
 * Holds one dealer's address, id, name, pin code and city as strings. They are set through the
 * constructor and read or replaced through plain getters and setters that do no checking, so any
 * field may be null or empty.
 */
package dravarel.com.attendance.TTKClusterManager.VisitTracker;

public class TrackerPCSStateWiseDealerDataObj
{
    String ADDRESS1;
    String DEALERID;
    String DEALERNAME;
    String PINCODE;
    String CITY;

    /**
     * The address comes first and the dealer id second; all five are strings, so the compiler
     * cannot catch two swapped arguments.
     */
    public TrackerPCSStateWiseDealerDataObj(String ADDRESS1, String DEALERID, String DEALERNAME, String PINCODE, String CITY) {
        this.ADDRESS1 = ADDRESS1;
        this.DEALERID = DEALERID;
        this.DEALERNAME = DEALERNAME;
        this.PINCODE = PINCODE;
        this.CITY = CITY;
    }

    public String getADDRESS1() {
        return ADDRESS1;
    }

    public void setADDRESS1(String ADDRESS1) {
        this.ADDRESS1 = ADDRESS1;
    }

    public String getDEALERID() {
        return DEALERID;
    }

    public void setDEALERID(String DEALERID) {
        this.DEALERID = DEALERID;
    }

    public String getDEALERNAME() {
        return DEALERNAME;
    }

    public void setDEALERNAME(String DEALERNAME) {
        this.DEALERNAME = DEALERNAME;
    }

    public String getPINCODE() {
        return PINCODE;
    }

    public void setPINCODE(String PINCODE) {
        this.PINCODE = PINCODE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }
}
