package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * ClassName: MultiLineRadioGroup <p>
 *
 * @description:  you can use it just like a RadioGroup, but its children wrap onto several lines
 *
 */
public class MultiLineRadioGroup extends RadioGroup {

    /**
     * TAG
     */
    public final String TAG = "MultiLineRadioGroup";

    /**
     * paddingLeft of this view
     */
    public int mPaddingLeft = 0;

    /**
     * paddingRight of this view
     */
    public int mPaddingRight = 0;

    /**
     * paddingTop of this view
     */
    public int mPaddingTop = 0;

    /**
     * paddingBottom of this view
     */
    public int mPaddingBottom = 0;

    /**
     * #onLayout(boolean int int int int)
     *
     * @param changed   whether layout was changed
     * @param l         this view's left
     * @param t         this view's top
     * @param r         this view's right
     * @param b         this view's bottom
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places visible children left to right at their measured size and starts a new row when
        // the next one would pass the content width. Each row restarts at the left padding.
        int childLeft = mPaddingLeft;
        int childTop = mPaddingTop;
        final int childCount = getChildCount();
        // Content width; e.g. a 300 px wide group with 10 px padding on each side gives 280.
        int rowLength = getWidth() - mPaddingRight - mPaddingLeft;

        int lineSpace = 0;
        int rowHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 子控件是否应该显示由子控件自己决定
            if (child.getVisibility() == GONE) {
                continue;
            }

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // 使用累加值lineSpace来与行宽rowLength比较,决定是否需要换行
            if (lineSpace + width > rowLength) {
                childLeft = mPaddingLeft;
                // The new row moves down by the height of the tallest child of the previous row.
                childTop += rowHeight;
                lineSpace = 0;
                rowHeight = 0;
            }

            child.layout(childLeft, childTop, childLeft + width, childTop + height);

            lineSpace += width;
            childLeft += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }

    /**
     * #onMeasure(int int)
     *
     * @param widthMeasureSpec 宽度MeasureSpec
     * @param heightMeasureSpec 高度MeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int SelfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int selfHeightMeasured = 0;
        int selfWidthMeasured = 0;
        int childMeasuredWidth = 0;
        int childMeasuredHeight = 0;
        int childCount = getChildCount();

        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
        // Each row's width counts both horizontal paddings, so it is compared against the full
        // spec width.
        lineWidth = mPaddingLeft + mPaddingRight;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            getLayoutParams();

            childMeasuredWidth = child.getVisibility() == GONE ? 0 : child.getMeasuredWidth();
            childMeasuredHeight = child.getVisibility() == GONE ? 0 : child.getMeasuredHeight();

            // A child that would overflow closes the current row: the widest row width is kept and
            // the row's height is added. The child then starts the next row.
            if (childMeasuredWidth + lineWidth > selfWidth) {
                selfWidthMeasured = Math.max(selfWidthMeasured, lineWidth);
                selfHeightMeasured += lineHeight;
                lineHeight = childMeasuredHeight;
                lineWidth = mPaddingLeft + mPaddingRight + childMeasuredWidth;
            } else {
                lineWidth += childMeasuredWidth;
                lineHeight = Math.max(lineHeight, childMeasuredHeight);
            }

            // The last child closes the final row and adds the vertical padding once. With no
            // children nothing is added and both sizes stay 0.
            if (i == childCount - 1) {
                selfWidthMeasured = Math.max(selfWidthMeasured, lineWidth);
                selfHeightMeasured += lineHeight + mPaddingTop + mPaddingBottom;
            }

        }

        // Only EXACTLY takes the spec size; AT_MOST and UNSPECIFIED report the computed size as
        // is, without clamping it to the spec.
        setMeasuredDimension(selfWidthMode == MeasureSpec.EXACTLY ? selfWidth : selfWidthMeasured, SelfHeightMode == MeasureSpec.EXACTLY ? selfHeight : selfHeightMeasured);
    }

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Padding is read here and again on every measure, so later padding changes are picked up.
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();

    }
}
