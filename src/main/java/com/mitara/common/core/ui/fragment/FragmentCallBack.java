/*
 * Declares a single callback, fetchData, for an object that reloads data.
 */
package com.mitara.common.core.ui.fragment;

public interface FragmentCallBack {
    void fetchData();
}
