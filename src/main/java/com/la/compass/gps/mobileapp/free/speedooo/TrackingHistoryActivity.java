/*
 * Reads the history JSON from SharedPrefs and parses it with Gson into trips, treating a null or
 * empty string as no trips. It then lists one two-line row per trip: the name first, then date,
 * distance and duration.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.la.compass.gps.mobileapp.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved trips. A tap opens the chosen one in HistoryMapActivity through selectedModel.
 */
public class TrackingHistoryActivity extends AppCompatActivity {

    /**
     * Keeps the last tapped trip after the map screen closes, until another tap replaces it.
     */
    public static GpsSpeedometerModel selectedModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_history);

        String history = new SharedPrefs(this).getHistoryList();
        // The TypeToken carries the element type that erasure drops, so Gson builds
        // GpsSpeedometerModel objects rather than maps.
        final List<GpsSpeedometerModel> trips = history == null || history.isEmpty() ? new ArrayList<>()
                : new Gson().<List<GpsSpeedometerModel>>fromJson(history, new TypeToken<ArrayList<GpsSpeedometerModel>>() {
        }.getType());
        List<String> rows = new ArrayList<>();
        for (GpsSpeedometerModel trip : trips) {
            rows.add(trip.getTrackingName() + "\n" + trip.getDate() + "   " + trip.getDistance() + "   " + trip.getTimeExecution());
        }

        ListView listView = findViewById(R.id.history_list);
        listView.setEmptyView(findViewById(R.id.history_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // rows were built in the order of trips, so the list position indexes the same trip.
            selectedModel = trips.get(position);
            startActivity(new Intent(this, HistoryMapActivity.class));
        });
    }
}
