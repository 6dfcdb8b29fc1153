/*
 * Covers the live map screen, the saved-trip history list and the history map, all fed by fixes
 * from Trips.fix while ManualCounterService runs. setUp starts from Trips.freshStart and turns map
 * tracking on so that fixes are recorded as a route. State passes between screens through static
 * fields that the tests read directly: MapActivity.map, ManualCounterService.mArrayList and
 * TrackingHistoryActivity.selectedModel.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.la.compass.gps.mobileapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;

import static com.la.compass.gps.mobileapp.free.speedooo.Trips.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerMapsTest {

    Application app;

    @Before
    public void setUp() {
        app = Trips.freshStart();
        new SharedPrefs(app).setTrackingOnMap(true);
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void chooseMapType(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener with the item found by id, in place of a tap on that
        // entry.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void liveMapDrawsRouteFillsValuesAndNotificationResetClearsThem() {
        ServiceController<ManualCounterService> service = Trips.startService();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        fix(0, 10);
        fix(0.005, 20);
        fix(0.01, 5);
        GoogleMap map = MapActivity.map;
        assertEquals(1, map.getPolylines().size());
        // Three fixes give one polyline of three points and two markers, the second titled End at
        // the last fix's longitude of 0.01.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(2, map.getMarkers().size());
        MarkerOptions end = map.getMarkers().get(1);
        assertEquals("End", end.getTitle());
        assertEquals(0.01, end.getPosition().longitude, 1e-9);
        // 5 m/s × 3.6 = 18 km/h for the latest fix; the average is (36 + 72 + 18) / 3 = 42, and
        // the 0.01° run is about 1.11 km.
        assertEquals("18", text(activity, R.id.speedTextView));
        assertEquals("72 km/h", text(activity, R.id.maxSpeedTextView));
        assertEquals("42 km/h", text(activity, R.id.avgSpeedTextView));
        assertEquals("1.1KM", text(activity, R.id.distanceTextView));

        activity.findViewById(R.id.btn_maptype).performClick();
        chooseMapType(R.id.Satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        // The receiver is invoked directly with an empty intent, and the save button of its
        // confirm dialog carries out the reset.
        new NotificationCustom.resetButtonListener().onReceive(app, new android.content.Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertTrue(map.getPolylines().isEmpty());
        assertEquals("0", text(activity, R.id.maxSpeedTextView));
        assertTrue(ManualCounterService.mArrayList.isEmpty());
        fix(0.02, 10);
        fix(0.03, 10);
        // Only the two fixes after the reset count, both at 10 m/s, so the average is 36 km/h.
        assertEquals("36 km/h", text(activity, R.id.avgSpeedTextView));

        activity.findViewById(R.id.rel_digital).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Switching to the digital tab from the map also sets the static digital-meter flag.
        assertTrue(MainActivity.isDigitalMeterSelected);
        service.destroy();
    }

    @Test
    public void savedTripIsListedAndOpensOnHistoryMap() {
        ServiceController<ManualCounterService> service = Trips.startService();
        MapActivity live = Robolectric.buildActivity(MapActivity.class).setup().get();
        fix(0, 10);
        fix(0.005, 20);
        fix(0.01, 5);
        live.findViewById(R.id.save_trackingDigital).performClick();
        // Saving is confirmed in the dialog, which is expected to close; the service is then
        // destroyed before the history is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        service.destroy();

        TrackingHistoryActivity history = Robolectric.buildActivity(TrackingHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Track_"));
        shadowOf(list).performItemClick(0);
        assertEquals(HistoryMapActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // No intent is passed; the third test shows that the history map draws whatever
        // TrackingHistoryActivity.selectedModel holds.
        HistoryMapActivity map = Robolectric.buildActivity(HistoryMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.map.getPolylines().size());
        assertEquals(3, map.map.getPolylines().get(0).getPoints().size());
        // Speeds on the history map carry no unit suffix, unlike the live map's 72 km/h, and the
        // menu bar is hidden.
        assertEquals("72", text(map, R.id.maxSpeedTextView));
        assertEquals("42", text(map, R.id.avgSpeedTextView));
        assertEquals("1.1 KM", text(map, R.id.distanceTextView));
        assertTrue(((Toolbar) map.findViewById(R.id.toolbar)).getTitle().toString().startsWith("Track_"));
        assertEquals(View.GONE, map.findViewById(R.id.rel_menu).getVisibility());

        map.findViewById(R.id.btn_maptype).performClick();
        chooseMapType(R.id.Terrain);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.map.getMapType());
    }

    @Test
    public void historyMapDrawsRouteWithoutLocationPermissionUpClosesItAndNoTrackIsNoCrash() {
        // Location permission is denied to show that drawing a stored route does not depend on it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TrackingHistoryActivity.selectedModel = new GpsSpeedometerModel();
        TrackingHistoryActivity.selectedModel.setLatLngList(new ArrayList<>(Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.01))));
        HistoryMapActivity map = Robolectric.buildActivity(HistoryMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.map.getPolylines().size());
        shadowOf(map).clickMenuItem(android.R.id.home);
        assertTrue(map.isFinishing());

        // With no selected trip the history map must still build and settle; the test passes as
        // long as nothing throws.
        TrackingHistoryActivity.selectedModel = null;
        Robolectric.buildActivity(HistoryMapActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyHistorySaysSo() {
        TrackingHistoryActivity history = Robolectric.buildActivity(TrackingHistoryActivity.class).setup().get();
        // With no saved trips the empty notice is shown in place of the list.
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_empty).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.history_list).getVisibility());
    }
}
