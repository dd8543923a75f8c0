/*
 * Holds one attendance record's check-in and check-out times, the latitude and longitude of each,
 * and the attendance type, all stored as strings exactly as given.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

public class AttendanceDetailsCheckInDatamodel {

    /**
     * Package-private, so classes in this package may read or write them directly as well as
     * through the accessors.
     */
    String checkinTime ,checkoutTime,checkInlat,checkInlng,checkOutlat, checkOutlng, attendanceType;

    public AttendanceDetailsCheckInDatamodel(String checkinTime, String checkoutTime, String checkInlat, String checkInlng, String checkOutlat, String checkOutlng, String attendanceType) {
        this.checkinTime = checkinTime;
        this.checkoutTime = checkoutTime;
        this.checkInlat = checkInlat;
        this.checkInlng = checkInlng;
        this.checkOutlat = checkOutlat;
        this.checkOutlng = checkOutlng;
        this.attendanceType = attendanceType;
    }


    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }
    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }
    public String getCheckInlat() {
        return checkInlat;
    }

    public void setCheckInlat(String checkInlat) {
        this.checkInlat = checkInlat;
    }
    /**
     * Check-in longitude has a getter but no setter, so it changes only by direct field access or
     * through the constructor.
     */
    public String getCheckInlng() {
        return checkInlng;
    }

    public String getCheckOutlat() {
        return checkOutlat;
    }

    public void setCheckOutlat(String checkOutlat) {
        this.checkOutlat = checkOutlat;
    }

    public String getCheckOutlng() {
        return checkOutlng;
    }

    public void setCheckOutlng(String checkOutlng) {
        this.checkOutlng = checkOutlng;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }
}
