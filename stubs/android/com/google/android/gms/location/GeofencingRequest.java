// Stand-in for Google Play services' GeofencingRequest: the geofences to watch.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {
    public static final int INITIAL_TRIGGER_DWELL = 4;
    final List<Geofence> geofences = new ArrayList<>();
    int initialTrigger;

    public static final class Builder {
        private final GeofencingRequest r = new GeofencingRequest();

        public Builder setInitialTrigger(int trigger) {
            r.initialTrigger = trigger;
            return this;
        }

        public Builder addGeofence(Geofence geofence) {
            r.geofences.add(geofence);
            return this;
        }

        /**
         * No check here; the Play services builder throws when no geofence was added.
         */
        public GeofencingRequest build() {
            return r;
        }
    }
}
