/*
 * View holder that carries the page label that providers set before binding, and reports an empty
 * id through ViewPropertyHolder.
 */
package com.mitara.common.ui.recycler.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Multi item base view holder
 */
public class MultiBaseViewHolder extends BaseViewHolder implements ViewPropertyHolder {
    public String page;

    public MultiBaseViewHolder(View view) {
        super(view);
    }

    @Override
    public String getPage() {
        return page;
    }

    /**
     * Returns the holder itself so calls can be chained.
     */
    public MultiBaseViewHolder setPage(String page) {
        this.page = page;
        return this;
    }

    @Override
    public String getId() {
        return "";
    }
}
