/*
 * Creates and starts loading one interstitial ad when the application process starts, and keeps it
 * in a static field so any screen can later call showInterstitialForced. setBanner instead loads a
 * fresh banner into the calling screen's own view.
 */
package com.la.compass.gps.mobileapp.free;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    private static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the banner that the calling screen's layout holds under R.id.adView. A banner that
     * fails to load is hidden.
     */
    public static void setBanner(Activity activity) {
        final AdView adView = activity.findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitialForced() {
        // Before the single load in onCreate completes, or if that load failed, isLoaded is false
        // and nothing is shown.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
