package dravarel.com.attendance.PJP;

/**
 * An outlet from the list of all outlets: the PJP model, shown and passed on by its outlet category.
 */
public class OffBeatModel extends PJPModel {

    @Override
    public String toString() {
        return outletCategory;
    }
}
