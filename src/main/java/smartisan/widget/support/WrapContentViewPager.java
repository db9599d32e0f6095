/*
 * Lets a pager wrap its height to its first child when the parent gives an AT_MOST height limit,
 * by measuring twice.
 */
package smartisan.widget.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import smartisan.view.ViewPager;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only an AT_MOST height is reshaped; EXACTLY and UNSPECIFIED keep the first measurement.
        boolean wrapContent = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        if (wrapContent) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int newHeight = height;
            // The child at index 0 sets the height: a limit of 800 px and a child of 300 px gives
            // a 300 px pager, and with no children the first measured height is kept.
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                child.measure(newWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
                newHeight = child.getMeasuredHeight();

            }
            int newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);

            super.onMeasure(newWidthSpec, newHeightSpec);
        }

    }

}
