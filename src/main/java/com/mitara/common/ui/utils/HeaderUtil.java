/*
 * Inserts the bouncy header row (view type 108) at adapter position 0 and reports whether and
 * where it is on screen. HEADER_HEIGHT is read from application resources when the class loads, so
 * BaseApplication must be set up first.
 */
package com.mitara.common.ui.utils;

import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.ui.adapter.TopicListAdapter.TopicItem;

import java.util.Objects;

public class HeaderUtil {
    public static final int HEADER_POSITION = 0;
    public static final int HEADER_HEIGHT = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.bouncy_view_height);
    public RecyclerViewEngine mEngine;
    public TopicItem mItem;
    public View mBouncyView;

    public HeaderUtil(RecyclerViewEngine engine) {
        mEngine = Objects.requireNonNull(engine);
    }

    public void addHeader() {
        // Each call creates a new item, and removeHeader removes only the latest one.
        mItem = new TopicItem(108);
        mEngine.appendData(HEADER_POSITION, mItem);
    }

    public void removeHeader() {
        mEngine.getAdapter().removeData(mItem);
    }

    public boolean isCurrentLocateFirst() {
        int position = getFirstItemPosition(mEngine.getLayoutManager());
        return position >= 0 && 108 == mEngine.getAdapter().getItemViewType(position);
    }

    private int getFirstItemPosition(VirtualLayoutManager layoutManager) {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getBottom() {
        View header = getHeaderBouncyView();
        return header == null ? -1 : header.getBottom();
    }

    /**
     * The adapter's view is cached on the first non-null result and not refreshed afterwards.
     * Until then getBottom returns -1.
     */
    public View getHeaderBouncyView() {
        if (mBouncyView == null) {
            mBouncyView = mEngine.getAdapter().getHeaderBouncyView();
        }

        return mBouncyView;
    }
}
