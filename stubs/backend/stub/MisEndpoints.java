// Part of the backend stand-in (see Backend.java): MIS reports and targets, computed from the sales the app saved
// (caa_saveBoseSales / opcaa_savePIMSales), the returns, the stock entries (caa_saveStock), the attendance punches and
// the seed data in seed/mis.json.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stub.Backend.obj;
import static stub.HomeEndpoints.seed;

class MisEndpoints {
    static final SimpleDateFormat DAY = new SimpleDateFormat("ddMMyyyy", Locale.US);
    static final SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.US);
    static final String[] STOCK = {"TRANSFER", "DAMAGE", "INWARD", "PILFRAGE"};

    /** One sold item line of an invoice. */
    static class Sale {
        String invoice, customer, customerNo, product, category, imei1, imei2, srno;
        Date day;
        double qty, amount;
    }

    static void register(Backend b) {
        b.on("opcaa_listMIS.action", r -> {
            JSONArray list = new JSONArray();
            if (r.p("mistype").equals("1")) {
                Map<String, List<Sale>> invoices = new LinkedHashMap<>();
                for (Sale s : sales(b, r.p("empId"), r.p("from"), r.p("to"))) {
                    invoices.computeIfAbsent(s.invoice, k -> new ArrayList<>()).add(s);
                }
                for (List<Sale> inv : invoices.values()) {
                    double amount = 0, qty = 0;
                    JSONArray imeis = new JSONArray();
                    for (Sale s : inv) {
                        amount += s.amount;
                        qty += s.qty;
                        imeis.put(obj("IMEI1", s.imei1, "IMEI2", s.imei2, "model", s.product));
                    }
                    list.put(obj("amount", num(amount), "invoiceNumber", inv.get(0).invoice, "itemCount", num(qty), "value", imeis));
                }
            } else {
                for (Map.Entry<String, String[]> d : days(b, r.p("empId"), r.p("from"), r.p("to")).entrySet()) {
                    String[] a = d.getValue();
                    list.put(obj("date", dashed(d.getKey()), "attendanceType", a[0], "inTime", a[1], "outTime", a[2], "workTime", a[3]));
                }
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "listMIS", list);
        });
        b.on("opcaa_listMISAttendance.action", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String[] a : days(b, r.p("empId"), "01" + HomeEndpoints.day(0, 0, "MMyyyy"), DAY.format(new Date())).values()) {
                counts.merge(a[0], 1, Integer::sum);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                list.put(obj("attendanceType", c.getKey(), "count", "" + c.getValue()));
            }
            return obj("status", list.length() > 0 ? "Y" : "N", "listMISAttendance", list);
        });
        b.on("caa_targetMonth.action", r -> {
            JSONArray list = new JSONArray();
            for (int ago = 0; ago < 12; ago++) {
                for (JSONObject t : seed(b, "misTargets", "MONTHSAGO", "" + ago)) {
                    JSONObject emp = b.employee(t.optString("EMPID"));
                    if (emp != null && emp.optString("CLIENTID").equals(r.p("CLIENTID"))) {
                        list.put(obj("TARGETMONTH", HomeEndpoints.day(0, ago, "MMMM-yyyy")));
                        break;
                    }
                }
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "mis", list);
        });
        b.on("caa_misTarget.action", r -> target(b, r.p("EMPID"), r.p("DATE")));
        b.on("opcaa_misPIMTarget.action", r -> target(b, r.p("empId"), r.p("date")));
        b.on("opcaa_misPIMTLTarget.action", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : seed(b, "employees", "TLID", r.p("empId"))) {
                JSONObject t = target(b, m.optString("LOGINID"), r.p("date"));
                if (t.optString("STATUS").equals("Y")) {
                    list.put(t.put("EMPID", m.optString("LOGINID")));
                }
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "listPTRMISVisit", list);
        });
        b.on("caa_misInvoice.action", r -> {
            JSONArray list = new JSONArray();
            for (Sale s : sales(b, r.p("EMPID"), r.p("FROMDATE"), r.p("TODATE"))) {
                list.put(obj("PRICE", num(s.amount), "ITEMS", num(s.qty), "QTY", num(s.qty), "INVOICENO", s.invoice,
                        "CUSTOMERNO", s.customerNo, "CUSTOMERNAME", s.customer, "PRODUCTNAME", s.product, "SRNO ", s.srno,
                        "SRNO", s.srno, "CREATEDON ", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(s.day)));
            }
            // ZEROSTATUS: the day has sales, or the ISD declared it a zero-sales day
            boolean zero = false;
            for (Backend.Req z : IsdEndpoints.mine(b, "caa_saveZero.action", r.p("EMPID"))) {
                zero |= z.p("DATE").equals(r.p("FROMDATE")) && z.p("DATE").equals(r.p("TODATE"));
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "ZEROSTATUS", list.length() > 0 || zero ? "Y" : "N", "mis", list);
        });
        b.on("caa_returnBoseSales.action", r -> {
            List<Map<String, String>> before = b.rows("caa_returnBoseSales.action");
            before.remove(before.size() - 1);
            for (Sale s : sales(b, r.p("EMPID"), "01011970", "31122099", before)) {
                if (s.srno.equals(r.p("SRNO")) && r.p("RETURNQTY").equals(num(s.qty))) {
                    return obj("MSG", "Success");
                }
            }
            return obj("MSG", "Fail");
        });
        b.on("caa_listTargetAchievement.action", r -> {
            JSONArray list = new JSONArray();
            String month = HomeEndpoints.day(0, 0, "MMyyyy");
            for (JSONObject t : seed(b, "categoryTargets", "EMPID", r.p("EMPID"))) {
                double val = 0, vol = 0;
                for (Sale s : sales(b, r.p("EMPID"), "01" + month, DAY.format(new Date()))) {
                    if (s.category.equalsIgnoreCase(t.optString("category"))) {
                        val += s.amount;
                        vol += s.qty;
                    }
                }
                list.put(obj("category", t.optString("category"), "val", t.optString("val"), "vol", t.optString("vol"),
                        "valSum", num(val), "volSum", num(vol)));
            }
            return obj("STATUS", list.length() > 0 ? "Y" : "N", "listTargetAchievement", list);
        });
        b.on("caa_listPTRMIS.action", r -> {
            JSONArray list = new JSONArray();
            double total = 0;
            boolean sales = r.p("MISTYPE").equals("1");
            for (JSONObject m : seed(b, "employees", "TLID", r.p("TLID"))) {
                String id = m.optString("LOGINID");
                JSONArray items = new JSONArray();
                if (sales) {
                    // per day: sales, then the stock entries' transfer, damage, inward, pilfrage (summed) and closing
                    // (the last entry of each product, summed)
                    Map<String, double[]> perDay = new TreeMap<>();
                    for (Sale s : sales(b, id, r.p("FROMDATE"), r.p("TODATE"))) {
                        perDay.computeIfAbsent(key(s.day), k -> new double[6])[0] += s.qty;
                        total += s.qty;
                    }
                    String first = key(DAY.parse(r.p("FROMDATE"))), last = key(DAY.parse(r.p("TODATE")));
                    Map<String, JSONObject> closing = new LinkedHashMap<>();
                    for (JSONObject e : SalesEndpoints.stock(b)) {
                        String day = key(SalesEndpoints.DATE.parse(e.optString("SALESDATE")));
                        if (e.optString("EMPID").equalsIgnoreCase(id) && day.compareTo(first) >= 0 && day.compareTo(last) <= 0) {
                            double[] v = perDay.computeIfAbsent(day, k -> new double[6]);
                            for (int i = 0; i < 4; i++) {
                                v[i + 1] += e.optDouble(STOCK[i], 0);
                            }
                            closing.put(day + e.optString("BRAND") + "|" + e.optString("PRODUCTCATEGORY") + "|" + e.optString("SKU"), e);
                        }
                    }
                    for (Map.Entry<String, JSONObject> c : closing.entrySet()) {
                        perDay.get(c.getKey().substring(0, 8))[5] += c.getValue().optDouble("CLOSING", 0);
                    }
                    for (Map.Entry<String, double[]> d : perDay.entrySet()) {
                        String day = d.getKey();
                        double[] v = d.getValue();
                        items.put(obj("SALESDATE", day.substring(6) + "-" + day.substring(4, 6) + "-" + day.substring(0, 4),
                                "SALES", num(v[0]), "TRANSFER", num(v[1]), "DAMAGE", num(v[2]), "INWARD", num(v[3]),
                                "PILFRAGE", num(v[4]), "CLOSING", num(v[5])));
                    }
                } else {
                    for (Map.Entry<String, String[]> d : days(b, id, r.p("FROMDATE"), r.p("TODATE")).entrySet()) {
                        String[] a = d.getValue();
                        items.put(obj("ATTENDANCEDATE", dashed(d.getKey()), "ATTENDANCETYPE", a[0], "IN_TIME", a[1], "OUT_TIME", a[2], "WORKTIME", a[3]));
                    }
                }
                if (items.length() > 0) {
                    list.put(obj("EMPID", id, "EMPNAME", m.optString("EMPNAME"), "MOBILE", m.optString("MOBILE"),
                            "ADDRESS", m.optString("DEALERADDRESS"), "DEALERNAME", m.optString("DEALERNAME"), "items", items));
                }
            }
            String st = list.length() > 0 ? "Y" : "N";
            return sales ? obj("status", st, "TOTALSALES", num(total), "listPTRMIS", list) : obj("STATUS", st, "listPTRMIS", list);
        });
    }

    /** Month target (seed misTargets) against its seed ACHIEVED plus the month's sales, in the shape the home screen and its notification read. */
    static JSONObject target(Backend b, String emp, String mmyyyy) throws Exception {
        for (JSONObject t : seed(b, "misTargets", "EMPID", emp)) {
            if (HomeEndpoints.day(0, t.optInt("MONTHSAGO"), "MMyyyy").equals(mmyyyy)) {
                Calendar c = Calendar.getInstance();
                c.setTime(DAY.parse("01" + mmyyyy));
                c.add(Calendar.MONTH, 1);
                c.add(Calendar.DATE, -1);
                double sold = t.optLong("ACHIEVED");
                for (Sale s : sales(b, emp, "01" + mmyyyy, DAY.format(c.getTime()))) {
                    sold += s.amount;
                }
                long target = t.optLong("TARGET"), done = (long) sold, left = Math.max(target - done, 0);
                return obj("STATUS", "Y", "TARGET", "" + target, "ACHIEVED", "" + done, "ACHIEVEDPER",
                        "" + done * 100 / Math.max(target, 1), "BALANCE", "" + left, "BALANCEPER", "" + left * 100 / Math.max(target, 1));
            }
        }
        return obj("STATUS", "N", "TARGET", "0", "ACHIEVED", "0", "ACHIEVEDPER", "0", "BALANCE", "0", "BALANCEPER", "0");
    }

    /** The employee's sold items from..to (ddMMyyyy, inclusive): seed misSales and the sales the app saved, less returns. */
    static List<Sale> sales(Backend b, String emp, String from, String to) throws Exception {
        return sales(b, emp, from, to, b.rows("caa_returnBoseSales.action"));
    }

    static List<Sale> sales(Backend b, String emp, String from, String to, List<Map<String, String>> returns) throws Exception {
        List<Sale> all = new ArrayList<>();
        for (JSONObject inv : seed(b, "misSales", "EMPID", emp)) {
            JSONArray items = inv.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                all.add(sale(inv.optString("INVOICENO"), inv.optString("CUSTOMERNAME"), inv.optString("CUSTOMERNO"),
                        it.optString("PRODUCTNAME"), it.optString("CATEGORY"), it.optString("IMEI1"), it.optString("IMEI2"),
                        it.optString("SRNO"), DAY.parse(HomeEndpoints.day(inv.optInt("DAYSAGO"), inv.optInt("MONTHSAGO"), "ddMMyyyy")), it.optDouble("QTY"), it.optDouble("AMOUNT")));
            }
        }
        for (Backend.Req r : b.received("caa_saveBoseSales.action")) {
            JSONArray items = r.p("EMPID").equalsIgnoreCase(emp) ? new JSONArray(r.p("items")) : new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                all.add(sale(r.p("INVOICENO"), r.p("CUSTOMERNAME"), r.p("CUSTOMERNO"), it.optString("PRODUCTNAME"),
                        it.optString("CATEGORY"), "", "", r.time + "-" + i, new Date(r.time), it.optDouble("QTY"), it.optDouble("AMOUNT")));
            }
        }
        for (Backend.Req r : b.received("opcaa_savePIMSales.action")) {
            JSONArray items = r.p("empId").equalsIgnoreCase(emp) ? new JSONArray(r.p("items")) : new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                all.add(sale(r.p("invoiceNo"), r.p("customerName"), r.p("customerNo"), it.optString("modelName"),
                        it.optString("series"), it.optString("imei1"), it.optString("imei2"), r.time + "-" + i, new Date(r.time),
                        it.optDouble("qty", 1), it.optDouble("amount")));
            }
        }
        List<Sale> list = new ArrayList<>();
        String first = key(DAY.parse(from)), last = key(DAY.parse(to));
        for (Sale s : all) {
            if (key(s.day).compareTo(first) >= 0 && key(s.day).compareTo(last) <= 0
                    && HomeEndpoints.last(returns, "EMPID", emp, "SRNO", s.srno) == null) {
                list.add(s);
            }
        }
        return list;
    }

    private static Sale sale(String invoice, String customer, String customerNo, String product, String category,
                             String imei1, String imei2, String srno, Date day, double qty, double amount) {
        Sale s = new Sale();
        s.invoice = invoice;
        s.customer = customer;
        s.customerNo = customerNo;
        s.product = product;
        s.category = category;
        s.imei1 = imei1;
        s.imei2 = imei2;
        s.srno = srno;
        s.day = day;
        s.qty = Double.isNaN(qty) ? 0 : qty;
        s.amount = Double.isNaN(amount) ? 0 : amount;
        return s;
    }

    /**
     * The employee's days from..to (ddMMyyyy keys, in date order) as {type, in, out, work hours}: seed misAttendance,
     * then the punches the app sent.
     */
    static Map<String, String[]> days(Backend b, String emp, String from, String to) throws Exception {
        Map<String, String[]> days = new TreeMap<>((x, y) -> (x.substring(4) + x.substring(2, 4) + x.substring(0, 2))
                .compareTo(y.substring(4) + y.substring(2, 4) + y.substring(0, 2)));
        for (JSONObject d : seed(b, "misAttendance", "EMPID", emp)) {
            days.put(HomeEndpoints.day(d.optInt("DAYSAGO"), 0, "ddMMyyyy"), new String[]{d.optString("TYPE"),
                    d.optString("IN"), d.optString("OUT"), d.optString("WORK")});
        }
        String[] types = {"leave", "Leave", "weekoff", "Week Off", "holiday", "Holiday", "marketclose", "Market close", "training", "Training"};
        Map<String, Long> in = new LinkedHashMap<>();
        for (Backend.Req r : punches(b, emp)) {
            String day = DAY.format(new Date(r.time)), type = r.p("ATTENDANCETYPE");
            String[] a = days.get(day);
            if (type.equals("checkin") && !in.containsKey(day)) {
                days.put(day, new String[]{"Present", HM.format(new Date(r.time)), "", "0.0"});
                in.put(day, r.time);
            } else if (type.equals("checkout") && a != null && a[0].equals("Present")) {
                a[2] = HM.format(new Date(r.time));
                a[3] = String.format(Locale.US, "%.1f", (r.time - in.getOrDefault(day, r.time)) / 3600000.0);
            }
            for (int i = 0; i < types.length; i += 2) {
                if (types[i].equals(type)) {
                    days.put(day, new String[]{types[i + 1], "", "", "0"});
                }
            }
        }
        Map<String, String[]> range = new LinkedHashMap<>();
        String first = key(DAY.parse(from)), last = key(DAY.parse(to));
        for (Map.Entry<String, String[]> d : days.entrySet()) {
            String k = key(DAY.parse(d.getKey()));
            if (k.compareTo(first) >= 0 && k.compareTo(last) <= 0) {
                range.put(d.getKey(), d.getValue());
            }
        }
        return range;
    }

    /** The attendance punches the app sent for the employee, in order. */
    static List<Backend.Req> punches(Backend b, String emp) {
        List<Backend.Req> list = new ArrayList<>();
        for (Backend.Req r : b.received("caa_addAttendance.action")) {
            if (r.p("EMPID").equalsIgnoreCase(emp)) {
                list.add(r);
            }
        }
        return list;
    }

    static String key(Date d) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(d);
    }

    static String dashed(String ddMMyyyy) {
        return ddMMyyyy.substring(0, 2) + "-" + ddMMyyyy.substring(2, 4) + "-" + ddMMyyyy.substring(4);
    }

    static String num(double d) {
        return d == Math.rint(d) ? "" + (long) d : "" + d;
    }
}
