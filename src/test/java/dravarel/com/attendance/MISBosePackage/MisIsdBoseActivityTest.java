/*
 * Exercises the MIS screen for clients 196 and 194 through the drawer, reading totals and invoice
 * lists while the stub backend answers. The month spinner drives the target totals on every tab.
 * The list requests follow the tab: Today, Weekly with a seven-day range, and Monthly with the
 * month picked or, for client 194, a chosen from date. Returns go through returnFirstRow and a
 * confirmation dialog. One test replaces the return endpoint with a slow one to check that a
 * timed-out return is sent only once, and restores the endpoint afterwards.
 */
package dravarel.com.attendance.MISBosePackage;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.MISPackage.MisSteps.day;
import static dravarel.com.attendance.MISPackage.MisSteps.menu;
import static dravarel.com.attendance.MISPackage.MisSteps.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import stub.Backend;

/** Client 196's MIS: the month's target against sales, and the invoice lists today, this week and by month; client 194's by dates. */
@RunWith(RobolectricTestRunner.class)
public class MisIsdBoseActivityTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void monthTargetAgainstTheMonthsSales() throws Exception {
        Activity mis = menu(host, host.login("M196", "passm196"), R.id.drawer_bose_mis_textview);
        assertTrue(mis instanceof MisIsdBoseActivity);
        host.until(() -> text(mis, R.id.mis_total_target_value_textview).startsWith("₹100000.00"));
        // Percentages are of the target: 55000 of 100000 is 55%, leaving 45000, also 45%.
        assertEquals("₹55000 ( 55% )", text(mis, R.id.mis_total_target_achieved_value_textview));
        assertEquals("₹45000 ( 45% )", text(mis, R.id.mis_balance_value_textview));

        ((Spinner) mis.findViewById(R.id.mis_month_spinner)).setSelection(2);
        // Index 2 of the month spinner holds a month with a 90000 target, which the total must
        // switch to.
        host.until(() -> text(mis, R.id.mis_total_target_value_textview).startsWith("₹90000.00"));
        // 35000 of 90000 is 38.9%, shown as 38%, so the percentage is cut to a whole number rather
        // than rounded.
        assertEquals("₹35000 ( 38% )", text(mis, R.id.mis_total_target_achieved_value_textview));
    }

    @Test
    public void invoicesTodayThisWeekAndByMonth() throws Exception {
        Activity mis = menu(host, host.login("M196", "passm196"), R.id.drawer_bose_mis_textview);
        View frame = mis.findViewById(R.id.mis_report_frame_layout);
        host.until(() -> texts(frame).contains("Product : SoundLink Flex"));
        assertTrue(texts(frame).contains("Invoice No : INV-901"));

        mis.findViewById(R.id.tab_layout_weekly_main_layout).performClick();
        host.until(() -> texts(frame).contains("INV-901") && texts(frame).contains("30000"));
        // the seven days the headers show, today included
        List<Backend.Req> week = host.backend.received("caa_misInvoice.action");
        // Both dates of the latest request are joined so that one assertion compares them.
        assertEquals(day(6) + day(0), week.get(week.size() - 1).p("FROMDATE") + week.get(week.size() - 1).p("TODATE"));

        mis.findViewById(R.id.tab_layout_monthly_main_layout).performClick();
        host.until(() -> texts(frame).contains("Product : SoundLink Flex"));
        assertFalse(texts(frame).contains("INV-870"));
        ((Spinner) mis.findViewById(R.id.mis_month_spinner)).setSelection(2);
        host.until(() -> texts(frame).contains("Product : SoundLink Max"));
        host.quiet();
        // no progress dialog left over the list
        assertFalse(AppHost.waiting());
        assertFalse(texts(frame).contains("SoundLink Flex"));
        // Setting the day to 1 and stepping back one day gives the last day of the previous month.
        // From a 15 March date this is the last day of February, formatted ddMMyyyy as the
        // expected TODATE.
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.DATE, -1);
        List<Backend.Req> sent = host.backend.received("caa_misInvoice.action");
        assertEquals(new SimpleDateFormat("ddMMyyyy").format(last.getTime()), sent.get(sent.size() - 1).p("TODATE"));
        // the totals still follow the month chosen
        host.until(() -> text(mis, R.id.mis_total_target_value_textview).startsWith("₹90000.00"));

        // back on Today, a month picked reaches the totals alone
        mis.findViewById(R.id.tab_layout_today_main_layout).performClick();
        host.until(() -> texts(frame).contains("Product : SoundLink Flex")
                && text(mis, R.id.mis_total_target_value_textview).startsWith("₹100000.00"));
        // The count of invoice requests taken here must not grow after the month change: on Today
        // the spinner only reloads the totals.
        int lists = host.backend.received("caa_misInvoice.action").size();
        ((Spinner) mis.findViewById(R.id.mis_month_spinner)).setSelection(2);
        host.until(() -> text(mis, R.id.mis_total_target_value_textview).startsWith("₹90000.00"));
        assertEquals(lists, host.backend.received("caa_misInvoice.action").size());
    }

    @Test
    public void returningAnInvoicedItem() throws Exception {
        Activity first = menu(host, host.login("M196", "passm196"), R.id.drawer_bose_mis_textview);
        host.until(() -> texts(first.findViewById(R.id.mis_report_frame_layout)).contains("Product : SoundLink Flex"));
        // A second MIS screen is opened over the first, both listing the same item, so the item
        // can be returned from one and the return retried from the other.
        Activity second = menu(host, first, R.id.drawer_bose_mis_textview);
        host.until(() -> texts(second.findViewById(R.id.mis_report_frame_layout)).contains("Product : SoundLink Flex"));

        returnFirstRow(second);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Return Invoice", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(second::isFinishing);
        assertEquals("Product sucessfully returned ", ShadowToast.getTextOfLatestToast());
        Backend.Req sent = host.backend.received("caa_returnBoseSales.action").get(0);
        // SRNO and RETURNQTY are joined: serial S901, quantity 2.
        assertEquals("S901 2", sent.p("SRNO") + " " + sent.p("RETURNQTY"));

        // the first screen still lists the returned item: a second return is refused and its list stays usable
        returnFirstRow(first);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The backend refuses a repeat return of the same item with the generic error toast. The
        // screen stays, and its next return tap opens a new dialog.
        host.until(() -> "Something went wrong.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        returnFirstRow(first);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Activity again = menu(host, first, R.id.drawer_bose_mis_textview);
        // After the return, the achieved sales fall from 55000 to 25000, which is 25% of the
        // 100000 target, and the today list shows another item.
        host.until(() -> text(again, R.id.mis_total_target_achieved_value_textview).equals("₹25000 ( 25% )"));
        host.until(() -> texts(again.findViewById(R.id.mis_report_frame_layout)).contains("Product : QC Ultra"));
    }

    @Test
    public void client194ChoosesTheMonthlyInvoicesByDate() throws Exception {
        Activity mis = menu(host, host.login("S194", "pass194"), R.id.drawer_bose_mis_textview);
        Spinner months = mis.findViewById(R.id.mis_month_spinner);
        // Client 194's spinner is filled once its answer arrives, with two months.
        host.until(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        mis.findViewById(R.id.tab_layout_monthly_main_layout).performClick();
        View frame = mis.findViewById(R.id.mis_report_frame_layout);
        // The monthly tab for 194 shows the date row and no invoices until a from date is picked.
        host.until(() -> frame.findViewById(R.id.date_layout) != null && texts(frame).contains("No data found"));
        assertEquals(View.VISIBLE, frame.findViewById(R.id.date_layout).getVisibility());
        pickDate(frame.findViewById(R.id.mis_isd_invoice_monthly_from_date_textview), 45);
        host.until(() -> texts(frame).contains("Invoice No : INV-194"));
    }

    @Test
    public void aReturnTheServerAnswersLateIsSentOnce() throws Exception {
        Activity mis = menu(host, host.login("M196", "passm196"), R.id.drawer_bose_mis_textview);
        View frame = mis.findViewById(R.id.mis_report_frame_layout);
        host.until(() -> texts(frame).contains("Product : SoundLink Flex"));
        // each return is answered only after the app's 30 s wait
        Backend.Endpoint returns = host.backend.on("caa_returnBoseSales.action", r -> {
            Thread.sleep(31000);
            return Backend.obj("MSG", "Success");
        });
        try {
            returnFirstRow(mis);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After the tap, the sleep below lets most of the app's 30 s wait pass before until
            // starts polling for the timeout toast.
            host.idle();
            // the app waits 30 s for an answer
            Thread.sleep(25000);
            host.until(() -> "Timeout Error".equals(ShadowToast.getTextOfLatestToast()));
            host.quiet();
            // Exactly one request reached the backend, so the timed-out return was not sent again.
            assertEquals(1, host.backend.received("caa_returnBoseSales.action").size());

            mis.findViewById(R.id.tab_layout_monthly_main_layout).performClick();
            host.until(() -> frame.findViewById(R.id.mis_isd_invoice_monthly_recyclerview) != null && texts(frame).contains("Product : QC Ultra"));
            RecyclerView list = frame.findViewById(R.id.mis_isd_invoice_monthly_recyclerview);
            // The toast count taken here lets the wait below tell a new Timeout Error from the one
            // already shown.
            int toasts = ShadowToast.shownToastCount();
            list.getChildAt(0).findViewById(R.id.mis_isd_monthly_return_textview).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.idle();
            Thread.sleep(25000);
            // Either outcome passes: the screen finishing, or a fresh timeout toast.
            host.until(() -> mis.isFinishing() || ShadowToast.shownToastCount() > toasts && "Timeout Error".equals(ShadowToast.getTextOfLatestToast()));
            host.quiet();
            // The second return adds one request, making two in all.
            assertEquals(2, host.backend.received("caa_returnBoseSales.action").size());
        } finally {
            host.backend.on("caa_returnBoseSales.action", returns);
        }
    }

    /**
     * Taps the return control on the first laid-out row of the Today list, so the Today list must
     * have a row on screen.
     */
    static void returnFirstRow(Activity mis) {
        RecyclerView list = mis.findViewById(R.id.mis_report_frame_layout).findViewById(R.id.mis_isd_invoice_today_recyclerview);
        list.getChildAt(0).findViewById(R.id.mis_isd_today_return_textview).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
