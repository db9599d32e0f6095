/*
 * Shows a divider image that spans the full width and stretches with FIT_XY. The image is chosen
 * once in cellInited from the cell's "dtype" parameter: 1 shows the line drawable and 2 shows the
 * space drawable. Any other value leaves the current image as it is. The bind and unbind callbacks
 * do nothing.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitara.common.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class DivLine extends ImageView implements ITangramViewLifeCycle {
    public int dividerType;

    public DivLine(Context context) {
        this(context, null);
    }

    public DivLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    public final void setupLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setScaleType(ScaleType.FIT_XY);
    }

    public final void showLineDrawable(BaseCell baseCell) {
        setImageResource(R.drawable.line);
    }

    public final void showSpaceDrawable(BaseCell baseCell) {
        setImageResource(R.drawable.app_list_space);
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        // Stored in dividerType and read only by the switch below, which runs just once per
        // cellInited call.
        dividerType = baseCell.optIntParam("dtype");
        // 1: line divider, 2: space divider
        switch (dividerType) {
            case 1:
                showLineDrawable(baseCell);
                break;
            case 2:
                showSpaceDrawable(baseCell);
                break;
        }
    }

    @Override
    public void postBindView(BaseCell baseCell) {
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
