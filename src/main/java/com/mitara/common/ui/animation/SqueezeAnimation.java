/*
 * Shrinks a view's layout height from its measured height to 1 px over 300 ms, requesting layout
 * on every frame, then hides the view on the last frame.
 */
package com.mitara.common.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.mitara.common.R;

public class SqueezeAnimation extends Animation {
    public final int mMeasuredHeight;
    public final View mView;

    public SqueezeAnimation(View v, int measuredHeight) {
        mView = v;
        mMeasuredHeight = measuredHeight;
        // This sets the same tag to true that SlideDownAnimation sets.
        mView.setTag(R.id.convert_view_discarded, Boolean.valueOf(true));
    }

    public void applyTransformation(float interpolatedTime, Transformation t) {
        // For 200 px at time 0.25 the height is 200 - 50 = 150.
        int newHeight = mMeasuredHeight - ((int) ((((float) mMeasuredHeight) * interpolatedTime)));
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        // On the exact final frame the height becomes 1 px rather than 0, and the view is set
        // GONE.
        if (Float.compare(interpolatedTime, 1.0f) == 0) {
            lp.height = 1;
            mView.setVisibility(View.GONE);
        } else if (lp.height != newHeight) {
            lp.height = newHeight;
        }
        mView.requestLayout();
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The duration is reset to 300 ms here, replacing any value set before initialization.
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(AnimationConstants.DECELERATE_FACTOR));
    }

    public boolean willChangeBounds() {
        return true;
    }
}
