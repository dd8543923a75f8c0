/*
 * Drives the AttendanceDetails screen through AppHost and Backend. Each test starts from the Home
 * screen that AttendanceTest.home opens and a day chosen by how many days back it is with
 * AttendanceTest.tapDay. A test builds a fresh AppHost, waits with host.until on visible text or
 * on requests Backend received, then checks both the screen and the parameters the app sent. Tests
 * that replace an endpoint with backend.on keep the handler it returns and put it back in finally,
 * so later tests get the usual replies again.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.AttendanceScreen.AttendanceTest;
import dravarel.com.attendance.R;
import stub.Backend;

/** A past day from Home's list: its check-in and check-out with the regularisation request, and its on-duty travel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceTest.GeocoderStandIn.class)
public class AttendanceDetailsTest {

    /**
     * Formats the day that many days before now as ddMMyyyy in the US locale, the form the sent
     * DATE values are compared with. The L keeps the product in long: in int, 25 × 86400000 =
     * 2160000000 would overflow past 2147483647.
     */
    static String daysAgo(int days) {
        return new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    static String rows(RecyclerView list) {
        // A RecyclerView creates row views only during layout. Measuring at 1080 px wide with up
        // to 20000 px of height, then laying out, gives it children whose texts can be collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppHost.texts(list);
    }

    static String shown(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /** The map the day shows in the map fragment with this id. */
    static GoogleMap map(AttendanceDetails details, int id) {
        // The one-element array lets the callback store the map. Idling the main looper runs
        // getMapAsync's callback before the map is returned.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.attendance_detail_main_screen_fragment).getChildFragmentManager()
                .findFragmentById(id)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void lateDayShowsItsPunchesAndSendsARegularisation() throws Exception {
        AppHost host = new AppHost();
        Activity home = AttendanceTest.home(host, 28.53, 77.27);
        AttendanceDetails details = AttendanceTest.tapDay(host, home, 1);
        // Waits both for the approval status request and for the in-office section to become
        // visible, because the regularise row checked below depends on that reply.
        host.until(() -> !host.backend.received("caa_getApprovalStatus.action").isEmpty()
                && details.findViewById(R.id.attendance_detail_inoffice_main_linear_layout).getVisibility() == View.VISIBLE);
        host.until(() -> shown(details).contains("10:40 AM"));
        String text = shown(details);
        assertTrue(text, text.contains("06:55 PM") && text.contains("Near 28.5301,77.2702") && text.contains("Near 28.5304,77.2705"));
        // each punch is pinned on its own map
        assertEquals("Near 28.5301,77.2702\n", map(details, R.id.attendance_details_inoffice_check_in_map_fragment).markers.get(0).title);
        // Longitude is a double, so it is compared with a 1e-9 tolerance.
        assertEquals(77.2705, map(details, R.id.attendance_details_inoffice_check_out_map_fragment).markers.get(0).getPosition().longitude, 1e-9);

        assertEquals(View.VISIBLE, details.findViewById(R.id.attendance_details_inoffice_regularise_linear_layout).getVisibility());
        AppHost.click(details, R.id.attendance_details_inoffice_regularise_button);
        Dialog dialog = AttendanceTest.dialogWith(R.id.add_regularised_dialog_save_button);
        dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
        // The dialog checks the reason first and the option second. Each refused save keeps the
        // dialog open and only shows a toast.
        assertEquals("Please mention your reason", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.add_regularised_dialog_reason_edittext_radio_button)).setText("Client meeting on the way");
        dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
        assertEquals("Please check any option", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.add_regularised_dialog_office_duty_radio_button).performClick();
        dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
        host.until(() -> "Your attendance is sent succesfully for regularization".equals(ShadowToast.getTextOfLatestToast()));
        // The parameters of the first recorded regularisation call.
        Map<String, String> sent = host.backend.rows("caa_sendTLAapproval.action").get(0);
        assertEquals("AT1", sent.get("EMPID"));
        assertEquals(daysAgo(1), sent.get("DATE"));
        // The office duty radio button is sent as LEAVETYPE "of".
        assertEquals("of", sent.get("LEAVETYPE"));
        assertEquals("Client meeting on the way", sent.get("REASON"));
        // Once the request is sent, the option is hidden on the same screen without reopening it.
        assertEquals(View.GONE, details.findViewById(R.id.attendance_details_inoffice_regularise_linear_layout).getVisibility());

        // The day opened again knows its request from the server and offers no second one.
        AttendanceDetails again = AttendanceTest.tapDay(host, home, 1);
        host.until(() -> shown(again).contains("10:40 AM")
                && again.findViewById(R.id.attendance_details_inoffice_regularise_linear_layout).getVisibility() == View.GONE);

        // Turned, the screen is built again from its saved state and still holds one day view.
        Bundle saved = new Bundle();
        // Saves state as a rotation would, then builds a new activity from the same intent with
        // that bundle. The fragment count of 1 below checks that the restored day fragment was not
        // joined by a newly added second one.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(again, saved);
        AttendanceDetails turned = Robolectric.buildActivity(AttendanceDetails.class, again.getIntent()).setup(saved).get();
        host.until(() -> shown(turned).contains("10:40 AM"));
        // Lets late replies and fragment transactions finish before the fragments are counted.
        host.quiet();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void dayWithNoRecordEndsTheWaitWhenTheApprovalStatusFails() throws Exception {
        AppHost host = new AppHost();
        Activity home = AttendanceTest.home(host, 28.53, 77.27);
        // on returns the handler it replaces; it is kept here so finally can put it back.
        Backend.Endpoint statuses = host.backend.on("caa_dateWiseAttendanceStatus.action", r -> new JSONObject().put("STATUS", "N"));
        Backend.Endpoint approvals = host.backend.on("caa_getApprovalStatus.action", r -> null);
        try {
            AttendanceTest.tapDay(host, home, 1);
            // Both requests must have been received before the dialog is checked. Otherwise the
            // check could pass before the screen had even started waiting.
            host.until(() -> !host.backend.received("caa_getApprovalStatus.action").isEmpty()
                    && !host.backend.received("caa_dateWiseAttendanceStatus.action").isEmpty());
            // Runs the looper until no more work arrives, so waiting() sees the final state rather
            // than one in the middle of a request.
            host.quiet();
            assertFalse(AppHost.waiting());
        } finally {
            host.backend.on("caa_dateWiseAttendanceStatus.action", statuses);
            host.backend.on("caa_getApprovalStatus.action", approvals);
        }
    }

    @Test
    public void unreadableDayRecordEndsTheWaitAndShowsNoPunches() throws Exception {
        AppHost host = new AppHost();
        Activity home = AttendanceTest.home(host, 28.53, 77.27);
        // The day record answers with a non-JSON text body.
        Backend.Endpoint statuses = host.backend.on("caa_dateWiseAttendanceStatus.action", r -> "Service unavailable");
        try {
            AttendanceDetails details = AttendanceTest.tapDay(host, home, 1);
            host.until(() -> !host.backend.received("caa_dateWiseAttendanceStatus.action").isEmpty());
            host.quiet();
            assertFalse(AppHost.waiting());
            // The in-office section stays hidden when the day record cannot be read.
            assertEquals(View.GONE, details.findViewById(R.id.attendance_detail_inoffice_main_linear_layout).getVisibility());
        } finally {
            host.backend.on("caa_dateWiseAttendanceStatus.action", statuses);
        }
    }

    @Test
    public void approvalStatusWithoutStatusOrApprovalDateStillShowsTheDay() throws Exception {
        AppHost host = new AppHost();
        Activity home = AttendanceTest.home(host, 28.53, 77.27);
        // An empty JSON object, with neither STATUS nor a list.
        Backend.Endpoint approvals = host.backend.on("caa_getApprovalStatus.action", r -> new JSONObject());
        try {
            AttendanceDetails details = AttendanceTest.tapDay(host, home, 1);
            host.until(() -> shown(details).contains("10:40 AM") && !AppHost.waiting());
            // With nothing known about a request, the regularise option is still offered.
            assertEquals(View.VISIBLE, details.findViewById(R.id.attendance_details_inoffice_regularise_linear_layout).getVisibility());

            // A request still pending, listed with no APPROVALDATE, is known and no second one is offered.
            host.backend.on("caa_getApprovalStatus.action", r -> new JSONObject("{\"STATUS\":\"Y\",\"TLATTDLIST\":[{\"FROMTYPE\":\"0\","
                    + "\"EMPID\":\"AT1\",\"SRNO\":\"1\",\"LEAVETYPE\":\"of\",\"REASON\":\"Meeting\",\"TLAPPROVAL\":\"\"}]}"));
            AttendanceDetails again = AttendanceTest.tapDay(host, home, 1);
            host.until(() -> shown(again).contains("10:40 AM") && !AppHost.waiting());
            // The listed entry alone hides the option, even though its TLAPPROVAL is empty.
            assertEquals(View.GONE, again.findViewById(R.id.attendance_details_inoffice_regularise_linear_layout).getVisibility());
        } finally {
            host.backend.on("caa_getApprovalStatus.action", approvals);
        }
    }

    @Test
    public void submitReplyWithoutMsgIsReportedAsNotSent() throws Exception {
        AppHost host = new AppHost();
        AttendanceDetails details = AttendanceTest.tapDay(host, AttendanceTest.home(host, 28.53, 77.27), 1);
        host.until(() -> shown(details).contains("10:40 AM") && !AppHost.waiting());
        // The send reply is plain text, so there is no MSG to read. The screen must report failure
        // and keep the option visible.
        Backend.Endpoint sends = host.backend.on("caa_sendTLAapproval.action", r -> "Saved");
        try {
            AppHost.click(details, R.id.attendance_details_inoffice_regularise_button);
            Dialog dialog = AttendanceTest.dialogWith(R.id.add_regularised_dialog_save_button);
            ((TextView) dialog.findViewById(R.id.add_regularised_dialog_reason_edittext_radio_button)).setText("Client meeting on the way");
            dialog.findViewById(R.id.add_regularised_dialog_office_duty_radio_button).performClick();
            dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
            host.until(() -> "Sorry for inconvience,We will back to you shortly...".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, details.findViewById(R.id.attendance_details_inoffice_regularise_linear_layout).getVisibility());
        } finally {
            host.backend.on("caa_sendTLAapproval.action", sends);
        }
    }

    @Test
    public void onDutyDayListsTheVisitsTakesTravelDetailsAndSubmits() throws Exception {
        AppHost host = new AppHost();
        Activity home = AttendanceTest.home(host, 28.53, 77.27);
        // The day two days back is expected to be an on-duty day with two legs.
        AttendanceDetails details = AttendanceTest.tapDay(host, home, 2);
        RecyclerView legs = details.findViewById(R.id.out_office_fragment_recyclerview);
        // The adapter is attached only after the server reply arrives, so the test waits for it
        // before counting rows.
        host.until(() -> legs.getAdapter() != null);
        assertEquals(2, legs.getAdapter().getItemCount());
        String text = rows(legs);
        assertTrue(text, text.contains("Transport Mode: Not Defined") && text.contains("Nehru Place Market")
                && text.contains("Lajpat Nagar Central Market"));

        legs.getChildAt(0).findViewById(R.id.out_office_new_main_linear_layout).performClick();
        OutOfficeDetailActivity leg = host.next();
        // Pauses the day screen by hand; the later callActivityOnResume then runs the screen's
        // reload on return.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
        assertTrue(shown(leg).contains("To: Lajpat Nagar Central Market"));
        AppHost.click(leg, R.id.out_office_detail_save_button);
        // Saving without a transport mode is refused before anything is sent.
        assertEquals("Please select transport mode", ShadowToast.getTextOfLatestToast());
        ((Spinner) leg.findViewById(R.id.out_office_detail_transport_spinner)).setSelection(1);
        AppHost.type(leg, R.id.out_office_detail_kilometer_edittext, "12");
        AppHost.type(leg, R.id.out_office_detail_amount_edittext, "150");
        AppHost.click(leg, R.id.out_office_detail_proof_imageview);
        Intent capture = shadowOf(leg).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Answers the capture intent directly with a 40×30 bitmap in the "data" extra, the form a
        // camera app uses to return a thumbnail.
        shadowOf(leg).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(shown(leg).contains("Proof: captured"));
        AppHost.click(leg, R.id.out_office_detail_save_button);
        // The leg screen finishes once the save reply has been handled.
        host.until(leg::isFinishing);
        // PROOF arrives as an uploaded file that holds at least one byte.
        assertTrue(host.backend.received("caa_addOoDetail.action").get(0).files.get("PROOF").length > 0);
        Map<String, String> sent = host.backend.rows("caa_addOoDetail.action").get(0);
        // Spinner position 1, chosen above, is sent as "Car".
        assertEquals("Car", sent.get("TRANSPORTTYPE"));
        assertEquals(daysAgo(2), sent.get("DATE"));

        // Back on the day, the list is read again and shows the leg's travel and the day's total.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        host.until(() -> rows(legs).contains("Car"));
        text = rows(legs);
        assertTrue(text, text.contains("Car -  ") && text.contains("12 km") && text.contains("150"));
        // The total is shown with one decimal place, so an amount of 150 appears as 150.0.
        assertEquals("Total: ₹ 150.0", ((TextView) details.findViewById(R.id.out_office_fragment_total_textview)).getText().toString());

        AppHost.click(details, R.id.out_office_fragment_submit_textview);
        host.until(() -> "Your travel details are submitted for approval".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(daysAgo(2), host.backend.rows("caa_setOoDetailSubmitted.action").get(0).get("DATE"));
        // Once the day is submitted, the submit action is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.out_office_fragment_submit_textview).getVisibility());
    }
}
