// Stand-in for Play services' LocationSettingsStates: read back from a settings screen's answer.
package com.google.android.gms.location;

import android.content.Intent;

public class LocationSettingsStates {
    public static LocationSettingsStates fromIntent(Intent intent) {
        return new LocationSettingsStates();
    }
}
