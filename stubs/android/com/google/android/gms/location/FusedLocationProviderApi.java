// Stand-in for Google Play services' FusedLocationProviderApi: fixes come from Android's
// LocationManager. A request first hands over the newest last known location, then each
// update of the gps and network providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> bridges = new HashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager lm = manager(client);
        android.location.LocationListener bridge = listener::onLocationChanged;
        bridges.put(listener, bridge);
        Location last = null;
        for (String p : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(p);
            if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
        }
        final Location first = last;
        if (first != null) new Handler(Looper.getMainLooper()).post(() -> {
            if (bridges.get(listener) == bridge) listener.onLocationChanged(first);
        });
        // Only request.interval is used; fastestInterval and priority are ignored, while the fused
        // provider uses priority to pick its sources.
        for (String p : lm.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(p))
                lm.requestLocationUpdates(p, request.interval, 0, bridge, Looper.getMainLooper());
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener bridge = bridges.remove(listener);
        if (bridge != null) manager(client).removeUpdates(bridge);
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
