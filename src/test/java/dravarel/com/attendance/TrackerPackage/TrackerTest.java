/*
 * Tests the display tracker for employee 6400. It waits for the short tick that today's earlier
 * photos show, taps Store Entrance, writes a small JPEG where the capture intent points, then
 * delivers the camera result and checks the tick, the toast and the saved request fields. The
 * second test saves instance state while the camera is open, builds a new TrackerActivity from
 * that bundle, and delivers the result to the new instance. It checks that the photo is still
 * uploaded under Store Entrance.
 */
package dravarel.com.attendance.TrackerPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import androidx.test.platform.app.InstrumentationRegistry;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.RegulariseAttendancePackage.Steps;

/** Display tracker: today's photos show as ticks; a new category photo is taken and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void storeEntrancePhotoIsTakenAndUploaded() throws Exception {
        AppHost host = new AppHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = host.login("6400", "pass6400");
        Activity tracker = Steps.menu(host, home, R.id.drawer_one_plus_display_tracker_textview);
        assertTrue(tracker instanceof TrackerActivity);
        // The short tick showing marks the end of today's status load; the outlet tick must still
        // be hidden before the capture.
        host.until(() -> tracker.findViewById(R.id.tracker_short_tick).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tracker.findViewById(R.id.tracker_outlet_tick).getVisibility());

        tracker.findViewById(R.id.tracker_outlet_facia_layout).performClick();
        Intent capture = shadowOf(tracker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes where EXTRA_OUTPUT points: files-path "files" of the FileProvider
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // substring(7) removes the seven characters of "/files/", leaving a path relative to
        // getFilesDir().
        try (OutputStream out = new FileOutputStream(new File(host.app.getFilesDir(), photo.getPath().substring(7)))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data intent is empty, so the tracker has to find the photo through the file
        // it named in EXTRA_OUTPUT.
        shadowOf(tracker).receiveResult(capture, Activity.RESULT_OK, new Intent());
        host.until(() -> "Store Entrance capture".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.tracker_outlet_tick).getVisibility());

        // rows() gives each recorded request's fields as a map; joining four of them lets one
        // assert check client, employee, dealer and category.
        java.util.Map<String, String> sent = host.backend.rows("opcaa_saveVTracker.action").get(0);
        assertEquals("160 6400 D6400 Store Entrance", sent.get("clientId") + " " + sent.get("empId") + " " + sent.get("dealerId") + " " + sent.get("trackertype"));
        // The file name must be "JPEG_", eight digits, "_", six digits and ".jpg"; for example,
        // "JPEG_12345678_123456.jpg" matches.
        assertTrue(sent.get("fnImg").matches("JPEG_\\d{8}_\\d{6}\\.jpg"));
        // received() keeps the uploaded files, and the image part must be more than 100 bytes, so
        // it carries the bitmap written above.
        assertTrue(host.backend.received("opcaa_saveVTracker.action").get(0).files.get("img").length > 100);
    }

    /** The system recreates the tracker while the camera is open: the photo still goes to its category. */
    @Test
    public void photoTakenWhileTheTrackerWasRecreatedIsUploaded() throws Exception {
        AppHost host = new AppHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        Activity tracker = Steps.menu(host, host.login("6400", "pass6400"), R.id.drawer_one_plus_display_tracker_textview);
        host.until(() -> tracker.findViewById(R.id.tracker_short_tick).getVisibility() == View.VISIBLE);

        tracker.findViewById(R.id.tracker_outlet_facia_layout).performClick();
        // The request code is kept so the result can be delivered to the new instance later.
        ShadowActivity.IntentForResult capture = shadowOf(tracker).getNextStartedActivityForResult();
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(host.app.getFilesDir(), photo.getPath().substring(7)))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle state = new Bundle();
        // Fills the bundle as the system would before the activity is destroyed.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(tracker, state);
        // setup(state) creates, starts and resumes a new instance with the saved bundle, so it
        // must rebuild the pending category from state alone.
        Activity recreated = Robolectric.buildActivity(TrackerActivity.class, tracker.getIntent()).setup(state).get();
        host.until(() -> recreated.findViewById(R.id.tracker_short_tick).getVisibility() == View.VISIBLE);
        // The result goes straight to the recreated activity with the original request code;
        // nothing in it says which category was being photographed.
        shadowOf(recreated).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, new Intent());
        host.until(() -> "Store Entrance capture".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.tracker_outlet_tick).getVisibility());
        assertEquals("Store Entrance", host.backend.rows("opcaa_saveVTracker.action").get(0).get("trackertype"));
    }
}
