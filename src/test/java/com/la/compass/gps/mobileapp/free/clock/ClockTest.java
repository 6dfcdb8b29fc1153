/*
 * Exercises the clock screen and its settings screen through the default shared preferences, which
 * both of them read and write. Each test either commits preference values before building
 * ClockActivity, so its start-up picks them up, or clicks through SettingsActivity and then checks
 * the stored keys or a newly built clock. Timer ticks, broadcasts and dialog results take effect
 * only after the main looper is idled following the action that triggers them.
 */
package com.la.compass.gps.mobileapp.free.clock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.la.compass.gps.mobileapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so these preferences start empty and a
        // test sees the defaults unless it commits its own values.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the clock and waits for the first tick of its one-second timer. */
    private ClockActivity tickingClock() throws InterruptedException {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        // Sleeps on wall-clock time for a bit more than one second so at least one tick is due;
        // the idle after it runs whatever the tick posted to the main thread before the views are
        // read.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        return clock;
    }

    @Test
    public void twelveHourClockShowsAmPmSecondsDateAndDay() throws Exception {
        // Times are taken before and after the wait and the screen may match either one, because
        // the minute can roll over during the 1.3 second sleep.
        String before = new DateModel().getShortTimeString12();
        ClockActivity clock = tickingClock();
        String time = text(clock, R.id.tv_time).replace(" ", "");
        assertTrue(time.equals(before) || time.equals(new DateModel().getShortTimeString12()));
        assertTrue(text(clock, R.id.tv_amOrPm).matches("AM|PM"));
        assertTrue(text(clock, R.id.tv_seconds).replace(" ", "").matches("\\d\\d"));
        assertEquals(new DateModel().getToday(), text(clock, R.id.tv_day));
        assertEquals(new DateModel().getDateString(), text(clock, R.id.tv_date).replace(" 1", "1"));
    }

    @Test
    public void twentyFourHourClockWithoutSecondsOrDate() throws Exception {
        // commit() writes synchronously, so the values are in place when the activity reads them
        // during setup.
        prefs.edit().putBoolean("format_24", true).putBoolean("show_seconds", false).putBoolean("date_hide_show", false).commit();
        String before = new DateModel().getShortTimeString();
        ClockActivity clock = tickingClock();
        String time = text(clock, R.id.tv_time).replace(" ", "");
        assertTrue(time.equals(before) || time.equals(new DateModel().getShortTimeString()));
        assertEquals("", text(clock, R.id.tv_amOrPm));
        assertEquals("", text(clock, R.id.tv_seconds));
        assertEquals("", text(clock, R.id.tv_date));
        assertEquals("", text(clock, R.id.tv_day));
    }

    @Test
    public void closedClockStopsTicking() throws Exception {
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        TextView time = controller.get().findViewById(R.id.tv_time);
        // The view is kept after the activity is destroyed; writing a marker into it and waiting
        // past a tick shows whether a timer still updates it.
        controller.pause().stop().destroy();
        time.setText("closed");
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed", time.getText().toString());
    }

    @Test
    public void batteryTextFollowsBroadcastAndAnalogHidesDigits() {
        prefs.edit().putBoolean("analog", true).putBoolean("night_mode", true).putInt("text_color", Color.RED).commit();
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        // Robolectric queues the broadcast on the main looper, so the receiver runs and the
        // battery text changes only after the idle below.
        clock.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57 %", text(clock, R.id.tv_battery));
        assertEquals(View.GONE, clock.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, clock.findViewById(R.id.analogClock).getVisibility());
        // Night mode is expected to dim the date to half opacity while the stored text colour is
        // still applied.
        assertEquals(0.5f, clock.findViewById(R.id.tv_date).getAlpha(), 0.001);
        assertEquals(Color.RED, ((TextView) clock.findViewById(R.id.tv_date)).getCurrentTextColor());

        clock.findViewById(R.id.imageView2).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
    }

    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private View button(SettingsActivity activity, String label) {
        return find(activity.findViewById(android.R.id.content), label);
    }

    /**
     * Searches depth-first in child order for the first Button whose text equals the label;
     * contentEquals compares directly against the CharSequence from getText. Returns null when
     * nothing matches, so a caller that clicks the result with a wrong label fails with
     * NullPointerException.
     */
    private View find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rowAndBoxEachFlipAndStoreTheirKey() {
        SettingsActivity activity = settings();
        CheckBox seconds = activity.findViewById(R.id.settings_activity_enableSecondsBox);
        // With no stored value the box starts checked; the click below goes to its surrounding
        // row, which must both flip the box and write show_seconds.
        assertTrue(seconds.isChecked());
        ((View) seconds.getParent()).performClick();
        assertFalse(seconds.isChecked());
        assertFalse(prefs.getBoolean("show_seconds", true));

        CheckBox bold = activity.findViewById(R.id.settings_activity_boldBox);
        bold.performClick();
        assertTrue(prefs.getBoolean("bold", false));
        // Building a clock after these changes checks only that it starts with the new values;
        // there is no assertion.
        Robolectric.buildActivity(ClockActivity.class).setup();
    }

    private void chooseInList(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects a row in the latest single-choice dialog; nothing is stored until the positive
        // button is pressed, and the idle lets work posted by that button finish.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fontAndSizePickersStoreChosenValue() {
        SettingsActivity activity = settings();
        button(activity, "Font").performClick();
        // Position 2 in the font list maps to serif.ttf and position 0 in the size list to 120, as
        // the assertions record.
        chooseInList(2);
        assertEquals("serif.ttf", prefs.getString("pref_text_font", null));
        button(activity, "Size").performClick();
        chooseInList(0);
        assertEquals("120", prefs.getString("pref_text_size", null));

        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        TextView time = clock.findViewById(R.id.tv_time);
        // The stored size is applied in sp, so 120 sp becomes 120 times scaledDensity pixels; the
        // 0.5 tolerance covers rounding to whole pixels.
        assertEquals(120 * clock.getResources().getDisplayMetrics().scaledDensity, time.getTextSize(), 0.5);
    }

    @Test
    public void pickedColourIsStoredAndPaintedAndResetRestoresDefaults() {
        SettingsActivity activity = settings();
        View swatch = activity.findViewById(R.id.settings_activity_backgroundColorLinearLayout);
        swatch.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        // The colour dialog holds four sliders; moving the second to 120 and confirming is
        // expected to store pure green and repaint the swatch with it.
        assertEquals(4, sliders.getChildCount());
        ((SeekBar) sliders.getChildAt(1)).setProgress(120);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, prefs.getInt("background_color", 0));
        assertEquals(Color.GREEN, ((ColorDrawable) swatch.getBackground()).getColor());

        // night_mode is set just before the reset so its removal shows that the reset clears keys
        // rather than only overwriting the colours.
        prefs.edit().putBoolean("night_mode", true).commit();
        button(activity, "Reset to defaults").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("night_mode"));
        assertEquals(Color.BLACK, prefs.getInt("background_color", 0));
        assertEquals(Color.WHITE, prefs.getInt("text_color", 0));
    }
}
