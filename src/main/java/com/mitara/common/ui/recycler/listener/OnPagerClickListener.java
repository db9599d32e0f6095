/*
 * Callbacks that separate clicks on a pager item from clicks on its button.
 */
package com.mitara.common.ui.recycler.listener;

import android.view.View;

public interface OnPagerClickListener {

    void onPagerItemClick(View view);

    void onPagerBtnClick(View view);

}
