/*
 * Exercises the team lead's visit tracker through AppHost, with camera and call permissions
 * granted before every test. dealer() opens the tracker from any activity through the menu, waits
 * until the dealer autocomplete has entries, then hands over to submit(). submit() types an id,
 * taps submit, and waits for the progress dialog to hide. photograph() taps a display row, writes
 * a small JPEG to the file named by the capture intent, returns RESULT_OK, and waits for the
 * upload toast. The tests check the requests that host.backend recorded per action, the tick
 * images that show each display's status, the order of checks in the end-of-visit rating dialog,
 * the state-based dealer list for client 204, and the month ranges behind the tabs.
 */
package dravarel.com.attendance.TTKClusterManager;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.MISPackage.MisSteps.day;
import static dravarel.com.attendance.MISPackage.MisSteps.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.TTKClusterManager.VisitTracker.TrackerPCS;
import stub.Backend;

/** The team lead's visit tracker (client 160): dealer, the display photos, ending the visit with a rating, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class TrackerPCSTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        // Both permissions are granted up front so the tracker can start the camera and call
        // intents without a permission step.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** Opens the tracker, waits for the dealers of the first state and submits a typed dealer id. */
    private Activity dealer(Activity from, String dealerId) throws Exception {
        Activity tracker = menu(host, from, R.id.cluster_manager_visit_tracker_ripple_layout);
        AutoCompleteTextView dealers = tracker.findViewById(R.id.tracker_pcs_dealer_autocompletetextview);
        // The adapter is checked for null before counting, and a count above zero shows that the
        // first state's dealers have arrived.
        host.until(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() > 0);
        submit(tracker, dealerId);
        return tracker;
    }

    /** Submits a typed dealer id and waits for the dealer's status of today. */
    private void submit(Activity tracker, String dealerId) throws Exception {
        ((AutoCompleteTextView) tracker.findViewById(R.id.tracker_pcs_dealer_autocompletetextview)).setText(dealerId);
        tracker.findViewById(R.id.tracker_pcs_dealer_submit_button).performClick();
        // The latest dialog is read right after the click, so it is the progress dialog that
        // submit opened; its hiding marks the end of the status load.
        Dialog progress = ShadowDialog.getLatestDialog();
        host.until(() -> !progress.isShowing());
        // Clearing toasts here keeps later waits on toast text from matching anything shown during
        // the status load.
        ShadowToast.reset();
    }

    /** Taps a display row, takes the photo in the camera the app starts and waits for the upload. */
    private void photograph(Activity tracker, int row) throws Exception {
        // Clearing first makes the "Successfully uploaded" wait below match this row's upload, not
        // a previous row's.
        ShadowToast.reset();
        tracker.findViewById(row).performClick();
        // The camera was started for a result, so the intent is taken together with its request
        // code, which receiveResult needs later.
        Intent capture = shadowOf(tracker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the provider's "files" root is the app's files folder
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path starts with the provider's "/files/" root, so stripping those seven
        // characters leaves the name relative to getFilesDir(); for example, "/files/x.jpg"
        // becomes getFilesDir()/x.jpg.
        File photo = new File(host.app.getFilesDir(), uri.getPath().substring("/files/".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40x30 bitmap compressed as JPEG at quality 80 gives real image bytes, which the
            // size check on the upload relies on.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // receiveResult finds the pending request for this intent and delivers RESULT_OK with an
        // empty data intent, so the tracker must read the photo from the file it chose.
        shadowOf(tracker).receiveResult(capture, Activity.RESULT_OK, new Intent());
        host.until(() -> "Successfully uploaded".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickStateAndDealerThenPhotographADisplayAndSeeItsStatus() throws Exception {
        Activity home = host.login("M161", "passm161");
        Activity tracker = dealer(home, "D602");
        assertTrue(tracker instanceof TrackerPCS);
        // The first dealer list is requested for DELHI, the state selected when the tracker opens.
        assertEquals("DELHI", host.backend.received("caa_listStatewiseDealer.action").get(0).p("STATE"));
        assertEquals("Mobile Mart", ((TextView) tracker.findViewById(R.id.tracker_pcs_dealer_name_textview)).getText().toString());
        // Before any photo is taken today, the fixture tick is hidden.
        assertEquals(View.GONE, tracker.findViewById(R.id.one_plus_fixture_tick_imagview).getVisibility());

        photograph(tracker, R.id.one_plus_fixture_main_layout);
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.one_plus_fixture_tick_imagview).getVisibility());
        Backend.Req sent = host.backend.received("caa_saveVTracker.action").get(0);
        // The saved request carries the display type, the dealer, DEPLOYED=Y and the image name
        // returned by the backend.
        assertEquals("fixture D602 Y IMG_001.jpg", sent.p("TRACKERTYPE") + " " + sent.p("DEALERID") + " " + sent.p("DEPLOYED") + " " + sent.p("FNIMG"));
        assertTrue(sent.files.get("IMG").length > 100);

        // the next status of the dealer shows the photo taken
        Activity again = dealer(tracker, "D602");
        assertEquals(View.VISIBLE, again.findViewById(R.id.one_plus_fixture_tick_imagview).getVisibility());
        // Only the photographed display is ticked; the selfie row stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.selfie_in_tick_imagview).getVisibility());
        // a dealer with no visit today shows no ticks
        submit(again, "D601");
        // Submitting a different dealer on the same screen must clear the tick left by D602.
        assertEquals(View.GONE, again.findViewById(R.id.one_plus_fixture_tick_imagview).getVisibility());
    }

    @Test
    public void noIsdDeployedThenEveryDisplayThenEndTheVisitWithARating() throws Exception {
        Activity tracker = dealer(host.login("M161", "passm161"), "D601");
        tracker.findViewById(R.id.tracker_slider_exit_main_layout).performClick();
        // Ending a visit with no photos is refused, and the selfie is the first thing asked for.
        assertEquals("Please upload picture of Selfie", ShadowToast.getTextOfLatestToast());

        tracker.findViewById(R.id.selfie_in_main_layout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering No in the deployed dialog leads to a remark instead of a photo; the remark is
        // sent with TRACKERTYPE "in" and DEPLOYED=N.
        ask.findViewById(R.id.fis_deployed_dialog_no_textview).performClick();
        ((EditText) ask.findViewById(R.id.fis_deployed_dialog_remark_edittext)).setText("ISD on leave");
        ask.findViewById(R.id.fis_deployed_dialog_done_textview).performClick();
        host.until(() -> "Successfully uploaded".equals(ShadowToast.getTextOfLatestToast()));
        Backend.Req remark = host.backend.received("caa_saveVTracker.action").get(0);
        assertEquals("in N ISD on leave", remark.p("TRACKERTYPE") + " " + remark.p("DEPLOYED") + " " + remark.p("REMARKS"));
        ask.dismiss();

        // Each remaining display is photographed in turn, and each call waits for its own upload
        // before the next row is tapped.
        for (int row : new int[]{R.id.one_plus_fixture_main_layout, R.id.demo_phones_main_layout, R.id.table_top_main_layout,
                R.id.branding_main_layout, R.id.standee_main_layout, R.id.competation_main_layout, R.id.selfie_out_main_layout}) {
            photograph(tracker, row);
        }
        tracker.findViewById(R.id.tracker_slider_exit_main_layout).performClick();
        // The wait ends only when the latest dialog is the rating dialog, which is known by its
        // save view, not by any earlier dialog.
        host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.end_visit_tracker_save_textview) != null);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.end_visit_tracker_save_textview).performClick();
        // Saving with no ratings is refused, and the message names the ISD skills rating first.
        assertEquals("Please give isd skills rating ", ShadowToast.getTextOfLatestToast());
        for (int bar : new int[]{R.id.end_visit_fis_demo_skills_rating_bar, R.id.end_visit_pi_display_rating_bar,
                R.id.end_visit_fis_grooming_rating_bar, R.id.end_visit_correct_pi_rating_bar}) {
            ((RatingBar) rate.findViewById(bar)).setRating(4);
        }
        rate.findViewById(R.id.end_visit_tracker_save_textview).performClick();
        // Once all four bars are set, the remark is checked next.
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.remarks_id)).setText("Good display");
        rate.findViewById(R.id.end_visit_tracker_save_textview).performClick();
        host.until(() -> "Visit End SuccessFully".equals(ShadowToast.getTextOfLatestToast()));
        Backend.Req star = host.backend.received("caa_saveVTrackerStar.action").get(0);
        // All bars were set to 4, so STAR1 is 4 whichever bar it comes from.
        assertEquals("D601 4 Good display", star.p("DEALERID") + " " + star.p("STAR1") + " " + star.p("Remarks"));

        // the restarted tracker shows the visit as ended
        Activity restarted = host.next();
        AutoCompleteTextView dealers = restarted.findViewById(R.id.tracker_pcs_dealer_autocompletetextview);
        host.until(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() > 0);
        dealers.setText("D601");
        restarted.findViewById(R.id.tracker_pcs_dealer_submit_button).performClick();
        // The exit tick shows only after the dealer's status loads, so the test waits for it
        // instead of asserting at once.
        host.until(() -> restarted.findViewById(R.id.tracker_pcs_slider_exit_tick_imagview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void client204AsksForTheDealersOfTheChosenState() throws Exception {
        Activity tracker = menu(host, host.login("M204", "passm204"), R.id.cluster_manager_visit_tracker_ripple_layout);
        AutoCompleteTextView dealers = tracker.findViewById(R.id.tracker_pcs_dealer_autocompletetextview);
        Spinner states = tracker.findViewById(R.id.state_spinner_id);
        // The state spinner is searched only after the first dealer request has been recorded, by
        // which time its items are taken to be in place.
        host.until(() -> !host.backend.received("caa_listPJPDealer.action").isEmpty());
        int kerala = 0;
        // Linear search for "Kerala"; if it is missing, the index runs past the items and the test
        // fails with an exception.
        while (!states.getItemAtPosition(kerala).equals("Kerala")) {
            kerala++;
        }
        states.setSelection(kerala);
        host.until(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() > 0);
        // today's list: of the state's two dealers, the one in the plan
        for (int i = 0; i < dealers.getAdapter().getCount(); i++) {
            // Every entry must be D2042, so the state's other dealer must not be offered; the wait
            // above ensures the loop checks at least one item.
            assertEquals("D2042", dealers.getAdapter().getItem(i));
        }
        List<Backend.Req> sent = host.backend.received("caa_listPJPDealer.action");
        // The last recorded request is the one made after Kerala was selected.
        assertEquals("Kerala", sent.get(sent.size() - 1).p("STATE"));
    }

    @Test
    public void tabsShowTheTeamsAttendanceAndSalesOfTheLastMonth() throws Exception {
        Activity tracker = dealer(host.login("M161", "passm161"), "D601");
        // The first tab of the pager shows the team's attendance with an in-time.
        host.until(() -> texts(tracker.findViewById(R.id.tracker_pcs_viewpager)).contains("In-time : 09:30"));
        List<Backend.Req> sent = host.backend.received("caa_listPTRMISVisit.action");
        // Both tab requests must have been recorded, and each must cover day(30) to day(0).
        host.until(() -> sent.size() >= 2);
        for (Backend.Req r : sent) {
            assertEquals(day(30) + "-" + day(0), r.p("FROMDATE") + "-" + r.p("TODATE"));
        }
        ((ViewPager) tracker.findViewById(R.id.tracker_pcs_viewpager)).setCurrentItem(1, false);
        // Page 1 of the pager holds the sales summary; it is checked once an invoice row appears.
        host.until(() -> texts(tracker.findViewById(R.id.tracker_pcs_sales_summary)).contains("Invoice No : INV-620"));
        assertTrue(texts(tracker.findViewById(R.id.tracker_pcs_sales_summary)).contains("₹ 40000"));
    }
}
