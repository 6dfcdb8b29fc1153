package com.la.compass.gps.mobileapp.free;

import android.content.Context;

/**
 * Formats a heading as whole degrees and the nearest of the eight compass points, e.g. "92° E".
 */
public class SOTWFormatter {
    private static final String[] POINTS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    public SOTWFormatter(Context context) {
    }

    public String format(float azimuth) {
        return (int) azimuth + "° " + POINTS[Math.round(azimuth / 45) % 8];
    }
}
