package com.mitara.common.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mitara.common.R;

/**
 * Load more view with a custom layout, whose fail view id can be changed.
 */
public final class CustomLoadMoreView extends LoadMoreView {
    /**
     * Defaults to the fail view in layout_custom_load_more. Any replacement id should also exist
     * in that layout.
     */
    public int mFailViewId = R.id.load_more_load_fail_view;

    @Override public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override public int getLoadFailViewId() {
        return mFailViewId;
    }

    @Override public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    /**
     * Set the fail view resource id
     * @param viewId the resource id to be set
     */
    public void setFailViewId(int viewId) {
        mFailViewId = viewId;
    }
}
