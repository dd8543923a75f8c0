/*
 * Drives the product display screen under Robolectric. The test logs in, opens the screen from the
 * side menu through SalesSteps, and then adds, edits and deletes rows through the shared entry
 * dialog. Along the way it checks the list text, the toasts and what host.backend recorded. The
 * field list is shared state: rows and editRow always read whichever RecyclerView it holds, so the
 * test reassigns it to move between two open copies of the screen. The second test shows that the
 * dialog's own model check stops a save before any request is made.
 */
package dravarel.com.attendance.ProductDisplayPackage;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.ParkZydus.SalesSteps.dialogWith;
import static dravarel.com.attendance.ParkZydus.SalesSteps.frame;
import static dravarel.com.attendance.ParkZydus.SalesSteps.menu;
import static dravarel.com.attendance.ParkZydus.SalesSteps.pick;
import static dravarel.com.attendance.ParkZydus.SalesSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Product display: list, add, edit the quantity, delete. */
@RunWith(RobolectricTestRunner.class)
public class SkuDisplayTest {
    /**
     * JUnit runs start before each test, so every test gets a fresh AppHost and its own backend.
     */
    AppHost host;
    /**
     * Must be set before rows or editRow is called, because both dereference it inside their
     * waits.
     */
    RecyclerView list;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /**
     * Polls until the adapter reports n items and the RecyclerView holds exactly n child views.
     * Each poll calls frame() first, so the main looper can run and lay out new rows. Checking the
     * child count as well means a later findViewHolderForAdapterPosition finds a laid-out row. For
     * example, rows(2) after a save returns only once the new row is both counted and drawn.
     */
    void rows(int n) throws Exception {
        host.until(() -> {
            frame();
            return list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() == n;
        });
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * wait with rows first. The wait on a disabled category field is the test's sign that the
     * dialog has been filled for editing.
     */
    Dialog editRow(int row) throws Exception {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.sku_display_recycler_content_edit_imageview).performClick();
        Dialog dialog = dialogWith(R.id.sku_entry_dialog_save_button);
        AutoCompleteTextView category = dialog.findViewById(R.id.sku_entry_dialog_category_autocomplete_textview);
        host.until(() -> !category.isEnabled());
        return dialog;
    }

    @Test
    public void productsAreAddedEditedAndDeleted() throws Exception {
        Activity home = host.login("S194", "pass194");
        SkuDisplay screen = menu(host, home, R.id.sku_display_textview);
        list = screen.findViewById(R.id.sku_display_recyclerview);
        // This login starts with one row listed, the FRWL50TV model.
        rows(1);
        assertTrue(texts(list).contains("Model: FRWL50TV"));

        screen.findViewById(R.id.sku_display_add_stock_button).performClick();
        Dialog add = dialogWith(R.id.sku_entry_dialog_save_button);
        AutoCompleteTextView category = add.findViewById(R.id.sku_entry_dialog_category_autocomplete_textview);
        AutoCompleteTextView model = add.findViewById(R.id.sku_entry_dialog_model_autocomplete_textview);
        // The category adapter appears only after its list has loaded, so pick cannot run before
        // this wait.
        host.until(() -> category.getAdapter() != null);
        pick(host, category, "Split AC");
        // Picking Split AC loads that category's models. Waiting for exactly two entries makes
        // sure the next pick searches this list and not an earlier one.
        host.until(() -> model.getAdapter() != null && model.getAdapter().getCount() == 2);
        pick(host, model, "FTKM35UV");
        add.findViewById(R.id.sku_entry_dialog_save_button).performClick();
        // Saving without a quantity only shows a toast, so the same dialog is still open and is
        // reused below.
        assertEquals("Please enter quantity", toast());
        ((EditText) add.findViewById(R.id.sku_entry_dialog_qty_edittext)).setText("3");
        add.findViewById(R.id.sku_entry_dialog_save_button).performClick();
        rows(2);
        assertEquals("Save Successfully", toast());
        String shown = texts(list);
        assertTrue(shown, shown.contains("Category: Split AC") && shown.contains("Model: FTKM35UV") && shown.contains("Quantity: 3"));

        // The added row sits at position 1, after the row the screen started with.
        Dialog edit = editRow(1);
        assertEquals("FTKM35UV", ((EditText) edit.findViewById(R.id.sku_entry_dialog_model_autocomplete_textview)).getText().toString());
        ((EditText) edit.findViewById(R.id.sku_entry_dialog_qty_edittext)).setText("5");
        edit.findViewById(R.id.sku_entry_dialog_save_button).performClick();
        host.until(() -> {
            frame();
            return texts(list).contains("Quantity: 5");
        });
        // get(1) is the second saveSKUDisplay request, the edit; get(0) was the add.
        assertEquals("1000", host.backend.rows("caa_saveSKUDisplay.action").get(1).get("SRNO"));

        // deleted from a second screen, the row is gone there; the first screen, still listing it, is refused the same delete
        RecyclerView first = list;
        // Opens a second SkuDisplay from the first screen's menu, and list now points at its
        // RecyclerView. The old list is kept in first.
        SkuDisplay second = dravarel.com.attendance.MISPackage.MisSteps.menu(host, screen, R.id.sku_display_textview);
        list = second.findViewById(R.id.sku_display_recyclerview);
        rows(2);
        // Position 0 on the second screen is the FRWL50TV row, and this deletes it.
        editRow(0).findViewById(R.id.sku_entry_dialog_delete_button).performClick();
        host.until(() -> {
            frame();
            return !texts(list).contains("FRWL50TV");
        });
        assertTrue(texts(list).contains("Quantity: 5"));
        // The first screen still lists the deleted row at position 0, so deleting it again ends in
        // the error toast.
        list = first;
        editRow(0).findViewById(R.id.sku_entry_dialog_delete_button).performClick();
        host.until(() -> "Something went wrong...".equals(toast()));
    }

    /** Adding refuses a model that is not in the category's list, and sends nothing. */
    @Test
    public void addRefusesUnknownModel() throws Exception {
        SkuDisplay screen = menu(host, host.login("S194", "pass194"), R.id.sku_display_textview);
        screen.findViewById(R.id.sku_display_add_stock_button).performClick();
        Dialog add = dialogWith(R.id.sku_entry_dialog_save_button);
        AutoCompleteTextView category = add.findViewById(R.id.sku_entry_dialog_category_autocomplete_textview);
        AutoCompleteTextView model = add.findViewById(R.id.sku_entry_dialog_model_autocomplete_textview);
        host.until(() -> category.getAdapter() != null);
        pick(host, category, "Window AC");
        // Window AC offers a single model, and FTKM35UV is not among them.
        host.until(() -> model.getAdapter() != null && model.getAdapter().getCount() == 1);
        // setText types the value without choosing a suggestion, so the dialog's own check has to
        // reject it.
        model.setText("FTKM35UV");
        ((EditText) add.findViewById(R.id.sku_entry_dialog_qty_edittext)).setText("2");
        add.findViewById(R.id.sku_entry_dialog_save_button).performClick();
        assertEquals("Invalid model selection", model.getError().toString());
        assertTrue(add.isShowing());
        // Idling first lets any queued request run before the test asserts that none was received.
        host.idle();
        assertTrue(host.backend.received("caa_saveSKUDisplay.action").isEmpty());
    }
}
