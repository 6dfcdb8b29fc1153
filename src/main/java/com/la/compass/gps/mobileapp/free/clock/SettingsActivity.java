/*
 * Shows and edits the clock's display settings, all kept in the default SharedPreferences.
 * onCreate looks up the checkboxes and the two colour swatch layouts once. onResume reads the
 * stored values each time the screen comes to the front and pushes them into those views, so the
 * screen reflects the latest saved state, including after recreate(). Each click handler writes
 * its one key with commit() as soon as the user acts, so the activity never holds unsaved changes.
 * Dialogs handle font, size, colours and reset, and the remaining handlers hand off to other apps
 * for alarms, the store and sharing.
 */
package com.la.compass.gps.mobileapp.free.clock;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.la.compass.gps.mobileapp.free.App;
import com.la.compass.gps.mobileapp.free.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.Arrays;

public class SettingsActivity extends AppCompatActivity {


    /**
     * One instance, set in onCreate, that every handler below reads from and writes to.
     */
    SharedPreferences sharedPreferences;
    /**
     * These starting values are overwritten in onResume by the stored value or by the getBoolean
     * default given there, which can differ from the value here (show24 starts true but defaults
     * to false).
     */
    boolean showSeconds = true;
    boolean show24 = true;
    boolean showDate = true;
    boolean nightMode = false;
    boolean keepScreenOn = true;
    boolean showBatteryLevel = true;
    boolean showAnalog = false;
    boolean isBold = false;
    /**
     * ARGB colour ints. 0 is both the getInt default for a missing key and the value onResume
     * treats as "not set".
     */
    int backgroundColor, textColor;


    /**
     * Swatches whose background shows the chosen colour. They are repainted in onResume and
     * directly by the colour picker listeners.
     */
    LinearLayout backgroundColorLinearLayout, textColorLinearLayout;

    CheckBox enableSecondsBox, formatBox, hideDateDayBox, enableNightModeBox, analogBox, keepScreenBox, batteryBox, boldBox;
    String textSize, textFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // onResume relies on this being assigned here, which the activity lifecycle guarantees by
        // calling onCreate first.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The views are resolved once and then reused by onResume and the handlers.
        enableSecondsBox = findViewById(R.id.settings_activity_enableSecondsBox);
        formatBox = findViewById(R.id.settings_activity_hourFormatBox);
        hideDateDayBox = findViewById(R.id.settings_activity_showDateDayBox);
        enableNightModeBox = findViewById(R.id.settings_activity_enableNightModeBox);
        analogBox = findViewById(R.id.settings_activity_analogClockBox);
        keepScreenBox = findViewById(R.id.settings_activity_keepScreenOnBox);
        batteryBox = findViewById(R.id.settings_activity_batteryBox);
        boldBox = findViewById(R.id.settings_activity_boldBox);

        backgroundColorLinearLayout = findViewById(R.id.settings_activity_backgroundColorLinearLayout);
        textColorLinearLayout = findViewById(R.id.settings_activity_textColorLinearLayout);

        App.setBanner(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in onCreate picks up values written while the screen was away,
        // and the cleared values after reset() calls recreate().
        showSeconds = sharedPreferences.getBoolean("show_seconds", true);
        show24 = sharedPreferences.getBoolean("format_24", false);
        backgroundColor = sharedPreferences.getInt("background_color", 0);
        textColor = sharedPreferences.getInt("text_color", 0);
        showDate = sharedPreferences.getBoolean("date_hide_show", true);
        textSize = sharedPreferences.getString("pref_text_size", "140");
        textFont = sharedPreferences.getString("pref_text_font", "ds_digi.ttf");
        nightMode = sharedPreferences.getBoolean("night_mode", false);
        keepScreenOn = sharedPreferences.getBoolean("keep_screen_on", true);
        showBatteryLevel = sharedPreferences.getBoolean("show_bat_level", true);
        showAnalog = sharedPreferences.getBoolean("analog", false);
        isBold = sharedPreferences.getBoolean("bold", false);
        // The check skips the missing-key default of 0. A fully transparent black (0x00000000) is
        // also 0, so it is skipped too and the layout keeps its own background. Color.BLACK is
        // 0xFF000000, which is nonzero, so after a reset the swatch is painted black.
        if (backgroundColor != 0) {
            backgroundColorLinearLayout.setBackgroundColor(backgroundColor);

        }
        if (textColor != 0) {
            textColorLinearLayout.setBackgroundColor(textColor);
        }

        // setChecked only changes the tick. The handlers below run on clicks, not on check
        // changes, so restoring state here writes nothing back.
        enableSecondsBox.setChecked(showSeconds);
        formatBox.setChecked(show24);
        hideDateDayBox.setChecked(showDate);
        enableNightModeBox.setChecked(nightMode);
        keepScreenBox.setChecked(keepScreenOn);
        batteryBox.setChecked(showBatteryLevel);
        analogBox.setChecked(showAnalog);
        boldBox.setChecked(isBold);

    }


    public void reset(View v) {

        // Asks for confirmation before wiping everything. Only the positive button changes stored
        // data.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Reset")
                .setMessage("all settings will be set to defaults")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // commit() runs synchronously, so done reports only whether clear()
                        // succeeded. The two colour writes after it are not part of that result.
                        boolean done = sharedPreferences.edit().clear().commit();
                        // Writes explicit black and white after the clear so the colours are not
                        // left at the 0 "not set" value. The other keys fall back to the defaults
                        // passed to each getter.
                        sharedPreferences.edit().putInt("background_color", Color.BLACK).commit();
                        sharedPreferences.edit().putInt("text_color", Color.WHITE).commit();
                        if (done) {
                            Toast.makeText(SettingsActivity.this, "Reset OK", Toast.LENGTH_SHORT).show();
                            // Restarts the activity so onCreate and onResume rebuild every box
                            // from the cleared preferences.
                            recreate();

                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(R.drawable.icon);
        builder.show();

    }

    public void setAlarm(View v) {
        // Opens the system's alarm list. FLAG_ACTIVITY_NEW_TASK starts it in its own task rather
        // than on top of this one.
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void selectFont(View v) {
        // Re-reads the stored font instead of trusting the field, so a choice committed earlier in
        // this dialog's lifetime is reflected.
        textFont = sharedPreferences.getString("pref_text_font", "ds_digi.ttf");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] arr = getResources().getStringArray(R.array.pref_font_list_entries_values);
        // Gives the position of the stored value in arr. A negative result makes the list open
        // with no item checked.
        int selected = Arrays.binarySearch(arr, textFont);
        // A one-element array so the anonymous listener can update a value captured from this
        // effectively final local.
        final int[] selected_index = {selected};
        // The list shows the raw value strings themselves. Tapping an item only records its index
        // and stores nothing.
        builder.setSingleChoiceItems(arr, selected, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                selected_index[0] = item;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only OK persists the last tapped index, saving the value string at that
                // position. CANCEL leaves the stored font unchanged.
                sharedPreferences.edit().putString("pref_text_font", arr[selected_index[0]]).commit();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void selectSize(View v) {
        // The default here is "180", while onResume uses "140". Only the string stored under the
        // key matters once it has been set.
        textSize = sharedPreferences.getString("pref_text_size", "180");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] arr = getResources().getStringArray(R.array.pref_size_list_entries_values);
        // The dialog shows the labels but stores the value at the same index in arr.
        // Both arrays must have the same length and order.
        final String[] labels = getResources().getStringArray(R.array.pref_size_list_entries);
        // The stored value is looked up in the values array, not in labels, because values are
        // what gets saved.
        int selected = Arrays.binarySearch(arr, textSize);
        final int[] selected_index = {selected};
        builder.setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                selected_index[0] = item;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the value, not the label. For example, tapping the third label stores
                // arr[2].
                sharedPreferences.edit().putString("pref_text_size", arr[selected_index[0]]).commit();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * All checkbox handlers share this shape. v is either the checkbox itself, which the framework
     * has already toggled before calling the click handler, or the ConstraintLayout row holding
     * it, which does not toggle anything, so the box is flipped here by hand. Either way the new
     * checked state is then committed. Example: tapping the row while the box is unchecked calls
     * setChecked(true), and true is stored under show_seconds.
     */
    public void enableSeconds(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_enableSecondsBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_enableSecondsBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("show_seconds", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same pattern as enableSeconds: the checked state is stored under format_24, which onResume
     * defaults to false.
     */
    public void hourFormat(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_hourFormatBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_hourFormatBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("format_24", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same pattern, stored under date_hide_show. A checked box stores true, and onResume defaults
     * this key to true.
     */
    public void showDateDay(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_showDateDayBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_showDateDayBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("date_hide_show", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern, stored under night_mode, which defaults to false.
     */
    public void enableNightMode(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_enableNightModeBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_enableNightModeBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("night_mode", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern, stored under analog, which defaults to false.
     */
    public void analogClock(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_analogClockBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_analogClockBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("analog", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern, stored under keep_screen_on, which defaults to true.
     */
    public void keepScreenOn(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_keepScreenOnBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_keepScreenOnBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("keep_screen_on", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern, stored under show_bat_level, which defaults to true.
     */
    public void showBattery(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_batteryBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_batteryBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("show_bat_level", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a colour picker. On OK it stores the picked ARGB int and repaints the swatch straight
     * away, because showing the dialog does not pass through onResume again.
     */
    public void selectBackgroundColor(View v) {
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(this);
        builder.setTitle("Select Background Color");
        builder.setPositiveButton("OK", new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                int color = envelope.getColor();
                sharedPreferences.edit().putInt("background_color", color).commit();
                backgroundColorLinearLayout.setBackgroundColor(color);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only dismisses the dialog. Nothing is stored and the swatch is left as it
                // was.
                dialog.dismiss();            }
        });
        // The alpha bar lets the user pick translucent colours. A fully transparent black gives 0,
        // which onResume treats as unset.
        builder.attachAlphaSlideBar(); // add AlphaSlideBar
        builder.attachBrightnessSlideBar();  // add BrightnessSlideBar
        builder.show();
    }

    /**
     * Mirrors selectBackgroundColor but writes text_color and repaints the text swatch.
     */
    public void selectTextColor(View v) {
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(this);
        builder.setTitle("Select Text Color");
        builder.setPositiveButton("OK", new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                int color = envelope.getColor();
                sharedPreferences.edit().putInt("text_color", color).commit();
                textColorLinearLayout.setBackgroundColor(color);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();            }
        });
        builder.attachAlphaSlideBar(); // add AlphaSlideBar
        builder.attachBrightnessSlideBar();  // add BrightnessSlideBar
        builder.show();
    }

    /**
     * Same checkbox pattern as enableSeconds, stored under bold, which defaults to false.
     */
    public void setBold(View v) {
        CheckBox c;
        if (v.getId() == R.id.settings_activity_boldBox) {
            c = (CheckBox) v;
        } else {
            c = ((ConstraintLayout) v).findViewById(R.id.settings_activity_boldBox);
            c.setChecked(!c.isChecked());
        }
        if (c != null) {
            sharedPreferences.edit().putBoolean("bold", c.isChecked()).commit();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Tries the market: scheme first, which a store app handles. If no activity accepts it,
     * ActivityNotFoundException triggers the fallback to the web page for the same package id.
     */
    public void rateUs(View v) {
        Uri uri;
        try {
            uri = Uri.parse("market://details?id=" + this.getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + this.getPackageName())));
        }
    }

    /**
     * Sends a plain-text store link built from this package name. createChooser makes the user
     * pick a target each time.
     */
    public void shareIt(View v) {
        try {
            final String app = getPackageName();

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Latest Digital Compass");
            String shareMessage = "\nDownload this app:\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + app;
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the store's developer page in whatever app handles the URL. Failures are only printed
     * to the log.
     */
    public void moreApps(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only delegates to the default behaviour. Every setting is committed as it changes, so there
     * is nothing to save on leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
