/*
 * Binds a video row: it shows or hides the row, sets up a list-mode player with thumbnail, size
 * and optional controls, and forwards taps on the player to the outer adapter's item click
 * listener. updateView stores the row's player in the shared mVideo field and initListener then
 * reads it. The two must therefore run in that order for the same holder.
 */
package com.mitara.common.ui.recycler.provider;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.util.DisplayUtils;

import app.util.image.ImageLoader2;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.SubVideoItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

public class SubVideoProvider extends BaseItemProvider<SubVideoItem, MultiBaseViewHolder> {
    public BaseMultiItemAdapter mAdapter;
    /**
     * Player of the most recently bound row, replaced on each bind.
     */
    public JzvdStd mVideo;

    public SubVideoProvider(BaseMultiItemAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_sub_video;
    }

    @Override
    public void convert(MultiBaseViewHolder helper, SubVideoItem item, int position) {
        // initListener runs even when updateView returns early, so updateView takes this row's
        // player first.
        updateView(helper, item);
        initListener(helper, position);
    }

    private void updateView(MultiBaseViewHolder helper, SubVideoItem item) {
        mVideo = helper.getView(R.id.video);
        if (!item.isAvailable()) {
            // The served player's release needs a data source, and this row's player gets none
            // from setUp.
            mVideo.jzDataSource = new JZDataSource("");
            helper.itemView.setVisibility(View.GONE);
            return;
        }

        helper.itemView.setVisibility(View.VISIBLE);
        String url = item.getSubVideoEntity().getVideo().getUrl();

        // An available item with no URL keeps the row visible but hides the player, and setUp is
        // skipped.
        if (TextUtils.isEmpty(url)) {
            mVideo.setVisibility(View.GONE);
            return;
        }

        mVideo.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mVideo.getLayoutParams();
        // Height follows a 360:202 ratio of the screen width in integer arithmetic. For example, a
        // screen 1080 px wide gives 1080 * 202 / 360 = 606 px. A player with any other width keeps
        // its height.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = DisplayUtils.getScreenWidth(mVideo.getContext()) * 202 / 360;
        }
        ImageLoader2.loadImage(mVideo.getContext(), 0, item.getSubVideoEntity().getVideo().getImg(), mVideo.thumbImageView);
        mVideo.setUp(url, "", Jzvd.SCREEN_WINDOW_LIST);
        // The item's control flag shows or hides the bottom bar and the fullscreen button
        // together.
        mVideo.bottomContainer.setVisibility(item.isControlVisable() ? View.VISIBLE : View.GONE);
        mVideo.fullscreenButton.setVisibility(item.isControlVisable() ? View.VISIBLE : View.GONE);
    }

    private void initListener(MultiBaseViewHolder helper, final int position) {
        helper.addOnClickListener(R.id.video);
        // The listener captures the position given to this bind. When the adapter has an item
        // click listener, it calls that listener with the adapter, the clicked view and that
        // position.
        mVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SubVideoProvider.this.mAdapter.getOnItemClickListener() != null) {
                    SubVideoProvider.this.mAdapter.getOnItemClickListener().onItemClick(SubVideoProvider.this.mAdapter, v, position);
                }
            }
        });
    }
}
