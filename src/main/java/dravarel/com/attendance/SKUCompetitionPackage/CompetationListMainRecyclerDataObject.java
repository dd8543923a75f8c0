/*
 * Pairs a section title with the item list under it; only the title has a getter.
 */
package dravarel.com.attendance.SKUCompetitionPackage;

import java.util.ArrayList;

public class CompetationListMainRecyclerDataObject {

    String title;
    /**
     * The list is stored by reference, so later changes to the passed list show up here.
     */
    ArrayList<CompetationListInsideRecyclerDataObject> insideItemArraylist;

    public CompetationListMainRecyclerDataObject(String title, ArrayList<CompetationListInsideRecyclerDataObject> insideItemArraylist) {
        this.title = title;
        this.insideItemArraylist = insideItemArraylist;
    }

    public String getTitle() {
        return title;
    }
}
