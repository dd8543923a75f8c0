/*
 * Drives InterNetDialogBox against a bare Robolectric activity and reads back the dialog it
 * raises. Each test gets a fresh activity from openActivity. shownMessage is the shared path: it
 * shows the dialog for a key, checks that it is on screen and returns its message text. The
 * offline case first marks every network the ConnectivityManager reports as disconnected.
 */
package dravarel.com.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each key shows its own message; the empty key shows the no-internet dialog only offline. */
@RunWith(RobolectricTestRunner.class)
public class InterNetDialogBoxTest {

    private AppCompatActivity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Idles the main looper before reading, so a dialog that was posted rather than shown at once
     * is still found. It dismisses the dialog before returning, so no dialog stays open across
     * calls.
     */
    private String shownMessage(String key) {
        new InterNetDialogBox().internetDialogBox(activity, key);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void eachErrorKeyShowsItsMessage() {
        assertTrue(shownMessage("server_error").startsWith("The server could not handle"));
        assertTrue(shownMessage("authentication").contains("credentials"));
        assertTrue(shownMessage("time_out").contains("too long"));
        assertTrue(shownMessage("network_error").startsWith("A network error"));
        assertTrue(shownMessage("parse").contains("could not be read"));
    }

    @Test
    public void emptyKeyShowsNothingWhileConnected() {
        new InterNetDialogBox().internetDialogBox(activity, "");
        // Connectivity is left as Robolectric sets it up, which the expected result treats as
        // online.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyKeyShowsNoInternetWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network type listed is replaced by a disconnected entry of the same type, so any
        // of them the dialog consults reads as offline.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        assertEquals("Please connect to the internet and try again.", shownMessage(""));
    }
}
