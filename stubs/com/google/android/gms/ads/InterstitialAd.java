// Stand-in for the ad SDK's InterstitialAd: no ad server exists here, so no load succeeds and
// isLoaded() is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
