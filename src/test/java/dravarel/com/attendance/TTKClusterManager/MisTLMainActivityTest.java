/*
 * Opens the team lead MIS as M161 and walks the sales tab and the attendance tab. On each tab it
 * checks today's expandable list, then moves the ViewPager to page 2, the monthly page, and checks
 * which date ranges were requested from caa_listPTRMIS. sent() filters those recorded requests by
 * MISTYPE: "1" is checked after the sales pages and "2" after the attendance pages. It joins their
 * FROMDATE-TODATE pairs so the month and week ranges can each be found in one string. Each test
 * ends by picking a to-date with offset 60, waiting for the no-data toast, and checking that the
 * monthly rows already shown still expand.
 */
package dravarel.com.attendance.TTKClusterManager;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.MISPackage.MisSteps.day;
import static dravarel.com.attendance.MISPackage.MisSteps.menu;
import static dravarel.com.attendance.MISPackage.MisSteps.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLMainActivity;
import stub.Backend;

/** A team lead's MIS (client 160): the team's sales and attendance today, this week and this month, and calling a member. */
@RunWith(RobolectricTestRunner.class)
public class MisTLMainActivityTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void teamSalesTodayWeeklyMonthlyAndCallingAMember() throws Exception {
        // menu() opens the MIS from the home screen returned by login and returns the activity it
        // starts.
        Activity mis = menu(host, host.login("M161", "passm161"), R.id.cluster_manager_mis_ripple_layout);
        assertTrue(mis instanceof MisTLMainActivity);
        ExpandableListView today = mis.findViewById(R.id.mis_tl_sales_today_expenadablelist);
        // The wait ends once a member's name appears, which shows that today's team list has
        // loaded.
        host.until(() -> texts(today).contains("Pooja Nair"));
        // The total invoice count is a separate text view above the list.
        assertTrue(texts(mis.findViewById(R.id.mis_isd_today_total_invoices)).contains("Total sale = 3"));
        today.expandGroup(0);
        host.idle();
        assertTrue(texts(today), texts(today).contains("1 Sales"));

        // CALL_PHONE is granted before the tap because the test expects the ACTION_CALL intent to
        // be started directly.
        shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
        today.getChildAt(0).findViewById(R.id.mis_tl_sales_recycler_content_call_imagview).performClick();
        Intent call = shadowOf(host.app).getNextStartedActivity();
        // Action and data are joined so one assert checks both the call action and the member's
        // tel: number.
        assertEquals(Intent.ACTION_CALL + " tel:9810000160", call.getAction() + " " + call.getData());

        ((ViewPager) mis.findViewById(R.id.mis_tl_fis_sales_viewpager)).setCurrentItem(2, false);
        // The monthly list is looked up again on each poll and checked for null first, since it
        // may not exist until the pager has moved to page 2.
        host.until(() -> mis.findViewById(R.id.mis_tl_sales_monthly_expenadablelist) != null
                && texts(mis.findViewById(R.id.mis_tl_sales_monthly_expenadablelist)).contains("Sunil Verma"));
        // Ranges from day(30) to day(0) and from day(6) to day(0) must both appear among the sales
        // requests of type "1".
        assertTrue(sent("1").contains(day(30) + "-" + day(0)));
        assertTrue(sent("1").contains(day(6) + "-" + day(0)));

        // a range with no sales leaves the month shown, and its rows still open
        ExpandableListView monthly = mis.findViewById(R.id.mis_tl_sales_monthly_expenadablelist);
        pickDate(mis.findViewById(R.id.mis_isd_monthly_to_date_textview), 60);
        // showedToast matches any toast shown so far, not only the latest one.
        host.until(() -> ShadowToast.showedToast("Something went wrong"));
        monthly.expandGroup(0);
        host.idle();
        // An empty answer must not clear the groups already listed, so group 0 can still be
        // expanded.
        assertTrue(monthly.isGroupExpanded(0));
    }

    @Test
    public void teamAttendanceTodayWeeklyAndMonthly() throws Exception {
        Activity mis = menu(host, host.login("M161", "passm161"), R.id.cluster_manager_mis_ripple_layout);
        // The second upper tab switches the screen to the attendance pager.
        mis.findViewById(R.id.upper_tab_layout_second_linear_layout).performClick();
        host.idle();
        ExpandableListView today = mis.findViewById(R.id.mis_tl_today_att_expenadablelist);
        host.until(() -> texts(today).contains("Pooja Nair"));
        today.expandGroup(0);
        host.idle();
        // The today-attendance child rows show the in-time.
        assertTrue(texts(today), texts(today).contains("09:30"));

        ((ViewPager) mis.findViewById(R.id.mis_tl_attendance_viewpager)).setCurrentItem(2, false);
        host.until(() -> ShadowToast.showedToast("Monthly attendance is found"));
        // The attendance pages use type "2", with the same two ranges as sales.
        assertTrue(sent("2").contains(day(30) + "-" + day(0)));
        assertTrue(sent("2").contains(day(6) + "-" + day(0)));

        // a range with no attendance leaves the month shown, and its rows still open
        ExpandableListView monthly = mis.findViewById(R.id.mis_tl_monthly_att_expenadablelist);
        pickDate(mis.findViewById(R.id.mis_isd_attendeance_monthly_to_date_textview), 60);
        host.until(() -> ShadowToast.showedToast("No any attendance is found"));
        monthly.expandGroup(0);
        host.idle();
        assertTrue(monthly.isGroupExpanded(0));
    }

    /** The ranges the screens asked caa_listPTRMIS for, of one MISTYPE. */
    private String sent(String type) {
        // Each pair is written as FROMDATE-TODATE followed by a space. For example, requests A→B
        // and C→D give "A-B C-D ", and the callers check this string with contains().
        StringBuilder out = new StringBuilder();
        for (Backend.Req r : host.backend.received("caa_listPTRMIS.action")) {
            if (r.p("MISTYPE").equals(type)) {
                out.append(r.p("FROMDATE")).append('-').append(r.p("TODATE")).append(' ');
            }
        }
        return out.toString();
    }
}
