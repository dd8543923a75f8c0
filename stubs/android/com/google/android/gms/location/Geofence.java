// Stand-in for Google Play services' Geofence: a circular region around a point.
package com.google.android.gms.location;

public class Geofence {
    public static final long NEVER_EXPIRE = -1L;
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    String requestId;
    double latitude, longitude;
    float radius;
    long expiration;
    int transitionTypes, loiteringDelay;

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private final Geofence g = new Geofence();

        public Builder setRequestId(String id) {
            g.requestId = id;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            g.latitude = latitude;
            g.longitude = longitude;
            g.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            g.expiration = millis;
            return this;
        }

        public Builder setTransitionTypes(int types) {
            g.transitionTypes = types;
            return this;
        }

        public Builder setLoiteringDelay(int millis) {
            g.loiteringDelay = millis;
            return this;
        }

        /**
         * Returns the builder's own Geofence without checks; the Play services builder throws if
         * the request id, region or transition types were never set.
         */
        public Geofence build() {
            return g;
        }
    }
}
