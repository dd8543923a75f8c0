/*
 * Turns each incoming FCM data message into user feedback. onMessageReceived reads the title and
 * body keys from the data map, keeps copies in fields, and hands them to ShowNotification, which
 * shows a toast, vibrates and posts a notification that opens Contest. A missing key gives null,
 * which the toast prints as the text "null".
 */
package dravarel.com.attendance.FCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dravarel.com.attendance.ContestPackage.Contest;
import dravarel.com.attendance.R;

import java.util.Map;

/**
 * Receives FCM messages and shows the title and body from the data payload as a notification.
 */
public class MyFirebaseMessenging extends FirebaseMessagingService {

    String title_db;
    String body_db;
    int count;

    private static final int NOTIFICATION_ID = 3;

    String title_data;
    String body_data;
    String TAG;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        System.out.println("XXXX data" + remoteMessage.getData());


        Map<String, String> data = remoteMessage.getData();
        title_data = data.get("title");
        body_data = data.get("body");

        title_db = title_data;
        System.out.println("XXXX tittle=" + title_data);
        body_db = body_data;
        System.out.println("XXXX Body=" + body_data);
        ShowNotification(title_data, body_data);
    }


    /**
     * Posts a local notification that opens Contest when tapped.
     */
    private void ShowNotification(String title_data, String body_data) {
        // Messages arrive on a worker thread, and a Toast needs a thread that has a Looper, so it is
        // shown from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "Title = " + title_data + " Body= " + body_data, Toast.LENGTH_SHORT).show());


        Intent resultIntent = new Intent(this,Contest
                .class);
        // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages,
        // replacing its intent contents rather than creating a new one each time.
        PendingIntent pending = PendingIntent.getActivity(
                this,
                2,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The sound is addressed as an android.resource URI built from the running package name,
        // so it resolves inside this app's own resources.
        Uri notificationSound = Uri.parse("android.resource://" + getPackageName() + "/raw/twinkle.ogg");

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 500 milliseconds on every message, before the notification is posted.
        v.vibrate(500);
        // setAutoCancel(false) keeps the notification in the shade after the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(title_data)
                .setContentText(body_data)
                .setContentIntent(pending)
                .setAutoCancel(false)
                .setSound(notificationSound)
                .setColor(Color.BLACK)
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_launcher);

        // add the notification to the system
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every post uses id 100, so a new message replaces the notification already shown instead
        // of adding a second one.
        notificationManager.notify(100, builder.build());
    }
}
