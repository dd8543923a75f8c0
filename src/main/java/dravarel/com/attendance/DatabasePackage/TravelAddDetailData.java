/*
 * Holds one travel detail line as strings, set by hand or copied from a stored row: id, id_layout,
 * transportType, distance, amount, proof, srNo and filename.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class TravelAddDetailData {
    public String id, id_layout, transportType, distance, amount, proof, srNo,filename;

    public TravelAddDetailData() {
    }

    /**
     * Keys must match these field names exactly; a key absent from the map leaves its field null.
     */
    public TravelAddDetailData(Map<String, String> row) {
        id = row.get("id");
        id_layout = row.get("id_layout");
        transportType = row.get("transportType");
        distance = row.get("distance");
        amount = row.get("amount");
        proof = row.get("proof");
        srNo = row.get("srNo");
        filename = row.get("filename");
    }
}
