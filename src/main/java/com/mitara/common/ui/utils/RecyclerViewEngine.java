/*
 * Bundles the topic adapter, virtual layout manager, context and RecyclerView that the helper
 * classes here share, and forwards row insertion to the adapter. getRecyclerView returns null
 * until bindView is called, so binding must come before building a HeaderFooterUtil with a header,
 * whose constructor scrolls the view.
 */
package com.mitara.common.ui.utils;

import android.content.Context;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.view.RecyclerviewCompat;

public class RecyclerViewEngine {
    public TopicListAdapter mAdapter;
    public VirtualLayoutManager mLayoutManager;
    public Context mContext;
    public RecyclerviewCompat mRecyclerviewCompat;

    public RecyclerViewEngine(TopicListAdapter adapter, VirtualLayoutManager layoutManager, Context context) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
        mContext = context;
    }

    public void bindView(RecyclerviewCompat recyclerviewCompat) {
        mRecyclerviewCompat = recyclerviewCompat;
    }

    public RecyclerviewCompat getRecyclerView() {
        return mRecyclerviewCompat;
    }

    public void appendData(TopicListAdapter.TopicItem item) {
        mAdapter.appendData(item);
    }

    /**
     * Inserts at the given adapter position, which HeaderUtil uses with 0 and SpaceUtil with the
     * index of the last item.
     */
    public void appendData(int position, TopicListAdapter.TopicItem item) {
        mAdapter.appendData(position, item);
    }

    public Context getContext() {
        return mContext;
    }

    public TopicListAdapter getAdapter() {
        return mAdapter;
    }

    public VirtualLayoutManager getLayoutManager() {
        return mLayoutManager;
    }
}
