/*
 * Holds an id and its hasFile value as strings, built empty or from a stored row keyed by column
 * name.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class FileUploadData {
    public String id, hasFile;

    public FileUploadData(){}

    public FileUploadData(Map<String, String> row){
        id=row.get("id");
        hasFile=row.get("hasFile");
    }
}
