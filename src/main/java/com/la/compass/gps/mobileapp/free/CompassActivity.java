package com.la.compass.gps.mobileapp.free;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the six compass faces. A tap stores the face's number (its tag) for CompActivity.
 */
public class CompassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
    }

    public void chooseFace(View view) {
        getSharedPreferences("main", MODE_PRIVATE).edit()
                .putInt("compass_face", Integer.parseInt((String) view.getTag())).apply();
        setResult(RESULT_OK);
        finish();
    }
}
