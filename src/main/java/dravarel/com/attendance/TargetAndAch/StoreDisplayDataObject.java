/*
 * Pairs a dealer id and a shop name, held in the header fields, with a list of StoreItemDataObject
 * entries.
 */
package dravarel.com.attendance.TargetAndAch;

import java.util.ArrayList;

public class StoreDisplayDataObject {
    String headerDealerid;
    String headerShopName;
    ArrayList<StoreItemDataObject> itemArray;

    public StoreDisplayDataObject(String headerDealerid, String headerShopName, ArrayList<StoreItemDataObject> itemArray) {
        this.headerDealerid = headerDealerid;
        this.headerShopName = headerShopName;
        // Keeps the caller's list itself rather than a copy, so changes made through either
        // reference are seen by both; getItemArray returns that same list.
        this.itemArray = itemArray;
    }

    public String getHeaderDealerid() {
        return headerDealerid;
    }

    public void setHeaderDealerid(String headerDealerid) {
        this.headerDealerid = headerDealerid;
    }

    public String getHeaderShopName() {
        return headerShopName;
    }

    public void setHeaderShopName(String headerShopName) {
        this.headerShopName = headerShopName;
    }

    public ArrayList<StoreItemDataObject> getItemArray() {
        return itemArray;
    }

    public void setItemArray(ArrayList<StoreItemDataObject> itemArray) {
        this.itemArray = itemArray;
    }
}
