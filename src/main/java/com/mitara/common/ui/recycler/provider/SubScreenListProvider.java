/*
 * Binds a row type that shows a horizontal, nested RecyclerView of screens inside the outer
 * multi-item adapter. The outer adapter supplies the context and the page label. Each bind hides
 * unavailable items, tags the holder with the page, gives the inner list a horizontal layout
 * manager if it has none, and reuses or creates a SubScreenListAdapter fed with the item's
 * screens.
 */
package com.mitara.common.ui.recycler.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.adapter.SubScreenListAdapter;
import com.mitara.common.ui.recycler.entity.SubScreenListItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.widget.TryCatchLinearLayoutManager;

import java.util.ArrayList;

public class SubScreenListProvider extends BaseItemProvider<SubScreenListItem, MultiBaseViewHolder> {

    /**
     * These fields are overwritten on every bind, so once several rows are bound they point at the
     * last bound row's views and data.
     */
    public BaseMultiItemAdapter mAdapter;
    public RecyclerView mRecycler;
    public ArrayList<MultiItemEntity> mDataList;
    public SubScreenListAdapter mSubScreenListAdapter;

    public SubScreenListProvider(BaseMultiItemAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key that the multi-item adapter matches to send SubScreenListItem rows to this
        // provider.
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_screen_list;
    }

    @Override
    public void convert(MultiBaseViewHolder helper, SubScreenListItem item, int position) {
        if (!item.isAvailable()) {
            // Unavailable items stay in the list but collapse to GONE. The return skips the rest,
            // so a recycled row keeps its old inner data, hidden.
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);

        helper.setPage(mAdapter.getPage());

        mRecycler = helper.getView(R.id.recycler);

        // Recycled holders keep their layout manager, so this setup runs once per RecyclerView.
        if (mRecycler.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new TryCatchLinearLayoutManager(mAdapter.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycler.setLayoutManager(layoutManager);
        }

        // Each bind starts a fresh list and fills it with this item's screens.
        mDataList = new ArrayList<>();

        mDataList.addAll(item.getScreens());

        // The inner adapter is created and attached only on a RecyclerView's first bind. Later
        // binds of that RecyclerView just hand its adapter the new list.
        if (!(mRecycler.getAdapter() instanceof SubScreenListAdapter)) {
            mSubScreenListAdapter = new SubScreenListAdapter(mAdapter.getContext(), mDataList);
            mRecycler.setAdapter(mSubScreenListAdapter);
        } else {
            mSubScreenListAdapter = (SubScreenListAdapter) mRecycler.getAdapter();
            mSubScreenListAdapter.setNewData(mDataList);
        }
    }
}
