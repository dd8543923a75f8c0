// Part of the backend stand-in (see Backend.java): HR and self-service screens and reports.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static stub.Backend.obj;
import static stub.HomeEndpoints.copy;
import static stub.HomeEndpoints.seed;

class HrEndpoints {
    private static final String[] EARNINGS = {"basic", "hra", "specialAllow", "conveyance", "statutoryBonus", "medicalAllow",
            "mobileAllowance", "fuelReimbursement"};

    static void register(Backend b) {
        // Both HR portals (hr-portal and people-portal) serve these three, with form params empId, auth, clientId.
        b.on("emp_profile_new", r -> hr(b, r, p -> new JSONArray().put(copy(p.getJSONObject("profile"), "empName",
                "designationName", "contact", "email", "dept", "pan_no", "aadhar_no", "clients", "pfNumber", "esicNumber",
                "uanNumber", "accountNo", "bankName"))));
        b.on("emp_salary_new", r -> hr(b, r, p -> {
            JSONObject s = p.getJSONObject("salary");
            long gross = 0;
            for (String k : EARNINGS) {
                gross += s.optLong(k);
            }
            return new JSONArray().put(copy(s, EARNINGS).put("grossSalary", "" + gross).put("pf", "" + s.optLong("pf"))
                    .put("esi", "" + s.optLong("esi")).put("ctc", "" + s.optLong("ctc"))
                    .put("inhandSalary", "" + (gross - s.optLong("pf") - s.optLong("esi"))));
        }));
        b.on("emp_leave_balance_new", r -> hr(b, r, p -> {
            JSONArray leaves = p.getJSONArray("leaves"), list = new JSONArray();
            for (int i = 0; i < leaves.length(); i++) {
                JSONObject l = leaves.getJSONObject(i);
                double c = l.optDouble("opening") + l.optDouble("credit") - l.optDouble("availed");
                String closing = c == (long) c ? "" + (long) c : "" + c;
                list.put(copy(l, "leaveType", "month", "year", "opening", "credit", "availed")
                        .put("closing", closing).put("balanceLeave", closing));
            }
            return list;
        }));
        b.on("caa_saveResignDetail.action", r -> {
            JSONObject emp = b.employee(r.p("EMPID"));
            return obj("MSG", emp != null && emp.optString("PASSWORD").equals(r.p("PASSWORD"))
                    && emp.optString("LOGINID").equalsIgnoreCase(r.p("LOGINID")) && r.p("LWDATE").matches("\\d{8}") ? "Success" : "Fail");
        });
        b.on("caa_saveReferralProgram.action", r -> obj("STATUS", b.employee(r.p("EMPID")) != null
                && !r.p("NAME").isEmpty() && r.p("PHONE").matches("\\d{10}")
                && b.rows(r.action).stream().filter(x -> r.p("PHONE").equals(x.get("PHONE"))).count() == 1 ? "Y" : "N"));
        b.on("caa_saveLeaveDetails.action", r -> {
            String refused = leave(b, b.received(r.action).size() - 1);
            return obj("STATUS", refused.isEmpty() ? "Y" : "N", "print", refused);
        });
        b.on("caa_saveCovid19SelfDeclaration.action", r -> obj("msg", b.employee(r.p("EMPID")) != null
                && r.p("ISAGREE").equals("Y") ? "Success" : "Fail"));
        b.on("caa_flagCovidVaccineReport.action", r -> obj("status", b.employee(r.p("EMPID")) == null ? "N" : "Y",
                "dose1", dose(b, r.p("EMPID"), "1") ? "Y" : "N", "dose2", dose(b, r.p("EMPID"), "2") ? "Y" : "N"));
        b.on("caa_saveCovidVaccineReport.action", r -> {
            String n = r.p("flag");
            byte[] img = r.files.get("certificateImg" + n);
            if (b.employee(r.p("EMPID")) == null || img == null || !r.p("dosedate" + n).matches("\\d{8}")
                    || n.equals("2") && !dose(b, r.p("EMPID"), "1")) {
                return obj("msg", "Fail");
            }
            b.keepFile(r.p("EMPID") + "_dose" + n + ".jpg", img);
            return obj("msg", "Success");
        });
        b.on("caa_saveAKA.action", r -> obj("MSG", b.employee(r.p("EMPID")) != null && !r.p("REMARKS").trim().isEmpty()
                ? "Success" : "Fail"));
        b.on("report_menuData.action", r -> {
            JSONObject emp = b.employee(r.p("EMPID"));
            long punches = b.rows("caa_addAttendance.action").stream().filter(x -> r.p("EMPID").equalsIgnoreCase(x.get("EMPID"))).count();
            return "<html><body><h3>Reports</h3><p>" + (emp == null ? "Unknown employee" : emp.optString("EMPNAME")
                    + ", " + emp.optString("CLIENT") + ": " + punches + " attendance punches received") + "</p>"
                    + "<input id=\"EMPID\" value=\"" + r.p("EMPID").replaceAll("\\W", "") + "\">"
                    + "<input id=\"CLIENTID\" value=\"" + r.p("CLIENTID").replaceAll("\\W", "") + "\"></body></html>";
        });
    }

    interface Part {
        Object of(JSONObject profile) throws Exception;
    }

    /** One part of the seed HR record of the employee and client asked for, else the "not found" object. */
    private static Object hr(Backend b, Backend.Req r, Part part) throws Exception {
        for (JSONObject p : seed(b, "hrProfiles", "empId", r.p("empId"))) {
            if (p.optString("clientId").equals(r.p("clientId"))) {
                return part.of(p);
            }
        }
        return obj("status", "N", "message", "Profile Data Not Found");
    }

    /** Why the i-th leave request sent is refused ("" when taken): bad dates, or overlap with a leave taken before. */
    private static String leave(Backend b, int i) {
        List<Backend.Req> sent = b.received("caa_saveLeaveDetails.action");
        Backend.Req r = sent.get(i);
        try {
            Date from = date(r.p("FROMDATE")), to = date(r.p("TODATE"));
            for (int j = 0; j < i; j++) {
                Backend.Req x = sent.get(j);
                if (x.p("EMPID").equalsIgnoreCase(r.p("EMPID")) && leave(b, j).isEmpty()
                        && !date(x.p("FROMDATE")).after(to) && !date(x.p("TODATE")).before(from)) {
                    return "Leave already applied from " + x.p("FROMDATE") + " to " + x.p("TODATE");
                }
            }
            return b.employee(r.p("EMPID")) != null && !to.before(from) ? "" : "Please enter valid leave dates";
        } catch (Exception e) {
            return "Please enter valid leave dates";
        }
    }

    private static Date date(String ddMMyyyy) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("ddMMyyyy");
        f.setLenient(false);
        return f.parse(ddMMyyyy.matches("\\d{8}") ? ddMMyyyy : "");
    }

    /** Whether a certificate of this dose is on record: seed vaccinations or one the stand-in accepted. */
    private static boolean dose(Backend b, String emp, String n) {
        return b.stored.containsKey(emp + "_dose" + n + ".jpg")
                || seed(b, "vaccinations", "EMPID", emp).stream().anyMatch(v -> v.optString("DOSE").equals(n));
    }
}
