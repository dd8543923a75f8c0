/*
 * Moves travel detail records between TravelAddDetailData objects and the travelAddDetails table.
 * add_info copies eight fields into a column-to-value map and inserts it, getInfo fetches the row
 * whose id matches and builds an object from it, and row_count reports the table size. Each method
 * opens its own Database, so no connection state is held between calls.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class TravelAddDetailDataMapper {
    TravelAddDetailData travelAddDetailData;
    public void add_info(TravelAddDetailData table_body)
    {
        Database db = new Database();
        Map<String, String> Info = new HashMap<String, String>();
        Info.put("id",table_body.id);
        Info.put("id_layout",table_body.id_layout);
        Info.put("transportType",table_body.transportType);
        Info.put("distance",table_body.distance);
        Info.put("amount",table_body.amount);
        Info.put("proof",table_body.proof);
        Info.put("srNo",table_body.srNo);
        Info.put("filename",table_body.filename);
        db.insertRow("travelAddDetails",Info);
    }

    public TravelAddDetailData getInfo(String table_key)
    {
        Database db = new Database();
        TravelAddDetailData toReturn=null;
        Map<String, String> source = db.fetchRow("travelAddDetails", "id", table_key);
        toReturn = new TravelAddDetailData(source);
        return toReturn;
    }


    public int row_count()
    {
        Database db = new Database();
        long count =      db.rowCount("travelAddDetails");
        int value = (int) count;
        return  value;
    }
}
