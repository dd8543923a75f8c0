// Part of the backend stand-in (see Backend.java): sales, stock and product display. Products, brands, categories,
// models, series and stock are seed data (seed/sales.json); every sale, stock entry and display sent is kept, so the
// lists, counts and totals come from what was entered.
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

import static stub.Backend.obj;

class SalesEndpoints {
    static final SimpleDateFormat DATE = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    static void register(Backend b) {
        // Park Avenue / Prestige stock entry and its MIS
        b.on("caa_listBrand.action", r -> list(b, "stockProducts", r, "BRAND", "status", "listBrand", "CLIENTID"));
        b.on("caa_listSKUCategory.action", r -> list(b, "stockProducts", r, "CATEGORY", "status", "listSKUCategory", "CLIENTID", "BRAND"));
        b.on("caa_listSKUName.action", r -> list(b, "stockProducts", r, "SKUNAME", "status", "listSKUName", "CLIENTID", "BRAND", "CATEGORY"));
        b.on("caa_listSKUNamewrtBrand.action", r -> list(b, "stockProducts", r, "SKUNAME", "status", "listSKUName", "CLIENTID", "BRAND"));
        b.on("caa_listProductClose.action", r -> {
            JSONObject last = null;
            for (JSONObject e : stock(b)) {
                if (e.optString("EMPID").equals(r.p("EMPID")) && e.optString("BRAND").equals(r.p("BRAND"))
                        && e.optString("SKU").equals(r.p("SKU")) && e.optString("PRODUCTCATEGORY").equals(r.p("CATEGORY"))) {
                    last = e;
                }
            }
            return last == null ? obj("status", "N", "OPENING", "0") : obj("status", "Y", "OPENING", last.optString("CLOSING"));
        });
        b.on("caa_saveStock.action", r -> obj("msg", b.employee(r.p("EMPID")) == null || r.p("SKU").isEmpty() ? "Fail" : "Success"));
        b.on("caa_listStock.action", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject e : stock(b)) {
                if (e.optString("EMPID").equals(r.p("EMPID")) && e.optString("CLIENTID").equals(r.p("CLIENTID"))) {
                    rows.put(obj("BRAND", e.optString("BRAND"), "PRODUCTCATEGORY", e.optString("PRODUCTCATEGORY"), "SKU", e.optString("SKU"),
                            "OPENING", e.optString("OPENING"), "INWARD", e.optString("INWARD"), "CLOSING", e.optString("CLOSING"),
                            "Damaged", e.optString("DAMAGE"), "Pilfrage", e.optString("PILFRAGE"), "Transfer", e.optString("TRANSFER"),
                            "SALES", e.optString("SALES"), "SALESDATE", e.optString("SALESDATE")));
                }
            }
            return obj("status", rows.length() > 0 ? "Y" : "N", "listStock", rows);
        });

        // Bose-type products: categories and models with their prices, and the sales bill
        b.on("caa_bose_listCategory.action", r -> list(b, "products", r, "CATEGORY", "STATUS", "bose_listCategory", "CLIENTID"));
        b.on("caa_bose_listProduct.action", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject p : seed(b, "products")) {
                if (p.optString("CLIENTID").equals(r.p("CLIENTID")) && p.optString("CATEGORY").equals(r.p("CATEGORY"))) {
                    rows.put(obj("PRODUCTNAME", p.optString("PRODUCTNAME"), "PRICE", p.optString("PRICE")));
                }
            }
            return obj("STATUS", rows.length() > 0 ? "Y" : "N", "bose_listProduct", rows);
        });
        b.on("caa_saveBoseSales.action", r -> obj("MSG", sale(b, r, "EMPID") ? "Success" : "Fail"));

        // Product display per store
        b.on("caa_listSKUDisplay.action", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject d : displays(b).values()) {
                if (d.optString("CLIENTID").equals(r.p("CLIENTID")) && d.optString("DEALERID").equals(r.p("DEALERID"))) {
                    rows.put(obj("SRNO", d.optString("SRNO"), "EMPID", d.optString("EMPID"), "PRODUCTNAME", d.optString("PRODUCTNAME"),
                            "QTY", d.optString("QTY"), "CATEGORY", category(b, d), "LASTUPDATEDDATE", d.optString("LASTUPDATEDDATE")));
                }
            }
            return obj("status", "Y", "listSKUDisplay", rows);
        });
        b.on("caa_saveSKUDisplay.action", r -> obj("msg", b.employee(r.p("EMPID")) == null || r.p("PRODUCTNAME").isEmpty()
                || (!r.p("SRNO").isEmpty() && !displays(b).containsKey(r.p("SRNO"))) ? "Fail" : "Success"));
        b.on("caa_delSKUDisplay.action", r -> {
            List<Map<String, String>> before = b.rows("caa_delSKUDisplay.action");
            before.remove(before.size() - 1);
            return obj("msg", displays(b, before).containsKey(r.p("SRNO")) ? "Success" : "Fail");
        });

        // Mobile (PIM) stock: models and series, inward, outward, IMEI look-up, sales
        b.on("opcaa_listPIMSeries.action", r -> list(b, "pimModels", r, "series", "status", "listPIMSeries", "clientId"));
        b.on("opcaa_listPIMModel.action", r -> r.p("series").isEmpty()
                ? list(b, "pimModels", r, "modelName", "status", "listPIMModel", "clientId")
                : list(b, "pimModels", r, "modelName", "status", "listPIMModel", "clientId", "series"));
        b.on("opcaa_getIMEIinStock.action", r -> {
            for (JSONObject s : pimStock(b)) {
                if (s.optString("clientId").equals(r.p("clientId")) && s.optString("imei1").equals(r.p("imei1"))) {
                    JSONObject model = pimModel(b, s);
                    return obj("status", "Y", "isSold", "N", "modelName", s.optString("modelName"),
                            "price", model.optString("price"), "category", model.optString("series"));
                }
            }
            return obj("status", "N");
        });
        b.on("opcaa_savePIMPurchase.action", r -> obj("msg", pimOk(b, r) ? "Success" : "Fail"));
        b.on("opcaa_savePIMOutPurchase.action", r -> obj("msg", pimOk(b, r) && !r.p("remarks").isEmpty() ? "Success" : "Fail"));
        b.on("opcaa_savePIMSales.action", r -> obj("msg", sale(b, r, "empId") ? "Success" : "Fail"));
        b.on("opcaa_listPIMModelCount.action", r -> counts(pimStock(b), r));
        b.on("opcaa_listPIMOutModelCount.action", r -> counts(outward(b), r));
        b.on("opcaa_listPIMModelIMEI.action", r -> imeis(pimStock(b), r));
        b.on("opcaa_listPIMOutModelIMEI.action", r -> imeis(outward(b), r));

        // ZestMoney loan referrals and their totals
        b.on("caa_saveZestSales.action", r -> obj("MSG", b.employee(r.p("EMPID")) == null || r.p("CUSTOMERNAME").isEmpty()
                || r.p("APPROVEDLOAN").isEmpty() ? "Fail" : "Success"));
        b.on("caa_listZestSales.action", r -> {
            List<JSONObject> loans = new ArrayList<>();
            for (JSONObject z : seed(b, "zestSales")) {
                loans.add(dated(new JSONObject(z.toString()), z.optInt("DAYSAGO"), "DATE"));
            }
            for (Backend.Req s : b.received("caa_saveZestSales.action")) {
                if (b.employee(s.p("EMPID")) != null && !s.p("CUSTOMERNAME").isEmpty() && !s.p("APPROVEDLOAN").isEmpty()) {
                    loans.add(new JSONObject(s.params).put("DATE", DATE.format(new Date(s.time))));
                }
            }
            String today = DATE.format(new Date());
            JSONArray rows = new JSONArray();
            for (String category : new String[]{"Today", "This Month", "All"}) {
                double amount = 0;
                int count = 0;
                for (JSONObject l : loans) {
                    String date = l.optString("DATE");
                    boolean in = category.equals("All") || (category.equals("Today") ? date.equals(today) : date.substring(3).equals(today.substring(3)));
                    if (in && l.optString("EMPID").equals(r.p("EMPID")) && l.optString("CLIENTID").equals(r.p("CLIENTID"))) {
                        amount += Double.parseDouble(l.optString("APPROVEDLOAN"));
                        count++;
                    }
                }
                rows.put(obj("category", category, "LoanAmount", String.format(Locale.US, "%.0f", amount), "LoanCount", String.valueOf(count)));
            }
            return obj("STATUS", "Y", "listZestSales", rows);
        });
    }

    static List<JSONObject> seed(Backend b, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = b.seed.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    static JSONObject dated(JSONObject o, int daysAgo, String key) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return o.put(key, DATE.format(c.getTime()));
    }

    /** The distinct values of one field of the seed rows whose match fields equal the request's params. */
    static JSONObject list(Backend b, String seedKey, Backend.Req r, String field, String statusKey, String listKey, String... match) {
        JSONArray rows = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject row : seed(b, seedKey)) {
            boolean ok = true;
            for (String m : match) {
                ok &= row.optString(m).equals(r.p(m));
            }
            if (ok && !row.optString(field).isEmpty() && !seen.contains(row.optString(field))) {
                seen.add(row.optString(field));
                rows.put(obj(field, row.optString(field)));
            }
        }
        return obj(statusKey, rows.length() > 0 ? "Y" : "N", listKey, rows);
    }

    /** Seed stock entries and the saved ones, oldest first. */
    static List<JSONObject> stock(Backend b) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : seed(b, "stockEntries")) {
            list.add(dated(new JSONObject(e.toString()), e.optInt("DAYSAGO"), "SALESDATE"));
        }
        for (Backend.Req r : b.received("caa_saveStock.action")) {
            if (b.employee(r.p("EMPID")) != null && !r.p("SKU").isEmpty()) {
                list.add(new JSONObject(r.params).put("SALESDATE", DATE.format(new Date(r.time))));
            }
        }
        return list;
    }

    static boolean sale(Backend b, Backend.Req r, String empKey) throws Exception {
        return b.employee(r.p(empKey)) != null && new JSONArray(r.p("items").isEmpty() ? "[]" : r.p("items")).length() > 0;
    }

    /** Display rows by SRNO: the seed ones, then each save (a new row, or a new quantity for SRNO), less the deleted. */
    static Map<String, JSONObject> displays(Backend b) throws Exception {
        return displays(b, b.rows("caa_delSKUDisplay.action"));
    }

    static Map<String, JSONObject> displays(Backend b, List<Map<String, String>> deletes) throws Exception {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject d : seed(b, "skuDisplays")) {
            rows.put(d.optString("SRNO"), dated(new JSONObject(d.toString()), d.optInt("DAYSAGO"), "LASTUPDATEDDATE"));
        }
        List<Backend.Req> saves = b.received("caa_saveSKUDisplay.action");
        for (int i = 0; i < saves.size(); i++) {
            Backend.Req s = saves.get(i);
            String date = DATE.format(new Date(s.time));
            if (b.employee(s.p("EMPID")) == null || s.p("PRODUCTNAME").isEmpty()) {
                continue;
            }
            if (s.p("SRNO").isEmpty()) {
                rows.put(String.valueOf(1000 + i), new JSONObject(s.params).put("SRNO", String.valueOf(1000 + i)).put("LASTUPDATEDDATE", date));
            } else if (rows.containsKey(s.p("SRNO"))) {
                rows.get(s.p("SRNO")).put("QTY", s.p("QTY")).put("LASTUPDATEDDATE", date);
            }
        }
        for (Map<String, String> d : deletes) {
            rows.remove(d.get("SRNO"));
        }
        return rows;
    }

    static String category(Backend b, JSONObject display) {
        for (JSONObject p : seed(b, "products")) {
            if (p.optString("CLIENTID").equals(display.optString("CLIENTID")) && p.optString("PRODUCTNAME").equals(display.optString("PRODUCTNAME"))) {
                return p.optString("CATEGORY");
            }
        }
        return "";
    }

    static boolean pimOk(Backend b, Backend.Req r) {
        return b.employee(r.p("empId")) != null && r.p("imei1").length() >= 15 && !r.p("modelName").isEmpty();
    }

    /** Phones in stock: the seed ones and the inward saved, less those sent outward or sold. */
    static List<JSONObject> pimStock(Backend b) {
        List<JSONObject> list = new ArrayList<>(seed(b, "pimStock"));
        for (Backend.Req r : b.received("opcaa_savePIMPurchase.action")) {
            if (pimOk(b, r) && !has(list, r.p("imei1"))) {
                list.add(new JSONObject(r.params));
            }
        }
        List<String> gone = new ArrayList<>();
        for (JSONObject o : outward(b)) {
            gone.add(o.optString("imei1"));
        }
        for (Backend.Req r : b.received("opcaa_savePIMSales.action")) {
            try {
                JSONArray items = new JSONArray(r.p("items").isEmpty() ? "[]" : r.p("items"));
                for (int i = 0; i < items.length(); i++) {
                    gone.add(items.getJSONObject(i).optString("imei1"));
                }
            } catch (Exception ignored) {
            }
        }
        List<JSONObject> left = new ArrayList<>();
        for (JSONObject s : list) {
            if (!gone.contains(s.optString("imei1"))) {
                left.add(s);
            }
        }
        return left;
    }

    static boolean has(List<JSONObject> list, String imei) {
        for (JSONObject s : list) {
            if (s.optString("imei1").equals(imei)) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> outward(Backend b) {
        List<JSONObject> list = new ArrayList<>();
        for (Backend.Req r : b.received("opcaa_savePIMOutPurchase.action")) {
            if (pimOk(b, r) && !r.p("remarks").isEmpty() && !has(list, r.p("imei1"))) {
                list.add(new JSONObject(r.params));
            }
        }
        return list;
    }

    static JSONObject pimModel(Backend b, JSONObject item) {
        for (JSONObject m : seed(b, "pimModels")) {
            if (m.optString("clientId").equals(item.optString("clientId")) && m.optString("modelName").equals(item.optString("modelName"))) {
                return m;
            }
        }
        return new JSONObject();
    }

    static boolean mine(JSONObject item, Backend.Req r) {
        return item.optString("clientId").equals(r.p("clientId")) && item.optString("empId").equals(r.p("empId"));
    }

    static JSONObject counts(List<JSONObject> items, Backend.Req r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject s : items) {
            if (mine(s, r)) {
                counts.merge(s.optString("modelName"), 1, Integer::sum);
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            rows.put(obj("modelName", c.getKey(), "qty", String.valueOf(c.getValue())));
        }
        return obj("status", rows.length() > 0 ? "Y" : "N", "listPIMModelCount", rows);
    }

    static JSONObject imeis(List<JSONObject> items, Backend.Req r) {
        JSONArray rows = new JSONArray();
        for (JSONObject s : items) {
            if (mine(s, r) && s.optString("modelName").equals(r.p("modelName"))) {
                rows.put(obj("modelName", s.optString("modelName"), "imei1", s.optString("imei1"), "imei2", s.optString("imei2")));
            }
        }
        return obj("status", rows.length() > 0 ? "Y" : "N", "listPIMModelIMEI", rows);
    }
}
