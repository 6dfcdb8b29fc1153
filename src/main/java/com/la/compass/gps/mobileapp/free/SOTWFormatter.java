package com.la.compass.gps.mobileapp.free;

import android.content.Context;

/**
 * Formats a heading rounded to whole degrees (360 shows as 0) and the nearest of the eight compass
 * points to that rounded heading, e.g. "92° E".
 */
public class SOTWFormatter {
    private static final String[] POINTS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    public SOTWFormatter(Context context) {
    }

    public String format(float azimuth) {
        int degrees = Math.round(azimuth) % 360;
        return degrees + "° " + POINTS[Math.round(degrees / 45f) % 8];
    }
}
