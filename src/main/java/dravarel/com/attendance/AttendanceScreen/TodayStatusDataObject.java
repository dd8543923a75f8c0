/*
 * Holds one day's status as nine strings: in and out times with their latitude and longitude, the
 * mimg and eimg values, and a week-off status. All values go in through the constructor and are
 * stored and returned exactly as given.
 */
package dravarel.com.attendance.AttendanceScreen;

public class TodayStatusDataObject {

    /**
     * Fields are package-private, so classes in this package can read or change them directly
     * without going through the setters.
     */
    String inTime;
    String inLat;
    String inLng;
    String outTime;
    String outLat;
    String outLng;
    String mimg;
    String eimg;
    String weekoffStatus;

    /**
     * All nine parameters are strings, so the compiler cannot catch swapped arguments; the order
     * is in time and coordinates, out time and coordinates, then mimg, eimg and week-off status.
     */
    public TodayStatusDataObject(String inTime, String inLat, String inLng, String outTime, String outLat, String outLng, String mimg, String eimg, String weekoffStatus) {
        this.inTime = inTime;
        this.inLat = inLat;
        this.inLng = inLng;
        this.outTime = outTime;
        this.outLat = outLat;
        this.outLng = outLng;
        this.mimg = mimg;
        this.eimg = eimg;
        this.weekoffStatus = weekoffStatus;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getInLat() {
        return inLat;
    }

    public void setInLat(String inLat) {
        this.inLat = inLat;
    }

    public String getInLng() {
        return inLng;
    }

    public void setInLng(String inLng) {
        this.inLng = inLng;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutLat() {
        return outLat;
    }

    public void setOutLat(String outLat) {
        this.outLat = outLat;
    }

    public String getOutLng() {
        return outLng;
    }

    public void setOutLng(String outLng) {
        this.outLng = outLng;
    }

    public String getMimg() {
        return mimg;
    }

    public void setMimg(String mimg) {
        this.mimg = mimg;
    }

    public String getEimg() {
        return eimg;
    }

    public void setEimg(String eimg) {
        this.eimg = eimg;
    }

    public String getWeekoffStatus() {
        return weekoffStatus;
    }

    public void setWeekoffStatus(String weekoffStatus) {
        this.weekoffStatus = weekoffStatus;
    }

}
