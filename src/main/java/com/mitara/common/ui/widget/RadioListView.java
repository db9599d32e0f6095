/*
 * A LinearLayout holding a ButtonGroup of three tab buttons (left, middle, right) and a container,
 * both inflated from R.layout.radio_list into this view in onFinishInflate. A click on a button
 * calls setRadioGroupChecked, which tells the CheckChangedListener and then activates that button.
 * setLeftChecked, setMiddleChecked and setRightChecked only activate a button, without telling the
 * listener. setRadioCount shows or hides the middle button, and updateTableName sets the labels.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.LogUtils;

import com.mitara.common.R;

import smartisan.widget.ButtonGroup;
import smartisan.widget.ShadowButton;

public class RadioListView extends LinearLayout {

    /**
     * Indexes passed to ButtonGroup.getButton and setButtonActivated, and reported to the
     * listener.
     */
    public static final int TAB_BTN_LEFT = 0;
    public static final int TAB_BTN_MID = 1;
    public static final int TAB_BTN_RIGHT = 2;
    public ButtonGroup mRadioGroup;
    public ShadowButton mLeft;
    public ShadowButton mMiddle;
    public ShadowButton mRight;
    public CheckChangedListener mListener;
    public ViewGroup mContainer;

    public RadioListView(Context context) {
        this(context, null);
    }

    public RadioListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The button and container fields stay null until this runs, so setLeftChecked,
        // setRightChecked, setMiddleChecked, setRadioCount and updateTableName work only after
        // inflation has finished.
        LayoutInflater.from(getContext()).inflate(R.layout.radio_list, this);
        mRadioGroup = (ButtonGroup) findViewById(R.id.radiogroup);
        mRadioGroup.setButtonGroupShadowVisibility(false);
        mLeft = mRadioGroup.getButton(TAB_BTN_LEFT);
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioGroupChecked(TAB_BTN_LEFT);
            }
        });
        mMiddle = mRadioGroup.getButton(TAB_BTN_MID);
        mMiddle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioGroupChecked(TAB_BTN_MID);
            }
        });
        mRight = mRadioGroup.getButton(TAB_BTN_RIGHT);
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioGroupChecked(TAB_BTN_RIGHT);
            }
        });
        mContainer = (ViewGroup) findViewById(R.id.container);
    }

    public void setMiddleChecked() {
        // A hidden middle button is never activated by this call.
        if (mMiddle.getVisibility() == VISIBLE) {
            mRadioGroup.setButtonActivated(TAB_BTN_MID);
        }
    }

    public void setCheckChangedListener(CheckChangedListener Listener) {
        mListener = Listener;
    }

    public void setLeftChecked() {
        mRadioGroup.setButtonActivated(TAB_BTN_LEFT);
    }

    public void setRightChecked() {
        mRadioGroup.setButtonActivated(TAB_BTN_RIGHT);
    }

    public void setRadioGroupChecked(int position) {
        // The listener runs first, then the button is activated; the null check lets this run
        // before onFinishInflate, when only the listener is called.
        if (mListener != null) {
            mListener.onCheckChanged(position);
        }
        if (mRadioGroup != null) {
            mRadioGroup.setButtonActivated(position);
        }
    }

    public interface CheckChangedListener {
        void onCheckChanged(int position);
    }

    public void updateTableName(int[] nameIdList) {
        // Two ids label left and right; three also label the middle if it is visible. E.g. {a, b}
        // gives left a and right b, and {a, b, c} puts b in the middle. Four or more ids set left
        // to the first and right to the last, and leave the middle as it was.
        if (nameIdList == null || nameIdList.length < 2) {
            LogUtils.warn("res size must equal to child count");
            return;
        }
        mLeft.setText(nameIdList[0]);
        mRight.setText(nameIdList[nameIdList.length - 1]);
        if (mMiddle.getVisibility() == VISIBLE && nameIdList.length == 3) {
            mMiddle.setText(nameIdList[1]);
        }
    }

    public void setRadioCount(int childCount) {
        // Any count other than 3 hides the middle, leaving only the left and right buttons.
        mMiddle.setVisibility(childCount == 3 ? VISIBLE : GONE);
    }
}
