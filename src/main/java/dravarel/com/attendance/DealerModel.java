/*
 * Plain holder for one dealer's id, name, branch id and latitude and longitude, all kept as
 * strings. Each field has a getter and a setter, and nothing checks or converts the values.
 */
package dravarel.com.attendance;

/** One dealer of the home screen's dealer list, with its branch and position. */
public class DealerModel {

    /**
     * No constructor sets these fields, so each one stays null until its setter runs.
     */
    private String DealeId, DealeName, BranchId, Lattitute, Longitute;

    public String getDealeId() {
        return DealeId;
    }

    public void setDealeId(String dealeId) {
        DealeId = dealeId;
    }

    public String getDealeName() {
        return DealeName;
    }

    public void setDealeName(String dealeName) {
        DealeName = dealeName;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getLattitute() {
        return Lattitute;
    }

    public void setLattitute(String lattitute) {
        Lattitute = lattitute;
    }

    public String getLongitute() {
        return Longitute;
    }

    public void setLongitute(String longitute) {
        Longitute = longitute;
    }
}
