/*
 * Exercises the inward-stock screen under Robolectric, with camera and storage permissions granted
 * up front so scanning needs no permission step. The first test reads the per-model counts and one
 * model's IMEI dialog. It then scans an IMEI already in stock, which is refused and cleared. Next
 * it scans a new IMEI whose model is not in stock, picks a model by hand, and saves, after which
 * the counts grow to three rows. The second test checks that Add refuses a short IMEI and a model
 * typed outside the list, and sends no save.
 */
package dravarel.com.attendance.MobilePurchasePackage;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.ParkZydus.SalesSteps.dialogWith;
import static dravarel.com.attendance.ParkZydus.SalesSteps.frame;
import static dravarel.com.attendance.ParkZydus.SalesSteps.menu;
import static dravarel.com.attendance.ParkZydus.SalesSteps.pick;
import static dravarel.com.attendance.ParkZydus.SalesSteps.scan;
import static dravarel.com.attendance.ParkZydus.SalesSteps.toast;
import static dravarel.com.attendance.ParkZydus.SalesSteps.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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

/** Mobile inward stock: per-model counts, the IMEI list, the IMEI check, a scanned IMEI saved. */
@RunWith(RobolectricTestRunner.class)
public class MobileStockPurchaseTest {
    /**
     * Created fresh for each test. start also grants the camera and storage permissions on it.
     */
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the stock-in list only once its adapter reports exactly rows items. It runs a frame
     * first, so the row views exist for texts and findViewHolderForAdapterPosition.
     */
    static RecyclerView counts(AppHost host, Activity screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.stock_in_recycler_view_id);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        frame();
        return list;
    }

    @Test
    public void scannedPhoneIsTakenIntoStock() throws Exception {
        Activity home = host.login("S160", "pass160");
        MobileStockPurchase screen = menu(host, home, R.id.drawer_purchase_textview);
        // Two models with one unit each are expected before anything is saved.
        RecyclerView list = counts(host, screen, 2);
        assertEquals("Nord 3\n1\nOnePlus 11\n1\n", texts(list));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.purchase_model_layout_id).performClick();
        host.until(() -> host.backend.received("opcaa_listPIMModelIMEI.action").size() == 1);
        RecyclerView imeis = dialogWith(R.id.purchase_dialog_recycler_view_id).findViewById(R.id.purchase_dialog_recycler_view_id);
        host.until(() -> imeis.getAdapter() != null && imeis.getAdapter().getItemCount() == 1);
        frame();
        assertTrue(texts(imeis), texts(imeis).contains("IMEI1 : 861234567890125"));
        dialogWith(R.id.purchase_dialog_recycler_view_id).dismiss();

        EditText imei1 = screen.findViewById(R.id.mobile_purchase_imei_1);
        scan(host, screen, imei1, "861234567890125");
        // An IMEI that the dialog just listed is refused, and the IMEI box is expected to be empty
        // again afterwards.
        host.until(() -> "IMEI number exists , Please enter valid imei".equals(toast()));
        assertEquals("", imei1.getText().toString());
        scan(host, screen, imei1, "869876543210011");
        host.until(() -> "Model is not in stock...".equals(toast()));
        host.until(() -> host.backend.received("opcaa_getIMEIinStock.action").size() >= 2);
        // The short sleep and frame give any late stock-check reply time to land. The exact count
        // of 2 below then proves the second scan sent one request, not more, and left no wait
        // dialog behind.
        Thread.sleep(300);
        frame();
        assertFalse(waiting("Please Wait...1"));
        assertEquals(2, host.backend.received("opcaa_getIMEIinStock.action").size());

        AutoCompleteTextView model = screen.findViewById(R.id.mobile_purchase_model_no_autotrxtview);
        host.until(() -> model.getAdapter() != null && model.getAdapter().getCount() >= 3);
        // With the scanned model not in stock, a model is picked from the loaded list, which holds
        // at least three entries.
        pick(host, model, "Nord CE 3");
        screen.findViewById(R.id.mobile_purchase_add_textview).performClick();
        host.until(screen::isFinishing);
        assertEquals("Purchase Save SuccessFully", toast());
        Map<String, String> sent = host.backend.rows("opcaa_savePIMPurchase.action").get(0);
        assertEquals("869876543210011|Nord CE 3|Y", sent.get("imei1") + "|" + sent.get("modelName") + "|" + sent.get("isCapture"));
        // Reopening the screen is expected to show three rows, with the newly saved model among
        // them at a count of 1.
        assertTrue(texts(counts(host, menu(host, home, R.id.drawer_purchase_textview), 3)).contains("Nord CE 3\n1\n"));
    }

    /** Add refuses a short IMEI and a model that is not in the list, and sends nothing. */
    @Test
    public void addRefusesShortImeiAndUnknownModel() throws Exception {
        MobileStockPurchase screen = menu(host, host.login("S160", "pass160"), R.id.drawer_purchase_textview);
        AutoCompleteTextView model = screen.findViewById(R.id.mobile_purchase_model_no_autotrxtview);
        host.until(() -> model.getAdapter() != null && model.getAdapter().getCount() >= 3);
        model.setText("Nord 9");
        ((EditText) screen.findViewById(R.id.mobile_purchase_imei_1)).setText("86987654321");
        // The IMEI has eleven digits, which is too short, so Add stops at the first-IMEI check
        // with a toast.
        screen.findViewById(R.id.mobile_purchase_add_textview).performClick();
        assertEquals("Please fill first imei", toast());
        ((EditText) screen.findViewById(R.id.mobile_purchase_imei_1)).setText("8698765432100");
        ((EditText) screen.findViewById(R.id.mobile_purchase_imei_1)).append("22");
        // Thirteen digits set and two appended make a full 15-digit IMEI, which is expected to run
        // the stock check and show its 'not in stock' toast.
        host.until(() -> "Model is not in stock...".equals(toast()));
        screen.findViewById(R.id.mobile_purchase_add_textview).performClick();
        // The typed model is not in the adapter, so the refusal shows as an error on the model
        // box.
        assertEquals("Invalid model selection", model.getError().toString());
        host.idle();
        // After host.idle, the save action has no recorded request, so the refused Add sent
        // nothing.
        assertTrue(host.backend.received("opcaa_savePIMPurchase.action").isEmpty());
    }
}
