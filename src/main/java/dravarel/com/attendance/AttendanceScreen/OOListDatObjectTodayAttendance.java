/*
 * Holds one visit row as nine strings set once by the constructor. Getters expose six of them;
 * isubmitted, longitude and latitude can only be read by direct field access from the same
 * package.
 */
package dravarel.com.attendance.AttendanceScreen;

public class OOListDatObjectTodayAttendance {

    String location;
    String visitType;
    String contactnumber;
    String agenda;
    String remarks;
    String dateTime;
    String isubmitted;
    String longitude;
    String latitude;

    /**
     * longitude comes before latitude in the argument list, so positional callers must pass them
     * in that order.
     */
    public OOListDatObjectTodayAttendance(String location, String visitType, String contactnumber, String agenda, String remarks, String dateTime, String isubmitted, String longitude, String latitude) {
        this.location = location;
        this.visitType = visitType;
        this.contactnumber = contactnumber;
        this.agenda = agenda;
        this.remarks = remarks;
        this.dateTime = dateTime;
        this.isubmitted = isubmitted;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getVisitType() {
        return visitType;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public String getAgenda() {
        return agenda;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDateTime() {
        return dateTime;
    }
}
