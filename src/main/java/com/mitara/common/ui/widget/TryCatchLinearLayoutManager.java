package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.util.LogUtils;

/**
 * A vertical LinearLayoutManager whose layout pass survives an adapter that changed its items
 * without telling the list (the "Inconsistency detected" IndexOutOfBoundsException): the error is
 * logged and the list is laid out again on the next pass.
 */
public class TryCatchLinearLayoutManager extends LinearLayoutManager {
    public TryCatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.error("layout children: " + e.getMessage());
        }
    }
}
