/*
 * Item view that, after the base init, calls addLeftMarginForLine and addNameRlMargin.
 * updateAppStatusViewLayout adds right margins for the line and the status view only when it is
 * called explicitly.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppGroupItemView extends AbstractAppItemView{


    public AppGroupItemView(Context context) {
        super(context);
    }

    public AppGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppGroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        addLeftMarginForLine();
        addNameRlMargin();
    }

    /**
     * Not called from init, so the right margins are applied only when a caller asks for them.
     */
    public void updateAppStatusViewLayout() {
        addRightMarginForLine();
        addRightMarginForAppStatusView();
    }


}
