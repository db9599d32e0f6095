/*
 * Binds a description row in a MultiType list. An empty or null description hides the whole row.
 * Otherwise it sets the text, switches the height to wrap_content when the text size is large, and
 * shows the row again.
 */
package com.mitara.common.ui.recycler.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitara.common.R;
import com.mitara.common.networkv2.entity.FirstRecommendDescEntity;

import me.drakeet.multitype.ItemViewBinder;

public class FirstRecommendDescBinder extends ItemViewBinder<FirstRecommendDescEntity, FirstRecommendDescBinder.ViewHolder> {

    /**
     * Compared with TextView.getTextSize(), which is in pixels, so this threshold is 41 px rather
     * than sp or dp.
     */
    public final float BIG_FONT_DEFAULT_SIZE = 41f;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FirstRecommendDescEntity firstRecommendDescEntity) {
        if (TextUtils.isEmpty(firstRecommendDescEntity.getDescription())) {
            // Hiding the item view removes the row from the layout instead of showing an empty
            // text block.
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.mTvDesc.setText(firstRecommendDescEntity.getDescription());
            // For text of 41 px or more, the height becomes wrap_content so the row grows with the
            // text. This change stays on the holder when it is reused.
            if (holder.mTvDesc.getTextSize() >= BIG_FONT_DEFAULT_SIZE) {
                ViewGroup.LayoutParams params = holder.mTvDesc.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.mTvDesc.setLayoutParams(params);
            }
            // Set explicitly because a reused holder may have been hidden by an earlier empty
            // item.
            holder.itemView.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_first_recommend_desc, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
