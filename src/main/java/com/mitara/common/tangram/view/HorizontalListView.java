/*
 * Shows a horizontally scrolling row for a HorizontalCell: a bouncy scroll view wraps a
 * RecyclerView, and an optional header above it holds the anchor cell's view. cellInited stores
 * the cell. postBindView gives the list the cell's adapter and view pool, sizes the row, restores
 * the saved offset and rebuilds the header. postUnBindView saves the offset, returns the header
 * holders to the shared RecycledViewPool and drops the cell.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mitara.common.R;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.tangram.cell.HorizontalCell;
import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HorizontalListView extends RelativeLayout implements ITangramViewLifeCycle {

    public BouncyScrollListView bouncyScrollView;
    public RelativeLayout headLayout;
    public RecyclerView recyclerView;
    public HorizontalCell cell;
    public View boundView;
    /**
     * Holders borrowed from the pool for the header; recycleHolders returns each one and empties
     * the list.
     */
    public List<BinderViewHolder> holders = new ArrayList<>();


    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollView();
    }

    /**
     * Stores the scroll view's horizontal offset in cell.spacingStart. The scroll view does the
     * scrolling; the list inside it lays out all of its items and never scrolls itself. Needs a
     * non-null cell.
     */
    public final void saveScrollPosition() {
        cell.spacingStart = bouncyScrollView.getScrollX();
    }

    /**
     * Scrolls the scroll view back to the saved offset; a cell never saved starts at 0.
     */
    public final void restoreScrollPosition() {
        bouncyScrollView.scrollTo(cell.spacingStart, 0);
    }

    /**
     * Runs once from the constructor. Clipping is turned off so content in the padding area stays
     * visible.
     */
    public final void initScrollView() {
        bouncyScrollView = new BouncyScrollListView(getContext());
        bouncyScrollView.setClipToPadding(false);
        bouncyScrollView.setClipChildren(false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        addView(bouncyScrollView, layoutParams);
        recyclerView = bouncyScrollView.getListView();
        recyclerView.setClipChildren(false);
        recyclerView.setFocusable(false);
    }

    /**
     * The BELOW rule goes on the scroll view's existing params, and the addView that follows
     * requests the layout that applies it, so the list moves under the header.
     */
    public final void ensureHeadView() {
        if (headLayout == null) {
            headLayout = new RelativeLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams
                    .WRAP_CONTENT);
            headLayout.setId(R.id.tangram_horizontal_head);
            LayoutParams listParams = (LayoutParams) bouncyScrollView.getLayoutParams();
            listParams.addRule(RelativeLayout.BELOW, R.id.tangram_horizontal_head);
            addView(headLayout, layoutParams);
        }
    }

    @Override
    public void cellInited(@NonNull BaseCell cell) {
        // Throws ClassCastException for any other cell type. postBindView reads this field, not
        // its own argument.
        this.cell = (HorizontalCell) cell;
    }

    public final void addCellView(BaseCell cell) {
        if (cell != null) {
            boundView = obtainItemView(cell);
            if (boundView != null) {
                ensureHeadView();
                headLayout.addView(boundView);
            }
        }
    }

    /**
     * Reuses a pooled holder of the item's view type or creates one, then binds it and records it
     * in holders so it can be returned later. Throws NullPointerException when the item has no
     * serviceManager.
     */
    @Nullable
    public final View obtainItemView(BaseCell item) {
        Objects.requireNonNull(item.serviceManager, "serviceManager must not be null");
        GroupBasicAdapter adapter = item.serviceManager.getService(GroupBasicAdapter.class);
        RecyclerView.RecycledViewPool pool = item.serviceManager.getService(RecyclerView.RecycledViewPool.class);
        int type = adapter.getItemType(item);
        BinderViewHolder holder = (BinderViewHolder) pool.getRecycledView(type);
        if (holder == null) {
            holder = (BinderViewHolder) adapter.createViewHolder(this, type);
        }
        holder.bind(item);
        holders.add(holder);
        return holder.itemView;
    }

    /**
     * Each holder is detached from the header before it goes back to the pool, so the next user of
     * that holder gets an itemView with no parent. A bound cell is needed whenever holders is not
     * empty.
     */
    public final void recycleHolders() {
        if (!holders.isEmpty()) {
            Objects.requireNonNull(cell.serviceManager, "serviceManager must not be null");
            RecyclerView.RecycledViewPool pool = cell.serviceManager.getService(RecyclerView.RecycledViewPool.class);
            final int size = holders.size();
            for (int i = 0; i < size; i++) {
                BinderViewHolder holder = holders.get(i);
                holder.unbind();
                headLayout.removeView(holder.itemView);
                pool.putRecycledView(holder);
            }
            holders.clear();
        }
    }

    @Override
    public void postBindView(@NonNull BaseCell cell) {
        recyclerView.setRecycledViewPool(this.cell.getRecycledViewPool());
        recyclerView.setAdapter(this.cell.adapt);
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // impressions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        bouncyScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //不处理反向滚动，所以直接return
                if (oldScrollX < 0 || scrollX < oldScrollX) {
                    return;
                }
                int count = getRecyclerView(HorizontalListView.this).getChildCount();
                // Child 0 is skipped, and the child index i is used as the position in cell.cells.
                for (int i = 1; i < count; i++) {
                    View childView = getRecyclerView(HorizontalListView.this).getChildAt(i);
                    if (childView == null) {
                        continue;
                    }
                    // left is the scroll offset at which the child's left edge meets the screen's
                    // right edge. With screenWidth 1080 and a child at 1200, left is 120, so a
                    // step from 100 to 130 reports that child and stops.
                    int left = childView.getLeft() - screenWidth;
                    if (childView.getLeft() >= screenWidth && childView.getLeft() >= scrollX) {
                        if ((left >= oldScrollX) && (left <= scrollX)) {
                            BaseCell scrollItemCell = getCell(HorizontalListView.this).cells.get(i);
                            AdsReportManager.getInstance().reportCellImpression(scrollItemCell);
                            return;
                        }
                    }
                }
            }
        });
        }

        // These are this view's own params, set before bind. padding[0] gives the left padding and
        // padding[1] the right.
        ViewGroup.LayoutParams scrollViewLayoutParams = getLayoutParams();
        scrollViewLayoutParams.height = this.cell.helper.height;
        bouncyScrollView.setPadding(this.cell.helper.padding[0], 0, this.cell.helper.padding[1], 0);
        requestLayout();
        restoreScrollPosition();
        // Old header holders are returned before the anchor cell borrows new ones, so rebinding
        // does not pile up header children.
        recycleHolders();
        addCellView(this.cell.anchorCell);
    }

    @Override
    public void postUnBindView(@NonNull BaseCell cell) {
        // The guard makes a repeated unbind do nothing. The cell is cleared last because saving
        // the offset and recycling the holders both read it.
        if (this.cell != null && recyclerView != null) {
            saveScrollPosition();
            recycleHolders();
            recyclerView.setAdapter(null);
            boundView = null;
            this.cell = null;
        }

    }

    public static HorizontalCell getCell(@NonNull HorizontalListView listView) {
        return listView.cell;
    }

    public static RecyclerView getRecyclerView(@NonNull HorizontalListView listView) {
        return listView.recyclerView;
    }
}
