/*
 * Runs the settings screen where the user picks a speed unit, a meter style (analog, digital or
 * map, shown in a ViewFlipper) and three toggles: speed in notification, tracking on map and speed
 * alarm. Each choice is written to SharedPrefs and copied into static fields of
 * ManualCounterService and MainActivity, which those classes read. Toggles that need location
 * permission request it, and a grant in onRequestPermissionsResult switches both tracking and
 * alarm on. The save button first asks Play services to turn GPS on, with the answer arriving in
 * onActivityResult. It then starts the counter service and opens MainActivity or MapActivity. If
 * the service already runs, a dialog instead offers to append the current track to the JSON
 * history list, reset it, or leave it.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;
import com.la.compass.gps.mobileapp.free.Util.utils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code sent with startResolutionForResult and matched in onActivityResult; it only has
     * to differ from the codes 2 and 1234 used for the permission request and the overlay
     * settings.
     */
    static final int REQUEST_CHECK_SETTINGS = 120;
    LinearLayout mAdLayoutList;
    SharedPrefs prefs;
    Button rbMilesPerHour, rbKiloMeterPerHour, rbKnots;
    Button btnSaveSettings;
    Button notificationToggle;
    Button trackingToggle;
    Button speedAlaramToggle;
    String MarketLink = "market://details?id=";
    String browserLink = "https://play.google.com/store/apps/details?id=";
    boolean isLibraryLoad = false;
    boolean isMapViewPress = false;
    boolean isSystemAlert = false;
    boolean isdialogShow = true;
    Button btn_tracking_history;
    ImageView ivGift;
    public static final String appPackageName = "com.example.mobile.gps.speedometer.odometer.tripmeter";
    utils helprs;
    /**
     * Meter style read from the "key_class" pref; onCreate maps 1, 2 and 3 to the labels Analog,
     * Digital and Map.
     */
    int check;
    NavigationView mNavigationView;
    DrawerLayout mDrawerLayout;
    TextView textDialogUnit, textNotification, textTracking,textSpeedAlaram;
    String unit = "Kmph";
    Button btnRight, btnLeft;
    private ViewFlipper viewFlipper;
    private boolean isSlideshowOn = false;
    private static final int FLIP_DURATION = 3000;
    /**
     * Index of the flipper child shown. Being static, it outlives a single instance: the arrow
     * buttons write it, onResume reapplies it through child_select, and onDestroy sets it back to
     * 0.
     */
    public static int map_num = 0;


    /**
     * Acts only when the extra equals "clicked", as set by the speed alarm notification's tap.
     * OFF turns the speed alarm off in prefs, then removes notification 1.
     */
    private void TurnOffSpeedAlarmDialog(String alarm) {

        Log.i("imain"," turning speed laram getIntent().getExtras() = "+getIntent().getExtras());
        Log.i("imain"," turning speed alarmClick = "+alarm);
        // The null check covers launches that carry no "alarm" extra, where getStringExtra returns
        // null.
        if (alarm != null && alarm.equals("clicked")){
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                // setCancelable(false) means back presses and outside taps do not close the
                // dialog, so the user must press OFF or Cancel.
                dialog.setTitle("Speed Alarm")
                        .setMessage("Do you want to turn off speed alarm?")
                        .setCancelable(false)
                        .setPositiveButton("OFF", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                prefs.setSpeedAlarm(false);
                                cancelNotification(1);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
        }
    }

    Button btnDialog;

    /**
     * Returns false at the first permission not granted. It returns true below API 23, where
     * permissions are granted at install, and also when context or permissions is null or the
     * array is empty.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Request code 2 is the one onRequestPermissionsResult checks. Below API 23 nothing is
     * requested, so no result callback follows.
     */
    private void checkRunTimePermission() {
        String[] permissionArrays = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionArrays, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            boolean allowed = grantResults.length > 0;
            // every result must be granted; an empty result counts as refused
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                }
            }
            if (!allowed) {
                Utility.Toast(this, "Some Features may not work properly");
            } else {
                // A grant turns on both tracking and the alarm, whichever toggle asked for the
                // permission.
                tracking_allow();
                alarm_allow();
            }
        }
    }

    /**
     * Builds a throwaway GoogleApiClient and asks whether the device's location settings meet a
     * high-accuracy request with a 10 s interval and a 5 s fastest interval. Only a status with a
     * resolution leads anywhere, by showing the system prompt. Any other status ends the flow
     * here, so gotoMain is not reached from this path.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // GPS off needs a resolution; its answer comes back to onActivityResult.
                if (result.getStatus().hasResolution()) {
                    try {
                        result.getStatus().startResolutionForResult(SettingActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_settings);
        Utility.logCatMsg("ON Create");
        //initialize helprs object
        helprs = new utils(SettingActivity.this);
        // Read before the views are bound because the label switch further down needs it.
        check = helprs.getIntFrompref("key_class");

        mDrawerLayout = findViewById(R.id.drawer_layout);
        btnSaveSettings = findViewById(R.id.btn_save_settings);
        notificationToggle = findViewById(R.id.notificationToggle);
        trackingToggle = findViewById(R.id.trackingToggle);
        speedAlaramToggle = findViewById(R.id.speedAlaramToggle);

        // When GPS is on, gotoMain runs at once. Otherwise checkGps starts the settings request,
        // and gotoMain runs later from onActivityResult on RESULT_OK. check_track runs in both
        // cases and only shows a toast when tracking is off.
        btnSaveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkGps())
                    gotoMain();
                check_track();
            }
        });

        // Must be created before the toggles' initial states are read from it below.
        prefs = new SharedPrefs(this);

        Log.i("iaminfgb"," start prefs.getServiceSpeedInNotification() = "+prefs.getServiceSpeedInNotification());

        rbKnots = findViewById(R.id.rbKnots);
        rbKiloMeterPerHour = findViewById(R.id.rbKiloMeterPerHour);
        rbMilesPerHour = findViewById(R.id.rbMeterPerHour);

        textDialogUnit = findViewById(R.id.textDialogUnit);
        textNotification = findViewById(R.id.textNotification);
        textTracking = findViewById(R.id.textTracking);
        textSpeedAlaram = findViewById(R.id.textSpeedAlaram);



        Typeface meterTypeface = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/digitalmeterfont.OTF");
        textDialogUnit.setTypeface(meterTypeface);

        Typeface unitTypeface = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Oswald-Regular.ttf");
        rbKnots.setTypeface(unitTypeface);
        rbKiloMeterPerHour.setTypeface(unitTypeface);
        rbMilesPerHour.setTypeface(unitTypeface);

        Typeface labelTypeface = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Oswald-Regular.ttf");
        textNotification.setTypeface(labelTypeface);
        textTracking.setTypeface(labelTypeface);
        textSpeedAlaram.setTypeface(labelTypeface);

        // highlight the current speed unit
        switch (ManualCounterService.unitType) {

            case "mph":
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                break;

            case "km/h":
                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                break;

            case "knot":
                rbKnots.setTextColor(getResources().getColor(R.color.colorStart));
                break;
        }

        // onResume runs after onCreate and calls child_select, which overwrites this label with
        // the name of the flipper child shown.
        if (check == 1) {
            textDialogUnit.setText("Analog");
        } else if (check == 2) {
            textDialogUnit.setText("Digital");
        } else if (check == 3) {
            textDialogUnit.setText("Map");
        }



        // Each unit button writes the shared static and the pref, then recolors all three so that
        // only the chosen one is highlighted.
        rbKiloMeterPerHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ManualCounterService.unitType = "km/h";
                prefs.setSericeUnitType(ManualCounterService.unitType+"");
                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.white));
                rbKnots.setTextColor(getResources().getColor(R.color.white));
            }
        });

        rbMilesPerHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.white));
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                rbKnots.setTextColor(getResources().getColor(R.color.white));
                ManualCounterService.unitType = "mph";
                prefs.setSericeUnitType(ManualCounterService.unitType+"");

            }
        });

        rbKnots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManualCounterService.unitType = "knot";
                prefs.setSericeUnitType(ManualCounterService.unitType+"");
                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.white));
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.white));
                rbKnots.setTextColor(getResources().getColor(R.color.colorStart));

            }
        });

        view_flipper();


        ImageView buttonRadio_DigitalMeter = findViewById(R.id.rbDigitalMeter);
        ImageView btnAnalogMeterSelect = findViewById(R.id.rbAnalogMeter);
        ImageView btnMapsMeterSelect = findViewById(R.id.map);

        // Picks the flipper child from MainActivity's flag and mirrors it into the service.
        // onResume then applies map_num, which replaces this choice on screen.
        if (MainActivity.isDigitalMeterSelected) {
            viewFlipper.setDisplayedChild(1);
            ManualCounterService.digitalNotification = true;
        } else {
            viewFlipper.setDisplayedChild(0);
            ManualCounterService.digitalNotification = false;
        }

        buttonRadio_DigitalMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnAnalogMeterSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnMapsMeterSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Each toggle shows its pref state twice: as the on or off drawable, and as the label
        // color (colorStart for on, white for off).
        if (prefs.getServiceSpeedInNotification()) {
            notificationToggle.setBackgroundResource(R.drawable.toggle_on);
            textNotification.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.colorStart));
        } else {
            notificationToggle.setBackgroundResource(R.drawable.toggle_of);
            textNotification.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
        }

        notificationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificattion_toggle();
            }
        });

        Log.i("iaminfgb"," else prefs.getServiceSpeedInNotification() = "+prefs.getServiceSpeedInNotification());
        if (prefs.getTrackingOnMap()) {
            trackingToggle.setBackgroundResource(R.drawable.toggle_on);
            textTracking.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.colorStart));
        } else {
            trackingToggle.setBackgroundResource(R.drawable.toggle_of);
            textTracking.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
        }

        trackingToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracking_toggle();
            }
        });

        if (prefs.isSpeedAlarmActive()) {
            textSpeedAlaram.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.colorStart));
            speedAlaramToggle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            textSpeedAlaram.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
            speedAlaramToggle.setBackgroundResource(R.drawable.toggle_of);
        }

        speedAlaramToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed_toggle();
            }
        });

        // Handles the extra of the launching intent. An intent delivered to an existing instance
        // goes through onNewIntent instead.
        TurnOffSpeedAlarmDialog(getIntent().getStringExtra("alarm"));
        Log.i("iaminf"," pprefs.isSpeedAlarmActive() = "+prefs.isSpeedAlarmActive());
        // Only sets the static to true here. A false pref leaves whatever value the service
        // already holds.
        if (prefs.getTrackingOnMap())
            ManualCounterService.isShowTracking = true;


        // navigation drawer
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);
        Button btn_DrawerOpen = findViewById(R.id.btn_DrawerOpen);
        btn_DrawerOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The two drawer items open their screens. Any item, these two or others, returns true.
        switch (menuItem.getItemId()) {
            case R.id.nav_settings:
                Intent intent = new Intent(SettingActivity.this, TrackingHistoryActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_settings_alarm:
                Intent intent_alarm = new Intent(SettingActivity.this, SpeedAlarmActivity.class);
                startActivity(intent_alarm);
                break;

        }
        return true;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("imain"," turning speed onNewIntent = "+intent.getStringExtra("alarm"));
        // getIntent() keeps returning the original intent, so the new intent's extra is passed in
        // directly.
        TurnOffSpeedAlarmDialog(intent.getStringExtra("alarm"));
        super.onNewIntent(intent);
    }

    /**
     * Returns true below API 23 or when overlay drawing is already allowed. Otherwise it opens the
     * overlay permission screen, sets isSystemAlert so onResume can finish the job when the user
     * returns, and returns false.
     */
    public boolean system_alert() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                String packageName = getPackageName();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + packageName));
                startActivityForResult(intent, 1234);
                isSystemAlert = true;
            } else
                return true;
            return false;
        }
        return true;
    }

    /**
     * Sets both the service static and the pref, so the service and later launches agree, then
     * shows the toggle as on.
     */
    public void tracking_allow() {
        ManualCounterService.isShowTracking = true;
        prefs.setTrackingOnMap(true);
        textTracking.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.colorStart));
        trackingToggle.setBackgroundResource(R.drawable.toggle_on);
    }

    public void alarm_allow() {
        prefs.setSpeedAlarm(true);
        textSpeedAlaram.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.colorStart));
        speedAlaramToggle.setBackgroundResource(R.drawable.toggle_on);

    }

    /**
     * Turning tracking off needs no checks. Turning it on without location permission starts the
     * request and leaves the toggle off; onRequestPermissionsResult turns it on if the user
     * grants.
     */
    public void tracking_toggle() {
        if (prefs.getTrackingOnMap()) {
            ManualCounterService.isShowTracking = false;
            prefs.setTrackingOnMap(false);
            textTracking.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
            trackingToggle.setBackgroundResource(R.drawable.toggle_of);
        } else {
            String[] permissionArrays = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

            if (hasPermissions(this, permissionArrays))
                tracking_allow();
            else {
                checkRunTimePermission();
                prefs.setTrackingOnMap(false);
                textTracking.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
                trackingToggle.setBackgroundResource(R.drawable.toggle_of);
            }
        }
    }

    /**
     * Works like tracking_toggle, but the alarm state lives only in prefs, with no static in the
     * service to update.
     */
    public void speed_toggle() {

        if (prefs.isSpeedAlarmActive()) {
            prefs.setSpeedAlarm(false);
            textSpeedAlaram.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
            speedAlaramToggle.setBackgroundResource(R.drawable.toggle_of);
        } else {
            String[] permissionArrays = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

            if (hasPermissions(this, permissionArrays)) {
                alarm_allow();
            } else {
                checkRunTimePermission();
                prefs.setSpeedAlarm(false);
                textSpeedAlaram.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
                speedAlaramToggle.setBackgroundResource(R.drawable.toggle_of);
            }
        }
    }

    /**
     * Turning the notification off clears the service static and both notification prefs. Turning
     * it on needs overlay permission. If that is missing, system_alert has already opened the
     * settings, so the toggle stays off and notification 11 is removed. onResume switches the
     * toggle on if the user comes back with the permission granted.
     */
    public void notificattion_toggle() {

        if (prefs.getServiceSpeedInNotification()) {
            textNotification.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
            ManualCounterService.isShowSpeedInNotification = false;
            prefs.setServiceSpeedInNotification(false);
            prefs.setSpeedInNotification(false);
            notificationToggle.setBackgroundResource(R.drawable.toggle_of);
        } else {
            if (system_alert()) {
                noti_permission_allow(true);
            } else {
                Log.i("iaminf"," else hasPermissions = ");
                prefs.setSpeedInNotification(false);
                prefs.setServiceSpeedInNotification(false);
                textNotification.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
                notificationToggle.setBackgroundResource(R.drawable.toggle_of);
                // Any exception while cancelling notification 11 is swallowed, so the toggle
                // update above still stands.
                try {
                    cancelNotification(11);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * true shows the toggle on and sets only the service-speed pref. false sets that pref off and
     * whitens the label, but leaves the toggle drawable as it is.
     */
    public void noti_permission_allow(boolean isCheckText) {
        Log.i("iaminfh"," if checkGps() = "+isCheckText);
        if (isCheckText) {
            textNotification.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.colorStart));
            prefs.setServiceSpeedInNotification(true);
            notificationToggle.setBackgroundResource(R.drawable.toggle_on);

        } else {
            textNotification.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.white));
            prefs.setServiceSpeedInNotification(false);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity; FirstActivity is then started on top of
        // the task.
        super.onBackPressed();
        Intent intent = new Intent(SettingActivity.this, FirstActivity.class);
        startActivity(intent);

    }


    /**
     * Child 0 means analog and 1 means digital, and both update MainActivity's flag and the
     * service's digitalNotification. Any other index counts as map and leaves those two flags
     * untouched. isMapViewPress set here decides where moveNext goes, e.g. map_num 2 shows "Map"
     * and moveNext opens MapActivity.
     */
    public void child_select(int child) {
        viewFlipper.setDisplayedChild(child);
        if (child == 0) {
            textDialogUnit.setText("Analog");
            MainActivity.isDigitalMeterSelected = false;
            ManualCounterService.digitalNotification = false;
            isMapViewPress = false;
        } else if (child == 1) {
            textDialogUnit.setText("Digital");
            MainActivity.isDigitalMeterSelected = true;
            ManualCounterService.digitalNotification = true;
            isMapViewPress = false;
        } else {
            textDialogUnit.setText("Map");
            isMapViewPress = true;
        }

    }

    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Enable GPS to use application")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Returns true only when the GPS provider is enabled. Otherwise it starts the settings request
     * and returns false, and the caller stops there.
     */
    boolean checkGps() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            displayLocationSettingsRequest(this);
        else

            return true;
        return false;
    }

    /**
     * With location permission granted, a stopped service is started and the user moves on. A
     * running service opens the save/reset/don't-save dialog instead. Without permission, only the
     * request is made, and the user presses save again after granting.
     */
    public void gotoMain() {
        String[] permissionArrays = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (hasPermissions(this, permissionArrays))
            if (!MainActivity.isMyServiceRunning(SettingActivity.this, ManualCounterService.class)) {
                startService(new Intent(SettingActivity.this, ManualCounterService.class));

                moveNext();
            } else {
                Log.i("iamianfd"," Setting Activity already service start");
                SaveTrackingCustomAlertDialog();
            }
            else
                checkRunTimePermission();
    }

    /**
     * Opens MapActivity when the map style is chosen and MainActivity otherwise. finish() removes
     * this screen from the back stack.
     */
    public void moveNext() {

        Log.i("iamianfd"," Setting Activity new service start");
        if (isMapViewPress) {
            startActivity(new Intent(SettingActivity.this, MapActivity.class));
            finish();
        } else {
            startActivity(new Intent(SettingActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {

        // Completes the overlay path started by system_alert: if the permission is now granted and
        // was requested from here, the notification toggle is switched on and the flag cleared so
        // this happens once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                Log.i("iaminfgb"," onresume isSystemAlert = "+isSystemAlert);
                if (isSystemAlert) {
                    noti_permission_allow(true);
                    isSystemAlert = false;
                }
            }
        }
        // Reapplies the saved flipper index each time the screen returns, which also resets the
        // label and the meter flags to match.
        child_select(map_num);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location-settings request is handled. RESULT_OK resumes the save flow through
        // gotoMain, and a cancel just logs. The overlay request's result is not read here;
        // onResume handles it.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case RESULT_OK:
                        Log.i("iamindf", "RESULT_OK execute request.");

                        gotoMain();
                        break;
                    case RESULT_CANCELED:
                        Log.i("iamindf", "RESULT_CANCELED execute request.");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public void PrivacyLink(View view) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy.html"));
        startActivity(in);
    }

    public void cancle_notification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        ManualCounterService.clearTracking();
    }

    /**
     * onCreate calls this before the meter-style block, which needs viewFlipper to be assigned.
     */
    public void view_flipper() {
        btnRight = findViewById(R.id.btn_right);
        btnLeft = findViewById(R.id.btn_left);
        viewFlipper = findViewById(R.id.image_view_flipper);


        // Left previous button click Listener of viewFlipper
        btnLeft.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(SettingActivity.this, R.anim.slide_out_left));
                // showPrevious wraps around, so from child 0 it goes to the last child. The new
                // index is saved to map_num and applied so that the label and flags follow the
                // flipper.
                viewFlipper.showPrevious();
                Log.i("iamin","btnLeft click pos  = "+viewFlipper.getDisplayedChild());
                map_num = viewFlipper.getDisplayedChild();
                SettingActivity.this.child_select(map_num);
            }
        });

        // Right next button click Listener of viewFlipper
        btnRight.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(SettingActivity.this, R.anim.slide_in_right));
                viewFlipper.showNext();
                map_num = viewFlipper.getDisplayedChild();
                Log.i("iaminht","btnRight pos  = "+viewFlipper.getDisplayedChild());
                SettingActivity.this.child_select(map_num);

            }
        });
    }


    public void RateUs(View view) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com." +
                "example.studio.apps.route.finder.map"));
        startActivity(in);
    }

    /**
     * Only warns when tracking is off; it never changes any setting.
     */
    public void check_track() {
        if (prefs.getTrackingOnMap())
            return;
        else Utility.Toast(SettingActivity.this, "Tracking is Off \n Enable it from Setting Screen");
    }

    /**
     * Builds a dialog with three choices for a counter service that is already running, and always
     * returns true. Save appends the current trip to the stored history and stops the service, and
     * the user stays on this screen. Reset clears notifications and tracking data without stopping
     * the service, then moves on like a fresh start. Don't Save goes straight to MainActivity,
     * even when the map style is chosen.
     */
    public boolean SaveTrackingCustomAlertDialog() {
        final Dialog localDialog = new Dialog(this);
        localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localDialog.setContentView(R.layout.save_dialog_layout);
        final Button save = localDialog.findViewById(R.id.save);
        final TextView trackingTag = localDialog.findViewById(R.id.tv_trackin_tag);
        final Button dontSave = localDialog.findViewById(R.id.dontSave);
        final Button reset = localDialog.findViewById(R.id.cancel);
        reset.setText("Reset");
        trackingTag.setText("Already Have a Tracking... ");
        localDialog.show();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    ArrayList<GpsSpeedometerModel> mainList = new ArrayList<GpsSpeedometerModel>();
                    // A null or empty pref means no history yet, so the new trip starts a fresh
                    // list.
                    if (prefs.getHistoryList() != null && !prefs.getHistoryList().equals("")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<GpsSpeedometerModel>>() {
                        }.getType();
                        mainList = gson.fromJson(prefs.getHistoryList(), type);
                        Utility.logCatMsg("List Size " + mainList.size());
                    }
                    GpsSpeedometerModel gpsSpeedometerModel = new GpsSpeedometerModel();
                    // The "###" pattern rounds to a whole number, e.g. a stored "42.6" becomes
                    // "43". A value that does not parse as a double throws, and the catch closes
                    // the dialog without saving.
                    gpsSpeedometerModel.setAvgSpeed(new DecimalFormat("###").format(Double.parseDouble(prefs.getSericeAvgSpeed())));
                    gpsSpeedometerModel.setMaxSpeed(new DecimalFormat("###").format(Double.parseDouble(prefs.getSericeMaxSpeed())));
                    gpsSpeedometerModel.setDate(Utility.getCurrentDate());
                    gpsSpeedometerModel.setDistance(prefs.getSericeDistanceCovered() + " " + ManualCounterService.DistanceUnit);
                    gpsSpeedometerModel.setTimeExecution(prefs.getSericeTotalTime());
                    gpsSpeedometerModel.setSpeedUnit(prefs.getSericeUnitType());
                    gpsSpeedometerModel.setTrackingName("Track_" + Utility.getCurrentTime());
                    // The point list is attached only when the service holds one; otherwise the
                    // model keeps its own default.
                    if (ManualCounterService.mArrayList != null)
                        gpsSpeedometerModel.setLatLngList(ManualCounterService.mArrayList);

                    mainList.add(gpsSpeedometerModel);
                    // The whole list is serialized again and replaces the stored JSON, so old
                    // entries are kept only because they were read in first.
                    prefs.setHistoryList(new Gson().toJson(mainList));
                    Utility.Toast(SettingActivity.this, "Tracking saved.");
                    // Tracking data is cleared only after it has been written to history, then the
                    // service and its notification are stopped.
                    ManualCounterService.clearTracking();
                    stopService(new Intent(SettingActivity.this, ManualCounterService.class));
                    NotificationCustom.cancel_notifiation(SettingActivity.this);
                    localDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    localDialog.dismiss();
                }
            }
        });

        // cancle_notification
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all of this app's notifications and the service's tracking data, while
                // the service itself keeps running.
                cancle_notification();
                localDialog.dismiss();
                moveNext();

            }
        });
        dontSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localDialog.dismiss();
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                finish();
            }
        });


        return true;
    }

    /**
     * Builds one explicit ACTION_SEND text intent for each activity that handles it. The first
     * becomes the chooser's main intent and the rest are passed as extra initial intents. When
     * nothing handles plain text, only a toast is shown.
     */
    public void shareIntentSpecificApps(String intentLat) {
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName;
            String className = resInfo.activityInfo.name;

            Log.d("PACKAGE NAME: ", "Package Name : " + packageName);
            Log.d("NAME: ", "Name : " + className);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Check Location on Google Maps");
            intent.putExtra(Intent.EXTRA_TEXT, intentLat);
            intent.setPackage(packageName);
            targetShareIntents.add(intent);
        }
        if (targetShareIntents.isEmpty()) {
            Toast.makeText(getBaseContext(), "You have No apps to share1 Data...", Toast.LENGTH_LONG).show();
        } else {
            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share Via");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);
        }

    }

    /**
     * Removes one notification by id. This screen uses 1 for the speed alarm and 11 when the
     * notification toggle cannot be turned on.
     */
    public void cancelNotification(int notificationNumber) {
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nManager.cancel(notificationNumber);
    }

    /**
     * The counter service keeps running after this screen closes, with or without the speed alarm.
     */
    @Override
    protected void onDestroy() {
        // The next instance therefore starts on child 0 (analog) unless the arrows change it
        // again.
        map_num = 0;
        super.onDestroy();
    }
}
