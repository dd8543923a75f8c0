/*
 * Pairs an employee name with an employee id; both are set once in the constructor and read
 * through getters.
 */
package dravarel.com.attendance.ISDScreen;

public class MostThankedEmpDM {

    String empName;
    String empId;

    public MostThankedEmpDM(String empName, String empId) {
        this.empName = empName;
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpId() {
        return empId;
    }
}
