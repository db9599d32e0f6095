/*
 * Row view class that adds the extra status-view right margin once the base initialization has
 * run.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppItemViewImp extends AbstractAppItemView {
    public AppItemViewImp(Context context) {
        super(context);
    }

    public AppItemViewImp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppItemViewImp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Called after super.init(), so it runs once the base view is set up.
        addRightMarginForAppStatusView();
    }
}
