// Stand-in for Google Maps' Circle: a circle kept on the map's list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final List<Circle> shownOn;

    public Circle(CircleOptions options, List<Circle> shownOn) {
        center = options.center;
        radius = options.radius;
        this.shownOn = shownOn;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
