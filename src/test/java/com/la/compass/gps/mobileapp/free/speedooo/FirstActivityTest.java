/*
 * Checks the start screen: each of its four buttons starts its own tool activity, and the back key
 * raises an exit dialog whose two choices either dismiss it or finish the screen.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.app.Dialog;

import com.la.compass.gps.mobileapp.free.CompActivity;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.clock.ClockActivity;
import com.la.compass.gps.mobileapp.free.myspeedo.MySpeedoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void eachButtonOpensItsTool() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The two arrays are matched by index, so a new button needs its tool at the same
        // position; getNextStartedActivity removes the intent it returns, so each pass sees only
        // the launch from its own click.
        int[] buttons = {R.id.btn_compass, R.id.btn_speedometer, R.id.btn_speedo_hud, R.id.btn_clock};
        Class<?>[] tools = {CompActivity.class, SettingActivity.class, MySpeedoActivity.class, ClockActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backShowsExitDialogAndNoClosesIt() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first back press only shows the dialog; the activity keeps running until Exit is
        // chosen.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.exit_dialog_noTextView).performClick();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        dialog.findViewById(R.id.exit_dialog_exitTextView).performClick();
        assertTrue(activity.isFinishing());
    }
}
