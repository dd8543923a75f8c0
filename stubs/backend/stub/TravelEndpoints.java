// Part of the backend stand-in (see Backend.java): attendance details of a past day (its check-in and check-out, the
// regularisation requests sent for it) and on-duty travel (the day's visits, travel details added to them, submitting).
// Days come from seed "attendanceDays" (IN_TIME.. and VISITS of a day) and from what the app sent that day.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.Backend.obj;

class TravelEndpoints {
    static final String[] PUNCH_KEYS = {"IN_TIME", "OUT_TIME", "IN_LATITUDE", "IN_LONGITUDE", "OUT_LATITUDE", "OUT_LONGITUDE", "ATTENDANCETYPE"};

    static void register(Backend b) {
        b.on("caa_dateWiseAttendanceStatus.action", r -> {
            JSONObject day = seedDay(b, r.p("EMPID"), r.p("DATE"));
            JSONObject answer = obj("STATUS", "N");
            for (String k : PUNCH_KEYS) {
                answer.put(k, day == null ? "" : day.optString(k));
            }
            SimpleDateFormat hm = new SimpleDateFormat("hh:mm a", Locale.US);
            for (Backend.Req p : sent(b, "caa_addAttendance.action", r.p("EMPID"), r.p("DATE"))) {
                String side = p.p("ATTENDANCETYPE").equals("checkin") ? "IN_" : p.p("ATTENDANCETYPE").equals("checkout") ? "OUT_" : null;
                if (side != null && (side.equals("OUT_") || answer.optString("IN_TIME").isEmpty())) {
                    answer.put(side + "TIME", hm.format(new Date(p.time))).put(side + "LATITUDE", p.p("LATITUDE"))
                            .put(side + "LONGITUDE", p.p("LONGITUDE")).put("ATTENDANCETYPE", "checkin");
                }
            }
            return answer.put("STATUS", answer.optString("IN_TIME").isEmpty() ? "N" : "A");
        });
        b.on("caa_getApprovalStatus.action", r -> {
            JSONArray list = new JSONArray();
            for (Map<String, String> s : b.rows("caa_sendTLAapproval.action")) {
                if (r.p("EMPID").equalsIgnoreCase(s.get("EMPID")) && r.p("DATE").equals(s.get("DATE")) && r.p("FROMTYPE").equals(s.get("FROMTYPE"))) {
                    Backend.Req tl = null;
                    for (Backend.Req t : b.received("caa_tlAttdAapproval.action")) {
                        tl = t.p("SUBEMPID").equalsIgnoreCase(r.p("EMPID")) && t.p("DATE").equals(r.p("DATE")) ? t : tl;
                    }
                    list.put(obj("FROMTYPE", s.get("FROMTYPE"), "EMPID", s.get("EMPID"), "SRNO", "" + (list.length() + 1),
                            "LEAVETYPE", s.get("LEAVETYPE"), "REASON", s.get("REASON"), "TLAPPROVAL", tl == null ? "" : tl.p("TLAPPROVAL"),
                            "APPROVALDATE", tl == null ? "" : new SimpleDateFormat("dd-MM-yyyy").format(new Date(tl.time))));
                }
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "TLATTDLIST", list);
        });
        b.on("caa_ooDetailStatus.action", r -> {
            List<JSONObject> visits = visits(b, r.p("EMPID"), r.p("DATE"));
            return obj("STATUS", visits.isEmpty() ? "N" : "V", "OOLIST", new JSONArray(visits));
        });
        b.on("caa_addOoDetail.action", r -> {
            for (JSONObject v : visits(b, r.p("EMPID"), r.p("DATE"))) {
                if (v.optString("SRNO").equals(r.p("SRNO")) && v.optString("ISSUBMITTED").equals("N")
                        && r.p("TRANSPORTTYPE").length() > 0 && r.p("DISTANCE").matches("[0-9.]+") && r.p("AMOUNT").matches("[0-9.]+")) {
                    if (r.files.containsKey("PROOF")) {
                        r.params.put("PROOF", b.keepFile("PROOF_" + r.p("SRNO") + "_" + r.time + ".jpg", r.files.get("PROOF")));
                    }
                    return obj("MSG", "Success");
                }
            }
            b.received("caa_addOoDetail.action").remove(r);
            return obj("MSG", "Fail");
        });
        b.on("caa_setOoDetailSubmitted.action", r -> {
            b.received("caa_setOoDetailSubmitted.action").remove(r);
            List<JSONObject> visits = visits(b, r.p("EMPID"), r.p("DATE"));
            boolean open = !visits.isEmpty() && visits.get(0).optString("ISSUBMITTED").equals("N");
            if (open) {
                b.received("caa_setOoDetailSubmitted.action").add(r);
            }
            return obj("MSG", open ? "Success" : "Fail");
        });
    }

    /** The seed day of an employee on a date (ddMMyyyy), or null. */
    static JSONObject seedDay(Backend b, String emp, String date) {
        for (JSONObject d : HomeEndpoints.seed(b, "attendanceDays", "EMPID", emp)) {
            if (HomeEndpoints.day(d.optInt("DAYSAGO"), 0, "ddMMyyyy").equals(date)) {
                return d;
            }
        }
        return null;
    }

    /** What an employee sent to an action on a date (ddMMyyyy), in order. */
    static List<Backend.Req> sent(Backend b, String action, String emp, String date) {
        List<Backend.Req> list = new ArrayList<>();
        for (Backend.Req r : b.received(action)) {
            if (r.p("EMPID").equalsIgnoreCase(emp) && AttendanceEndpoints.DAY.format(new Date(r.time)).equals(date)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The day's visits (seed, then sent), each with the travel details last added to it and whether the day was submitted. */
    static List<JSONObject> visits(Backend b, String emp, String date) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        String shown = date.length() == 8 ? date.substring(0, 2) + "-" + date.substring(2, 4) + "-" + date.substring(4) : date;
        JSONObject day = seedDay(b, emp, date);
        JSONArray seeded = day == null ? new JSONArray() : day.optJSONArray("VISITS");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject v = seeded.getJSONObject(i);
            list.add(HomeEndpoints.copy(v, "LOCATION", "LATITUDE", "LONGITUDE", "VISITTYPE", "AGENDA", "CONTACTNO", "REMARKS")
                    .put("SRNO", date + "-" + (i + 1)).put("DATE", shown + " " + v.optString("TIME")));
        }
        for (Backend.Req r : sent(b, "caa_addOutofOffice.action", emp, date)) {
            JSONObject v = new JSONObject();
            for (String k : new String[]{"LOCATION", "LATITUDE", "LONGITUDE", "VISITTYPE", "AGENDA", "CONTACTNO", "REMARKS"}) {
                v.put(k, r.p(k));
            }
            list.add(v.put("SRNO", date + "-" + (list.size() + 1)).put("DATE", AttendanceEndpoints.TIME.format(new Date(r.time))));
        }
        boolean submitted = HomeEndpoints.last(b.rows("caa_setOoDetailSubmitted.action"), "EMPID", emp, "DATE", date) != null;
        for (JSONObject v : list) {
            Map<String, String> detail = HomeEndpoints.last(b.rows("caa_addOoDetail.action"), "EMPID", emp, "SRNO", v.getString("SRNO"));
            for (String k : new String[]{"TRANSPORTTYPE", "DISTANCE", "AMOUNT", "PROOF"}) {
                v.put(k, detail == null || detail.get(k) == null ? "" : detail.get(k));
            }
            v.put("ISSUBMITTED", submitted ? "Y" : "N");
        }
        return list;
    }
}
