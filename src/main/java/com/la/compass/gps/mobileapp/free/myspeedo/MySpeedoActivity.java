/*
 * Shows a full-screen speedometer that turns fused location updates into current, maximum and
 * average speed, trip distance and a clock. onCreate builds the location request and callback,
 * then startLocation checks the device location settings before registering for updates, and asks
 * for permission first if it is missing. onStart reapplies every display preference each time the
 * activity becomes visible, including the unit string that the location callback reads. Trip, max,
 * average and update count live in fields that the callback updates, reset clears, and the
 * instance state bundle carries across recreation. onPause stops updates and the minute-tick
 * receiver, and onResume starts both again.
 */
package com.la.compass.gps.mobileapp.free.myspeedo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.SphericalUtil;
import com.la.compass.gps.mobileapp.free.App;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.Util.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MySpeedoActivity extends AppCompatActivity {

    /**
     * View references are filled once in onCreate and are used afterwards by onStart, the location
     * callback, the clock receiver and reset.
     */
    TextView timeTextView;
    TextView tripTextView;
    TextView speedTextView;
    TextView maxSpeedTextView;
    TextView averageSpeedTextView;
    TextView unitTextView;
    TextView amPmTextView;
    TextView tripUnitTextView;
    TextView maxShowTextView;
    TextView avgShowTextView;
    TextView demoTextView;
    Button pauseResetButton;
    ConstraintLayout constraintLayout;
    SharedPreferences sharedPreferences;

    /**
     * Display settings copied from shared preferences in onStart; speedUnit is "k" or "m" and
     * picks which utils conversions fill the text views.
     */
    int backgroundColor;
    int textColor;
    String speedUnit;
    boolean isSimpleMode;
    boolean isHudMode;
    String brightness;

    /**
     * Created anew in each onResume and unregistered in onPause, so at most one instance is
     * registered at a time.
     */
    BroadcastReceiver _broadcastReceiver;
    /**
     * The pattern puts a single space between the time and the marker, e.g. "07:45 PM", which is
     * why callers split on " " into two parts.
     */
    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("hh:mm a");

    /**
     * Number of location results received since the start or the last reset; it is the divisor of
     * the running average, so it must move in step with averageSpeed.
     */
    long updateCount = 0;

    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Accumulated metres between consecutive fixes; maxSpeed and averageSpeed hold metres per
     * second as reported by Location.getSpeed.
     */
    double tripDistance;
    double maxSpeed;
    double averageSpeed;
    LocationRequest locationRequest;
    LocationCallback locationCallback;
    /**
     * Previous fix, used as the start of the next distance segment; it is neither saved in the
     * bundle nor cleared by reset.
     */
    Location lastLocation;

    /**
     * Request code for the location settings dialog, matched again in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 99;

    /**
     * Returns false as soon as any listed permission is not granted; a null context or null array
     * gives true because the loop is skipped.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen flags are set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_speedo);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full brightness from the start; onStart replaces it with the stored brightness
        // preference.
        layoutParams.screenBrightness = 1F;
        getWindow().setAttributes(layoutParams);


        timeTextView = findViewById(R.id.tv_time);
        tripTextView = findViewById(R.id.tv_trip);
        speedTextView = findViewById(R.id.tv_speed);
        maxSpeedTextView = findViewById(R.id.tv_max);
        averageSpeedTextView = findViewById(R.id.tv_average);
        unitTextView = findViewById(R.id.tv_unit);
        amPmTextView = findViewById(R.id.tv_time_am_pm);
        tripUnitTextView = findViewById(R.id.tv_trip_unit);
        maxShowTextView = findViewById(R.id.tv_max_show);
        avgShowTextView = findViewById(R.id.tv_average_show);
        demoTextView = findViewById(R.id.tv_demo);

        pauseResetButton = findViewById(R.id.activity_my_speedo_pause_reset_Button);

        constraintLayout = findViewById(R.id.activity_my_speedo_root);
        // Tapping anywhere on the root opens the settings screen, and onStart re-reads the
        // preferences when this activity comes back.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MySpeedoActivity.this, MySpeedoSettingsActivity.class));
            }
        });

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DS_DIGIB.TTF");
        timeTextView.setTypeface(typeface);
        tripTextView.setTypeface(typeface);
        speedTextView.setTypeface(typeface);
        maxSpeedTextView.setTypeface(typeface);
        averageSpeedTextView.setTypeface(typeface);
        unitTextView.setTypeface(typeface);
        amPmTextView.setTypeface(typeface);
        tripUnitTextView.setTypeface(typeface);
        maxShowTextView.setTypeface(typeface);
        avgShowTextView.setTypeface(typeface);
        demoTextView.setTypeface(typeface);

        // With the format above, "07:45 PM" splits into "07:45" for the time view and "PM" for the
        // marker view; the receiver in onResume refreshes both every minute.
        String[] time_am_pm = _sdfWatchTime.format(new Date()).split(" ");
        timeTextView.setText(time_am_pm[0]);
        amPmTextView.setText(time_am_pm[1]);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // After recreation the saved figures are restored and shown at once. The unit is read here
        // because onStart, which normally sets it, has not run yet.
        if (savedInstanceState != null) {
            tripDistance = savedInstanceState.getDouble("distance");
            averageSpeed = savedInstanceState.getDouble("averagespeed");
            maxSpeed = savedInstanceState.getDouble("maxspeed");
            updateCount = savedInstanceState.getLong("l");
            speedUnit = sharedPreferences.getString("speedo_unit", "k");
            if (speedUnit.equals("k")) {
                tripTextView.setText(String.format("%.01f", utils.mToKm(tripDistance)));
                maxSpeedTextView.setText(String.valueOf(utils.mPerSecondToKmPerHour(maxSpeed)));
                averageSpeedTextView.setText(String.valueOf(utils.mPerSecondToKmPerHour(averageSpeed)));
            } else if (speedUnit.equals("m")) {
                tripTextView.setText(String.format("%.01f", utils.mToMile(tripDistance)));
                maxSpeedTextView.setText(String.valueOf(utils.mPerSecondToMilesPerHour(maxSpeed)));
                averageSpeedTextView.setText(String.valueOf(utils.mPerSecondToMilesPerHour(averageSpeed)));
            }
        }

        // The request and callback have to exist before startLocation or onResume use them.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        buildLocationRequest();
        buildLocationCallBack(this);

        // On API 23 and above a missing permission starts the request dialog and returns early,
        // which skips startLocation and the interstitial call; onRequestPermissionsResult starts
        // location once both permissions are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission_check();
                return;
            }
        }
        startLocation();
        App.showInterstitialForced();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Preferences are applied here rather than in onCreate so that changes made on the
        // settings screen take effect on return.
        speedUnit = sharedPreferences.getString("speedo_unit", "k");

        backgroundColor = sharedPreferences.getInt("speedo_background_color", Color.parseColor("#000000"));
        textColor = sharedPreferences.getInt("speedo_text_color", Color.parseColor("#00ffff"));
        isSimpleMode = sharedPreferences.getBoolean("speedo_simple_mode", false);
        isHudMode = sharedPreferences.getBoolean("speedo_hud_mode", false);
        brightness = sharedPreferences.getString("speedo_brightness", "high");

        speedUnit = sharedPreferences.getString("speedo_unit", "k");
        // Any value other than "m" gets the km labels.
        if (speedUnit.equals("k")) {
            unitTextView.setText("kmh");
            tripUnitTextView.setText("km");
        } else if (speedUnit.equals("m")) {
            unitTextView.setText("mph");
            tripUnitTextView.setText("mile");
        } else {
            unitTextView.setText("kmh");
            tripUnitTextView.setText("km");
        }

        // A stored 0 leaves the layout background unchanged; the default black parses to
        // 0xFF000000, which is non-zero, so the default is applied.
        if (backgroundColor != 0) {
            constraintLayout.setBackgroundColor(backgroundColor);
        }

        if (textColor != 0) {
            timeTextView.setTextColor(textColor);
            tripTextView.setTextColor(textColor);
            speedTextView.setTextColor(textColor);
            maxSpeedTextView.setTextColor(textColor);
            averageSpeedTextView.setTextColor(textColor);
            unitTextView.setTextColor(textColor);
            amPmTextView.setTextColor(textColor);
            tripUnitTextView.setTextColor(textColor);
            maxShowTextView.setTextColor(textColor);
            avgShowTextView.setTextColor(textColor);
            // Faint version of the text colour for the background digits
            int newTextColor = textColor & 0xffffff;
            // Example: textColor 0xFF00FFFF masks to 0x00FFFF, formats as "00FFFF", and gives
            // "#1500FFFF", the same colour at alpha 0x15 out of 0xFF.
            String hex = String.format("%06X", newTextColor);
            demoTextView.setTextColor(Color.parseColor("#15" + hex));
            Drawable background = pauseResetButton.getBackground();
            // The outline and label colour are changed only when the button background is a
            // GradientDrawable; the stroke width is 8 pixels.
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setStroke(8, textColor);
                pauseResetButton.setTextColor(textColor);
            }
        }

        // Simple mode hides everything except the current speed, its unit and the faint demo
        // digits.
        if (isSimpleMode) {
            timeTextView.setVisibility(View.GONE);
            tripTextView.setVisibility(View.GONE);
            maxSpeedTextView.setVisibility(View.GONE);
            averageSpeedTextView.setVisibility(View.GONE);
            amPmTextView.setVisibility(View.GONE);
            tripUnitTextView.setVisibility(View.GONE);
            maxShowTextView.setVisibility(View.GONE);
            avgShowTextView.setVisibility(View.GONE);
            pauseResetButton.setVisibility(View.GONE);

        } else {
            timeTextView.setVisibility(View.VISIBLE);
            tripTextView.setVisibility(View.VISIBLE);
            maxSpeedTextView.setVisibility(View.VISIBLE);
            averageSpeedTextView.setVisibility(View.VISIBLE);
            amPmTextView.setVisibility(View.VISIBLE);
            tripUnitTextView.setVisibility(View.VISIBLE);
            maxShowTextView.setVisibility(View.VISIBLE);
            avgShowTextView.setVisibility(View.VISIBLE);
            pauseResetButton.setVisibility(View.VISIBLE);
        }

        // HUD mode flips the whole root layout vertically; see dohudMode.
        if (isHudMode) {
            dohudMode(constraintLayout, true);
        } else {
            dohudMode(constraintLayout, false);
        }

        // A value of -1 hands control back to the system brightness, 1 is full and 0 is the
        // lowest. Any other string keeps the brightness that is already set.
        if (brightness.equals("system")) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = -1F;
            getWindow().setAttributes(layoutParams);
        } else if (brightness.equals("high")) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 1F;
            getWindow().setAttributes(layoutParams);
        } else if (brightness.equals("medium")) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 0.5F;
            getWindow().setAttributes(layoutParams);
        } else if (brightness.equals("low")) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 0F;
            getWindow().setAttributes(layoutParams);
        }
        Log.i("devlog", "unit: " + speedUnit + " :: brightness: " + brightness);
    }

    /**
     * Checks the device location settings asynchronously against locationRequest, so
     * buildLocationRequest must have run first. On success it registers the callback, unless
     * neither location permission is held, in which case it asks for them instead.
     */
    public void startLocation() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(builder.build());
        locationSettingsResponseTask.addOnCompleteListener(task -> {
            try {
                // getResult rethrows a settings failure as ApiException, which moves control to
                // the catch block.
                task.getResult(ApiException.class);

                if (ActivityCompat.checkSelfPermission(MySpeedoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MySpeedoActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permission_check();
                    return;
                }
                // A null looper delivers results on the looper of the calling thread.
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } catch (ApiException e) {
                // A resolvable failure opens the settings dialog. Any other settings failure shows
                // a message and no updates start.
                switch (e.getStatusCode()) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            // Shows the system dialog; its answer arrives in onActivityResult
                            // under REQUEST_CHECK_SETTINGS.
                            resolvableApiException.startResolutionForResult(MySpeedoActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (Exception exception) {
                            Toast.makeText(MySpeedoActivity.this, "Enable Location", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    default:
                        Toast.makeText(MySpeedoActivity.this, "Enable Location", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // When the user accepts the settings dialog, the whole check runs again through
        // startLocation, and this time it should pass and register updates.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    startLocation();
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(MySpeedoActivity.this, "Enable Location", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The interval and fastest interval are in milliseconds, so 1 ms with zero smallest
     * displacement asks for updates as often as the provider can deliver them.
     */
    public void buildLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1);
        locationRequest.setFastestInterval(1);
        locationRequest.setSmallestDisplacement(0);
    }

    /**
     * The callback is built once and shared by startLocation, onResume and onPause, so removing it
     * in onPause stops every registered request.
     */
    private void buildLocationCallBack(Context context) {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Must be incremented before the average line, which uses updateCount - 1 as the
                // weight of the old mean.
                updateCount++;
                // Only the newest fix of each batch is used, so the average weights each callback
                // equally rather than each fix.
                Location currentLocation = locationResult.getLastLocation();

                // Running mean over all received updates
                averageSpeed = ((averageSpeed * (updateCount - 1)) + currentLocation.getSpeed()) / updateCount;
                double currentSpeed = currentLocation.getSpeed();

                if (maxSpeed < currentSpeed) {
                    maxSpeed = currentSpeed;
                }
                // Only "k" and "m" update the speed text.
                if (speedUnit.equals("k")) {
                    speedTextView.setText(String.valueOf(utils.mPerSecondToKmPerHour(currentSpeed)));
                    maxSpeedTextView.setText(String.valueOf(utils.mPerSecondToKmPerHour(maxSpeed)));
                    averageSpeedTextView.setText(String.valueOf(utils.mPerSecondToKmPerHour(averageSpeed)));
                } else if (speedUnit.equals("m")) {
                    speedTextView.setText(String.valueOf(utils.mPerSecondToMilesPerHour(currentSpeed)));
                    maxSpeedTextView.setText(String.valueOf(utils.mPerSecondToMilesPerHour(maxSpeed)));
                    averageSpeedTextView.setText(String.valueOf(utils.mPerSecondToMilesPerHour(averageSpeed)));
                }

                // The first fix after the activity is created only sets lastLocation, so it adds
                // no distance; after that each fix adds the distance from the fix before it.
                if (lastLocation != null) {
                    tripDistance += getDistance(currentLocation, lastLocation);
                    if (speedUnit.equals("k")) {
                        tripTextView.setText(String.format("%.01f", utils.mToKm(tripDistance)));
                    } else if (speedUnit.equals("m")) {
                        tripTextView.setText(String.format("%.01f", utils.mToMile(tripDistance)));
                    }
                }
                // Stored after the distance step so the next result measures from this fix.
                lastLocation = currentLocation;
            }
        };
    }

    public void permission_check() {

        String[] permissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (!hasPermissions(this, permissionArray)) {
            // Request code 1 must match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionArray, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Both permissions are checked again instead of reading grantResults, so location
                // starts only when both are granted.
                if (hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                } else {
                    Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping updates and the receiver here pairs with onResume, which registers them again.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        if (_broadcastReceiver != null) {
            unregisterReceiver(_broadcastReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting again with the same callback object replaces any earlier request made with
        // it; permissions are required here but the settings check is not.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
        _broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_TIME_TICK only arrives to receivers registered at runtime, which is why
                // it is registered here rather than declared elsewhere.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) { // frequency = minute
                    String time_am_pm = _sdfWatchTime.format(new Date());
                    String[] time_am_pm_array = time_am_pm.split(" ");
                    timeTextView.setText(time_am_pm_array[0]);
                    amPmTextView.setText(time_am_pm_array[1]);
                }
            }
        };
        registerReceiver(_broadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * Great-circle distance in metres between the two fixes, computed from latitude and longitude
     * only; altitude is ignored.
     */
    public double getDistance(Location location1, Location location2) {
        LatLng latLng1 = new LatLng(location1.getLatitude(), location1.getLongitude());
        LatLng latLng2 = new LatLng(location2.getLatitude(), location2.getLongitude());
        return SphericalUtil.computeDistanceBetween(latLng1, latLng2);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys must match the ones read in onCreate; lastLocation is not saved.
        savedInstanceState.putDouble("distance", tripDistance);
        savedInstanceState.putDouble("maxspeed", maxSpeed);
        savedInstanceState.putDouble("averagespeed", averageSpeed);
        savedInstanceState.putLong("l", updateCount);
        Log.i("MySpeedoDevlog", "saved: " + String.valueOf(maxSpeed));
    }

    /**
     * Takes a View so it can be used as a click handler. It zeroes the trip figures and the update
     * count, but keeps lastLocation, so the distance from the last fix to the next one still
     * counts.
     */
    public void reset(View view) {
        tripDistance = 0;
        maxSpeed = 0;
        averageSpeed = 0;
        updateCount = 0;
        if (speedUnit.equals("k")) {
            tripTextView.setText(String.format("%.01f", utils.mToKm(tripDistance)));
            maxSpeedTextView.setText(String.valueOf(utils.mPerSecondToKmPerHour(maxSpeed)));
            averageSpeedTextView.setText(String.valueOf(utils.mPerSecondToKmPerHour(averageSpeed)));
        } else if (speedUnit.equals("m")) {
            tripTextView.setText(String.format("%.01f", utils.mToMile(tripDistance)));
            maxSpeedTextView.setText(String.valueOf(utils.mPerSecondToMilesPerHour(maxSpeed)));
            averageSpeedTextView.setText(String.valueOf(utils.mPerSecondToMilesPerHour(averageSpeed)));
        }
        Toast.makeText(this, "Reset Completed", Toast.LENGTH_SHORT).show();
    }

    /**
     * A Y scale of -1 mirrors the view top to bottom around its pivot, and 1 restores the normal
     * orientation.
     */
    public void dohudMode(View view, boolean doMirror) {
        if (doMirror) {
            view.setScaleY(-1);
        } else {
            view.setScaleY(1);
        }
    }
}
