// Stand-in for the ad SDK's InterstitialAd: no ad server exists here, so no load succeeds and
// isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
