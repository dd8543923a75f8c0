/*
 * Holds one attendance record as fifteen strings: a status, remarks, an attendance type, and
 * image, time and coordinate values grouped under the prefixes m, e, an and a. The constructor
 * fills every field at once. Each getter and setter reads or replaces one field with no conversion
 * or checks, so times and coordinates stay text that callers must parse themselves.
 */
package dravarel.com.attendance.ISDScreen;

public class ShowAttdDataObject {


    /**
     * Fields are package-private, so other classes in this package can read and change them
     * directly without going through the setters.
     */
    String status;
    String anImg;
    String eImg;
    String aLongitude;
    String eTime;
    String remarks;
    String mLongitude;
    String anTime;
    String mImg;
    String eLongitude;
    String aLatitude;
    String eLatitude;
    String mLatitude;
    String mTime;
    String attendanceType;


    /**
     * Arguments are taken by position in the same order the fields are declared. Because all
     * fifteen are String, swapping two of them at a call site still compiles and silently stores
     * values in the wrong fields.
     */
    public ShowAttdDataObject(String status, String anImg, String eImg, String aLongitude, String eTime, String remarks, String mLongitude, String anTime, String mImg, String eLongitude, String aLatitude, String eLatitude, String mLatitude, String mTime, String attendanceType) {
        this.status = status;
        this.anImg = anImg;
        this.eImg = eImg;
        this.aLongitude = aLongitude;
        this.eTime = eTime;
        this.remarks = remarks;
        this.mLongitude = mLongitude;
        this.anTime = anTime;
        this.mImg = mImg;
        this.eLongitude = eLongitude;
        this.aLatitude = aLatitude;
        this.eLatitude = eLatitude;
        this.mLatitude = mLatitude;
        this.mTime = mTime;
        this.attendanceType = attendanceType;
    }

    /**
     * Each getter returns the stored reference as is, which is null whenever the constructor or a
     * setter received null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnImg() {
        return anImg;
    }

    public void setAnImg(String anImg) {
        this.anImg = anImg;
    }

    public String geteImg() {
        return eImg;
    }

    public void seteImg(String eImg) {
        this.eImg = eImg;
    }

    public String getaLongitude() {
        return aLongitude;
    }

    public void setaLongitude(String aLongitude) {
        this.aLongitude = aLongitude;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getAnTime() {
        return anTime;
    }

    public void setAnTime(String anTime) {
        this.anTime = anTime;
    }

    public String getmImg() {
        return mImg;
    }

    public void setmImg(String mImg) {
        this.mImg = mImg;
    }

    public String geteLongitude() {
        return eLongitude;
    }

    public void seteLongitude(String eLongitude) {
        this.eLongitude = eLongitude;
    }

    public String getaLatitude() {
        return aLatitude;
    }

    public void setaLatitude(String aLatitude) {
        this.aLatitude = aLatitude;
    }

    public String geteLatitude() {
        return eLatitude;
    }

    public void seteLatitude(String eLatitude) {
        this.eLatitude = eLatitude;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }
}
