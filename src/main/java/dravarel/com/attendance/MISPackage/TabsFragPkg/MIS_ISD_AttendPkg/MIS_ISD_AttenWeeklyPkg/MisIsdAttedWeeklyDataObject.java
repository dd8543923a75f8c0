/*
 * Holds one day of attendance as five strings: in-time, worked time, out-time, date and attendance
 * type, stored as given and returned unchanged by the getters.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenWeeklyPkg;

public class MisIsdAttedWeeklyDataObject {

    String intime;
    String worktime;
    String outTime;
    String date;
    String attendanceType;

    /**
     * Argument order is intime, worktime, outTime, so the worked time sits between the two clock
     * times.
     */
    public MisIsdAttedWeeklyDataObject(String intime, String worktime, String outTime, String date, String attendanceType) {
        this.intime = intime;
        this.worktime = worktime;
        this.outTime = outTime;
        this.date = date;
        this.attendanceType = attendanceType;
    }

    public String getIntime() {
        return intime;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getDate() {
        return date;
    }

    public String getAttendanceType() {
        return attendanceType;
    }
}
