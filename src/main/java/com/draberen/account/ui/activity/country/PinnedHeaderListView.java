/*
 * Extends ListView to draw one extra header view over its rows, moved and faded according to a
 * state the adapter reports for the row under it. setPinnedHeaderView stores the view and requests
 * layout. onMeasure then measures the header and caches its size, and onLayout places it at the
 * top and calls updatePinnedHeader. updatePinnedHeader asks the adapter for a state, positions the
 * header and sets headerVisible, and dispatchDraw paints the header after the rows so it sits on
 * top. Any adapter given to setAdapter must implement PinnedHeaderAdapter.
 */
package com.draberen.account.ui.activity.country;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    /**
     * States are returned by getPinnedHeaderState, and configurePinnedHeader receives an alpha
     * chosen by updatePinnedHeader, from 0 (transparent) to 255 (opaque).
     */
    public interface PinnedHeaderAdapter {
        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_PUSHED_DOWN = 3;
        public static final int PINNED_HEADER_PUSHED_UP = 2;
        public static final int PINNED_HEADER_VISIBLE = 1;

        void configurePinnedHeader(View view, int position, int alpha);

        int getPinnedHeaderState(AbsListView absListView, int position);
    }

    public PinnedHeaderAdapter adapter;
    public boolean headerVisible;
    public View headerView;
    public int headerWidth;
    public int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for an adapter that does not implement
        // PinnedHeaderAdapter.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    public void updatePinnedHeader(int firstVisibleItemPosition) {
        // Does nothing until setPinnedHeaderView has supplied a view.
        if (headerView == null) {
            return;
        }
        int pinnedHeaderState = adapter.getPinnedHeaderState(this, firstVisibleItemPosition);
        switch (pinnedHeaderState) {
        case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
            headerVisible = false;
            break;
        }
        case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
            adapter.configurePinnedHeader(headerView, firstVisibleItemPosition, 255);
            // Re-lays out only when the header has moved away from the top, so a header already in
            // place is not laid out again on every pass.
            if (headerView.getTop() != 0) {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        }
        case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
            View firstView = getChildAt(0);
            // The first row's bottom plus 3 px sets how far the header is pushed. With a header 40
            // px high and a first-row bottom of 25, pos is 28, so y is -12 (the header slides 12
            // px above the top) and alpha is 0. With a bottom of 50, y is 0 and alpha is 255. The
            // local headerHeight is the laid-out height, while the layout call below uses the
            // measured field.
            int pos = firstView.getBottom() + 3;
            int bottom = firstView.getBottom();
            int headerHeight = headerView.getHeight();
            int y;
            int alpha;

            if (pos < headerHeight) {
                y = pos - headerHeight;
            } else {
                y = 0;
            }
            if (bottom < headerHeight) {
                alpha = 0;
            } else {
                alpha = 255;
            }

            adapter.configurePinnedHeader(headerView, firstVisibleItemPosition, alpha);
            if (headerView.getTop() != y) {
                headerView.layout(0, y, headerWidth, this.headerHeight + y);
            }
            headerVisible = true;
            break;
        }
        case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_DOWN: {
            View firstView = getChildAt(0);
            int pos = firstView.getBottom() + 3;
            int bottom = firstView.getBottom();
            int headerHeight = headerView.getHeight();
            int y;
            int alpha;

            if (pos < headerHeight) {
                y = pos - headerHeight;
            } else {
                y = 0;
            }
            // Uses the same offset as PUSHED_UP, but the alpha is inverted: opaque while the first
            // row's bottom is above the header's bottom, transparent otherwise.
            if (bottom < headerHeight) {
                alpha = 255;
            } else {
                alpha = 0;
            }

            adapter.configurePinnedHeader(headerView, getFirstVisiblePosition(), alpha);
            if (headerView.getTop() != y) {
                headerView.layout(0, y, headerWidth, this.headerHeight + y);
            }
            headerVisible = true;
            break;
        }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // The row under the middle of the header's bottom edge decides the state.
            // pointToPosition yields -1 (ListView.INVALID_POSITION) when no row is there, and that
            // value reaches the adapter.
            updatePinnedHeader(pointToPosition(headerView.getWidth() / 2,
                    headerView.getHeight()));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;

        if (headerView != null) {
            // Setting a header turns off the list's fading edge, and requestLayout then runs
            // onMeasure and onLayout so the new header gets a size and position.
            setFadingEdgeLength(0);
        }

        requestLayout();
    }
}
