/*
 * Runs the MIS screen for ISD M160, reached from the same drawer entry, against the stub backend.
 * The invoice tests read the Today list and a date-range list whose from date is set with
 * pickDate. The attendance tests open the second upper tab, check the present count and the rows,
 * and check that a range loading mid-change or a recreated screen leaves the app running. One test
 * posts a sale to the stub's save URL first; another replaces the list endpoint and restores it in
 * finally.
 */
package dravarel.com.attendance.MISPackage;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.MISPackage.MisSteps.day;
import static dravarel.com.attendance.MISPackage.MisSteps.menu;
import static dravarel.com.attendance.MISPackage.MisSteps.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import stub.Backend;

/** The ISD's own MIS (client 160): invoices today and over a date range, attendance with the month's counts. */
@RunWith(RobolectricTestRunner.class)
public class MisIsdActivityTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void invoicesTodayAndForAChosenRange() throws Exception {
        Activity mis = menu(host, host.login("M160", "passm160"), R.id.drawer_bose_mis_textview);
        assertTrue(mis instanceof MisIsdActivity);
        // getRootView widens the search to the whole window, so texts sees every row and label.
        View today = mis.findViewById(R.id.mis_isd_invoice_today_recyclerview).getRootView();
        host.until(() -> texts(today).contains("Invoice No : INV-601"));
        assertEquals("Total Invoices : 1", text(mis, R.id.mis_isd_invoice_today_total_invoices));
        assertEquals("₹ 30000.00", text(mis, R.id.mis_isd_invoice_today_total_price));
        // The invoice's IMEIs are listed space-separated, followed by the model in parentheses.
        assertTrue(texts(today).contains("351111111111111 351111111111112(Nord 3)"));

        // a wider range first: its invoices' IMEIs stay off the next range's invoices
        pickDate(mis.findViewById(R.id.mis_isd_invoice_monthly_from_date_textview), 55);
        // The 55-day range lists 3 invoices. The next pick, 45 days back, lists 2, and that list
        // must not keep the IMEI 355555555555551 from the wider range.
        host.until(() -> "Total Invoices : 3".equals(text(mis, R.id.mis_isd_invoice_monthly_total_invoices)));
        pickDate(mis.findViewById(R.id.mis_isd_invoice_monthly_from_date_textview), 45);
        host.until(() -> "Total Invoices : 2".equals(text(mis, R.id.mis_isd_invoice_monthly_total_invoices)));
        View range = mis.findViewById(R.id.mis_isd_invoice_monthly_recyclerview);
        host.until(() -> texts(range).contains("351111111111111 351111111111112(Nord 3)"));
        // The list's texts are the assertion message, so a failure shows what was on screen.
        assertFalse(texts(range), texts(range).contains("355555555555551"));
        assertEquals("₹ 85000.00", text(mis, R.id.mis_isd_invoice_monthly_total_price));
        List<Backend.Req> sent = host.backend.received("opcaa_listMIS.action");
        Backend.Req last = sent.get(sent.size() - 1);
        // from is the date that pickDate set 45 days back, to is today, and mistype is 1 for this
        // request.
        assertEquals(day(45) + day(0) + "1", last.p("from") + last.p("to") + last.p("mistype"));
    }

    @Test
    public void rangeTotalWithPaiseShowsTwoDecimals() throws Exception {
        // a sale of today with paise, as the sales screen saves it
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(new dravarel.com.attendance.Host.HostFile().fisPIMSalesSave()).openConnection();
        // The sale is posted form-encoded for M160 to the URL HostFile gives for sales saves, with
        // the items array as URL-encoded JSON; 200 means the stub accepted it.
        c.setDoOutput(true);
        c.getOutputStream().write(("empId=M160&invoiceNo=OP-77&customerName=Ira&customerNo=9899000009&items="
                + java.net.URLEncoder.encode("[{\"modelName\":\"Nord CE\",\"series\":\"Nord\",\"qty\":\"1\",\"amount\":\"1250.25\"}]", "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());

        Activity mis = menu(host, host.login("M160", "passm160"), R.id.drawer_bose_mis_textview);
        // The default range now holds INV-601 and the new sale: 30000.00 plus 1250.25 gives
        // 31250.25, with the paise kept.
        host.until(() -> "Total Invoices : 2".equals(text(mis, R.id.mis_isd_invoice_monthly_total_invoices)));
        assertEquals("₹ 31250.25", text(mis, R.id.mis_isd_invoice_monthly_total_price));
    }

    @Test
    public void attendanceForARangeWithTheMonthsCounts() throws Exception {
        Activity mis = menu(host, host.login("M160", "passm160"), R.id.drawer_bose_mis_textview);
        // The second upper tab opens attendance for the default range.
        mis.findViewById(R.id.upper_tab_layout_second_linear_layout).performClick();
        host.until(() -> "1".equals(text(mis, R.id.attd_summary_present_value_textview)));
        View list = mis.findViewById(R.id.mis_isd_attendeance_monthly_recyclerview);
        host.until(() -> texts(list).contains("In-time : 09:30"));
        // Week Off appears only once the range is widened to 42 days back, which yields three
        // rows.
        assertFalse(texts(list).contains("Week Off"));

        pickDate(mis.findViewById(R.id.mis_isd_attendeance_monthly_from_date_textview), 42);
        host.until(() -> texts(list).contains("Week Off"));
        assertEquals(3, ((RecyclerView) list).getAdapter().getItemCount());
    }

    @Test
    public void anotherDateLeavesTheShownRowsWithTheirList() throws Exception {
        Activity mis = menu(host, host.login("M160", "passm160"), R.id.drawer_bose_mis_textview);
        mis.findViewById(R.id.upper_tab_layout_second_linear_layout).performClick();
        host.until(() -> mis.findViewById(R.id.mis_isd_attendeance_monthly_recyclerview) != null);
        RecyclerView list = mis.findViewById(R.id.mis_isd_attendeance_monthly_recyclerview);
        host.until(() -> texts(list).contains("In-time : 09:30"));
        // The adapter on screen before the new range is kept, to check that its row count stays
        // put while the new range loads.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        int rows = shown.getItemCount();

        // while the new range loads, the rows on screen keep the list their adapter reads
        pickDate(mis.findViewById(R.id.mis_isd_attendeance_monthly_from_date_textview), 42);
        host.idle();
        assertEquals(rows, shown.getItemCount());
        host.until(() -> texts(list).contains("Week Off"));
        // Once the load finishes, the list's current adapter holds the three rows of the wider
        // range.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void attendanceTurnedWhileItLoads() throws Exception {
        Activity mis = menu(host, host.login("M160", "passm160"), R.id.drawer_bose_mis_textview);
        // a range with no attendance, answered a second after it is asked for
        Backend.Endpoint lists = host.backend.on("opcaa_listMIS.action", r -> {
            Thread.sleep(1000);
            return Backend.obj("status", "N");
        });
        try {
            mis.findViewById(R.id.upper_tab_layout_second_linear_layout).performClick();
            host.until(() -> mis.findViewById(R.id.mis_isd_attendeance_monthly_recyclerview) != null);
            // the phone is turned while the list loads: the answer reaches the screen turned away, and the app goes on
            mis.recreate();
            // 1.5 s outlasts the 1 s delay, so the answer lands after recreate; the test passes if
            // nothing fails during that time.
            Thread.sleep(1500);
            host.quiet();
        } finally {
            host.backend.on("opcaa_listMIS.action", lists);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
