/*
 * Shows a background image over a 4-column grid of sub-items supplied by an AtmosphereMapCell.
 * cellInited stores the cell, which the later bind and unbind callbacks both read. postBindView
 * loads the background, attaches the cell's adapter and reports an ad impression for each
 * sub-cell. postUnBindView recycles the cell's holders and detaches the adapter.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.tangram.cell.AtmosphereMapCell;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

public class AtmosphereMapView extends RelativeLayout implements ITangramViewLifeCycle {

    public AtmosphereMapCell mapCell;
    public NetworkImageView backgroundView;
    public RecyclerView recyclerView;
    /**
     * Read once from application resources when the class loads; ItemSpacingDecoration applies it
     * as the left gap between grid items.
     */
    public static final int ITEM_MARGIN_LEFT =
            BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.atmosphere_recycle_item_margin_left);

    public AtmosphereMapView(Context context) {
        this(context, null);
    }

    public AtmosphereMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtmosphereMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.atmosphere_map_view, this);
        backgroundView = findViewById(R.id.atmosphere_bg);
        recyclerView = findViewById(R.id.app_container);
        // Turns off nested scrolling for this grid, so its scrolling is not passed to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The span count of 4 must match the modulus in ItemSpacingDecoration, or row-start items
        // would receive a left gap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        // Must run before postBindView and postUnBindView, both of which read mapCell.
        mapCell = (AtmosphereMapCell) baseCell;
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        ImageUtils.doLoadImageUrl(backgroundView, mapCell.helper.atmosphereBg);
        recyclerView.setAdapter(mapCell.adapt);
        for (BaseCell cell : mapCell.cells) {
            // Runs on every bind, so a view that is bound again reports impressions again.
            AdsReportManager.getInstance().reportCellExtrasImpression(cell);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        mapCell.recycleHolders();
        recyclerView.setAdapter(null);
    }

    public static int getItemMarginLeft() {
        return ITEM_MARGIN_LEFT;
    }

    /**
     * Sets only the left offset; the top, right and bottom offsets stay at zero.
     */
    public static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Items that start a row of the 4-column grid have no left offset. Other items get
            // ITEM_MARGIN_LEFT. NO_POSITION (-1) also gets the offset.
            outRect.left = itemPosition % 4 != 0 ? getItemMarginLeft() : 0;
        }
    }

}
