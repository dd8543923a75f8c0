/*
 * Holds one attendance row for an employee as plain strings, plus two ints that record where the
 * row came from in the server response. The parsing task in FisAttendanceRegularisation builds one
 * instance per row and groups the rows under a FisAttdValidateParentDataObject. The getters and
 * setters only read and write the fields, with no parsing or checks.
 */
package dravarel.com.attendance.TTKClusterManager.FisAttendanceValidiatePackage;

public class FisAttdValidateChildDataObject {
    /**
     * Zero-based positions taken from the parser's two nested loop counters: index is the
     * employee's position in the outer array and subindex the row's position inside that
     * employee's value array. For example, the third row of the second employee gets index 1 and
     * subindex 2.
     */
    int index,subindex;
    /**
     * Every value is kept exactly as the string returned by JSONObject.getString, so coordinates,
     * times and totalHrs are never converted to numbers and any checking falls to the reader. date
     * comes from the response key Date, while mDate and eDate come from keys with the same names.
     */
    String mLatitude,attendanceType,eLongitude,totalHrs,eLatitude,mLongitude,eTime,srno,eImage,mImage,mTime,mDate,eDate,date;

    /**
     * Arguments are positional and fourteen of them are Strings, so the caller must pass them in
     * this exact order. Swapping two string arguments still compiles and stores the values in the
     * wrong fields.
     */
    public FisAttdValidateChildDataObject(int index, int subindex, String mLatitude, String attendanceType, String eLongitude, String totalHrs, String eLatitude, String mLongitude, String eTime, String srno, String eImage, String mImage, String mTime, String mDate, String eDate, String date) {
        this.index = index;
        this.subindex = subindex;
        this.mLatitude = mLatitude;
        this.attendanceType = attendanceType;
        this.eLongitude = eLongitude;
        this.totalHrs = totalHrs;
        this.eLatitude = eLatitude;
        this.mLongitude = mLongitude;
        this.eTime = eTime;
        this.srno = srno;
        this.eImage = eImage;
        this.mImage = mImage;
        this.mTime = mTime;
        this.mDate = mDate;
        this.eDate = eDate;
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSubindex() {
        return subindex;
    }

    public void setSubindex(int subindex) {
        this.subindex = subindex;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String geteLongitude() {
        return eLongitude;
    }

    public void seteLongitude(String eLongitude) {
        this.eLongitude = eLongitude;
    }

    public String getTotalHrs() {
        return totalHrs;
    }

    public void setTotalHrs(String totalHrs) {
        this.totalHrs = totalHrs;
    }

    public String geteLatitude() {
        return eLatitude;
    }

    public void seteLatitude(String eLatitude) {
        this.eLatitude = eLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String geteImage() {
        return eImage;
    }

    public void seteImage(String eImage) {
        this.eImage = eImage;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
