// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by Maven Central):
// only the members this project calls, written here from how the project uses them.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * An adapter whose rows of each view type are laid out and bound by the item provider registered
 * for that type. Subclasses register their providers in registerItemProvider(), which runs when
 * they call finishInitialize().
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item == null ? 0 : getViewType(item);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return provider(viewType).layout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(V holder, int position) {
        provider(holder.getItemViewType()).convert(holder, mData.get(position), position);
    }

    @Override
    protected void convert(V holder, T item) {
        onBindViewHolder(holder, holder.getLayoutPosition());
    }

    private BaseItemProvider provider(int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no item provider for view type " + viewType);
        }
        return provider;
    }
}
