/*
 * Runs a compass screen. The dial eases toward the heading from the orientation sensor, and the
 * screen shows the latitude, longitude and street address of one location reading. It also offers
 * a flashlight toggle, a lock that freezes the dial, and popup menus for camera-backed dial modes,
 * maps, sharing and settings. The sensor listener only writes a target angle; a Runnable on
 * mHandler moves the shown angle toward it every 20 ms and pushes it to the CompassView and the
 * heading label. onResume registers the sensor and the light receiver and starts that loop, and
 * onPause undoes all three, so the two must stay paired. Mode and setting choices live in static
 * fields and in preferences written through the utils helper.
 */
package com.la.compass.gps.mobileapp.free;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.la.compass.gps.mobileapp.free.Util.utils;
import com.la.compass.gps.mobileapp.free.light.FlashManager;
import com.la.compass.gps.mobileapp.free.light.LightService;
import com.la.compass.gps.mobileapp.free.views.CompassView;
import com.otaliastudios.cameraview.CameraView;

import java.util.List;
import java.util.Locale;

/**
 * Both click interfaces are served by this activity, and onClick and onLongClick dispatch by view
 * id.
 */
public class CompActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    LayoutInflater mInflater;
    /**
     * Upper bound, in degrees, on the gap used to choose the interpolation input in
     * mCompassViewUpdater; larger gaps are clamped to plus or minus this value first.
     */
    private final float MAX_ROTATE_DEGREE = 1.0f;
    /**
     * Created while the activity is constructed on the main thread, so the update loop runs on the
     * main looper where it may touch views.
     */
    protected final Handler mHandler = new Handler();
    private SensorManager mSensorManager;
    private Sensor mOrientationSensor;
    /**
     * Angle currently drawn on the dial, kept in [0, 360) by normalizeDegree after every step.
     */
    private float mDirection;
    /**
     * Latest sensor-derived angle in [0, 360); the update loop moves mDirection toward it and
     * never writes it.
     */
    private float mTargetDirection;
    private AccelerateInterpolator mInterpolator;
    private SOTWFormatter sotwFormatter;
    TextView txt_north, txt_lat, txt_long;
    ImageView img_compass;
    private ImageView lock_button;
    private ImageView compass_button;
    CompassView mPointer;
    private boolean mStopDrawing;
    private TextView sotwLabel;
    private CameraView mcamera;
    ImageView calibration_button;
    TextView mTxtAddress;
    private static final String TAG = "CompassActivity";
    /**
     * Becomes true once mode item B or C has opened the camera, and item A acts only when it is
     * true; as an instance field it starts false in every new CompActivity.
     */
    boolean check = false;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationRequest locationRequest;
    /**
     * Latest location reading from the callback; null until the first one arrives, and both share
     * handlers do nothing while it is null.
     */
    Location location = null;
    LocationCallback locationCallback;
    LinearLayout locationLinearLayout, locationShareLinearLayout;
    /**
     * Toggled by the lock button; while true the update loop keeps rescheduling but leaves the
     * dial and label unchanged.
     */
    boolean isPaused = false;
    ImageView lightImageView;


    /**
     * Static, so the last chosen mode survives across CompActivity instances in the same process.
     * 0 means none, and 1 to 5 stand for popup items A to E; the value decides which item the
     * popup highlights.
     */
    public static int selectedMode = 0;
    ImageView drop_down;
    private PopupWindow mDropdown = null;
    /**
     * Static counterpart for the settings popup: 1 to 4 name the last chosen item A to D, and 0
     * means none yet.
     */
    public static int selectedSettingItem = 0;
    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all yield true, so callers treat having nothing to check as granted.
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
        // Portrait is fixed so that turning the device does not recreate the activity and restart
        // sensor and location work.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_comp);

        sotwFormatter = new SOTWFormatter(this);
        sotwLabel = findViewById(R.id.txt_north);
        locationLinearLayout = findViewById(R.id.comp_activity_location_linearLayout);
        locationLinearLayout.setOnLongClickListener(this);

        locationShareLinearLayout = findViewById(R.id.location_share_linearLayout);
        locationShareLinearLayout.setOnClickListener(this);
        img_compass = findViewById(R.id.img_compass);
        calibration_button = findViewById(R.id.calibration_button);
        lightImageView = findViewById(R.id.light_button);
        lightImageView.setOnClickListener(this);
        calibration_button.setOnClickListener(this);
        mTxtAddress = findViewById(R.id.txt_address);
        txt_north = findViewById(R.id.txt_north);
        txt_lat = findViewById(R.id.txt_lat);
        txt_long = findViewById(R.id.txt_long);
        compass_button = findViewById(R.id.compass_button);
        drop_down = findViewById(R.id.drop_down);
        compass_button.setOnClickListener(this);
        lock_button = findViewById(R.id.lock_button);
        mcamera = findViewById(R.id.camera);
        lock_button.setOnClickListener(this);
        helper = new utils(this);
        // The saved display switches are read before the views that depend on them are configured.
        switch_Value = helper.getIntFrompref("switch_Value");
        switch_location = helper.getIntFrompref("Switch_location");
        switch_angle = helper.getIntFrompref("Switch_angle");
        settingvalue = helper.getIntFrompref("setting_value");
        // Values 0 and 1 both show the coordinates, while 2 hides them with INVISIBLE, which keeps
        // their space in the layout. Any other value leaves the layout's default visibility.
        if (switch_Value == 0) {
            txt_lat.setVisibility(View.VISIBLE);
            txt_long.setVisibility(View.VISIBLE);
        } else if (switch_Value == 1) {
            txt_lat.setVisibility(View.VISIBLE);
            txt_long.setVisibility(View.VISIBLE);
        } else if (switch_Value == 2) {
            txt_lat.setVisibility(View.INVISIBLE);
            txt_long.setVisibility(View.INVISIBLE);
        }
        // Same three-way rule, applied to the address text.
        if (switch_location == 0) {
            mTxtAddress.setVisibility(View.VISIBLE);
        } else if (switch_location == 1) {
            mTxtAddress.setVisibility(View.VISIBLE);
        } else if (switch_location == 2) {
            mTxtAddress.setVisibility(View.INVISIBLE);
        }

        drop_down.setOnClickListener(this);

        // On Android 6.0 and later the runtime permissions are requested up front; the answer
        // arrives in onRequestPermissionsResult with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission_check();
        }


        // Remembered so toggleStatus can refuse to start the light service and show a toast
        // instead.
        if (!FlashManager.isFlashAvailable(getApplicationContext())) {
            noFlash = true;
        }

        // Both angles start at 0, so the first sensor reading is approached from 0 by the update
        // loop.
        mDirection = 0f;
        mTargetDirection = 0f;
        mInterpolator = new AccelerateInterpolator();
        mStopDrawing = false;
        // Same view as img_compass, used through its CompassView type for updateDirection;
        // setCompassFace needs it assigned first.
        mPointer = findViewById(R.id.img_compass);
        setCompassFace();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor reports azimuth in degrees in values[0], which the listener below
        // reads. Without it, only a notice is shown, and the null checks in onResume and onPause
        // skip all sensor calls.
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (mOrientationSensor == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage("Your Device Dosen't Support the compass").setCancelable(false).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        }
        // The client, request and callback must all exist before requestLocationUpdates;
        // onRequestPermissionsResult rebuilds the same three.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        buildLocationRequest();
        buildLocationCallBack(this);
        // With location permission missing, onCreate returns here. The banner and interstitial
        // calls below are then skipped for this instance, and updates start later from
        // onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission_check();
                return;
            }
        }
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
        App.setBanner(this);
        App.showInterstitialForced();

    }

    /**
     * Intervals are in milliseconds and displacement in metres, so updates are asked for as often
     * as the provider allows; the callback still removes itself after its first result.
     */
    public void buildLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2);
        locationRequest.setFastestInterval(1);
        locationRequest.setSmallestDisplacement(0);
    }

    private void buildLocationCallBack(Context context) {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Stored on the activity so both share handlers can build a maps link from the
                // last reading.
                Location lastLocation = locationResult.getLastLocation();
                CompActivity.this.location = lastLocation;
                Log.i(TAG, "Location " + lastLocation.toString());
                txt_lat.setText("Lat: " + lastLocation.getLatitude());
                txt_long.setText("Long: " + lastLocation.getLongitude());

                // Reverse-geocodes one result. Any failure is swallowed, including an empty list
                // making get(0) throw, and the address text then keeps its previous value.
                try {
                    Geocoder geocoder = new Geocoder(CompActivity.this, Locale.getDefault());
                    List<Address> addressList = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                    // Only the first address line of the first result is shown.
                    mTxtAddress.setText(addressList.get(0).getAddressLine(0));

                } catch (Exception e) {

                }
                Log.i("CompActivity", lastLocation.toString());
                // Removing this callback after its first result makes each requestLocationUpdates
                // yield a single reading, so the coordinates stay fixed while the activity stays
                // open.
                if (fusedLocationProviderClient != null) {
                    fusedLocationProviderClient.removeLocationUpdates(this);
                }

            }

            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                // Shown on every availability report that says location is off; both buttons only
                // dismiss the dialog.
                if (locationAvailability.isLocationAvailable() == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CompActivity.this);
                    builder.setTitle("Please Enable Gps").setMessage(" Enable GPS and Internet Compulsory").setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        };
    }


    /**
     * Reads key compass_face from the private "main" preferences, defaulting to 1, and picks one
     * of six dial drawables. Any other value leaves the current image unchanged.
     */
    void setCompassFace() {

        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        int curr = sharedPreferences.getInt("compass_face", 1);
        switch (curr) {
            case 1:
                mPointer.setImageResource(R.drawable.compass_1);
                break;
            case 2:
                mPointer.setImageResource(R.drawable.compass_2);
                break;
            case 3:
                mPointer.setImageResource(R.drawable.compass_3);
                break;
            case 4:
                mPointer.setImageResource(R.drawable.compass_4);
                break;
            case 5:
                mPointer.setImageResource(R.drawable.compass_5);
                break;
            case 6:
                mPointer.setImageResource(R.drawable.compass_6);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera that mode items B or C may have opened.
        if (mcamera != null) {
            mcamera.close();
        }
        if (mOrientationSensor != null){
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
        // stop the update loop so each resume starts a single one
        mHandler.removeCallbacks(mCompassViewUpdater);
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mcamera != null) {

            // Reloads the light flag from the service's saved running state before redrawing the
            // bulb, since the light may have changed while the activity was paused.
            updateStatus();
            updateBackground();
            // Lets the bulb icon switch off when the light service announces that it stopped.
            registerReceiver(mReceiver, new IntentFilter(LightService.ACTION_SERVICE_STOPPED));

        }

        if (mOrientationSensor != null) {
            // SENSOR_DELAY_GAME delivers readings often enough for the 20 ms loop to keep finding
            // fresh targets.
            mSensorManager.registerListener(mOrientationSensorEventListener, mOrientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }

        // Starts the self-rescheduling dial loop; onPause removes it.
        mHandler.postDelayed(mCompassViewUpdater, 20);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is used only by compass_button's launch, so the dial face is re-read on
        // return whatever the result code.
        switch (requestCode) {
            case 1:
                setCompassFace();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mcamera != null) {
            // Frees the camera view for good; onPause only closed it.
            mcamera.destroy();
        }
        // Also removes updates here, for the case where no reading ever arrived and the callback
        // never removed itself.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including those triggered by popup item A and settings item D, not
        // only when leaving with back.
        if (helper != null) {
            helper.clear_resetvalue();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calibration_button:
                caliboration_dialoug();
                break;
            case R.id.light_button:
                // The light needs the CAMERA permission on Android 6.0 and later. Without it the
                // whole permission set is requested again and the light stays as it is.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        toggleStatus();
                    } else {
                        permission_check();
                    }
                } else {
                    toggleStatus();
                }
                break;
            case R.id.compass_button: {
                // Launched with request code 1 so that onActivityResult re-reads the dial face on
                // return.
                Intent i = new Intent(this, CompassActivity.class);
                startActivityForResult(i, 1);
                break;
            }
            case R.id.lock_button:
                // Only flips isPaused and the icon; the update loop checks the flag on each tick.
                if (isPaused) {
                    isPaused = false;
                    lock_button.setImageResource(R.drawable.unlock);
                } else {
                    isPaused = true;
                    lock_button.setImageResource(R.drawable.lock);
                }

                break;
            case R.id.drop_down: {
                initiatePopupWindow();
                break;
            }
            case R.id.setting_btn: {
                initiatePopupWindow_Setting();

                break;
            }
            case R.id.location_share_linearLayout:
                // Builds a maps directions link to the last reading and offers it through the
                // share chooser. For example, latitude 12.5 and longitude 77.25 give
                // "...?daddr=12.5,77.25". With no reading yet, the tap does nothing.
                if (location != null) {
                    String uri = "http://maps.google.com/maps?daddr=" +
                            location.getLatitude() + "," +
                            location.getLongitude();

                    try {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Location");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, uri);
                        startActivity(Intent.createChooser(sharingIntent, "choose one"));
                    } catch (Exception ignored) {

                    }
                }
                break;

        }
    }


    //FUNCTION FOR CALIBORATION DIALOUG BOX
    void caliboration_dialoug() {
        // Shows the calibration layout in a dialog whose only button dismisses it.
        AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.callibration_layout, null);
        alert_builder.setView(view);
        alert_builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert_builder.show();
    }


    public void permission_check() {
        // INTERNET and ACCESS_NETWORK_STATE are install-time permissions, so the runtime prompt
        // effectively covers the location, storage and camera entries.
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        if (!hasPermissions(this, permission)) {
            if (!hasPermissions(this, permission)) {
                // The answer is delivered to onRequestPermissionsResult with requestCode 1.
                ActivityCompat.requestPermissions(this, permission, 1);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Location updates start only when all six permissions are held. Denying any one, even
            // camera or storage, leaves location off and shows the toast.
            if (hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)) {

                // Rebuilt here because onCreate returned before starting updates when permission
                // was missing.
                fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                buildLocationRequest();
                buildLocationCallBack(this);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        permission_check();
                        return;
                    }
                }
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);

            } else {
                Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds a fresh popup on each tap of drop_down and stores it in mDropdown, which every item
     * listener uses to dismiss it. On any exception the stack trace is printed and the previous
     * mDropdown, or null, is returned.
     */
    private PopupWindow initiatePopupWindow() {
        try {
            mInflater = (LayoutInflater) getApplicationContext().getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE);
            // inflate the layout of the popup window
            View inflatedView = mInflater.inflate(R.layout.popmenu, null);

            final TextView itema = inflatedView.findViewById(R.id.ItemA);
            final TextView itemb = inflatedView.findViewById(R.id.ItemB);
            final TextView itemc = inflatedView.findViewById(R.id.ItemC);
            final TextView itemd = inflatedView.findViewById(R.id.ItemD);
            final TextView iteme = inflatedView.findViewById(R.id.ItemE);

            itema.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Item A restarts this activity in plain mode only after B or C has set check,
                    // and the new instance starts with check false again. Otherwise the tap only
                    // closes the popup.
                    if (check) {
                        Intent i = new Intent(getApplicationContext(), CompActivity.class);
                        startActivity(i);
                        helper.saveInPref("setting_value", 1);
                        itema.setTextColor(getResources().getColor(R.color.white));
                        itema.setBackgroundResource(R.drawable.gradient_grey);
                        finish();
                        // Set after finish() is called; being static, the value still reaches the
                        // new instance.
                        selectedMode = 1;
                    }
                    mDropdown.dismiss();
                }
            });
            itemb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items B and C both show the live camera behind the dial and swap the dial
                    // background. They differ only in the drawable and in the saved setting_value,
                    // 2 or 3.
                    img_compass.setBackgroundResource(R.drawable.standard_mode);
                    mcamera.setVisibility(View.VISIBLE);
                    mcamera.open();
                    helper.saveInPref("setting_value", 2);
                    check = true;
                    itemb.setTextColor(getResources().getColor(R.color.white));
                    itemb.setBackgroundResource(R.drawable.gradient_grey);
                    selectedMode = 2;
                    mDropdown.dismiss();
                }
            });
            itemc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_compass.setBackgroundResource(R.drawable.night_mode);
                    mcamera.setVisibility(View.VISIBLE);
                    mcamera.open();
                    check = true;
                    helper.saveInPref("setting_value", 3);
                    itemc.setTextColor(getResources().getColor(R.color.white));
                    itemc.setBackgroundResource(R.drawable.gradient_grey);
                    selectedMode = 3;
                    mDropdown.dismiss();

                }
            });
            itemd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items D and E both open MapsActivity and differ only in the map_value (1 or
                    // 2) and setting_value (4 or 5) they save.
                    Intent it = new Intent(CompActivity.this, MapsActivity.class);
                    startActivity(it);
                    helper.saveInPref("map_value", 1);
                    helper.saveInPref("setting_value", 4);
                    itemd.setTextColor(getResources().getColor(R.color.white));
                    itemd.setBackgroundResource(R.drawable.gradient_grey);
                    selectedMode = 4;
                    mDropdown.dismiss();
                }
            });
            iteme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(CompActivity.this, MapsActivity.class);
                    startActivity(it);
                    helper.saveInPref("map_value", 2);
                    helper.saveInPref("setting_value", 5);
                    iteme.setTextColor(getResources().getColor(R.color.white));
                    iteme.setBackgroundResource(R.drawable.gradient_grey);
                    selectedMode = 5;
                    mDropdown.dismiss();
                }
            });


            // Highlights the item for the current selectedMode: 2 and 3 mark B and C, while 0, 1,
            // 4 and 5 all mark A.
            if (selectedMode == 0) {
                itema.setTextColor(getResources().getColor(R.color.white));
                itema.setBackgroundResource(R.drawable.gradient_grey);
            } else if (selectedMode == 1) {
                itema.setTextColor(getResources().getColor(R.color.white));
                itema.setBackgroundResource(R.drawable.gradient_grey);
            } else if (selectedMode == 2) {
                itemb.setTextColor(getResources().getColor(R.color.white));
                itemb.setBackgroundResource(R.drawable.gradient_grey);

            } else if (selectedMode == 3) {
                itemc.setTextColor(getResources().getColor(R.color.white));
                itemc.setBackgroundResource(R.drawable.gradient_grey);

            } else if (selectedMode == 4) {
                itema.setTextColor(getResources().getColor(R.color.white));
                itema.setBackgroundResource(R.drawable.gradient_grey);
            } else if (selectedMode == 5) {
                itema.setTextColor(getResources().getColor(R.color.white));
                itema.setBackgroundResource(R.drawable.gradient_grey);
            }
            // Measuring with UNSPECIFIED gives the content its natural size before the
            // WRAP_CONTENT popup is shown.
            inflatedView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // create a new mDropdown
            mDropdown = new PopupWindow(inflatedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            Drawable dr = getResources().getDrawable(android.R.drawable.editbox_dropdown_light_frame);
            // The background drawable together with the focusable flag above lets a touch outside
            // the popup dismiss it.
            mDropdown.setBackgroundDrawable(dr);
            // The popup is shown 500 px right of and 1 px below drop_down.
            mDropdown.setAnimationStyle(R.style.popup_window_animation);
            // show the mDropdown
            mDropdown.showAsDropDown(drop_down, 500, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDropdown;
    }


    /**
     * Built the same way as initiatePopupWindow, for the settings menu, and anchored to drop_down
     * too. Failures are printed and the previous mDropdown is returned.
     */
    private PopupWindow initiatePopupWindow_Setting() {
        try {
            mInflater = (LayoutInflater) getApplicationContext().getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE);
            // inflate the layout of the popup window
            View inflatedView = mInflater.inflate(R.layout.popmenu_setting, null);

            final TextView SettingA = inflatedView.findViewById(R.id.SettingA);
            final TextView SettingB = inflatedView.findViewById(R.id.SettingB);
            final TextView SettingC = inflatedView.findViewById(R.id.SettingC);
            final TextView SettingD = inflatedView.findViewById(R.id.SettingD);

            SettingA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Shares a store link built from this app's package name. Any exception,
                        // such as no chooser target, is ignored, and the popup then stays open
                        // because dismiss is skipped.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        // Set type to text
                        shareIntent.setType("text/plain");

                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Latest Digital Compass");

                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "\n" + "Download this app:" + "\n" +
                                         "\n" +
                                        "https://play.google.com/store/apps/details?id="
                                        + getPackageName());
                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                        selectedSettingItem = 1;
                        mDropdown.dismiss();

                    } catch (Exception x) {

                    }
                }
            });
            SettingB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                        selectedSettingItem = 2;
                        mDropdown.dismiss();
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        mDropdown.dismiss();
                    }
                }
            });
            SettingC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedSettingItem = 3;
                    try {
                        // This does the same as item B, so selectedSettingItem ends as 2 when the
                        // store opens.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                        selectedSettingItem = 2;
                        mDropdown.dismiss();
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        mDropdown.dismiss();
                    }
                }
            });

            SettingD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes this activity after opening settings, which also runs the helper
                    // call in finish().
                    Intent i = new Intent(CompActivity.this, SettingActivtiy.class);
                    startActivity(i);
                    selectedSettingItem = 4;
                    mDropdown.dismiss();
                    finish();

                }
            });

            // selectedSettingItem follows the same pattern as selectedMode. Values 0, 1 and 4
            // highlight the share item.
            if (selectedSettingItem == 0) {
                SettingA.setTextColor(getResources().getColor(R.color.white));
                SettingA.setBackgroundResource(R.drawable.gradient_grey);
            } else if (selectedSettingItem == 1) {
                SettingA.setTextColor(getResources().getColor(R.color.white));
                SettingA.setBackgroundResource(R.drawable.gradient_grey);
            } else if (selectedSettingItem == 2) {
                SettingB.setTextColor(getResources().getColor(R.color.white));
                SettingB.setBackgroundResource(R.drawable.gradient_grey);

            } else if (selectedSettingItem == 3) {
                SettingC.setTextColor(getResources().getColor(R.color.white));
                SettingC.setBackgroundResource(R.drawable.gradient_grey);

            } else if (selectedSettingItem == 4) {
                SettingA.setTextColor(getResources().getColor(R.color.white));
                SettingA.setBackgroundResource(R.drawable.gradient_grey);
            }
            inflatedView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // create a new mDropdown
            mDropdown = new PopupWindow(inflatedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            Drawable dr = getResources().getDrawable(android.R.drawable.editbox_dropdown_light_frame);
            mDropdown.setBackgroundDrawable(dr);
            mDropdown.setAnimationStyle(R.style.popup_window_animation);
            // show the mDropdown
            mDropdown.showAsDropDown(drop_down, 500, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDropdown;
    }


    /**
     * Mirrors whether the light service is running: toggleStatus flips it, updateStatus reloads it
     * from preferences and mReceiver clears it.
     */
    private boolean on = false;
    private boolean noFlash = false;

    // function to toggle the Flash Light


    private void toggleStatus() {
        // When the device has no flash, switching on shows the toast and returns before the icon
        // update, leaving on false.
        if (on) {
            stopService(new Intent(getApplicationContext(), LightService.class));
            on = false;
        } else {
            if (noFlash) {
                Toast.makeText(getApplicationContext(), R.string.no_flash, Toast.LENGTH_LONG).show();
                return;
            }
            startService(new Intent(getApplicationContext(), LightService.class));
            on = true;
        }
        updateBackground();
    }


    // updating the status of light button

    private void updateStatus() {
        // Reads the flag stored under LightService.SERVICE_RUNNING in the default shared
        // preferences, or false when the key is absent.
        on = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(LightService.SERVICE_RUNNING, false);
    }

    // updating the background of light bulb
    private void updateBackground() {
        if (on) {
            lightImageView.setImageResource(R.drawable.bulb_on);
        } else {
            lightImageView.setImageResource(R.drawable.bulb_off);
        }
    }

    // receiver for light service
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the stopped action is handled, so the icon and flag go to off when the service
            // ends without a tap here.
            if (LightService.ACTION_SERVICE_STOPPED.equals(intent.getAction())) {
                lightImageView.setImageResource(R.drawable.bulb_off);
                on = false;
            }
        }
    };

    @Override
    public boolean onLongClick(View view) {
        // A long press on the location row shares the same maps link as the share button.
        switch (view.getId()) {
            case R.id.comp_activity_location_linearLayout:
                if (location != null) {
                    String uri = "http://maps.google.com/maps?daddr=" +
                            location.getLatitude() + "," +
                            location.getLongitude();

                    try {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Location");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, uri);
                        startActivity(Intent.createChooser(sharingIntent, "choose one"));
                    } catch (Exception x) {

                    }
                }
                break;
        }
        // Returns true for every view, so any long press routed here is consumed, even with no
        // reading to share.
        return true;
    }

    private float normalizeDegree(float degree) {
        // Maps any angle above -720 into [0, 360). For example, azimuth 90 negated to -90 gives
        // 630 % 360 = 270, and a step result of -1.8 gives 358.2.
        return (degree + 720) % 360;
    }

    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Negates the azimuth so the dial turns against the heading; the label later undoes
            // this with 360 minus the angle.
            float degree = sensorEvent.values[0] * -1;
            mTargetDirection = normalizeDegree(degree);
            Log.i("tester", "mTargetDirection " + mTargetDirection);

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };


    int switch_Value, switch_location, switch_angle, settingvalue;
    utils helper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void backPressed(View view) {
        onBackPressed();
    }

    protected Runnable mCompassViewUpdater = new Runnable() {
        @Override
        public void run() {
            // Drawing is skipped while locked or before mPointer exists, but the reschedule at the
            // end runs regardless, so the loop lives until onPause removes it.
            if (mPointer != null && !mStopDrawing && !isPaused) {
                if (mDirection != mTargetDirection) {

                    // calculate the short routine
                    float to = mTargetDirection;
                    // Picks the shorter way round the circle. From 350 toward 10, to minus
                    // mDirection is -340, so to becomes 370 and the gap is +20 instead of -340.
                    if (to - mDirection > 180) {
                        to -= 360;
                    } else if (to - mDirection < -180) {
                        to += 360;
                    }

                    // limit the max speed to MAX_ROTATE_DEGREE
                    float distance = to - mDirection;
                    // Clamps the gap to plus or minus one degree before it chooses the
                    // interpolation input.
                    if (Math.abs(distance) > MAX_ROTATE_DEGREE) {
                        distance = distance > 0 ? MAX_ROTATE_DEGREE : (-1.0f * MAX_ROTATE_DEGREE);
                    }

                    // After clamping, the gap is at most 1, so the input is 0.3, and
                    // AccelerateInterpolator's default curve returns 0.3 squared, 0.09. Each tick
                    // therefore covers 9% of the shortest gap: from 350 toward 10 the dial moves
                    // to 351.8. The gap shrinks geometrically over many 20 ms ticks.
                    mDirection = normalizeDegree(mDirection + ((to - mDirection) * mInterpolator.getInterpolation(Math.abs(distance) > MAX_ROTATE_DEGREE ? 0.4f : 0.3f)));
                    // Turns the negated angle back into a heading, so mDirection 270 passes 90 to
                    // the formatter.
                    sotwLabel.setText(sotwFormatter.format(Math.abs(360 - mDirection)));

                    mPointer.updateDirection(mDirection);
                }
            }

            // The 20 ms reschedule gives about fifty updates a second.
            mHandler.postDelayed(mCompassViewUpdater, 20);
        }
    };
}
