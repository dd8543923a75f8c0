/*
 * Covers the competition screen opened from the side menu, which lists product categories as
 * groups of competitor rows, each group with its own Save. Saving a group sends its rows as one
 * request and removes that group, expanding the next one. The toolbar's Save finishes the screen
 * only once no group is left. Opening the screen again then shows an "already filled" dialog that
 * closes it. C194 gets the Daikin display form; C205 gets competition sales, which posts to
 * another action with its client id.
 */
package dravarel.com.attendance.SKUCompetitionPackage;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.BlueDart.CourierSteps.items;
import static dravarel.com.attendance.BlueDart.CourierSteps.layout;
import static dravarel.com.attendance.BlueDart.CourierSteps.menu;
import static dravarel.com.attendance.BlueDart.CourierSteps.saveGroup;
import static dravarel.com.attendance.BlueDart.CourierSteps.typeQuantities;
import static dravarel.com.attendance.CompetitonSalesNew.CompetationSalesNewTest.tapGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Competition display by SKU (Daikin): each group saved on its own, then the screen is done for the day. */
@RunWith(RobolectricTestRunner.class)
public class CompetationSkuTest {
    @Test
    public void eachGroupIsSavedThenTheDisplayIsFilled() throws Exception {
        AppHost host = new AppHost();
        Activity home = host.login("C194", "pc194");
        Activity screen = menu(host, home, R.id.sku_competition_ripple_layout);
        assertEquals("Competition Display", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        ExpandableListView list = screen.findViewById(R.id.competation_expandableview_sku);
        // The adapter is set only after the groups arrive, so every test waits for it before
        // laying the list out.
        host.until(() -> list.getExpandableListAdapter() != null);
        // At first the first group, Split AC, is open, showing its Save row and its two
        // competitors, and Window AC below is closed.
        assertTrue(texts(layout(list)).startsWith("Split AC\nSave\nVoltas\nLG\nWindow AC\n"));

        typeQuantities(list, "3", "5");
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        // items pulls the JSON array of rows out of the first request; key order and string values
        // are compared exactly.
        JSONArray sent = items(host.backend.rows("caa_saveDaikinCompetationDisplay.action").get(0));
        assertEquals("[{\"competitionId\":\"11\",\"qty\":\"3\",\"productCategory\":\"Split AC\",\"competitorName\":\"Voltas\"},"
                + "{\"competitionId\":\"12\",\"qty\":\"5\",\"productCategory\":\"Split AC\",\"competitorName\":\"LG\"}]", sent.toString());
        assertEquals("C194", host.backend.rows("caa_saveDaikinCompetationDisplay.action").get(0).get("EMPID"));

        // the toolbar's Save closes the screen only when every group is saved
        screen.findViewById(R.id.toolbar_right_text).performClick();
        assertEquals("Please save all the fields", ShadowToast.getTextOfLatestToast());
        // Saving Split AC removed it, so Window AC is now first and open.
        assertTrue(texts(layout(list)).startsWith("Window AC\nSave\nBlue Star\n"));
        typeQuantities(list, "2");
        saveGroup(list);
        // Both the second request and the emptied list must be seen before the toolbar Save is
        // tried, since the screen closes only once no group remains.
        host.until(() -> host.backend.received("caa_saveDaikinCompetationDisplay.action").size() == 2 && layout(list).getChildCount() == 0);
        screen.findViewById(R.id.toolbar_right_text).performClick();
        assertTrue(screen.isFinishing());

        Activity again = menu(host, home, R.id.sku_competition_ripple_layout);
        // The dialog is matched by its text, not just by being the newest dialog, so an unrelated
        // dialog shown earlier is not taken for it.
        host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Competition Display is already filled"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        // Confirming the "already filled" dialog finishes the newly opened screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void theSecondGroupIsSavedWithItsQuantityAndRemoved() throws Exception {
        AppHost host = new AppHost();
        Activity screen = menu(host, host.login("C194", "pc194"), R.id.sku_competition_ripple_layout);
        ExpandableListView list = screen.findViewById(R.id.competation_expandableview_sku);
        host.until(() -> list.getExpandableListAdapter() != null);
        tapGroup(list, "Window AC");
        // Opening Window AC collapses Split AC, leaving only Window AC's rows shown.
        assertTrue(texts(layout(list)).startsWith("Split AC\nWindow AC\nSave\nBlue Star\n"));
        typeQuantities(list, "2");
        // the user looks at the other group and comes back
        tapGroup(list, "Split AC");
        // The typed "2" must survive closing and reopening the group, because the saved row is
        // checked for qty 2 with id 13.
        tapGroup(list, "Window AC");
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray sent = items(host.backend.rows("caa_saveDaikinCompetationDisplay.action").get(0));
        assertEquals("[{\"competitionId\":\"13\",\"qty\":\"2\",\"productCategory\":\"Window AC\",\"competitorName\":\"Blue Star\"}]", sent.toString());
        // Only the saved group is removed; Split AC stays, closed.
        assertEquals("Split AC\n", texts(layout(list)));
    }

    @Test
    public void quantitiesOfALaterGroupOutliveSavingAnEarlierOne() throws Exception {
        AppHost host = new AppHost();
        Activity screen = menu(host, host.login("C194", "pc194"), R.id.sku_competition_ripple_layout);
        ExpandableListView list = screen.findViewById(R.id.competation_expandableview_sku);
        host.until(() -> list.getExpandableListAdapter() != null);
        tapGroup(list, "Window AC");
        typeQuantities(list, "2");
        tapGroup(list, "Split AC");
        // Typing in Split AC must not clear Window AC's earlier quantity.
        typeQuantities(list, "3", "5");
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(layout(list)).startsWith("Window AC\nSave\nBlue Star\n"));
        // Window AC is saved without retyping, and its request, the second one, must carry the "2"
        // typed before Split AC was saved.
        saveGroup(list);
        host.until(() -> host.backend.received("caa_saveDaikinCompetationDisplay.action").size() == 2 && layout(list).getChildCount() == 0);
        assertEquals("2", items(host.backend.rows("caa_saveDaikinCompetationDisplay.action").get(1)).getJSONObject(0).getString("qty"));
    }

    @Test
    public void client205EntersCompetitionSales() throws Exception {
        AppHost host = new AppHost();
        Activity screen = menu(host, host.login("C205", "pc205"), R.id.sku_competition_ripple_layout);
        assertEquals("Competition Sales", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        ExpandableListView list = screen.findViewById(R.id.competation_expandableview_sku);
        host.until(() -> list.getExpandableListAdapter() != null);
        assertTrue(texts(layout(list)).startsWith("Refrigerators\nSave\nWhirlpool\n"));
        typeQuantities(list, "8");
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        // Client 205's rows go to the sales action and carry CLIENTID, unlike the Daikin display
        // request, which is checked for EMPID.
        assertEquals("205", host.backend.rows("caa_saveCompetationSales.action").get(0).get("CLIENTID"));
        assertEquals("8", items(host.backend.rows("caa_saveCompetationSales.action").get(0)).getJSONObject(0).getString("qty"));
    }
}
