package dravarel.com.attendance.Sales;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ParkZydus.SalesSteps.dialogWith;
import static dravarel.com.attendance.ParkZydus.SalesSteps.frame;
import static dravarel.com.attendance.ParkZydus.SalesSteps.menu;
import static dravarel.com.attendance.ParkZydus.SalesSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
        host = new AppHost();
    }

    /** Picks category and model in an entry dialog (the model brings its price) and types the quantity. */
    void entry(Dialog d, String category, String model, String qty) throws Exception {
        Spinner categories = d.findViewById(R.id.sales_entry_category_spinner), models = d.findViewById(R.id.sales_entry_model_spinner);
        host.until(() -> categories.getCount() > 1);
        select(categories, category);
        host.until(() -> models.getCount() > 1);
        select(models, model);
        ((EditText) d.findViewById(R.id.sales_entry_dialog_quantity_edittext)).setText(qty);
        d.findViewById(R.id.sales_entry_dialog_enter_button).performClick();
        frame();
    }

    static android.view.View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        frame();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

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
        assertEquals("₹ 38490.75", total.getText().toString());
        form.findViewById(R.id.bose_sales_add_textview).performClick();
        entry(dialogWith(R.id.sales_entry_dialog_enter_button), "Window AC", "FRWL50TV", "2");
        assertEquals("₹ 104470.75", total.getText().toString());
        assertEquals("2 items", ((TextView) form.findViewById(R.id.bose_sales_total_quantity_textview)).getText().toString());

        row(list, 1).findViewById(R.id.sales_recycler_content_main_layout).performClick();
        entry(dialogWith(R.id.sales_entry_dialog_enter_button), "Window AC", "FRWL50TV", "3");
        assertEquals("₹ 137460.75", total.getText().toString());
        row(list, 0).findViewById(R.id.sales_recycler_content_cancel_imageview).performClick();
        frame();
        assertEquals("₹ 98970.00", total.getText().toString());
        assertEquals("1 items", ((TextView) form.findViewById(R.id.bose_sales_total_quantity_textview)).getText().toString());

        form.findViewById(R.id.bose_sales_submit_button).performClick();
        assertEquals("Please enter customer name", toast());
        type(form, R.id.bose_sales_customer_name_edittext, "Sunil Das");
        type(form, R.id.bose_sales_customer_number_edittext, "9876543210");
        type(form, R.id.bose_sales_invoice_edittext, "INV-77");
        form.findViewById(R.id.bose_sales_submit_button).performClick();
        host.until(form::isFinishing);
        assertEquals("Sales saved successfully", toast());
        Map<String, String> sent = host.backend.rows("caa_saveBoseSales.action").get(0);
        JSONArray items = new JSONArray(sent.get("items"));
        assertEquals(1, items.length());
        assertEquals("FRWL50TV|3|98970.0", items.getJSONObject(0).getString("PRODUCTNAME") + "|" + items.getJSONObject(0).getString("QTY")
                + "|" + items.getJSONObject(0).getString("AMOUNT"));
        assertEquals("S194|INV-77", sent.get("EMPID") + "|" + sent.get("INVOICENO"));
    }
}
