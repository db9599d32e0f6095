package com.mitara.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The last item of a topic list: a line of tips (android:text in the layout) that shows once
 * the end is reached and hides while more can still come.
 */
public class FooterView extends FrameLayout {
    public final TextView mTips;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTips = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        mTips.setText(a.getText(0));
        a.recycle();
        mTips.setGravity(Gravity.CENTER);
        mTips.setVisibility(GONE);
        addView(mTips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void showTips() {
        mTips.setVisibility(VISIBLE);
    }

    public void hideTips() {
        mTips.setVisibility(GONE);
    }
}
