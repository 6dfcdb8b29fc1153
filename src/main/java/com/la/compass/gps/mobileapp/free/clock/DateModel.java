/*
 * Captures the current time once, when built, and formats that same Date with default-locale
 * patterns. All getters of one instance therefore describe one moment, and a later time needs a
 * new instance.
 */
package com.la.compass.gps.mobileapp.free.clock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The moment it was built, as the texts the clock shows.
 */
public class DateModel {

    private final Date date = new Date();

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public String getShortTimeString() {
        return format("HH:mm");
    }

    public String getShortTimeString12() {
        // hh is the 12-hour hour, 01 to 12; getAmOrPm gives the matching marker.
        return format("hh:mm");
    }

    public String getAmOrPm() {
        return format("a");
    }

    public String getSecondString() {
        return format("ss");
    }

    public String getDateString() {
        return format("dd MMM yyyy");
    }

    public String getToday() {
        return format("EEEE");
    }
}
