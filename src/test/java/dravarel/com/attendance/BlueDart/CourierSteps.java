package dravarel.com.attendance.BlueDart;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.json.JSONArray;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Steps the courier and competition tests share: the side menu, laying a list out, filling a competition group. */
public class CourierSteps {
    /** Opens the side menu of a screen and taps an entry; returns the screen it opens. */
    public static Activity menu(AppHost host, Activity screen, int entry) throws Exception {
        View drawer = screen.findViewById(R.id.drawerFragment);
        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
        host.idle();
        View item = screen.findViewById(entry);
        if (!item.isShown()) {
            throw new AssertionError("menu entry not shown");
        }
        item.performClick();
        return host.next();
    }

    /** Lays a list out (no frames run here). */
    public static <T extends View> T layout(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** Types quantities into the expanded group's rows as a user does, moving the focus from field to field. */
    public static void typeQuantities(ExpandableListView list, String... qty) {
        layout(list);
        EditText last = null;
        int row = 0;
        for (int i = 0; i < list.getChildCount() && row < qty.length; i++) {
            EditText field = list.getChildAt(i).findViewById(R.id.competation_recycler_content_panasonic_edittext);
            if (field != null) {
                field.requestFocus();
                field.setText(qty[row++]);
                last = field;
            }
        }
        if (last != null) {
            last.clearFocus();
        }
    }

    /** Taps the Save of the expanded group. */
    public static void saveGroup(ExpandableListView list) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View save = list.getChildAt(i).findViewById(R.id.competation_save_textview);
            if (save != null && save.getVisibility() == View.VISIBLE) {
                save.performClick();
                return;
            }
        }
        throw new AssertionError("no group to save");
    }

    /** The items the app sent in a save request. */
    public static JSONArray items(Map<String, String> request) throws Exception {
        return new JSONArray(request.get("items"));
    }
}
