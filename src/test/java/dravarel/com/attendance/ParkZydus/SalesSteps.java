package dravarel.com.attendance.ParkZydus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.shadows.ShadowToast;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Steps the sales and stock tests share: the side menu, list picks, toasts. */
public class SalesSteps {
    /** Opens the home screen's side menu and taps an entry; returns the screen it starts. */
    public static <T extends Activity> T menu(AppHost host, Activity home, int entry) throws Exception {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        host.idle();
        home.findViewById(entry).performClick();
        return host.next();
    }

    /** Picks a suggestion of an AutoCompleteTextView as the user would tap it. */
    public static void pick(AppHost host, AutoCompleteTextView field, String text) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (field.getAdapter().getItem(i).toString().equals(text)) {
                field.showDropDown();
                host.idle();
                field.setListSelection(i);
                field.performCompletion();
                host.idle();
                if (!field.getText().toString().equals(text)) {
                    throw new AssertionError(text + " not picked");
                }
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** The latest shown dialog that holds this view. */
    public static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Lets the drawing frames run (lists lay out their rows). */
    public static void frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Taps the scan icon at the right end of an IMEI field and hands back the scanner app's result. */
    public static void scan(AppHost host, Activity screen, android.widget.EditText field, String code) {
        frame();
        android.view.MotionEvent up = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, field.getRight() - 2, 5, 0);
        field.dispatchTouchEvent(up);
        android.content.Intent scanIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        if (!scanIntent.getComponent().getClassName().equals("com.journeyapps.barcodescanner.CaptureActivity")) {
            throw new AssertionError("no scanner started");
        }
        shadowOf(screen).receiveResult(scanIntent, Activity.RESULT_OK,
                new android.content.Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        host.idle();
    }

    /** Whether a progress dialog with this message is still on screen. */
    public static boolean waiting(String message) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing() && message.equals(shadowOf((android.app.ProgressDialog) d).getMessage().toString())) {
                return true;
            }
        }
        return false;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
