/*
 * Sets up a RecyclerView as a horizontal list that is measured wide enough to lay out every item.
 * M1 and M1L devices, and Android versions up to 5.1, get FullyLinearLayoutManager, which sizes
 * the list from all items. Other devices get the standard LinearLayoutManager.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mitara.common.toolbox.DeviceType;

public class BouncyListView extends RecyclerView {

    public BouncyListView(Context context) {
        this(context, null);
    }

    public BouncyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BouncyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        final LinearLayoutManager layoutManager;
        if (DeviceType.is(DeviceType.M1) || DeviceType.is(DeviceType.M1L)
                || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutManager = new FullyLinearLayoutManager(getContext());
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    // measure with the largest possible width so that all items are laid out
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // (1 << 29) - 1 is 536870911, small enough for MeasureSpec's size field. The parent's
        // width spec is discarded.
        widthSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
