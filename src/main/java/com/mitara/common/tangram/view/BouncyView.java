/*
 * Acts as a spacer whose height comes from the bound style and whose width defaults to 1 pixel.
 * The bound Integer data is ignored.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mitara.common.tangram.Bind;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

public class BouncyView extends RelativeLayout implements Bind<Integer> {
    /**
     * Width in pixels used for the layout params; height is set on each bindStyle.
     */
    public int width = 1;
    public int height;

    public BouncyView(Context context) {
        super(context);
    }

    public BouncyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BouncyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Integer data, BaseCell cell) {
    }

    @Override
    public void bindStyle(Style style, BaseCell cell) {
        height = style.height;
        // Replaces the layout params on every bind, so a reused view takes the new style's height.
        // LayoutParams here is RelativeLayout.LayoutParams.
        setLayoutParams(new LayoutParams(width, height));
    }

    @Override
    public void unBind() {
    }
}
