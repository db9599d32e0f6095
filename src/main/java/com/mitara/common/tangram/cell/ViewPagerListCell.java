/*
 * Shows child cells as pages of a ViewPager, grouping several cells per page inside a
 * PageLinearLayout. PagerWrapperAdapter shares this cell's own cells list and takes the
 * GroupBasicAdapter and RecycledViewPool from serviceManager, so initAdapter has to find a
 * serviceManager before setData or getPagerAdapter can yield an adapter. instantiateItem builds a
 * page or reuses one, creating child holders through the shared adapter. destroyItem detaches a
 * page and parks it in ViewPagerRecycledPool under its type, and a later instantiateItem takes it
 * back and rebinds its cached holders when their view types still match.
 */
package com.mitara.common.tangram.cell;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.tangram.style.PageStyle;
import app.util.StoreUtils;

import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.toolbox.DeviceType;
import com.mitara.common.ui.utils.ViewPagerRecycledPool;
import com.mitara.common.ui.widget.PageLinearLayout;
import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerListCell extends BaseCell {

    public List<BaseCell> cells = new ArrayList<>();
    /**
     * Applied in the adapter constructor to the pool entry for the first cell's view type.
     */
    private final static int MAX_RECYCLED_COUNT = 20;
    public PageStyle pageConfig = new PageStyle();

    public PagerWrapperAdapter pagerAdapter;

    static {
        BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.view_pager_item_margin);
    }

    public ViewPagerListCell() {
        new ArrayList<>();
    }

    public PagerWrapperAdapter getPagerAdapter(){
        if(pagerAdapter == null) {
            initAdapter();
        }
        return pagerAdapter;
    }

    public final void initAdapter(){
        // Does nothing when an adapter already exists or when there is no serviceManager, in which
        // case pagerAdapter stays null.
        if(pagerAdapter == null && serviceManager != null) {
            GroupBasicAdapter adapter = serviceManager.getService(GroupBasicAdapter.class);
            RecyclerView.RecycledViewPool recycledPool = serviceManager.getService(RecyclerView.RecycledViewPool.class);
            // The adapter is given this cell's list object itself, which is why setData refills it
            // with clear and addAll instead of reassigning it.
            pagerAdapter = new PagerWrapperAdapter(adapter, recycledPool, cells, pageConfig);
        }
    }

    public void setData(List<BaseCell> cells){
        initAdapter();
        this.cells.clear();
        this.cells.addAll(cells);
        pagerAdapter.notifyDataSetChanged();
    }

    public void attachToGroup(ViewGroup parent){
    }

    public static class PagerWrapperAdapter extends RecyclablePagerAdapter<BinderViewHolder> {

        public GroupBasicAdapter adapter;
        public RecyclerView.RecycledViewPool recycledPool;
        public List<BaseCell> cells;
        public PageStyle pageConfig;

        public PagerWrapperAdapter(GroupBasicAdapter adapter, RecyclerView.RecycledViewPool pool, List<BaseCell> cells, PageStyle pageConfig){
            super(adapter, pool);
            this.adapter = adapter;
            this.recycledPool = pool;
            this.pageConfig = pageConfig;
            this.cells = cells;
            if(this.cells != null && this.cells.size() > 0) {
                // Only the first cell's view type gets the raised cap. When the adapter is built
                // from setData on a fresh cell, the list is still empty at this point, so no cap
                // is set.
                this.recycledPool.setMaxRecycledViews(getItemViewType(0), MAX_RECYCLED_COUNT);
            }
        }

        @Override
        public float getPageWidth(int position) {
            final float pageWidthRatio;

            // Horizontal pages at default density take 0.93 of the pager width on DELTA devices
            // and 0.85 elsewhere, vertical pages at default density take 0.94, and any other case
            // uses the configured pageWidthRatio; with 0.85 the last 15% of the width shows the
            // start of the next page.
            if ((pageConfig.orientation == LinearLayout.HORIZONTAL) && StoreUtils.isDefaultDensity()) {
                if(DeviceType.is(DeviceType.DELTA)) {
                    pageWidthRatio = 0.93f;
                }else {
                    pageWidthRatio = 0.85f;
                }
            } else if ((pageConfig.orientation == LinearLayout.VERTICAL) && StoreUtils.isDefaultDensity()) {
                pageWidthRatio = 0.94f;
            } else {
                pageWidthRatio = pageConfig.pageWidthRatio;
            }
            return pageWidthRatio;
        }

        @Override
        public int getCount() {
            // The page count is taken directly from pageConfig.column.
            return pageConfig.column;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are matched by the layout view itself, because instantiateItem adds and
            // returns the same object.
            return view == obj;
        }

        @Override
        public void onBindViewHolder(BinderViewHolder holder, int position) {
            holder.bind(cells.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemType(cells.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageLinearLayout itemViewLayout = null;
            int sum = cells.size();
            // row is the number of cells per page: 9 cells with column 3 give row 3, so page p
            // shows cells 3p to 3p+2; 10 cells with column 3 also give row 3.
            int row = sum / pageConfig.column;
            // The type key combines orientation and row count, so only layouts of the same shape
            // are taken from the pool.
            int type = PageLinearLayout.getType(pageConfig.orientation, row);
            if (ViewPagerRecycledPool.getInstance().isEmpty(type)) {
                itemViewLayout = new PageLinearLayout(container.getContext());
                itemViewLayout.setGravity(Gravity.LEFT);
                itemViewLayout.setOrientation(pageConfig.orientation);
                // Recording the shape here lets destroyItem file the layout under the same key
                // that was looked up.
                itemViewLayout.setType(pageConfig.orientation, row);
                for (int i = 0; i < row; ++i) {
                    initChild(itemViewLayout, row * position + i);
                }
            } else {
                itemViewLayout = (PageLinearLayout) ViewPagerRecycledPool.getInstance().removeFirst(type);
                boolean isViewAppear = false;
                // A recycled layout whose cached items are holders of the needed view types is
                // rebound in place. Any other layout is emptied and refilled with new children.
                if (!itemViewLayout.isCacheItemEmpty()) {
                    isViewAppear = true;
                    for (int i = 0; i < row && isViewAppear; ++i) {
                        Object item = itemViewLayout.getCacheItem(i);
                        isViewAppear = item instanceof BinderViewHolder
                                && ((BinderViewHolder) item).getItemViewType() == getItemViewType(row * position + i);
                    }
                }
                if (isViewAppear == false) {
                    // Both the cached holders and the child views are dropped, so initChild starts
                    // from an empty layout and cache indices line up with child positions again.
                    itemViewLayout.clearItems();
                    itemViewLayout.removeAllViews();
                }
                for (int i = 0; i < row; ++i) {
                    final int dataSourceIndex = row * position + i;
                    if (isViewAppear) {
                        BinderViewHolder holder = (BinderViewHolder) itemViewLayout.getCacheItem(i);
                        // Binding gives a styled cell's view VirtualLayoutManager params; the page's are put back.
                        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                        onBindViewHolder(holder, dataSourceIndex);
                        holder.itemView.setLayoutParams(params);
                    } else {
                        initChild(itemViewLayout, dataSourceIndex);
                    }
                }
            }

            // The layout that is added is also the returned object, which isViewFromObject relies
            // on.
            container.addView(itemViewLayout);
            return itemViewLayout;
        }

        public void initChild(PageLinearLayout itemViewLayout,int index){
            int innerType = getItemViewType(index);
            // The holder is created with the page layout as parent, bound, and cached at the next
            // index so a recycled page can find it by its position in the row.
            BinderViewHolder holder = (BinderViewHolder)adapter.createViewHolder(itemViewLayout, innerType);
            onBindViewHolder(holder, index);
            itemViewLayout.addCacheItem(holder);
            LinearLayout.LayoutParams childLayoutParams;
            // Children split the page equally: weight 1 with zero size along the orientation, so
            // with row 3 each child gets a third of the height when vertical or of the width when
            // horizontal.
            if (pageConfig.orientation == LinearLayout.VERTICAL) {
                childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            } else {
                childLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            childLayoutParams.weight = 1f;
            itemViewLayout.addView(holder.itemView, childLayoutParams);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A lone holder is only unbound, while a page layout is detached and pooled by type
            // with its cached holders kept for reuse.
            if(object instanceof BinderViewHolder) {
                ((BinderViewHolder)object).unbind();

            }else if(object instanceof PageLinearLayout){
                PageLinearLayout layout = (PageLinearLayout)object;
                container.removeView((View) object);
                ViewPagerRecycledPool.getInstance().addLast(layout.getType(), layout);
            }
            // Base-class handling then runs for every object, whichever branch was taken.
            super.destroyItem(container, position, object);
        }

        public List<BaseCell> getPageCells(int position) {
            // An empty list yields null rather than an empty sublist.
            if (cells.size() == 0) return null;

            // Horizontal slices shift by one: with 9 cells and column 3, count is 3 and page 0
            // gets cells 0 to 3, page 1 gets 4 to 6, and the last page gets 7 to 8; vertical
            // slices are plain runs of count cells.
            final int count = cells.size() / pageConfig.column;
            int startIndex = position * count;
            int endIndex = startIndex + count;
            if (pageConfig.orientation == LinearLayout.HORIZONTAL) {
                if(isFirstPage(position)) {
                    if(!isLastPage(position)) endIndex++;
                }else {
                    if(isLastPage(position)) endIndex--;
                    startIndex++;
                    endIndex++;
                }
            }
            // The result is a view onto cells, so it should not be kept across setData, which
            // changes that list structurally.
            return cells.subList(startIndex, endIndex);
        }

        public final boolean isFirstPage(int position){
            return position == 0;
        }

        public final boolean isLastPage(int position){
            return position == pageConfig.column - 1;
        }

    }

}
