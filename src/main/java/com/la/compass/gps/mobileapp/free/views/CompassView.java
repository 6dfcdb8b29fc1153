package com.la.compass.gps.mobileapp.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The compass face, turned to the direction the activity computes.
 */
public class CompassView extends ImageView {

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateDirection(float direction) {
        setRotation(direction);
    }
}
