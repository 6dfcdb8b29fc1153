// Stand-in for Google Maps' UiSettings: the plain map has no controls, so the settings are only kept.
package com.google.android.gms.maps;

public class UiSettings {
    boolean zoomControls, allGestures, compass, rotateGestures;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
