// Stand-in for Play services' LocationSettingsRequest: the stand-in check looks only at the GPS
// provider, so the request keeps nothing of what it is built with.
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
