/*
 * Holds one travel leg as parsed by FragmentOutOffice.OODetailAsync. All eleven values are strings
 * stored exactly as the server sent them; transport, distance, amount and proof are empty strings
 * until the leg has them.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

public class OODetailsOutfragment {

    String transporttype;
    String distance;
    String amount;
    String location;
    String latitude;
    String longitude;
    String srNo;
    String agenda;
    String contactnumber;
    String remarks;
    /**
     * Set from the optional PROOF key, so it is "" when the server sends none.
     */
    String proof;

    /**
     * The argument order is not the JSON order: transport, distance and amount come first and
     * proof comes last, so positional callers must follow this sequence.
     */
    public OODetailsOutfragment(String transporttype, String distance, String amount, String location, String latitude, String longitude, String srNo, String agenda, String contactnumber, String remarks, String proof) {
        this.transporttype = transporttype;
        this.distance = distance;
        this.amount = amount;
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.srNo = srNo;
        this.agenda = agenda;
        this.contactnumber = contactnumber;
        this.remarks = remarks;
        this.proof = proof;
    }

    public String getTransporttype() {
        return transporttype;
    }

    public String getDistance() {
        return distance;
    }

    public String getAmount() {
        return amount;
    }

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getAgenda() {
        return agenda;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getProof() {
        return proof;
    }
}
