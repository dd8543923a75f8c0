/*
 * Holds one user's login record as strings copied from a stored row: name, user_id, password, user
 * type, isTl, and the client, dealer, app and agency values.
 */
package dravarel.com.attendance.DatabasePackage;

import java.util.Map;

public class LoginData {
    public String id, name, user_id, user_password,user_type, isTl,client, client_id,dealer_id, app_id,agency;

    public LoginData(){}

    public LoginData(Map<String, String> row){
        id=row.get("id");
        name=row.get("name");
        user_id=row.get("user_id");
        user_password=row.get("user_password");
        // The row keys usertype and isTL are spelled differently from the fields user_type and
        // isTl, so the map must use those exact keys.
        user_type=row.get("usertype");
        isTl=row.get("isTL");
        client=row.get("client");
        client_id=row.get("client_id");
        dealer_id=row.get("dealer_id");
        app_id=row.get("app_id");
        agency=row.get("agency");
    }
}
