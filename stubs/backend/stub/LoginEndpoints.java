// Part of the backend stand-in (see Backend.java): login, the COVID self-declaration flag and the contest notice.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import static stub.Backend.obj;
import static stub.HomeEndpoints.last;

class LoginEndpoints {
    static final String[] LOGIN_KEYS = {"USERTYPE", "ISTL", "CLIENT", "EMPNAME", "CLIENTID", "DEALERID", "DEALERNAME",
            "DEALERADDRESS", "APPID", "agency"};

    static void register(Backend b) {
        b.on("lcaa_login.action", r -> {
            JSONObject emp = b.employee(r.p("LOGINID"));
            if (emp == null || !emp.optString("PASSWORD").equals(r.p("PASSWORD"))) {
                return obj("MSG", "Invalid userid or password", "STATUS", "N");
            }
            JSONObject answer = obj("MSG", "Success", "STATUS", "Y");
            for (String key : LOGIN_KEYS) {
                answer.put(key, emp.optString(key));
            }
            return answer;
        });
        b.on("caa_listCovid19SelfDeclaration.action", r -> {
            JSONObject emp = b.employee(r.p("EMPID"));
            boolean declared = emp != null && (emp.optString("COVIDDECLARED").equals("Y")
                    || last(b.rows("caa_saveCovid19SelfDeclaration.action"), "EMPID", r.p("EMPID"), "ISAGREE", "Y") != null);
            return obj("flag", declared ? "Y" : "N", "allow", "Y");
        });
        b.on("caa_getContestDate.action", r -> {
            JSONArray contests = b.seed.optJSONArray("contests");
            for (int i = 0; contests != null && i < contests.length(); i++) {
                JSONObject c = contests.optJSONObject(i);
                if (c.optString("CLIENTID").equals(r.p("CLIENTID"))) {
                    return obj("STATUS", "Y", "FROMDATE", c.optString("FROMDATE"), "TODATE", c.optString("TODATE"),
                            "DATEON", c.optString("DATEON"), "CLIENTID", c.optString("CLIENTID"), "LINK", c.optString("LINK"),
                            "IMAGE", c.optString("IMAGE"), "MSG", c.optString("MSG"));
                }
            }
            return obj("STATUS", "N");
        });
    }
}
