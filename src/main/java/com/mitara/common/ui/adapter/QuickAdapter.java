/*
 * A generic RecyclerView adapter that leaves layout choice, one-time view setup and per-row
 * binding to subclasses through getLayoutId, initView and convert. onCreateViewHolder calls the
 * first two once per holder, and onBindViewHolder calls convert with the item at that position.
 */
package com.mitara.common.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {

    /**
     * The constructor and setData store the caller's list itself, so this empty default is used
     * only when no list is given, and later changes to the caller's list show up here.
     */
    public List<T> mDatas = new CopyOnWriteArrayList<T>();

    public QuickAdapter(List<T> datas) {
        if (datas != null) {
            mDatas = datas;
        }
    }

    /**
     * for onBinderViewHolder
     */
    public abstract void convert(VH h, T t, int position);

    /**
     * for onCreateViewHolder
     */
    public abstract int getLayoutId(int type);

    /**
     * for onCreateViewHolder
     */
    public abstract void initView(int type, VH vh);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = VH.get(parent, getLayoutId(viewType));
        initView(viewType, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Update data list.
     *
     * @param datas Data list.
     */
    public void setData(List<T> datas) {
        // A null list is ignored and the current data kept; otherwise every row is redrawn.
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        public SparseArray<View> mViews;
        public View mConvertView;

        public VH(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<View>();
        }

        public static VH get(ViewGroup parent, int layoutId) {
            // Inflating against the parent without attaching keeps the layout params the parent
            // defines for its children.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new VH(itemView);
        }

        /**
         * Looks each id up once and caches the view; the caller's target type drives the unchecked
         * cast, so a wrong type fails where the result is used.
         */
        public <T extends View> T getView(int id) {
            View v = mViews.get(id);
            if (v == null) {
                v = mConvertView.findViewById(id);
                mViews.put(id, v);
            }
            return (T) v;
        }
    }
}
