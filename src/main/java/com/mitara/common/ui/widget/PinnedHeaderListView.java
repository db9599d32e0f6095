/*
 * A RefreshLoadListView that draws one header view over its top rows and moves or fades it
 * according to the state the adapter reports for the first visible position. onMeasure sizes the
 * header, and onLayout places it at the top and calls configureHeaderView. dispatchDraw draws it
 * over the rows whenever mHeaderViewVisible is set. The adapter passed to setAdapter is cast to
 * PinnedHeaderAdapter, which supplies the state and configures the header.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class PinnedHeaderListView extends RefreshLoadListView {
    public static final int MAX_ALPHA = 255;

    public PinnedHeaderListView.PinnedHeaderAdapter mAdapter;
    public View mHeaderView;
    public boolean mHeaderViewVisible;

    public int mHeaderViewWidth;
    public int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // With a header the fading edge length is set to 0, and the layout request makes
            // onMeasure size the new header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter makes this cast throw
        // ClassCastException; configureHeaderView relies on mAdapter being set here.
        mAdapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header gets the list's width spec and a height spec of 0, which is UNSPECIFIED
            // mode, so it takes its own height.
            measureChild(mHeaderView, widthMeasureSpec, 0);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    public void configureHeaderView(int position) {
        if (mHeaderView == null) {
            return;
        }

        // The adapter decides the state from the position; the cases below only place the header
        // and choose an alpha.
        int state = mAdapter.getPinnedHeaderState(this, position);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
                mHeaderViewVisible = false;
                break;
            }

            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                // Full alpha; the header is moved back to the top only if an earlier push left it
                // offset.
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            }

            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                // The first row's bottom plus 8 px decides the offset. E.g. with a 40 px header
                // and a first bottom of 20: bottom is 28 and y is -12; with a first bottom of 50, y
                // stays 0. Alpha drops to 0 once the first row's bottom is above the header
                // height.
                int bottom = firstView.getBottom() + 8;
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                } else {
                    y = 0;
                }
                if (firstView.getBottom() < headerHeight) {
                    alpha = 0;
                } else {
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                // The header is laid out again only when the offset changes, keeping the width and
                // height from onMeasure.
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            }

            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_DOWN: {
                View firstView = getChildAt(0);
                // Same offset as the pushed-up case, but the alpha is reversed: 255 while the
                // first row's bottom is above the header height, 0 once it reaches it. Example: a
                // 40 px header with a first bottom of 30 gives bottom 38, y -2 and alpha 255. The
                // adapter gets getFirstVisiblePosition() here instead of position.
                int bottom = firstView.getBottom() + 8;
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                } else {
                    y = 0;
                }
                if (firstView.getBottom() >= headerHeight) {
                    alpha = 0;
                } else {
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, getFirstVisiblePosition(), alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
            }

            // An unknown state sets nothing, so mHeaderViewVisible keeps its earlier value.
            break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so the header appears on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * States returned by getPinnedHeaderState and handled in configureHeaderView.
     */
    public static interface PinnedHeaderAdapter {
        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;
        public static final int PINNED_HEADER_PUSHED_DOWN = 3;

        int getPinnedHeaderState(AbsListView listView, int position);
        void configurePinnedHeader(View header, int position, int alpha);
    }
}
