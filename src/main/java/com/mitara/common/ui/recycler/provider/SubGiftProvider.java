/*
 * Binds one gift cell: an icon from the gift's picture, the gift's name, and its count shown as
 * "x" followed by the number, so a count of 3 reads "x3". Unavailable items collapse the cell.
 */
package com.mitara.common.ui.recycler.provider;

import android.view.View;
import android.widget.ImageView;

import app.util.image.ImageLoader2;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.SubGiftItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

public class SubGiftProvider extends BaseItemProvider<SubGiftItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;

    public SubGiftProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for SubGiftItem cells, distinct from the other providers here.
        return 11;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_gift;
    }

    @Override
    public void convert(MultiBaseViewHolder holder, SubGiftItem item, int position) {
        updateView(holder, item);
    }

    private void updateView(MultiBaseViewHolder helper, SubGiftItem item) {
        if (!item.isAvailable()) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
            // The adapter's page is handed to the holder before the views are filled.
            helper.setPage(mAdapter.getPage());
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            ImageLoader2.loadAppIcon(mAdapter.getContext(), item.getGift().getPic(), ivIcon);
            helper.setText(R.id.tv_name, item.getGift().getName());
            helper.setText(R.id.tv_num, "x" + item.getGift().getNum());
        }
    }
}
