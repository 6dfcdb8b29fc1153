/*
 * Runs as a started Android service that listens to GPS fixes and turns each one into speedometer
 * figures: the speed in the chosen unit, the maximum, the running average, the distance covered
 * and, on a separate thread, the elapsed tracking time. These figures live in static fields and
 * are also written to SharedPrefs. Each fix pushes them straight into static views of MainActivity
 * and MapActivity, redraws the tracked route on MapActivity.map, and drives the speed notification
 * and the over-limit alarm sound. onCreate stores the instance, creates the route list, starts the
 * timer thread and loads the alarm sound, while onStartCommand creates sharedPrefs_obj and
 * registers the location listener; clearTracking and the timer both rely on those having run.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;

import java.io.IOException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class ManualCounterService extends Service {

    /**
     * Set to the running instance in onCreate so the static clearTracking can reset its
     * per-instance totals.
     */
    public static ManualCounterService manualCounterService_obj;

    public static boolean isShowSpeedInNotification;
    public static boolean isShowTracking = false;
    public static String coveredDistance = "0";
    /**
     * Elapsed tracking time in milliseconds, advanced by 1000 once per timer tick while map
     * tracking is on.
     */
    public static long TotalTime;
    public static String totalTimeResult = "00:00:00";
    public static double maxSpeed, avgSpeed;
    public static String unitType = "km/h";
    public static boolean isSpeedAlaramEnable = false;
    public static boolean digitalNotification = false;
    public static String DistanceUnit = "M";
    public static ArrayList<LatLng> mArrayList;
    /**
     * Distance covered since the last clearTracking, in meters, summed by FindDistance.
     */
    static float distance = 0;
    private static MediaPlayer beepPlayer;
    static SharedPrefs sharedPrefs_obj;
    /**
     * The fix FindDistance measures from; onLocationChanged seeds it with the first fix after a
     * reset, so that fix adds zero distance.
     */
    static Location lastlocation;
    /**
     * Number of speed samples in avgSpeed; together with totalSpeed, which is in the converted
     * unit, it gives the average.
     */
    double counter = 0;
    boolean isAlaramSpeedBuilderSet = false;
    protected LocationManager locationManager;
    boolean isGPSEnabled = false;
    boolean isServiceRuning = true;
    boolean isSpeedBuilderSet = false;
    GPSTracker gpsTrackerListener;
    NotificationCompat.Builder speedBuilder;
    NotificationCompat.Builder alarmSpeedBuilder;
    NotificationManager speedNM;
    NotificationManager alarmSpeedNM;
    double totalSpeed;
    LocalBroadcastManager broadcaster;
    int km = 0;
    /**
     * Counts speed from 0 to 99, one step per second, setting speed to each value and passing it
     * through updateUI with lastlocation, so every value is also multiplied by the unit factor
     * there.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            while (km < 100) {

                speed = km;

                updateUI(lastlocation);

                km++;

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Holds the last fix's speed in meters per second until updateUI multiplies it by the unit
     * factor, after which it holds the converted value.
     */
    public double speed = 0.0;

    /**
     * This resets the session statistics and the stored values. Clearing lastlocation makes the
     * next fix start distance from zero. It needs sharedPrefs_obj, mArrayList and
     * manualCounterService_obj, which are set in onStartCommand and onCreate.
     */
    public static void clearTracking() {

        TotalTime = 0;
        maxSpeed = 0;
        sharedPrefs_obj.setSericeMaxSpeed("0");
        sharedPrefs_obj.setSericeAvgSpeed("0");
        sharedPrefs_obj.setSericeTotalTime("0");
        sharedPrefs_obj.setSericeDistanceCovered("0");
        sharedPrefs_obj.setSericeUnitType(unitType);
        avgSpeed = 0;
        // Zeroing totalSpeed and counter together makes the next fix's average equal to that fix's
        // own speed.
        manualCounterService_obj.totalSpeed = 0;
        manualCounterService_obj.counter = 0;
        mArrayList.clear();
        lastlocation = null;
        distance = 0;
    }

    /**
     * Needs at least two points, and the caller only calls it with more than two. Each call
     * redraws the whole route from the full list.
     */
    private void drawRoute(ArrayList<LatLng> trackedLatLngList) {

        if (trackedLatLngList.size() > 1) {

            // Clearing the map first removes the previous polyline and markers, so each fix leaves
            // one route with a single start and end marker rather than stacking copies.
            MapActivity.map.clear();
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(Color.RED);
            polylineOptions.width(8);
            polylineOptions.addAll(trackedLatLngList);
            MapActivity.map.addPolyline(polylineOptions);

            MarkerOptions startMarker = new MarkerOptions();
            MarkerOptions endMarker = new MarkerOptions();

            startMarker.position(trackedLatLngList.get(0));
            endMarker.position(trackedLatLngList.get(trackedLatLngList.size() - 1));
            startMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
            endMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            startMarker.title("Start");
            endMarker.title("End");
            MapActivity.map.addMarker(startMarker);
            MapActivity.map.addMarker(endMarker);
        }
    }

    /**
     * Loads sound/alaram.mp3 from the assets and prepares it synchronously so playBeep can start
     * it at once. On IOException the player has already been created but stays unprepared.
     */
    private void initiPlayBeep() {
        try {

            beepPlayer = new MediaPlayer();
            AssetFileDescriptor afd = this.getAssets().openFd("sound/" + "alaram.mp3");
            beepPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            afd.close();
            beepPlayer.prepare();
            beepPlayer.setVolume(1f, 1f);

        } catch (IOException e) {
            e.printStackTrace();
            Utility.logCatMsg("Error " + e.getMessage());
        }

    }

    /**
     * Starts the sound only when it is not already playing, so being called on every fix does not
     * restart it. Any exception, including one from a null player, is caught and logged.
     */
    public static void playBeep() {
        try {
            if (!beepPlayer.isPlaying()) {

                beepPlayer.start();
                Log.i("imain", "if   isSpeedAlaram = " + isSpeedAlaramEnable + " play alaram start= ");
            } else {
                Log.i("imain", "else isSpeedAlaram = " + isSpeedAlaramEnable + " play alaram start= ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("imain", " play alaram start erro  = " + "Error " + e.getMessage());
        }
    }

    /**
     * Posts the alarm notification with id 1, separate from the speed notification's id 0, so both
     * can be shown at once. Tapping it opens SettingActivity with the extra "alarm" set to
     * "clicked".
     */
    private void showSpeedAlarmAlertNotification() {


        Intent settingIntent = new Intent(this, SettingActivity.class);
        settingIntent.putExtra("alarm", "clicked");
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 1, so the
        // notification carries this intent's extras.
        PendingIntent intent = PendingIntent.getActivity(this, 1, settingIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmSpeedBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setContentTitle("Speedometer Speed Alarm");


        // Both branches pick the same icon, so digitalNotification does not change this
        // notification.
        if (!digitalNotification)
            alarmSpeedBuilder.setSmallIcon(R.drawable.alarm);
        else
            alarmSpeedBuilder.setSmallIcon(R.drawable.alarm);


        alarmSpeedBuilder.setContentText("Press here to stop speed alarm");

        alarmSpeedNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        alarmSpeedNM.notify(1, alarmSpeedBuilder.build());

        // Once set, updateUI re-posts this builder through updateAlarmSpeedNotification instead of
        // building a new one.
        isAlaramSpeedBuilderSet = true;
    }

    /**
     * Builds the speed notification with id 0; its icon follows digitalNotification and its text
     * is the speed and unit, for example "42 km/h".
     */
    private void showSpeedOnNotification(String speed) {


        Intent notificationIntent = new Intent(this, SettingActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        speedBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setContentTitle("Gps Speedometer Speed");


        if (!digitalNotification)
            speedBuilder.setSmallIcon(R.drawable.notification_icon);
        else
            speedBuilder.setSmallIcon(R.drawable.digital_notification_icon);


        speedBuilder.setContentText(speed + " " + unitType);

        speedNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        speedNM.notify(0, speedBuilder.build());

        // Lets updateUI switch from NotificationCustom.startNotification to
        // updateSpeedNotification, which reuses this builder.
        isSpeedBuilderSet = true;
    }

    /**
     * Pausing and rewinding, rather than stopping, keeps the player prepared, so playBeep can
     * start it again from the beginning without another prepare.
     */
    public static void stopBeep() {

        try {

            if (beepPlayer != null) {
                beepPlayer.pause();
                beepPlayer.seekTo(0);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

            Utility.logCatMsg("Error" + e.getMessage());
        }
    }

    /**
     * Re-posts id 1 with the existing builder; needs showSpeedAlarmAlertNotification to have run
     * first.
     */
    private void updateAlarmSpeedNotification() {
        alarmSpeedNM.notify(1, alarmSpeedBuilder.build());
    }

    /**
     * Needs speedBuilder and speedNM from showSpeedOnNotification. Re-reading digitalNotification
     * each time lets an icon change take effect on the next fix.
     */
    private void updateSpeedNotification(String speed) {

        if (!digitalNotification)
            speedBuilder.setSmallIcon(R.drawable.notification_icon);
        else
            speedBuilder.setSmallIcon(R.drawable.digital_notification_icon);

        speedBuilder.setContentText(speed + " " + unitType);
        speedNM.notify(0, speedBuilder.build());
    }

    /**
     * Update GUI elements
     */
    private void updateUI(Location location) {

        // Converts speed from meters per second to unitType, updates the statistics, and writes
        // them to the screens, notifications and alarm. An unknown unitType keeps the km/h factor
        // 3.6. For example, 10 m/s becomes 36 km/h, 22.4 mph or about 19.4 knots.
        float convertSpeedTo = 3.6f;
        switch (unitType) {
            case "km/h":
                convertSpeedTo = 3.6f;

                break;

            case "mph":
                convertSpeedTo = 2.24f;

                break;

            case "knot":
                convertSpeedTo = 1.943856f;

                break;
        }

        // A fresh SharedPrefs is read on each call, so a changed speed limit or setting applies
        // from the next fix.
        SharedPrefs sharedPrefs = new SharedPrefs(this);
        float speedLimit = sharedPrefs.getSpeedLimit();


        // From here speed is in the chosen unit, and maxSpeed, totalSpeed and avgSpeed are built
        // from that converted value.
        speed = speed * convertSpeedTo;
        Log.i("iamianfd", " isShowSpeedInNotification = " + isShowSpeedInNotification + "   " + sharedPrefs.getServiceSpeedInNotification());
        // DecimalFormat("###") rounds to a whole number with half-even rounding, so 22.4 shows as
        // "22" and 22.5 also as "22".
        if (sharedPrefs.getServiceSpeedInNotification()) {
            if (!isSpeedBuilderSet)
                NotificationCustom.startNotification(this, new DecimalFormat("###").format(speed));
            else
                updateSpeedNotification(new DecimalFormat("###").format(speed));
        }


        try {

            // avgSpeed is the mean of every fix's speed since the last clearTracking. For example,
            // speeds 30, 10, 10 and 10 give 60 / 4 = 15.
            if (speed > maxSpeed) {
                maxSpeed = speed;
                sharedPrefs.setSericeMaxSpeed(maxSpeed + "");
            }
            totalSpeed += speed;
            counter++;
            avgSpeed = totalSpeed / counter;
            sharedPrefs_obj.setSericeAvgSpeed(avgSpeed + "");
            Log.i("iamianfd", " speed  = " + speed);
            // The main screen and the alarm are updated only while MainActivity.tvSpeed exists and
            // play is on; otherwise this fix neither starts nor stops the alarm sound.
            if (MainActivity.tvSpeed != null && sharedPrefs.isPlay()) {

                // Speeds of 0.8 or less in the chosen unit display as 0; neither this branch nor
                // the map branch then calls FindDistance, so such a fix adds no distance.
                if (speed > 0.8) {

                    MainActivity.tvSpeed.setText(new DecimalFormat("###").format(speed));
                    MainActivity.tvMaxSpeed.setText(new DecimalFormat("###").format(maxSpeed));
                    MainActivity.analogMaxSpeed.setText(new DecimalFormat("###").format(maxSpeed) + " " + unitType);
                    MainActivity.analogAvgSpeed.setText(new DecimalFormat("###").format(avgSpeed) + " " + unitType);
                    // The first FindDistance call adds the step from lastlocation and moves
                    // lastlocation to this fix; later calls with the same fix, here and in the map
                    // branch, add zero and only reformat the total.
                    MainActivity.tvDistanceCoveredAn.setText(FindDistance(location));
                    MainActivity.tvAvgSpeed.setText(new DecimalFormat("###").format(avgSpeed));
                    MainActivity.tvDistanceCovered.setText(FindDistance(location));
                    MainActivity.tvDistanceUnit.setText(DistanceUnit);

                    // Builds one "8" per character of the shown speed, for example "88" for "45",
                    // for tvSpeedShadow.
                    String text = "";
                    for (int i = 0; i < MainActivity.tvSpeed.getText().length(); i++) {
                        text += "8";
                    }
                    MainActivity.tvSpeedShadow.setText(text);
                    MainActivity.tvSpeedUnit.setText(unitType);
                    MainActivity.tvAnalogUnit.setText(unitType);
                    MainActivity.tvMaxSpeedUnit.setText(unitType);
                    MainActivity.tvAvgSpeedUnit.setText(unitType);
                    MainActivity.speedView.speedTo((float) speed);
                    MainActivity.tvSpeedAn.setText(new DecimalFormat("###").format(speed));
                    MainActivity.speedView.setUnit(unitType);
                } else {
                    MainActivity.tvSpeed.setText("0");
                    MainActivity.tvSpeedShadow.setText("8");
                    MainActivity.tvSpeedAn.setText("0");
                    MainActivity.speedView.speedTo(0);
                    MainActivity.speedView.speedTo(0);
                }


                /// Play the alarm when speed is greater than the alarm speed
                if (speed > speedLimit) {
                    if (sharedPrefs.isSpeedAlarmActive()) {
                        if (isAlaramSpeedBuilderSet) {
                            updateAlarmSpeedNotification();
                        } else {
                            showSpeedAlarmAlertNotification();
                        }

                        playBeep();
                    } else {
                        if (beepPlayer != null && beepPlayer.isPlaying()) {
                            stopBeep();
                        }
                    }
                } else {
                    stopBeep();
                }
                Log.i("imain", " isSpeedAlaram = " + isSpeedAlaramEnable + " speed = " + speed + " alarmSpeed = " + speedLimit);
            }
            // The map screen shows the speed whenever it exists and play is on, but its max,
            // average and distance only while map tracking is on.
            if (MapActivity.speedTV != null && sharedPrefs.isPlay()) {

                if (speed > 0.8) {
                    MapActivity.speedTV.setText(new DecimalFormat("###").format(speed));
                    if (sharedPrefs.getTrackingOnMap()) {
                        MapActivity.maxSpeedTv.setText(new DecimalFormat("###").format(maxSpeed) + " " + unitType);
                        MapActivity.avgSpeedTv.setText(new DecimalFormat("###").format(avgSpeed) + " " + unitType);
                        MapActivity.distanceTv.setText(FindDistance(location) + DistanceUnit);
                    }
                    MapActivity.speedUnitTv.setText(" " + unitType);
                } else {
                    MapActivity.speedTV.setText("0");

                }
            }


        } catch (Exception e) {
            // Any exception in the screen, notification or alarm updates ends this call's
            // remaining updates and is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Adds the distance in meters from lastlocation to loc, makes loc the new lastlocation, and
     * returns the total for display while storing it in coveredDistance and SharedPrefs.
     * lastlocation must not be null; onLocationChanged sets it before updateUI runs.
     */
    public String FindDistance(Location loc) {

        String distanceText = "";

        distance = distance + loc.distanceTo(lastlocation);
        lastlocation = loc;

        distanceText = new DecimalFormat("###.#").format(distance);
        DistanceUnit = "M";

        // Up to 1000 m the total stays in meters; above it, it is shown in kilometers with one
        // decimal, for example 1534.2 m gives "1.5" with DistanceUnit "KM", while exactly 1000 m
        // gives "1000" with "M".
        if (distance > 1000) {


            DistanceUnit = "KM";
            distanceText = new DecimalFormat("###.#").format(distance / 1000);
            coveredDistance = distanceText;
            sharedPrefs_obj.setSericeDistanceCovered(coveredDistance + "");
        } else {
            coveredDistance = distanceText;
            sharedPrefs_obj.setSericeDistanceCovered(coveredDistance + "");
        }
        return distanceText;
    }

    /**
     * Runs before onStartCommand, which creates sharedPrefs_obj; the timer thread started here
     * first reads it after a one-second sleep.
     */
    @Override
    public void onCreate() {

        Utility.logCatMsg("Service onCreate");

        manualCounterService_obj = this;


        broadcaster = LocalBroadcastManager.getInstance(this);

        mArrayList = new ArrayList<>();

        startCounting();

        initiPlayBeep();


    }

    @Override
    public void onDestroy() {

        // Ends the timer thread's loop; the thread notices after its current one-second sleep.
        isServiceRuning = false;

        Utility.logCatMsg("Service onDestroy");

        if (beepPlayer.isPlaying()) {
            beepPlayer.stop();
        }
        beepPlayer.release();


        if (gpsTrackerListener != null) {

            // If neither location permission is held, the method returns here, skipping both
            // removeUpdates and cancel_notifiation.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            locationManager.removeUpdates(gpsTrackerListener);
        }

        NotificationCustom.cancel_notifiation(this);

    }

    /**
     * Returns null, so the service is only started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * May run more than once per instance; each call recreates sharedPrefs_obj and, with GPS on
     * and permission held, registers a new GPSTracker. START_STICKY asks the system to restart the
     * service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utility.logCatMsg("Service onStartCommand");

        sharedPrefs_obj = new SharedPrefs(this);

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);


        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isGPSEnabled) {
            // Without location permission no updates are requested, as when GPS is off.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return Service.START_STICKY;
            }

            gpsTrackerListener = new GPSTracker();

            // Asks for GPS fixes at most every 5 ms and only after at least 1 m of movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5, 1, gpsTrackerListener);
            Utility.logCatMsg("Gps is ON");

            Log.i("iamianfd", " speed  = " + "Gps is ON  " + speed);

        }

        return Service.START_STICKY;

    }

    /**
     * Starts a background thread that, once per second while the service runs and map tracking is
     * on, formats TotalTime and stores it, then adds 1000 ms, so the stored text lags the counted
     * time by one tick.
     */
    public void startCounting() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                while (isServiceRuning) {

                    Log.i("iaminsf", "while  serive is runing");
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }

                    if (sharedPrefs_obj.getTrackingOnMap()) {

                        // Formatting the millisecond count as a UTC time of day turns it into a
                        // duration, for example 3,725,000 ms gives "01:02:05"; past 24 hours the
                        // hours wrap back to 00.
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        df.setTimeZone(tz);

                        totalTimeResult = df.format(new Date(TotalTime));
                        sharedPrefs_obj.setSericeTotalTime("" + totalTimeResult);

                        TotalTime += 1000;
                    }
                }
            }
        }).start();

    }

    /**
     * Receives the GPS fixes registered in onStartCommand and feeds each one into speed, updateUI
     * and the tracked route.
     */
    class GPSTracker implements LocationListener {


        @Override
        public void onLocationChanged(Location location) {


            // After a reset lastlocation is null, so the first fix becomes its own starting point
            // and adds no distance.
            if (lastlocation == null) {
                lastlocation = location;
            }

            // getSpeed is in meters per second and is 0 when the fix carries no speed.
            speed = location.getSpeed();

            if (unitType.isEmpty()) {
                unitType = "km/h";
            }

            sharedPrefs_obj.setSericeUnitType(unitType + "");


            Log.i("iamianfd", " GpsTacker Update Ui = " + speed);


            // With play off, speed still changes but the statistics, screens and alarm are not
            // updated.
            if (sharedPrefs_obj.isPlay())
                updateUI(location);


            // Route points are collected while map tracking is on even when the map is not shown,
            // so the full route is drawn once it is; drawing starts from the third point.
            if (sharedPrefs_obj.getTrackingOnMap()) {

                mArrayList.add(new LatLng(location.getLatitude(), location.getLongitude()));

                if (MapActivity.map != null) {
                    if (mArrayList.size() > 2) {
                        drawRoute(mArrayList);
                    }
                }
            }

        }


        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }
}
