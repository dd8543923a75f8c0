/*
 * Holds one competitor row of a competition list: the competition id, the competitor's name and a
 * quantity, each kept as a string and changeable through its getter and setter pair.
 */
package dravarel.com.attendance.CompetationBose;

public class CompetationListInsideRecyclerDataObject {
    String competitionId;
    String competitorName;

    /**
     * The quantity is a string, so any text can be stored and no numeric range is enforced here.
     */
    String qty;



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
