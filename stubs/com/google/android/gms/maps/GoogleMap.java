// Stand-in for the Google Maps renderer: no map tiles can be had here, so the map keeps what the
// app adds and draws it plainly on a blank view (polylines as lines, markers as dots, scaled to fit and centred).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final int[] BACKGROUNDS = {Color.WHITE, Color.rgb(236, 232, 220), Color.rgb(40, 60, 40), Color.rgb(200, 215, 170), Color.rgb(70, 80, 60)};
    private static final float PADDING = 40;

    private final View view;
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private CameraUpdate camera;

    GoogleMap(View view) {
        this.view = view;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Nothing is loaded from a server, so the map counts as loaded on the next turn of the looper.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(callback::onMapLoaded);
    }

    /**
     * The last GPS fix, while the my-location layer is on; the caller holds the location permission.
     */
    @SuppressWarnings("MissingPermission")
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Google Maps moves the camera to the target over time; here the target only joins the points
     * fitted into the view, so it is not centred on.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    void draw(Canvas canvas) {
        canvas.drawColor(BACKGROUNDS[mapType]);
        List<LatLng> all = new ArrayList<>();
        for (PolylineOptions polyline : polylines) {
            all.addAll(polyline.getPoints());
        }
        for (MarkerOptions marker : markers) {
            all.add(marker.getPosition());
        }
        if (camera != null) {
            all.add(camera.target);
        }
        if (all.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng point : all) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
        float scale = (float) ((Math.min(view.getWidth(), view.getHeight()) - 2 * PADDING) / span);
        double midLat = (minLat + maxLat) / 2, midLng = (minLng + maxLng) / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PolylineOptions polyline : polylines) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                LatLng from = points.get(i - 1), to = points.get(i);
                canvas.drawLine(x(from, midLng, scale), y(from, midLat, scale), x(to, midLng, scale), y(to, midLat, scale), paint);
            }
        }
        for (MarkerOptions marker : markers) {
            paint.setColor(Color.HSVToColor(new float[]{marker.getHue(), 1, 1}));
            canvas.drawCircle(x(marker.getPosition(), midLng, scale), y(marker.getPosition(), midLat, scale), 14, paint);
        }
    }

    private float x(LatLng point, double midLng, float scale) {
        return view.getWidth() / 2f + (float) (point.longitude - midLng) * scale;
    }

    private float y(LatLng point, double midLat, float scale) {
        return view.getHeight() / 2f - (float) (point.latitude - midLat) * scale;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
