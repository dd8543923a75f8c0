/*
 * Drives the Blue Dart screens as a user would and checks both what they show and what reaches the
 * backend. Each test logs in through AppHost and opens a screen from the side menu with
 * CourierSteps.menu. It then waits with host.until for the asynchronous loads, taps views, and
 * reads the requests recorded under each action name in host.backend. Lists are measured with
 * CourierSteps.layout before their view holders or texts are read, because no frames run to lay
 * them out. The three tests cover accepting an asset, filtering the meter-reading MIS by date, and
 * re-taking an evening meter photo across a screen rebuild.
 */
package dravarel.com.attendance.BlueDart;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.BlueDart.CourierSteps.layout;
import static dravarel.com.attendance.BlueDart.CourierSteps.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Blue Dart screens: assets acknowledged, the meter-reading MIS and a re-taken meter photo. */
@RunWith(RobolectricTestRunner.class)
public class BlueDartTest {
    /**
     * Made anew before each test, so requests recorded by host.backend and the logged-in user
     * never carry over between tests.
     */
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void assetIsAcknowledgedOnlyWithTheTermsAccepted() throws Exception {
        Activity assets = menu(host, host.login("C146", "pc146"), R.id.drawer_bluedart_assest_management_textview);
        RecyclerView list = assets.findViewById(R.id.bluedart_assest_recyclerview);
        // The asset list fills after an asynchronous load, so the test waits for the adapter to
        // report both assets before reading any row.
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = layout(list).findViewHolderForAdapterPosition(0);
        assertTrue(texts(list).contains("Demo Speaker\n02-12-2026"));
        assertTrue(texts(list).contains("Uniform"));

        // The accept control is found by the id 501, the same number the accept request later
        // carries as SRNO.
        first.itemView.findViewById(501).performClick();
        assertEquals("Please accept the terms and condition", ShadowToast.getTextOfLatestToast());
        // Before the checkbox is ticked, no request to this action may carry ACCEPT, so the
        // refused tap sent nothing.
        assertTrue(host.backend.rows("caa_assetsBlueDart.action").stream().noneMatch(r -> r.containsKey("ACCEPT")));

        ((CheckBox) first.itemView.findViewById(R.id.bluedart_assest_checkbox)).setChecked(true);
        first.itemView.findViewById(501).performClick();
        host.until(() -> list.getAdapter().getItemCount() == 1);
        // Index 1 is the second request to this action; the first one was already recorded before
        // accepting and, as checked above, had no ACCEPT.
        Map<String, String> accept = host.backend.rows("caa_assetsBlueDart.action").get(1);
        assertEquals("Y", accept.get("ACCEPT"));
        assertEquals("501", accept.get("SRNO"));
        assertEquals("C146", accept.get("EMPID"));
        // Once accepted, the asset leaves the list, and only the other asset is left.
        assertFalse(texts(layout(list)).contains("Demo Speaker"));
    }

    @Test
    public void misListsReadingsOfTheRangeAndAnUnapprovedPhotoIsRetaken() throws Exception {
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        Activity mis = menu(host, host.login("C156", "pc156"), R.id.drawer_bluedart_mis_textview);
        RecyclerView list = mis.findViewById(R.id.bluedart_mis_activity_recyclerview);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        String shown = texts(layout(list));
        // The full shown text is passed as the failure message, so a mismatch prints what the rows
        // actually held.
        assertTrue(shown, shown.contains("Morning Reading: 1200\nEvening Reading: 1262\nBD Approval: N\nCOM Approval: N"));
        assertTrue(shown.contains("COM Approval: Y"));
        // The 700 reading lies outside the default date range, so it must not be listed yet.
        assertFalse(shown.contains("Morning Reading: 700"));

        // an earlier from-date brings in the older reading
        mis.findViewById(R.id.bluedart_mis_activity_from_date_textview).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar from = java.util.Calendar.getInstance();
        // Moving the from-date sixty days back widens the range enough to take in the older
        // reading.
        from.add(java.util.Calendar.DATE, -60);
        picker.updateDate(from.get(java.util.Calendar.YEAR), from.get(java.util.Calendar.MONTH), from.get(java.util.Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(() -> list.getAdapter().getItemCount() == 3);
        host.quiet();
        assertTrue(texts(layout(list)).contains("Morning Reading: 700"));
        // The expected FROMDATE has day, month and four-digit year run together with no
        // separators, matching what the app sends.
        String fromDate = new java.text.SimpleDateFormat("ddMMyyyy").format(from.getTime());
        // Index 1 is the reload made after the date change; index 0 was the first load with the
        // default range.
        assertEquals(fromDate, host.backend.rows("caa_listBlueDartMeterMasterMIS.action").get(1).get("FROMDATE"));

        // an approved reading can't be changed; an unapproved one opens the photo change
        layout(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Reading Approved", ShadowToast.getTextOfLatestToast());
        layout(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity change = host.next();
        assertTrue(change instanceof ChangeMeterReadingActivity);

        // Tapping the evening image is what makes the saved request carry TYPE "E".
        change.findViewById(R.id.changeeveningImage).performClick();
        Intent capture = shadowOf(change).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // while the camera is open the system drops the screen and builds it again from its saved state
        Bundle saved = new Bundle();
        // The state is saved and a new ChangeMeterReadingActivity is built from it with the same
        // Intent. The result can only be handled if the screen restores from the Bundle whatever
        // it needs, such as where the photo goes.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(change, saved);
        change = Robolectric.buildActivity(ChangeMeterReadingActivity.class, change.getIntent()).setup(saved).get();
        // the camera writes where EXTRA_OUTPUT points: files-path "files" of the FileProvider
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path starts with the seven characters "/files/", the files-path root. Stripping
        // them resolves the rest under getFilesDir(), so "/files/x.jpg" becomes "x.jpg" there.
        try (OutputStream out = new FileOutputStream(new File(host.app.getFilesDir(), photo.getPath().substring(7)))) {
            // A real 40 by 30 JPEG is written so that the upload has a non-empty image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result Intent is empty, just as a camera writing to EXTRA_OUTPUT returns no data, so
        // the screen has to read the photo from that file.
        shadowOf(change).receiveResult(capture, Activity.RESULT_OK, new Intent());
        host.until(change::isFinishing);
        assertEquals("Saved !!", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = host.backend.rows("caa_saveMorningEveningImgBlueDartMeter.action").get(0);
        assertEquals("701", sent.get("SRNO"));
        assertEquals("E", sent.get("TYPE"));
        // The IMGMETER part of the multipart upload must hold the written bytes.
        assertTrue(host.backend.received("caa_saveMorningEveningImgBlueDartMeter.action").get(0).files.get("IMGMETER").length > 0);
    }

    @Test
    public void misOfARangeWithoutReadingsSaysSo() throws Exception {
        Activity mis = menu(host, host.login("C156", "pc156"), R.id.drawer_bluedart_mis_textview);
        RecyclerView list = mis.findViewById(R.id.bluedart_mis_activity_recyclerview);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        mis.findViewById(R.id.bluedart_mis_activity_from_date_textview).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DATE, -1);
        picker.updateDate(yesterday.get(java.util.Calendar.YEAR), yesterday.get(java.util.Calendar.MONTH), yesterday.get(java.util.Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Moving the from-date to yesterday leaves no readings in range; the app then shows this
        // toast and empties the list.
        host.until(() -> "No any data is found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
