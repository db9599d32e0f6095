/*
 * Holds child cells for a nested horizontal list and an inner RecyclerView adapter that hands type
 * lookup, holder creation, binding and recycling to the page's shared GroupBasicAdapter. The
 * adapter is built in onAdded from serviceManager and reads the outer cells field on every call,
 * so a list passed to setData shows on the adapter's next refresh.
 */
package com.mitara.common.tangram.cell;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.tangram.style.PaddingStyle;

import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

public class HorizontalCell extends BaseCell {

    public int spacingStart = 0;
    public int spacingEnd = 0;

    public List<BaseCell> cells = new ArrayList<>();
    public PaddingStyle helper = new PaddingStyle();
    public HorizontalAdapt adapt;
    public BaseCell anchorCell;

    public GroupBasicAdapter getAdapter() {
        return (serviceManager != null) ? serviceManager.getService(GroupBasicAdapter.class) : null;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return (serviceManager != null) ? serviceManager.getService(RecyclerView.RecycledViewPool.class) : null;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // No pool is passed in; holders are always created through the shared adapter and go back
        // through its onViewRecycled.
        adapt = new HorizontalAdapt(getAdapter());
    }

    public void setData(List<BaseCell> cells){
        this.cells = cells;
    }

    public class HorizontalAdapt extends RecyclerView.Adapter<BinderViewHolder>{

        public GroupBasicAdapter adapter;

        public HorizontalAdapt(GroupBasicAdapter adapter){
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so setData(null) shows no items instead of failing on
            // the count.
            return cells == null ? 0 : cells.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the shared adapter, so holders made here match the types it
            // creates.
            return adapter.getItemType(cells.get(position));
        }

        @Override
        public void onBindViewHolder(BinderViewHolder holder, int position) {
            holder.bind(cells.get(position));
        }

        @Override
        public BinderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(BinderViewHolder holder) {
            adapter.onViewRecycled(holder);
        }
    }

}
