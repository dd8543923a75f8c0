/*
 * Checks the daily stock and sales entry screen and the stock MIS under Robolectric, against a
 * fake backend. reachSku picks an SKU and returns once its opening stock is shown, and fill types
 * the six figures. The screen derives today's sales as opening plus inward minus damage,
 * pilferage, transfer and closing. It refuses to save while that figure is negative and otherwise
 * sends the figures in a saveStock request. One test follows the saved entry into the MIS, and one
 * shows that sales follow the SKU picked last. The last opens the screen from the ISD flow, checks
 * the result handed back, and then reads the entry from a team lead's MIS.
 */
package dravarel.com.attendance.ParkZydus;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ParkZydus.SalesSteps.frame;
import static dravarel.com.attendance.ParkZydus.SalesSteps.menu;
import static dravarel.com.attendance.ParkZydus.SalesSteps.pick;
import static dravarel.com.attendance.ParkZydus.SalesSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Daily stock and sales entry (PZStock) and the stock MIS (PZMis). */
@RunWith(RobolectricTestRunner.class)
public class PZStockTest {
    /**
     * Created fresh before each test by start.
     */
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /** Brand, then category, then SKU: the opening stock is yesterday's closing. */
    PZStock reachSku(PZStock screen, String sku) throws Exception {
        AutoCompleteTextView skuField = screen.findViewById(R.id.pzstock_sku_spinner);
        // The SKU box is filled from the backend, so the pick waits until it holds at least one
        // entry.
        host.until(() -> skuField.getAdapter() != null && skuField.getAdapter().getCount() > 0);
        pick(host, skuField, sku);
        TextView opening = screen.findViewById(R.id.pz_opening_stock_value_id);
        // The opening stock shows only once the SKU pick has been answered, so callers can read it
        // as soon as this returns.
        host.until(() -> opening.getText().length() > 0);
        return screen;
    }

    /**
     * Types inward, damage, pilferage, transfer, closing and unit price, in that order. Each typed
     * figure is expected to update the derived sales and total.
     */
    static void fill(Activity s, String inward, String damage, String pilferage, String transfer, String closing, String price) {
        type(s, R.id.in_word_stock_id, inward);
        type(s, R.id.damage_qty_edittext, damage);
        type(s, R.id.pilferage_qty_edittext, pilferage);
        type(s, R.id.transfer_qty_edittext, transfer);
        type(s, R.id.closing_stock_id, closing);
        type(s, R.id.sale_unit_price_edittext, price);
    }

    @Test
    public void stockEntryIsSavedAndShownInTheStockMis() throws Exception {
        Activity home = host.login("S154", "pass154");
        PZStock screen = reachSku(menu(host, home, R.id.drawer_sales_textview), "PA Slim Fit White");
        // Picking the SKU is expected to set its brand and category in the two spinners as well.
        assertEquals("Park Avenue", ((Spinner) screen.findViewById(R.id.pzstock_brand_spinner)).getSelectedItem());
        assertEquals("Formal Shirts", ((Spinner) screen.findViewById(R.id.pzstock_category_spinner)).getSelectedItem());
        assertEquals("14", ((TextView) screen.findViewById(R.id.pz_opening_stock_value_id)).getText().toString());

        fill(screen, "5", "1", "0", "2", "10", "100");
        // 14 opening + 5 inward − 1 damage − 0 pilferage − 2 transfer − 10 closing = 6 sold, and 6
        // × 100 gives the ₹600.0 total.
        assertEquals("6", ((TextView) screen.findViewById(R.id.todays_sales_id)).getText().toString());
        assertEquals("₹600.0", ((TextView) screen.findViewById(R.id.total_price_textview)).getText().toString());
        click(screen, R.id.pzstock_save_btn_id);
        host.until(() -> screen.isFinishing());
        assertEquals("Sales save successfully", toast());
        Map<String, String> sent = host.backend.rows("caa_saveStock.action").get(0);
        // Damage and transfer are left out of this joined check, because the MIS rows below show
        // them.
        assertEquals("Formal Shirts|PA Slim Fit White|14|5|10|6|100", String.join("|", sent.get("PRODUCTCATEGORY"), sent.get("SKU"),
                sent.get("OPENING"), sent.get("INWARD"), sent.get("CLOSING"), sent.get("SALES"), sent.get("PRICE")));

        PZMis mis = menu(host, home, R.id.drawer_bose_mis_textview);
        RecyclerView list = mis.findViewById(R.id.pzm_id_recyclerview);
        // The MIS is expected to list two rows, and the saved entry's opening, closing, damage and
        // transfer appear among them.
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        frame();
        String rows = texts(list);
        assertTrue(rows, rows.contains("Opening : 14\n") && rows.contains("Closing : 10\n") && rows.contains("Damage : 1\n")
                && rows.contains("Transfer : 2\n"));
    }

    /** Figures entered for one SKU count with the opening of the SKU picked next; every outflow counts against the stock. */
    @Test
    public void salesFollowTheSkuPickedLastAndCountEveryOutflow() throws Exception {
        PZStock screen = reachSku(menu(host, host.login("S154", "pass154"), R.id.drawer_sales_textview), "PA Regular Blue");
        TextView sales = screen.findViewById(R.id.todays_sales_id);
        fill(screen, "5", "1", "0", "2", "1", "100");
        // For the result to be 1, this SKU's opening must be 0: 0 + 5 − 1 − 0 − 2 − 1 = 1.
        assertEquals("1", sales.getText().toString());
        pick(host, screen.findViewById(R.id.pzstock_sku_spinner), "PA Slim Fit White");
        host.until(() -> ((TextView) screen.findViewById(R.id.pz_opening_stock_value_id)).getText().toString().equals("14"));
        // The typed figures stay in place while the SKU changes, so with the new opening of 14 the
        // same figures give 14 + 5 − 1 − 0 − 2 − 1 = 15.
        assertEquals("15", sales.getText().toString());

        type(screen, R.id.transfer_qty_edittext, "20");
        click(screen, R.id.pzstock_save_btn_id);
        // A transfer of 20 gives 14 + 5 − 1 − 0 − 20 − 1 = −3, so the save is refused with a
        // toast.
        assertEquals("Sales is in minus value", toast());
        type(screen, R.id.transfer_qty_edittext, "2");
        click(screen, R.id.pzstock_save_btn_id);
        host.until(() -> screen.isFinishing());
        // The saved row carries the SKU picked last, the corrected transfer of 2 and sales of 15.
        Map<String, String> sent = host.backend.rows("caa_saveStock.action").get(0);
        assertEquals("PA Slim Fit White|14|5|2|15", String.join("|", sent.get("SKU"), sent.get("OPENING"), sent.get("INWARD"),
                sent.get("TRANSFER"), sent.get("SALES")));
    }

    /** From the ISD screen's evening step (client 152): SKUs by brand, the result handed back and the screen closed. */
    @Test
    public void stockEntryFromTheIsdScreenReturnsItsResult() throws Exception {
        host.login("S152", "pass152");
        // The from extra set to ISDScreen opens the ISD path, where each SKU name ends in its
        // number after an underscore.
        PZStock screen = reachSku(host.open(new Intent(host.app, PZStock.class).putExtra("from", "ISDScreen")), "Popular Cooker 3L_1201");
        assertEquals("7", ((TextView) screen.findViewById(R.id.pz_opening_stock_value_id)).getText().toString());

        fill(screen, "3", "0", "0", "0", "12", "1450");
        click(screen, R.id.pzstock_save_btn_id);
        // 7 opening + 3 inward − 12 closing = −2, so the save is refused.
        assertEquals("Sales is in minus value", toast());
        type(screen, R.id.closing_stock_id, "6");
        // a name typed without its number is refused; the picked one is saved
        type(screen, R.id.pzstock_sku_spinner, "Popular Cooker 3L");
        click(screen, R.id.pzstock_save_btn_id);
        assertEquals("Please select SKU Name", toast());
        pick(host, screen.findViewById(R.id.pzstock_sku_spinner), "Popular Cooker 3L_1201");
        host.quiet();
        click(screen, R.id.pzstock_save_btn_id);
        host.until(() -> screen.isFinishing());
        // The screen finishes with result code 11 and a MESSAGE extra of SUCCESS for the activity
        // that opened it.
        assertEquals(11, shadowOf(screen).getResultCode());
        assertEquals("SUCCESS", shadowOf(screen).getResultIntent().getStringExtra("MESSAGE"));
        Map<String, String> sent = host.backend.rows("caa_saveStock.action").get(0);
        // The SKU is sent as the number after the underscore, and sales as 7 + 3 − 6 = 4.
        assertEquals("ABC|1201|7|3|6|4", String.join("|", sent.get("PRODUCTCATEGORY"), sent.get("SKU"), sent.get("OPENING"),
                sent.get("INWARD"), sent.get("CLOSING"), sent.get("SALES")));

        // the team lead sees the entry in the team's sales of today
        host.launch();
        click(host.next(), R.id.four_digit_pin_relogin_textview);
        host.next();
        Activity board = host.login("ISD153", "pw153");
        // The later button is clicked only once its listener is set, so the click is not lost.
        host.until(() -> board.findViewById(R.id.later_id).hasOnClickListeners());
        click(board, R.id.later_id);
        Activity mis = menu(host, host.next(), R.id.cluster_manager_mis_ripple_layout);
        ExpandableListView today = mis.findViewById(R.id.mis_tl_sales_today_expenadablelist);
        // The team's today list is filled from the backend, and the seller's name appearing in it
        // marks it as loaded.
        host.until(() -> texts(today).contains("Lata Iyer"));
        today.expandGroup(0);
        host.idle();
        // Once the first group is expanded, the lead's list is expected to show the entry's inward
        // 3 and closing 6, with zero for the other figures.
        assertTrue(texts(today), texts(today).contains("3 Inward\n6 Closing\n0 Sales\n0 Transfer\n0 Damage\n0 Pilfrage"));
    }
}
