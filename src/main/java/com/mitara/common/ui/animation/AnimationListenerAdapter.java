package com.mitara.common.ui.animation;

import android.view.animation.Animation;

/**
 * An animation listener with empty callbacks, to override only those needed. mRunOnAnimEnd holds
 * the work that a subclass schedules for the end of the animation.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    public Runnable mRunOnAnimEnd;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
