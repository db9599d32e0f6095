/*
 * Pages a ViewPagerListCell's items through the cell's pager adapter. postBindView sizes the pager
 * from the cell count and column setting, shows an optional clickable header and reports the first
 * page. postUnBindView hands the view back to the cell and clears the adapter.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;

import app.click.ClickRegistry;

import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.tangram.cell.ViewPagerListCell;
import com.mitara.common.ui.widget.BaseAppGroupView;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

public class TangramAppGroupViewPager extends BaseAppGroupView implements ITangramViewLifeCycle {
    public ViewPagerListCell cell;
    public PagerAdapter adapter;

    static {
        ClickRegistry.register(11, 260);
    }

    public TangramAppGroupViewPager(Context context) {
        super(context, null);
    }

    @Override
    public void cellInited(@NonNull BaseCell cell) {
        
    }

    @Override
    public void postBindView(@NonNull BaseCell cell) {
        this.cell = (ViewPagerListCell) cell;
        adapter = this.cell.getPagerAdapter();
        setAdapter(adapter);
        int appCount = this.cell.cells.size();
        int column = this.cell.pageConfig.column;
        int orientation = this.cell.pageConfig.orientation;
        // Integer division drops any remainder: 10 cells with column 2 give 5, and 7 cells give 3.
        // A column of 0 throws ArithmeticException.
        int itemCountPerPage = appCount / column;
        updateViewPagerLayout(orientation, itemCountPerPage);
        if (!TextUtils.isEmpty(this.cell.pageConfig.headerName)) {
            setGroupId(this.cell.pageConfig.headerGroupId);
            setGroupTitle(this.cell.pageConfig.headerName);
            setGroupLineVisible(View.VISIBLE);
            // Header clicks carry code 260, the one registered above.
            setOnClickListener(cell, this.cell.pageConfig.headerGroupId, 260);

        } else {
            setGroupLineVisible(View.GONE);
        }
        // Page 0 is the one showing right after setAdapter.
        submitWhenAppVisible(0);
    }

    @Override
    public void postUnBindView(@NonNull BaseCell cell) {
        // Reads the cell stored by postBindView, so a bind must come first.
        this.cell.attachToGroup(this);
        this.cell = null;
        setAdapter(null);
    }

    @Override
    public void submitWhenAppVisible(int currentVisibleViewIndex) {
        // Only the wrapper adapter can list a page's cells. Each of those cells gets an extras
        // impression, and a null list reports nothing.
        if (adapter != null && adapter instanceof ViewPagerListCell.PagerWrapperAdapter) {
            List<BaseCell> cells = ((ViewPagerListCell.PagerWrapperAdapter) adapter).getPageCells(currentVisibleViewIndex);
            if (cells != null) {
                for (BaseCell c : cells) {
                    AdsReportManager.getInstance().reportCellExtrasImpression(c);
                }
            }
        }
    }
}
