/*
 * Bundles one employee's address, mobile, id and name with that employee's list of weekly
 * attendance entries. All of them are set once through the constructor.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.WeeklyPackage;

import java.util.ArrayList;

public class MisTLWeeklyAttdDataObject {

    String address;
    String mobile;
    String empid;
    String empname;
    /**
     * The list reference is stored as passed, so changes the caller makes afterwards appear here.
     * No getter returns it, leaving it accessible only within this package.
     */
    ArrayList<MisTLWeeklyAttSubItemsDataObject> subitemArrayList;

    public MisTLWeeklyAttdDataObject(String address, String mobile, String empid, String empname, ArrayList<MisTLWeeklyAttSubItemsDataObject> subitemArrayList) {
        this.address = address;
        this.mobile = mobile;
        this.empid = empid;
        this.empname = empname;
        this.subitemArrayList = subitemArrayList;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmpid() {
        return empid;
    }

    public String getEmpname() {
        return empname;
    }
}
