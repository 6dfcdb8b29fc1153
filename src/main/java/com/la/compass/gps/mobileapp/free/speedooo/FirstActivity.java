/*
 * Maps each launcher button's view id to a screen in openTool, the click handler the layout
 * assigns, and starts that screen. Back opens the exit dialog that onCreate prepares instead of
 * closing the launcher.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.la.compass.gps.mobileapp.free.CompActivity;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.Util.utils;
import com.la.compass.gps.mobileapp.free.clock.ClockActivity;
import com.la.compass.gps.mobileapp.free.myspeedo.MySpeedoActivity;

/**
 * The launcher: one button for each tool, and the exit dialog on back.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Must run before any back press, since onBackPressed only shows the dialog set up here.
        utils.initExitDialog(this);
    }

    public void openTool(View view) {
        Class<?> tool;
        switch (view.getId()) {
            case R.id.btn_compass:
                tool = CompActivity.class;
                break;
            case R.id.btn_speedometer:
                // The speedometer button opens this package's SettingActivity, not the compass
                // settings screen.
                tool = SettingActivity.class;
                break;
            case R.id.btn_speedo_hud:
                tool = MySpeedoActivity.class;
                break;
            default:
                // Any id not matched above opens the clock.
                tool = ClockActivity.class;
                break;
        }
        startActivity(new Intent(this, tool));
    }

    @Override
    public void onBackPressed() {
        utils.showExitDialog(this);
    }
}
