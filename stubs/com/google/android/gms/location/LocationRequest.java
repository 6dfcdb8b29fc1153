// Stand-in for Play services' LocationRequest: the interval and the smallest displacement are
// handed on to LocationManager by FusedLocationProviderClient.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval;
    float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The GPS provider is the only one here, so every request is of high accuracy. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** LocationManager takes one interval, so the fastest one is not handed on. */
    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacement) {
        this.smallestDisplacement = smallestDisplacement;
        return this;
    }
}
