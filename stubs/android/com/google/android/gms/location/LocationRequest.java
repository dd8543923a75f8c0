// Stand-in for Google Play services' LocationRequest: the wanted update interval and priority.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval = 3600000, fastestInterval = 600000;
    int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Accepts any value, while Play services rejects a negative interval.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
