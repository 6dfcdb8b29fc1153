/*
 * Small shared helpers for the speedometer: unit labels, a short toast, an info log under one tag,
 * and the current date and time as strings in default-locale patterns.
 */
package com.la.compass.gps.mobileapp.free.speedooo.localUtil;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

    public static final String KMPH = "Kmph";
    public static final String MPH = "Mph";
    public static final String KNOT = "Knot";

    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void logCatMsg(String message) {
        Log.i("Speedometer", message);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        // HH is the 24-hour hour, so the result runs from 00:00:00 to 23:59:59.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
