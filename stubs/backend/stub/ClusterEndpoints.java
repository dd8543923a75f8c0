// Part of the backend stand-in (see Backend.java): the cluster manager's attendance validation and visit tracker,
// answered from the team (seed employees with TLID), their punches, the seed dealers and what the tracker sent.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.Backend.obj;
import static stub.HomeEndpoints.last;
import static stub.HomeEndpoints.seed;

class ClusterEndpoints {
    static void register(Backend b) {
        b.on("caa_listTLEmpValidate.action", r -> {
            JSONArray list = new JSONArray();
            String month = r.p("MONTH");
            for (JSONObject m : seed(b, "employees", "TLID", r.p("TLID"))) {
                String id = m.optString("LOGINID");
                JSONArray days = new JSONArray();
                if (month.matches("\\d{6}") && last(b.rows("caa_saveTLSingleEmpValidate.action"), "EMPID", id, "MONTH", month) == null) {
                    for (Map.Entry<String, String[]> d : MisEndpoints.days(b, id, "01" + month, MisEndpoints.DAY.format(new Date())).entrySet()) {
                        String srno = id + "-" + d.getKey(), date = MisEndpoints.dashed(d.getKey());
                        if (last(b.rows("caa_saveTLEmpValidate.action"), "EMPID", id, "SRNO", srno) == null) {
                            Backend.Req in = punch(b, id, d.getKey(), "checkin"), out = punch(b, id, d.getKey(), "checkout");
                            days.put(obj("srno", srno, "Date", date, "attendanceType", d.getValue()[0], "totalHrs", d.getValue()[3],
                                    "mTime", d.getValue()[1], "eTime", d.getValue()[2], "mDate", in == null ? "" : date, "eDate", out == null ? "" : date,
                                    "mImage", AttendanceEndpoints.image(in), "eImage", AttendanceEndpoints.image(out),
                                    "mLatitude", in == null ? "" : in.p("LATITUDE"), "mLongitude", in == null ? "" : in.p("LONGITUDE"),
                                    "eLatitude", out == null ? "" : out.p("LATITUDE"), "eLongitude", out == null ? "" : out.p("LONGITUDE")));
                        }
                    }
                }
                if (days.length() > 0) {
                    list.put(obj("empId", id, "tlId", r.p("TLID"), "empName", m.optString("EMPNAME"), "value", days));
                }
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "listTLEmpValidate", list);
        });
        b.on("caa_saveTLEmpValidate.action", r -> obj("msg", member(b, r) && r.p("SRNO").startsWith(r.p("EMPID") + "-")
                && r.p("ISVALIDATED").matches("[YN]") ? "Success" : "Fail"));
        b.on("caa_saveTLSingleEmpValidate.action", r -> obj("msg", member(b, r) && r.p("MONTH").matches("\\d{6}")
                && r.p("ISVALIDATED").equals("Y") ? "Success" : "Fail"));

        Backend.Endpoint states = r -> {
            Set<String> set = new LinkedHashSet<>();
            JSONObject emp = b.employee(r.p("EMPID"));
            for (JSONObject d : emp == null ? seed(b, "trackerDealers", "", "") : seed(b, "trackerDealers", "CLIENTID", emp.optString("CLIENTID"))) {
                set.add(d.optString("STATE"));
            }
            JSONArray list = new JSONArray();
            for (String s : set) {
                list.put(obj("state", s));
            }
            String key = r.action.equals("caa_listStateEmp.action") ? "listStateEmp" : "listState";
            return obj("status", list.length() > 0 ? "Y" : "N", key, list);
        };
        b.on("caa_listState.action", states);
        b.on("caa_listStateEmp.action", states);
        Backend.Endpoint dealers = r -> {
            JSONArray list = new JSONArray();
            // the PJP list of today (TYPE Y) holds only the dealers of the employee's plan (seed pjpPlans)
            boolean today = r.action.equals("caa_listPJPDealer.action") && r.p("TYPE").equals("Y");
            Set<String> plan = new LinkedHashSet<>();
            for (JSONObject p : seed(b, "pjpPlans", "EMPID", r.p("EMPID"))) {
                plan.add(p.optString("dealerId"));
            }
            for (JSONObject d : seed(b, "trackerDealers", "CLIENTID", r.p("CLIENTID"))) {
                if ((!today || plan.contains(d.optString("DEALERID"))) && d.optString("STATE").equalsIgnoreCase(r.p("STATE"))) {
                    list.put(HomeEndpoints.copy(d, "DEALERNAME", "ADDRESS1", "DEALERID", "PINCODE", "CITY"));
                }
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "listStatewiseDealer", list);
        };
        b.on("caa_listStatewiseDealer.action", dealers);
        b.on("caa_listPJPDealer.action", dealers);
        b.on("caa_listVTracker.action", r -> {
            if (b.employee(r.p("EMPID")) == null || r.p("DEALERID").isEmpty()) {
                return obj("STATUS", "N");
            }
            Set<String> done = new LinkedHashSet<>();
            for (Backend.Req s : visit(b, r.p("EMPID"), r.p("DEALERID"), r.p("DATE"))) {
                done.add(s.p("TRACKERTYPE"));
            }
            boolean ended = false;
            for (Backend.Req s : b.received("caa_saveVTrackerStar.action")) {
                ended |= s.p("EMPID").equals(r.p("EMPID")) && s.p("DEALERID").equals(r.p("DEALERID"))
                        && MisEndpoints.DAY.format(new Date(s.time)).equals(r.p("DATE"));
            }
            return obj("STATUS", done.isEmpty() && !ended ? "N" : "Y", "store", yn(done, "store", "fixture"), "fis", yn(done, "fis", "in"),
                    "storedisp", yn(done, "storedisp", "demophone"), "competition", yn(done, "competition"), "exitFlag", ended ? "Y" : "N");
        });
        b.on("caa_saveVTracker.action", r -> {
            boolean ok = b.employee(r.p("EMPID")) != null && !r.p("DEALERID").trim().isEmpty() && !r.p("TRACKERTYPE").trim().isEmpty()
                    && (r.files.containsKey("IMG") || r.p("DEPLOYED").equals("N") && !r.p("REMARKS").trim().isEmpty());
            if (ok && r.files.containsKey("IMG")) {
                b.keepFile("VT_" + r.p("EMPID") + "_" + r.time + ".jpg", r.files.get("IMG"));
            }
            return obj("msg", ok ? "Success" : "Fail");
        });
        b.on("caa_exitVTracker.action", r -> {
            if (b.employee(r.p("EMPID")) == null) {
                return obj("STATUS", "N", "DEALERID", "", "EXITFLAG", "");
            }
            List<String> open = new ArrayList<>();
            for (Backend.Req s : b.received("caa_saveVTracker.action")) {
                if (s.p("EMPID").equals(r.p("EMPID")) && !open.contains(s.p("DEALERID"))
                        && last(b.rows("caa_saveVTrackerStar.action"), "EMPID", r.p("EMPID"), "DEALERID", s.p("DEALERID")) == null) {
                    open.add(s.p("DEALERID"));
                }
            }
            // a visit left open at another dealer than the latest one
            return obj("STATUS", "Y", "DEALERID", open.isEmpty() ? "" : open.get(0), "EXITFLAG", open.size() > 1 ? "N" : "Y");
        });
        b.on("caa_saveVTrackerStar.action", r -> {
            boolean ok = b.employee(r.p("EMPID")) != null && !r.p("DEALERID").isEmpty() && !r.p("Remarks").trim().isEmpty();
            for (int i = 1; i <= 4; i++) {
                ok &= r.p("STAR" + i).matches("[1-5]");
            }
            return obj("MSG", ok ? "Success" : "Fail");
        });
        b.on("caa_listPTRMISVisit.action", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : seed(b, "employees", "TLID", r.p("TLID"))) {
                String id = m.optString("LOGINID");
                if (r.p("MISTYPE").equals("1")) {
                    for (Map.Entry<String, String[]> d : MisEndpoints.days(b, id, r.p("FROMDATE"), r.p("TODATE")).entrySet()) {
                        String[] a = d.getValue();
                        list.put(obj("ON_TIME", MisEndpoints.dashed(d.getKey()), "ATTENDANCETYPE", a[0], "IN_TIME", a[1], "OUT_TIME", a[2], "WORKTIME", a[3]));
                    }
                } else {
                    for (MisEndpoints.Sale s : MisEndpoints.sales(b, id, r.p("FROMDATE"), r.p("TODATE"))) {
                        list.put(obj("INVOICENO", s.invoice, "PRODUCTNAME", s.product, "QTY", MisEndpoints.num(s.qty),
                                "ITEMS", MisEndpoints.num(s.qty), "PRICE", MisEndpoints.num(s.amount)));
                    }
                }
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "listPTRMISVisit", list);
        });
    }

    private static boolean member(Backend b, Backend.Req r) {
        JSONObject emp = b.employee(r.p("EMPID"));
        return emp != null && emp.optString("TLID").equalsIgnoreCase(r.p("TLID"));
    }

    /** The employee's first check-in or last check-out punch of the day (ddMMyyyy), or null. */
    private static Backend.Req punch(Backend b, String emp, String day, String type) {
        Backend.Req found = null;
        for (Backend.Req r : MisEndpoints.punches(b, emp)) {
            if (r.p("ATTENDANCETYPE").equals(type) && MisEndpoints.DAY.format(new Date(r.time)).equals(day)
                    && (found == null || type.equals("checkout"))) {
                found = r;
            }
        }
        return found;
    }

    /** The tracker uploads of one visit: the employee at the dealer on the day (ddMMyyyy). */
    private static List<Backend.Req> visit(Backend b, String emp, String dealer, String day) {
        List<Backend.Req> list = new ArrayList<>();
        for (Backend.Req s : b.received("caa_saveVTracker.action")) {
            if (s.p("EMPID").equals(emp) && s.p("DEALERID").equals(dealer) && MisEndpoints.DAY.format(new Date(s.time)).equals(day)
                    && (s.files.containsKey("IMG") || s.p("DEPLOYED").equals("N"))) {
                list.add(s);
            }
        }
        return list;
    }

    private static String yn(Set<String> done, String... types) {
        for (String t : types) {
            if (done.contains(t)) {
                return "Y";
            }
        }
        return "N";
    }
}
