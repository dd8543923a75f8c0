/*
 * Carries one row of target figures from the server response as six strings, copied as they are
 * from the JSON keys of the same names. Its getters and setters do no conversion or checking.
 * Numbers and percentages therefore stay text, and the adapter shows them as received.
 */
package dravarel.com.attendance.TargetAndAch;

public class MisISdDataObject {
    String TARGET;
    String ACHIEVEDPER;
    String EMPID;
    String ACHIEVED;
    String BALANCEPER;
    String BALANCE;

    /**
     * Parameter order is target, achieved percent, employee id, achieved, balance percent,
     * balance. All are strings, so swapping two would put values under the wrong labels without
     * any error.
     */
    public MisISdDataObject(String TARGET, String ACHIEVEDPER, String EMPID, String ACHIEVED, String BALANCEPER, String BALANCE) {
        this.TARGET = TARGET;
        this.ACHIEVEDPER = ACHIEVEDPER;
        this.EMPID = EMPID;
        this.ACHIEVED = ACHIEVED;
        this.BALANCEPER = BALANCEPER;
        this.BALANCE = BALANCE;
    }

    public String getTARGET() {
        return TARGET;
    }

    public void setTARGET(String TARGET) {
        this.TARGET = TARGET;
    }

    public String getACHIEVEDPER() {
        return ACHIEVEDPER;
    }

    public void setACHIEVEDPER(String ACHIEVEDPER) {
        this.ACHIEVEDPER = ACHIEVEDPER;
    }

    public String getEMPID() {
        return EMPID;
    }

    public void setEMPID(String EMPID) {
        this.EMPID = EMPID;
    }

    public String getACHIEVED() {
        return ACHIEVED;
    }

    public void setACHIEVED(String ACHIEVED) {
        this.ACHIEVED = ACHIEVED;
    }

    public String getBALANCEPER() {
        return BALANCEPER;
    }

    public void setBALANCEPER(String BALANCEPER) {
        this.BALANCEPER = BALANCEPER;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }
}
