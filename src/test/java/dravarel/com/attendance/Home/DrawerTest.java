/*
 * Drives the side menu of the logged-in home screen under Robolectric against the AppHost test
 * backend, one login per scenario. Each scenario logs in, waits for the month's attendance answer
 * and opens the drawer. It then either walks every visible entry and compares a text log of what
 * each click started, or clicks single entries and checks the dialog, intent or stored state that
 * follows. Screens.started() drains the queue of started activities, so each walk and each logout
 * empties it before the next step reads it. Logins within one test run one after another, each
 * ended by a confirmed logout.
 */
package dravarel.com.attendance.Home;

import static dravarel.com.attendance.Home.Screens.dialogWith;
import static dravarel.com.attendance.Home.Screens.nextIntent;
import static dravarel.com.attendance.Home.Screens.press;
import static dravarel.com.attendance.Home.Screens.shown;
import static dravarel.com.attendance.Home.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.FCM.MyFirebaseMessenging;
import dravarel.com.attendance.R;

/** The side menu: its header and entries per client group, the newsletter, the links and logout. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The order here fixes the order of lines in a walk log, and only entries visible to the
     * logged-in user produce a line. The newsletter entry is absent from this list and is checked
     * in its own test.
     */
    static final int[] ENTRIES = {R.id.drawer_attendance_textview, R.id.drawer_isd_textview, R.id.drawer_regularise_textview,
            R.id.drawer_travel_textview, R.id.regularizationBlueDart, R.id.claimMenuBlueDart, R.id.drawer_Vehicle_registration,
            R.id.drawer_bluedart_mis_textview, R.id.drawer_bluedart_assest_management_textview, R.id.freelancerMenu, R.id.pjp_menu,
            R.id.drawer_profile_textview, R.id.profile_ripple_layout, R.id.drawer_sales_textview, R.id.drawer_purchase_textview,
            R.id.drawer_outward_stock_textview, R.id.drawer_one_plus_display_tracker_textview, R.id.drawer_bose_competition_textview,
            R.id.sku_competition_ripple_layout, R.id.sku_display_textview, R.id.drawer_bose_mis_textview, R.id.target_and_ach_textview,
            R.id.drawer_isd_targ_textview, R.id.report_textview, R.id.cluster_manager_visit_attendance_validation_ripple_layout,
            R.id.cluster_manager_visit_tracker_ripple_layout, R.id.cluster_manager_mis_ripple_layout, R.id.drawer_notification_textview,
            R.id.drawer_leave_textview, R.id.drawer_referral_textview, R.id.drawer_resignation_textview, R.id.drawer_feedback_textview,
            R.id.drawer_mmconnect_textview, R.id.drawer_trrian_textview, R.id.drawer_contest_textview, R.id.drawer_update_textview,
            R.id.drawer_logout_textview};
    /**
     * Expected walk lines for the two link entries. Each click starts a VIEW intent with no
     * component, which started() records as action and data. The trailing newline lets them be
     * joined into a whole log.
     */
    static final String UPDATE = "update>android.intent.action.VIEW market://details?id=dravarel.com.attendance\n", TRRAIN = "trrian>android.intent.action.VIEW https://www.trrain.org\n";
    /**
     * A new host is built before each test by start().
     */
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /**
     * Logs in and returns the home screen with the drawer open. The wait accepts either outcome
     * because a user with no attendance this month gets only the toast and never a list adapter.
     */
    private Activity openDrawer(String id, String password) throws Exception {
        Activity home = host.login(id, password);
        // the month's list has come, so no answer arrives after a logout
        host.until(() -> ((RecyclerView) home.findViewById(R.id.home_recyclerview)).getAdapter() != null
                || "Sorry no attendance found".equals(ShadowToast.getTextOfLatestToast()));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opening without animation (false) and then idling runs the work the open posts before
        // the caller reads the drawer.
        host.idle();
        return home;
    }

    /**
     * Logs out through the confirmation dialog, then drains the started-activity queue so the
     * login screen the logout opens is not counted by the next walk.
     */
    private void logout(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.drawer_logout_textview).performClick();
        press(dialogWith(host, "Are you sure, you want to logout?"), Screens.YES);
        started();
    }

    /** Clicks each shown entry (the newsletter aside): "entry>what it started" per entry. */
    private String walk(Activity screen) {
        StringBuilder out = new StringBuilder();
        // Drains intents left from the login, so the first entry's line holds only what its own
        // click started.
        started();
        for (int id : ENTRIES) {
            View entry = screen.findViewById(id);
            // shown() checks the view and every ancestor, so an entry inside a hidden group is
            // skipped even when its own visibility is VISIBLE.
            if (shown(entry)) {
                entry.performClick();
                host.idle();
                // The resource name becomes the label: drawer_sales_textview gives sales, and
                // names without that prefix and suffix, such as the ripple layouts, stay whole. An
                // empty right side after > means the click started no activity.
                out.append(screen.getResources().getResourceEntryName(id).replace("drawer_", "").replace("_textview", ""))
                        .append('>').append(started()).append('\n');
            }
        }
        return out.toString();
    }

    private static String header(Activity screen) {
        // The split cuts at the first line starting with Attendance, Claim Status or Freelancer,
        // whichever entry group comes first in the drawer, and [0] keeps the header lines above
        // it.
        return AppHost.texts(screen.findViewById(R.id.drawerFragment)).split("\nAttendance|\nClaim Status|\nFreelancer")[0];
    }

    /**
     * Five logins from different client groups. Each asserts the visible entries in ENTRIES order
     * and the activity each one opened. The first and last also check the header, whose lines
     * differ between a login with dealer fields and one without.
     */
    @Test
    public void eachClientGroupSeesItsEntriesAndEachOpensItsScreen() throws Exception {
        Activity home = openDrawer("H160", "ph160");
        assertEquals("Employee ID: H160\nEmployee Name: Zoya Khan\nDealer Id: HD160\nDealer Name: Phone Palace\nDealer Address: 2 Mall Road", header(home));
        assertEquals("claimMenuBlueDart>ClainStatusActvity\nsales>BoseSalesForm\npurchase>MobileStockPurchase\none_plus_display_tracker>TrackerActivity\n"
                + "bose_competition>CompetationSalesNew\nbose_mis>MisIsdActivity\ntarget_and_ach>MisIsdBoseActivity\n"
                + "notification>NotificationScreen\nleave>LeaveFISActivity\nreferral>ReferralActivity\nresignation>Resignation\nmmconnect>\n" + UPDATE + "logout>\n", walk(home));
        logout(home);

        home = openDrawer("H160T", "ph160t");
        assertEquals("claimMenuBlueDart>ClainStatusActvity\ntarget_and_ach>MisIsdBoseActivity\nisd_targ>MISTargAchISd\n"
                + "cluster_manager_visit_attendance_validation_ripple_layout>FisAttendanceRegularisation\n"
                + "cluster_manager_visit_tracker_ripple_layout>TrackerPCS\ncluster_manager_mis_ripple_layout>MisTLMainActivity\n"
                + "notification>NotificationScreen\nleave>LeaveFISActivity\nreferral>ReferralActivity\nfeedback>AppKiAwaz\n" + UPDATE + "logout>\n", walk(home));
        logout(home);

        home = openDrawer("H146", "ph146");
        assertEquals("claimMenuBlueDart>ClainStatusActvity\nbluedart_assest_management>BlueDartAssetManagement\nsales>BoseSalesForm\n"
                + "purchase>MobileStockPurchase\noutward_stock>MobileStockPurchaseOutward\none_plus_display_tracker>TrackerActivity\n"
                + "report>ReportsWebV\nnotification>NotificationScreen\nreferral>ReferralActivity\nmmconnect>\n" + TRRAIN + UPDATE + "logout>\n", walk(home));
        logout(home);

        home = openDrawer("H5", "ph5");
        // For this client group the sales and MIS entries are visible yet start nothing, and
        // target_and_ach opens a different screen than for the first login.
        assertEquals("attendance>Attendance\nregularise>RegulariseAttendance\ntravel>TravelApproval\nclaimMenuBlueDart>ClainStatusActvity\n"
                + "bluedart_assest_management>BlueDartAssetManagement\nprofile>PCemployee\nsales>\npurchase>MobileStockPurchase\n"
                + "outward_stock>MobileStockPurchaseOutward\none_plus_display_tracker>TrackerActivity\nbose_competition>CompetationSalesNew\n"
                + "bose_mis>\ntarget_and_ach>TargetAndAchActivity\nnotification>NotificationScreen\nreferral>ReferralActivity\n"
                + "resignation>Resignation\nmmconnect>\n" + TRRAIN + UPDATE + "logout>\n", walk(home));
        logout(home);

        home = openDrawer("E229", "pass229");
        assertEquals("ID: E229\nName: Kiran Shah", header(home));
        assertEquals("freelancerMenu>BTLModuleWebView\nbose_mis>\nreferral>ReferralActivity\n" + TRRAIN + UPDATE + "logout>\n", walk(home));
    }

    @Test
    public void newsletterOpensTheLatestIssueOrSaysOneIsOnItsWay() throws Exception {
        Activity home = openDrawer("H160", "ph160");
        home.findViewById(R.id.drawer_newsletter_textview).performClick();
        Intent issue = nextIntent(host);
        assertEquals(Intent.ACTION_VIEW + " https://reports.example/newsletter/160-03", issue.getAction() + " " + issue.getData());
        assertEquals("160", host.backend.rows("caa_getNewsLetter.action").get(0).get("CLIENTID"));
        logout(home);

        home = openDrawer("H5", "ph5");
        home.findViewById(R.id.drawer_newsletter_textview).performClick();
        dialogWith(host, "New NewsLetter is on its way.Please wait for sometime");
    }

    @Test
    public void logoutWipesTheStoredLoginAndReturnsToLogin() throws Exception {
        Activity home = openDrawer("H160", "ph160");
        home.findViewById(R.id.drawer_mmconnect_textview).performClick();
        dialogWith(host, "Coming Soon").findViewById(R.id.coming_soon_okay_button).performClick();
        started();
        home.findViewById(R.id.drawer_logout_textview).performClick();
        press(dialogWith(host, "Are you sure, you want to logout?"), Screens.YES);
        assertEquals("LoginScreen", started());
        Database db = new Database();
        // Each of these local tables must hold no rows after logout, and the dealer preference
        // must no longer have an app_id.
        for (String table : new String[]{"UserLogin", "checkin_checkout", "checkoutTable", "weeklyLeaveTable", "fourdigitPin", "officeLocation"}) {
            assertFalse(table, db.data_exists(table));
        }
        assertNull(home.getSharedPreferences("DealerInfo", Context.MODE_PRIVATE).getString("app_id", null));

        // a contest push tapped after the logout opens the contest screen, its side menu built without a login
        Robolectric.buildService(MyFirebaseMessenging.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Contest week").putExtra("body", "Sell and win")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait covers a notification posted after startCommand returns.
        host.until(() -> shadowOf(manager).getNotification(100) != null);
        Notification push = shadowOf(manager).getNotification(100);
        // The pending intent's saved intent is opened directly, in place of a user tapping the
        // notification.
        Activity contest = host.open(shadowOf(push.contentIntent).getSavedIntent());
        // With no login stored, the drawer hides the dealer id row.
        assertEquals(View.GONE, contest.findViewById(R.id.drawer_dealer_id_textview).getVisibility());
    }
}
