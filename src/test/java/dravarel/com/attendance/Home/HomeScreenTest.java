/*
 * Logs in through AppHost and drives the home screen's month list, calendar, menu filters, dialogs
 * and floating button. It checks both what the screen shows and the request rows the test backend
 * recorded. Backend rows are read by index in send order, so the n-th call to an action is
 * get(n-1), and adding or reordering calls shifts those indices. Answers arrive asynchronously, so
 * each check first waits on host.until for the adapter, dialog, toast or notification it reads.
 * Expected MONTH and DATE values follow the device clock, built with the MMyyyy pattern.
 */
package dravarel.com.attendance.Home;

import static dravarel.com.attendance.Home.Screens.dialogWith;
import static dravarel.com.attendance.Home.Screens.nextIntent;
import static dravarel.com.attendance.Home.Screens.press;
import static dravarel.com.attendance.Home.Screens.row;
import static dravarel.com.attendance.Home.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.OfficeLocationDataMapper;
import dravarel.com.attendance.FCM.MyFirebaseInstanceIDService;
import dravarel.com.attendance.R;

/** The home screen: the month's attendance, its opening calls, regularisation, the dealer pick and the ID-card question. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    private RecyclerView list(Activity home) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.home_recyclerview);
        // The item-count condition keeps an adapter that is set but not yet filled from ending the
        // wait.
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Calendar.add rolls the year back when the current month is January, so MMyyyy then gives
     * December of the previous year.
     */
    private static String lastMonth(String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /** Swipes the calendar to the right: the month before. */
    private RecyclerView previousMonth(Activity home) throws InterruptedException {
        RecyclerView list = list(home);
        // Loading another month sets a new adapter, so waiting until the adapter is no longer this
        // same object means the new month has arrived.
        RecyclerView.Adapter<?> before = list.getAdapter();
        View calendar = home.findViewById(R.id.compactcalendar_view);
        long t = SystemClock.uptimeMillis();
        // A drag from x 100 to x 300 within 20 ms is a rightward fling, which the calendar takes
        // as a move to the earlier month.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 50, 0));
        host.until(() -> list.getAdapter() != before);
        return list;
    }

    @Test
    public void monthShowsDaysAndMarkersOtherMonthsAndOpensTheDay() throws Exception {
        Activity home = host.login("H5", "ph5");
        assertTrue(home instanceof HomeScreen);
        RecyclerView list = list(home);
        // The first monthly request, sent on login, names the current month as MMyyyy together
        // with the user's id and client.
        Map<String, String> sent = host.backend.rows("caa_attdMonthlyStatus.action").get(0);
        assertEquals(new SimpleDateFormat("MMyyyy").format(new Date()) + " H5 5", sent.get("MONTH") + " " + sent.get("EMPID") + " " + sent.get("CLIENTID"));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The current month lists one row per day elapsed so far, so the count equals today's day
        // of month.
        assertEquals(today, list.getAdapter().getItemCount());
        // today's row opens the attendance punch
        row(list, "| 09:30").findViewById(R.id.home_reyclerview_rippleview).performClick();
        Intent punch = nextIntent(host);
        assertEquals("dravarel.com.attendance.AttendanceScreen.Attendance", punch.getComponent().getClassName());
        assertEquals("present", punch.getStringExtra("HomeIntent"));

        list = previousMonth(home);
        // The swipe sends a second monthly request, this time for last month.
        assertEquals(lastMonth("MMyyyy"), host.backend.rows("caa_attdMonthlyStatus.action").get(1).get("MONTH"));
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        int days = last.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A past month lists every day, for example 30 rows for a 30-day month, the count taken
        // from getActualMaximum.
        assertEquals(days, list.getAdapter().getItemCount());
        assertEquals(lastMonth("MMMM yyyy"), ((android.widget.TextView) home.findViewById(R.id.date_picker_text_view)).getText().toString());
        // one marker a day, the first day included
        assertEquals(days, ((CompactCalendarView) home.findViewById(R.id.compactcalendar_view)).getEventsForMonth(last.getTime()).size());
        String texts = AppHost.texts(list);
        assertTrue(texts, texts.contains("| 09:55") && texts.contains("Week-Off") && texts.contains("₹150"));

        row(list, "Out of Office").findViewById(R.id.home_reyclerview_rippleview).performClick();
        Intent details = nextIntent(host);
        assertEquals("dravarel.com.attendance.AttendanceDetailsScrenn.AttendanceDetails", details.getComponent().getClassName());
        // The Out of Office row is the 3rd of the month: dateparam is the two-digit day followed
        // by MMyyyy, date is the day alone and month is the short month name.
        assertEquals("outoffice out 03" + lastMonth("MMyyyy") + " 03 " + lastMonth("MMM"),
                details.getStringExtra("place") + " " + details.getStringExtra("attendancetype") + " " + details.getStringExtra("dateparam")
                        + " " + details.getStringExtra("date") + " " + details.getStringExtra("month"));
        row(list, "| 10:40").findViewById(R.id.home_reyclerview_rippleview).performClick();
        // A late punch row sends Late as its attendance type.
        assertEquals("Late", nextIntent(host).getStringExtra("attendancetype"));

        // the day number brings back this month, its markers put in this month
        RecyclerView.Adapter<?> swiped = list.getAdapter();
        home.findViewById(R.id.home_calenderInsideTextview).performClick();
        // The same adapter-identity wait as in previousMonth, this time for the current month
        // coming back.
        host.until(() -> ((RecyclerView) home.findViewById(R.id.home_recyclerview)).getAdapter() != swiped);
        assertEquals(today, ((CompactCalendarView) home.findViewById(R.id.compactcalendar_view)).getEventsForMonth(new Date()).size());
    }

    @Test
    public void filterMenuNarrowsTheMonthAndPullToRefreshReloadsIt() throws Exception {
        Activity home = host.login("H5", "ph5");
        RecyclerView list = previousMonth(home);
        // The full row count of last month, kept to compare after the refresh.
        int days = list.getAdapter().getItemCount();
        // The backend's last month holds two present days and one leave day, hence the counts
        // awaited after each filter.
        shadowOf(home).clickMenuItem(R.id.present_menu_option);
        host.until(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(home).clickMenuItem(R.id.leave_menu_option);
        host.until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppHost.texts(list).contains("Leave"));
        // the row that shows where the Out of Office row showed keeps no amount
        shadowOf(home).clickMenuItem(R.id.out_of_office_menu_option);
        host.until(() -> AppHost.texts(rows(list).get(0)).contains("₹150"));
        shadowOf(home).clickMenuItem(R.id.half_leave_menu_option);
        host.until(() -> AppHost.texts(rows(list).get(0)).contains("Half Day"));
        assertFalse(AppHost.texts(list), AppHost.texts(list).contains("₹"));
        shadowOf(home).clickMenuItem(R.id.present_menu_option);
        host.until(() -> list.getAdapter().getItemCount() == 2);

        SwipeRefreshLayout refresh = home.findViewById(R.id.home_swipe_refresh_layout);
        // The refresh listener is a private field with no public getter, so reflection fetches it
        // and onRefresh is called as a pull gesture would call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh drops the active filter: the list returns to every day of the month.
        host.until(() -> list.getAdapter().getItemCount() == days);
        // The third request names last month, so a refresh reloads the month on screen, not the
        // current one.
        Map<String, String> sent = host.backend.rows("caa_attdMonthlyStatus.action").get(2);
        assertEquals(lastMonth("MMyyyy") + " H5 5", sent.get("MONTH") + " " + sent.get("EMPID") + " " + sent.get("CLIENTID"));
    }

    @Test
    public void openingCallsSendTheTokenKeepTheOfficeAndAskForTheUpdate() throws Exception {
        // The token service runs before login so that a token exists for the first setUserDetails
        // call.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        Activity home = host.login("E250", "pass250");
        Map<String, String> token = host.backend.rows("caa_setUserDetails.action").get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken() + " 1.0 200 ANDROID",
                token.get("DEVICEID") + " " + token.get("APPVERSION") + " " + token.get("CLIENTID") + " " + token.get("PHONETYPE"));
        // Office row 1 is written from a login answer that may land after login returns, hence the
        // wait on the table.
        host.until(() -> new dravarel.com.attendance.DatabasePackage.Database().data_exists("officeLocation"));
        assertEquals("9 Ring Road 19.0760 72.8777", new OfficeLocationDataMapper().getInfo("1").address + " "
                + new OfficeLocationDataMapper().getInfo("1").lat + " " + new OfficeLocationDataMapper().getInfo("1").lng);
        // Both opening calls must each have been received exactly once before the dialogs are
        // checked.
        host.until(() -> host.backend.received("caa_attendanceStatus.action").size() == 1
                && host.backend.received("caa_getUserDetails.action").size() == 1);

        // no attendance this month: the list is hidden and the user asked to punch
        dialogWith(host, "Punch your attendance, Click '+' button");
        assertEquals(View.GONE, home.findViewById(R.id.home_recyclerview).getVisibility());
        // The update dialog comes after the punch prompt, and YES on it opens the store page as a
        // VIEW intent.
        android.app.Dialog update = dialogWith(host, "New version is available.Please update latest version.");
        press(update, Screens.YES);
        Intent store = nextIntent(host);
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=dravarel.com.attendance", store.getAction() + " " + store.getData());
    }

    @Test
    public void absentDayIsSentForRegularisation() throws Exception {
        Activity home = host.login("H146", "ph146");
        RecyclerView list = list(home);
        row(list, "Absent").findViewById(R.id.home_reyclerview_rippleview).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The market-close option is visible for this user's client.
        assertTrue(Screens.shown(dialog.findViewById(R.id.add_regularised_dialog_market_close_radio_button)));
        // Saves are tried in order to hit each check: first with no reason, then with a reason but
        // no option, then with both.
        dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
        assertEquals("Please mention your reason", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) dialog.findViewById(R.id.add_regularised_dialog_reason_edittext_radio_button)).setText("Store shut for stock count");
        dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
        assertEquals("Please check any option", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.add_regularised_dialog_market_close_radio_button).performClick();
        dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
        host.until(() -> "Your attendance is sent succesfully for regularization".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!dialog.isShowing());
        Map<String, String> sent = host.backend.rows("caa_sendTLAapproval.action").get(0);
        // The absent row is the 1st of the month, so DATE is 01 followed by MMyyyy. FROMTYPE is 0
        // and the reason is sent as typed.
        assertEquals("H146 146 marketclose Store shut for stock count 0 01" + new SimpleDateFormat("MMyyyy").format(new Date()),
                sent.get("EMPID") + " " + sent.get("CLIENTID") + " " + sent.get("LEAVETYPE") + " " + sent.get("REASON")
                        + " " + sent.get("FROMTYPE") + " " + sent.get("DATE"));
    }

    @Test
    public void idCardQuestionIsAnsweredAndTheTargetNotificationShown() throws Exception {
        host.login("H146", "ph146");
        // Answering NO records ISID N and brings a second dialog asking for a new photo, and YES
        // on that opens the ISD screen.
        press(dialogWith(host, "Have you received your ID Card ?"), Screens.NO);
        android.app.Dialog then = dialogWith(host, "Kindly take a clean attendance photo for your ID card.");
        assertEquals("N", host.backend.rows("caa_savePhotoID.action").get(0).get("ISID"));
        press(then, Screens.YES);
        assertEquals("dravarel.com.attendance.ISDScreen.ISDMainActivity", nextIntent(host).getComponent().getClassName());

        android.app.NotificationManager manager = (android.app.NotificationManager) host.app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        host.until(() -> shadowOf(manager).getNotification(1) != null);
        android.app.Notification target = shadowOf(manager).getNotification(1);
        // The notification uses a custom RemoteViews layout, which is applied into a throwaway
        // FrameLayout so its texts can be read. Achieved 15000 of a 60000 target shows as 25%.
        String shown = AppHost.texts(target.contentView.apply(host.app, new android.widget.FrameLayout(host.app)));
        assertTrue(shown, shown.contains("Target: ₹60000\nAchieved : ₹15000( 25% )"));
        assertEquals("VAL " + new SimpleDateFormat("MMyyyy").format(new Date()), host.backend.rows("caa_misTarget.action").get(0).get("TARGETTYPE")
                + " " + host.backend.rows("caa_misTarget.action").get(0).get("DATE"));
        // The first of the pending intent's saved intents is the one checked for the target
        // screen.
        Intent tap = shadowOf(target.contentIntent).getSavedIntents()[0];
        assertEquals("dravarel.com.attendance.MISBosePackage.MisIsdBoseActivity", tap.getComponent().getClassName());
    }

    @Test
    public void client229PicksAMappedDealerThenOpensSales() throws Exception {
        Activity home = host.login("E229", "pass229");
        View fab = home.findViewById(R.id.floatingbutton);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // The wait needs a dialog holding the dealer field, not merely any latest dialog.
        host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.distributor_autocomplete) != null);
        android.app.Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.ok).performClick();
        assertEquals("Please select a dealer", ShadowToast.getTextOfLatestToast());
        // OK with no pick leaves the stored dealer id empty.
        assertEquals("", new LoginDataMapper().getInfo("1").dealer_id);

        AutoCompleteTextView dealer = pick.findViewById(R.id.distributor_autocomplete);
        // No drop-down is shown in the test, so a ListView carrying the field's adapter is passed
        // as the parent the item-click listener receives.
        android.widget.ListView dropDown = new android.widget.ListView(host.app);
        dropDown.setAdapter(dealer.getAdapter());
        // Picking item 1 fills the field and moves office row 1 to that dealer's coordinates
        // before OK is pressed. OK then stores dealer id T2 and opens the ISD screen.
        dealer.getOnItemClickListener().onItemClick(dropDown, null, 1, 1);
        assertEquals("Star Cable House", dealer.getText().toString());
        assertEquals("28.4800 77.0500", new OfficeLocationDataMapper().getInfo("1").lat + " " + new OfficeLocationDataMapper().getInfo("1").lng);
        pick.findViewById(R.id.ok).performClick();
        assertEquals("T2", new LoginDataMapper().getInfo("1").dealer_id);
        assertEquals("dravarel.com.attendance.ISDScreen.ISDMainActivity", nextIntent(host).getComponent().getClassName());
        assertEquals("E229 229", host.backend.rows("caa_getStoreMapped.action").get(0).get("EMPID") + " "
                + host.backend.rows("caa_getStoreMapped.action").get(0).get("CLIENTID"));

        // a dealer without a location is refused and the home screen closes
        fab.performClick();
        // The new dialog must differ from the first, because the first can remain the latest until
        // the second appears.
        host.until(() -> ShadowDialog.getLatestDialog() != pick && ShadowDialog.getLatestDialog().findViewById(R.id.distributor_autocomplete) != null);
        AutoCompleteTextView unplaced = ShadowDialog.getLatestDialog().findViewById(R.id.distributor_autocomplete);
        dropDown.setAdapter(unplaced.getAdapter());
        // Item 2 has no location, so the pick is refused with a toast and the home screen
        // finishes.
        unplaced.getOnItemClickListener().onItemClick(dropDown, null, 2, 2);
        assertEquals("Dealer location not found !!", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
