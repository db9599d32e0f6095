/*
 * A base container for a titled group of app items shown in a BaseViewPager. init inflates the
 * container layout, blocks focus on its children and adds a page-change listener; the title and
 * the "more" button come from ViewStubs that are inflated on first access.
 * resetItemCountAndGroupColumn, refreshWholeGroupView, getViewHashCode and submitWhenAppVisible do
 * nothing here, and a subclass can override them. resetViewPagerLayout restores the page index
 * saved in ViewPagerIndexPool, keyed by the context string and getViewHashCode. The listener
 * writes each page change back to that pool and, once scrolling goes idle on a new page, calls the
 * submit and refresh hooks.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.ui.utils.ViewPagerIndexPool;
import com.tmall.wireless.tangram.structure.BaseCell;

public class BaseAppGroupView extends RelativeLayout {
    /**
     * The type constants are only stored through setType; nothing shown here reads them.
     */
    public static final int TYPE_HORIZONTAL = 1;
    public static final int TYPE_VERTICAL = 2;
    /**
     * Read once when the class loads, so BaseApplication.getInstance() must be ready before this class is
     * first used.
     */
    public static final int VIEW_PAGER_ITEM_MARGIN = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.view_pager_item_margin);
    public static final int APP_GROUP_COLUMN = 3;

    public static final int HORIZONTAL_COUNT_IN_EACH_PAGE = 4;
    public static final int DEFAULT_MAX_ITEM_IN_ONE_PAGE = 3;

    public BaseViewPager mViewPager;
    public TextView mGroupTitle;
    public Button mMoreView;
    public View.OnClickListener mOnBtnClickListener = null;
    public View.OnClickListener mOnItemClickListener = null;
    public int mItemCount = 0;
    public String mGroupTitleStr;
    public int mGroupColumn = APP_GROUP_COLUMN;
    public PagerAdapter mAdapter;
    public int mType = TYPE_VERTICAL;
    public int mMaxItemInOnePage = DEFAULT_MAX_ITEM_IN_ONE_PAGE;
    public int mPageIndex;
    /**
     * Set when a different page is selected and cleared when scrolling goes idle. This makes the
     * submit and refresh hooks run once per settled page change, not on every scroll event.
     */
    public boolean mPageChanged;
    /**
     * When this is null, getContextAddressString falls back to the Context's toString on every
     * call and never stores the result.
     */
    public String mContextAddressString;

    public BaseAppGroupView(Context context, int titleResId) {
        super(context);
        init();
        // This relies on the inflated layout containing the title stub, because getGroupTitle
        // returns null when the stub is absent.
        getGroupTitle().setText(titleResId);
    }

    public BaseAppGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private String getContextAddressString() {
        if (mContextAddressString == null && getContext() != null) {
            return getContext().toString();
        }
        return mContextAddressString;
    }

    private TextView getGroupTitle() {
        if (mGroupTitle == null) {
            // Inflating a ViewStub replaces it in the hierarchy, so a second lookup by the stub id
            // would find nothing. Caching the inflated view in the field is what keeps later calls
            // working.
            ViewStub groupNameStub = (ViewStub) findViewById(R.id.app_group_name_stub);
            if (groupNameStub != null) {
                mGroupTitle = (TextView) groupNameStub.inflate();
            }
        }
        return mGroupTitle;
    }

    private Button getMoreView() {
        if (mMoreView == null) {
            ViewStub moreStub = (ViewStub) findViewById(R.id.app_group_more_stub);
            if (moreStub != null) {
                mMoreView = (Button) moreStub.inflate();
            }
        }
        return mMoreView;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.app_group_view_container, this);

        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

        mViewPager = (BaseViewPager) findViewById(R.id.app_group_body);
        // The listener field is declared further down, but instance initializers run before the
        // constructor body, so it is already non-null here.
        mViewPager.addOnPageChangeListener(mSimpleOnPageChangeListener);
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(mAdapter);
    }

    public void setContextAddressString(String addressString) {
        mContextAddressString = addressString;
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setOnClickListener(BaseCell cell, String groupId, int extra) {
        // mMoreView is passed as it stands, and it is null until getMoreView has inflated it, for
        // example through setGroupId.
        cell.setOnClickListener(mMoreView, extra);
    }

    public void setGroupId(String groupId) {
        // When no view type is given, the default of 10 is stored.
        setGroupId(groupId, 10);
    }

    public void setGroupId(String groupId, int viewType) {
        // The first call inflates the button. The plain tag holds the group id, and keyed tags
        // hold the view type and the title.
        getMoreView().setTag(groupId);
        getMoreView().setTag(R.id.app_group_more_view_type, viewType);
        if (mGroupTitleStr != null) {
            mMoreView.setTag(R.id.app_group_name, mGroupTitleStr);
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setMaxItemInOnePage(int max) {
        mMaxItemInOnePage = max;
    }

    public void setGroupLineVisible(int visibility) {
        findViewById(R.id.group_line).setVisibility(visibility);
    }

    public void setOnClickListener(View.OnClickListener onGroupBtnClickListener, View.OnClickListener onGroupCellClickListener) {
        mOnBtnClickListener = onGroupBtnClickListener;
        mOnItemClickListener = onGroupCellClickListener;
        // The listener reaches the button only if it is already inflated. A button inflated later
        // does not get it from this method.
        if (mOnBtnClickListener != null && mMoreView != null) {
            mMoreView.setOnClickListener(mOnBtnClickListener);
        }
    }

    public void setGroupColumn(int groupColumn) {
        mGroupColumn = groupColumn;
    }

    public void setGroupTitle(String title) {
        mGroupTitleStr = title;
        getGroupTitle().setText(mGroupTitleStr);
        // This keeps the title tag in step when the button was inflated before the title was set;
        // setGroupId covers the opposite order.
        if (mMoreView != null) {
            mMoreView.setTag(R.id.app_group_name, mGroupTitleStr);
        }
    }

    public void resetViewPagerLayout() {
        // The order matters: the subclass first recalculates its counts, then the adapter is
        // notified so the page count matches, and only then is the saved page restored. setAdapter
        // must have been called first.
        resetItemCountAndGroupColumn();
        mAdapter.notifyDataSetChanged();

        // For example, with index 2 saved, the pager jumps to page 2, the submit hook gets 2, and
        // mPageIndex becomes 2 for later comparisons in onPageSelected.
        int currentPageIndex = ViewPagerIndexPool.getInstance().getCurrentPageIndex(getContextAddressString(), getViewHashCode());
        mViewPager.setCurrentItem(currentPageIndex);
        submitWhenAppVisible(currentPageIndex);

        mPageIndex = currentPageIndex;
    }

    /*
     * reset the item count of this viewpager and group column
     */
    public void resetItemCountAndGroupColumn() {

    }


    public void refreshWholeGroupView() {

    }

    /*
     * this is used to specify the unique hashcode for this viewpager
     */
    public int getViewHashCode() {
        // Returning 0 gives every instance that does not override this the same pool slot under a
        // given context string.
        return 0;
    }

    /*
     * from is which page is shown
     */
    public void submitWhenAppVisible(int from) {

    }

    /*
     * Tracks page changes and stores the current page index
     */
    public ViewPager.SimpleOnPageChangeListener mSimpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                LogUtils.debug("onPageScrollStateChanged state = " + state + ", mPageChanged = " + mPageChanged);
                if (mPageChanged) {
                    mPageChanged = false;
                    submitWhenAppVisible(mViewPager.getCurrentItem());
                    refreshWholeGroupView();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtils.debug("onPageScrolled position = " + position + ", positionOffset = " + positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.debug("onPageSelected position = " + position + ", mPageIndex = " + mPageIndex);
            // Selecting the page that is already current changes nothing, so no hook runs for it.
            if (mPageIndex != position) {
                mPageChanged = true;
                mPageIndex = position;
                // The index is saved under the context string and view hash so that
                // resetViewPagerLayout can restore it after a rebind.
                ViewPagerIndexPool.getInstance().updateIndexSparseArray(getContextAddressString(), getViewHashCode(), mPageIndex);
            }

        }
    };

    public void updateViewPagerLayout(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is skipped when there is no adapter or it has no pages.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mViewPager.measureHeight(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
