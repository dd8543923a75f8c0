/*
 * Drives the sales screen from S194's side menu (product entries) and S160's (mobile sales with an
 * IMEI). Each entry dialog adds a row. The screen keeps a running amount shown as "₹" with two
 * decimals and an item count. Rows can be reopened and edited, and removed with the row's cancel
 * icon. Submit needs customer name, number and invoice, then posts the rows as a JSON array and
 * finishes. entry, row and select step the dialogs and list with frame between actions, and
 * host.until to wait for data that loads later.
 */
package dravarel.com.attendance.Sales;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ParkZydus.SalesSteps.dialogWith;
import static dravarel.com.attendance.ParkZydus.SalesSteps.frame;
import static dravarel.com.attendance.ParkZydus.SalesSteps.menu;
import static dravarel.com.attendance.ParkZydus.SalesSteps.pick;
import static dravarel.com.attendance.ParkZydus.SalesSteps.scan;
import static org.robolectric.Shadows.shadowOf;
import static dravarel.com.attendance.ParkZydus.SalesSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Sales entry: rows added, edited and removed, the totals, the bill saved. */
@RunWith(RobolectricTestRunner.class)
public class BoseSalesFormTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        // A fresh host per test, so backend records and the login start empty.
        host = new AppHost();
    }

    /** Picks category and model in an entry dialog (the model brings its price) and types the quantity. */
    void entry(Dialog d, String category, String model, String qty) throws Exception {
        Spinner categories = d.findViewById(R.id.sales_entry_category_spinner), models = d.findViewById(R.id.sales_entry_model_spinner);
        // The first spinner entry is a hint, so more than one entry means the categories have
        // loaded.
        host.until(() -> {
            frame();
            return categories.getCount() > 1;
        });
        select(categories, category);
        // Models load only after a category is picked, so this waits until the wanted model is
        // offered.
        host.until(() -> {
            frame();
            for (int i = 0; i < models.getCount(); i++) {
                if (models.getItemAtPosition(i).equals(model)) {
                    return true;
                }
            }
            return false;
        });
        select(models, model);
        EditText price = d.findViewById(R.id.sales_entry_dialog_total_price_edittext);
        // The loop ends when the price field is locked, which happens once the model's price is
        // filled. While it is still open, the model's listener is fired again as a user pick
        // would, or the model is picked again if the selection moved.
        host.until(() -> {
            frame();
            if (price.isEnabled() && model.equals(models.getSelectedItem())) {
                // the pick a user makes: the spinner reports the selected model
                models.getOnItemSelectedListener().onItemSelected(models, null, models.getSelectedItemPosition(), 0);
            } else if (price.isEnabled()) {
                select(models, model);
            }
            return !price.isEnabled();
        });
        ((EditText) d.findViewById(R.id.sales_entry_dialog_quantity_edittext)).setText(qty);
        d.findViewById(R.id.sales_entry_dialog_enter_button).performClick();
        // The dialog closes only when the entry is accepted; if it stays open, the latest toast
        // becomes the failure message.
        assertFalse(toast(), d.isShowing());
        frame();
    }

    /**
     * Scrolls and lays the list out first, since findViewHolderForAdapterPosition finds only rows
     * that are laid out.
     */
    static android.view.View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        frame();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Picks by shown text, not position; throws if the item is not offered, so a missing model
     * fails here, not in a later assert.
     */
    void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                frame();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    @Test
    public void rowsAreAddedEditedRemovedAndTheBillIsSaved() throws Exception {
        Activity home = host.login("S194", "pass194");
        BoseSalesForm form = menu(host, home, R.id.drawer_sales_textview);
        RecyclerView list = form.findViewById(R.id.bose_sales_recyclerview);
        TextView total = form.findViewById(R.id.bose_sales_total_amount_textview);

        form.findViewById(R.id.bose_sales_add_textview).performClick();
        entry(dialogWith(R.id.sales_entry_dialog_enter_button), "Split AC", "FTKM35UV", "1");
        // 1 × FTKM35UV gives 38490.75.
        assertEquals("₹ 38490.75", total.getText().toString());
        form.findViewById(R.id.bose_sales_add_textview).performClick();
        entry(dialogWith(R.id.sales_entry_dialog_enter_button), "Window AC", "FRWL50TV", "2");
        // Adding 2 × FRWL50TV raises the total by 65980.00 to 104470.75, that is 32990.00 each.
        assertEquals("₹ 104470.75", total.getText().toString());
        assertEquals("2 items", ((TextView) form.findViewById(R.id.bose_sales_total_quantity_textview)).getText().toString());

        row(list, 1).findViewById(R.id.sales_recycler_content_main_layout).performClick();
        Dialog edit = dialogWith(R.id.sales_entry_dialog_enter_button);
        // The category list's hint entry asks for no models, so the entry's price stays and can be edited.
        EditText editPrice = edit.findViewById(R.id.sales_entry_dialog_total_price_edittext);
        String price = editPrice.getText().toString();
        host.until(() -> ((Spinner) edit.findViewById(R.id.sales_entry_category_spinner)).getCount() > 1);
        // Once the categories have loaded, the price must still read what the row had and stay
        // editable.
        host.quiet();
        assertEquals(price, editPrice.getText().toString());
        assertTrue(editPrice.isEnabled());
        entry(edit, "Window AC", "FRWL50TV", "3");
        // Row 1 edited to 3 units: 38490.75 + 3 × 32990.00 = 137460.75, so the edit replaces the
        // row instead of adding one.
        assertEquals("₹ 137460.75", total.getText().toString());
        android.view.View remove = row(list, 0).findViewById(R.id.sales_recycler_content_cancel_imageview);
        remove.performClick();
        // a quick second tap, before the list is laid out again, removes nothing more
        remove.performClick();
        frame();
        // Only FTKM35UV was removed: 137460.75 − 38490.75 = 98970.00, and the count drops to "1
        // items".
        assertEquals("₹ 98970.00", total.getText().toString());
        assertEquals("1 items", ((TextView) form.findViewById(R.id.bose_sales_total_quantity_textview)).getText().toString());

        form.findViewById(R.id.bose_sales_submit_button).performClick();
        // Submit checks the customer name first and sends nothing until it is given.
        assertEquals("Please enter customer name", toast());
        type(form, R.id.bose_sales_customer_name_edittext, "Sunil Das");
        type(form, R.id.bose_sales_customer_number_edittext, "9876543210");
        type(form, R.id.bose_sales_invoice_edittext, "INV-77");
        form.findViewById(R.id.bose_sales_submit_button).performClick();
        // The screen finishes only after the save is answered, so the test waits for that.
        host.until(form::isFinishing);
        assertEquals("Sales saved successfully", toast());
        Map<String, String> sent = host.backend.rows("caa_saveBoseSales.action").get(0);
        JSONArray items = new JSONArray(sent.get("items"));
        assertEquals(1, items.length());
        // The one remaining row is sent with quantity 3 and amount 98970.0, one decimal, unlike
        // the two shown on screen.
        assertEquals("FRWL50TV|3|98970.0", items.getJSONObject(0).getString("PRODUCTNAME") + "|" + items.getJSONObject(0).getString("QTY")
                + "|" + items.getJSONObject(0).getString("AMOUNT"));
        assertEquals("S194|INV-77", sent.get("EMPID") + "|" + sent.get("INVOICENO"));
    }

    /** Mobile sales (client 160): series, model, a scanned IMEI, price; the row edited; the bill saved. */
    @Test
    public void mobileSaleWithScannedImeiIsSaved() throws Exception {
        // Scanning opens the camera, so permission is granted before login.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = host.login("S160", "pass160");
        BoseSalesForm form = menu(host, home, R.id.drawer_sales_textview);
        TextView total = form.findViewById(R.id.bose_sales_total_amount_textview);
        form.findViewById(R.id.bose_sales_add_textview).performClick();
        Dialog d = dialogWith(R.id.mobile_sale_dialog_done_textview);
        AutoCompleteTextView series = d.findViewById(R.id.mobile_sale_dialog_series_autotrxtview);
        AutoCompleteTextView model = d.findViewById(R.id.mobile_sale_dialog_model_no_autotrxtview);
        host.until(() -> series.getAdapter() != null);
        pick(host, series, "Nord");
        // Models come from the picked series; the wait ends when the model list holds exactly
        // Nord's two models.
        host.until(() -> model.getAdapter() != null && model.getAdapter().getCount() == 2);
        pick(host, model, "Nord 3");
        scan(host, form, d.findViewById(R.id.mobile_sale_dialog_imei_1), "861234567890125");
        ((EditText) d.findViewById(R.id.mobile_sale_dialog_serialNo)).setText("1");
        ((EditText) d.findViewById(R.id.mobile_sale_dialog_per_unit_price)).setText("33999.5");
        d.findViewById(R.id.mobile_sale_dialog_done_textview).performClick();
        frame();
        // The typed price 33999.5 shows as 33999.50, two decimals.
        assertEquals("₹ 33999.50", total.getText().toString());

        row(form.findViewById(R.id.bose_sales_recyclerview), 0).findViewById(R.id.mobile_sales_recycler_content_main_layout).performClick();
        Dialog edit = dialogWith(R.id.mobile_sale_dialog_done_textview);
        // Reopening the row fills the dialog with its saved values, the scanned IMEI included.
        assertEquals("861234567890125", ((EditText) edit.findViewById(R.id.mobile_sale_dialog_imei_1)).getText().toString());
        ((EditText) edit.findViewById(R.id.mobile_sale_dialog_per_unit_price)).setText("33000");
        edit.findViewById(R.id.mobile_sale_dialog_done_textview).performClick();
        frame();
        // Saving the edit replaces the row's price, so the total is 33000.00 and not the sum of
        // both prices.
        assertEquals("₹ 33000.00", total.getText().toString());

        type(form, R.id.bose_sales_customer_name_edittext, "Kabir Shah");
        type(form, R.id.bose_sales_customer_number_edittext, "9820098200");
        type(form, R.id.bose_sales_invoice_edittext, "OP-12");
        form.findViewById(R.id.bose_sales_submit_button).performClick();
        host.until(form::isFinishing);
        assertEquals("Sales saved successfully", toast());
        JSONArray items = new JSONArray(host.backend.rows("opcaa_savePIMSales.action").get(0).get("items"));
        // price is sent as typed ("33000"), while amount is a number in text ("33000.0").
        assertEquals("Nord|Nord 3|861234567890125|33000|33000.0", String.join("|", items.getJSONObject(0).getString("series"),
                items.getJSONObject(0).getString("modelName"), items.getJSONObject(0).getString("imei1"),
                items.getJSONObject(0).getString("price"), items.getJSONObject(0).getString("amount")));
    }
}
