/*
 * Shows one saved track, read from TrackingHistoryActivity.selectedModel, on a Google map next to
 * its recorded stats. onCreate fills the stat views from that model and asks for the map
 * asynchronously. Once the map is ready and its tiles have loaded, the camera moves to the first
 * point and drawRoute draws the path with start and end markers. The popup button and the options
 * menu both change the map type through the same map field, which is assigned only in onMapReady.
 * Back opens FirstActivity and closes this screen.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.la.compass.gps.mobileapp.free.R;

import java.util.ArrayList;

public class HistoryMapActivity extends AppCompatActivity {

    /**
     * Null until the onMapReady callback assigns it; drawRoute and both map-type handlers read it
     * from there.
     */
    public GoogleMap map;
    public TextView durationTv, distanceTv, speedTV, maxSpeedTv, avgSpeedTv;
    TextView maxSpeedLableTv, avgSpeedLableTv, labledurationTv, distanceLableTv;
    public TextView speedUnitTv;
    RelativeLayout relMenue;
    Button save_trackingDigital;

    Button btnMapOpt;
    MenuItem menuItem;

    /**
     * Draws the track as one red polyline through every point in list order, with a rose marker on
     * the first point and a green one on the last. Lists with fewer than two points draw nothing
     * and leave the map as it was. For example, three points give a line from index 0 through 1 to
     * 2, with "Start" at index 0 and "End" at index 2.
     */
    private void drawRoute(ArrayList<LatLng> locations) {

        if (locations.size() > 1) {

            // Removes any earlier polyline and markers so a repeat call shows only the current
            // route.
            map.clear();

            PolylineOptions options = new PolylineOptions().width(8).color(Color.RED);
            options.addAll(locations);
            map.addPolyline(options);
            MarkerOptions startMarker = new MarkerOptions();
            MarkerOptions endMarker = new MarkerOptions();
            startMarker.position(locations.get(0));
            // The last index is size minus one, so a five-point list puts the end marker at index
            // 4.
            endMarker.position(locations.get(locations.size() - 1));
            startMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
            endMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            startMarker.title("Start");
            endMarker.title("End");
            map.addMarker(startMarker);
            map.addMarker(endMarker);
        }
    }

    /**
     * Looks up the map fragment from the layout and registers the ready callback. The map
     * settings, camera move and route drawing all run later, inside the callbacks, and not during
     * this call.
     */
    private void initilizeMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // setMyLocationEnabled needs fine or coarse location permission, so without either
                // the my-location layer stays off. The route and camera move still follow.
                if (ActivityCompat.checkSelfPermission(HistoryMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(HistoryMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                }
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setAllGesturesEnabled(true);

                map.getUiSettings().setCompassEnabled(true);

                map.getUiSettings().setRotateGesturesEnabled(true);

                // The route is drawn only after the map reports it has finished loading, not as
                // soon as the map object arrives.
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                    @Override

                    public void onMapLoaded() {
                        map.getMyLocation();
                        // With no selected track there is nothing to show.
                        if (TrackingHistoryActivity.selectedModel == null) {
                            return;
                        }
                        // Guards get(0): an empty list skips the camera move. Zoom level 18 frames
                        // the start point closely.
                        if (TrackingHistoryActivity.selectedModel.getLatLngList().size() > 0) {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(TrackingHistoryActivity.selectedModel.getLatLngList().get(0), 18));
                        }
                        // This runs even for an empty or one-point list. drawRoute then draws
                        // nothing, so a one-point track only moves the camera.
                        drawRoute(TrackingHistoryActivity.selectedModel.getLatLngList());

                    }
                });
            }
        });
    }

    /**
     * Opens a popup anchored to the map-type button and inflates map_menu into it. Each map-type
     * id switches the layer on the shared map, the home id finishes the activity, and any other id
     * is consumed without effect.
     */
    public void ShowMapType() {

        PopupMenu popUpMenu = new PopupMenu(this, btnMapOpt);
        popUpMenu.getMenuInflater().inflate(R.menu.map_menu, popUpMenu.getMenu());
        popUpMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.Normal:
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        return true;
                    case R.id.Hybrid:
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        return true;
                    case R.id.Satellite:
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        return true;
                    case R.id.Terrain:
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        return true;
                    case android.R.id.home:
                        finish();
                        return true;
                    default: {
                        return true;
                    }
                }

            }
        });
        popUpMenu.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below must all exist in this layout.
        setContentView(R.layout.activity_map_testing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("History View");

        this.setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here and the up arrow is shown on it.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs before the views are bound, which is fine because the callbacks touch only the map
        // and selectedModel, not these views.
        initilizeMap();

        relMenue = findViewById(R.id.rel_menu);
        // The menu panel and the save button are hidden because this screen only shows a finished
        // track.
        relMenue.setVisibility(View.GONE);

        labledurationTv = findViewById(R.id.duration);
        durationTv = findViewById(R.id.durationTextView);
        distanceTv = findViewById(R.id.distanceTextView);
        distanceLableTv = findViewById(R.id.distanceLableTv);
        speedTV = findViewById(R.id.speedTextView);
        speedUnitTv = findViewById(R.id.speedUnitTextView);
        maxSpeedTv = findViewById(R.id.maxSpeedTextView);
        maxSpeedLableTv = findViewById(R.id.maxSpeedLableTextView);
        avgSpeedTv = findViewById(R.id.avgSpeedTextView);
        avgSpeedLableTv = findViewById(R.id.avgSpeedLableTextView);
        save_trackingDigital = findViewById(R.id.save_trackingDigital);
        save_trackingDigital.setVisibility(View.GONE);

        Typeface.createFromAsset(getAssets(), "fonts/TickingTimebombBB.ttf");

        // With no selected model the stat views keep their layout text and the title stays
        // "History View".
        if (TrackingHistoryActivity.selectedModel != null) {
            maxSpeedTv.setText(TrackingHistoryActivity.selectedModel.getMaxSpeed());
            avgSpeedTv.setText(TrackingHistoryActivity.selectedModel.getAvgSpeed());
            distanceTv.setText(TrackingHistoryActivity.selectedModel.getDistance());
            durationTv.setText(TrackingHistoryActivity.selectedModel.getTimeExecution());
            // A track named "Morning" gives the title "Morning History View".
            toolbar.setTitle(TrackingHistoryActivity.selectedModel.getTrackingName() + " History View");
        }
        // A saved track has no current speed, so both the speed value and its unit are blanked
        // with a single space.
        speedUnitTv.setText(" ");
        speedTV.setText(" ");

        btnMapOpt = findViewById(R.id.btn_maptype);

        btnMapOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMapType();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // history_map_menu carries the same map-type ids that onOptionsItemSelected handles below.
        getMenuInflater().inflate(R.menu.history_map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This handles the same map-type ids as the popup, from history_map_menu, and home finishes
        // the activity. Any other item is consumed and does nothing.
        switch (item.getItemId()) {
            case R.id.Normal:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return true;
            case R.id.Hybrid:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                return true;
            case R.id.Satellite:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                return true;
            case R.id.Terrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default: {
                return true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. FirstActivity is then started
        // explicitly, and finish is called again as well.
        super.onBackPressed();

        Intent i = new Intent(this, FirstActivity.class);
        startActivity(i);
        finish();
    }
}
