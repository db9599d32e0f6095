/*
 * Binds a subscribable app row in its list form, with the app's banner image instead of its icon.
 * The row also shows name, category, online time, a SubButton and an optional divider. The button
 * carries the app's id and subscribed flag, and its taps go to the adapter's
 * OnItemChildClickListener with the row position. Unavailable items collapse the row.
 */
package com.mitara.common.ui.recycler.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.ViewClicks;
import app.util.image.ImageLoader2;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.SubGroupAppItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.widget.SubButton;

/**
 * 关注应用的list项
 */
public class SubGroupAppProvider extends BaseItemProvider<SubGroupAppItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;

    public SubGroupAppProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for SubGroupAppItem rows, distinct from the other providers here.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_group_app;
    }


    /**
     * Shows the view with the text, or hides it when the text is null or empty. A missing online
     * time therefore removes the tv_desc line.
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
    public void convert(MultiBaseViewHolder holder, SubGroupAppItem item, int position) {
        if (!item.isAvailable()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            // The banner is loaded into the icon view using that view's own context.
            // default_app_icon_banner is passed as the default image.
            ImageLoader2.loadImage(ivIcon.getContext(), R.drawable.default_app_icon_banner, item.getSubAppEntity().getBanner(), ivIcon);
            setText(holder, R.id.tv_name, item.getSubAppEntity().getName());
            setText(holder, R.id.tv_category, item.getSubAppEntity().getCategory());
            setText(holder, R.id.tv_desc, item.getOnlineTime());
            final SubButton subBtn = holder.getView(R.id.btn_sub);
            // The entity id becomes the button's view id. The child click handler receives this
            // button, so it can read from it which app was tapped and whether it is subscribed.
            subBtn.setId(item.getSubAppEntity().getId());
            subBtn.setSubcirbe(item.getSubAppEntity().isSubcribed());
            // The listener is replaced on every bind, and position is the value from that bind.
            ViewClicks.setDefaultClickListener(subBtn, new ViewClicks.ClickObserver() {
                @Override
                public void onNext(Object o) {
                    if (mAdapter.getOnItemChildClickListener() != null) {
                        mAdapter.getOnItemChildClickListener()
                                .onItemChildClick(mAdapter, subBtn, position);
                    }
                }
            });
            // The divider shows only when the item asks for one.
            holder.setGone(R.id.div_line, item.isShowDiv());
        }
    }

}
