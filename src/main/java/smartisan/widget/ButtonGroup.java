/*
 * Lays out a vertical group holding a row of equally wide buttons plus a shadow; XML attributes
 * set the button count, the gap mode and the shadow mode. The constructor inflates the layout,
 * reads the attributes and validates the count; setupButtons then builds the buttons and
 * setButtonsAppearance styles them. setButtonCount repeats those last two steps at run time. The
 * shadow is drawn either by a ShadowComponent or by a plain ImageView, chosen once from
 * mSupportLayout, and the later shadow setters branch on the same flag. Buttons start without
 * text, and callers fill them by index.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonGroup extends LinearLayout {
    /**
     * Used when the XML gives no button_count.
     */
    public static final int DEFAULT_BTN_COUNT = 3;
    /**
     * Factor applied to the unscaled text size of filter-style buttons.
     */
    public static final float MAX_FONT_SCALE_WITH_TEXT = 0.93f;
    public ShadowButton[] mBtns;
    public int mBtnCount;
    public LinearLayout mContainer;
    public boolean mHasBtnGap;
    public boolean mSupportLayout;
    /**
     * Null when mSupportLayout is false; every use checks that flag first.
     */
    public ShadowComponent mShadowComponent;
    public ImageView mShadowView;
    /**
     * Zero means not yet computed. It is set once from the first filter button and then reused for
     * all of them, including after setButtonCount.
     */
    public float mMaxFontSize;
    public boolean mUseMaxFontSize;

    public ButtonGroup(Context context) {
        this(context, null);
    }

    public ButtonGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.smartisan_button_group_layout, this);
        this.mContainer = (LinearLayout) findViewById(R.id.ll_group_button_container);
        this.mShadowView = (ImageView) findViewById(R.id.smartisan_iv_btn_group_shadow);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonGroup, defStyleAttr, 0);

        this.mBtnCount = ta.getInt(R.styleable.ButtonGroup_button_count, DEFAULT_BTN_COUNT);
        this.mHasBtnGap = ta.getBoolean(R.styleable.ButtonGroup_has_button_gap, true);
        this.mSupportLayout = ta.getBoolean(R.styleable.ButtonGroup_support_layout, true);

        ta.recycle();

        // Runs before setupButtons, so a count of zero or less from XML throws before an array is
        // built.
        verifyButtonCount(this.mBtnCount);
        setupButtons();
        initShadowView(attrs, defStyleAttr);
    }

    private void initShadowView(AttributeSet attrs, int defStyleAttr) {
        // Without layout support, the static ImageView carries the shadow and is shown at once.
        if (!this.mSupportLayout) {
            this.mShadowView.setVisibility(VISIBLE);
            return;
        }

        // The anonymous subclass supplies the default shadow drawable and makes the shadow visible
        // by default.
        this.mShadowComponent = new ShadowComponent(this, attrs, defStyleAttr) {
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
     * Caps the text at 93% of its size without the font scale, so filter buttons do not grow with
     * the system font scale. Example: a 30 px size at font scale 1.5 gives 20 px unscaled and a
     * cap of 18.6 px. Since 20 exceeds 18.6, the flag is set, and this call and every later one
     * set 18.6 px.
     */
    private void setButtonTextSize(TextView textView) {
        if (textView == null) {
            return;
        }

        if (this.mMaxFontSize == 0.0f) {
            Configuration config = getResources().getConfiguration();
            this.mMaxFontSize = (textView.getTextSize() / config.fontScale) * MAX_FONT_SCALE_WITH_TEXT;
            // This holds for any positive text size, because the cap is 0.93 of the same value.
            if ((textView.getTextSize() / config.fontScale) > this.mMaxFontSize) {
                this.mUseMaxFontSize = true;
            }
        }
        if (this.mUseMaxFontSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mMaxFontSize);
        }
    }

    /**
     * Buttons get the standard style and background when there are gaps or only one button;
     * otherwise they get the filter style with shaped ends. Example: three gapless buttons at
     * indices 0, 1 and 2 get the left, middle and right backgrounds; with two buttons, only left
     * and right are used.
     */
    private void setButtonsAppearance() {
        for (int i = 0; i < this.mBtnCount; i++) {
            if (this.mHasBtnGap || this.mBtnCount <= 1) {
                this.mBtns[i].setTextAppearance(getContext(), R.style.SmallButton_Standard);
                this.mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_standard);
            } else {
                this.mBtns[i].setTextAppearance(getContext(), R.style.SmallButton_Filter);
                if (i == 0) {
                    this.mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_filter_left);
                } else if (i == this.mBtnCount - 1) {
                    this.mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_filter_right);
                } else {
                    this.mBtns[i].setBackgroundResource(R.drawable.selector_small_btn_filter_middle);
                }
                ColorStateList colorList = getResources().getColorStateList(R.color.filter_button_text_shadow_colors);
                this.mBtns[i].setShadowColors(colorList, 0.1f, 0.0f, -2.0f);
                // Only filter-style buttons get the font size cap.
                setButtonTextSize(this.mBtns[i]);
            }
            // Every button is kept to one line that ends in an ellipsis.
            this.mBtns[i].setEllipsize(TextUtils.TruncateAt.END);
            this.mBtns[i].setMaxLines(1);
        }
    }

    private void setupButtons() {
        // The side padding is applied only in the gapless layout.
        if (!this.mHasBtnGap) {
            int padding =
                    getResources().getDimensionPixelSize(R.dimen.button_group_left_right_padding);
            this.mContainer.setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        // Removes the buttons of an earlier build, so setButtonCount replaces them rather than
        // appending.
        if (this.mBtns != null) {
            for (ShadowButton oldBtn : this.mBtns) {
                this.mContainer.removeView(oldBtn);
            }
        }
        this.mBtns = new ShadowButton[this.mBtnCount];
        int gapValue = getResources().getDimensionPixelSize(R.dimen.button_group_btn_gap);
        for (int i = 0; i < this.mBtnCount; i++) {
            this.mBtns[i] = new ShadowButton(getContext());
            // A width of 0 with weight 1 gives every button an equal share of the row.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            // With gaps, each button after the first is pulled left by the gap dimension, so it
            // overlaps the edge of the one before it.
            if (this.mHasBtnGap && i != 0) {
                layoutParams.leftMargin = -gapValue;
            }
            this.mBtns[i].setLayoutParams(layoutParams);
            this.mContainer.addView(this.mBtns[i]);
        }
        setButtonsAppearance();
    }

    private void verifyButtonCount(int buttonCount) {
        if (buttonCount <= 0) {
            throw new IllegalArgumentException(
                    "the count must be a positive value, but count=" + buttonCount);
        }
    }

    /**
     * There is no bounds check: an index outside 0 to count minus 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ShadowButton getButton(int index) {
        return this.mBtns[index];
    }

    public int getButtonCount() {
        return this.mBtnCount;
    }

    /**
     * Activates only the button at which and clears the rest; an index outside 0 to count minus 1,
     * such as -1, clears them all.
     */
    public void setButtonActivated(int which) {
        for (int i = 0; i < this.mBtnCount; i++) {
            this.mBtns[i].setActivated(i == which);
        }
    }

    /**
     * Validates before any state changes, so a bad count leaves the current buttons in place.
     */
    public void setButtonCount(int count, boolean hasBtnGap) {
        verifyButtonCount(count);
        this.mBtnCount = count;
        this.mHasBtnGap = hasBtnGap;
        setupButtons();
    }

    public void setButtonGroupBackground(int resid) {
        this.mContainer.setBackgroundResource(resid);
    }

    public void setButtonGroupBackground(Drawable drawable) {
        this.mContainer.setBackground(drawable);
    }

    public void setButtonGroupBackgroundColor(int color) {
        this.mContainer.setBackgroundColor(color);
    }

    /**
     * Routes to the ShadowComponent or to the ImageView according to the mode chosen at
     * construction.
     */
    public void setButtonGroupShadowVisibility(boolean visible) {
        if (this.mSupportLayout) {
            this.mShadowComponent.setShadowVisible(visible);
        } else {
            this.mShadowView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setButtonText(int btnIndex, CharSequence text) {
        this.mBtns[btnIndex].setText(text);
    }

    public void setButtonText(int btnIndex, int text) {
        setButtonText(btnIndex, getResources().getString(text));
    }

    /**
     * Uses the same routing as the visibility setter; in the ImageView mode the resource becomes
     * that view's background.
     */
    public void setShadowDrawable(int resId) {
        if (this.mSupportLayout) {
            this.mShadowComponent.setShadowDrawable(resId);
        } else {
            this.mShadowView.setBackgroundResource(resId);
        }
    }
}
