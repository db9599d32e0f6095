package com.mitara.common.ui.animation;

import android.view.animation.Interpolator;

/**
 * Cubic easing curves for the list item animations.
 */
public class CubicInterpolator {
    /** Starts fast and slows to a stop: 1 - (1 - t)^3. */
    public static final Interpolator OUT = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            float u = 1f - t;
            return 1f - u * u * u;
        }
    };
}
