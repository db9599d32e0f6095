/*
 * Callback pair invoked as a MultiBaseViewHolder's view is attached to or detached from the
 * window.
 */
package com.mitara.common.ui.recycler.listener;

import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;

public interface MultiViewWindowListener {

    void onViewAttachedToWindow(MultiBaseViewHolder holder);

    void onViewDetachedFromWindow(MultiBaseViewHolder holder);
}
