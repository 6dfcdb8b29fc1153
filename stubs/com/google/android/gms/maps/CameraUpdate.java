// Stand-in for Google Maps' CameraUpdate: where the camera goes. The plain map scales itself to fit
// what it shows, so no zoom is kept.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
