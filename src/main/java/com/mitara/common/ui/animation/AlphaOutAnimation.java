/*
 * Fades a view out from opaque to fully transparent over 300 ms, using the shared factor 1.5, so
 * it eases out more gently than AlphaInAnimation.
 */
package com.mitara.common.ui.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

public class AlphaOutAnimation extends AlphaAnimation {
    public AlphaOutAnimation() {
        super(1.0f, 0.0f);
        setDuration(AnimationConstants.DURATION_300L);
        setInterpolator(new DecelerateInterpolator(AnimationConstants.DECELERATE_FACTOR));
    }
}
