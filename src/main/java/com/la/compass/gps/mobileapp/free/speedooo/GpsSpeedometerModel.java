/*
 * Holds one trip's summary values as ready-to-show strings and its route as LatLng points. Gson
 * reads and writes it by field name, so renaming a field changes its key in the stored history,
 * and trips saved earlier lose that value.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * One saved trip, as Gson stores it in the history.
 */
public class GpsSpeedometerModel {

    private String avgSpeed;
    private String maxSpeed;
    private String date;
    private String distance;
    private String timeExecution;
    /**
     * Has a setter but no getter; Gson still stores and restores it with the other fields.
     */
    private String speedUnit;
    private String trackingName;
    /**
     * A new instance starts with an empty route rather than null.
     */
    private ArrayList<LatLng> latLngList = new ArrayList<>();

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTimeExecution() {
        return timeExecution;
    }

    public void setTimeExecution(String timeExecution) {
        this.timeExecution = timeExecution;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public String getTrackingName() {
        return trackingName;
    }

    public void setTrackingName(String trackingName) {
        this.trackingName = trackingName;
    }

    /**
     * Returns the held list itself, so adding to it changes this trip.
     */
    public ArrayList<LatLng> getLatLngList() {
        return latLngList;
    }

    public void setLatLngList(ArrayList<LatLng> latLngList) {
        this.latLngList = latLngList;
    }
}
