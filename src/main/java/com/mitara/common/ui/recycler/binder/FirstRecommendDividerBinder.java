/*
 * Shows a fixed divider row for each EmptyEntity in a MultiType list; the layout alone supplies
 * the look.
 */
package com.mitara.common.ui.recycler.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.common.R;
import com.mitara.common.networkv2.entity.EmptyEntity;

import me.drakeet.multitype.ItemViewBinder;

public class FirstRecommendDividerBinder extends ItemViewBinder<EmptyEntity, FirstRecommendDividerBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyEntity emptyEntity) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_first_recommend_divider_list, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * No child views are looked up; the inflated layout is shown as is.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
