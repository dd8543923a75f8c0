/*
 * Bundles one employee's address, mobile, id and name with that employee's list of today's
 * attendance entries. Everything is supplied through the constructor.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.TodayPackage;

import java.util.ArrayList;

public class MisTLTodayAttdDataObject {

    String address;
    String mobile;
    String empid;
    String empname;
    /**
     * The caller's list is kept by reference, not copied, so later edits to it are visible here.
     * Without a getter, only code in this package can reach it.
     */
    ArrayList<MisTLTodayAttSubItemsDataObject> subitemArrayList;

    public MisTLTodayAttdDataObject(String address, String mobile, String empid, String empname, ArrayList<MisTLTodayAttSubItemsDataObject> subitemArrayList) {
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
