/*
 * Shows a horizontal row of tab-like buttons in which one at a time is marked activated, and an
 * optional listener hears the taps. Callers set the labels and gap mode with setButtonGroupData,
 * optionally the icons with setButtonDrawable, and then call setup, which is the only method that
 * builds the buttons; data given after setup appears only after the next setup. Taps come back
 * through onClick, which finds the button's index and passes it to setButtonActivatedInner. That
 * method is the shared path and also serves activation from code, without notifying the listener.
 * A width set with setWidth forces the measured width.
 */
package smartisan.widget;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ButtonTabGroup extends LinearLayout implements View.OnClickListener {
    /**
     * Gap mode used by the one-argument setButtonGroupData.
     */
    public static final boolean DEF_HAS_GAP_VALUE = false;
    /**
     * Marker for no forced width; onMeasure forces only widths greater than zero.
     */
    public static final int NO_WIDTH = Integer.MIN_VALUE;
    /**
     * The currently activated button, or null before the first activation.
     */
    public View mActivableView;
    /**
     * When set, tapping the already active button still notifies the listener even without gaps.
     */
    public boolean mAlwaysKeepClickListen;
    public List<ShadowButton> mBtns;
    /**
     * Count from the last setButtonGroupData; setup builds this many buttons, and the index checks
     * use it.
     */
    public int mBtnCount;
    /**
     * Icon resources by index; indices past the end of the list get no icon.
     */
    public List<Integer> mBtnDrawables;
    public List<String> mBtnText;
    public Context mContext;
    public int mEachGapValue;
    public boolean mHasBtnGap;
    public ButtonTabGroup.OnButtonGroupItemClickListener mItemListener;
    public int mWidth;

    public ButtonTabGroup(Context context) {
        this(context, null);
    }

    public ButtonTabGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonTabGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mWidth = Integer.MIN_VALUE;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Lets the row size each weighted button to the widest child when measured with
        // wrap_content.
        setMeasureWithLargestChildEnabled(true);

        this.mContext = context;
        this.mEachGapValue =
                context.getResources().getDimensionPixelOffset(R.dimen.button_tab_group_each_gap);
        this.mBtns = new ArrayList<>();
    }

    /**
     * Valid indices run from 0 to mBtnCount minus 1; anything else throws.
     */
    private void checkButtonIndex(int buttonIndex) {
        if (buttonIndex < 0 || buttonIndex >= this.mBtnCount) {
            throw new IndexOutOfBoundsException();
        }
    }

    private ShadowButton generateShadowButton(int buttonIndex) {
        ShadowButton shadowButton = new ShadowButton(this.mContext);
        // Buttons get the standard style for gaps or a single button; otherwise they get the
        // filter style with left, middle and right ends by index.
        if (this.mHasBtnGap || this.mBtnCount == 1) {
            shadowButton.setTextAppearance(getContext(), R.style.SmallButton_Standard);
            shadowButton.setBackgroundResource(R.drawable.selector_small_btn_standard);
        } else {
            shadowButton.setTextAppearance(getContext(), R.style.SmallButton_Filter);
            if (buttonIndex == 0) {
                shadowButton.setBackgroundResource(R.drawable.selector_small_btn_filter_left);
            } else if (buttonIndex == this.mBtnCount - 1) {
                shadowButton.setBackgroundResource(R.drawable.selector_small_btn_filter_right);
            } else {
                shadowButton.setBackgroundResource(R.drawable.selector_small_btn_filter_middle);
            }
            shadowButton.setShadowColors(
                    getResources().getColorStateList(R.color.filter_button_text_shadow_colors), 0.1f, 0.0f, -2.0f);
        }
        shadowButton.setEllipsize(TextUtils.TruncateAt.END);
        shadowButton.setMaxLines(1);
        shadowButton.setOnClickListener(this);
        // Labels are read by index, so mBtnText must hold at least mBtnCount entries;
        // setButtonGroupData keeps this true by setting both from the same list.
        if (this.mBtnText != null) {
            shadowButton.setText(this.mBtnText.get(buttonIndex));
        }
        // The button is registered before the icon step, because setButtonDrawable looks the
        // button up in mBtns by this index.
        this.mBtns.add(shadowButton);
        if (this.mBtnDrawables != null && buttonIndex < this.mBtnDrawables.size()) {
            setButtonDrawable(buttonIndex, this.mBtnDrawables.get(buttonIndex));
        }
        return shadowButton;
    }

    private LayoutParams generateShadowButtonLayoutParams(int buttonIndex) {
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1.0f;
        // With gaps, each later button gets a negative left margin equal to the gap dimension, so
        // it overlaps its neighbour.
        if (this.mHasBtnGap && buttonIndex != 0) {
            lp.leftMargin = -this.mEachGapValue;
        }
        return lp;
    }

    private List<String> getListButtonsTextOrCreate() {
        if (this.mBtnText == null) {
            this.mBtnText = new ArrayList<>();
        }
        return this.mBtnText;
    }

    /**
     * Moves activation to the given button and, when notify is true and a listener is set, reports
     * the tap. Tapping the active button changes nothing and notifies only in gap mode or with
     * setAlwaysKeepClickListen. The listener runs after the old button is deactivated but before
     * the new one is activated, so at that moment it sees neither button marked.
     */
    private void setButtonActivatedInner(int buttonIndex, boolean notify) {
        View view = this.mBtns.get(buttonIndex);
        boolean notifyItemClicked = notify && this.mItemListener != null;
        if (view == this.mActivableView) {
            if ((this.mHasBtnGap || this.mAlwaysKeepClickListen) && notifyItemClicked) {
                this.mItemListener.onButtonGroupItemClick(view, buttonIndex);
                return;
            }
            return;
        }

        if (this.mActivableView != null) {
            this.mActivableView.setActivated(false);
        }

        if (notifyItemClicked) {
            this.mItemListener.onButtonGroupItemClick(view, buttonIndex);
        }

        view.setActivated(true);
        this.mActivableView = view;
    }

    public ShadowButton getButtonTab(int buttonIndex) {
        checkButtonIndex(buttonIndex);
        return this.mBtns.get(buttonIndex);
    }

    @Override
    public void onClick(View v) {
        // The click listener is set only on buttons held in mBtns, so the lookup finds the tapped
        // button's index.
        int index = this.mBtns.indexOf(v);
        setButtonActivatedInner(index, true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive mWidth replaces the parent's width spec with an exact one. Example: after
        // setWidth(600), the row measures exactly 600 px whatever the parent allows.
        super.onMeasure(
                this.mWidth > 0 ? MeasureSpec.makeMeasureSpec(this.mWidth, MeasureSpec.EXACTLY) : widthMeasureSpec,
                heightMeasureSpec);
    }

    public void setAlwaysKeepClickListen(boolean alwaysKeep) {
        this.mAlwaysKeepClickListen = alwaysKeep;
    }

    /**
     * Checks the index, then activates the button without notifying the listener.
     */
    public void setButtonActivated(int buttonIndex) {
        checkButtonIndex(buttonIndex);
        setButtonActivatedInner(buttonIndex, false);
    }

    /**
     * The entries are copied into a list owned by this view, so later changes to the caller's list
     * have no effect; the icons apply on the next setup.
     */
    public void setButtonDrawable(List<Integer> drawables) {
        if (this.mBtnDrawables == null) {
            this.mBtnDrawables = new ArrayList<>();
        } else {
            this.mBtnDrawables.clear();
        }
        this.mBtnDrawables.addAll(drawables);
    }

    /**
     * Wraps the icon in an InsetDrawable and sets it as the button's left compound drawable at its
     * intrinsic size.
     */
    private void setButtonDrawable(int buttonIndex, int drawable) {
        // 绑定元素Icon的内边距
        int iconLeftPadding =
                getResources().getDimensionPixelSize(R.dimen.action_button_icon_inset_left);
        int iconRightPadding =
                getResources().getDimensionPixelSize(R.dimen.action_button_icon_inset_right);

        InsetDrawable insetDrawable =
                new InsetDrawable(getResources().getDrawable(drawable), iconLeftPadding, 0, iconRightPadding, 0);
        this.mBtns.get(buttonIndex).setCompoundDrawablesWithIntrinsicBounds(insetDrawable, null, null, null);
    }

    public void setButtonGroupData(List<String> buttonText) {
        setButtonGroupData(buttonText, DEF_HAS_GAP_VALUE);
    }

    /**
     * Replaces the labels and removes the current buttons but builds none, so setup must follow.
     * The removal is skipped when no count was set before.
     */
    public void setButtonGroupData(List<String> buttonText, boolean hasGap) {
        List<String> texts = getListButtonsTextOrCreate();
        texts.clear();
        texts.addAll(buttonText);

        int btnCount = buttonText.size();

        if (this.mBtnCount > 0) {
            removeAllViews();
        }

        this.mBtnCount = btnCount;
        this.mHasBtnGap = hasGap;
    }

    public void setEnabled(int buttonIndex, boolean enabled) {
        ShadowButton shadowButton = getButtonTab(buttonIndex);
        shadowButton.setEnabled(enabled);
        // Disabled buttons are also faded to 30% opacity.
        shadowButton.setAlpha(enabled ? 1.0f : 0.3f);
    }

    public void setOnButtonGroupItemClickListener(ButtonTabGroup.OnButtonGroupItemClickListener listener) {
        this.mItemListener = listener;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * Does nothing for a zero count. Otherwise it clears mBtns and the views first, so list
     * indices match child positions, and then adds each button at its own index.
     */
    public void setup() {
        if (this.mBtnCount <= 0) {
            return;
        }

        this.mBtns.clear();
        removeAllViews();
        for (int i = 0; i < this.mBtnCount; i++) {
            addView(generateShadowButton(i), i, generateShadowButtonLayoutParams(i));
        }
    }

    public interface OnButtonGroupItemClickListener {
        void onButtonGroupItemClick(View view, int i);
    }
}
