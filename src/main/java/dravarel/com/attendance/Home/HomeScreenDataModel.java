/*
 * Holds one home-screen entry. The constructor sets the day, description, date, two regularize
 * statuses and an amount, all as strings. There are no setters, only getters that return the
 * stored values.
 */
package dravarel.com.attendance.Home;

public class HomeScreenDataModel {

    String day;
    String description;
    String date;
    String TRAV_REGULARIZESTATUS;
    String ATTD_REGULARIZESTATUS;
    String AMT;

    /**
     * Arguments are stored in this order with no checks, so two swapped status arguments go
     * unnoticed. Null values are kept as null.
     */
    public HomeScreenDataModel(String day, String description, String date, String TRAV_REGULARIZESTATUS, String ATTD_REGULARIZESTATUS, String AMT) {
        this.day = day;
        this.description = description;
        this.date = date;
        this.TRAV_REGULARIZESTATUS = TRAV_REGULARIZESTATUS;
        this.ATTD_REGULARIZESTATUS = ATTD_REGULARIZESTATUS;
        this.AMT = AMT;
    }

    public String getDay() {
        return day;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getTRAV_REGULARIZESTATUS() {
        return TRAV_REGULARIZESTATUS;
    }

    public String getATTD_REGULARIZESTATUS() {
        return ATTD_REGULARIZESTATUS;
    }

    public String getAMT() {
        return AMT;
    }
}
