package com.la.compass.gps.mobileapp.free.speedooo;

import android.view.animation.Interpolator;

/**
 * A damped bounce: overshoots 1 and settles there, faster for a smaller amplitude and with more
 * swings for a higher frequency.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
