/*
 * Callback for opening the item at a given position.
 */
package com.mitara.common.ui.listener;

public interface ISupposeListener {
    void onOpen(int pos);
}
