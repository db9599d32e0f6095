/*
 * Adds and removes a footer item of view type 103 through the engine's adapter, and reports
 * whether that type is at the last visible position. It also fetches the adapter's footer view
 * once available, to toggle its tips and report its top.
 */
package com.mitara.common.ui.utils;

import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.ui.widget.FooterView;

import java.util.Objects;

public class FooterUtil {
    public RecyclerViewEngine mEngine;
    public TopicListAdapter.TopicItem mItem;
    public FooterView mFooterView;

    public FooterUtil(RecyclerViewEngine engine) {
        this.mEngine = Objects.requireNonNull(engine);
    }

    private int getLastItemPosition(VirtualLayoutManager layoutManager) {
        return layoutManager.findLastVisibleItemPosition();
    }

    public void addFooter() {
        // Each call creates a new item and keeps only that one, so removeFooter removes the
        // latest.
        mItem = new TopicListAdapter.TopicItem(103);
        mEngine.appendData(mItem);
    }

    public void removeFooter() {
        mEngine.getAdapter().removeData(mItem);
    }

    public boolean isCurrentLocateLast() {
        int p = getLastItemPosition(mEngine.getLayoutManager());
        // A negative position, as when nothing is visible, gives false.
        return p >= 0 &&
                (mEngine.getAdapter().getItemViewType(p) == 103);
    }

    public void hideTips() {
        if (getFooterView() != null) {
            getFooterView().hideTips();
        }
    }

    public FooterView getFooterView() {
        // Caches the first non-null view; a null result is looked up again on the next call.
        if (mFooterView == null) {
            mFooterView = mEngine.getAdapter().getFooterView();
        }
        return mFooterView;
    }

    public int getTop() {
        View footerView = getFooterView();
        if (footerView == null) {
            // -1 when the adapter has no footer view yet.
            return -1;
        }
        return footerView.getTop();
    }

    public void showTips() {
        if (getFooterView() != null) {
            getFooterView().showTips();
        }
    }
}
