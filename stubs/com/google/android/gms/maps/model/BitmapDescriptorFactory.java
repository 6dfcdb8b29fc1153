// Stand-in for Google Maps' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

/**
 * Google Maps defines more hue constants than these three.
 */
public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0;
    public static final float HUE_GREEN = 120;
    public static final float HUE_ROSE = 330;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
