package dravarel.com.attendance.RegulariseAttendancePackage;

/** One attendance regularisation request waiting for the team lead (a TLATTDLIST row). */
public class GetTLApprovalDataObject {

    String empid, reason, date, leaveType, name, srNo, fromtype;
    /** The type the lead picked on this row, sent with its swipe. */
    String attendanceType;

    public GetTLApprovalDataObject(String empid, String reason, String date, String leaveType, String name, String srNo, String fromtype) {
        this.empid = empid;
        this.reason = reason;
        this.date = date;
        this.leaveType = leaveType;
        this.name = name;
        this.srNo = srNo;
        this.fromtype = fromtype;
    }

    public String getEmpid() {
        return empid;
    }

    public String getReason() {
        return reason;
    }

    public String getDate() {
        return date;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getName() {
        return name;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getFromtype() {
        return fromtype;
    }
}
