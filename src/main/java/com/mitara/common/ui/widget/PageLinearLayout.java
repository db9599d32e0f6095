package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: PageLinearLayout <p>
 *
 * @description: Wraps the views that serve as items of a page.
 *     PageLinearLayout's type could represent both orientation and the number of lines,
 *     so pages of different orientations do not get mixed up when cached.
 *
 */
public class PageLinearLayout<E> extends LinearLayout {

    /**
     * TAG
     */
    public static final String TAG = PageLinearLayout.class.getSimpleName();

    /**
     * The idle type
     */
    public static final int TYPE_IDLE = -1;

    /**
     * VIEW_TYPE_PAGE_HORIZONTAL base value
     */
    public static final int TYPE_HORIZONTAL_BASE = 0x00000400;

    /**
     * VIEW_TYPE_PAGE_VERTICAL base value
     */
    public static final int TYPE_VERTICAL_BASE = 0x00000800;

    /**
     * The page's type indicated its line number and orientation
     *
     * [ Usage: VERTICAL ==> (TYPE_VERTICAL_BASE + lineNumber)
     *          HORIZONTAL ==> (TYPE_HORIZONTAL_BASE + lineNumber) ]
     */
    public int mType = TYPE_HORIZONTAL_BASE;

    /**
     * A cache list for storing items of the page
     */
    public List<E>  mCacheItems = new ArrayList<>();

    /**
     * A default constructor
     */
    public PageLinearLayout(Context context) {
        super(context);
    }

    /**
     * A default constructor
     */
    public PageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A default constructor
     */
    public PageLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Helper method for getting type of page
     *
     *
     * @param orientation orientation of page
     * @param lineNumber the number of lines of page
     *
     * @return Type
     */
    public static int getType(int orientation, int lineNumber) {
        // Horizontal types are 1024 + lines and vertical types are 2048 + lines; e.g. vertical
        // with 3 lines gives 2051. The two ranges stay apart only while lineNumber is from 0 to
        // 1023.
        if (LinearLayout.HORIZONTAL == orientation) {
            return (TYPE_HORIZONTAL_BASE + lineNumber);
        } else if (LinearLayout.VERTICAL == orientation) {
            return (TYPE_VERTICAL_BASE + lineNumber);
        } else {
            // Unlike setType, an unknown orientation here only logs and returns TYPE_IDLE (-1).
            Log.e(TAG, "Unknown orientation type, " +
                    "return a idle one.");
            return TYPE_IDLE;
        }
    }

    /**
     * Helper method for describing a type of page
     *
     * @param type A type int
     *
     * @return String
     */
    public static String getTypeString(int type) {
        // Anything from 2048 up is read as vertical; e.g. 2050 gives VERTICAL with 2 lines. Exactly
        // 2048 is VERTICAL with 0 lines.
        final int base = type >= TYPE_VERTICAL_BASE ? TYPE_VERTICAL_BASE : TYPE_HORIZONTAL_BASE;
        final int lineNumber = type - base;
        return "[view type=" + type
                + ", orientation="
                + (base == TYPE_VERTICAL_BASE ? "VERTICAL" : "HORIZONTAL")
                + ", lines=" + lineNumber + ']';
    }

    /**
     * Set orientation and lines of page.
     * <p>This method will add a value, denoted by lineNumber, to the base value to form a
     *     real page type in order to avoid using the same value with orientation type.</p>
     *
     * @see #getType(int, int) When you use method to get type
     *
     *
     * @param orientation orientation of page
     * @param lineNumber the number of lines of page
     */
    public void setType(int orientation, int lineNumber) {
        // To avoid conflict, we should dispatch the exception in order to check
        //     the code one by one.
        if (LinearLayout.HORIZONTAL == orientation) {
            // setType throws instead of returning TYPE_IDLE, so it never stores a type outside the
            // two ranges.
            mType = TYPE_HORIZONTAL_BASE + lineNumber;
        } else if (LinearLayout.VERTICAL == orientation) {
            mType = TYPE_VERTICAL_BASE + lineNumber;
        } else {
            throw new IllegalArgumentException("Unknown orientation type, " +
                    "might cause conflict in the ViewPagerRecycledPool and " +
                    "make a failure of caching.");
        }
    }

    /**
     * Returns PageLinearLayout's <code>mType</code>
     *
     * @return The page's type
     */
    public int getType() {
        return mType;
    }

    /**
     * <p>Override {@link View#hashCode()}</p>
     *
     * @see View#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash depends on mType, so a page must not be retyped with setType while it sits in a
        // hash-based collection.
        return (super.hashCode() * mType);
    }

    /**
     * <p>Override {@link View#equals(Object)}</p>
     *
     * @see View#equals(Object)
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Equal only when both hashes and types match. The hash is compared first, so any non-null
        // object can be passed.
        return (object.hashCode() == hashCode() && object instanceof PageLinearLayout &&
                ((PageLinearLayout) object).getType() == getType());
    }

    /**
     * Return a item by specified position
     *
     * @return Return
     */
    public E getCacheItem(int position) {
        // Indexes the cache list in insertion order; a position outside it throws
        // IndexOutOfBoundsException.
        return mCacheItems.get(position);
    }

    /**
     * Add a item to the end of the list
     *
     * @param item Item need to be added
     */
    public void addCacheItem(E item) {
        mCacheItems.add(item);
    }

    /**
     * Returns <code>true</code> if the list is empty
     *
     * return Is the list empty
     */
    public boolean isCacheItemEmpty() {
        // mCacheItems is a public field and may be replaced with null; only this method treats
        // null as empty.
        return (mCacheItems == null || mCacheItems.isEmpty());
    }

    /**
     * Clear all items in list
     */
    public void clearItems() {
        mCacheItems.clear();
    }
}
