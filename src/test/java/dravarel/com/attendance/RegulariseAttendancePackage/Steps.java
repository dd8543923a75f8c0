package dravarel.com.attendance.RegulariseAttendancePackage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Steps the area's tests share: the side menu, list rows, swipes, logging out, a member's other phone. */
public class Steps {
    /** Opens the side menu of a screen and taps an entry; returns the screen it opens. */
    public static Activity menu(AppHost host, Activity screen, int entry) throws Exception {
        View drawer = screen.findViewById(R.id.drawerFragment);
        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
        host.idle();
        View item = screen.findViewById(entry);
        if (item.getVisibility() != View.VISIBLE) {
            throw new AssertionError("menu entry not shown");
        }
        item.performClick();
        return host.next();
    }

    /** Lays the list out (no frames run here) and gives the row at a position. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the swipe handler the screen attached to the list, as a finished swipe of a row would. */
    public static void swipe(RecyclerView list, int position, int direction) throws Exception {
        RecyclerView.ViewHolder holder = row(list, position);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                ((ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i))).onSwiped(holder, direction);
                return;
            }
        }
        throw new AssertionError("no swipe handler");
    }

    /** Logs out through the side menu and forgets the screens it started. */
    public static void logout(AppHost host, Activity screen) throws Exception {
        View drawer = screen.findViewById(R.id.drawerFragment);
        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
        screen.findViewById(R.id.drawer_logout_textview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        while (shadowOf(host.app).getNextStartedActivity() != null) {
        }
    }

    /** A request as another phone of the user would send it (form-encoded POST; the stand-in keeps it whatever it answers). */
    public static void send(String action, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://caa-server.example/caa/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        c.getResponseCode();
    }

    /** The visible texts of every row laid out in a list. */
    public static String texts(RecyclerView list) {
        row(list, 0);
        return AppHost.texts(list);
    }
}
