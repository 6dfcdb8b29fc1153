/*
 * Wraps the private preference file "GpsSpeedometerJZZ" with one typed getter and setter per
 * setting. Each setter commits synchronously, so a value read right after a set is already stored.
 * Several getters for tracking stats fall back to ManualCounterService's static fields, so they
 * return live service values until something has been saved under the key.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.content.Context;
import android.content.SharedPreferences;

import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;

public class SharedPrefs {

    SharedPreferences prefs;
    /**
     * One editor is made in the constructor and reused by every setter; each set commits only its
     * own key.
     */
    SharedPreferences.Editor editor;

    public SharedPrefs(Context context) {
        prefs = context.getSharedPreferences("GpsSpeedometerJZZ", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setFirstTerm(boolean value) {
        editor.putBoolean("isprivacyview", value);
        // commit writes to disk before returning, unlike apply, so a receiver that builds a new
        // SharedPrefs right after sees the value.
        editor.commit();
    }

    public boolean getFirstTerm() {
        return prefs.getBoolean("isprivacyview", false);
    }

    public void setIsPlay(boolean value) {
        editor.putBoolean("isplay", value);
        editor.commit();
    }

    public boolean isPlay() {
        // Defaults to true, so tracking is treated as running until the user pauses it.
        return prefs.getBoolean("isplay", true);
    }

    public void setSericeAvgSpeed(String value) {
        editor.putString("SericeAvgSpeed", value);
        editor.commit();
    }

    public String getSericeAvgSpeed() {
        // The fallback is read when this getter is called: with nothing stored and avgSpeed at
        // 12.5, this returns "12.5".
        return prefs.getString("SericeAvgSpeed", ManualCounterService.avgSpeed + "");
    }

    public void setSericeDistanceCovered(String value) {
        editor.putString("SericeDistanceCovered", value);
        editor.commit();
    }

    public String getSericeDistanceCovered() {
        return prefs.getString("SericeDistanceCovered", ManualCounterService.coveredDistance + "");
    }

    public void setSericeMaxSpeed(String value) {
        editor.putString("SericeMaxSpeed", value);
        editor.commit();
    }

    public String getSericeMaxSpeed() {
        return prefs.getString("SericeMaxSpeed", ManualCounterService.maxSpeed + "");
    }

    public void setSericeTotalTime(String value) {
        editor.putString("SericeTotalTime", value);
        editor.commit();
    }

    public String getSericeTotalTime() {
        return prefs.getString("SericeTotalTime", ManualCounterService.totalTimeResult + "");
    }

    public void setSericeUnitType(String value) {
        editor.putString("SericeUnitType", value);
        editor.commit();
    }

    public String getSericeUnitType() {
        return prefs.getString("SericeUnitType", ManualCounterService.unitType + "");
    }

    public void setHistoryList(String value) {
        editor.putString("list", value);
        editor.commit();
    }

    public String getHistoryList() {
        // Defaults to null rather than an empty string; the save dialog checks for both before
        // parsing.
        return prefs.getString("list", null);
    }

    public void setServiceSpeedInNotification(boolean value) {
        editor.putBoolean("notificationServiceSpeed", value);
        editor.commit();
    }

    public boolean getServiceSpeedInNotification() {
        return prefs.getBoolean("notificationServiceSpeed", false);
    }

    public void setSpeedInNotification(boolean value) {
        editor.putBoolean("notificationSpeed", value);
        editor.commit();
    }

    public boolean isSpeedInNotification() {
        return prefs.getBoolean("notificationSpeed", false);
    }

    public void setSpeedAlarm(boolean value) {
        editor.putBoolean("speedAlarm", value);
        editor.commit();
    }

    public boolean isSpeedAlarmActive() {
        return prefs.getBoolean("speedAlarm", false);
    }

    public void setSpeedLimit(int value) {
        editor.putInt("speedLimit", value);
        editor.commit();
    }

    public int getSpeedLimit() {
        // Default limit is 70, read in the unit from getSpeedLimitUnit, which itself defaults to
        // Utility.KMPH.
        return prefs.getInt("speedLimit", 70);
    }

    public void setSpeedLimitUnit(String value) {
        editor.putString("SpeedLimitUnit", value);
        editor.commit();
    }

    public String getSpeedLimitUnit() {
        return prefs.getString("SpeedLimitUnit", Utility.KMPH);
    }

    public void setTrackingOnMap(boolean value) {
        editor.putBoolean("trackingOnMap", value);
        editor.commit();
    }

    public boolean getTrackingOnMap() {
        return prefs.getBoolean("trackingOnMap", false);
    }
}
