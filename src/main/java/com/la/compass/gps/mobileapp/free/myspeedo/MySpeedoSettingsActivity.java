/*
 * Restores the unit and brightness radio groups and the two mode checkboxes from default
 * preferences in onCreate. Each change is saved the moment the layout's choose, toggle or
 * pickColor handler fires, so leaving the screen needs no save step.
 */
package com.la.compass.gps.mobileapp.free.myspeedo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.la.compass.gps.mobileapp.free.R;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Settings of the speedo HUD. Each control names its preference key in its tag (a radio group's
 * tag is the key, each radio button's tag the value); MySpeedoActivity applies them in onStart.
 */
public class MySpeedoSettingsActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_speedo_settings);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The defaults "k" and "high" apply when the key has never been stored.
        showChoice(R.id.speedo_unit_group, "k");
        showChoice(R.id.speedo_brightness_group, "high");
        for (int id : new int[]{R.id.speedo_simple_mode_box, R.id.speedo_hud_mode_box}) {
            CheckBox box = findViewById(id);
            // Unset mode flags show as unchecked.
            box.setChecked(sharedPreferences.getBoolean((String) box.getTag(), false));
        }
    }

    private void showChoice(int groupId, String defaultValue) {
        RadioGroup group = findViewById(groupId);
        // The stored value must equal the tag of a button in this group, or findViewWithTag finds
        // nothing to check.
        String value = sharedPreferences.getString((String) group.getTag(), defaultValue);
        ((RadioButton) group.findViewWithTag(value)).setChecked(true);
    }

    public void choose(View view) {
        // A radio button's parent is its RadioGroup, so the group's tag gives the key and the
        // button's tag gives the value: the same pair showChoice reads back.
        sharedPreferences.edit().putString((String) ((View) view.getParent()).getTag(), (String) view.getTag()).apply();
    }

    public void toggle(View view) {
        // isChecked already holds the new state when the click handler runs.
        sharedPreferences.edit().putBoolean((String) view.getTag(), ((CheckBox) view).isChecked()).apply();
    }

    public void pickColor(View view) {
        final String key = (String) view.getTag();
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(this);
        builder.setTitle("Select Color");
        // Only OK writes the chosen color int under the captured key; Cancel leaves the stored
        // color as it was.
        builder.setPositiveButton("OK", (ColorEnvelopeListener) (envelope, fromUser) -> sharedPreferences.edit().putInt(key, envelope.getColor()).apply());
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.attachBrightnessSlideBar();
        builder.show();
    }
}
