/*
 * Holds one approval-status entry as strings: a form type, approval date, employee id, serial
 * number, leave type, reason and team-lead approval value.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

public class GetApprovalStatusDataObject {

    String approvalDate, empid, srNo,fromtype, leaveType, reason, tlApproval;

    /**
     * The first argument is the form type, ahead of the date, so callers must pass values in this
     * order.
     */
    public GetApprovalStatusDataObject(String fromtype,String approvalDate, String empid, String srNo, String leaveType, String reason, String tlApproval) {
        // Form type, approval date and team-lead approval have no accessors here; being
        // package-private, they can be read only from this package.
        this.fromtype = fromtype;
        this.approvalDate = approvalDate;
        this.empid = empid;
        this.srNo = srNo;
        this.leaveType = leaveType;
        this.reason = reason;
        this.tlApproval = tlApproval;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
