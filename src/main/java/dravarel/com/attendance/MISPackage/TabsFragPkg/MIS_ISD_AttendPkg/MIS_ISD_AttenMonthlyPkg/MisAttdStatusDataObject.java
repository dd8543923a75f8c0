/*
 * Holds an attendance type paired with its count as a mutable pair of strings, each with its own
 * getter and setter.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenMonthlyPkg;

public class MisAttdStatusDataObject {

    /**
     * The count is stored as a String rather than a number, so callers must parse it before doing
     * any arithmetic.
     */
    String attdtype, count;

    public MisAttdStatusDataObject(String attdtype, String count) {

        this.attdtype = attdtype;
        this.count = count;
    }

    public String getAttdtype() {
        return attdtype;
    }

    public void setAttdtype(String attdtype) {
        this.attdtype = attdtype;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
