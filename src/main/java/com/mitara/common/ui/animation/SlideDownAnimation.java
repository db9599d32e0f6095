/*
 * Grows a view from 1 px to its measured height. The constructor first collapses the view to 1 px
 * and makes it GONE. Each frame then raises the layout height and clips the view so that only the
 * bottom rows of its content show, as tall as the current height. The view becomes visible on the
 * first frame.
 */
package com.mitara.common.ui.animation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;

import com.mitara.common.R;

public class SlideDownAnimation extends Animation {
    public final int mMeasuredHeight;
    public final View mView;

    public SlideDownAnimation(View v, int measuredHeight) {
        mView = v;
        mMeasuredHeight = measuredHeight;
        // This sets the same tag to true that SqueezeAnimation sets.
        mView.setTag(R.id.convert_view_discarded, Boolean.valueOf(true));
        // The width matches the parent; the height is 1 px.
        mView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        mView.setVisibility(View.GONE);
        mView.requestLayout();
    }

    private void clip(View view, int newHeight) {
        // The clip keeps the bottom newHeight rows; for mMeasuredHeight 200 and newHeight 50 it
        // spans y 150 to 201, and the top moves up by 150.
        view.setClipBounds(new Rect(view.getLeft(), mMeasuredHeight - newHeight, view.getRight(), mMeasuredHeight + 1));
        view.setTop(view.getTop() - (mMeasuredHeight - newHeight));
    }

    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The height grows with the interpolated time but never drops below 1 px; for 200 px at
        // time 0.3 it is 60.
        int newHeight = Math.max((int) (((float) mMeasuredHeight) * interpolatedTime), 1);
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        if (lp.height != newHeight) {
            lp.height = newHeight;
            // At 1 px no clip is applied.
            if (newHeight > 1) {
                clip(mView, newHeight);
            }
        }
        // The view stays GONE until the first frame runs.
        if (mView.getVisibility() == View.GONE) {
            mView.setVisibility(View.VISIBLE);
        }
        mView.requestLayout();
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The duration and easing are fixed here at 300 ms and factor 1.5, replacing any duration
        // set earlier.
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(AnimationConstants.DECELERATE_FACTOR));
    }

    public boolean willChangeBounds() {
        return false;
    }
}
