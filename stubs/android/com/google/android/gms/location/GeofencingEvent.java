// Stand-in for Google Play services' GeofencingEvent: read from the intent of a LocationManager
// proximity alert (see GeofencingClient); the triggering geofences are the ones added.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return !intent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING);
    }

    public int getGeofenceTransition() {
        return intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
                ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
    }

    public List<Geofence> getTriggeringGeofences() {
        return new ArrayList<>(GeofencingClient.added);
    }
}
