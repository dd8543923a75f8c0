// Stand-in for Google Maps' UiSettings: the map's control and gesture switches.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * zoomControls starts false here, whereas Google Maps enables zoom controls by default; these
     * setters only store the switches.
     */
    boolean allGestures = true, myLocationButton = true, mapToolbar = true, scrollGestures = true, zoomControls, zoomGestures = true;

    public void setAllGesturesEnabled(boolean on) {
        allGestures = scrollGestures = zoomGestures = on;
    }

    public void setMyLocationButtonEnabled(boolean on) {
        myLocationButton = on;
    }

    public void setMapToolbarEnabled(boolean on) {
        mapToolbar = on;
    }

    public void setScrollGesturesEnabled(boolean on) {
        scrollGestures = on;
    }

    public void setZoomControlsEnabled(boolean on) {
        zoomControls = on;
    }

    public void setZoomGesturesEnabled(boolean on) {
        zoomGestures = on;
    }
}
