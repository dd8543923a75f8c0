/*
 * Tests today's attendance screen in Robolectric: check-in allowed only near the office, on-duty
 * cards, error pages from the server, the office geofence and denied permissions. Each test builds
 * a new AppHost. It positions GPS and logs in through home(), then opens the screen from a Home
 * calendar row (tapDay) or the side menu (fromSideMenu). It waits in screenAfterStatus until the
 * status request is recorded and the latest dialog has closed. User actions go to the activity,
 * which sends requests to the stub backend. The assertions then read what the backend recorded
 * through rows() and received(). answerOnce swaps in a bad answer for a single request, so the
 * retry and error paths can be checked.
 */
package dravarel.com.attendance.AttendanceScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.DatabasePackage.CheckinCheckoutDataMapper;
import dravarel.com.attendance.LocationServicePackage.LocationFetcher;
import dravarel.com.attendance.R;
import dravarel.com.attendance.UtilityClass.LocationAlertIntentService;
import stub.Backend;

/** Today's attendance screen: check-in inside the office circle and on-duty cards, from Home and the side menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceTest.GeocoderStandIn.class)
public class AttendanceTest {
    /**
     * Tests place the device at latitude offsets from this point. One degree of latitude is about
     * 111 km, so 0.0003 is about 33 m, 0.0008 about 89 m and 0.002 about 222 m north. The first
     * two are expected inside the check-in circle and the last outside it.
     */
    static final double OFFICE_LAT = 28.5300, OFFICE_LNG = 77.2700;

    /** The device's geocoder: names the place of any point. */
    @Implements(Geocoder.class)
    public static class GeocoderStandIn {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, String.format(Locale.US, "Near %.4f,%.4f", lat, lng));
            return Collections.singletonList(a);
        }
    }

    /** Permissions granted, GPS on at the given point; logs in AT1 and returns Home once its month list has come. */
    public static Activity home(AppHost host, double lat, double lng) throws Exception {
        // Granted before login so the screens opened afterwards find the permissions already held.
        // Tests that need a denial revoke them afterwards.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last-known GPS fix lets the app get a location at once, without waiting for a
        // simulated update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(lat, lng));
        Activity home = host.login("AT1", "passat1");
        RecyclerView list = home.findViewById(R.id.home_recyclerview);
        // Returns only once the Home list has rows, so tapDay can find day rows without racing the
        // month request.
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return home;
    }

    /**
     * Accuracy of 5 m plus the current wall-clock and elapsed-realtime stamps give the fix the
     * fields a real GPS fix carries.
     */
    public static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** Taps the Home list row of a day of this month (days ago) and opens the screen it starts. */
    public static <T extends Activity> T tapDay(AppHost host, Activity home, int daysAgo) throws Exception {
        // The long literal makes the product a long, so large day counts cannot overflow int; e.g.
        // 3 days gives 259200000 ms back.
        Date day = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
        String dd = new SimpleDateFormat("dd", Locale.US).format(day);
        RecyclerView list = home.findViewById(R.id.home_recyclerview);
        // A day whose month differs from today's month is not on the month the calendar shows at
        // first.
        if (!new SimpleDateFormat("MM", Locale.US).format(day).equals(new SimpleDateFormat("MM", Locale.US).format(new Date()))) {
            // The day is in last month: swipe the calendar back a month and wait for its list.
            View calendar = home.findViewById(R.id.compactcalendar_view);
            long t = SystemClock.uptimeMillis();
            // A left-to-right drag from x 100 to x 500 at y 50 is expected to bring the previous
            // month. A list of more than 20 items is then taken as the sign that its days have
            // loaded.
            calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
            calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 50, 0));
            calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 50, 0));
            host.until(() -> list.getAdapter().getItemCount() > 20);
        }
        // Measures with an AT_MOST height of 60000 and lays out at the measured size, so the rows
        // exist as child views before the search below. Without layout, getChildCount has nothing
        // to scan.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Matches on the two-digit day text (163), and the first matching row is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (dd.equals(((TextView) row.findViewById(R.id.home_recyclerview_date)).getText().toString())) {
                row.findViewById(R.id.home_reyclerview_rippleview).performClick();
                // The click starts an activity, and host.next() hands back that started screen,
                // cast by the caller.
                return host.next();
            }
        }
        // Puts the list's texts into the failure message, so a missing day shows what was on
        // screen.
        throw new AssertionError("no row for day " + dd + " in\n" + AppHost.texts(list));
    }

    static void move(AppHost host, double lat, double lng) {
        // simulateLocation passes the fix to registered listeners, and idle() runs the work they
        // queue so effects are visible on return.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at(lat, lng));
        host.idle();
    }

    static void tapRightEdge(View field) {
        long t = SystemClock.uptimeMillis();
        // Sends a lone ACTION_UP at x 100000, far past any field width, so the touch lands at the
        // field's right edge.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100000, 10, 0));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest shown dialog holding the view. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first, so when several shown dialogs hold the id, the most recent one is
        // returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with " + id);
    }

    /** The server answers the action's next request with this instead of its usual answer. */
    static void answerOnce(AppHost host, String action, Object answer) {
        // The one-slot array lets the lambda refer to the endpoint that on() returns. The first
        // request runs the lambda, which puts that endpoint back and returns the given answer, so
        // later requests are answered as before.
        Backend.Endpoint[] usual = new Backend.Endpoint[1];
        usual[0] = host.backend.on(action, r -> {
            host.backend.on(action, usual[0]);
            return answer;
        });
    }

    static Attendance fromSideMenu(AppHost host, Activity home) throws Exception {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opens without animation so the menu item can be clicked immediately, with no animation
        // frames to run.
        drawer.openDrawer(home.findViewById(R.id.drawerFragment), false);
        home.findViewById(R.id.drawer_attendance_textview).performClick();
        return host.next();
    }

    static <T extends Activity> T screenAfterStatus(AppHost host, T screen) throws InterruptedException {
        // Both conditions must hold: the status request has reached the backend and the latest
        // dialog is no longer showing. Only then is the screen ready for clicks.
        host.until(() -> !host.backend.received("caa_attendanceStatus.action").isEmpty() && !dialog().isShowing());
        return screen;
    }

    @Test
    public void todaysRowChecksInInsideTheOfficeCircleAndTheServerKeepsIt() throws Exception {
        AppHost host = new AppHost();
        // About 33 m north of the office point, inside the circle.
        Activity home = home(host, OFFICE_LAT + 0.0003, OFFICE_LNG);
        Attendance screen = screenAfterStatus(host, (Attendance) tapDay(host, home, 0));
        assertEquals("Attendance", ((TextView) screen.findViewById(R.id.attendance_top_bar_attendance_textview)).getText().toString());

        screen.findViewById(R.id.attendance_check_in_layout).performClick();
        Dialog map = dialogWith(R.id.dialogMapViewTextview);
        // The map's confirm button starts disabled, so the test waits until it is enabled for this
        // inside-the-circle location.
        host.until(() -> map.findViewById(R.id.dialogMapViewTextview).isEnabled());
        map.findViewById(R.id.dialogMapViewTextview).performClick();
        assertFalse(map.isShowing());
        // The chosen place shows the stub geocoder's text for 28.5303, 77.27.
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("Near 28.5303,77.2700"));

        AppHost.click(screen, R.id.attendance_top_bar_linear_layout_done);
        // The answer comes back asynchronously, so the test waits for an AlertDialog to be showing
        // before reading it.
        host.until(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("Checkin Successfully"));
        Map<String, String> sent = host.backend.rows("caa_addAttendance.action").get(0);
        assertEquals("checkin", sent.get("ATTENDANCETYPE"));
        assertEquals("AT1", sent.get("EMPID"));
        // The latitude is parsed and compared within 1e-6, so formatting differences in the sent
        // string do not matter.
        assertEquals(OFFICE_LAT + 0.0003, Double.parseDouble(sent.get("LATITUDE")), 1e-6);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the positive button before checking that the screen is
        // finishing.
        host.idle();
        assertTrue(screen.isFinishing());

        // Opened again, the screen shows the server's check-in and keeps it on the device.
        Attendance again = screenAfterStatus(host, (Attendance) tapDay(host, home, 0));
        String shown = AppHost.texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date())));
        // The device record with id "1" holds the check-in latitude as the string form of the
        // double.
        assertEquals(String.valueOf(OFFICE_LAT + 0.0003), new CheckinCheckoutDataMapper().getInfo("1").checkinLat);
    }

    @Test
    public void theScreenFetchesALocationAndWatchesTheOfficeGeofence() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host, OFFICE_LAT, OFFICE_LNG);
        // Drains services started during login, so the next started service checked after opening
        // the screen is one that screen started.
        while (shadowOf(host.app).getNextStartedService() != null) {
            host.idle();
        }
        screenAfterStatus(host, (Attendance) tapDay(host, home, 0));
        assertEquals(LocationFetcher.class.getName(), shadowOf(host.app).getNextStartedService().getComponent().getClassName());

        // The system fires the geofence's intent when the member reaches the office: a notification names the place.
        PendingIntent alert = PendingIntent.getService(host.app, 0, new Intent(host.app, LocationAlertIntentService.class), PendingIntent.FLAG_NO_CREATE);
        assertTrue(alert != null);
        // KEY_PROXIMITY_ENTERING true is the extra the system sets when the device enters a
        // proximity area.
        alert.send(host.app, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        Intent fired = shadowOf(host.app).getNextStartedService();
        assertEquals(LocationAlertIntentService.class.getName(), fired.getComponent().getClassName());
        // The started intent is only recorded by Robolectric, so the service is built and run by
        // hand with that intent.
        Robolectric.buildIntentService(LocationAlertIntentService.class, fired).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the notification with id 2 that the service posts.
        host.until(() -> shadowOf(nm).getNotification(2) != null);
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals("You have reached the location", shadowOf(n).getContentTitle().toString());
        // The content text is the office latitude and longitude joined by a hyphen, each in
        // Double.toString form.
        assertEquals(OFFICE_LAT + "-" + OFFICE_LNG, shadowOf(n).getContentText().toString());
    }

    @Test
    public void checkInStaysClosedOutsideTheOfficeCircle() throws Exception {
        AppHost host = new AppHost();
        // About 222 m north, outside the circle, so the confirm button must stay disabled.
        Activity home = home(host, OFFICE_LAT + 0.002, OFFICE_LNG);
        Attendance screen = screenAfterStatus(host, (Attendance) tapDay(host, home, 0));
        screen.findViewById(R.id.attendance_check_in_layout).performClick();
        Dialog map = dialogWith(R.id.dialogMapViewTextview);
        // The marker appearing shows the first fix has been handled, so the button's enabled state
        // is now settled.
        host.until(() -> screen.mCurrLocationMarker != null);
        assertFalse(map.findViewById(R.id.dialogMapViewTextview).isEnabled());
        // Moving to about 89 m must enable the button without reopening the dialog.
        move(host, OFFICE_LAT + 0.0008, OFFICE_LNG);
        assertTrue(map.findViewById(R.id.dialogMapViewTextview).isEnabled());
    }

    @Test
    public void sideMenuAddsOnDutyCardsAndSendsEachOne() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host, 28.5494, 77.2519);
        Attendance screen = screenAfterStatus(host, fromSideMenu(host, home));

        // each card's place is chosen where the member stands then
        String[][] cards = {{"Market", "Stock check", "Sunita (9811100022)", "28.5494"}, {"Client Visit", "Demo", "Rakesh (9811100011)", "28.5601"}};
        for (String[] card : cards) {
            AppHost.click(screen, R.id.attendance_add_field_to_visit_layout);
            Dialog options = dialogWith(R.id.dialog_out_of_office_market_radio_dynamic);
            options.findViewById(card[0].equals("Market") ? R.id.dialog_out_of_office_market_radio_dynamic
                    : R.id.dialog_out_of_office_client_visit_radio_dynamic).performClick();
            Dialog info = dialogWith(R.id.dialog_out_of_office_info_dialog_done_button);
            info.findViewById(R.id.dialog_out_of_office_info_dialog_done_button).performClick();
            // Pressing done before a place is chosen must be refused with this toast, leaving the
            // info dialog open.
            assertEquals("Please choose location", ShadowToast.getTextOfLatestToast());
            tapRightEdge(info.findViewById(R.id.out_of_office_location_choose_edittext));
            Dialog chooser = dialogWith(R.id.locationChooseDoneButton);
            move(host, Double.parseDouble(card[3]), 77.2519);
            // Waits until the chooser's marker sits at the card's latitude, compared as the string
            // form of the double. A marker from an earlier fix therefore cannot be confirmed.
            host.until(() -> screen.mCurrLocationMarkerLocationChoose != null
                    && card[3].equals(String.valueOf(screen.mCurrLocationMarkerLocationChoose.getPosition().latitude)));
            chooser.findViewById(R.id.locationChooseDoneButton).performClick();
            host.idle();
            assertFalse(chooser.isShowing());
            ((TextView) info.findViewById(R.id.out_of_office_agenda_edittext)).setText(card[1]);
            ((TextView) info.findViewById(R.id.dialog_out_of_office_info_dialog_contact)).setText(card[2]);
            info.findViewById(R.id.dialog_out_of_office_info_dialog_done_button).performClick();
            assertFalse(info.isShowing());
        }
        String shown = AppHost.texts(screen.findViewById(R.id.attendance_add_field_to_visit_layout_dynamic));
        // "Near 28.5494,77.2519" is the stub geocoder's name for the first card's place.
        assertTrue(shown, shown.contains("Market : ") && shown.contains("Client Visit : ") && shown.contains("Near 28.5494,77.2519"));

        AppHost.click(screen, R.id.attendance_top_bar_linear_layout_done);
        host.until(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("Location is saved"));
        List<Map<String, String>> sent = host.backend.rows("caa_addOutofOffice.action");
        // Both cards are sent, one row each, in the order they were added, which the loop checks
        // field by field.
        assertEquals(2, sent.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(cards[i][0], sent.get(i).get("VISITTYPE"));
            assertEquals(cards[i][1], sent.get(i).get("AGENDA"));
            assertEquals(cards[i][2], sent.get(i).get("CONTACTNO"));
            assertEquals(cards[i][3], sent.get(i).get("LATITUDE"));
            assertEquals("0", sent.get(i).get("CLIENTID"));
        }

        // Opened again, the screen lists today's visits from the server.
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        // The drawer item is clicked again without reopening the drawer. performClick works on the
        // view whether or not the drawer is open.
        home.findViewById(R.id.drawer_attendance_textview).performClick();
        Attendance again = screenAfterStatus(host, (Attendance) host.next());
        shown = AppHost.texts(again.findViewById(R.id.attendance_add_field_to_visit_layout_dynamic));
        assertTrue(shown, shown.contains("Stock check") && shown.contains("Rakesh (9811100011)"));
    }

    @Test
    public void aStatusTheScreenCannotReadIsShownAndAnUnlistedOneLeavesTheScreenUsable() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host, OFFICE_LAT, OFFICE_LNG);
        // An HTML error page in place of the status answer cannot be parsed, so the screen must
        // show a dialog about it.
        answerOnce(host, "caa_attendanceStatus.action", "<html><body>Service Unavailable</body></html>");
        fromSideMenu(host, home);
        host.until(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("The answer from the server could not be read."));
        // No waiting indicator may be left running after the unreadable answer.
        assertFalse(AppHost.waiting());
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // a leave marked today (from the ISD screen) comes back as "L"
        int asked = host.backend.received("caa_attendanceStatus.action").size();
        // An object answer with STATUS "L" replaces the next status reply. The test requires only
        // that a new request arrives and that waiting ends.
        answerOnce(host, "caa_attendanceStatus.action", Backend.obj("STATUS", "L"));
        fromSideMenu(host, home);
        host.until(() -> host.backend.received("caa_attendanceStatus.action").size() > asked && !AppHost.waiting());
    }

    @Test
    public void aCheckInAnsweredWithAnErrorPageIsShownAsNotSaved() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host, OFFICE_LAT + 0.0003, OFFICE_LNG);
        Attendance screen = screenAfterStatus(host, (Attendance) tapDay(host, home, 0));
        screen.findViewById(R.id.attendance_check_in_layout).performClick();
        Dialog map = dialogWith(R.id.dialogMapViewTextview);
        host.until(() -> map.findViewById(R.id.dialogMapViewTextview).isEnabled());
        map.findViewById(R.id.dialogMapViewTextview).performClick();

        // Only the check-in request gets the error page; the screen must show the apology toast
        // and stay open.
        answerOnce(host, "caa_addAttendance.action", "<html><body>Service Unavailable</body></html>");
        AppHost.click(screen, R.id.attendance_top_bar_linear_layout_done);
        host.until(() -> !host.backend.received("caa_addAttendance.action").isEmpty() && !AppHost.waiting());
        assertEquals("Sorry for inconvience,We will be back to u shortly...", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anOnDutyCardFromTodaysAttendanceOptionsIsSentAgainAfterAnErrorPage() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host, 28.5494, 77.2519);
        Attendance screen = screenAfterStatus(host, fromSideMenu(host, home));
        AppHost.click(screen, R.id.attendance_todays_attendance_layout);
        // Reaches the market card through today's attendance options rather than the add-visit
        // button used in the other card test.
        dialogWith(R.id.dialog_out_of_officeLayout).findViewById(R.id.dialog_out_of_officeLayout).performClick();
        dialogWith(R.id.dialog_out_of_office_market_radio).findViewById(R.id.dialog_out_of_office_market_radio).performClick();
        Dialog info = dialogWith(R.id.dialog_out_of_office_info_dialog_done_button);
        tapRightEdge(info.findViewById(R.id.out_of_office_location_choose_edittext));
        Dialog chooser = dialogWith(R.id.locationChooseDoneButton);
        // No move is made here, so the chooser marker comes from the home position at 28.5494,
        // 77.2519.
        host.until(() -> screen.mCurrLocationMarkerLocationChoose != null);
        chooser.findViewById(R.id.locationChooseDoneButton).performClick();
        host.idle();
        ((TextView) info.findViewById(R.id.out_of_office_agenda_edittext)).setText("Stock check");
        ((TextView) info.findViewById(R.id.dialog_out_of_office_info_dialog_contact)).setText("Sunita (9811100022)");
        info.findViewById(R.id.dialog_out_of_office_info_dialog_done_button).performClick();
        assertFalse(info.isShowing());

        // The first send gets the error page. The second press of done must resend the same card,
        // so row index 1 holds the retry and its agenda is checked.
        answerOnce(host, "caa_addOutofOffice.action", "<html><body>Service Unavailable</body></html>");
        AppHost.click(screen, R.id.attendance_top_bar_linear_layout_done);
        host.until(() -> !host.backend.received("caa_addOutofOffice.action").isEmpty() && !AppHost.waiting());
        assertEquals("Sorry for inconvience", ShadowToast.getTextOfLatestToast());
        AppHost.click(screen, R.id.attendance_top_bar_linear_layout_done);
        host.until(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("Location is saved"));
        assertEquals("Stock check", host.backend.rows("caa_addOutofOffice.action").get(1).get("AGENDA"));
    }

    @Test
    public void withLocationDeniedTheCheckInMapAsksForItAndNoGeofenceIsAdded() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host, OFFICE_LAT, OFFICE_LNG);
        // Location is revoked after login but before the screen opens, so the screen sees it as
        // denied.
        shadowOf(host.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Attendance screen = screenAfterStatus(host, fromSideMenu(host, home));
        // A null result means the screen registered no proximity intent.
        assertTrue(PendingIntent.getService(host.app, 0, new Intent(host.app, LocationAlertIntentService.class), PendingIntent.FLAG_NO_CREATE) == null);
        screen.findViewById(R.id.attendance_check_in_layout).performClick();
        dialogWith(R.id.dialogMapViewTextview);
        host.idle();
        assertFalse(AppHost.waiting());
        // The check-in map requests location with the screen's own request code, and nothing is
        // left waiting.
        assertEquals(Attendance.MY_PERMISSIONS_REQUEST_LOCATION, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theOfficeGeofenceIsWatchedWithoutTheContactsPermission() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host, OFFICE_LAT, OFFICE_LNG);
        // Only the contacts permissions are revoked; the geofence must still be registered when
        // the screen opens.
        shadowOf(host.app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        screenAfterStatus(host, fromSideMenu(host, home));
        assertTrue(PendingIntent.getService(host.app, 0, new Intent(host.app, LocationAlertIntentService.class), PendingIntent.FLAG_NO_CREATE) != null);
    }
}
