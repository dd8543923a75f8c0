/*
 * Tests the competition sales screen reached from the side menu, with a phone staff login and a
 * Daikin staff login. The open helper logs in and waits for the expandable list. typeQuantities
 * and saveGroup fill and save whichever group is expanded, and tapGroup switches groups with real
 * touch events. Each test checks the JSON items in the save request and the groups that remain
 * afterwards.
 */
package dravarel.com.attendance.CompetitonSalesNew;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.BlueDart.CourierSteps.items;
import static dravarel.com.attendance.BlueDart.CourierSteps.layout;
import static dravarel.com.attendance.BlueDart.CourierSteps.menu;
import static dravarel.com.attendance.BlueDart.CourierSteps.saveGroup;
import static dravarel.com.attendance.BlueDart.CourierSteps.typeQuantities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Competition sales of the phone (160) and Daikin (194) staff, saved group by group. */
@RunWith(RobolectricTestRunner.class)
public class CompetationSalesNewTest {
    /**
     * Set by open, so each test gets a fresh host before it reads host.backend.
     */
    AppHost host;

    /**
     * Logs in with the given credentials, opens the screen from the menu and waits until the list
     * has an adapter.
     */
    ExpandableListView open(String id, String password) throws Exception {
        host = new AppHost();
        Activity screen = menu(host, host.login(id, password), R.id.drawer_bose_competition_textview);
        ExpandableListView list = screen.findViewById(R.id.competation_expandableview_compsales);
        host.until(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    @Test
    public void phoneStaffSaveAGroupUnderItsCategory() throws Exception {
        ExpandableListView list = open("C160", "pc160");
        // The first group is already expanded when the screen opens, since Save and its
        // competitors come right after its header.
        assertTrue(texts(layout(list)).startsWith("Smartphones\nSave\nSamsung\nVivo\nTablets\n"));
        typeQuantities(list, "4", "1");
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = host.backend.rows("caa_saveCompetationSales.action").get(0);
        assertEquals("160", sent.get("CLIENTID"));
        assertEquals("CD160", sent.get("DEALERID"));
        JSONArray items = items(sent);
        assertEquals("Smartphones", items.getJSONObject(0).getString("productCategory"));
        assertEquals("Samsung", items.getJSONObject(0).getString("competitorName"));
        assertEquals("4", items.getJSONObject(0).getString("qty"));
        assertEquals("Vivo", items.getJSONObject(1).getString("competitorName"));
        // After the save, Tablets heads the list, so the saved Smartphones group was removed.
        assertTrue(texts(layout(list)).startsWith("Tablets\n"));
    }

    /** Taps a group's title as a user does. */
    public static void tapGroup(ExpandableListView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.competation_top_bar_textview);
            if (name != null && title.equals(name.getText().toString())) {
                // The touch lands 60 px in from the row's left edge, halfway down its height; a
                // header at top 0 and 100 px tall is tapped at (60, 50).
                float x = row.getLeft() + 60, y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event comes 50 ms after the down event, short enough to count as a tap
                // rather than a long press.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                // Running the main looper for a second lets the click posted after the up event be
                // handled before the list is laid out again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                layout(list);
                return;
            }
        }
        // Fails when no visible header has this title.
        throw new AssertionError("no group " + title);
    }

    @Test
    public void theSecondGroupIsSavedWithItsQuantityAndRemoved() throws Exception {
        ExpandableListView list = open("C160", "pc160");
        tapGroup(list, "Tablets");
        // With Tablets expanded, Smartphones shows only its header, so opening one group closed
        // the other.
        assertTrue(texts(layout(list)).startsWith("Smartphones\nTablets\nSave\nLenovo\n"));
        typeQuantities(list, "9");
        // the user looks at the other group and comes back
        tapGroup(list, "Smartphones");
        tapGroup(list, "Tablets");
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray items = items(host.backend.rows("caa_saveCompetationSales.action").get(0));
        // Only the Tablets group's single competitor is sent, with its competitionId and the typed
        // quantity.
        assertEquals("[{\"competitionId\":\"33\",\"qty\":\"9\",\"productCategory\":\"Tablets\",\"competitorName\":\"Lenovo\"}]", items.toString());
        assertEquals("Smartphones\n", texts(layout(list)));
    }

    @Test
    public void daikinStaffGetTheirOwnList() throws Exception {
        ExpandableListView list = open("C194", "pc194");
        // The Daikin login loads its groups from the Daikin list action, called exactly once.
        assertEquals(1, host.backend.received("caa_listDaikinCompetationSales.action").size());
        assertTrue(texts(layout(list)).startsWith("Cassette AC\nSave\nHitachi\n"));
        typeQuantities(list, "6");
        saveGroup(list);
        host.until(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = host.backend.rows("caa_saveCompetationSales.action").get(0);
        assertEquals("194", sent.get("CLIENTID"));
        assertEquals("Cassette AC", items(sent).getJSONObject(0).getString("productCategory"));
    }
}
