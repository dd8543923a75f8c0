/*
 * Started service that registers itself for updates from every enabled location provider, with
 * zero minimum time and distance. It broadcasts the first fix to this app's package and then
 * stops, and onDestroy removes the listener from all providers. Binding is not supported.
 */
package dravarel.com.attendance.LocationServicePackage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Fetches one location fix from the enabled providers, sends it as the "Sendlocationbroadcast"
 * broadcast (extras latitude, longitude) and stops.
 */
public class LocationFetcher extends Service implements LocationListener {

    LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Every provider reports to this same listener, so the fix that arrives first is the
            // one broadcast.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        } catch (SecurityException e) {
            // no location permission yet
            e.printStackTrace();
            stopSelf();
        }
        // With START_NOT_STICKY, a service killed by the system is not restarted until the next
        // start call.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent("Sendlocationbroadcast");
        intent.putExtra("latitude", location.getLatitude());
        intent.putExtra("longitude", location.getLongitude());
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // stopSelf leads to onDestroy, which removes the updates from all providers.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
