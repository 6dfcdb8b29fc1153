/*
 * Drives the speedometer screen and its settings screen, feeding position fixes through Trips.fix
 * and reading the text views back. setUp grants both location permissions and enables the GPS
 * provider before any activity starts. Settings change the way a user would change them: a tap on
 * the speedometer opens the settings screen, choices are made there, and the speedometer is
 * restarted and resumed so it shows them.
 */
package com.la.compass.gps.mobileapp.free.myspeedo;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.Trips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.la.compass.gps.mobileapp.free.speedooo.Trips.fix;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySpeedoTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is enabled on the location manager that Trips hands out, before any activity is
        // built.
        shadowOf(Trips.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private String text(MySpeedoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ActivityController<MySpeedoActivity> start() {
        ActivityController<MySpeedoActivity> controller = Robolectric.buildActivity(MySpeedoActivity.class).setup();
        // Runs work that setup posted to the main thread, so the screen is fully set up before
        // fixes are fed in.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Opens the settings screen with a tap, as a user does, and returns it. */
    private MySpeedoSettingsActivity openSettings(ActivityController<MySpeedoActivity> speedo) {
        speedo.get().findViewById(R.id.activity_my_speedo_root).performClick();
        // Pausing and stopping the speedometer mirrors it going behind the settings screen, so
        // backTo can bring it back through restart.
        speedo.pause().stop();
        // The settings activity is built from the intent the tap started, so it receives whatever
        // extras the speedometer put on it.
        return Robolectric.buildActivity(MySpeedoSettingsActivity.class, shadowOf(speedo.get()).getNextStartedActivity()).setup().get();
    }

    private void backTo(ActivityController<MySpeedoActivity> speedo) {
        speedo.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixesShowSpeedMaxAverageAndTripInKmThenInMiles() {
        ActivityController<MySpeedoActivity> speedo = start();
        MySpeedoActivity activity = speedo.get();
        fix(0, 10);
        fix(0.01, 20);
        // The expected numbers match reading fix's arguments as longitude and metres per second:
        // 20 m/s × 3.6 = 72 km/h, the average is (36 + 72) / 2 = 54, and 0.01° of longitude at the
        // equator is about 1.11 km, shown as 1.1.
        assertEquals("72", text(activity, R.id.tv_speed));
        assertEquals("72", text(activity, R.id.tv_max));
        assertEquals("54", text(activity, R.id.tv_average));
        assertEquals("1.1", text(activity, R.id.tv_trip));
        assertEquals("kmh", text(activity, R.id.tv_unit));

        MySpeedoSettingsActivity settings = openSettings(speedo);
        settings.findViewById(R.id.speedo_unit_group).findViewWithTag("m").performClick();
        backTo(speedo);
        assertEquals("mph", text(activity, R.id.tv_unit));
        assertEquals("mile", text(activity, R.id.tv_trip_unit));
        fix(0.02, 10);
        // In miles per hour, 10 m/s is 22.4 shown as 22, the 72 km/h maximum is 44.7 shown as 44,
        // the average of 10, 20 and 10 m/s is 29.8 shown as 29, and 0.02° is about 1.38 miles
        // shown as 1.4.
        assertEquals("22", text(activity, R.id.tv_speed));
        assertEquals("44", text(activity, R.id.tv_max));
        assertEquals("29", text(activity, R.id.tv_average));
        assertEquals("1.4", text(activity, R.id.tv_trip));

        activity.findViewById(R.id.activity_my_speedo_pause_reset_Button).performClick();
        assertEquals("0.0", text(activity, R.id.tv_trip));
        assertEquals("0", text(activity, R.id.tv_max));
        assertEquals("0", text(activity, R.id.tv_average));
        assertEquals("Reset Completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simpleHudBrightnessAndColourFollowSettings() {
        ActivityController<MySpeedoActivity> speedo = start();
        MySpeedoSettingsActivity settings = openSettings(speedo);
        settings.findViewById(R.id.speedo_simple_mode_box).performClick();
        settings.findViewById(R.id.speedo_hud_mode_box).performClick();
        // The low brightness choice is expected to set the window brightness to 0.
        settings.findViewById(R.id.speedo_brightness_group).findViewWithTag("low").performClick();
        ViewGroup root = (ViewGroup) settings.findViewById(R.id.speedo_unit_group).getParent();
        // The background colour entry is found by tag under the parent of the unit group.
        root.findViewWithTag("speedo_background_color").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(1)).setProgress(240);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        backTo(speedo);

        MySpeedoActivity activity = speedo.get();
        // Simple mode hides the maximum and the pause/reset button but keeps the speed.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_max).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_my_speedo_pause_reset_Button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_speed).getVisibility());
        View rootView = activity.findViewById(R.id.activity_my_speedo_root);
        // HUD mode mirrors the screen vertically through a scaleY of -1.
        assertEquals(-1, rootView.getScaleY(), 0);
        assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0);
        assertEquals(Color.BLUE, ((ColorDrawable) rootView.getBackground()).getColor());
    }
}
