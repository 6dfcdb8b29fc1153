/*
 * Registers itself, the map and its text views in static fields during onCreate and clears them in
 * onDestroy, so code outside the screen sees null once it is gone. The map arrives later through
 * getMapAsync, which leaves map null in between. Its buttons save the trip when tracking is on,
 * change the map type, or hand over to the analog or digital meter in MainActivity.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;

/**
 * The live map. ManualCounterService draws the route on map and fills the text fields, which are
 * set while this screen exists.
 */
public class MapActivity extends AppCompatActivity {

    /**
     * Null until the map is ready and again after onDestroy; users must check it.
     */
    public static GoogleMap map;
    public static TextView speedTV, maxSpeedTv, avgSpeedTv, distanceTv, speedUnitTv;
    /**
     * The most recently created instance, returned by getMapActivity_obj and null after that
     * instance is destroyed.
     */
    static MapActivity mapActivity_obj;
    SharedPrefs prefs;

    public static MapActivity getMapActivity_obj() {
        return mapActivity_obj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_testing);
        mapActivity_obj = this;
        prefs = new SharedPrefs(this);

        speedTV = findViewById(R.id.speedTextView);
        speedUnitTv = findViewById(R.id.speedUnitTextView);
        maxSpeedTv = findViewById(R.id.maxSpeedTextView);
        avgSpeedTv = findViewById(R.id.avgSpeedTextView);
        distanceTv = findViewById(R.id.distanceTextView);
        // The service gives no duration for the live trip, so the Duration row is hidden.
        findViewById(R.id.duration).setVisibility(View.GONE);
        findViewById(R.id.durationTextView).setVisibility(View.GONE);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> {
            map = googleMap;
            // Turns on the my-location layer only if fine location is already granted; this screen
            // never asks for it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
        });

        findViewById(R.id.save_trackingDigital).setOnClickListener(view -> {
            // Saving is offered only while the tracking preference is on; otherwise a toast points
            // to the settings.
            if (prefs.getTrackingOnMap()) {
                NotificationCustom.SaveTrackingCustomAlertDialog(this);
            } else {
                Utility.Toast(this, "Tracking is Off \n Enable it from Setting Screen");
            }
        });
        findViewById(R.id.btn_maptype).setOnClickListener(this::showMapType);
        findViewById(R.id.rel_analog).setOnClickListener(view -> openMeter(false));
        findViewById(R.id.rel_digital).setOnClickListener(view -> openMeter(true));
    }

    private void openMeter(boolean digital) {
        // Both static choices are set before MainActivity starts: digital gives map_num 1, analog
        // gives 0.
        MainActivity.isDigitalMeterSelected = digital;
        SettingActivity.map_num = digital ? 1 : 0;
        startActivity(new Intent(this, MainActivity.class));
        // Finishing means back from the meter does not return to this map.
        finish();
    }

    private void showMapType(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.map_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.Hybrid:
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                case R.id.Satellite:
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case R.id.Terrain:
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                // The normal item and any unlisted item both give the normal map.
                default:
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Clears the drawn route, the shown values and the tracked trip.
     */
    public void reset_map() {
        // Only map is checked for null; the text views are set in onCreate, so call this only
        // while the screen exists.
        if (map != null) {
            map.clear();
        }
        speedTV.setText("0");
        maxSpeedTv.setText("0");
        avgSpeedTv.setText("0");
        distanceTv.setText("0");
        // isShowTracking ends true whatever it was before, and clearTracking runs while it is
        // false.
        ManualCounterService.isShowTracking = false;
        ManualCounterService.clearTracking();
        ManualCounterService.isShowTracking = true;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; FirstActivity is then started, so back lands on the
        // launcher.
        super.onBackPressed();
        startActivity(new Intent(this, FirstActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance, destroyed after a newer one was created, from
        // clearing the newer one's views and map.
        if (mapActivity_obj == this) {
            mapActivity_obj = null;
            map = null;
            speedTV = maxSpeedTv = avgSpeedTv = distanceTv = speedUnitTv = null;
        }
    }
}
