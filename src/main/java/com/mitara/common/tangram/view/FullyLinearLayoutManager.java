/*
 * Sizes its RecyclerView by measuring every adapter item, not just the visible ones. onMeasure
 * calls measureItem for each position, which takes the view from the recycler, measures it and
 * writes its size plus margins into measuredDimensions. onMeasure then adds those sizes along the
 * orientation and keeps the largest across it. A parent spec in EXACTLY mode overrides the
 * computed size.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Shared buffer for width and height, reused for every item. When measureItem catches an
     * exception it leaves the previous values in place.
     */
    public int[] measuredDimensions = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          @SuppressWarnings("unused") RecyclerView.State state, int widthSpec,
                          int heightSpec) {

        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            measureItem(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), measuredDimensions);
            // For a horizontal list with items of 100x50 and 120x60, width becomes 220 and height
            // 60; vertical lists swap the roles.
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width += measuredDimensions[0];
                height = Math.max(height, measuredDimensions[1]);
            } else {
                height += measuredDimensions[1];
                width = Math.max(width, measuredDimensions[0]);
            }
        }
        // Only EXACTLY uses the given size; in AT_MOST and UNSPECIFIED modes the summed content
        // size is used unchanged, even when it exceeds the AT_MOST limit.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    public final void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                                  int heightSpec, int[] dimens) {
        try {
            View view = recycler.getViewForPosition(position);

            if (view != null) {
                final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Each child spec combines the parent spec, reduced by this manager's padding,
                // with the child's own width or height layout param.
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                dimens[0] =
                        view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                dimens[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the view back to the recycler so that layout can reuse it after measuring.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
