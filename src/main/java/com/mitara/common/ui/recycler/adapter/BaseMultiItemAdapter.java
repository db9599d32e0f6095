/*
 * Base for multi-type RecyclerView adapters built on MultipleItemRvAdapter. It holds a context, an
 * optional view window listener and page and source strings, and picks a view type from each
 * item's getItemType(). Its constructor calls the subclass hook init() and then
 * finishInitialize(), in that order. So anything init() builds is ready before the providers are
 * registered.
 */
package com.mitara.common.ui.recycler.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitara.common.ui.recycler.listener.MultiViewWindowListener;

import java.util.List;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends MultipleItemRvAdapter<T ,K >{
    public Context mContext;
    public MultiViewWindowListener mOnViewWindowListener;
    /**
     * Page and source start as empty strings, so the getters return null only if a setter was
     * passed null.
     */
    public String mPage = "";
    public String mSource = "";

    public BaseMultiItemAdapter(Context context, @Nullable List<T> data){
        super(data);
        mContext = context;

        // init() runs inside the superclass constructor, before any subclass field initializers. A
        // subclass field given an initializer would overwrite what init() stored. It must come
        // before finishInitialize(), which sets up the provider delegate that
        // registerItemProvider() uses.
        init();
        finishInitialize();
    }
    public Context getContext() {
        return mContext;
    }


    public String getPage() {
        return mPage;
    }


    public String getSource() {
        return mSource;
    }

    public void setOnViewWindowListener(MultiViewWindowListener listener) {
        mOnViewWindowListener = listener;
    }
    @Override
    public int getViewType(T t) {
        // The item's own type number selects the registered provider with the matching view type.
        return t.getItemType();
    }

    public void setPage(String page){
        mPage = page;
    }
    public void setSource(String src){
        mSource = src;
    }
    public abstract void init();
}
