/*
 * Carries one attendance-regularization row as nine string fields, each with a plain getter and
 * setter that store and return the value unchanged, with no parsing, validation or defaults.
 */
package dravarel.com.attendance.AttendanceRegularization.model;

public class ListAttendanceRegularize {
   /**
    * Dates, times and total hours are kept as raw strings, so callers must parse them themselves
    * and handle null, since every field stays null until its setter runs.
    */
   private String DATE,SRNO,OUTTIME,INTIME,TOTALHRS,ATTENDANCEDATE,OLDATTENDANCETYPE,FLAG,DCAPPROVE;

    public String getDCAPPROVE() {
        return DCAPPROVE;
    }

    public void setDCAPPROVE(String DCAPPROVE) {
        this.DCAPPROVE = DCAPPROVE;
    }

    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getOUTTIME() {
        return OUTTIME;
    }

    public void setOUTTIME(String OUTTIME) {
        this.OUTTIME = OUTTIME;
    }

    public String getINTIME() {
        return INTIME;
    }

    public void setINTIME(String INTIME) {
        this.INTIME = INTIME;
    }

    public String getTOTALHRS() {
        return TOTALHRS;
    }

    public void setTOTALHRS(String TOTALHRS) {
        this.TOTALHRS = TOTALHRS;
    }

    public String getATTENDANCEDATE() {
        return ATTENDANCEDATE;
    }

    public void setATTENDANCEDATE(String ATTENDANCEDATE) {
        this.ATTENDANCEDATE = ATTENDANCEDATE;
    }

    public String getOLDATTENDANCETYPE() {
        return OLDATTENDANCETYPE;
    }

    public void setOLDATTENDANCETYPE(String OLDATTENDANCETYPE) {
        this.OLDATTENDANCETYPE = OLDATTENDANCETYPE;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }
}
