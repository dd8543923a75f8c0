// Stand-in for Google Maps' BitmapDescriptor: a marker image (a hue of the default marker, or a bitmap).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final Object image;

    BitmapDescriptor(Object image) {
        this.image = image;
    }
}
