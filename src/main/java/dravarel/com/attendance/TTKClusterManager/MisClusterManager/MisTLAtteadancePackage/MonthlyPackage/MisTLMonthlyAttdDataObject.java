/*
 * Groups one employee's address, mobile, id and name with that employee's list of monthly
 * attendance entries. All values are set once through the constructor.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.MonthlyPackage;

import java.util.ArrayList;

public class MisTLMonthlyAttdDataObject {

    String address;
    String mobile;
    String empid;
    String empname;
    /**
     * Only the reference is stored, so later changes the caller makes to the list show up here. No
     * getter exposes it, which leaves it reachable only from this package.
     */
    ArrayList<MisTLMonthlyAttSubItemsDataObject> subitemArrayList;

    public MisTLMonthlyAttdDataObject(String address, String mobile, String empid, String empname, ArrayList<MisTLMonthlyAttSubItemsDataObject> subitemArrayList) {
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
