/*
 * A LinearLayout whose measured height is capped at a settable maximum; BHM sets that maximum to
 * two thirds of the screen height. A maximum of 0 means no cap.
 */
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BHMContentLayout extends LinearLayout {
    public int mMaxHeight;

    public BHMContentLayout(Context context) {
        this(context, null);
    }

    public BHMContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BHMContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is lowered and the mode is kept. For example, AT_MOST 1800 with a max of
        // 1280 becomes AT_MOST 1280.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int newHeightMeasureSpec = heightMeasureSpec;
        if (size > mMaxHeight && mMaxHeight != 0) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Takes effect on the next measure pass; no relayout is requested here.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }
}
