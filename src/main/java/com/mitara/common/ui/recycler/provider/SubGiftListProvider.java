/*
 * Binds a row that hosts a nested horizontal RecyclerView of gifts. Each bind copies the item's
 * gifts into a new list and gives it to the inner SubGiftListAdapter. The layout manager and
 * adapter are created only the first time a given inner RecyclerView is bound. The fields hold the
 * recycler, list and adapter from the most recent bind, not one set per row. Unavailable items
 * collapse the row.
 */
package com.mitara.common.ui.recycler.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.adapter.SubGiftListAdapter;
import com.mitara.common.ui.recycler.entity.SubGiftListItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.widget.TryCatchLinearLayoutManager;

import java.util.ArrayList;

/**
 * 对于列表滑动区域的item拉列表部分
 */
public class SubGiftListProvider extends BaseItemProvider<SubGiftListItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;
    public ArrayList<MultiItemEntity> mDataList;
    public RecyclerView mRecycler;
    public SubGiftListAdapter mSubGiftListAdapter;

    public SubGiftListProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for SubGiftListItem rows, distinct from the other providers here.
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_gift_list;
    }

    @Override
    public void convert(MultiBaseViewHolder holder, SubGiftListItem item, int position) {
        // convert only delegates, and the position is not used.
        updateView(holder, item);
    }

    private void updateView(MultiBaseViewHolder helper, SubGiftListItem item) {
        if (!item.isAvailable()) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
            helper.setPage(mAdapter.getPage());
            mRecycler = helper.getView(R.id.recycler);
            // The null check keeps a recycled inner RecyclerView from getting a second layout
            // manager. The manager is set to horizontal, so gifts scroll sideways.
            if (mRecycler.getLayoutManager() == null) {
                TryCatchLinearLayoutManager layoutManager = new TryCatchLinearLayoutManager(mAdapter.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecycler.setLayoutManager(layoutManager);
            }
            // Each bind starts a fresh list and fills it with this item's gifts.
            // getGifts() must not return null, because addAll throws on null.
            mDataList = new ArrayList<>();
            mDataList.addAll(item.getGifts());

            // Each inner list view gets its own adapter on its first bind. Later binds of the same
            // view hand its adapter the new list through setNewData.
            if (mRecycler.getAdapter() instanceof SubGiftListAdapter) {
                mSubGiftListAdapter = (SubGiftListAdapter) mRecycler.getAdapter();
                mSubGiftListAdapter.setNewData(mDataList);
            } else {
                mSubGiftListAdapter = new SubGiftListAdapter(mAdapter.getContext(), mDataList);
                mRecycler.setAdapter(mSubGiftListAdapter);
            }
        }
    }

}
