/*
 * Tells whether the device declares a camera flash, from the package manager's system feature
 * list.
 */
package com.la.compass.gps.mobileapp.free.light;

import android.content.Context;
import android.content.pm.PackageManager;

public class FlashManager {

    public static boolean isFlashAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
