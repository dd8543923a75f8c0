// Part of the backend stand-in (see Backend.java): courier screens (assets, meter-reading MIS and re-taken meter photos,
// vehicle registration) and competition entry.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import static stub.Backend.obj;
import static stub.IsdEndpoints.DAY_MS;
import static stub.IsdEndpoints.between;
import static stub.IsdEndpoints.day;
import static stub.IsdEndpoints.mine;
import static stub.IsdEndpoints.seed;

class CourierEndpoints {
    static final String FILES = "https://caa-server.example/files/";

    static void register(Backend b) {
        // the list and an acceptance share the action; an acceptance carries ACCEPT and SRNO
        b.on("caa_assetsBlueDart.action", r -> {
            List<JSONObject> assets = seed(b, "issuedAssets", r.p("EMPID"));
            if (r.p("ACCEPT").equals("Y")) {
                boolean mine = false;
                for (JSONObject a : assets) {
                    mine |= a.optString("SRNO").equals(r.p("SRNO"));
                }
                return obj("MSG", mine ? "Success" : "Fail");
            }
            JSONArray list = new JSONArray();
            for (JSONObject a : assets) {
                boolean accepted = false;
                for (Backend.Req q : mine(b, "caa_assetsBlueDart.action", r.p("EMPID"))) {
                    accepted |= q.p("ACCEPT").equals("Y") && q.p("SRNO").equals(a.optString("SRNO"));
                }
                if (!accepted) {
                    list.put(obj("SRNO", a.optString("SRNO"), "MATNAME", a.optString("MATNAME"), "DATE", a.optString("DATE")));
                }
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "assetsBlueDart", list);
        });
        b.on("caa_listBlueDartMeterMasterMIS.action", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : readings(b, r.p("EMPID"))) {
                if (between(m.getLong("TIME"), r.p("FROMDATE"), r.p("TODATE"))) {
                    JSONObject row = new JSONObject();
                    for (String k : new String[]{"MMETER", "MREADING", "EREADING", "EMETER", "COMAPPROVED", "BDAPPROVED", "SRNO"}) {
                        row.put(k, m.getString(k));
                    }
                    list.put(row.put("CURDATE", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(m.getLong("TIME")))));
                }
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "listBlueDartMeterMasterMIS", list);
        });
        b.on("caa_saveMorningEveningImgBlueDartMeter.action", r -> {
            for (JSONObject m : readings(b, r.p("EMPID"))) {
                if (m.getString("SRNO").equals(r.p("SRNO")) && retake(r) && !m.getString("COMAPPROVED").equals("Y")
                        && !m.getString("BDAPPROVED").equals("Y")) {
                    b.keepFile(retakeName(r), r.files.get("IMGMETER"));
                    return obj("MSG", "Success");
                }
            }
            return obj("MSG", "Fail");
        });
        // the registered ones of two slots, "Vehicle 1" and "Vehicle 2", filled from seed vehicles and then from registrations
        b.on("caa_listBlueDartVehicleMIS.action", r -> {
            String[] slots = {"", ""};
            List<JSONObject> seeded = seed(b, "vehicles", r.p("EMPID"));
            for (int i = 0; i < seeded.size() && i < 2; i++) {
                slots[i] = seeded.get(i).optString("VEHICLE");
            }
            for (Backend.Req v : mine(b, "caa_saveBlueDartVehicleRegistration.action", r.p("EMPID"))) {
                for (int i = 0; i < 2; i++) {
                    slots[i] = v.p("VEHICLE" + (i + 1)).trim().isEmpty() ? slots[i] : v.p("VEHICLE" + (i + 1)).trim();
                }
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < 2; i++) {
                if (slots[i].isEmpty()) {
                    continue;
                }
                String km = "0";
                for (JSONObject s : seeded) {
                    km = s.optString("VEHICLE").equals(slots[i]) ? s.optString("LASTKM") : km;
                }
                for (Backend.Req m : mine(b, "caa_saveBlueDartMeter.action", r.p("EMPID"))) {
                    km = m.p("VEHICLE").equals(slots[i]) && m.p("READING").matches("\\d+") ? m.p("READING") : km;
                }
                list.put(obj("LASTKM", km, "VEHICLE", slots[i], "VEHICLENO", "Vehicle " + (i + 1)));
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "listBlueDartVehicleMIS", list);
        });
        b.on("caa_saveBlueDartVehicleRegistration.action", r -> obj("MSG", b.employee(r.p("EMPID")) != null
                && !(r.p("VEHICLE1") + r.p("VEHICLE2")).trim().isEmpty() ? "Success" : "Fail"));
        competition(b, "caa_listDaikinCompetationDisplay.action", "listDaikinCompetationDisplay", "display");
        competition(b, "caa_listCompetationSales.action", "listCompetationSales", "sales");
        competition(b, "caa_listDaikinCompetationSales.action", "listDaikinCompetationSales", "sales");
        b.on(saveAction("display"), r -> obj("msg", items(b, r) != null ? "Success" : "Fail"));
        b.on(saveAction("sales"), r -> obj("msg", items(b, r) != null ? "Success" : "Fail"));
    }

    /** A list of the client's competition groups of a kind; the groups saved today are left out ("A" once all are). */
    static void competition(Backend b, String action, String key, String kind) {
        b.on(action, r -> {
            JSONArray list = new JSONArray();
            JSONArray all = b.seed.optJSONArray("competitionGroups");
            boolean any = false;
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject g = all.getJSONObject(i);
                if (g.optString("KIND").equals(kind) && g.optString("CLIENTID").equals(r.p("CLIENTID"))) {
                    any = true;
                    if (!savedToday(b, kind, r.p("EMPID"), g.optString("Title"))) {
                        list.put(obj("Title", g.optString("Title"), "value", g.getJSONArray("value")));
                    }
                }
            }
            return obj("status", list.length() > 0 ? "Y" : any ? "A" : "N", key, list);
        });
    }

    static String saveAction(String kind) {
        return kind.equals("display") ? "caa_saveDaikinCompetationDisplay.action" : "caa_saveCompetationSales.action";
    }

    /** The saved items of a save request: a JSON array of {competitionId, qty, productCategory, competitorName}, or null. */
    static JSONArray items(Backend b, Backend.Req r) {
        try {
            JSONArray items = new JSONArray(r.p("items"));
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).optString("productCategory").isEmpty() || items.getJSONObject(i).optString("competitorName").isEmpty()) {
                    return null;
                }
            }
            return b.employee(r.p("EMPID")) != null && items.length() > 0 ? items : null;
        } catch (Exception e) {
            return null;
        }
    }

    static boolean savedToday(Backend b, String kind, String empId, String title) {
        for (Backend.Req s : mine(b, saveAction(kind), empId)) {
            JSONArray items = items(b, s);
            for (int i = 0; items != null && i < items.length() && day(s.time).equals(day(System.currentTimeMillis())); i++) {
                if (items.optJSONObject(i).optString("productCategory").equals(title)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The employee's meter readings: seed ones, then one a day from the trips' readings, with re-taken photos applied. */
    static List<JSONObject> readings(Backend b, String empId) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : seed(b, "meterReadings", empId)) {
            String srNo = s.optString("SRNO");
            list.add(obj("SRNO", srNo, "TIME", System.currentTimeMillis() - s.optInt("DAYSAGO") * DAY_MS,
                    "MREADING", s.optString("MREADING"), "EREADING", s.optString("EREADING"),
                    "COMAPPROVED", s.optString("COMAPPROVED"), "BDAPPROVED", s.optString("BDAPPROVED"),
                    "MMETER", FILES + "SEED_" + srNo + "_M.jpg", "EMETER", FILES + "SEED_" + srNo + "_E.jpg"));
        }
        Map<String, JSONObject> days = new LinkedHashMap<>();
        for (Backend.Req m : mine(b, "caa_saveBlueDartMeter.action", empId)) {
            if (!m.p("READING").matches("\\d+") || !m.p("TYPE").matches("[ME]") || !m.files.containsKey("IMGMETER")) {
                continue;
            }
            JSONObject row = days.get(day(m.time));
            if (row == null) {
                row = obj("SRNO", day(m.time), "TIME", m.time, "MREADING", "", "EREADING", "", "MMETER", "", "EMETER", "",
                        "COMAPPROVED", "N", "BDAPPROVED", "N");
                days.put(day(m.time), row);
                list.add(row);
            }
            row.put(m.p("TYPE") + "READING", m.p("READING")).put(m.p("TYPE") + "METER", FILES + "METER_" + empId + "_" + m.time + ".jpg");
        }
        for (Backend.Req t : mine(b, "caa_saveMorningEveningImgBlueDartMeter.action", empId)) {
            for (JSONObject row : list) {
                if (retake(t) && row.getString("SRNO").equals(t.p("SRNO")) && b.stored.containsKey(retakeName(t))) {
                    row.put(t.p("TYPE") + "METER", FILES + retakeName(t));
                }
            }
        }
        return list;
    }

    static boolean retake(Backend.Req r) {
        return r.p("TYPE").matches("[ME]") && r.files.containsKey("IMGMETER") && r.files.get("IMGMETER").length > 0;
    }

    static String retakeName(Backend.Req r) {
        return "RETAKE_" + r.p("SRNO") + "_" + r.p("TYPE") + "_" + r.time + ".jpg";
    }
}
