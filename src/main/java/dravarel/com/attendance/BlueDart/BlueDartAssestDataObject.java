/*
 * Holds one asset's name, issue date and serial number as strings; only the serial number has a
 * setter, and BDAssestRecyclerAdapter parses it as an integer.
 */
package dravarel.com.attendance.BlueDart;

public class BlueDartAssestDataObject {
    String mName,mDate,srNo;

    public BlueDartAssestDataObject ( String  mName, String  mDate,String srNo){
        this.mName=mName;
        this.mDate=mDate;
        this.srNo=srNo;
    }

    public String getmName() {
        return mName;
    }

    public String getmDate() {
        return mDate;
    }
    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }
}
