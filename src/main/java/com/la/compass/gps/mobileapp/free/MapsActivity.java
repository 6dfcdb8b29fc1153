/*
 * Opens a Google map and sets its type from the "map_value" preference once the map is ready. Only
 * if fine location is already granted does it turn on the my-location layer and ask the fused
 * location client for high-accuracy updates. The first update drops the marker, animates the
 * camera and cancels the updates, so one screen places one marker. onDestroy also cancels them
 * when the screen closes before any update arrives.
 */
package com.la.compass.gps.mobileapp.free;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.la.compass.gps.mobileapp.free.Util.utils;

/**
 * The map of the compass's mode menu: "map_value" 1 shows the normal map, 2 the satellite map,
 * centred on the first fix with a marker.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Stays null when permission is missing, because onMapReady returns before creating it;
     * onDestroy checks for that.
     */
    LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Created before getMapAsync so that it exists when onMapReady and onDestroy use it.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Any value other than 2 gives the normal map.
        googleMap.setMapType(new utils(this).getIntFrompref("map_value") == 2 ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        // Nothing here asks for the permission; without it the map shows with no location layer,
        // marker or updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                googleMap.addMarker(new MarkerOptions().position(latLng).title("You are here"));
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                // Removing the callback inside its own first call is what limits the screen to one
                // fix.
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
        };
        fusedLocationProviderClient.requestLocationUpdates(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), locationCallback, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }
}
