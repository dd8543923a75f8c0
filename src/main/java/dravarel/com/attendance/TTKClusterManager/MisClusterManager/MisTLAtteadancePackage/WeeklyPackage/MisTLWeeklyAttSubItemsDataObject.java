/*
 * Records one weekly attendance entry: type, date, work time and in and out times as strings, plus
 * two int positions. MisTLWeeklyAttdDataObject keeps a list of these for each employee.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.WeeklyPackage;

public class MisTLWeeklyAttSubItemsDataObject {

    /**
     * These two positions have no getters, so they are readable only from code in the same
     * package.
     */
    int index;
    int subindex;
    String aTTENDANCETYPE;
    String attendancedate;
    String worktime;
    /**
     * Times stay as the strings passed in; no format or ordering of in and out is checked.
     */
    String intime;
    String outtime;

    public MisTLWeeklyAttSubItemsDataObject(int index, int subindex, String aTTENDANCETYPE, String attendancedate, String worktime, String intime, String outtime) {
        this.index = index;
        this.subindex = subindex;
        this.aTTENDANCETYPE = aTTENDANCETYPE;
        this.attendancedate = attendancedate;
        this.worktime = worktime;
        this.intime = intime;
        this.outtime = outtime;
    }

    public String getaTTENDANCETYPE() {
        return aTTENDANCETYPE;
    }

    public String getAttendancedate() {
        return attendancedate;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getIntime() {
        return intime;
    }

    public String getOuttime() {
        return outtime;
    }
}
