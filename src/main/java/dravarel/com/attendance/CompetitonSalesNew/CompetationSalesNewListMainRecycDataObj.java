/*
 * Pairs a section title with its list of inner rows. Only the title has a getter; the list is read
 * by direct field access from the same package.
 */
package dravarel.com.attendance.CompetitonSalesNew;

import java.util.ArrayList;

public class CompetationSalesNewListMainRecycDataObj {

    String title;
    ArrayList<CompetationSalesNewListInsideRecycDataObj> insideItemArraylist;

    public CompetationSalesNewListMainRecycDataObj(String title, ArrayList<CompetationSalesNewListInsideRecycDataObj> insideItemArraylist) {
        this.title = title;
        this.insideItemArraylist = insideItemArraylist;
    }

    public String getTitle() {
        return title;
    }
}
