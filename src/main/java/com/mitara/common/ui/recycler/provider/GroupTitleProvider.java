/*
 * Binds a section heading row. Unavailable items collapse the row. Otherwise it passes the
 * adapter's page to the holder, shows the item's name as the title, and always hides the "all"
 * text and its arrow.
 */
package com.mitara.common.ui.recycler.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.GroupTitleItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

/**
 * 列表外的标题
 */
public class GroupTitleProvider extends BaseItemProvider<GroupTitleItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;

    public GroupTitleProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for GroupTitleItem rows, distinct from the other providers here.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.item_group_title;
    }

    @Override
    public void convert(MultiBaseViewHolder holder, GroupTitleItem item, int position) {
        if (!item.isAvailable()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setPage(mAdapter.getPage());
            holder.setText(R.id.tv_title, item.getName());
            holder.setGone(R.id.tv_all, false);
            holder.setGone(R.id.iv_arrow, false);
        }
    }

}
