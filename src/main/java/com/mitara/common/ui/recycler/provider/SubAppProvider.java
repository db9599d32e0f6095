/*
 * Binds a subscribable app row with an icon, name, category, online time and a SubButton. The
 * button carries the app's id and its subscribed flag. Taps on it go to the adapter's
 * OnItemChildClickListener along with the row position, so subscription handling sits outside this
 * provider. Unavailable items collapse the row.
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
import com.mitara.common.ui.recycler.entity.SubAppItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.widget.SubButton;

public class SubAppProvider extends BaseItemProvider<SubAppItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;

    public SubAppProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for SubAppItem rows, distinct from the other providers here.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_app;
    }

    /**
     * Shows the view with the text, or hides it when the text is null or empty.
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
    public void convert(MultiBaseViewHolder holder, SubAppItem item, int position) {
        if (!item.isAvailable()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            ImageLoader2.loadAppIcon(mAdapter.getContext(), item.getSubAppEntity().getLogo(), ivIcon);
            setText(holder, R.id.tv_name, item.getSubAppEntity().getName());
            setText(holder, R.id.tv_category, item.getSubAppEntity().getCategory());
            setText(holder, R.id.tv_desc, item.getOnlineTime());
            final SubButton subBtn = holder.getView(R.id.btn_sub);
            // The entity id becomes the button's view id. The handler receives this button and can
            // read from it which app was tapped and whether it is subscribed.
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
