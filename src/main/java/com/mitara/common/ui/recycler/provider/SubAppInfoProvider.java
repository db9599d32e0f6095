/*
 * Binds an information row for a subscribable app: a rounded icon, name, category, online time and
 * an optional divider. convert first fills the views in updateView and then calls initListener
 * with the position. Unavailable items collapse the row. mIvIcon keeps the icon view from the most
 * recent bind, so it points at whichever holder was bound last, not at a particular row.
 */
package com.mitara.common.ui.recycler.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.image.ImageLoader2;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.SubAppInfoItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

public class SubAppInfoProvider extends BaseItemProvider<SubAppInfoItem, MultiBaseViewHolder> {
    public BaseMultiItemAdapter mAdapter;
    public ImageView mIvIcon;

    public SubAppInfoProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for SubAppInfoItem rows, distinct from the other providers here.
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_app_info;
    }

    /**
     * Shows the view with the text, or hides it when the text is null or empty. The online time
     * goes through here as well, so a missing time removes the tv_desc line.
     */
    private void setText(MultiBaseViewHolder helper, int viewId, String text) {
        if (TextUtils.isEmpty(text)) {
            helper.setGone(viewId, false);
        } else {
            helper.setGone(viewId, true);
            helper.setText(viewId, text);
        }
    }

    @Override
    public void convert(MultiBaseViewHolder holder, SubAppInfoItem item, int position) {
        updateView(holder, item);
        initListener(holder, position);
    }

    private void initListener(MultiBaseViewHolder holder, int position) {
    }

    private void updateView(MultiBaseViewHolder holder, SubAppInfoItem item) {
        if (!item.isAvailable()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setPage(mAdapter.getPage());
            mIvIcon = holder.getView(R.id.iv_icon);
            // The corner radius is the sub_app_info_icon_radius dimension in pixels.
            // default_app_icon_normal is passed as the default image.
            ImageLoader2.loadRoundedImageRadius(mAdapter.getContext(), R.drawable.default_app_icon_normal, item.getSubAppEntity().getLogo(), mIvIcon, mAdapter.getContext().getResources().getDimensionPixelOffset(R.dimen.sub_app_info_icon_radius));
            setText(holder, R.id.tv_name, item.getSubAppEntity().getName());
            setText(holder, R.id.tv_category, item.getSubAppEntity().getCategory());
            setText(holder, R.id.tv_desc, item.getOnlineTime());
            // The divider shows only when the item asks for one.
            holder.setGone(R.id.div_line, item.isShowDiv());
        }
    }
}
