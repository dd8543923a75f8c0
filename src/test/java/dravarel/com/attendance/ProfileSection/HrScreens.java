package dravarel.com.attendance.ProfileSection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.shadows.ShadowDialog;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Test helpers of the HR and self-service screens. */
public class HrScreens {
    /** Opens the side menu of a screen, taps the entry (which must be shown) and returns the screen it starts. */
    public static <T extends Activity> T menu(AppHost host, Activity screen, int entry) throws Exception {
        View drawer = screen.findViewById(R.id.drawerFragment);
        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
        host.idle();
        View item = drawer.findViewById(entry);
        assertTrue(item.isShown());
        item.performClick();
        return host.next();
    }

    /** Picks a date in the date picker dialog that is showing (month from 0). */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger lifted at the right end of a view (where a field's right drawable sits). */
    public static void tapRightEnd(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getRight() - 1, 1, 0));
    }
}
