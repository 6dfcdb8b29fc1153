/*
 * Restores each switch from its stored value and writes the new value on every change, so nothing
 * needs saving on exit. Back then starts a new CompActivity and closes this screen.
 */
package com.la.compass.gps.mobileapp.free;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.la.compass.gps.mobileapp.free.Util.utils;

/**
 * Compass settings: show or hide the coordinates ("switch_Value") and the address
 * ("Switch_location"), stored as 1 (show) or 2 (hide) the way CompActivity reads them.
 */
public class SettingActivtiy extends AppCompatActivity {

    utils helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_activtiy);
        helper = new utils(this);
        bindSwitch(R.id.switch_coordinates, "switch_Value");
        bindSwitch(R.id.switch_address, "Switch_location");
    }

    private void bindSwitch(int id, final String key) {
        CompoundButton button = findViewById(id);
        // Any stored value other than 2 shows the switch on. The listener is attached afterwards,
        // so this restore writes nothing.
        button.setChecked(helper.getIntFrompref(key) != 2);
        button.setOnCheckedChangeListener((view, checked) -> helper.saveInPref(key, checked ? 1 : 2));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CompActivity.class));
        finish();
    }
}
