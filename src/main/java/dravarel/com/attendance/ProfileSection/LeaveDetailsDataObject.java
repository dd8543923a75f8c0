/*
 * Holds one leave-balance row as eight plain strings: leave type, balance, month, year, opening,
 * credit, availed and closing. Values are stored exactly as given, with no parsing, range checks
 * or null handling. The profile list adapter reads them back through the getters, one text view
 * per field.
 */
package dravarel.com.attendance.ProfileSection;

public class LeaveDetailsDataObject {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String leaveType;
    String balanceLeave;
    String month;
    String year;
    String opening;
    String credit;
    String availed;
    String closing;

    /**
     * Every argument is a String, so swapping two of them (for example opening and closing) still
     * compiles and the values end up under the wrong labels in the list.
     */
    public LeaveDetailsDataObject(String leaveType, String balanceLeave, String month, String year, String opening,
                                  String credit, String availed, String closing) {

        this.leaveType = leaveType;
        this.balanceLeave = balanceLeave;
        this.month = month;
        this.year = year;
        this.opening = opening;
        this.credit = credit;
        this.availed  = availed;
        this.closing  = closing;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getBalanceLeave() {
        return balanceLeave;
    }

    public void setBalanceLeave(String balanceLeave) {
        this.balanceLeave = balanceLeave;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getAvailed() {
        return availed;
    }

    public void setAvailed(String availed) {
        this.availed = availed;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }
}
