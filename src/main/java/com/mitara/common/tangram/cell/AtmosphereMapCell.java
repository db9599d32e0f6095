/*
 * Holds a list of child cells for a nested RecyclerView and supplies an inner adapter that hands
 * view typing, holder creation and binding to the page's shared GroupBasicAdapter. The inner
 * adapter is built in onAdded from services looked up through serviceManager, and it reads the
 * outer cells field on every call. Holders it creates new are tracked in holders, so
 * recycleHolders can unbind them, return them to the shared RecycledViewPool and forget them.
 */
package com.mitara.common.tangram.cell;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.tangram.style.AtmosphereStyle;

import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

public class AtmosphereMapCell extends BaseCell {

    public List<BaseCell> cells = new ArrayList<>();
    public AtmosphereStyle helper = new AtmosphereStyle();
    public AtmosphereMapAdapt adapt;
    public List<BinderViewHolder> holders = new ArrayList<>();

    /**
     * Returns null while the cell has no serviceManager, and the inner adapter then holds a null
     * adapter.
     */
    public GroupBasicAdapter getAdapter() {
        return (serviceManager != null) ? serviceManager.getService(GroupBasicAdapter.class) : null;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return (serviceManager != null) ? serviceManager.getService(RecyclerView.RecycledViewPool.class) : null;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // Rebuilt on each onAdded call against the current services; before the first call adapt
        // is null.
        adapt = new AtmosphereMapAdapt(getAdapter(), getRecycledViewPool());
    }

    public void setData(List<BaseCell> cells){
        // Replaces the list reference rather than copying it, and nothing here notifies the inner
        // adapter of the change.
        this.cells = cells;
    }

    public void recycleHolders(){
        // Returns early when no holders are tracked or no services exist, so no pool lookup
        // happens.
        if(holders.isEmpty() || serviceManager == null)
            return;
        RecyclerView.RecycledViewPool recycledPool = serviceManager.getService(RecyclerView.RecycledViewPool.class);
        int count = holders.size();
        for (int i=0;i<count;i++){
            BinderViewHolder holder  = holders.get(i);
            holder.unbind();
            // Each holder is unbound first and then handed to the shared pool, where
            // onCreateViewHolder can take it back by view type.
            recycledPool.putRecycledView(holder);
        }
        // Cleared after the loop, so a second call does nothing until new holders are created.
        holders.clear();
    }

    public class AtmosphereMapAdapt extends RecyclerView.Adapter<BinderViewHolder>{

        public GroupBasicAdapter adapter;
        public RecyclerView.RecycledViewPool recycledPool;

        public AtmosphereMapAdapt(GroupBasicAdapter adapter, RecyclerView.RecycledViewPool pool){
            this.adapter = adapter;
            this.recycledPool = pool;
        }

        @Override
        public int getItemCount() {
            return cells == null ? 0 : cells.size();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemType(cells.get(position));
        }

        @Override
        public void onBindViewHolder(BinderViewHolder holder, int position) {
            holder.bind(cells.get(position));
        }

        @Override
        public BinderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A pooled holder of the same view type is reused first; only newly created holders
            // are added to holders, so a reused one is not tracked twice.
            BinderViewHolder binderViewHolder = (BinderViewHolder) recycledPool.getRecycledView(viewType);
            if (binderViewHolder == null) {
                binderViewHolder = adapter.onCreateViewHolder(parent, viewType);
                holders.add(binderViewHolder);
            }
            return binderViewHolder;
        }
    }

}
