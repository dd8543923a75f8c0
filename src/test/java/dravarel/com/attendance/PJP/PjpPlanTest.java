/*
 * Checks a team lead's PJP plan screen and its check-in screen under Robolectric, with location
 * permissions granted and, in the first test, a last known GPS fix. The first test filters the
 * plan by pin code and picks an outlet outside the plan from the outlet box. It then goes to
 * check-in, checks in and out, and reads the place, check-in and check-out requests the backend
 * recorded. The second test shows that Go needs an outlet and that check-in sends nothing without
 * a location. The third checks that emptying the outlet box twice while lists load does not
 * duplicate outlets.
 */
package dravarel.com.attendance.PJP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.RegulariseAttendancePackage.Steps;

/** A team lead's PJP: planned and other outlets, search, pick one, check in and out there. */
@RunWith(RobolectricTestRunner.class)
public class PjpPlanTest {

    @Test
    public void leadSearchesThePlanPicksAnotherOutletAndChecksInAndOut() throws Exception {
        AppHost host = new AppHost();
        // Location permissions are granted so check-in can read the fix set on the LocationManager
        // below.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.0827);
        here.setLongitude(77.7870);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a fix: latitude 13.0827, longitude 77.7870, accuracy 10
        // metres, stamped with the current time.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity home = host.login("6300", "pass6300");
        Activity plan = Steps.menu(host, home, R.id.pjp_menu);
        assertTrue(plan instanceof TLPjpPlanActivity);
        RecyclerView planned = plan.findViewById(R.id.recyclePJPPlan);
        host.until(() -> planned.getAdapter() != null);
        assertEquals("Sound Point\n14 Church Street\nBengaluru   560001\n", AppHost.texts(Steps.row(planned, 0).itemView));
        // Two outlets are planned. The pin-code search below narrows them to the one whose address
        // ends in 560025.
        assertEquals(2, planned.getAdapter().getItemCount());
        ((SearchView) plan.findViewById(R.id.searchView)).setQuery("560025", false);
        host.until(() -> planned.getAdapter().getItemCount() == 1);
        assertEquals("Audio Arcade\n2 MG Road\nBengaluru   560025\n", AppHost.texts(Steps.row(planned, 0).itemView));

        // an outlet out of the plan, picked from all outlets, has no place yet: the check-in gives it one
        AutoCompleteTextView outlets = plan.findViewById(R.id.txt_Dealer);
        host.until(() -> outlets.getAdapter() != null && outlets.getAdapter().getCount() == 3);
        ListView dropDown = new ListView(plan);
        dropDown.setAdapter(outlets.getAdapter());
        // The listener is called directly with a ListView holding the box's own adapter, so
        // position 2 picks the third of its three outlets.
        outlets.getOnItemClickListener().onItemClick(dropDown, null, 2, 2);
        plan.findViewById(R.id.btnGo).performClick();
        CheckInActivity visit = host.next();
        String shown = AppHost.texts(visit.findViewById(R.id.check_in_dealer_name_textview).getRootView());
        assertTrue(shown, shown.contains("Hi-Fi House\n77 Old Madras Road\nHoskote   562114   Silver\nNot checked in\nCheck In\n"));
        // A non-null latParam marks the location as known. Tapping check-in before that gives only
        // the wait toast, as the second test shows.
        host.until(() -> visit.latParam != null);

        visit.findViewById(R.id.check_in_button).performClick();
        host.until(() -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Checked in", ((TextView) visit.findViewById(R.id.check_in_status_textview)).getText().toString());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.check_out_button).getVisibility());
        Map<String, String> place = host.backend.rows("caa_saveoutletlatlong.action").get(0);
        // Formatting the double drops the trailing zero, so the longitude set as 77.7870 arrives
        // as 77.787. The place is saved under the outlet picked before check-in.
        assertEquals("O613 13.0827 77.787", place.get("DEALERID") + " " + place.get("LATITUDE") + " " + place.get("LONGITUDE"));
        // The check-in request carries the lead's id 6300, client 146 and the same outlet id.
        assertEquals("6300 146 O613", host.backend.rows("caa_checkin.action").get(0).get("EMPID") + " "
                + host.backend.rows("caa_checkin.action").get(0).get("CLIENTID") + " " + host.backend.rows("caa_checkin.action").get(0).get("DEALERID"));

        visit.findViewById(R.id.check_out_button).performClick();
        host.until(() -> "Checked out successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visit.isFinishing());
        // Checking out finishes the check-in screen, and the next started activity is expected to
        // be the plan screen.
        assertTrue(host.next() instanceof TLPjpPlanActivity);
        assertEquals("O613", host.backend.rows("caa_checkout.action").get(0).get("DEALERID"));
    }

    @Test
    public void goNeedsAnOutletAndCheckInWaitsForTheLocation() throws Exception {
        AppHost host = new AppHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity plan = Steps.menu(host, host.login("6300", "pass6300"), R.id.pjp_menu);
        RecyclerView planned = plan.findViewById(R.id.recyclePJPPlan);
        host.until(() -> planned.getAdapter() != null);
        plan.findViewById(R.id.btnGo).performClick();
        // Go with no outlet picked shows a message dialog and starts no activity.
        assertEquals("Please select Outlet", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(host.app).peekNextStartedActivity());

        Steps.row(planned, 0).itemView.findViewById(R.id.mainlayout).performClick();
        CheckInActivity visit = host.next();
        host.until(() -> "Not checked in".equals(((TextView) visit.findViewById(R.id.check_in_status_textview)).getText().toString()));
        visit.findViewById(R.id.check_in_button).performClick();
        // No last known location is set in this test, so check-in is expected only to toast and to
        // send no check-in request.
        assertEquals("Fetching your location, please wait", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.backend.received("caa_checkin.action").size());
    }

    @Test
    public void outletBoxEmptiedTwiceBeforeTheListComesListsEachOutletOnce() throws Exception {
        AppHost host = new AppHost();
        Activity plan = Steps.menu(host, host.login("6300", "pass6300"), R.id.pjp_menu);
        AutoCompleteTextView outlets = plan.findViewById(R.id.txt_Dealer);
        host.until(() -> outlets.getAdapter() != null && outlets.getAdapter().getCount() == 3);
        // Emptying the box twice, with text typed in between, is expected to cause two more outlet
        // list loads: three listDD requests in all, counting the first.
        outlets.setText("S");
        outlets.setText("");
        outlets.setText("H");
        outlets.setText("");
        host.until(() -> host.backend.received("caa_listDD.action").size() == 3);
        host.quiet();
        // Once every reply has been handled, the box still holds three outlets, so the overlapping
        // loads do not append to one another.
        assertEquals(3, outlets.getAdapter().getCount());
    }
}
