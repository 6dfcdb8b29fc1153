// Stand-in for Google Maps' BitmapDescriptor: a plain marker of one hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
