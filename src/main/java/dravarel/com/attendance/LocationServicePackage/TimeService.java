package dravarel.com.attendance.LocationServicePackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Woken by HomeScreen's repeating alarm: each tick fetches the current location once. */
public class TimeService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LocationFetcher.class));
    }
}
