/*
 * Owns the single load-more row (view type 104), added through the one-argument appendData, and
 * mIsAdded stops it from being added twice or removed when absent. showLoadingView and
 * showRetryView both make sure the row exists, then set load type 1 or 0 on the adapter's load
 * view.
 */
package com.mitara.common.ui.utils;

import com.mitara.common.ui.adapter.TopicListAdapter.TopicItem;
import com.mitara.common.ui.widget.BaseLoadView;

import java.util.Objects;

public class LoadUtil {
    public RecyclerViewEngine mEngine;
    public BaseLoadView mLoadView;
    public TopicItem mItem;
    public boolean mIsAdded = false;

    public LoadUtil(RecyclerViewEngine engine) {
        mEngine = Objects.requireNonNull(engine);
        // This one object is passed to every add and every removeData call.
        mItem = new TopicItem(104, Integer.valueOf(1));
    }

    public void addLoadItem() { //NOSONAR
        if (!mIsAdded) {
            mEngine.appendData(mItem);
            mIsAdded = true;
        }

    }

    public TopicItem getItem() {
        return mItem;
    }

    public void removeLoadItem() {
        if (mIsAdded) {
            mEngine.getAdapter().removeData(mItem); //NOSONAR
            mIsAdded = false;
        }
    }

    public void showLoadingView() {
        addLoadItem();
        setLoadType(1);
    }

    public void showRetryView() {
        addLoadItem();
        setLoadType(0);
    }

    public void removeLoadView() {
        removeLoadItem();
    }

    /**
     * When the adapter returns no load view, the type is simply not set.
     */
    private void setLoadType(int type) {
        mLoadView =  mEngine.getAdapter().getLoadMoreView();

        if (mLoadView != null) {
            mLoadView.setLoadType(type);
        }
    }
}
