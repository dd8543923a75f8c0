/*
 * Groups one employee's id, team-lead id and name with that employee's attendance rows, forming
 * one group of the expandable list. The constructor and setter keep the given ArrayList by
 * reference without copying it, so this list is the same object that FisAttendanceRegularisation
 * also puts in its map under empId.
 */
package dravarel.com.attendance.TTKClusterManager.FisAttendanceValidiatePackage;

import java.util.ArrayList;

public class FisAttdValidateParentDataObject {
    String empId, tlId, empName;
    /**
     * Each row in this list has an index equal to this object's position in the parent list built
     * by the parser.
     */
    ArrayList<FisAttdValidateChildDataObject> arrayList;

    public FisAttdValidateParentDataObject(String empId, String tlId, String empName, ArrayList<FisAttdValidateChildDataObject> arrayList) {
        this.empId = empId;
        this.tlId = tlId;
        this.empName = empName;
        this.arrayList = arrayList;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getTlId() {
        return tlId;
    }

    public void setTlId(String tlId) {
        this.tlId = tlId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public ArrayList<FisAttdValidateChildDataObject> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<FisAttdValidateChildDataObject> arrayList) {
        this.arrayList = arrayList;
    }
}
