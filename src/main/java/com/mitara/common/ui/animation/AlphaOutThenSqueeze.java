/*
 * Builds one set that fades a view out while collapsing its height, and delays the whole set by
 * 150 ms before either part begins.
 */
package com.mitara.common.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class AlphaOutThenSqueeze extends AnimationSet {
    public AlphaOutThenSqueeze(View v, int measuredHeight) {
        // With false, each child keeps its own interpolator instead of sharing the set's.
        super(false);

        AlphaAnimation alpha = new AlphaOutAnimation();
        alpha.setDuration(AnimationConstants.DURATION_150L);
        Animation squeeze = new SqueezeAnimation(v, measuredHeight);
        squeeze.setDuration(AnimationConstants.DURATION_150L);
        super.addAnimation(alpha);
        super.addAnimation(squeeze);
        super.setStartOffset(AnimationConstants.DURATION_150L);
    }
}
