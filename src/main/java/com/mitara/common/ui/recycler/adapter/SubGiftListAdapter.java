/*
 * Single-row-type adapter whose only provider draws each item of a gift list. It passes view
 * attach and detach events to the optional window listener once the library has handled them.
 */
package com.mitara.common.ui.recycler.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitara.common.ui.recycler.listener.MultiViewWindowListener;
import com.mitara.common.ui.recycler.provider.SubGiftProvider;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

import java.util.List;

public class SubGiftListAdapter extends BaseMultiItemAdapter<MultiItemEntity, MultiBaseViewHolder> {

    public SubGiftListAdapter(Context context, List<MultiItemEntity> list) {
        super(context,list);
    }

    @Override
    public void init() {}

    @Override
    public void registerItemProvider() {
        //先注册需要的ItemProvider
        mProviderDelegate.registerProvider(new SubGiftProvider(this));
    }

    @Override
    public void onViewDetachedFromWindow(MultiBaseViewHolder holder) {
        // super runs first, and the listener is notified only when one has been set.
        super.onViewDetachedFromWindow(holder);
        if (mOnViewWindowListener != null) {
            mOnViewWindowListener.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(MultiBaseViewHolder holder) {
        // Same as detach: library handling, then the optional listener.
        super.onViewAttachedToWindow(holder);
        if (mOnViewWindowListener != null) {
            mOnViewWindowListener.onViewAttachedToWindow(holder);
        }
    }
}
