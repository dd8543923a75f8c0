/*
 * Holds one travel charge entry as fifteen package-visible strings, set once by the constructor,
 * with no setters. Only distance, amount, source_location, dest_location, empid, transportType and
 * srNo have getters; the other fields can be read only from this package.
 */
package dravarel.com.attendance.TravelApprovalChargeDetailsScreen;

public class TravelDetailsChargeDataObject {

    String visitType;
    String distance;
    String contactNo;
    String remark;
    String amount;
    /**
     * lat is the sixth constructor argument while lng is the last, so the two coordinates are not
     * passed next to each other.
     */
    String lat;
    String source_location;
    String dest_location;
    String empid;
    String agenda;
    String transportType;
    String isSubmitted;
    String proof;
    String srNo;
    String lng;

    /**
     * Each value, including amount, distance and the isSubmitted flag, is kept as the raw string
     * given. Nothing is parsed or checked, so a caller that needs a number must parse it and
     * handle empty or null text itself.
     */
    public TravelDetailsChargeDataObject(String visitType, String distance, String contactNo, String remark, String amount, String lat, String source_location, String dest_location, String empid, String agenda, String transportType, String isSubmitted, String proof, String srNo, String lng) {
        this.visitType = visitType;
        this.distance = distance;
        this.contactNo = contactNo;
        this.remark = remark;
        this.amount = amount;
        this.lat = lat;
        this.source_location = source_location;
        this.dest_location = dest_location;
        this.empid = empid;
        this.agenda = agenda;
        this.transportType = transportType;
        this.isSubmitted = isSubmitted;
        this.proof = proof;
        this.srNo = srNo;
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public String getAmount() {
        return amount;
    }

    public String getSource_location() {
        return source_location;
    }

    public String getDest_location() {
        return dest_location;
    }

    public String getEmpid() {
        return empid;
    }

    public String getTransportType() {
        return transportType;
    }

    public String getSrNo() {
        return srNo;
    }
}
