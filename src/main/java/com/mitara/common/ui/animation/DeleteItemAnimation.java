/*
 * Animates removal of a list item in steps. slideAnimTopView slides the top view sideways, and
 * from its end callback hideOrShowView collapses a bottom view's height to zero while the slid
 * view is set GONE. The caller's listener is attached to the collapse, so it reports the end of
 * the whole sequence. slideAnimBottomView is a separate 150 ms fade that leaves its view at alpha
 * 0.
 */
package com.mitara.common.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class DeleteItemAnimation {

    /**
     * heightMeasure must be the view's full height, because the animation does not measure it;
     * goneView may be null, in which case only view collapses.
     */
    public static void hideOrShowView(final View view, final View goneView, final int heightMeasure,
            final Animation.AnimationListener listener) {

        Animation bottomAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // The height falls linearly with the interpolated time; for heightMeasure 120 at
                // time 0.5 it is 120 - 60 = 60, and it reaches 0 at time 1.
                int newHeight = heightMeasure
                        - (int) (heightMeasure * interpolatedTime);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // setLayoutParams runs only when the height changes, but requestLayout still runs
                // on every frame.
                if (lp.height != newHeight) {
                    lp.height = newHeight;
                    view.setLayoutParams(lp);
                }
                view.requestLayout();

            }

            @Override
            public void initialize(int width, int height, int parentWidth, int parentHeight) {
                super.initialize(width, height, parentWidth, parentHeight);
                // The interpolator, listener and duration are applied when the view initializes
                // the animation, not when it is constructed.
                this.setInterpolator(CubicInterpolator.OUT);
                this.setAnimationListener(listener);
                this.setDuration(AnimationConstants.DURATION_150L);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }


        };
        // goneView is hidden before the collapse starts, not after it ends.
        if (goneView != null) {
            goneView.setVisibility(View.GONE);
        }
        view.startAnimation(bottomAnimation);


    }

    public static void slideAnimBottomView(final View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setInterpolator(CubicInterpolator.OUT);
        alphaAnimation.setDuration(AnimationConstants.DURATION_150L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this the view would return to full opacity when the animation ends,
                // because the final transformation is not kept.
                view.setAlpha(0);

            }
        });
        view.startAnimation(alphaAnimation);

    }

    /**
     * Slides view right by width pixels over 150 ms, then collapses bottomView from measureHeight
     * over another 150 ms.
     */
    public static void slideAnimTopView(final View view, final View bottomView, int width,
            final int measureHeight, final Animation.AnimationListener listener) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, width, 0, 0);
        translateAnimation.setInterpolator(CubicInterpolator.OUT);
        translateAnimation.setDuration(AnimationConstants.DURATION_150L);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Alpha 0 keeps the slid view from showing again at its old place once the
                // translation ends; hideOrShowView then sets it GONE.
                view.setAlpha(0);
                hideOrShowView(bottomView, view, measureHeight, listener);

            }
        });
        view.startAnimation(translateAnimation);
    }

}
