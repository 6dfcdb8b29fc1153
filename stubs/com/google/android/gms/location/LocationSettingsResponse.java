// Stand-in for Play services' LocationSettingsResponse: the GPS provider is on.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
