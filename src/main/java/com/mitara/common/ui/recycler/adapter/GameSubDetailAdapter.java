/*
 * Adapter for a detail list with seven row kinds, each drawn by a provider that receives this
 * adapter. The pager-list provider is built in init() and kept in a field, so one instance is both
 * registered and reachable for forwarding a pager click listener. View attach and detach events go
 * first to the library, then to the optional window listener.
 */
package com.mitara.common.ui.recycler.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitara.common.ui.recycler.listener.MultiViewWindowListener;
import com.mitara.common.ui.recycler.listener.OnPagerClickListener;
import com.mitara.common.ui.recycler.provider.AppPagerListProvider;
import com.mitara.common.ui.recycler.provider.GroupTitleProvider;
import com.mitara.common.ui.recycler.provider.SubAppInfoProvider;
import com.mitara.common.ui.recycler.provider.SubBriefProvider;
import com.mitara.common.ui.recycler.provider.SubGiftListProvider;
import com.mitara.common.ui.recycler.provider.SubScreenListProvider;
import com.mitara.common.ui.recycler.provider.SubVideoProvider;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

import java.util.List;

public class GameSubDetailAdapter extends BaseMultiItemAdapter<MultiItemEntity, MultiBaseViewHolder> {
    /**
     * Set by init() during the base constructor, so it is non-null before registerItemProvider()
     * and setPagerClickListener() use it.
     */
    public AppPagerListProvider mAppPagerListProvider;

    public GameSubDetailAdapter(Context context, List<MultiItemEntity> list) {
        super(context,list);
    }

    @Override
    public void init() {
        mAppPagerListProvider = new AppPagerListProvider(this);
    }

    @Override
    public void registerItemProvider() {
        //先注册需要的ItemProvider
        mProviderDelegate.registerProvider(new SubVideoProvider(this));
        mProviderDelegate.registerProvider(new SubAppInfoProvider(this));
        mProviderDelegate.registerProvider(new SubGiftListProvider(this));
        mProviderDelegate.registerProvider(new SubScreenListProvider(this));
        mProviderDelegate.registerProvider(new SubBriefProvider(this));
        mProviderDelegate.registerProvider(new GroupTitleProvider(this));
        // Registers the same instance held in the field, so a listener set later reaches the
        // provider that actually draws those rows.
        mProviderDelegate.registerProvider(mAppPagerListProvider);
    }

    public void setPagerClickListener(OnPagerClickListener listener) {
        // Safe to call any time after construction, since init() has already created the provider.
        mAppPagerListProvider.setPagerClickListener(listener);
    }

    @Override
    public void onViewDetachedFromWindow(MultiBaseViewHolder holder) {
        // The library's handling runs first; the listener is optional and skipped when unset.
        super.onViewDetachedFromWindow(holder);
        if (mOnViewWindowListener != null) {
            mOnViewWindowListener.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(MultiBaseViewHolder holder) {
        // Same order as on detach: library first, then the optional listener.
        super.onViewAttachedToWindow(holder);
        if (mOnViewWindowListener != null) {
            mOnViewWindowListener.onViewAttachedToWindow(holder);
        }
    }
}
