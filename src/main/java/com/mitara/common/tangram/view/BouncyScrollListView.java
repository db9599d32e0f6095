/*
 * Puts a BouncyListView inside a HorizontalScrollView, so the list is measured at its full content
 * width and scrolled by this outer view. getListView exposes the inner list so callers can set its
 * adapter.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class BouncyScrollListView extends HorizontalScrollView {
    public RecyclerView mListView;

    public BouncyScrollListView(Context context) {
        this(context, null);
    }

    public BouncyScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BouncyScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mListView = new BouncyListView(getContext());
        // Both views wrap their content; a fixed or matching width would stop the inner list from
        // taking its full content width.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(mListView, lp);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public RecyclerView getListView() {
        return mListView;
    }
}
