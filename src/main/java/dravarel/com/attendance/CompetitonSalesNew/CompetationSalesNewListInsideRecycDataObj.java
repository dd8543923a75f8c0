/*
 * Holds one competitor row of a competition sales group: the id, competitor name and quantity,
 * each kept as the string read from the server response, with a getter and setter for each.
 */
package dravarel.com.attendance.CompetitonSalesNew;

public class CompetationSalesNewListInsideRecycDataObj {


    /**
     * qty stays the parsed string, so any numeric use needs a conversion.
     */
    String competitionId,competitorName,qty;

    public CompetationSalesNewListInsideRecycDataObj(String competitionId, String competitorName, String qty) {
        this.competitionId = competitionId;
        this.competitorName = competitorName;
        this.qty = qty;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getCompetitorName() {
        return competitorName;
    }

    public void setCompetitorName(String competitorName) {
        this.competitorName = competitorName;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
