package dravarel.com.attendance.Home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dravarel.com.attendance.AppHost;

/** Test helpers for the home area: list rows, dialogs and the intents the app started. */
public class Screens {
    /** The rows of a list, all laid out (a tall window) so that each can be read and tapped. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The first row showing the given text. */
    public static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (AppHost.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The newest showing dialog whose content holds the text, once there is one. */
    public static Dialog dialogWith(AppHost host, String text) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        host.until(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && AppHost.texts(shown.get(i).getWindow().getDecorView()).contains(text)) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks a button of an AlertDialog of either kind. */
    public static void press(Dialog dialog, int which) {
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    /** The intents the app started since the last call, each as its class name or its action and data. */
    public static String started() {
        StringBuilder out = new StringBuilder();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // the newest comes first: put each before the ones started after it
            out.insert(0, (i.getComponent() != null ? i.getComponent().getShortClassName().replaceAll(".*\\.", "")
                    : i.getAction() + " " + i.getData()) + extras(i) + (out.length() > 0 ? " + " : ""));
        }
        return out.toString();
    }

    private static String extras(Intent i) {
        StringBuilder out = new StringBuilder();
        for (String key : i.getExtras() == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(i.getExtras().keySet())) {
            out.append(out.length() == 0 ? "(" : ", ").append(key).append('=').append(i.getExtras().get(key));
        }
        return out.length() == 0 ? "" : out.append(')').toString();
    }

    /** The next intent the app started (waiting for it). */
    public static Intent nextIntent(AppHost host) throws InterruptedException {
        host.until(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        return shadowOf(host.app).getNextStartedActivity();
    }

    public static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
