/*
 * Holds one meter record as eight String fields, filled through the constructor and exposed by a
 * getter and setter for each.
 */
package dravarel.com.attendance.BlueDart;

public class ListMisDataObject {
    /**
     * Package-private, so classes in this package can read them without the getters.
     */
    String MMETER,MREADING,EREADING,EMETER,COMAPPROVED,BDAPPROVED,SRNO,DATE;
    /**
     * All eight parameters are Strings taken by position in declared field order, so a caller that
     * swaps two arguments still compiles and stores each value in the wrong field.
     */
    public ListMisDataObject(String MMETER,String MREADING,String EREADING,String EMETER,String COMAPPROVED,String BDAPPROVED,String SRNO,String DATE) {
        this.MMETER=MMETER;
        this.MREADING=MREADING;
        this.EREADING=EREADING;
        this.EMETER=EMETER;
        this.COMAPPROVED=COMAPPROVED;
        this.BDAPPROVED=BDAPPROVED;
        this.SRNO=SRNO;
        this.DATE=DATE;
    }

    /**
     * Getters and setters apply no checks; null is stored and returned as is.
     */
    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public String getMMETER() {
        return MMETER;
    }

    public void setMMETER(String MMETER) {
        this.MMETER = MMETER;
    }

    public String getMREADING() {
        return MREADING;
    }

    public void setMREADING(String MREADING) {
        this.MREADING = MREADING;
    }

    public String getEREADING() {
        return EREADING;
    }

    public void setEREADING(String EREADING) {
        this.EREADING = EREADING;
    }

    public String getEMETER() {
        return EMETER;
    }

    public void setEMETER(String EMETER) {
        this.EMETER = EMETER;
    }

    public String getCOMAPPROVED() {
        return COMAPPROVED;
    }

    public void setCOMAPPROVED(String COMAPPROVED) {
        this.COMAPPROVED = COMAPPROVED;
    }

    public String getBDAPPROVED() {
        return BDAPPROVED;
    }

    public void setBDAPPROVED(String BDAPPROVED) {
        this.BDAPPROVED = BDAPPROVED;
    }

}
