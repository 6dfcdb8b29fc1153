/*
 * Robolectric tests that drive CompActivity, and the screens it opens, through their views and
 * check the visible outcome. They cover needle rotation and heading text from orientation events,
 * the lock, and coordinate text and share links from fixes. They also cover permission and GPS
 * prompts, the torch service round trip, face choice, and the mode and settings menus. setUp
 * builds a favourable device, with every needed permission granted, an orientation sensor and GPS
 * on. Single tests take one piece away before starting the activity.
 */
package com.la.compass.gps.mobileapp.free;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.la.compass.gps.mobileapp.free.light.LightService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.la.compass.gps.mobileapp.free.speedooo.Trips.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompActivityTest {

    Application app;
    LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // All permissions are granted up front so start() reaches the path with no prompts; tests
        // that need a prompt deny one again before start().
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // turnDevice addresses its events to this sensor, which it looks up again as the default
        // orientation sensor.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS on, the enable-GPS dialog does not appear; disabledGpsAsksToEnableIt switches
        // GPS off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private CompActivity start() {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(CompActivity.class).setup().get();
    }

    /**
     * Sends one orientation event whose first value is the azimuth in degrees. It then idles the
     * main looper for ten seconds so that work posted in response has run.
     */
    private void turnDevice(float azimuth) {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION))
                .setValues(new float[]{azimuth, 0, 0}).setTimestamp(1).build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    private int shownImage(ImageView view) {
        // The resource id the drawable was created from, comparable with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sensorTurnsNeedleAndSetsHeadingAndLockFreezesIt() {
        CompActivity activity = start();
        View needle = activity.findViewById(R.id.img_compass);
        turnDevice(92);
        // The needle turns against the heading: 360 minus 92 gives 268, within half a degree.
        assertEquals(268, needle.getRotation(), 0.5);
        // 92 over 45 is about 2.04, which rounds to index 2, E.
        assertEquals("92° E", ((TextView) activity.findViewById(R.id.txt_north)).getText().toString());

        activity.findViewById(R.id.lock_button).performClick();
        assertEquals(R.drawable.lock, shownImage(activity.findViewById(R.id.lock_button)));
        // While locked, a new reading leaves the needle at 268.
        turnDevice(180);
        assertEquals(268, needle.getRotation(), 0.5);

        activity.findViewById(R.id.lock_button).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After unlocking, the reading sent while locked shows: 360 minus 180 is 180, and 180 over
        // 45 is index 4, S.
        assertEquals(180, needle.getRotation(), 0.5);
        assertEquals("180° S", ((TextView) activity.findViewById(R.id.txt_north)).getText().toString());
    }

    @Test
    public void headingNamesNearestPoint() {
        SOTWFormatter formatter = new SOTWFormatter(app);
        // 91.6 rounds to 92, and 92 over 45 rounds to 2, E.
        assertEquals("92° E", formatter.format(91.6f));
        // 359.7 rounds to 360, which the modulo turns into 0.
        assertEquals("0° N", formatter.format(359.7f));
        // 350 over 45 is about 7.78, which rounds to 8 and wraps by modulo 8 to N.
        assertEquals("350° N", formatter.format(350));
        // 22.4 rounds to 22, which is 0.49 of a sector, so N; 22.6 rounds to 23, which is 0.51, so
        // NE.
        assertEquals("22° N", formatter.format(22.4f));
        assertEquals("23° NE", formatter.format(22.6f));
        // 225 over 45 is exactly 5, SW.
        assertEquals("225° SW", formatter.format(225));
    }

    @Test
    public void fixFillsCoordinatesAndShareSendsMapsLink() {
        CompActivity activity = start();
        activity.findViewById(R.id.location_share_linearLayout).performClick();
        // With no fix yet, sharing starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        shadowOf(locationManager).simulateLocation(fix);
        // Idling runs the location work queued on the main looper before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lat: 51.5", ((TextView) activity.findViewById(R.id.txt_lat)).getText().toString());
        assertEquals("Long: -0.12", ((TextView) activity.findViewById(R.id.txt_long)).getText().toString());

        activity.findViewById(R.id.location_share_linearLayout).performClick();
        // The share goes out as a chooser, so the sent intent is the one wrapped in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link carries latitude then longitude, comma-separated, as the fix gave them.
        assertEquals("http://maps.google.com/maps?daddr=51.5,-0.12", share.getStringExtra(Intent.EXTRA_TEXT));
        // A long press on the location row sends the same link.
        activity.findViewById(R.id.comp_activity_location_linearLayout).performLongClick();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.com/maps?daddr=51.5,-0.12", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void coarseLocationIsAskedForSoUpdatesStartOnceGranted() {
        // Denying coarse location makes CompActivity request permissions on start; the test grants
        // exactly what was requested.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CompActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, which equals PERMISSION_GRANTED for each requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        fix(-0.12, 0);
        assertEquals("Long: -0.12", ((TextView) activity.findViewById(R.id.txt_long)).getText().toString());
    }

    @Test
    public void updatesStopAfterFirstFixEvenAfterLaterGrantAndWhenLeavingBeforeAFix() {
        // The grant reply uses request code 1 and one zero, PERMISSION_GRANTED. The test then
        // checks that updates do not restart after the first fix.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CompActivity activity = start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[1]);
        fix(-0.12, 0);
        fix(10, 0);
        TextView longitude = activity.findViewById(R.id.txt_long);
        // The second fix, at longitude 10, leaves the text from the first.
        assertEquals("Long: -0.12", longitude.getText().toString());

        // A second activity is destroyed before any fix; a fix sent afterwards must leave its text
        // unchanged.
        ActivityController<CompActivity> controller = Robolectric.buildActivity(CompActivity.class).setup();
        longitude = controller.get().findViewById(R.id.txt_long);
        String before = longitude.getText().toString();
        controller.pause().stop().destroy();
        fix(20, 0);
        assertEquals(before, longitude.getText().toString());
    }

    @Test
    public void disabledGpsAsksToEnableIt() {
        // GPS is switched off after setUp turned it on, so starting must show the enable prompt
        // and no other dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Enable Gps", shadowOf(dialog).getTitle().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void calibrationButtonShowsDialog() {
        CompActivity activity = start();
        activity.findViewById(R.id.calibration_button).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bulbRunsTorchServiceAndStopBroadcastTurnsItOff() throws Exception {
        // The flash feature and a camera with id "0" let the click start the service, and let
        // LightService find a camera at index 0 of the id list.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CompActivity activity = start();
        ImageView bulb = activity.findViewById(R.id.light_button);

        bulb.performClick();
        // Robolectric records the started service without running it, so the test builds and
        // starts LightService itself.
        assertEquals(LightService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.bulb_on, shownImage(bulb));
        ServiceController<LightService> service = Robolectric.buildService(LightService.class).create().startCommand(0, 0);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));

        service.destroy();
        // Destroying the service sends its stop broadcast; idling delivers it to the activity,
        // which must then show bulb_off.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(R.drawable.bulb_off, shownImage(bulb));
        // A following click shows bulb_on again, so the broadcast has reset the activity's torch
        // state.
        bulb.performClick();
        assertEquals(R.drawable.bulb_on, shownImage(bulb));
    }

    @Test
    public void torchServiceStopsItselfWithoutACamera() {
        // No camera is added here, so the camera id list is empty and LightService stops itself.
        ServiceController<LightService> service = Robolectric.buildService(LightService.class).create().startCommand(0, 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void noFlashGivesToast() {
        // Without the flash feature, a click gives the no_flash toast and starts no service.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        CompActivity activity = start();
        activity.findViewById(R.id.light_button).performClick();
        assertEquals(app.getString(R.string.no_flash), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void chosenFaceShowsOnReturn() {
        CompActivity activity = start();
        // The face picker is opened for a result, and the test plays that exchange through by
        // hand.
        activity.findViewById(R.id.compass_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompassActivity.class.getName(), pick.getComponent().getClassName());

        CompassActivity faces = Robolectric.buildActivity(CompassActivity.class, pick).setup().get();
        // android.R.id.content is the root of the set layout, so the search covers every face; tag
        // "4" stores face 4.
        faces.findViewById(android.R.id.content).findViewWithTag("4").performClick();
        assertTrue(faces.isFinishing());
        assertEquals(CompassActivity.RESULT_OK, shadowOf(faces).getResultCode());

        // receiveResult matches pick to the request CompActivity made and delivers RESULT_OK,
        // after which the needle image is compass_4.
        shadowOf(activity).receiveResult(pick, CompassActivity.RESULT_OK, null);
        assertEquals(R.drawable.compass_4, shownImage(activity.findViewById(R.id.img_compass)));
    }

    private View popupItem(int id) {
        // The menus open as PopupWindows; the latest one is taken from the application's shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void modeMenuStartsCameraAndMaps() {
        CompActivity activity = start();
        activity.findViewById(R.id.drop_down).performClick();
        popupItem(R.id.ItemB).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera).getVisibility());

        activity.findViewById(R.id.drop_down).performClick();
        // ItemE stores 2 under map_value and starts MapsActivity, which then opens as a satellite
        // map.
        popupItem(R.id.ItemE).performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, new com.la.compass.gps.mobileapp.free.Util.utils(app).getIntFrompref("map_value"));

        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // A one-element array lets the lambda store the map, since a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        // The assertion needs the callback to have run by this line; the type comes from the
        // map_value 2 that ItemE stored.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // There is exactly one marker, at the fix's latitude, because MapsActivity cancels updates
        // after the first.
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(48.85, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void settingsMenuOpensSettingsWhoseSwitchesHideCoordinatesAndAddress() {
        CompActivity activity = start();
        activity.findViewById(R.id.setting_btn).performClick();
        popupItem(R.id.SettingD).performClick();
        assertTrue(activity.isFinishing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivtiy.class.getName(), settings.getComponent().getClassName());

        // Each click flips its switch once from on, which stores 2, the hide value.
        ActivityController<SettingActivtiy> controller = Robolectric.buildActivity(SettingActivtiy.class, settings).setup();
        ((CompoundButton) controller.get().findViewById(R.id.switch_coordinates)).performClick();
        ((CompoundButton) controller.get().findViewById(R.id.switch_address)).performClick();
        controller.get().onBackPressed();
        // Back from settings starts a new CompActivity rather than returning to an old one.
        assertEquals(CompActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        CompActivity again = start();
        // A newly started CompActivity reads the stored 2s and hides both fields, as INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.txt_lat).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.txt_address).getVisibility());
    }
}
