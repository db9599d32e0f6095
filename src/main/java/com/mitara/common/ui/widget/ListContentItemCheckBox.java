package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import smartisan.widget.ListContentItemText;

/**
 * A list row with a title (android:text in the layout) and a check box. The row takes the
 * clicks; its owner decides whether to check it.
 */
public class ListContentItemCheckBox extends ListContentItemText {
    public final CheckBox mCheckBox;

    public ListContentItemCheckBox(Context context) {
        this(context, null);
    }

    public ListContentItemCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckBox = new CheckBox(context);
        mCheckBox.setClickable(false);
        mCheckBox.setFocusable(false);
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }
}
