/*
 * Saves LoginData records to the UserLogin table, fetches one by its id column, and counts the
 * rows. Each call uses its own Database instance.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.HashMap;
import java.util.Map;

public class LoginDataMapper {
    LoginData loginData;

    public void add_info(LoginData login_info){
        Database db=new Database();
        Map<String,String> values=new HashMap<>();
        values.put("id",login_info.id);
        values.put("user_id",login_info.user_id);
        values.put("name", login_info.name);
        values.put("user_password",login_info.user_password);
        // The field user_type is written under the column key usertype, which is also the key the
        // LoginData row constructor reads it back from.
        values.put("usertype",login_info.user_type);
        values.put("isTl", login_info.isTl);
        values.put("client",login_info.client);
        values.put("client_id",login_info.client_id);
        values.put("dealer_id",login_info.dealer_id);
        values.put("app_id",login_info.app_id);
        values.put("agency",login_info.agency);

        db.insertRow("UserLogin",values);
    }

    public LoginData getInfo(String info){
        Database db=new Database();
        // The fetched row is looked up by the record id column, not by user_id.
        Map row=db.fetchRow("UserLogin","id", info);
        LoginData loginData=new LoginData(row);
        return loginData;
    }

    public int row_count(){
        Database db=new Database();
        int l=(int)db.rowCount("UserLogin");
        return l;
    }
}
