/*
 * Resets and drives the speedometer under Robolectric: freshStart clears the static fields that
 * ManualCounterService, the activities and NotificationCustom keep between tests, grants location
 * permissions, enables the GPS provider and gives any media source a fixed duration. startService
 * then creates and starts the service, and fix feeds it one GPS fix at a time through the shadow
 * LocationManager. Call freshStart first so the service starts from cleared state.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the speedometers: a clean start (the speedometer's screens and service share
 * static state), the running service, and GPS fixes fed through ShadowLocationManager.
 */
public class Trips {

    /**
     * Clock for the fixes; freshStart does not reset it, so fixes stay 2000 ms apart even across
     * tests, e.g. 3000, then 5000.
     */
    static long time = 1000;

    static Application freshStart() {
        ManualCounterService.unitType = "km/h";
        ManualCounterService.maxSpeed = 0;
        ManualCounterService.avgSpeed = 0;
        ManualCounterService.coveredDistance = "0";
        ManualCounterService.distance = 0;
        ManualCounterService.lastlocation = null;
        ManualCounterService.DistanceUnit = "M";
        MainActivity.isDigitalMeterSelected = false;
        MainActivity.isCarSelected = true;
        MainActivity.tvSpeed = null;
        MapActivity.map = null;
        MapActivity.speedTV = null;
        MapActivity.mapActivity_obj = null;
        SettingActivity.map_num = 0;
        NotificationCustom.notificationManager = null;
        NotificationCustom.isMainOpen = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Any data source gives a player lasting 400 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        return app;
    }

    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static ServiceController<ManualCounterService> startService() {
        return Robolectric.buildService(ManualCounterService.class).create().startCommand(0, 0);
    }

    public static void fix(double longitude, float speed) {
        time += 2000;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setTime(time);
        // The fix's elapsed realtime (nanoseconds) and the system clock are set to the same
        // instant as its time.
        location.setElapsedRealtimeNanos(time * 1000000);
        SystemClock.setCurrentTimeMillis(time);
        shadowOf(locationManager()).simulateLocation(location);
        // Runs the main looper's pending work so listeners on it receive the fix before fix
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
