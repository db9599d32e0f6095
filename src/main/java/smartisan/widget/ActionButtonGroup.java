/*
 * A vertical LinearLayout that inflates a layout with a button container and a shadow image. It
 * fills the container with a leading image button and a row of equally weighted ShadowButtons:
 * four in left mode, or two plus a trailing image button in both mode. The constructor reads
 * action_type and support_layout before building anything, because the mode fixes the button count
 * and the flag picks the shadow mechanism. The shadow is driven either by a ShadowComponent or
 * directly through the inflated ImageView. Public methods address text buttons by index into mBtns
 * and route shadow calls by mSupportLayout.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionButtonGroup extends LinearLayout {

    /**
     * Factor applied to the font-scale-free text size when setButtonTextSize computes the cap.
     */
    public static final float MAX_FONT_SCALE_WITH_TEXT = 0.93f;
    /**
     * Left mode builds four text buttons and only the left image button; both mode builds two text
     * buttons and a right image button as well.
     */
    public static final int ACTION_MODE_LEFT = 0;
    public static final int ACTION_MODE_BOTH = 1;
    
    public int mActionMode;
    public LinearLayout mContainer;
    /**
     * Length is fixed by getButtonCount when the constructor runs.
     */
    public ShadowButton[] mBtns;
    
    public ImageButton mLeftActionButton;
    /**
     * Stays null in left mode.
     */
    public ImageButton mRightActionButton;

    public ActionButtonGroup(Context context) {
        this(context, null);
    }

    public ActionButtonGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: inflation must come before the view lookups, the attributes must be read
     * before setupButtons because the mode decides the count, and initShadowView runs last because
     * it depends on mSupportLayout.
     */
    public ActionButtonGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.smartisan_button_group_layout, this);
        mContainer = (LinearLayout) findViewById(R.id.ll_group_button_container);
        mShadowView = (ImageView) findViewById(R.id.smartisan_iv_btn_group_shadow);

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.ActionButtonGroup, defStyle, 0);
        mActionMode = styledAttrs.getInt(R.styleable.ActionButtonGroup_action_type,
                ACTION_MODE_LEFT);
        mSupportLayout = styledAttrs.getBoolean(R.styleable.ActionButtonGroup_support_layout, true);
        styledAttrs.recycle();

        setupButtons();
        initShadowView(attrs, defStyle);
    }

    /**
     * With support_layout false, the inflated shadow image is shown and mShadowComponent stays
     * null, so the shadow setters take their ImageView branch. Otherwise a ShadowComponent
     * supplies a default bar-shadow drawable that is visible by default, and the ImageView's
     * visibility is not touched here.
     */
    private void initShadowView(AttributeSet attrs, int defStyle) {
        if (!mSupportLayout) {
            mShadowView.setVisibility(View.VISIBLE);
            return;
        }

        mShadowComponent = new ShadowComponent(this, attrs, defStyle) {
            @Override
            public int getDefaultShadowRes() {
                return R.drawable.smartisan_secondary_bar_shadow;
            }

            @Override
            public void onShadowLayout() {
                super.onShadowLayout();
            }

            @Override
            public boolean isShadowVisibleDefault() {
                return true;
            }
        };
    }

    /**
     * Size comes from fixed width and height dimensions, while the max width comes from a separate
     * minimum-width dimension.
     */
    private ImageButton createActionButton() {
        ImageButton button = new ImageButton(getContext());
        LinearLayout.LayoutParams imgBnLp = new LinearLayout.LayoutParams(
                (int) getResources()
                        .getDimension(R.dimen.smartisan_button_fixed_width),
                (int) getResources().getDimension(
                        R.dimen.samrtisan_button_fixed_height));
        button.setLayoutParams(imgBnLp);
        button.setMaxWidth((int) getContext().getResources()
                .getDimension(R.dimen.smartisan_button_limit_min_width));
        button.setBackgroundResource(R.drawable.selector_small_btn_standard);
        return button;
    }

    private void setupButtons() {
        ImageButton leftActionBtn = createActionButton();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftActionBtn
                .getLayoutParams();
        // Right margin separates the leading image button from the text buttons.
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.action_button_left_margin);
        leftActionBtn.setLayoutParams(lp);
        mContainer.addView(leftActionBtn);
        mLeftActionButton = leftActionBtn;

        int count = getButtonCount();
        LinearLayout.LayoutParams btnLp = null;
        if (mActionMode == ACTION_MODE_LEFT) {
            // In left mode the container's right padding is replaced, but its left, top and bottom
            // padding are copied from this group rather than from the container.
            final int padding = getResources().getDimensionPixelSize(
                    R.dimen.button_group_left_right_padding);
            mContainer.setPadding(getPaddingLeft(), getPaddingTop(), padding,
                    getPaddingBottom());
            mBtns = new ShadowButton[count];
            for (int i = 0; i < count; i++) {
                mBtns[i] = new ShadowButton(getContext());
                // Width 0 with weight 1 makes the text buttons share the remaining width equally.
                btnLp = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                btnLp.weight = 1;
                mBtns[i].setLayoutParams(btnLp);
                mContainer.addView(mBtns[i]);
            }
        } else {
            mBtns = new ShadowButton[count];
            for (int i = 0; i < count; i++) {
                mBtns[i] = new ShadowButton(getContext());
                btnLp = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                btnLp.weight = 1;
                mBtns[i].setLayoutParams(btnLp);
                mBtns[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                mContainer.addView(mBtns[i]);
            }

            // The trailing button reuses the left-margin dimension as its left margin, which
            // mirrors the leading button's spacing.
            ImageButton rightActionBtn = createActionButton();
            lp = (LinearLayout.LayoutParams) rightActionBtn.getLayoutParams();
            lp.leftMargin = getResources().getDimensionPixelSize(
                    R.dimen.action_button_left_margin);
            rightActionBtn.setLayoutParams(lp);
            mContainer.addView(rightActionBtn);
            mRightActionButton = rightActionBtn;
        }

        setButtonsAppearance();
    }

    /**
     * For more than one button, the buttons are styled as a segmented filter: the first gets the
     * left background, the last the right one, and the rest the middle one. They also get text
     * shadows and capped text size. With the array that setupButtons builds (4 or 2 buttons) this
     * branch is the one taken.
     */
    private void setButtonsAppearance() {
        for (int i = 0; i < mBtns.length; i++) {
            if (mBtns.length > 1) {
                mBtns[i].setTextAppearance(getContext(), R.style.SmallButton_Filter);
                if (i == 0) {
                    mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_filter_left);
                } else if (i == mBtns.length - 1) {
                    mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_filter_right);
                } else {
                    mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_filter_middle);
                }
                ColorStateList colorList = getResources().getColorStateList(
                        R.color.filter_button_text_shadow_colors);
                mBtns[i].setShadowColors(colorList, 0.1f, 0.0f, -2.0f);
                setButtonTextSize(mBtns[i]);
            } else {
                mBtns[i].setTextAppearance(getContext(), R.style.SmallButton_Standard);
                mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_standard);
            }

            mBtns[i].setEllipsize(TextUtils.TruncateAt.END);
            mBtns[i].setMaxLines(1);
        }
    }

    public float mMaxFontSize;
    public boolean mUseMaxFontSize;

    /**
     * The cap is computed once, from the first button styled, and then reused for every button.
     * Example: 42px text at fontScale 1.4 gives 42/1.4*0.93 = 27.9px, and since 42 > 27.9 capping
     * is enabled, so this and later buttons are set to 27.9px.
     */
    private void setButtonTextSize(TextView textView) {
        if (textView == null) {
            return;
        }
        if (mMaxFontSize == 0) {
            Configuration currentConfig = getResources().getConfiguration();
            mMaxFontSize = textView.getTextSize() / currentConfig.fontScale
                    * MAX_FONT_SCALE_WITH_TEXT;
            if (textView.getTextSize() > mMaxFontSize) {
                mUseMaxFontSize = true;
            }
        }
        if (mUseMaxFontSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxFontSize);
        }
    }

    /**
     * Matches the array size built in setupButtons, so it is only valid if mActionMode is not
     * changed after construction.
     */
    public int getButtonCount() {
        return mActionMode == ACTION_MODE_LEFT ? 4 : 2;
    }

    /**
     * No bounds check is made, so an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public ShadowButton getButton(int which) {
        return mBtns[which];
    }

    public void setButtonText(int which, CharSequence text) {
        mBtns[which].setText(text);
    }
    
    public void setButtonText(int which, int textResId) {
        setButtonText(which, getResources().getString(textResId));
    }

    /**
     * Activates only the matching button and deactivates the rest; an out-of-range index leaves
     * all of them deactivated.
     */
    public void setButtonActivated(int which) {
        for (int i = 0; i < mBtns.length; i++) {
            mBtns[i].setActivated(i == which);
        }
    }

    /**
     * Wraps the icon with horizontal insets, sets it as the start drawable and clears the other
     * three compound drawables.
     */
    public void setButtonDrawable(int which, Drawable icon) {
        final int leftInset = getResources().getDimensionPixelSize(
                R.dimen.action_button_icon_inset_left);
        final int rightInset = getResources().getDimensionPixelSize(
                R.dimen.action_button_icon_inset_right);
        icon = new InsetDrawable(icon, leftInset, 0, rightInset, 0);
        mBtns[which].setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setButtonDrawable(int which, int resId) {
        setButtonDrawable(which, getResources().getDrawable(resId));
    }

    public ImageButton getLeftActionButton() {
        return mLeftActionButton;
    }

    public ImageButton getRightActionButton() {
        return mRightActionButton;
    }

    /**
     * These background setters change only the inner container, not the whole group.
     */
    public void setActionButtonGroupBackground(int resid) {
        mContainer.setBackgroundResource(resid);
    }

    public void setActionButtonGroupBackground(Drawable drawable) {
        mContainer.setBackground(drawable);
    }
    
    public void setActionButtonGroupBackgroundColor(int color) {
        mContainer.setBackgroundColor(color);
    }

    public boolean mSupportLayout;
    public ImageView mShadowView;
    public ShadowComponent mShadowComponent;

    /**
     * Routes by mSupportLayout, matching the mechanism chosen in initShadowView.
     */
    public void setShadowDrawable(int resource) {
        if (mSupportLayout) {
            mShadowComponent.setShadowDrawable(resource);
        } else {
            mShadowView.setBackgroundResource(resource);
        }
    }

    public void setActionButtonGroupShadowVisibility(boolean visible) {
        if (mSupportLayout) {
            mShadowComponent.setShadowVisible(visible);
        } else {
            // Hiding uses GONE, so in this branch the shadow view also gives up its layout space.
            mShadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
