/*
 * Turns on the torch of the first camera the camera manager lists when started, and turns it off
 * when destroyed. The running flag is set only after the torch call succeeds. onDestroy clears it
 * and broadcasts to this package whatever happened, so a screen can reset its torch control.
 */
package com.la.compass.gps.mobileapp.free.light;

import android.app.Service;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Keeps the camera torch on while it runs. SERVICE_RUNNING in the default preferences says so,
 * and ACTION_SERVICE_STOPPED is broadcast when it ends.
 */
public class LightService extends Service {

    public static final String SERVICE_RUNNING = "light_service_running";
    public static final String ACTION_SERVICE_STOPPED = "com.la.compass.gps.mobileapp.free.light.SERVICE_STOPPED";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (setTorch(true)) {
            setRunning(true);
        } else {
            // Stopping here still runs onDestroy, so a failed start also clears the flag and sends
            // the stop broadcast.
            stopSelf();
        }
        // The system does not restart the service if it kills it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        setTorch(false);
        setRunning(false);
        sendBroadcast(new Intent(ACTION_SERVICE_STOPPED).setPackage(getPackageName()));
        super.onDestroy();
    }

    private void setRunning(boolean running) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(SERVICE_RUNNING, running).apply();
    }

    private boolean setTorch(boolean on) {
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            // With no camera, index 0 of an empty id list throws, which the catch turns into
            // false.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
