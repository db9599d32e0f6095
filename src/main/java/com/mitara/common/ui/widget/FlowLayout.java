package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child does not fit.
 * With a row limit, children past the last allowed row are not shown. Before adding chips one by
 * one, a caller can ask getChildRow which row a child of a given width would land in.
 */
public class FlowLayout extends ViewGroup {
    public int mMaxRows = Integer.MAX_VALUE;
    /** Row (1-based) and used width of the last row, as counted by getChildRow. */
    public int mCurrentRow = 1;
    public int mCurrentRowWidth = 0;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxRows(int maxRows) {
        mMaxRows = maxRows;
        requestLayout();
    }

    public void resetCurrentChildRow() {
        mCurrentRow = 1;
        mCurrentRowWidth = 0;
    }

    /**
     * Counts a child of the given width into the rows and returns the row it lands in. The width
     * available is this layout's own, or the screen's before the layout has been measured.
     */
    public int getChildRow(int childWidth) {
        int available = availableWidth(getWidth() > 0 ? getWidth()
                : getResources().getDisplayMetrics().widthPixels);
        if (mCurrentRowWidth > 0 && mCurrentRowWidth + childWidth > available) {
            mCurrentRow++;
            mCurrentRowWidth = 0;
        }
        mCurrentRowWidth += childWidth;
        return mCurrentRow;
    }

    public int availableWidth(int width) {
        return width - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = widthMode == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels
                : MeasureSpec.getSize(widthMeasureSpec);
        int available = availableWidth(width);
        int row = 1;
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rowWidth > 0 && rowWidth + w > available) {
                if (row == mMaxRows) {
                    break;
                }
                row++;
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = availableWidth(r - l);
        int x = 0;
        int y = getPaddingTop();
        int row = 1;
        int rowHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!full && x > 0 && x + w > available) {
                if (row == mMaxRows) {
                    full = true;
                } else {
                    row++;
                    y += rowHeight;
                    x = 0;
                    rowHeight = 0;
                }
            }
            if (full) {
                // past the last allowed row: laid out empty, so it does not show
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
