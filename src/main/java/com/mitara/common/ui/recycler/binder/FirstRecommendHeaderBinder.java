/*
 * Binds a banner row in a MultiType list. The row is hidden when the image URL is empty or null,
 * or when it equals a fixed base URL with nothing after the final slash. Otherwise the image loads
 * with rounded corners and the row is shown.
 */
package com.mitara.common.ui.recycler.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.DisplayUtils;

import com.mitara.common.R;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.networkv2.entity.FirstRecommendBannerEntity;

import me.drakeet.multitype.ItemViewBinder;

public class FirstRecommendHeaderBinder extends ItemViewBinder<FirstRecommendBannerEntity, FirstRecommendHeaderBinder.ViewHolder> {

    /**
     * Corner radius in dp, converted to pixels when the image loads.
     */
    public static final int RADIUS = 6;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FirstRecommendBannerEntity firstRecommendBanner) {
        // A URL that is only the fixed base path names no image file, so it is treated the same as
        // no image.
        if (TextUtils.isEmpty(firstRecommendBanner.getImage()) ||
                TextUtils.equals(firstRecommendBanner.getImage(), "http://app-img.appstore.example/ico/")) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.mNivCover.loadImage(firstRecommendBanner.getImage(), DisplayUtils.dpToPx(RADIUS));
            // Visibility is reset because a reused holder may have been hidden by an earlier item
            // without an image.
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_first_recommend_banner, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public NetworkImageView mNivCover;

        public ViewHolder(View itemView) {
            super(itemView);
            mNivCover = (NetworkImageView) itemView.findViewById(R.id.niv_cover);
        }
    }
}
