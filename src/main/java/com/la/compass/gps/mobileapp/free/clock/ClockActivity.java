/*
 * Shows a full-screen digital or analog clock with optional date, seconds and battery level,
 * styled from preferences. A Timer fires once a second on its own thread and only sends a message
 * to a Handler made in onCreate, so updateTime runs on the main thread where views may be changed.
 * onStart rereads every preference each time the activity becomes visible, so changes made in
 * SettingsActivity apply on return. The battery receiver and wake lock are taken and given back
 * across the lifecycle callbacks, and onDestroy stops the timer.
 */
package com.la.compass.gps.mobileapp.free.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.la.compass.gps.mobileapp.free.App;
import com.la.compass.gps.mobileapp.free.R;

import java.util.Timer;
import java.util.TimerTask;

public class ClockActivity extends AppCompatActivity implements Handler.Callback, View.OnClickListener {


    /**
     * Message code sent by the timer task and checked in handleMessage.
     */
    private static final int UPDATE_TIME = 100;
    private Timer timer;
    private Handler handler;
    private TextView tv_time;
    private TextView tv_date;
    private TextView tv_day;
    private TextView tv_amOrPm;
    private TextView tv_seconds;
    private TextView tv_battery;
    /**
     * Created in onCreate with FULL_WAKE_LOCK; held only between onResume and onPause when
     * keepScreenOn is set.
     */
    private PowerManager.WakeLock wakeLock = null;

    boolean showSeconds = true;
    boolean show24 = true;
    int backgroundColor;
    int textColor;
    boolean showDate = true;
    String textSize;
    String textFont;
    boolean nightMode = false;
    boolean keepScreenOn = true;
    boolean showBatteryLevel = true;
    boolean showAnalog = false;
    boolean isBold = false;

    AnalogClock analogClock;
    SharedPreferences sharedPreferences;

    FrameLayout frameLayout;

    ConstraintLayout rootLayout;

    private BroadcastReceiver mReceiver;
    private ImageView settingsImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_clock);


        tv_time = findViewById(R.id.tv_time);
        tv_date = findViewById(R.id.tv_date);
        tv_day = findViewById(R.id.tv_day);
        tv_amOrPm = findViewById(R.id.tv_amOrPm);
        tv_seconds = findViewById(R.id.tv_seconds);
        tv_battery = findViewById(R.id.tv_battery);
        analogClock = findViewById(R.id.analogClock);



        frameLayout = findViewById(R.id.frameLayout);
        settingsImageView = findViewById(R.id.imageView2);

        // After 3 seconds the settings icon and navigation bar are hidden so only the clock shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                settingsImageView.setVisibility(ImageView.INVISIBLE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        },3000);


        rootLayout = findViewById(R.id.rel_main);

        rootLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        settingsImageView.setOnClickListener(this);
        tv_time.setOnClickListener(this);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Built on the main thread, so messages sent from the timer thread are handled there
        // through handleMessage.
        handler = new Handler(this);
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "clock:Clock");
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(UPDATE_TIME);
            }
        };
        // First tick after one second, then every second until onDestroy cancels the timer.
        timer.schedule(timerTask, 1000, 1000);
        mReceiver = new BatteryBroadcastReceiver();

        rootLayout.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // When a touch brings the navigation bar back, the settings icon reappears and
                // both are hidden again three seconds later.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {

                    settingsImageView.setVisibility(ImageView.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settingsImageView.setVisibility(ImageView.INVISIBLE);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    },3000);
                }

            }
        });

        App.showInterstitialForced();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Defaults when a key is missing: seconds shown, 12-hour format, colours 0 meaning keep
        // the layout's, size "180", font ds_digi.ttf, date and battery shown, digital clock.
        showSeconds = sharedPreferences.getBoolean("show_seconds", true);
        show24 = sharedPreferences.getBoolean("format_24", false);
        backgroundColor = sharedPreferences.getInt("background_color", 0);
        textColor = sharedPreferences.getInt("text_color", 0);
        showDate = sharedPreferences.getBoolean("date_hide_show", true);
        textSize = sharedPreferences.getString("pref_text_size", "180");
        textFont = sharedPreferences.getString("pref_text_font", "ds_digi.ttf");
        nightMode = sharedPreferences.getBoolean("night_mode", false);
        keepScreenOn = sharedPreferences.getBoolean("keep_screen_on", true);
        showBatteryLevel = sharedPreferences.getBoolean("show_bat_level", true);
        showAnalog = sharedPreferences.getBoolean("analog", false);
        isBold = sharedPreferences.getBoolean("bold", false);

        Log.i("ClockActivity", "back " + backgroundColor + " : text " + textColor);
        if(isBold){
            // The font file is loaded from assets/fonts; a name with no such asset makes
            // createFromAsset throw.
            Typeface bold = Typeface.createFromAsset(this.getAssets(), "fonts/" + textFont);
            tv_time.setTypeface(bold, Typeface.BOLD);
            tv_date.setTypeface(bold, Typeface.BOLD);
            tv_day.setTypeface(bold, Typeface.BOLD);
            tv_amOrPm.setTypeface(bold, Typeface.BOLD);
            tv_seconds.setTypeface(bold, Typeface.BOLD);
            tv_battery.setTypeface(bold, Typeface.BOLD);
        } else {
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + textFont);
            tv_time.setTypeface(typeface);
            tv_date.setTypeface(typeface);
            tv_day.setTypeface(typeface);
            tv_amOrPm.setTypeface(typeface);
            tv_seconds.setTypeface(typeface);
            tv_battery.setTypeface(typeface);
        }

        if (tv_time != null) {
            // The size preference is text parsed as a float; "180" gives 180 for the time and 60
            // for the seconds.
            float textSizeParsed = Float.parseFloat(textSize);
            tv_time.setTextSize(textSizeParsed);
            tv_seconds.setTextSize(textSizeParsed/3);
        }

        // 0 is treated as unset, so the layout's own background stays.
        if (backgroundColor != 0) {
            rootLayout.setBackgroundColor(backgroundColor);
        }

        if (textColor != 0) {
            tv_date.setTextColor(textColor);
            tv_day.setTextColor(textColor);
            tv_time.setTextColor(textColor);
            tv_amOrPm.setTextColor(textColor);
            tv_seconds.setTextColor(textColor);
            tv_battery.setTextColor(textColor);
        }


        // Night mode halves the opacity of every clock text; the else branch restores it because
        // onStart runs again after settings change.
        if (nightMode) {
            tv_date.setAlpha(.5f);
            tv_day.setAlpha(.5f);
            tv_time.setAlpha(.5f);
            tv_amOrPm.setAlpha(.5f);
            tv_seconds.setAlpha(.5f);
            tv_battery.setAlpha(.5f);
        } else {
            tv_date.setAlpha(1);
            tv_day.setAlpha(1);
            tv_time.setAlpha(1);
            tv_amOrPm.setAlpha(1);
            tv_seconds.setAlpha(1);
            tv_battery.setAlpha(1);
        }

        // Registered on every onStart with the option on; onPause unregisters it.
        if (showBatteryLevel) {
            registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            tv_battery.setText("");
        }

        // Analog mode hides the digital time, seconds and AM/PM views; date, day and battery text
        // stay as configured.
        if (showAnalog) {
            tv_time.setVisibility(View.GONE);
            tv_seconds.setVisibility(View.GONE);
            tv_amOrPm.setVisibility(TextView.GONE);
            analogClock.setVisibility(AnalogClock.VISIBLE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            analogClock.setVisibility(View.GONE);
            tv_seconds.setVisibility(View.VISIBLE);
            tv_amOrPm.setVisibility(TextView.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        if (keepScreenOn)
            wakeLock.acquire();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checked because the lock is acquired only when keepScreenOn was set.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            // Wrapped because unregistering a receiver that is not registered, as when battery
            // level is hidden, throws IllegalArgumentException, which is swallowed here.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so no more UPDATE_TIME messages reach the handler after the views
        // are gone.
        timer.cancel();
    }

    @Override
    public boolean handleMessage(Message message) {

        if (message.what == UPDATE_TIME) {
            updateTime();
        }
        // Returns true for every message, marking it handled.
        return true;
    }

    private void updateTime() {

        String seconds;

        // A fresh DateModel each tick supplies the date, day and time strings shown for this tick.
        DateModel dateModel = new DateModel();
        String date = dateModel.getDateString();
        String today = dateModel.getToday();

        String time;
        // In 24-hour mode the AM/PM view is emptied; otherwise it gets the marker from the same
        // DateModel.
        if (show24) {
            time = dateModel.getShortTimeString();
            tv_amOrPm.setText("");
        } else {
            time = dateModel.getShortTimeString12();
            String amOrPm = dateModel.getAmOrPm();
            tv_amOrPm.setText(amOrPm);
        }
        if (showSeconds)
            seconds = dateModel.getSecondString();
        else
            seconds = "";


        // Pad every "1" with a leading space, dropping a leading space at the start
        time = time.replace("1", " 1");
        // Example: "12:15" became " 12: 15" and loses its first space, giving "12: 15".
        time= time.startsWith(" ")?time.substring(1,time.length()):time;
        tv_time.setText(time);

        // The padded seconds text is used as the format pattern; digits and spaces contain no
        // specifiers, so "41" comes out as "4 1".
        seconds = String.format(seconds.replace("1", " 1"), ".2d");
        tv_seconds.setText(seconds);

        // The date gets the same "1" padding as the time; the day name is set unchanged.
        if (showDate) {
            date = date.replace("1", " 1");
            tv_date.setText(date);

            tv_day.setText(today);
        } else {
            tv_date.setText("");
            tv_day.setText("");
        }

    }

    @Override
    public void onClick(View v) {

        // Root, frame and time views also send clicks here but only the settings icon acts; it
        // opens SettingsActivity and hides itself.
        if (v.getId() == R.id.imageView2) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            settingsImageView.setVisibility(ImageView.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9 && resultCode == RESULT_OK) {
            rootLayout.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "level" extra of the battery broadcast, 0 if absent, e.g. 57 shows "57 %".
            int level = intent.getIntExtra("level", 0);
            tv_battery.setText(level + " %");
        }
    }

}
