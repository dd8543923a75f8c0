/*
 * Opens the Bose competition screen with an explicit Intent after login, rather than through a
 * menu. It expands the single product group, types a quantity for each competitor, then collapses
 * and reopens the group before saving. The save request must list both competitors with their
 * quantities, and after the save the group is gone from the list.
 */
package dravarel.com.attendance.CompetationBose;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.BlueDart.CourierSteps.items;
import static dravarel.com.attendance.BlueDart.CourierSteps.layout;
import static dravarel.com.attendance.BlueDart.CourierSteps.saveGroup;
import static dravarel.com.attendance.BlueDart.CourierSteps.typeQuantities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** The Bose competition screen, as Android starts it from the manifest after login. */
@RunWith(RobolectricTestRunner.class)
public class CompetationTest {
    @Test
    public void aGroupIsOpenedFilledAndSaved() throws Exception {
        AppHost host = new AppHost();
        host.login("C146", "pc146");
        CompetationActivity screen = host.open(new Intent(host.app, CompetationActivity.class));
        ExpandableListView list = screen.findViewById(R.id.competation_expandableview);
        host.until(() -> list.getExpandableListAdapter() != null);
        // Before any tap only the group header is shown, with no rows beneath it.
        assertEquals("Soundbars\n", texts(layout(list)));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Expanding shows the group's Save control followed by one row per competitor.
        assertTrue(texts(layout(list)).startsWith("Soundbars\nSave\nSony\nJBL\n"));
        typeQuantities(list, "2", "7");
        // closed and opened again, the group keeps the typed quantities
        list.performItemClick(layout(list).getChildAt(0), 0, 0);
        list.performItemClick(layout(list).getChildAt(0), 0, 0);
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = host.backend.rows("caa_saveCompetationSales.action").get(0);
        // The login C146 sends CLIENTID 146.
        assertEquals("146", sent.get("CLIENTID"));
        JSONArray items = items(sent);
        assertEquals("[{\"competitionId\":\"41\",\"qty\":\"2\",\"productCategory\":\"Soundbars\",\"competitorName\":\"Sony\"},"
                + "{\"competitionId\":\"42\",\"qty\":\"7\",\"productCategory\":\"Soundbars\",\"competitorName\":\"JBL\"}]", items.toString());
        // No headers remain after the save, so the saved group has been removed from the list.
        assertEquals(0, layout(list).getChildCount());
    }
}
