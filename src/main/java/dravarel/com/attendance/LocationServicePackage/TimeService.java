package dravarel.com.attendance.LocationServicePackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Woken by HomeScreen's repeating alarm: each tick fetches the current location once. */
public class TimeService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, LocationFetcher.class));
        } catch (IllegalStateException e) {
            // From Android 8 a service can't be started while the app is in the background: this tick is skipped.
            e.printStackTrace();
        }
    }
}
