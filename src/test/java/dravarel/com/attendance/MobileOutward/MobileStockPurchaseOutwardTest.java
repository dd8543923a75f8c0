/*
 * Drives the outward-stock screen end to end under Robolectric, starting from a logged-in home
 * screen and going through the side menu. The one test walks the steps in the order the screen
 * needs them. First the camera permission is refused and then granted. A scanned IMEI then fills
 * and locks the model. Add is refused until remarks are typed, and the save is checked in the
 * request the backend recorded. The screen is then opened again to check that the saved phone
 * counts as one unit of its model and that its IMEI appears in that model's dialog.
 */
package dravarel.com.attendance.MobileOutward;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ParkZydus.SalesSteps.dialogWith;
import static dravarel.com.attendance.ParkZydus.SalesSteps.frame;
import static dravarel.com.attendance.ParkZydus.SalesSteps.menu;
import static dravarel.com.attendance.ParkZydus.SalesSteps.scan;
import static dravarel.com.attendance.ParkZydus.SalesSteps.toast;
import static dravarel.com.attendance.ParkZydus.SalesSteps.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Mobile outward stock: the camera permission, a scanned IMEI fixing the model, remarks, save, counts and IMEI list. */
@RunWith(RobolectricTestRunner.class)
public class MobileStockPurchaseOutwardTest {
    /**
     * Built anew before each test by start, so recorded requests and open screens do not carry
     * over between tests.
     */
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void scannedPhoneLeavesStockWithRemarks() throws Exception {
        Activity home = host.login("S194", "pass194");
        MobileStockPurchaseOutward screen = menu(host, home, R.id.drawer_outward_stock_textview);
        AutoCompleteTextView model = screen.findViewById(R.id.mobile_purchase_model_no_autotrxtview);
        // The condition holds only once the model box has an adapter with at least one entry, so
        // the scan below runs against a loaded model list.
        host.until(() -> model.getAdapter() != null && model.getAdapter().getCount() >= 1);
        EditText imei1 = screen.findViewById(R.id.mobile_purchase_imei_1);

        frame();
        // A bare ACTION_UP two pixels inside the right edge of the IMEI box, at y 5, is the tap
        // expected to ask for the camera. With nothing granted yet, the test expects the
        // 'Permission Denied' toast and an activity started for result with MULTIPLE_PERMISSIONS.
        imei1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, imei1.getRight() - 2, 5, 0));
        assertEquals("Permission Denied", toast());
        assertEquals(MobileStockPurchaseOutward.MULTIPLE_PERMISSIONS, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Granting here only changes what Robolectric reports. The screen learns of it through the
        // onRequestPermissionsResult call made by hand just below, with all three codes GRANTED.
        shadowOf(host.app).grantPermissions(asked);
        screen.onRequestPermissionsResult(MobileStockPurchaseOutward.MULTIPLE_PERMISSIONS, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The comparison is with the lower-case text, so it rules out only that exact toast.
        assertNotEquals("permission denied", toast());

        scan(host, screen, imei1, "352099001761481");
        // After the scan, the model box is expected to be filled and disabled, so the model can no
        // longer be changed by hand.
        host.until(() -> !model.isEnabled());
        assertEquals("FTKF50TV", model.getText().toString());
        host.until(() -> !waiting("Please Wait...1"));
        // Exactly one stock check is expected for the one scan.
        assertEquals(1, host.backend.received("opcaa_getIMEIinStock.action").size());
        screen.findViewById(R.id.mobile_purchase_add_textview).performClick();
        // The first Add has no remarks, so the expected outcome is a toast while the screen stays
        // open.
        assertEquals("Please fill remarks", toast());
        type(screen, R.id.mobile_purchase_remarks, "Sent to branch");
        screen.findViewById(R.id.mobile_purchase_add_textview).performClick();
        host.until(screen::isFinishing);
        assertEquals("Purchase Save SuccessFully", toast());
        Map<String, String> sent = host.backend.rows("opcaa_savePIMOutPurchase.action").get(0);
        // The saved row's IMEI, model, capture flag and remarks are joined with pipes, so a
        // failure shows every field at once. isCapture is expected to be Y for a scanned IMEI.
        assertEquals("352099001761481|FTKF50TV|Y|Sent to branch",
                sent.get("imei1") + "|" + sent.get("modelName") + "|" + sent.get("isCapture") + "|" + sent.get("remarks"));

        MobileStockPurchaseOutward again = menu(host, home, R.id.drawer_outward_stock_textview);
        RecyclerView list = again.findViewById(R.id.stock_in_recycler_view_id);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        frame();
        // texts flattens each row into its lines: the model name, then the count 1 for the one
        // saved phone.
        assertEquals("FTKF50TV\n1\n", texts(list));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.purchase_model_layout_id).performClick();
        host.until(() -> host.backend.received("opcaa_listPIMOutModelIMEI.action").size() == 1);
        RecyclerView imeis = dialogWith(R.id.purchase_dialog_recycler_view_id).findViewById(R.id.purchase_dialog_recycler_view_id);
        host.until(() -> imeis.getAdapter() != null && imeis.getAdapter().getItemCount() == 1);
        frame();
        assertTrue(texts(imeis), texts(imeis).contains("IMEI1 : 352099001761481"));
    }
}
