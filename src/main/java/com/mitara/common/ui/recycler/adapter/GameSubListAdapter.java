/*
 * Adapter for a list mixing five row kinds, each drawn by a provider built inline during
 * registration and given this adapter. It needs no setup in init(). It relays view attach and
 * detach events to the optional window listener after the library's own handling.
 */
package com.mitara.common.ui.recycler.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitara.common.ui.recycler.listener.MultiViewWindowListener;
import com.mitara.common.ui.recycler.provider.AppProvider;
import com.mitara.common.ui.recycler.provider.GroupTitleProvider;
import com.mitara.common.ui.recycler.provider.SubAppProvider;
import com.mitara.common.ui.recycler.provider.SubGroupAppProvider;
import com.mitara.common.ui.recycler.provider.SubVideoProvider;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

import java.util.List;

public class GameSubListAdapter extends BaseMultiItemAdapter<MultiItemEntity, MultiBaseViewHolder> {

    public GameSubListAdapter(Context context, List<MultiItemEntity> list) {
        super(context,list);
    }


    @Override
    public void init(){}
    @Override
    public void registerItemProvider() {
        //先注册需要的ItemProvider
        mProviderDelegate.registerProvider(new SubVideoProvider(this));
        // Each provider gets this adapter, so it can read the context, page and source the adapter
        // holds.
        mProviderDelegate.registerProvider(new SubAppProvider(this));
        mProviderDelegate.registerProvider(new GroupTitleProvider(this));
        mProviderDelegate.registerProvider(new SubGroupAppProvider(this));
        mProviderDelegate.registerProvider(new AppProvider(this));
    }

    @Override
    public void onViewDetachedFromWindow(MultiBaseViewHolder holder) {
        // Library handling first; the window listener is optional and only called when set.
        super.onViewDetachedFromWindow(holder);
        if (mOnViewWindowListener != null) {
            mOnViewWindowListener.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(MultiBaseViewHolder holder) {
        // Mirrors the detach path: super first, then the listener if one is set.
        super.onViewAttachedToWindow(holder);
        if (mOnViewWindowListener != null) {
            mOnViewWindowListener.onViewAttachedToWindow(holder);
        }
    }
}
