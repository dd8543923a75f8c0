// Part of the backend stand-in (see Backend.java): the home screen, side menu, notifications and pushes.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.Backend.obj;

class HomeEndpoints {
    private static final String[] PUNCH = {"checkin", "Present", "leave", "Leave", "weekoff", "Week off", "holiday",
            "holiday", "marketclose", "Market Close", "market close", "Market Close", "training", "Training"};
    private static final String[] REGULARISED = {"checkin", "Present", "late", "Late Present", "half", "Half Day", "leave", "Leave"};

    static void register(Backend b) {
        b.on("caa_attdMonthlyStatus.action", r -> month(b, r.p("EMPID"), r.p("MONTH")));
        b.on("caa_get_Location.action", r -> {
            JSONObject emp = b.employee(r.p("EMPID"));
            JSONObject o = emp == null ? null : emp.optJSONObject("OFFICE");
            return o == null ? obj("STATUS", "N") : obj("STATUS", "Y", "LOCATION", o.optString("LOCATION"),
                    "ADDRESS", o.optString("ADDRESS"), "LATITUDE", o.optString("LATITUDE"), "LONGITUDE", o.optString("LONGITUDE"));
        });
        b.on("caa_setUserDetails.action", r -> obj("MSG", b.employee(r.p("EMPID")) == null ? "Fail" : "Success"));
        b.on("caa_getUserDetails.action", r -> {
            Map<String, String> last = last(b.rows("caa_setUserDetails.action"), "EMPID", r.p("EMPID"));
            return last == null ? obj("STATUS", "N", "DEVICEID", "", "APPVERSION", "")
                    : obj("STATUS", "Y", "DEVICEID", last.get("DEVICEID"), "APPVERSION", last.get("APPVERSION"));
        });
        b.on("caa_getVersion.action", r -> {
            List<JSONObject> v = seed(b, "appVersions", "CLIENTID", r.p("CLIENTID"));
            return v.isEmpty() ? obj("STATUS", "N", "VERSION", "", "LINK", "")
                    : obj("STATUS", "Y", "VERSION", v.get(0).optString("VERSION"), "LINK", v.get(0).optString("LINK"));
        });
        b.on("caa_checkPhotoID.action", r -> obj("ASK", b.employee(r.p("EMPID")) != null
                && last(b.rows("caa_savePhotoID.action"), "EMPID", r.p("EMPID"), "ISID", "Y") == null ? "Y" : "N"));
        b.on("caa_savePhotoID.action", r -> obj("MSG", b.employee(r.p("EMPID")) != null
                && r.p("ISID").matches("[YN]") ? "Success" : "Fail"));
        b.on("caa_getStoreMapped.action", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject s : seed(b, "storeMapped", "EMPID", r.p("EMPID"))) {
                list.put(copy(s, "DEALERID", "DEALERNAME", "BRANCHID", "LATITUDE", "LONGITUDE"));
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "getStoreMapped", list);
        });
        b.on("caa_sendTLAapproval.action", r -> obj("MSG", b.employee(r.p("EMPID")) != null
                && r.p("DATE").matches("\\d{8}") && !r.p("REASON").isEmpty() ? "Success" : "Fail"));
        b.on("caa_getNewsLetter.action", r -> {
            List<JSONObject> n = seed(b, "newsletters", "CLIENTID", r.p("CLIENTID"));
            return n.isEmpty() ? obj("STATUS", "N") : copy(n.get(n.size() - 1), "TITLE", "DESCRIPTION", "LINK", "DATEON").put("STATUS", "Y");
        });
        b.on("caa_listNotification.action", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : notifications(b, r)) {
                if (last(b.rows("caa_delNotification.action"), "EMPID", r.p("EMPID"), "SRNO", n.optString("srno")) == null) {
                    list.put(copy(n, "ndate", "srno", "description", "title"));
                }
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "listNotification", list);
        });
        Backend.Endpoint mark = r -> {
            for (JSONObject n : notifications(b, r)) {
                if (n.optString("srno").equals(r.p("SRNO"))) {
                    return obj("msg", "Success");
                }
            }
            return obj("msg", "Fail");
        };
        b.on("caa_viewedNotification.action", mark);
        b.on("caa_delNotification.action", mark);
    }

    /** The month's days up to today: seed days and the punches, visits and regularisations the app sent. */
    private static JSONObject month(Backend b, String emp, String mmyyyy) throws Exception {
        JSONArray days = new JSONArray();
        boolean any = false;
        if (b.employee(emp) != null && mmyyyy.matches("\\d{6}")) {
            Map<String, String[]> records = records(b, emp);
            SimpleDateFormat f = new SimpleDateFormat("ddMMyyyy");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse("01" + mmyyyy));
            for (int m = c.get(Calendar.MONTH); c.get(Calendar.MONTH) == m && c.getTime().before(new Date()); c.add(Calendar.DATE, 1)) {
                String key = f.format(c.getTime());
                String[] rec = records.get(key);
                any |= rec != null;
                String desc = rec == null ? "Absent" : rec[0], attd = desc.equals("Absent") ? "Not Send" : "NA";
                Map<String, String> sent = last(b.rows("caa_sendTLAapproval.action"), "EMPID", emp, "DATE", key);
                if (sent != null) {
                    Map<String, String> tl = last(b.rows("caa_tlAttdAapproval.action"), "SUBEMPID", emp, "DATE", key);
                    attd = tl == null ? "Pending" : "Y".equals(tl.get("TLAPPROVAL")) ? "Approved" : "Not Approved";
                    if (attd.equals("Approved")) {
                        desc = pick(REGULARISED, tl.get("ATTENDANCETYPE"), desc);
                    }
                }
                days.put(obj("DAY", new SimpleDateFormat("EEE", Locale.ENGLISH).format(c.getTime()), "DESCRIPTION", desc,
                        "DATE", key.substring(0, 2), "ATTD_REGULARIZESTATUS", attd,
                        "TRAV_REGULARIZESTATUS", rec == null ? "NA" : rec[2], "AMT", rec == null ? "0" : rec[1]));
            }
        }
        return any ? obj("STATUS", "Y", "MONTHLYATTD", days) : obj("STATUS", "N", "MONTHLYATTD", new JSONArray());
    }

    /** Day (ddMMyyyy) to {DESCRIPTION, AMT, TRAV_REGULARIZESTATUS}: seed days (DAYSAGO, or DAY of MONTHSAGO), then what the app sent. */
    private static Map<String, String[]> records(Backend b, String emp) {
        Map<String, String[]> records = new HashMap<>();
        for (JSONObject d : seed(b, "attendanceDays", "EMPID", emp)) {
            String key = d.has("DAY") ? d.optString("DAY") + day(0, d.optInt("MONTHSAGO"), "MMyyyy") : day(d.optInt("DAYSAGO"), 0, "ddMMyyyy");
            records.put(key, new String[]{d.optString("DESCRIPTION"),
                    d.optString("AMT", "0"), d.optString("TRAV_REGULARIZESTATUS", "NA")});
        }
        SimpleDateFormat f = new SimpleDateFormat("ddMMyyyy"), hm = new SimpleDateFormat("HH:mm");
        for (Backend.Req r : b.received("caa_addOutofOffice.action")) {
            if (r.p("EMPID").equalsIgnoreCase(emp)) {
                records.putIfAbsent(f.format(seen(r)), new String[]{"Out of Office", "0", "Not Send"});
            }
        }
        Map<String, String> in = new HashMap<>(), out = new HashMap<>();
        for (Backend.Req r : b.received("caa_addAttendance.action")) {
            String type = r.params.containsKey("ATTENDANCETYPE") ? r.p("ATTENDANCETYPE") : r.p("TYPE"), key = f.format(seen(r));
            if (!r.p("EMPID").equalsIgnoreCase(emp)) {
                continue;
            }
            if (type.equals("checkin")) {
                in.putIfAbsent(key, hm.format(seen(r)));
            } else if (type.equals("checkout")) {
                out.put(key, hm.format(seen(r)));
            } else {
                records.put(key, new String[]{pick(PUNCH, type, type), "0", "NA"});
            }
        }
        for (Map.Entry<String, String> e : in.entrySet()) {
            String o = out.get(e.getKey());
            records.put(e.getKey(), new String[]{"Present (" + e.getValue() + (o == null ? "" : " - " + o) + ")", "0", "NA"});
        }
        return records;
    }

    private static Date seen(Backend.Req r) {
        return new Date(r.time);
    }

    private static String pick(String[] pairs, String key, String otherwise) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i].equals(key)) {
                return pairs[i + 1];
            }
        }
        return otherwise;
    }

    /** Today minus some days and months, formatted. */
    static String day(int daysAgo, int monthsAgo, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /** Seed notifications for the sender's client, to everyone (EMPID "") or to the sender. */
    private static List<JSONObject> notifications(Backend b, Backend.Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : seed(b, "notifications", "CLIENTID", r.p("CLIENTID"))) {
            if (n.optString("EMPID").isEmpty() || n.optString("EMPID").equalsIgnoreCase(r.p("EMPID"))) {
                list.add(n);
            }
        }
        return list;
    }

    /** Seed rows of an array whose field equals the value (ignoring case). */
    static List<JSONObject> seed(Backend b, String key, String field, String value) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray rows = b.seed.optJSONArray(key);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(field).equalsIgnoreCase(value)) {
                list.add(rows.optJSONObject(i));
            }
        }
        return list;
    }

    /** The last sent record whose params equal the given key, value pairs (ignoring case), or null. */
    static Map<String, String> last(List<Map<String, String>> rows, String... keyValues) {
        Map<String, String> found = null;
        for (Map<String, String> row : rows) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= keyValues[i + 1].equalsIgnoreCase(row.get(keyValues[i]));
            }
            found = match ? row : found;
        }
        return found;
    }

    /** The given keys of a seed row, as strings ("" when absent). */
    static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, from.optString(k));
        }
        return o;
    }
}
