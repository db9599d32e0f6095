/*
 * Navigation tile that differs from NavigationView only in its click code, 230, which is
 * registered with ClickRegistry when the class loads.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.util.AttributeSet;

import app.click.ClickRegistry;

public class SecondBarItemView extends NavigationView{

    static {
        ClickRegistry.register(1, 230);
    }

    public SecondBarItemView(Context context) {
        this(context, null);
    }

    public SecondBarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Runs from the NavigationView constructor, before any bind.
     */
    @Override
    public void initDefaults() {
        clickCode = 230;
    }
}
