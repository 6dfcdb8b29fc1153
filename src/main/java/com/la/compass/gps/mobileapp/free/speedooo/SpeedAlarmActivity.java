/*
 * Lets the user set a speed limit and its unit, then turns on the speed alarm. onCreate fills the
 * field with the stored limit and calls speed_alarm_settings. That method highlights the stored
 * unit and wires the unit and save buttons. The chosen unit stays in the unit field until Save.
 * Save stores the limit and unit, starts ManualCounterService if it is not running, sets the alarm
 * flag and closes the screen.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;

public class SpeedAlarmActivity extends AppCompatActivity {

    EditText speedLimitEt;
    /**
     * Label of the chosen unit. On save it is stored only if it equals one of Utility's unit
     * constants.
     */
    String unit = "Kmph";
    SharedPrefs prefs;

    /**
     * Must run after setContentView, because it looks up the buttons by id; it also makes its own
     * SharedPrefs, replacing the one from onCreate.
     */
    public void speed_alarm_settings() {
        final Button save = findViewById(R.id.btn_save_settings);
        final Button km = findViewById(R.id.btn_km);
        final Button mph = findViewById(R.id.btn_mp);
        final Button knot = findViewById(R.id.btn_not);

        prefs = new SharedPrefs(this);

        // Any stored unit other than KMPH or MPH, including KNOT, selects the knot button.
        if (prefs.getSpeedLimitUnit().equals(Utility.KMPH)) {
            unit = "Kmph";
            km.setTextColor(getResources().getColor(R.color.colorButtonText));
            mph.setTextColor(getResources().getColor(R.color.white));
            knot.setTextColor(getResources().getColor(R.color.white));
        } else if (prefs.getSpeedLimitUnit().equals(Utility.MPH)) {
            unit = "Mph";
            mph.setTextColor(getResources().getColor(R.color.colorButtonText));
            km.setTextColor(getResources().getColor(R.color.white));
            knot.setTextColor(getResources().getColor(R.color.white));

        } else {
            knot.setTextColor(getResources().getColor(R.color.colorButtonText));
            km.setTextColor(getResources().getColor(R.color.white));
            mph.setTextColor(getResources().getColor(R.color.white));
            unit = "Knot";

        }

        // Each unit button sets the pending label and highlights itself, turning the other two
        // white; nothing is stored until Save.
        km.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "Kmph";
                km.setTextColor(getResources().getColor(R.color.colorButtonText));
                mph.setTextColor(getResources().getColor(R.color.white));
                knot.setTextColor(getResources().getColor(R.color.white));
            }
        });

        mph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "Mph";
                mph.setTextColor(getResources().getColor(R.color.colorButtonText));
                km.setTextColor(getResources().getColor(R.color.white));
                knot.setTextColor(getResources().getColor(R.color.white));

            }
        });

        knot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "Knot";
                knot.setTextColor(getResources().getColor(R.color.colorButtonText));
                km.setTextColor(getResources().getColor(R.color.white));
                mph.setTextColor(getResources().getColor(R.color.white));
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank input or exactly "0" is ignored without a message, and the screen stays
                // open.
                if (!(speedLimitEt.getText().toString().trim().equals("")) && !(speedLimitEt.getText().toString().trim().equals("0"))
                        && speedLimitEt.getText().toString().trim().length() > 0) {
                    int speedLimit = Integer.parseInt(speedLimitEt.getText().toString());

                    prefs.setSpeedLimit(speedLimit);

                    // If the label matches none of the three constants, the previously stored unit
                    // is kept.
                    if (unit.equals(Utility.KMPH))
                        prefs.setSpeedLimitUnit(Utility.KMPH);
                    else if (unit.equals(Utility.MPH))
                        prefs.setSpeedLimitUnit(Utility.MPH);
                    else if (unit.equals(Utility.KNOT))
                        prefs.setSpeedLimitUnit(Utility.KNOT);


                    // The service is started only when it is not already running, so saving twice
                    // does not start it twice.
                    if (!(MainActivity.isMyServiceRunning(SpeedAlarmActivity.this, ManualCounterService.class))) {
                        startService(new Intent(SpeedAlarmActivity.this, ManualCounterService.class));
                    }

                    // The alarm flag is set after the limit and unit are stored, so anything
                    // reading the flag also finds the new limit.
                    prefs.setSpeedAlarm(true);
                    Utility.Toast(SpeedAlarmActivity.this, "Speed alarm has been set");
                    finish();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_speed_alarm_testing);

        speedLimitEt = findViewById(R.id.speedLimitEt);

        prefs = new SharedPrefs(this);
        // Shows the stored limit, or "70" on first use, before the buttons are wired.
        speedLimitEt.setText(prefs.getSpeedLimit() + "");

        speed_alarm_settings();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back pops this screen and explicitly starts FirstActivity.
        startActivity(new Intent(this, FirstActivity.class));
        finish();

    }

}
