/*
 * Checks the notification inbox and the app's other notification paths under Robolectric, reading
 * both what the fake backend recorded and what NotificationManager holds. The inbox helper opens
 * the inbox from the home toolbar bell and returns its list once an adapter is set. One test opens
 * a notification, which marks it viewed, and clears another. The cleared one must then be gone
 * from the open list and from a freshly opened inbox. The other tests drive a push through the
 * messaging service and send the target and alarm broadcasts directly.
 */
package dravarel.com.attendance.Notification;

import static dravarel.com.attendance.Home.Screens.dialogWith;
import static dravarel.com.attendance.Home.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dravarel.com.attendance.AlarmService.AlarmBroadCastRecevier;
import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.FCM.MyFirebaseMessenging;
import dravarel.com.attendance.R;

/** The notification inbox, pushes, the target broadcast and the alarm receiver. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /**
     * Each call taps the bell again and takes the next started activity, so calling it twice gives
     * a second, freshly loaded inbox.
     */
    private RecyclerView inbox(Activity home) throws Exception {
        home.findViewById(R.id.home_notification_bell_toolbar).performClick();
        Activity screen = host.next();
        assertTrue(screen instanceof NotificationScreen);
        RecyclerView list = screen.findViewById(R.id.notification_recyclerview);
        host.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void inboxListsOpensAndClearsNotifications() throws Exception {
        Activity home = host.login("H146", "ph146");
        RecyclerView list = inbox(home);
        String texts = AppHost.texts(list);
        assertTrue(texts, texts.contains("Store audit") && texts.contains("Stock check") && texts.contains("08-03-2024"));
        // Not every notification is listed: the target one is expected to be absent from this
        // inbox.
        assertFalse(texts, texts.contains("Target revised"));

        row(list, "Stock check").performClick();
        assertTrue(AppHost.texts(dialogWith(host, "Count the demo units tonight.").getWindow().getDecorView()).contains("Stock check"));
        host.until(() -> "Success viewed".equals(ShadowToast.getTextOfLatestToast()));
        // Opening a row sends one viewed request, which identifies the notification by its SRNO.
        assertEquals("105", host.backend.rows("caa_viewedNotification.action").get(0).get("SRNO"));

        row(list, "Store audit").findViewById(R.id.notification_recycler_content_clear_textview).performClick();
        host.until(() -> host.backend.received("caa_delNotification.action").size() == 1);
        Map<String, String> cleared = host.backend.rows("caa_delNotification.action").get(0);
        // The clear request carries the notification's SRNO together with the user's employee and
        // client ids.
        assertEquals("101 H146 146", cleared.get("SRNO") + " " + cleared.get("EMPID") + " " + cleared.get("CLIENTID"));
        texts = AppHost.texts(list);
        assertTrue(texts, texts.contains("Stock check") && !texts.contains("Store audit"));
        texts = AppHost.texts(inbox(home));
        // Opening the inbox again shows the clear held at the backend, and not only in the first
        // screen's list.
        assertTrue(texts, texts.contains("Stock check") && !texts.contains("Store audit"));
    }

    @Test
    public void pushShowsItsNotificationOpeningTheContest() throws Exception {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Contest week").putExtra("body", "Sell and win");
        // The push is an intent carrying title and body extras, and create followed by
        // startCommand runs the service on it.
        Robolectric.buildService(MyFirebaseMessenging.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pushes are expected under notification id 100, and tapping one is expected to open the
        // contest screen.
        host.until(() -> shadowOf(manager).getNotification(100) != null);
        Notification shown = shadowOf(manager).getNotification(100);
        assertEquals("Contest week / Sell and win", shadowOf(shown).getContentTitle() + " / " + shadowOf(shown).getContentText());
        assertEquals("dravarel.com.attendance.ContestPackage.Contest", shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void targetBroadcastAndAlarmReceiverDoWhatTheirCodeDoes() throws Exception {
        host.login("H146", "ph146");
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        host.until(() -> shadowOf(manager).getNotification(1) != null);
        // Login is expected to post notification 1 on its own. Cancelling it and taking the
        // request count first means the next notification 1, and the one extra misTarget request,
        // can only come from the broadcast.
        manager.cancelAll();
        int asked = host.backend.received("caa_misTarget.action").size();
        host.app.sendBroadcast(new Intent(host.app, NotificationBroadcastCustom.class));
        host.until(() -> shadowOf(manager).getNotification(1) != null);
        assertEquals(asked + 1, host.backend.received("caa_misTarget.action").size());
        // The notification uses a custom content view. Applying it into a throwaway FrameLayout
        // turns it into real views whose text can be read.
        String text = AppHost.texts(shadowOf(manager).getNotification(1).contentView.apply(host.app, new FrameLayout(host.app)));
        assertTrue(text, text.contains("Target: ₹60000"));

        host.app.sendBroadcast(new Intent("dravarel.ALARM").setClass(host.app, AlarmBroadCastRecevier.class));
        host.idle();
        // The alarm receiver is expected to toast the action it received.
        assertEquals("receiver = dravarel.ALARM", ShadowToast.getTextOfLatestToast());
    }
}
