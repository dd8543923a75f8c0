// Part of the backend stand-in (see Backend.java): approvals, claims, PJP and display tracking.
// A member's team lead is the seed employee field TLID.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.Backend.obj;

class ApprovalEndpoints {
    static final String[] PJP_KEYS = {"address", "city", "dealerName", "dealerId", "pincode", "outletcategory", "longitude", "latitude"};
    static final String[] TRACKER = {"GSB", "Other", "Competition Display", "Store Entrance", "OnePlus Display", "Mobitech Display"};

    static void register(Backend b) {
        // Attendance regularisation: the members' requests (caa_sendTLAapproval, kept by HomeEndpoints) and the lead's answers.
        b.on("caa_getTLAttdApproval.action", r -> {
            JSONArray list = new JSONArray();
            List<Map<String, String>> sent = b.rows("caa_sendTLAapproval.action");
            for (int i = 0; i < sent.size(); i++) {
                Map<String, String> s = new HashMap<>(sent.get(i));
                for (String k : new String[]{"EMPID", "DATE", "REASON", "LEAVETYPE", "FROMTYPE"}) {
                    s.putIfAbsent(k, "");
                }
                JSONObject member = b.employee(s.get("EMPID"));
                String date = s.get("DATE");
                if (member != null && member.optString("TLID").equalsIgnoreCase(r.p("EMPID")) && date.matches("\\d{8}")
                        && !s.get("REASON").isEmpty() && tlAnswer(b, i, null) == null) {
                    list.put(obj("EMPID", member.optString("LOGINID"), "REASON", s.get("REASON"),
                            "DATE", date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4),
                            "LEAVETYPE", s.get("LEAVETYPE").toUpperCase(Locale.US), "EMPNAME", member.optString("EMPNAME"),
                            "SRNO", "" + (i + 1), "FROMTYPE", s.get("FROMTYPE")));
                }
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "TLATTDLIST", list);
        });
        b.on("caa_tlAttdAapproval.action", r -> {
            int i = r.p("SRNO").matches("\\d+") ? Integer.parseInt(r.p("SRNO")) - 1 : -1;
            return obj("MSG", answers(b, i, r.params) && tlAnswer(b, i, r.params) == null ? "Success" : "Fail");
        });

        // Courier staff: own days with their punches, and requests to regularise a day.
        b.on("caa_misBlueDartAttendance.action", r -> {
            JSONArray list = new JSONArray();
            SimpleDateFormat f = new SimpleDateFormat("ddMMyyyy", Locale.US);
            if (b.employee(r.p("EMPID")) != null && r.p("FROMDATE").matches("\\d{8}") && r.p("TODATE").matches("\\d{8}")) {
                Map<String, String> seedDays = new HashMap<>();
                for (JSONObject d : seed(b, "attendanceDays", "EMPID", r.p("EMPID"))) {
                    seedDays.put(ago(d.optInt("DAYSAGO"), "ddMMyyyy"), d.optString("DESCRIPTION"));
                }
                Calendar c = Calendar.getInstance();
                c.setTime(f.parse(r.p("FROMDATE")));
                Date to = f.parse(r.p("TODATE"));
                for (; !c.getTime().after(to) && c.getTime().before(new Date()); c.add(Calendar.DATE, 1)) {
                    list.put(bdDay(b, r.p("EMPID"), c.getTime(), seedDays.get(f.format(c.getTime()))));
                }
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "listBDAttendance", list);
        });
        b.on("caa_saveBlueDartAttendance.action", r -> {
            boolean ok = b.employee(r.p("EMPID")) != null && !r.p("SRNO").isEmpty() && !r.p("ATTENDANCETYPE").isEmpty();
            return obj("msg", !ok ? "Something went wrong" : r.p("ATTENDANCETYPE").equals("N")
                    ? "Regularization request cancelled" : "Regularization request sent");
        });

        // Weekly claims (seed "claims": one claim a week and employee).
        b.on("caa_listWeekno.action", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : seed(b, "claims", "EMPID", r.p("empId"))) {
                list.put(obj("weekNo", c.optString("weekNo")));
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "listWeekno", list);
        });
        b.on("caa_getWeekDates.action", r -> {
            List<JSONObject> c = seed(b, "claims", "weekNo", r.p("weekNo"));
            return c.isEmpty() ? obj("STATUS", "N", "getWeekDates", obj())
                    : obj("STATUS", "Y", "getWeekDates", obj("fromDate", c.get(0).optString("fromDate"), "toDate", c.get(0).optString("toDate")));
        });
        b.on("caa_getEmpClaimWeekDetails.action", r -> {
            for (JSONObject c : seed(b, "claims", "EMPID", r.p("EMPID"))) {
                if (c.optString("fromDate").equals(r.p("fromDate")) && c.optString("toDate").equals(r.p("toDate"))) {
                    JSONObject o = new JSONObject();
                    for (String k : new String[]{"BRANCH", "KM", "DCNAME", "INVOICENO", "DCCODE", "AMOUNT", "RATE", "REFNO",
                            "COMMAPPROVEDAMOUNT", "STATE", "REGION"}) {
                        o.put(k, c.optString(k));
                    }
                    JSONObject emp = b.employee(r.p("EMPID"));
                    return obj("STATUS", "Y", "getEmpClaimWeekDetails", o.put("EMPNAME", emp == null ? "" : emp.optString("EMPNAME")));
                }
            }
            return obj("STATUS", "N", "getEmpClaimWeekDetails", obj());
        });

        // Travel approval: the legs members submitted (caa_addOoDetail + caa_setOoDetailSubmitted, or seed "ooDetails").
        b.on("caa_ooDetailScreen1byTL.action", r -> {
            Map<String, Double> sums = new LinkedHashMap<>();
            for (Map<String, String> l : pendingLegs(b, r.p("EMPID"), null)) {
                sums.merge(l.get("EMPID"), amount(l), Double::sum);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Double> e : sums.entrySet()) {
                list.put(obj("EMPID", e.getKey(), "EMPNAME", b.employee(e.getKey()).optString("EMPNAME"), "AMOUNT", money(e.getValue())));
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "OOLIST", list);
        });
        b.on("caa_ooDetailScreen2byEmp.action", r -> {
            Map<String, Double> sums = new LinkedHashMap<>();
            for (Map<String, String> l : pendingLegs(b, null, r.p("EMPID"))) {
                sums.merge(l.get("DATE"), amount(l), Double::sum);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Double> e : sums.entrySet()) {
                list.put(obj("DATE", e.getKey(), "AMOUNT", money(e.getValue())));
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "OOLIST", list);
        });
        b.on("caa_ooDetailScreen3byEmpDate.action", r -> {
            JSONArray list = new JSONArray();
            for (Map<String, String> l : pendingLegs(b, null, r.p("EMPID"))) {
                if (l.get("DATE").equals(r.p("DATE"))) {
                    JSONObject o = obj("SOURCE", l.get("SOURCE"), "DEST", l.get("DESTINATION"), "ISSUBMITTED", "Y");
                    for (String k : new String[]{"VISITTYPE", "DISTANCE", "CONTACTNO", "REMARKS", "AMOUNT", "LATITUDE", "EMPID",
                            "AGENDA", "TRANSPORTTYPE", "SRNO", "LONGITUDE"}) {
                        o.put(k, l.containsKey(k) ? l.get(k) : "");
                    }
                    list.put(o);
                }
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "OOLIST", list);
        });
        Backend.Endpoint decide = r -> {
            boolean any = false;
            for (Map<String, String> l : pendingLegs(b, null, r.p("EMPID"), r.params)) {
                any |= (r.p("SRNO").isEmpty() || r.p("SRNO").equals(l.get("SRNO"))) && (r.p("DATE").isEmpty() || r.p("DATE").equals(l.get("DATE")));
            }
            return obj("MSG", any && r.p("ISAPPROVED").matches("[YN]") ? "Success" : "Fail");
        };
        b.on("caa_saveOodScreen1byEmp.action", decide);
        b.on("caa_saveOOodScreen2byEmpDate.action", decide);
        b.on("caa_saveOodScreen3byEmpSr.action", decide);

        // PJP: planned outlets (seed "pjpPlans" by EMPID) and all outlets of the client (seed "outlets"), check-in and out.
        b.on("caa_listPJP.action", r -> outlets(b, seed(b, "pjpPlans", "EMPID", r.p("EMPID"))));
        b.on("caa_listDD.action", r -> outlets(b, seed(b, "outlets", "CLIENTID", r.p("CLIENTID"))));
        b.on("caa_listStatus.action", r -> {
            String in = today(b, "caa_checkin.action", r), out = today(b, "caa_checkout.action", r);
            return obj("status", b.employee(r.p("EMPID")) == null ? "N" : "Y", "checkin", in, "checkout", out);
        });
        b.on("caa_saveoutletlatlong.action", r -> obj("msg", b.employee(r.p("EMPID")) != null
                && outlet(b, r.p("DEALERID")) != null && !r.p("LATITUDE").isEmpty() ? "Success" : "Fail"));
        b.on("caa_checkin.action", r -> obj("msg", b.employee(r.p("EMPID")) != null && outlet(b, r.p("DEALERID")) != null
                && !r.p("LATITUDE").isEmpty() && today(b, "caa_checkin.action", r, r.params).equals("N") ? "Success" : "Fail"));
        b.on("caa_checkout.action", r -> obj("msg", today(b, "caa_checkin.action", r).equals("Y")
                && today(b, "caa_checkout.action", r, r.params).equals("N") && !r.p("LATITUDE").isEmpty() ? "Success" : "Fail"));
        b.on("report_storevisit.action", r -> {
            StringBuilder html = new StringBuilder("<html><body><h3>Store visits</h3>");
            for (Backend.Req v : b.received("caa_checkin.action")) {
                if (v.p("DEALERID").equals(r.p("dealerid")) && v.p("EMPID").equals(r.p("userid"))) {
                    html.append("<p>").append(new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date(v.time))).append("</p>");
                }
            }
            return html.append("</body></html>").toString();
        });

        // Display tracker: today's photos per category (seed "trackerPhotos" with DAYSAGO, and what the app uploaded).
        Backend.Endpoint tracker = r -> {
            JSONObject o = obj("status", b.employee(r.p("empId")) == null ? "N" : "Y");
            for (String t : TRACKER) {
                o.put(t, "N");
            }
            for (JSONObject p : seed(b, "trackerPhotos", "empId", r.p("empId"))) {
                if (ago(p.optInt("DAYSAGO"), "ddMMyyyy").equals(r.p("date")) && p.optString("dealerId").equals(r.p("dealerId"))) {
                    o.put(p.optString("trackertype"), "Y");
                }
            }
            for (Backend.Req s : b.received("opcaa_saveVTracker.action")) {
                if (s.p("empId").equals(r.p("empId")) && s.p("dealerId").equals(r.p("dealerId")) && s.files.containsKey("img")
                        && new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date(s.time)).equals(r.p("date"))) {
                    o.put(s.p("trackertype"), "Y");
                }
            }
            return o;
        };
        b.on("opcaa_listVTracker.action", tracker);
        b.on("opcaa_listMTracker.action", tracker);
        b.on("opcaa_saveVTracker.action", r -> {
            boolean ok = b.employee(r.p("empId")) != null && !r.p("trackertype").trim().isEmpty() && r.files.containsKey("img");
            if (ok) {
                b.keepFile("TRACKER_" + r.p("empId") + "_" + r.time + "_" + r.p("fnImg").trim(), r.files.get("img"));
            }
            return obj("msg", ok ? "Success" : "Fail");
        });
    }

    /** The first valid answer of the lead to the member's request number i (SRNO i + 1), other than the given one, or null. */
    static Map<String, String> tlAnswer(Backend b, int i, Map<String, String> except) {
        for (Map<String, String> a : b.rows("caa_tlAttdAapproval.action")) {
            if (a != except && answers(b, i, a)) {
                return a;
            }
        }
        return null;
    }

    /** Whether the lead's answer a fits request number i: its member, date, a Y/N and a known attendance type. */
    static boolean answers(Backend b, int i, Map<String, String> a) {
        List<Map<String, String>> sent = b.rows("caa_sendTLAapproval.action");
        Map<String, String> s = i >= 0 && i < sent.size() ? sent.get(i) : null;
        JSONObject member = b.employee(a.get("SUBEMPID"));
        return s != null && member != null && member.optString("TLID").equalsIgnoreCase(a.get("EMPID")) && ("" + (i + 1)).equals(a.get("SRNO"))
                && a.get("SUBEMPID").equalsIgnoreCase(s.get("EMPID")) && String.valueOf(a.get("DATE")).equals(s.get("DATE"))
                && ("" + a.get("TLAPPROVAL")).matches("[YN]") && ("" + a.get("ATTENDANCETYPE")).matches("checkin|late|half|leave");
    }

    /** One day of a courier's attendance: punches sent that day, else the seed day, else Absent. */
    static JSONObject bdDay(Backend b, String emp, Date day, String seedDesc) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("ddMMyyyy", Locale.US), hm = new SimpleDateFormat("HH:mm", Locale.US);
        String key = f.format(day), in = "", out = "";
        double hours = 0;
        long inTime = 0;
        for (Backend.Req p : b.received("caa_addAttendance.action")) {
            String type = p.params.containsKey("ATTENDANCETYPE") ? p.p("ATTENDANCETYPE") : p.p("TYPE");
            if (p.p("EMPID").equalsIgnoreCase(emp) && f.format(new Date(p.time)).equals(key)) {
                if (type.equals("checkin") && in.isEmpty()) {
                    in = hm.format(new Date(p.time));
                    inTime = p.time;
                } else if (type.equals("checkout")) {
                    out = hm.format(new Date(p.time));
                    hours = (p.time - inTime) / 3600000.0;
                }
            }
        }
        String type = !in.isEmpty() ? "Present" : seedDesc != null ? seedDesc.replaceAll(" \\(.*", "") : "Absent";
        if (in.isEmpty() && seedDesc != null && seedDesc.matches(".*\\((\\d\\d:\\d\\d).*")) {
            in = seedDesc.replaceAll(".*\\((\\d\\d:\\d\\d).*", "$1");
        }
        Map<String, String> asked = null;
        for (Map<String, String> s : b.rows("caa_saveBlueDartAttendance.action")) {
            if (emp.equalsIgnoreCase(s.get("EMPID")) && new SimpleDateFormat("yyyyMMdd", Locale.US).format(day).equals(s.get("SRNO"))) {
                asked = s;
            }
        }
        return obj("DATE", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day), "INTIME", in, "OUTTIME", out,
                "SRNO", new SimpleDateFormat("yyyyMMdd", Locale.US).format(day), "TOTALHRS", String.format(Locale.US, "%.2f", hours),
                "ATTENDANCEDATE", key, "FLAG", asked == null ? "N" : "Y",
                "DCAPPROVE", asked == null ? "NA" : "N".equals(asked.get("ATTENDANCETYPE")) ? "Cancelled" : "Pending " + asked.get("ATTENDANCETYPE"),
                "OLDATTENDANCETYPE", type);
    }

    /** Submitted travel legs not yet decided, of the lead's members or of one member (last edit of each leg counts). */
    static List<Map<String, String>> pendingLegs(Backend b, String lead, String member, Map<String, String>... except) {
        Map<String, Map<String, String>> legs = new LinkedHashMap<>();
        JSONArray seed = b.seed.optJSONArray("ooDetails");
        for (int i = 0; seed != null && i < seed.length(); i++) {
            Map<String, String> l = new HashMap<>();
            for (String k : seed.optJSONObject(i).keySet()) {
                l.put(k, seed.optJSONObject(i).optString(k));
            }
            legs.put(l.get("EMPID") + "/" + l.get("SRNO"), l);
        }
        for (Map<String, String> l : b.rows("caa_addOoDetail.action")) {
            Map<String, String> m = new HashMap<>(l);
            m.remove("SUBMITTED");
            legs.put(l.get("EMPID") + "/" + l.get("SRNO"), m);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> l : legs.values()) {
            JSONObject emp = b.employee(l.get("EMPID"));
            boolean submitted = "Y".equals(l.get("SUBMITTED"));
            for (Map<String, String> s : b.rows("caa_setOoDetailSubmitted.action")) {
                submitted |= l.get("EMPID").equalsIgnoreCase(s.get("EMPID")) && l.get("DATE").equals(s.get("DATE"));
            }
            boolean decided = false;
            for (String a : new String[]{"caa_saveOodScreen1byEmp.action", "caa_saveOOodScreen2byEmpDate.action", "caa_saveOodScreen3byEmpSr.action"}) {
                for (Map<String, String> d : b.rows(a)) {
                    decided |= (except.length == 0 || d != except[0]) && l.get("EMPID").equalsIgnoreCase(d.get("EMPID"))
                            && (d.get("DATE") == null || d.get("DATE").equals(l.get("DATE")))
                            && (d.get("SRNO") == null || d.get("SRNO").equals(l.get("SRNO"))) && d.getOrDefault("ISAPPROVED", "").matches("[YN]");
                }
            }
            if (emp != null && submitted && !decided && (lead == null || emp.optString("TLID").equalsIgnoreCase(lead))
                    && (member == null || emp.optString("LOGINID").equalsIgnoreCase(member))) {
                list.add(l);
            }
        }
        return list;
    }

    static double amount(Map<String, String> leg) {
        try {
            return Double.parseDouble(leg.get("AMOUNT").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return v == Math.rint(v) ? "" + (long) v : String.format(Locale.US, "%.2f", v);
    }

    /** Outlets in the PJP list shape; an outlet whose place was saved by a check-in gets that place. */
    static JSONObject outlets(Backend b, List<JSONObject> rows) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject o = outlet(b, row.optString("dealerId"));
            JSONObject item = new JSONObject();
            for (String k : PJP_KEYS) {
                item.put(k, (o == null ? row : o).optString(k));
            }
            for (Map<String, String> s : b.rows("caa_saveoutletlatlong.action")) {
                if (row.optString("dealerId").equals(s.get("DEALERID"))) {
                    item.put("latitude", s.get("LATITUDE")).put("longitude", s.get("LONGITUDE"));
                }
            }
            list.put(item);
        }
        return obj("status", list.length() > 0 ? "Y" : "N", "listDD", list);
    }

    static JSONObject outlet(Backend b, String dealerId) {
        List<JSONObject> o = seed(b, "outlets", "dealerId", dealerId);
        return o.isEmpty() ? null : o.get(0);
    }

    /** "Y" when the employee already sent this action for this outlet today (other than the given request). */
    static String today(Backend b, String action, Backend.Req r, Map<String, String>... except) {
        String day = new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date());
        for (Backend.Req s : b.received(action)) {
            if ((except.length == 0 || s.params != except[0]) && s.p("EMPID").equals(r.p("EMPID")) && s.p("DEALERID").equals(r.p("DEALERID"))
                    && new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date(s.time)).equals(day)) {
                return "Y";
            }
        }
        return "N";
    }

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

    static String ago(int days, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat(format, Locale.US).format(c.getTime());
    }
}
