/*
 * Adds nothing to TravelDetailsChargeDataObject: its one constructor hands all fifteen strings to
 * the parent unchanged and in the same order.
 */
package dravarel.com.attendance.TravelApprovalChargeDetailsScreen;

/** A travel charge row that TravelDetailChargeDetailAdapter.addItem inserts into its list. */
public class TravelApprovalChargeDataModel extends TravelDetailsChargeDataObject {

    public TravelApprovalChargeDataModel(String visitType, String distance, String contactNo, String remark, String amount, String lat, String source_location, String dest_location, String empid, String agenda, String transportType, String isSubmitted, String proof, String srNo, String lng) {
        // Every argument is a String, so a swapped pair would still compile; the order must match
        // the parent's exactly.
        super(visitType, distance, contactNo, remark, amount, lat, source_location, dest_location, empid, agenda, transportType, isSubmitted, proof, srNo, lng);
    }
}
