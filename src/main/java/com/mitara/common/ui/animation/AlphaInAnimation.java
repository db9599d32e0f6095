/*
 * Fades a view in from fully transparent to opaque over 300 ms, easing out with a decelerate
 * factor of 2.5.
 */
package com.mitara.common.ui.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

public class AlphaInAnimation extends AlphaAnimation {
    public AlphaInAnimation() {
        super(0.0f, 1.0f);
        setDuration(AnimationConstants.DURATION_300L);
        setInterpolator(new DecelerateInterpolator(2.5f));
    }
}
