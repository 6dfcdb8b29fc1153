/*
 * Provides app-wide helpers: integer values saved in default preferences, an exit dialog kept in a
 * static field, and speed and distance unit conversions. Integers are stored as text, so
 * saveInPref and getIntFrompref belong together for a key. initExitDialog must run before
 * showExitDialog, which does nothing until the dialog exists.
 */
package com.la.compass.gps.mobileapp.free.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.la.compass.gps.mobileapp.free.R;

public class utils {
    Context context;

    public utils(Context context) {
        this.context = context;
    }

    /**
     * Stores the number as its decimal text, e.g. 42 becomes "42", the form getIntFrompref parses
     * back.
     */
    public void saveInPref(String key,int value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }


    /**
     * A missing key yields "0" and so 0; text is parsed as a double and truncated, so "7.9" gives
     * 7, while non-numeric text throws NumberFormatException.
     */
    public int getIntFrompref(String key){
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "0");

        return (int) Double.parseDouble(value);
    }


    /**
     * Uses commit, so the removal is written before the method returns.
     */
    public void clear_resetvalue(){
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .remove("img_value")
                .commit();
    }



    /**
     * Shared by both dialog methods; each initExitDialog call replaces the previous dialog.
     */
    static Dialog alertDialog;

    public static void initExitDialog(final Activity activity) {

        alertDialog = new Dialog(activity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(activity, R.layout.my_exit_dialog, null);

        TextView exitTextView = view.findViewById(R.id.exit_dialog_exitTextView);
        TextView rateTextView = view.findViewById(R.id.exit_dialog_rateTextView);
        TextView noTextView = view.findViewById(R.id.exit_dialog_noTextView);
        final TextView sponTextView = view.findViewById(R.id.exit_dialog_sponTextView);
        final AdView adView = view.findViewById(R.id.exit_dialog_adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                sponTextView.setVisibility(TextView.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(AdView.GONE);
                sponTextView.setVisibility(TextView.GONE);
            }

        });


        exitTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                // Finishes this activity and those below it in the task that share its affinity.
                activity.finishAffinity();

            }
        });

        noTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });

        rateTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                try {
                    // If no app handles the market URI, startActivity throws and a toast is shown
                    // instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(activity, "Operation Not Supported", Toast.LENGTH_SHORT).show();
                }


            }
        });

        alertDialog.setContentView(view);

        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }

    public static void showExitDialog(Activity activity) {

        // Skipped before initExitDialog has run, while already showing, or when the activity is
        // null or destroyed.
        if (alertDialog != null && !alertDialog.isShowing() && activity != null && !activity.isDestroyed()) {
            alertDialog.show();
        }
    }


    /**
     * Truncates toward zero: 10 m/s gives 36.0, so 36; 5.5 m/s gives 19.8, so 19.
     */
    public static int mPerSecondToKmPerHour(double speed) {
        return (int) (speed * 3.6);
    }

    /**
     * 10 m/s gives 22.3694, truncated to 22.
     */
    public static int mPerSecondToMilesPerHour(double speed) {
        return (int) (speed * 2.23694);
    }

    public static double mToKm(double distance) {
        return distance / 1000;
    }

    /**
     * Divides by metres per statute mile: 3218.68 m gives 2.0.
     */
    public static double mToMile(double distance) {
        return distance / 1609.34;
    }
}
