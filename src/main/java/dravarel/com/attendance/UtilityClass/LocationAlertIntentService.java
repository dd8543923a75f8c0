/*
 * Turns one geofence event into a notification. If the event has an error, or its transition is
 * not enter, dwell or exit, nothing is shown. Otherwise the title says the location was reached
 * (enter or dwell) or left (exit), and the text joins the request ids of all triggering geofences.
 * Each notification uses the fixed id 2, so a new alert replaces the one before it.
 */
package dravarel.com.attendance.UtilityClass;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import dravarel.com.attendance.R;

/**
 * Receives the geofence transitions of the location alerts that Attendance adds and shows a
 * notification naming the triggering geofences (their ids are "lat-lng").
 */
public class LocationAlertIntentService extends IntentService {

    public LocationAlertIntentService() {
        super("LocationAlertIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            return;
        }
        int transition = geofencingEvent.getGeofenceTransition();
        String text;
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            text = "You have reached the location";
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            text = "You have left the location";
        } else {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            // The separator is added only before the second and later ids, so ids "a" and "b" give
            // "a, b".
            ids.append(ids.length() > 0 ? ", " : "").append(geofence.getRequestId());
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating the same channel id again on
        // each event does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(text)
                .setContentText(ids.toString())
                .setAutoCancel(true);
        notificationManager.notify(2, builder.build());
    }
}
