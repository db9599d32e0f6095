/*
 * Shows a list of apps as a paged strip: the data list is cut into pages of mItemCount items, and
 * the adapter builds or reuses one PageLinearLayout per page. mType picks the item kind: type 2
 * stacks AppGroupItemView items vertically, and other types lay AppHorizontalItemView items side
 * by side. mViews maps each data index to the item view now showing it; instantiateItem fills it,
 * and destroyItem drops a page's entries before handing the page to the shared
 * ViewPagerRecycledPool. setDataList replaces the data and relays out the pager, and the refresh
 * methods then touch only views still mapped in mViews.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.StoreUtils;

import com.mitara.common.model.AppInfo;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.toolbox.DeviceType;
import com.mitara.common.ui.utils.ViewPagerRecycledPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppGroupView extends BaseAppGroupView{
    /**
     * Copy-on-write list, so the loops in the refresh and hash methods iterate over a snapshot
     * even if setDataList clears and refills it meanwhile.
     */
    public List<AppInfo> mDataLists = new CopyOnWriteArrayList<AppInfo>();
    public AppGroupAdapter mAppGroupAdapter;
    /**
     * Keyed by data index, not page position, and holds only items of pages currently added to the
     * pager, because destroyItem removes a page's entries.
     */
    public SparseArray<View> mViews = new SparseArray<>();

    public AppGroupView(Context context, int type) {
        super(context, type);
        init();
    }

    public AppGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Drops only the index-to-view map; the views stay in their pages, and refresh calls find
     * nothing until instantiateItem maps items again.
     */
    public void destroyView() {
        if(null!=mViews&&mViews.size()>0){
            mViews.clear();
        }
    }

    /**
     * Runs from both constructors, so the adapter exists before any data arrives; its getCount
     * reads mGroupColumn, which resetItemCountAndGroupColumn sets.
     */
    public void init() {
        mAppGroupAdapter = new AppGroupAdapter();
        setAdapter(mAppGroupAdapter);
    }

    public List<AppInfo> getDataList() {
        return mDataLists;
    }

    /**
     * Sum of the element hash codes, so the same apps in any order give the same value; -1 marks
     * an empty list, and the int sum wraps silently on overflow.
     */
    @Override
    public int getViewHashCode() {
        if (mDataLists.isEmpty()) {
            return -1;
        }
        int viewHashCode = 0;
        for (AppInfo appInfo : mDataLists) {
            viewHashCode += appInfo.hashCode();
        }
        return viewHashCode;
    }

    /**
     * A null or empty list is ignored, so the old data and views stay on screen.
     */
    public void setDataList(List<AppInfo> dataList) {
        if (null == dataList || dataList.isEmpty())
            return;
        if (mDataLists.size() > 0) {
            mDataLists.clear();
        }
        // Copies the entries, so later changes to the caller's list are not seen here.
        mDataLists.addAll(dataList);
        resetViewPagerLayout();
    }

    @Override
    public void refreshWholeGroupView() {
        if (mDataLists != null && mDataLists.size() > 0) {
            // SparseArray.size() counts mapped entries, not the highest key, so every data index
            // is looked up and get(i) can return null here. The cast must match what
            // instantiateRealItem created for this mType.
            for (int i = 0; i < mDataLists.size(); i++) {
                if (mType != 2) {
                    AppHorizontalItemView view = (AppHorizontalItemView) mViews.get(i);
                    if (view != null) {
                        view.bindData(mDataLists.get(i));
                        view.updateAppStatus(mDataLists.get(i));
                    }
                } else {
                    AppGroupItemView  view = (AppGroupItemView)mViews.get(i);
                    if (view != null) {
                        view.bindData(mDataLists.get(i));
                        view.updateAppStatus(mDataLists.get(i));
                    }
                }
            }
        }
    }

    /**
     * Updates only download status around the current page. The window starts one page back for
     * types other than 1 (offset = mItemCount) or one item back for type 1, and spans mItemCount +
     * offset indices. Example: type 2, 3 per page, current page 2 gives start 3 and indices 3 to
     * 8; type 1, 4 per page, page 2 gives indices 7 to 11.
     */
    public void refreshGroupView() {
        if (mDataLists == null || mDataLists.size() <= 0 || mViewPager == null) {
            return;
        }
        int offset = 1;
        if(mType!=1){
            offset = mItemCount;
        }
        int start = (mViewPager.getCurrentItem() * mItemCount - offset);
        // Clamped at 0 on page 0; the loop end is taken from the clamped start, so there it also
        // covers offset items of the next page, e.g. type 2 with 3 per page checks 0 to 5.
        start=Math.max(0, start);
        for (int i = start; i < start + mItemCount + offset; i++) {
            // A short last page leaves indices past the data, which are skipped.
            if (i >= mDataLists.size()) {
                continue;
            }
            if (mType == 2) {
                AppGroupItemView view = (AppGroupItemView) mViews.get(i);
                if (view != null) {
                    view.updateAppStatus(mDataLists.get(i));
                }
            } else {
                AppHorizontalItemView view = (AppHorizontalItemView) mViews.get(i);
                if (view != null) {
                    view.updateAppStatus(mDataLists.get(i));
                }
            }
        }
    }

    /**
     * Reports an impression for each app on the given page, indices currentPage * mItemCount up to
     * the data end, e.g. page 1 with 4 per page reports 4 to 7. It does not check mViews, and each
     * call reports again.
     */
    @Override
    public void submitWhenAppVisible(int currentPage) {
        if (mDataLists == null || mDataLists.size() <= 0 || mViewPager == null) {
            return;
        }
        int start = (currentPage * mItemCount);
        for (int i = start; i < start + mItemCount; i++) {
            if (i >= mDataLists.size()) {
                continue;
            }
            AdsReportManager.getInstance().reportAppImpression(mDataLists.get(i));
        }
    }

    @Override
    public void resetItemCountAndGroupColumn() {
        // Integer division drops the remainder. For type 2 with 10 apps, there are 3 pages of 3
        // items, and 1 or 2 apps get a page each. For other types with 10 apps, there are 2 pages
        // of 4, and items 8 and 9 get no page.
        if (mType == 2) {
            // For type 2 the column count is the page count: data size clamped to 1..3, so an
            // empty list still gives 1 and the division below never divides by zero.
            mGroupColumn = Math.max(1, Math.min(3, mDataLists.size()));
            mItemCount = mDataLists.size() / mGroupColumn;
            // -1 means no cap; a cap shrinks pages without adding any, e.g. 10 apps in 3 columns
            // with cap 2 shows 6 apps.
            if (mMaxItemInOnePage != -1) {
                if (mItemCount > mMaxItemInOnePage) {
                    mItemCount = mMaxItemInOnePage;
                }
            }
        } else {
            mItemCount = 4;
            // Fewer than 4 apps gives 0 pages, so getCount returns 0.
            mGroupColumn = mDataLists.size() / mItemCount;
        }
        // The first argument matches instantiateItem's viewType: 1 for type 2, 0 otherwise.
        updateViewPagerLayout((mType == 2) ? 1 : 0, mItemCount);
    }

    public class AppGroupAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PageLinearLayout pageLinearLayout = (PageLinearLayout) object;
            container.removeView((View) object);
            // The page's views may go to another position or group, so no data index maps to them.
            for (int i = 0; i < pageLinearLayout.getChildCount(); i++) {
                int key = mViews.indexOfValue(pageLinearLayout.getChildAt(i));
                if (key >= 0) {
                    mViews.removeAt(key);
                }
            }
            // Pooled under the page's type, built from orientation and item count, so
            // instantiateItem reuses only pages of the same shape; children and cache items are
            // kept for that reuse.
            ViewPagerRecycledPool.getInstance().addLast(pageLinearLayout.getType(), pageLinearLayout);
        }

        @Override
        public int getCount() {
            return mGroupColumn;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        /**
         * Fraction of the pager width per page; values below 1 let the next page peek in. Type 1
         * picks by density and device, other types by density only.
         */
        @Override
        public float getPageWidth(int position) {
            if(mType != 1){
                if(StoreUtils.isDefaultDensity()){
                    return 0.94f;
                }
                return 0.93f;
            }
            if(StoreUtils.isDefaultDensity()){
                if(DeviceType.is(DeviceType.DELTA)) {
                    return 0.93f;
                }else{
                    return 0.85f;
                }
            }else{
                if(DeviceType.is(DeviceType.DELTA)) {
                    return 0.85f;
                }else{
                    return 0.95f;
                }
            }
        }
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // viewType doubles as the LinearLayout orientation: 1 (vertical) for type 2, 0
            // (horizontal) otherwise.
            int viewType = (mType == 2) ? 1 : 0;
            int type = PageLinearLayout.getType(viewType, mItemCount);
            PageLinearLayout pageLinearLayout;
            if (ViewPagerRecycledPool.getInstance().isEmpty(type)) {
                pageLinearLayout = new PageLinearLayout(container.getContext());
                pageLinearLayout.setGravity(Gravity.LEFT);
                pageLinearLayout.setOrientation(viewType);
                pageLinearLayout.setType(viewType, mItemCount);
                for (int i = 0; i < mItemCount; i++) {
                    // Data index of slot i, e.g. position 2 with 4 per page gives 8 to 11; slots
                    // past the data are left out, so the last page may hold fewer children.
                    instantiateRealItem(pageLinearLayout, i  + position  * mItemCount, position);
                }
            } else {
                pageLinearLayout = (PageLinearLayout) ViewPagerRecycledPool.getInstance().removeFirst(type);
                // A pooled page whose first cache item is a View has kept its item views and is
                // rebound; otherwise it is emptied and rebuilt slot by slot.
                boolean hasCacheView = (pageLinearLayout.getCacheItem(0) instanceof View);
                if (!hasCacheView) {
                    pageLinearLayout.clearItems();
                    pageLinearLayout.removeAllViews();
                }
                for (int i = 0; i < mItemCount; i++) {
                    int dataIndex = i  + position  * mItemCount;
                    if (hasCacheView) {
                        View view = (View) pageLinearLayout.getCacheItem(i);
                        // The kept view is registered under this position's index, replacing the
                        // mapping that destroyItem removed.
                        mViews.put(dataIndex, view);
                        if (view instanceof AppGroupItemView) {
                            bindAppGroupItemView((AppGroupItemView) view, dataIndex, position);
                        } else if (view instanceof AppHorizontalItemView) {
                            bindAppHorizontalItemView((AppHorizontalItemView) view, dataIndex);
                        }
                    } else {
                        instantiateRealItem(pageLinearLayout, dataIndex, position);
                    }
                }
            }
            // Edge padding is set for the first and last position, and cleared on a recycled page
            // that holds another position.
            if (mType == 1) {
                // With 3 pages, page 0 gets the left margin, page 2 the right one and page 1 none;
                // a single page gets only the left margin, since the right one requires position
                // != 0.
                int left = (position == 0) ? VIEW_PAGER_ITEM_MARGIN : 0;
                int right = (position != 0 && position == mGroupColumn - 1) ? VIEW_PAGER_ITEM_MARGIN : 0;
                pageLinearLayout.setPadding(left, 0, right, 0);
            }
            container.addView(pageLinearLayout);
            return pageLinearLayout;
        }

        /**
         * Builds one item view for a data index, binds it, and records it both in the page's
         * cache, for reuse after recycling, and in mViews. Weight 1 with zero size along the
         * page's orientation splits the page evenly: height for vertical type 2, width otherwise.
         */
        private void instantiateRealItem(PageLinearLayout linearLayout, int index, int position) {
            if (index >= mDataLists.size()) {
                return;
            }
            RelativeLayout view;
            LinearLayout.LayoutParams params;
            if (mType == 2) {
                view = new AppGroupItemView(linearLayout.getContext());
                bindAppGroupItemView((AppGroupItemView)view, index, position);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

            } else {
                view = new AppHorizontalItemView(linearLayout.getContext());
                bindAppHorizontalItemView((AppHorizontalItemView)view, index);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            params.weight = 1;
            linearLayout.addCacheItem(view);
            linearLayout.addView(view, params);
            mViews.put(index, view);
        }

        private void bindAppGroupItemView(AppGroupItemView v, int index, int position) {
            v.setOnClickListener(mOnBtnClickListener, mOnItemClickListener);
            v.updateItemView(mDataLists.get(index));
            // The last slot of a page, index (position + 1) * mItemCount - 1, hides its divider,
            // e.g. index 5 on page 1 with 3 per page; other slots are not set back here, so a
            // recycled view keeps its earlier line state.
            if(index == ((position + 1) * mItemCount) - 1){
                v.showLine(false);
            }
            if(position == mGroupColumn - 1){
                //if it's the last page, update layout
                v.updateAppStatusViewLayout();
            }
        }

        private void bindAppHorizontalItemView(AppHorizontalItemView v, int index) {
            v.setOnClickListener(mOnBtnClickListener, mOnItemClickListener);
            v.updateItemView(mDataLists.get(index));
        }
    }
}
