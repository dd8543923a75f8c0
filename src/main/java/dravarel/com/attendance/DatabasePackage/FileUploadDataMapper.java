/*
 * Writes FileUploadData records to the file table, reads one back by its id column, and counts the
 * table's rows. Each method uses a new Database.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class FileUploadDataMapper {
    FileUploadData fileUploadData;

    public void add_info(FileUploadData fileUploadData){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        values.put("id",fileUploadData.id);
        // hasFile is stored as whatever string the caller set, with no conversion in this method.
        values.put("hasFile",fileUploadData.hasFile);
        db.insertRow("file",values);
    }

    public FileUploadData getInfo(String info){
        Database db=new Database();
        Map row=db.fetchRow("file","id",info);
        FileUploadData fileUploadData=new FileUploadData(row);
        return fileUploadData;
    }

    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("file");
        return l;
    }
}
