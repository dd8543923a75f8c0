/*
 * Holds five strings (address, empname, dealername, mobile, empid) and a list of
 * MisTLMonthlySalesSubItemsDataObject, all set once by the constructor. There are no setters, and
 * only the five strings have getters.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.MonthlyPackage;

import java.util.ArrayList;

public class MisTLMonthlySalesDataObject {

    String address;
    String empname;
    String dealername;
    String mobile;
    String empid;
    ArrayList<MisTLMonthlySalesSubItemsDataObject> subitemArrayList;

    /**
     * The list is stored as the very reference the caller passes, not a copy. Later changes the
     * caller makes to that list are therefore seen here too, and a null list is kept as null.
     */
    public MisTLMonthlySalesDataObject(String address, String empname, String dealername, String mobile, String empid, ArrayList<MisTLMonthlySalesSubItemsDataObject> subitemArrayList) {
        this.address = address;
        this.empname = empname;
        this.dealername = dealername;
        this.mobile = mobile;
        this.empid = empid;
        this.subitemArrayList = subitemArrayList;
    }

    public String getAddress() {
        return address;
    }

    public String getEmpname() {
        return empname;
    }

    public String getDealername() {
        return dealername;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmpid() {
        return empid;
    }
}
