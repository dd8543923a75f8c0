/*
 * Holds a week's start and end date strings, each set separately; the class has no getters.
 */
package dravarel.com.attendance.ClaimStatus;

public class WeekDate {

    String fromDate;
    String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
