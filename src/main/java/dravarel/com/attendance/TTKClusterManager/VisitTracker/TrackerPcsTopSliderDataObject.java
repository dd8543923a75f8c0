/*
 * Holds one entry for the top slider: a label, a drawable resource id and a layout id kept as a
 * string.
 */
package dravarel.com.attendance.TTKClusterManager.VisitTracker;

public class TrackerPcsTopSliderDataObject
{
    String name;
    int drawableid;
    /**
     * TrackerPCSRecyclerViewAdapter passes this to Integer.parseInt to set the row's view id, so
     * it must hold a decimal integer for binding to succeed.
     */
    String layoutid;

    public TrackerPcsTopSliderDataObject(String name, int drawableid, String layoutid) {

        this.name=name;
        this.drawableid=drawableid;
        this.layoutid=layoutid;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableid() {
        return drawableid;
    }

    public void setDrawableid(int drawableid) {
        this.drawableid = drawableid;
    }

    public String getLayoutid() {
        return layoutid;
    }

    public void setLayoutid(String layoutid) {
        this.layoutid = layoutid;
    }
}
