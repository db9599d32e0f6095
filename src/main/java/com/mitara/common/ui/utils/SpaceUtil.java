/*
 * Adds a spacer row (view type 109) whose payload is its height, placed just before the current
 * last adapter item; removeSpace removes the latest one.
 */
package com.mitara.common.ui.utils;

import com.mitara.common.ui.adapter.TopicListAdapter.TopicItem;

import java.util.Objects;

public class SpaceUtil {
    public TopicItem mItem;
    public RecyclerViewEngine mEngine;

    public SpaceUtil(RecyclerViewEngine engine) {
        mEngine = Objects.requireNonNull(engine);
    }

    public void addSpace(int height) {
        mItem = new TopicItem(109, Integer.valueOf(height));
        mEngine.appendData(mEngine.getAdapter().getItemCount() - 1, mItem);
    }

    public void removeSpace() {
        mEngine.getAdapter().removeData(mItem);
    }
}
