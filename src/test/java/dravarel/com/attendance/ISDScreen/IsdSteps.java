/*
 * Holds the steps a user takes on the daily attendance screen, and the waits that keep each test
 * in step with the screen's background requests. host holds the app, the stub backend and the
 * waiting helpers. isd is the screen last opened by open, reopen or again, and click, takePhoto
 * and the other screen steps act on it, so one of those three must run first. Location goes
 * through the LocationManager shadow: at() sets the last known fix before the screen starts, and
 * moveTo() delivers a new one later. Each click, clickIn, answer, takePhoto and moveTo idles the
 * host afterwards so the next step sees the screen's reaction.
 */
package dravarel.com.attendance.ISDScreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.NoticeBoard;
import dravarel.com.attendance.R;

/** The user's steps on the daily attendance screen, shared by the tests of this area. */
class IsdSteps {
    final AppHost host;
    ISDMainActivity isd;

    /**
     * Grants the location, storage, contacts and camera permissions on the app before any screen
     * starts.
     */
    IsdSteps() throws Exception {
        host = new AppHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA);
    }

    /** Puts the device at lat, lng. */
    IsdSteps at(double lat, double lng) {
        // Returns this so a test can chain at(...).open(...).
        shadowOf(lm()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lng));
        return this;
    }

    /** A new fix reaches the screen. */
    void moveTo(double lat, double lng) {
        // Delivers the fix through the shadow, then idles so the screen's location handling runs.
        shadowOf(lm()).simulateLocation(fix(lat, lng));
        host.idle();
    }

    LocationManager lm() {
        return (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Every fix is a GPS fix with 5 m accuracy, stamped with the current time.
     */
    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Logs in and opens the daily attendance screen with Home's button; waits for today's status. */
    ISDMainActivity open(String id, String password) throws Exception {
        Activity home = host.login(id, password);
        // Some logins land on the notice board first. The step waits until its later button has a
        // click listener, clicks it and takes the next started activity as Home.
        if (home instanceof NoticeBoard) {
            Activity board = home;
            host.until(() -> board.findViewById(R.id.later_id).hasOnClickListeners());
            AppHost.click(home, R.id.later_id);
            home = host.next();
        }
        return reopen(home);
    }

    ISDMainActivity reopen(Activity home) throws Exception {
        // Counts the status requests made so far, so the wait ends only on a new request, not on
        // one from an earlier opening.
        int before = host.backend.received("caa_attendanceStatus.action").size();
        AppHost.click(home, R.id.floatingbutton);
        isd = host.next();
        // Requires the new status request and no showing progress dialog, then quiet() lets the
        // remaining work settle.
        host.until(() -> host.backend.received("caa_attendanceStatus.action").size() > before && !progressShowing());
        host.quiet();
        return isd;
    }

    /** Back on Home after a save, opens the screen again. */
    ISDMainActivity again() throws Exception {
        // Started intents without a component are taken off the app's queue. The loop ends when
        // the next one names an activity, and next() then takes it as Home.
        host.until(() -> {
            Intent next = shadowOf(host.app).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(host.app).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        });
        return reopen(host.next());
    }

    boolean progressShowing() {
        // Checks only the latest dialog: true when it is a ProgressDialog that is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.app.ProgressDialog && d.isShowing();
    }

    void click(int id) {
        isd.findViewById(id).performClick();
        host.idle();
    }

    /** Answers the camera the screen started with a small JPEG written where it asks (the file behind the provider's uri). */
    void takePhoto() throws Exception {
        // The one-element array carries the started intent out of the lambda. Starts other than
        // image capture are skipped.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        host.until(() -> (next[0] = shadowOf(isd).getNextStartedActivityForResult()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(next[0].intent.getAction()));
        ShadowActivity.IntentForResult capture = next[0];
        Uri uri = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri's first path segment names the root. files maps to the app's files
        // directory, and anything else maps to external storage. The path after the root and its
        // two slashes becomes the relative file, so /files/pics/a.jpg gives pics/a.jpg.
        String root = uri.getPathSegments().get(0);
        File file = new File(root.equals("files") ? host.app.getFilesDir() : Environment.getExternalStorageDirectory(),
                uri.getPath().substring(root.length() + 2));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A 60×80 bitmap compressed as JPEG at quality 90 gives a real, non-empty image file
            // for the upload.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers RESULT_OK with an empty intent, since the photo is in the file the screen named.
        shadowOf(isd).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        host.idle();
    }

    /** Waits until a toast with this text shows. */
    void toast(String text) throws InterruptedException {
        // Compares only the latest toast, so a message that a later toast has replaced is never
        // matched.
        host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for an alert with this message and answers it with the button (DialogInterface.BUTTON_...). */
    void answer(String message, int button) throws InterruptedException {
        Dialog[] alert = new Dialog[1];
        host.until(() -> {
            // Looks at every shown dialog and keeps the last one that is still showing and whose
            // message view has exactly this text.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                android.widget.TextView text = d.findViewById(android.R.id.message);
                if (d.isShowing() && text != null && message.contentEquals(text.getText())) {
                    alert[0] = d;
                }
            }
            return alert[0] != null;
        });
        ((androidx.appcompat.app.AlertDialog) alert[0]).getButton(button).performClick();
        // Idles so the button's handler finishes before the next step.
        host.idle();
    }

    /** The newest showing dialog that holds the view id. */
    Dialog dialogWith(int id) {
        // Searches from the newest dialog back, so a dialog stacked over an older one with the
        // same id wins. It fails at once instead of waiting.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with " + id);
    }

    void clickIn(Dialog d, int id) {
        View v = d.findViewById(id);
        v.performClick();
        host.idle();
    }

    /** Waits for an answer to action number count (1-based) and for its progress dialog to close. */
    void answered(String action, int count) throws InterruptedException {
        // count is a running total for the whole test, so the second reply to an action is waited
        // for with 2. After that, no progress dialog may be showing.
        host.until(() -> host.backend.received(action).size() >= count);
        host.until(() -> !progressShowing());
        host.quiet();
    }
}
