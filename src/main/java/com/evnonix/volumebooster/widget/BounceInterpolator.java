package com.evnonix.volumebooster.widget;

import android.view.animation.Interpolator;

/**
 * A bounce that dies away: it overshoots 1 and swings round it, each swing smaller, as
 * 1 - e^(-t / amplitude) * cos(frequency * t).
 */
public class BounceInterpolator implements Interpolator {

    private double mAmplitude;
    private double mFrequency;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time));
    }
}
