/*
 * Sets up a ViewPager for app rows: it keeps neighbouring pages alive, keeps focus away from the
 * pages' children, and measureHeight sets its height from row and column counts. Page events pass
 * through one internal listener, which forwards them to a single optional listener and raises the
 * off-screen page limit once dragging starts.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;

/**
 * ViewPager whose height is set from the app item height.
 *
 */
public class BaseViewPager extends ViewPager {
    /**
     * These heights are read once from the application's resources at class load, so
     * BaseApplication must exist first.
     */
    public static final int VERTICAL_APP_ITEM_HEIGHT =
            BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_list_height);
    public static final int VERTICAL_APP_ITEM_HEIGHT_BIG_FONT =
            BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_list_height_1X4);
    public static final int HORIZONTAL_APP_ITEM_HEIGHT =
            BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_group_view_horizontal_item_height);
    public static final int OFF_SCREEN_PAGE_LIMIT = 1;
    public OnPageChangeListener mOnPageChangeListener;

    public BaseViewPager(Context context) {
        this(context, null);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipChildren(false);
        // Children of the pages cannot take focus; the pager itself still can.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // The pager uses this internal listener for its own page events and forwards each one to
        // mOnPageChangeListener.
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // state 1: the user started dragging
                if (state == 1) {
                    setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT + 1);
                }
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Replaces rather than adds: only the last listener passed here receives events.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Needs layout params to be set already. One column gives the item height times row, using the
     * big-font height under a large font scale, so 3 rows of 200 px give 600. Any other column
     * count gives a single horizontal item height, whatever the value of row. Layout is requested
     * only when the height changes.
     */
    public void measureHeight(int column, int row) {
        ViewGroup.LayoutParams params = getLayoutParams();
        int height = HORIZONTAL_APP_ITEM_HEIGHT;
        if (1 == column) {
            height = (StoreUtils.isFontScaleLarge() ? VERTICAL_APP_ITEM_HEIGHT_BIG_FONT : VERTICAL_APP_ITEM_HEIGHT) * row;
        }
        if (params.height != height) {
            params.height = height;
            this.requestLayout();
        }
    }
}
