/*
 * Binds a text row that shows an item's brief in tv_brief, after handing the adapter's page to the
 * holder. An unavailable item sets the row to GONE.
 */
package com.mitara.common.ui.recycler.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.SubBriefItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

public class SubBriefProvider extends BaseItemProvider<SubBriefItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;

    public SubBriefProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for SubBriefItem rows, distinct from the other providers here.
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_brief;
    }

    @Override
    public void convert(MultiBaseViewHolder holder, SubBriefItem item, int position) {
        if (!item.isAvailable()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.setPage(mAdapter.getPage());
            holder.setText(R.id.tv_brief, item.getBrief());
        }
    }

}
