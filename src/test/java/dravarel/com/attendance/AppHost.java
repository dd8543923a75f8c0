package dravarel.com.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.Backend;

/** Does the host's part for a run: the backend stand-in, the manifest's content providers, the launcher, the looper. */
public class AppHost {
    public final Backend backend;
    public final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    public AppHost() throws Exception {
        // what the last run's screens still had coming is dropped, not delivered to this run's app
        Backend.settle();
        Thread.sleep(50);
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field pending = MessageQueue.class.getDeclaredField("mMessages");
        pending.setAccessible(true);
        synchronized (queue) {
            pending.set(queue, null);
        }
        backend = Backend.start();
        // FileProvider keeps its roots statically across runs, each run having its own files dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as the launcher would. */
    public Activity launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        quiet();
        return activity;
    }

    /** Opens the next activity the app started, waiting for it to be started. */
    public <T extends Activity> T next() throws Exception {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return open(shadowOf(app).getNextStartedActivity());
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers and background tasks arrive there). */
    public void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the stand-in answers nothing and nothing more arrives for a while. */
    public void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (int calm = 0; calm < 5 && System.currentTimeMillis() < end; ) {
            Backend.settle();
            idle();
            Thread.sleep(20);
            calm = shadowOf(Looper.getMainLooper()).isIdle() ? calm + 1 : 0;
        }
    }

    /** Logs in through the real screens: LoginScreen, then a PIN created and entered; returns the screen after it. */
    public Activity login(String userId, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.login_userid_edittext, userId);
        type(login, R.id.login_password_edittext, password);
        click(login, R.id.login_button);
        Activity pin = next();
        enterPin(pin, "1234");
        Activity pinAgain = next();
        enterPin(pinAgain, "1234");
        return followUntil(a -> !(a instanceof dravarel.com.attendance.FourDigitPin.FourDigitPinScreen));
    }

    public Activity followUntil(java.util.function.Predicate<Activity> done) throws Exception {
        Activity a = next();
        while (!done.test(a)) {
            a = next();
        }
        return a;
    }

    public static void enterPin(Activity pin, String digits) {
        int[] ids = {R.id.four_digit_pin_first_edittext, R.id.four_digit_pin_second_edittext,
                R.id.four_digit_pin_three_edittext, R.id.four_digit_pin_four_edittext};
        for (int i = 0; i < 4; i++) {
            type(pin, ids[i], digits.substring(i, i + 1));
        }
        click(pin, R.id.four_digit_pin_okay_button);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The visible texts of a view tree, one per line. */
    /** Whether a progress dialog is still up. */
    public static boolean waiting() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
