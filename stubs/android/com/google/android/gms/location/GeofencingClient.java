// Stand-in for Google Play services' GeofencingClient: geofences become proximity alerts of
// Android's LocationManager, which fire the given PendingIntent; the geofences added are kept for GeofencingEvent
// (one with the id of a kept one replaces it, as Play services does).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class GeofencingClient {
    static final List<Geofence> added = new ArrayList<>();
    private final LocationManager lm;

    public GeofencingClient(Context context) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        for (Geofence g : request.geofences) {
            lm.addProximityAlert(g.latitude, g.longitude, g.radius, g.expiration, intent);
            added.removeIf(a -> a.requestId.equals(g.requestId));
            added.add(g);
        }
        return new Task<>(true);
    }

    public Task<Void> removeGeofences(PendingIntent intent) {
        lm.removeProximityAlert(intent);
        added.clear();
        return new Task<>(true);
    }
}
