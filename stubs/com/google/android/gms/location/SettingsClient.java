// Stand-in for Play services' SettingsClient: the location settings are satisfied when the
// framework's GPS provider is on; otherwise the resolution opens the location settings screen.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    static Status check(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return new Status(CommonStatusCodes.SUCCESS);
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_UPDATE_CURRENT);
        return new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "GPS provider is off", settings);
    }

    /**
     * The request is ignored; Play services checks the settings its location requests need and
     * completes the task later, not already done as here.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        Status status = check(context);
        if (status.isSuccess()) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ResolvableApiException(status));
    }
}
