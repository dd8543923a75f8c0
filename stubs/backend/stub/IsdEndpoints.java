// Part of the backend stand-in (see Backend.java): the daily attendance screen's own calls (thanks, couriers' trips and
// meter readings, device check, last working day, zero sales, the day's stock-entry flag).
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stub.Backend.obj;

class IsdEndpoints {
    static final long DAY_MS = 24L * 3600 * 1000;

    static void register(Backend b) {
        b.on("caa_listEmp.action", r -> {
            JSONObject me = b.employee(r.p("EMPID"));
            JSONArray list = new JSONArray();
            JSONArray all = b.seed.optJSONArray("employees");
            for (int i = 0; me != null && i < all.length(); i++) {
                JSONObject e = all.getJSONObject(i);
                if (e.optString("CLIENTID").equals(me.optString("CLIENTID")) && e != me) {
                    list.put(obj("TYEMPID", e.optString("LOGINID"), "TYEMPNAME", e.optString("EMPNAME")));
                }
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "listEmp", list);
        });
        b.on("caa_saveBlueDartMeter.action", r -> {
            if (b.employee(r.p("EMPID")) == null || !r.p("READING").matches("\\d+") || !r.files.containsKey("IMGMETER")
                    || !r.files.containsKey("IMGSIGN") || !r.p("TYPE").matches("[ME]")) {
                return obj("MSG", "Fail");
            }
            Backend.Req open = today(b, "caa_saveBlueDartMeter.action", r.p("EMPID"), "TYPE", "M", r);
            if (r.p("TYPE").equals("E") && open != null && Long.parseLong(r.p("READING")) < Long.parseLong(open.p("READING"))) {
                return obj("MSG", "Fail-MeterReading");
            }
            b.keepFile("METER_" + r.p("EMPID") + "_" + r.time + ".jpg", r.files.get("IMGMETER"));
            b.keepFile("SIGN_" + r.p("EMPID") + "_" + r.time + ".jpg", r.files.get("IMGSIGN"));
            return obj("MSG", "Success");
        });
        b.on("caa_saveBlueDartCargo.action", r -> {
            if (b.employee(r.p("EMPID")) == null || r.p("CARGONO").trim().isEmpty() || !r.files.containsKey("IMG")) {
                return obj("MSG", "Fail");
            }
            b.keepFile("CARGO_" + r.p("EMPID") + "_" + r.time + ".jpg", r.files.get("IMG"));
            return obj("MSG", "Success");
        });
        b.on("caa_saveBlueDartPackets.action", r -> obj("MSG", b.employee(r.p("EMPID")) != null
                && (r.p("COLLECTEDPACKET") + r.p("TOTALPACKET") + r.p("RETURNPACKET")).matches("\\d+")
                && !r.p("TOTALPACKET").isEmpty() && !r.p("RETURNPACKET").isEmpty() ? "Success" : "Fail"));
        b.on("caa_listBlueDartMIS.action", r -> {
            String id = r.p("EMPID");
            Backend.Req open = today(b, "caa_saveBlueDartMeter.action", id, "TYPE", "M", null);
            Backend.Req close = today(b, "caa_saveBlueDartMeter.action", id, "TYPE", "E", null);
            Backend.Req packets = today(b, "caa_saveBlueDartPackets.action", id, null, null, null);
            if (open == null && packets == null) {
                return obj("STATUS", "N");
            }
            String m = open == null ? "0" : open.p("READING"), e = close == null ? m : close.p("READING");
            return obj("STATUS", "Y", "MREADING", m, "EREADING", e, "TRAVELLED", "" + (Long.parseLong(e) - Long.parseLong(m)),
                    "TOTALPACKET", packets == null ? "0" : packets.p("COLLECTEDPACKET"),
                    "DELIVERPACKET", packets == null ? "0" : packets.p("TOTALPACKET"),
                    "RETURNPACKET", packets == null ? "0" : packets.p("RETURNPACKET"));
        });
        b.on("caa_otmStatus.action", r ->
                obj("OTM_STATUS", today(b, "caa_saveOtm.action", r.p("EMPID"), null, null, null) != null ? "Y" : "N"));
        b.on("caa_saveOtm.action", r -> obj("MSG", b.employee(r.p("EMPID")) != null && r.p("ISOTM").matches("[YN]") ? "Success" : "Fail"));
        b.on("caa_lastWorkingDate.action", r -> {
            long best = 0;
            for (Backend.Req p : mine(b, "caa_addAttendance.action", r.p("EMPID"))) {
                if (p.p("ATTENDANCETYPE").equals("checkin") && !day(p.time).equals(day(System.currentTimeMillis()))) {
                    best = Math.max(best, p.time);
                }
            }
            for (JSONObject d : seed(b, "attendanceDays", r.p("EMPID"))) {
                if (d.optString("DESCRIPTION").contains("Present") && d.optInt("DAYSAGO") > 0) {
                    best = Math.max(best, System.currentTimeMillis() - d.optInt("DAYSAGO") * DAY_MS);
                }
            }
            return best == 0 ? obj("status", "N") : obj("status", "Y", "lwd", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(best)));
        });
        b.on("caa_saveZero.action", r -> obj("msg", b.employee(r.p("EMPID")) != null && r.p("DATE").matches("\\d{8}")
                && !r.p("REMARKS").trim().isEmpty() && !r.p("REASON").trim().isEmpty() ? "Success" : "Fail"));
        b.on("caa_getDatewiseStockEntryFlag.action", r -> {
            if (b.employee(r.p("EMPID")) == null || !r.p("DATE").matches("\\d{8}")) {
                return obj("STATUS", "N");
            }
            boolean entered = false;
            for (Backend.Req s : mine(b, "caa_saveStock.action", r.p("EMPID"))) {
                entered |= day(s.time).equals(r.p("DATE"));
            }
            return obj("STATUS", "Y", "stockEntryFlag", entered ? "Y" : "N");
        });
    }

    static String day(long time) {
        return AttendanceEndpoints.DAY.format(new Date(time));
    }

    /** Whether the day of time lies within the ddMMyyyy dates from and to. */
    static boolean between(long time, String from, String to) {
        try {
            long start = AttendanceEndpoints.DAY.parse(from).getTime(), end = AttendanceEndpoints.DAY.parse(to).getTime() + DAY_MS;
            return time >= start && time < end;
        } catch (Exception e) {
            return false;
        }
    }

    static List<Backend.Req> mine(Backend b, String action, String empId) {
        List<Backend.Req> list = new ArrayList<>();
        for (Backend.Req r : b.received(action)) {
            if (r.p("EMPID").equals(empId)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last request of today to action from empId (with key = value when key is given), other than skip. */
    static Backend.Req today(Backend b, String action, String empId, String key, String value, Backend.Req skip) {
        Backend.Req last = null;
        for (Backend.Req r : mine(b, action, empId)) {
            if (r != skip && day(r.time).equals(day(System.currentTimeMillis())) && (key == null || r.p(key).equals(value))) {
                last = r;
            }
        }
        return last;
    }

    static List<JSONObject> seed(Backend b, String key, String empId) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = b.seed.optJSONArray(key);
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optString("EMPID").equals(empId)) {
                list.add(all.optJSONObject(i));
            }
        }
        return list;
    }
}
