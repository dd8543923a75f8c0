// Part of the backend stand-in (see Backend.java): the attendance punch, on-duty visits and today's status, which the
// home screen, the daily attendance screen and the attendance screen all read.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stub.Backend.obj;

class AttendanceEndpoints {
    static final SimpleDateFormat DAY = new SimpleDateFormat("ddMMyyyy", Locale.US);
    static final SimpleDateFormat TIME = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);

    static void register(Backend b) {
        b.on("caa_addAttendance.action", r -> {
            if (b.employee(r.p("EMPID")) == null || r.p("ATTENDANCETYPE").trim().isEmpty()) {
                return obj("MSG", "Fail");
            }
            if (r.files.containsKey("IMG")) {
                b.keepFile("IMG_" + r.p("EMPID") + "_" + r.p("ATTENDANCETYPE") + "_" + r.time + ".jpg", r.files.get("IMG"));
            }
            return obj("MSG", "Success");
        });
        b.on("caa_addOutofOffice.action", r ->
                obj("MSG", b.employee(r.p("EMPID")) == null || r.p("VISITTYPE").isEmpty() ? "Fail" : "Success"));
        b.on("caa_attendanceStatus.action", r -> status(b, r.p("EMPID")));
        b.on("caa_weekoffStatus.action", r -> {
            boolean taken = weekOffThisWeek(b, r.p("EMPID"));
            return obj("weekoffStatus", taken ? "N" : "Y", "WEEKOFF_STATUS", taken ? "Y" : "N");
        });
    }

    /** Today's punches of one employee, in the order sent. */
    static List<Backend.Req> today(Backend b, String action, String empId) {
        List<Backend.Req> list = new ArrayList<>();
        String today = DAY.format(new Date());
        for (Backend.Req r : b.received(action)) {
            if (r.p("EMPID").equals(empId) && DAY.format(new Date(r.time)).equals(today) && b.employee(empId) != null) {
                list.add(r);
            }
        }
        return list;
    }

    static boolean weekOffThisWeek(Backend b, String empId) {
        for (Backend.Req r : b.received("caa_addAttendance.action")) {
            if (r.p("EMPID").equals(empId) && r.p("ATTENDANCETYPE").equals("weekoff")
                    && System.currentTimeMillis() - r.time < 7L * 24 * 3600 * 1000) {
                return true;
            }
        }
        return false;
    }

    /** STATUS: P punched in, X punched in with on-duty visits, V visits only, L/W/H/MC/T the day's mark, N nothing. */
    static JSONObject status(Backend b, String empId) throws Exception {
        Backend.Req in = null, out = null, mark = null;
        for (Backend.Req r : today(b, "caa_addAttendance.action", empId)) {
            String type = r.p("ATTENDANCETYPE");
            if (type.equals("checkin") && in == null) {
                in = r;
            } else if (type.equals("checkout")) {
                out = r;
            } else if (!type.equals("checkin")) {
                mark = r;
            }
        }
        JSONArray visits = new JSONArray();
        List<Backend.Req> sentVisits = today(b, "caa_addOutofOffice.action", empId);
        for (int i = sentVisits.size() - 1; i >= 0; i--) { // the latest visit first
            Backend.Req v = sentVisits.get(i);
            JSONObject visit = new JSONObject();
            for (String key : new String[]{"LOCATION", "VISITTYPE", "CONTACTNO", "AGENDA", "REMARKS", "ISSUBMITTED", "LONGITUDE", "LATITUDE"}) {
                visit.put(key, v.p(key));
            }
            visit.put("VISITDATE", TIME.format(new Date(v.time)));
            visits.put(visit);
        }
        String[][] marks = {{"leave", "L"}, {"weekoff", "W"}, {"holiday", "H"}, {"marketclose", "MC"}, {"market close", "MC"}, {"training", "T"}};
        String status = in != null ? (visits.length() > 0 ? "X" : "P") : visits.length() > 0 ? "V" : "N";
        for (String[] m : marks) {
            if (in == null && mark != null && mark.p("ATTENDANCETYPE").equals(m[0])) {
                status = m[1];
            }
        }
        return obj("STATUS", status, "OOLIST", visits,
                "IN_TIME", in == null ? "" : TIME.format(new Date(in.time)), "IN_LATITUDE", in == null ? "" : in.p("LATITUDE"),
                "IN_LONGITUDE", in == null ? "" : in.p("LONGITUDE"), "OUT_TIME", out == null ? "" : TIME.format(new Date(out.time)),
                "OUT_LATITUDE", out == null ? "" : out.p("LATITUDE"), "OUT_LONGITUDE", out == null ? "" : out.p("LONGITUDE"),
                "IN_IMG", image(in), "OUT_IMG", image(out),
                "TOTAL_HRS", in == null ? "0" : String.format(Locale.US, "%.2f",
                        ((out == null ? System.currentTimeMillis() : out.time) - in.time) / 3600000.0),
                "WEEKOFF_STATUS", weekOffThisWeek(b, empId) ? "Y" : "N");
    }

    /** The stored photo's path relative to the app's server URL, as the app loads it. */
    static String image(Backend.Req punch) {
        return punch == null || !punch.files.containsKey("IMG") ? "" : "files/IMG_" + punch.p("EMPID") + "_" + punch.p("ATTENDANCETYPE") + "_" + punch.time + ".jpg";
    }
}
