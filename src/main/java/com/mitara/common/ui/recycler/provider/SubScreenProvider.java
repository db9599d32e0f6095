/*
 * Binds one screen image inside a horizontal screen list and loads it with rounded corners. The
 * row gets side margins that are wider at both ends of the list. Margins are worked out in two
 * shared fields on each bind, then written into the row's RecyclerView layout params.
 */
package com.mitara.common.ui.recycler.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.image.ImageLoader2;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.SubScreenItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

public class SubScreenProvider extends BaseItemProvider<SubScreenItem, MultiBaseViewHolder> {
    public BaseMultiItemAdapter mAdapter;
    /**
     * Pixel sizes read once in the constructor: DP_10 from the corner-radius dimension, DP_12 from
     * the horizontal item padding.
     */
    public int DP_10;
    public int DP_12;
    public int mMarginLeft = 0;
    public int mMarginRight = 0;

    public SubScreenProvider(BaseMultiItemAdapter adapter) {
        mAdapter = adapter;
        DP_10 = mAdapter.getContext().getResources().getDimensionPixelOffset(R.dimen.sub_screen_corner_radius);
        DP_12 = mAdapter.getContext().getResources().getDimensionPixelOffset(R.dimen.item_padding_hor);
    }

    @Override
    public int viewType() {
        return 12;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_screen;
    }

    @Override
    public void convert(MultiBaseViewHolder helper, SubScreenItem item, int position) {
        if (!item.isAvailable()) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        helper.setPage(mAdapter.getPage());

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Both margins are reset on each bind because the fields outlive a single row. The first
        // item then gets DP_12 on the left and the last gets DP_12 on the right. With three items,
        // position 0 gets (DP_12, DP_10), position 1 gets (DP_10, DP_10) and position 2 gets
        // (DP_10, DP_12). A single item gets DP_12 on both sides.
        mMarginRight = mMarginLeft = DP_10;

        if (position == 0) {
            mMarginLeft = DP_12;
        }

        if (position == (mAdapter.getItemCount() - 1)) {
            mMarginRight = DP_12;
        }

        lp.setMargins(mMarginLeft,0, mMarginRight,0);

        //bind view
        ImageLoader2.loadRoundedImageRadius(mAdapter.getContext(),
                R.drawable.default_app_icon_banner,
                item.getScreen(),
                helper.getView(R.id.iv_screen),
                mAdapter.getContext().getResources().getDimensionPixelOffset(R.dimen.sub_screen_corner_radius));
    }
}
