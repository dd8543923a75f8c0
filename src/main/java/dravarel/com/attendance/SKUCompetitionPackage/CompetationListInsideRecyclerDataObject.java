/*
 * Holds one child row of the competition list: its competition id, the competitor name shown in
 * the row and its quantity as a string, with plain getters and setters. The adapter sends the id
 * and name on save and uses qty only for rows with no edited value.
 */
package dravarel.com.attendance.SKUCompetitionPackage;

public class CompetationListInsideRecyclerDataObject {
    String competitionId,competitorName,qty;

    public CompetationListInsideRecyclerDataObject(String competitionId, String competitorName, String qty) {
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
