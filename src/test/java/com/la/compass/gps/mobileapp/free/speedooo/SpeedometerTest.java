/*
 * Covers the speedometer flow: the setup screen that stores choices and starts
 * ManualCounterService, the main meter screen, the hand-off to the live map, the trip save and
 * reset dialogs, the notification buttons and the speed alarm. Fixes go in through Trips.fix. The
 * service's static fields and SharedPrefs hold the state the screens read, so tests compare view
 * text as well as stored preferences. Running-service checks are met through the shadow
 * ActivityManager, and launches and stops are read from Robolectric's queues of started activities
 * and services.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.gson.Gson;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.la.compass.gps.mobileapp.free.speedooo.Trips.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerTest {

    Application app;
    SharedPrefs prefs;

    @Before
    public void setUp() {
        // Trips.freshStart supplies the application each test works in; SharedPrefs wraps its
        // preferences so stored choices can be read back.
        app = Trips.freshStart();
        prefs = new SharedPrefs(app);
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String startedActivity(android.app.Activity activity) {
        // Pops the next queued launch, so two calls read two different launches; it throws
        // NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void markServiceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, ManualCounterService.class);
        // Registers ManualCounterService as running with the shadow ActivityManager, so code that
        // lists running services finds it; this starts nothing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    @Test
    public void setupStoresChoicesAndStartOpensMetersWithService() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setup = controller.get();
        // Each tap on the right arrow advances the meter choice; from a fresh start the first tap
        // lands on Digital.
        setup.findViewById(R.id.btn_right).performClick();
        assertEquals("Digital", text(setup, R.id.textDialogUnit));
        assertTrue(MainActivity.isDigitalMeterSelected);
        setup.findViewById(R.id.rbMeterPerHour).performClick();
        assertEquals("mph", ManualCounterService.unitType);
        // The unit choice is written both to the service's static unitType and to preferences,
        // read back through getSericeUnitType.
        assertEquals("mph", prefs.getSericeUnitType());
        setup.findViewById(R.id.notificationToggle).performClick();
        setup.findViewById(R.id.trackingToggle).performClick();
        setup.findViewById(R.id.speedAlaramToggle).performClick();
        assertTrue(prefs.getServiceSpeedInNotification());
        assertTrue(prefs.getTrackingOnMap());
        assertTrue(prefs.isSpeedAlarmActive());

        setup.findViewById(R.id.btn_save_settings).performClick();
        assertEquals(ManualCounterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Saving starts ManualCounterService and then opens the main meter screen.
        assertEquals(MainActivity.class.getName(), startedActivity(setup));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.btn_right).performClick();
        // The second setup screen carries over the Digital choice from the first, so one more tap
        // reaches Map, and saving then opens the live map instead.
        assertEquals("Map", text(again, R.id.textDialogUnit));
        again.findViewById(R.id.btn_save_settings).performClick();
        assertEquals(MapActivity.class.getName(), startedActivity(again));
        markServiceRunning();
        controller.destroy();
        // With the service reported as running, destroying the first setup screen must not stop
        // it.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void startWithGpsOffOpensLocationSettingsAndGoesOnOnceTurnedOn() {
        shadowOf(Trips.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SettingActivity setup = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setup.findViewById(R.id.btn_save_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(setup).getLastIntentSenderRequest();
        // With GPS off, saving asks for a location-settings resolution under
        // REQUEST_CHECK_SETTINGS and starts no service yet.
        assertEquals(SettingActivity.REQUEST_CHECK_SETTINGS, request.requestCode);
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(Trips.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result is delivered by hand with GPS now on; RESULT_OK lets the pending start go
        // ahead.
        setup.onActivityResult(SettingActivity.REQUEST_CHECK_SETTINGS, SettingActivity.RESULT_OK, null);
        assertEquals(ManualCounterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), startedActivity(setup));
    }

    @Test
    public void togglesWithoutPermissionAskFirstAndOnlyAFullGrantTurnsThemOn() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingActivity setup = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setup.findViewById(R.id.trackingToggle).performClick();
        // Without permission the toggle stays off and requests the permissions with request code
        // 2.
        assertFalse(prefs.getTrackingOnMap());
        ShadowActivity.PermissionsRequest request = shadowOf(setup).getLastRequestedPermission();
        assertEquals(2, request.requestCode);

        int granted = PackageManager.PERMISSION_GRANTED;
        // A partial grant keeps tracking off and shows a toast; the second, full grant turns
        // tracking on, and the speed alarm with it.
        setup.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertFalse(prefs.getTrackingOnMap());
        assertEquals("Some Features may not work properly", ShadowToast.getTextOfLatestToast());
        setup.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{granted, granted});
        assertTrue(prefs.getTrackingOnMap());
        assertTrue(prefs.isSpeedAlarmActive());
    }

    @Test
    public void tabsSwitchMetersAndMapTabOpensLiveMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rel_digital).performClick();
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.layoutDigitalMeter).getVisibility());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.layoutAnalogMeter).getVisibility());
        main.findViewById(R.id.rel_analog).performClick();
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.layoutAnalogMeter).getVisibility());
        main.findViewById(R.id.rel_map).performClick();
        assertEquals(MapActivity.class.getName(), startedActivity(main));
        // The map tab starts the live map and finishes the meter screen instead of leaving it
        // underneath.
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensHistoryAndAlarm() {
        SettingActivity setup = Robolectric.buildActivity(SettingActivity.class).setup().get();
        com.google.android.material.navigation.NavigationView nav = setup.findViewById(R.id.nav_view);
        // Drawer items are fired through the menu by id: nav_settings opens the history list and
        // nav_settings_alarm opens the alarm screen.
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(TrackingHistoryActivity.class.getName(), startedActivity(setup));
        nav.getMenu().performIdentifierAction(R.id.nav_settings_alarm, 0);
        assertEquals(SpeedAlarmActivity.class.getName(), startedActivity(setup));
    }

    @Test
    public void runningServiceGivesSaveDialogWhoseResetClearsTripAndSaveStoresIt() {
        ServiceController<ManualCounterService> service = Trips.startService();
        prefs.setTrackingOnMap(true);
        fix(0, 10);
        fix(0.01, 10);
        // Reporting the service as running makes the save button show the already-tracking dialog
        // instead of starting a new trip.
        markServiceRunning();
        SettingActivity setup = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setup.findViewById(R.id.btn_save_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Already Have a Tracking... ", ((TextView) dialog.findViewById(R.id.tv_trackin_tag)).getText().toString());
        Button reset = dialog.findViewById(R.id.cancel);
        assertEquals("Reset", reset.getText().toString());
        // The cancel button is labelled Reset; it empties the recorded points, zeroes the maximum
        // and still goes on to the main screen.
        reset.performClick();
        assertTrue(ManualCounterService.mArrayList.isEmpty());
        assertEquals(0, ManualCounterService.maxSpeed, 0);
        assertEquals(MainActivity.class.getName(), startedActivity(setup));

        fix(0.02, 10);
        fix(0.03, 10);
        setup.findViewById(R.id.btn_save_settings).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save).performClick();
        assertFalse(dialog.isShowing());
        // The first stored entry is the trip saved here, with distance text 0 M.
        assertEquals("0 M", new Gson().fromJson(prefs.getHistoryList(), GpsSpeedometerModel[].class)[0].getDistance());
        service.destroy();
    }

    @Test
    public void fixesShowSpeedMaxAverageAndDistanceOnBothMetersInEachUnit() {
        ServiceController<ManualCounterService> service = Trips.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fix(0, 10);
        fix(0.005, 20);
        assertEquals("72", text(main, R.id.tvSpeed));
        assertEquals("88", text(main, R.id.tvSpeedShadow));
        assertEquals("72", text(main, R.id.tvSpeed_an));
        // The analog text, the gauge needle and the digital text all show the same 72 km/h.
        assertEquals(72, ((SpeedView) main.findViewById(R.id.tubeSpeedometer)).getSpeed(), 0.01);
        assertEquals("72", text(main, R.id.tvMaxSpeed));
        assertEquals("72 km/h", text(main, R.id.analogMaxSpeed));
        assertEquals("54", text(main, R.id.tvAvgSpeed));
        // 0.005° of longitude at the equator is about 556.6 m, still shown in metres; at 0.01° the
        // trip passes a kilometre and the unit switches to KM, shown as 1.1.
        assertEquals("556.6", text(main, R.id.tvDistanceCovered));
        assertEquals("M", text(main, R.id.tvDistanceUnit));
        fix(0.01, 5);
        // 5 m/s is 18 km/h, while the maximum stays at 72.
        assertEquals("18", text(main, R.id.tvSpeed));
        assertEquals("72", text(main, R.id.tvMaxSpeed));
        assertEquals("1.1", text(main, R.id.tvDistanceCoveredAn));
        assertEquals("KM", text(main, R.id.tvDistanceUnit));
        fix(0.0101, 0.2f);
        // 0.2 m/s is 0.72 km/h, which reads as 0.
        assertEquals("0", text(main, R.id.tvSpeed));

        SettingActivity setup = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The unit is changed from a separate setup screen while the meter screen stays open, and
        // the next fix shows in the new unit: 10 m/s is 22.4 mph, shown as 22, and 19.4 knots,
        // shown as 19.
        setup.findViewById(R.id.rbMeterPerHour).performClick();
        fix(0.011, 10);
        assertEquals("22", text(main, R.id.tvSpeed));
        assertEquals("mph", text(main, R.id.tvSpeedUnit));
        setup.findViewById(R.id.rbKnots).performClick();
        fix(0.012, 10);
        assertEquals("19", text(main, R.id.tvSpeed));
        assertEquals("knot", text(main, R.id.tvAnaUnit));
        service.destroy();
    }

    @Test
    public void carAndCycleSetGaugeRanges() {
        // unitType is static and is set before the screen is built, so the gauge starts with the
        // mph car range.
        ManualCounterService.unitType = "mph";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpeedView gauge = main.findViewById(R.id.tubeSpeedometer);
        // Each km/h range is twice the mph one: 140 and 280 for the car, 56 and 112 for the cycle.
        assertEquals(140, gauge.getMaxSpeed(), 0);
        main.findViewById(R.id.btn_cycle).performClick();
        assertEquals(56, gauge.getMaxSpeed(), 0);
        assertFalse(MainActivity.isCarSelected);
        ManualCounterService.unitType = "km/h";
        main.findViewById(R.id.btn_digicar).performClick();
        assertEquals(280, gauge.getMaxSpeed(), 0);
        assertEquals("km/h", gauge.getUnit());
        main.findViewById(R.id.btn_digicycle).performClick();
        assertEquals(112, gauge.getMaxSpeed(), 0);
    }

    @Test
    public void pauseStopsUpdatesUntilResumed() {
        ServiceController<ManualCounterService> service = Trips.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fix(0, 10);
        main.findViewById(R.id.btn_pause_ana).performClick();
        // Both pause buttons share one state, so pausing from the analog meter relabels the
        // digital button as Resume.
        assertEquals("Resume", text(main, R.id.btn_pause_digi));
        fix(0.001, 20);
        // The fix taken while paused is ignored, and the speed stays at 36 km/h from 10 m/s.
        assertEquals("36", text(main, R.id.tvSpeed));
        main.findViewById(R.id.btn_pause_digi).performClick();
        assertEquals("Pause", text(main, R.id.btn_pause_ana));
        fix(0.002, 20);
        assertEquals("72", text(main, R.id.tvSpeed));
        service.destroy();
    }

    @Test
    public void savedTripStaysInHistoryAfterServiceStops() {
        GpsSpeedometerModel earlier = new GpsSpeedometerModel();
        earlier.setTrackingName("Track_earlier");
        // An earlier trip is stored first so the check below can show that the new trip is
        // appended after it rather than written over it.
        prefs.setHistoryList(new Gson().toJson(Collections.singletonList(earlier)));
        prefs.setTrackingOnMap(true);
        ServiceController<ManualCounterService> service = Trips.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fix(0, 10);
        fix(0.01, 20);

        main.findViewById(R.id.save_trackingAnalog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("Tracking saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Saving from the meter screen also stops the service.
        assertEquals(ManualCounterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();

        GpsSpeedometerModel[] history = new Gson().fromJson(prefs.getHistoryList(), GpsSpeedometerModel[].class);
        assertEquals(2, history.length);
        assertEquals("Track_earlier", history[0].getTrackingName());
        assertEquals("72", history[1].getMaxSpeed());
        assertEquals("1.1 KM", history[1].getDistance());
        // The new entry keeps one point per fix, two here, along with the 72 km/h maximum and the
        // 0.01° distance of 1.1 KM.
        assertEquals(2, history[1].getLatLngList().size());
    }

    @Test
    public void resetDialogZeroesMetersAndTrip() {
        prefs.setTrackingOnMap(true);
        ServiceController<ManualCounterService> service = Trips.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fix(0, 10);
        fix(0.01, 20);
        // ResetAna is called directly with a null view; the save button of its confirm dialog
        // performs the reset.
        main.ResetAna(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("0", text(main, R.id.tvSpeed_an));
        assertEquals("0 km/h", text(main, R.id.analogMaxSpeed));
        assertEquals("Tracking Reset", ShadowToast.getTextOfLatestToast());
        assertTrue(ManualCounterService.mArrayList.isEmpty());
        service.destroy();
    }

    @Test
    public void notificationButtonsPauseResetSaveAndOpenMeters() {
        prefs.setTrackingOnMap(true);
        prefs.setServiceSpeedInNotification(true);
        ServiceController<ManualCounterService> service = Trips.startService();
        fix(0, 10);
        fix(0.01, 10);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With speed in the notification turned on, the service posts notification 11.
        assertNotNull(shadowOf(notifications).getNotification(11));

        // The switch listener flips the play state, so two calls bring it back to playing.
        new NotificationCustom.switchButtonListener().onReceive(app, new Intent());
        assertFalse(prefs.isPlay());
        new NotificationCustom.switchButtonListener().onReceive(app, new Intent());
        assertTrue(prefs.isPlay());

        new NotificationCustom.resetButtonListener().onReceive(app, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertTrue(ManualCounterService.mArrayList.isEmpty());

        fix(0.02, 10);
        fix(0.03, 10);
        new NotificationCustom.saveButtonListener().onReceive(app, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        GpsSpeedometerModel[] history = new Gson().fromJson(prefs.getHistoryList(), GpsSpeedometerModel[].class);
        assertEquals(1, history.length);
        assertEquals("0 M", history[0].getDistance());
        assertEquals(ManualCounterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Saving through the notification also stops the service and removes notification 11.
        assertNull(shadowOf(notifications).getNotification(11));

        new NotificationCustom.pendingIntentListener().onReceive(app, new Intent());
        // The notification tap listener starts the main meter screen from the application context,
        // so the launch is read from the application's queue.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void speedAlarmSavesLimitRefusesBlankAndZero() {
        SpeedAlarmActivity alarm = Robolectric.buildActivity(SpeedAlarmActivity.class).setup().get();
        EditText limit = alarm.findViewById(R.id.speedLimitEt);
        // The limit field starts at 70; blank and zero are refused, which leaves the screen open
        // and the alarm off.
        assertEquals("70", limit.getText().toString());
        for (String refused : new String[]{"", "0"}) {
            limit.setText(refused);
            alarm.findViewById(R.id.btn_save_settings).performClick();
            assertFalse(alarm.isFinishing());
            assertFalse(prefs.isSpeedAlarmActive());
        }
        // btn_mp chooses MPH as the limit unit before 50 is saved.
        alarm.findViewById(R.id.btn_mp).performClick();
        limit.setText("50");
        alarm.findViewById(R.id.btn_save_settings).performClick();
        assertEquals(50, prefs.getSpeedLimit());
        assertEquals(Utility.MPH, prefs.getSpeedLimitUnit());
        assertTrue(prefs.isSpeedAlarmActive());
        assertEquals("Speed alarm has been set", ShadowToast.getTextOfLatestToast());
        // Saving a valid limit turns the alarm on, starts the service and closes the screen.
        assertEquals(ManualCounterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void alarmBeepsOverLimitAndOffTurnsItOff() {
        prefs.setSpeedLimit(50);
        prefs.setSpeedAlarm(true);
        ServiceController<ManualCounterService> service = Trips.startService();
        Robolectric.buildActivity(MainActivity.class).setup();
        fix(0, 10);
        assertFalse(isBeeping());
        // 10 m/s is 36 km/h and 20 m/s is 72 km/h, either side of the limit of 50, so only the
        // second fix starts the beep.
        fix(0.001, 20);
        assertTrue(isBeeping());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm notification, id 1, carries an intent whose alarm extra is clicked; launching
        // the setup screen with that intent shows the dialog that turns the alarm off.
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("clicked", tapped.getStringExtra("alarm"));

        Robolectric.buildActivity(SettingActivity.class, tapped).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isSpeedAlarmActive());
        assertNull(shadowOf(notifications).getNotification(1));
        fix(0.002, 20);
        // Once the alarm is off, a fix above the limit no longer beeps.
        assertFalse(isBeeping());
        service.destroy();
    }

    private boolean isBeeping() {
        try {
            java.lang.reflect.Field player = ManualCounterService.class.getDeclaredField("beepPlayer");
            player.setAccessible(true);
            // beepPlayer is a private static field of the service, so it is read with get(null)
            // after being made accessible; a missing field becomes an AssertionError, while a null
            // player would throw NullPointerException.
            return ((android.media.MediaPlayer) player.get(null)).isPlaying();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
