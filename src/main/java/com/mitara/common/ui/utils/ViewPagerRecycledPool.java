/*
 * Keeps one process-wide pool of detached views, grouped by integer view type, so a view can be
 * taken back instead of built again. Each type owns a FIFO list. addLast appends at the tail and
 * first drops the oldest views from the head while the list is full. removeFirst takes from the
 * head. A per-type limit can be set, but the cap used is the larger of that limit and 20, so
 * limits below 20 have no effect. With DEBUG on, isEmpty(type) and removeFirst count new-view and
 * reuse events, and clear resets both counts with the pool. Apart from creating the instance,
 * nothing is synchronized.
 */
package com.mitara.common.ui.utils;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.mitara.common.ui.widget.PageLinearLayout;

import java.util.LinkedList;

public class ViewPagerRecycledPool {
    public static String TAG = "ViewPagerRecycledPool";
    public static boolean DEBUG = false;
    public final static int DEFAULT_MAX_VIEW_SIZE = 20;

    public SparseArray<LinkedList<View>> mRecycledViews = new SparseArray<LinkedList<View>>();
    public SparseIntArray mMaxSizes = new SparseIntArray();

    public int mAddCount;
    public int mReuseCount;

    /**
     * Double-checked locking: volatile makes the instance fully built before other threads can
     * read it, and the second null check stops two threads that both passed the first check from
     * creating two pools.
     */
    public static volatile ViewPagerRecycledPool sInstance;
    public static ViewPagerRecycledPool getInstance() {
        if (sInstance == null) {
            synchronized (ViewPagerRecycledPool.class) {
                if (sInstance == null) {
                    sInstance = new ViewPagerRecycledPool();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the stored limit, or 20 when none was set for this type.
     */
    public int getMaxRecycledViewSize(int viewType) {
        return mMaxSizes.get(viewType, DEFAULT_MAX_VIEW_SIZE);
    }

    public void setMaxRecycledViewSize(int viewType, int max) {
        mMaxSizes.put(viewType, max);
    }

    public void addLast(int viewType, final View view) {
        if (mRecycledViews.get(viewType) == null) {
            LinkedList<View> scrap = new LinkedList<View>();
            mRecycledViews.put(viewType, scrap);
        }
        // Example: after setMaxRecycledViewSize(t, 5) the cap is max(20, 5) = 20, and with 30 it
        // is 30. A full list loses its oldest head view before the new one is appended.
        while (getSize(viewType) >= Math.max(DEFAULT_MAX_VIEW_SIZE, getMaxRecycledViewSize(viewType))) {
            Log.d(TAG, "More than the max pool size, remove a view: viewType=" + getTypeString(viewType));
            removeFirstInternal(viewType);
        }
        Log.d(TAG, "Recycle a view: " + toString());
        mRecycledViews.get(viewType).addLast(view);
    }

    public int getSize(int viewType) {
        // A type with no list yet counts as size 0.
        return mRecycledViews.get(viewType) == null ? 0 : mRecycledViews.get(viewType).size();
    }

    public int getSize() {
        int rs = 0;
        // Adds up the list sizes of every type that has had a list created, including lists that
        // are now empty.
        for (int i = 0; i < mRecycledViews.size(); i++) {
            int key = mRecycledViews.keyAt(i);
            rs += getSize(key);
        }
        return rs;
    }

    /**
     * True when the type has no list or its list is empty.
     */
    private boolean isEmptyInternal(int viewType) {
        return mRecycledViews.size() == 0 || mRecycledViews.get(viewType) ==null || mRecycledViews.get(viewType).isEmpty();
    }

    public boolean isEmpty() {
        return getSize() == 0;
    }

    public boolean isEmpty(int viewType) {
        boolean rs = isEmptyInternal(viewType);
        // A true result is counted as one new-view event, and only in DEBUG.
        if (DEBUG && rs) {
            Log.e(TAG, "Add a new view, count=" + ++mAddCount);
        }
        return rs;
    }

    private View removeFirstInternal(int viewType) {
        // Returns null only when the type never had a list. LinkedList.removeFirst throws
        // NoSuchElementException on an existing empty list, so isEmpty(type) must be false before
        // calling this.
        return mRecycledViews.get(viewType) != null ? mRecycledViews.get(viewType).removeFirst() : null;
    }

    public View removeFirst(int viewType) {
        View rs = null;
        rs = removeFirstInternal(viewType);
        if (rs != null && DEBUG) {
            Log.d(TAG, "REUSE count=" + ++mReuseCount);
        }
        return rs;
    }

    public void clear() {
        if (DEBUG) {
            Log.e(TAG, "clear: " + toString());
        }
        mAddCount = 0;
        mReuseCount = 0;
        // Drops every list, so the next addLast for any type creates a fresh one.
        mRecycledViews.clear();
    }

    private String getTypeString(int viewType) {
        // Uses PageLinearLayout's name for the type only when the first pooled view is a
        // PageLinearLayout; otherwise it prints the number.
        if (!isEmptyInternal(viewType) && mRecycledViews.get(viewType).getFirst() instanceof PageLinearLayout) {
            return PageLinearLayout.getTypeString(viewType);
        }
        return String.valueOf(viewType);
    }

    public String toShortString() {
        final StringBuilder sb = new StringBuilder("ViewPagerRecycledPool [");

        sb.append("total type size=");
        sb.append(mRecycledViews.size());
        sb.append(", total view size=");
        sb.append(getSize());
        sb.append(']');

        return sb.toString();
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append(toShortString());

        for (int i = 0; i < mRecycledViews.size(); i++) {
            int key = mRecycledViews.keyAt(i);
            sb.append("\n[");
            sb.append("type=");
            sb.append(getTypeString(key));
            sb.append(", view size=");
            sb.append(getSize(key));
            sb.append(']');
        }

        return sb.toString();
    }
}
