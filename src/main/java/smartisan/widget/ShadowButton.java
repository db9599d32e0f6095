/*
 * A Button that draws a text shadow from a state-dependent color list and, for the long and
 * shrink-long styles, a nine-patch background shadow chosen by enabled and pressed state. The
 * constructor reads the shadow attributes and button style, decodes the shadow bitmaps into a
 * static cache shared by all instances, and applies the first shadow. After that, setEnabled and
 * setPressed swap the bitmap, while drawableStateChanged reapplies the text shadow. The button can
 * also report taps made while disabled to OnDisabledClickListener, cap its text size for wide
 * labels, and restyle itself from LongButtonStyle or SmallButtonStyle values.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import smartisan.InvokeApi;
import smartisan.util.Utils;

public class ShadowButton extends Button {

    public enum LongButtonStyle {
        HIGH_LIGHT, RED, WHITE, GRAY
    }

    public enum SmallButtonStyle {
        HIGH_LIGHT, RED, STANDARD
    }

    public interface OnDisabledClickListener {
        void onDisabledClick();
    }

    /**
     * These are the values of the shadowButtonStyle attribute. The bitmap cache index math relies
     * on LONG_BUTTON being 2 and SHRINK_LONG_BUTTON being 3.
     */
    public static final int UNSET = 0;

    public static final int SMALL_BUTTON = 1;

    public static final int LONG_BUTTON = 2;

    public static final int SHRINK_LONG_BUTTON = 3;

    public OnDisabledClickListener mOnDisabledClickListener;

    public ColorStateList mShadowColors;
    public ColorStateList mNormalColor;
    public ColorStateList mHightLightColor;
    public float mShadowDx;
    public float mShadowDy;
    public float mShadowRadius;
    public int mButtonStyle;

    /**
     * Two cached styles times three states: slots 0-2 serve LONG_BUTTON and slots 3-5 serve
     * SHRINK_LONG_BUTTON.
     */
    public static final int SHADOW_SIZE = 6;
    public final int[] mLongButtonBackgroundShadowIds;
    public final int[] mShrinkButtonBackgroundShadowIds;
    /**
     * Static, so decoded bitmaps are shared by every button and kept for as long as the class is
     * loaded.
     */
    public static Bitmap[] mBackgroundShadow;
    /**
     * True only when the backgroundShadow attribute was given; it gates background shadow updates,
     * while mEnableShadow controls only the text shadow.
     */
    public boolean mShadowEnabled;
    public boolean mEnableShadow = true;
    public Paint mPaint = new Paint(Color.BLACK);

    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * 0: normal, 1: pressed, 2: disable.
     */
    {
        mLongButtonBackgroundShadowIds = new int[] {
                R.drawable.long_btn_shadow_normal,
                R.drawable.long_btn_shadow_pressed,
                R.drawable.long_btn_shadow_disable
        };
        mShrinkButtonBackgroundShadowIds = new int[] {
                R.drawable.shrink_long_btn_shadow_normal,
                R.drawable.shrink_long_btn_shadow_pressed,
                R.drawable.shrink_long_btn_shadow_disable
        };
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Attribute defaults are no shadow colors, zero offsets and radius, -1 for a missing
        // background shadow, and UNSET for the style.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowButton, defStyle, 0);
        mShadowColors = ta.getColorStateList(R.styleable.ShadowButton_shadowColors);
        mShadowDx = ta.getFloat(R.styleable.ShadowButton_android_shadowDx, 0);
        mShadowDy = ta.getFloat(R.styleable.ShadowButton_android_shadowDy, 0);
        mShadowRadius = ta.getFloat(R.styleable.ShadowButton_android_shadowRadius, 0);
        int bgShadowRid = ta.getResourceId(R.styleable.ShadowButton_backgroundShadow, -1);
        mButtonStyle = ta.getInt(R.styleable.ShadowButton_shadowButtonStyle, UNSET);
        ta.recycle();

        ShadowTextView.updateTextShadow(this, mShadowColors, mShadowRadius, mShadowDx, mShadowDy);

        mShadowEnabled = bgShadowRid != -1;
        // The bitmaps are decoded before the first updateShadow, which reads them from the cache.
        if (mShadowEnabled) {
            initBitmap();
            updateShadow(isEnabled(), false);
        }

        // These two lists are the text colors that updateBackgroundStyle chooses between.
        mNormalColor = getResources().getColorStateList(R.color.small_button_standard_text_color);
        mHightLightColor = getResources().getColorStateList(R.color.highlight_button_text_colors);

        // Runs here, after the style is known. Calls made from setText during the superclass
        // constructor still see mButtonStyle as 0 (UNSET), so they return at once.
        limitMaxSizeIfNeed();
    }

    /**
     * Returns null for styles other than the two long ones. Disabled takes precedence over
     * pressed, and the state index 0, 1 or 2 is offset by 3 for SHRINK_LONG_BUTTON. For example, a
     * pressed shrink button reads slot 1 + (3 - 2) * 3 = 4.
     */
    private Bitmap getBitmap(boolean enabled, boolean pressed) {
        if (mButtonStyle != LONG_BUTTON && mButtonStyle != SHRINK_LONG_BUTTON) {
            return null;
        } else {
            int index = 0;
            if (!enabled) {
                index = 2;
            } else if (pressed) {
                index = 1;
            }
            index += (mButtonStyle - 2) * 3;
            return mBackgroundShadow[index];
        }
    }

    private void initBitmap() {
        if (mButtonStyle != LONG_BUTTON && mButtonStyle != SHRINK_LONG_BUTTON) {
            return;
        }
        // The array is allocated once for all instances. Each style fills only its own three slots
        // and skips slots that are already decoded.
        if ((mBackgroundShadow == null)) {
            mBackgroundShadow = new Bitmap[SHADOW_SIZE];
        }
        int[] shadowIds = null;
        if (mButtonStyle == LONG_BUTTON) {
            shadowIds = mLongButtonBackgroundShadowIds;
        } else {
            shadowIds = mShrinkButtonBackgroundShadowIds;
        }
        for (int i = 0, curLen = shadowIds.length; i < curLen; i++) {
            if (mBackgroundShadow[i + (mButtonStyle - 2) * 3] == null) {
                mBackgroundShadow[i + (mButtonStyle - 2) * 3] = BitmapFactory.decodeResource(getResources(), shadowIds[i]);
            }

        }
    }

    private void limitMaxSizeIfNeed() {
        // Runs for every style except UNSET and SMALL_BUTTON. The font size is first reset to the
        // semi-large dimension, so each check starts from the same size.
        if (mButtonStyle != UNSET && mButtonStyle != SMALL_BUTTON) {
            Utils.resetTextViewFontSizeAttr(getContext(), this, R.dimen.semi_large_text_size);
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.shadow_button_text_max_width);
            int textWidth = (int)Utils.caculateTextWidth(this);
            int buttonWidth = getMaxWidth();
            // The text size is capped when the measured text is wider than the max-width
            // dimension, or wider than the view's maximum width when one is set (getMaxWidth is
            // positive).
            if (textWidth > maxWidth || (buttonWidth > 0 && textWidth > buttonWidth)) {
                int maxSize = getResources().getDimensionPixelSize(R.dimen.common_max_size);
                setMaxTitleSize(maxSize);
            }
        }
    }

    private boolean shouldHandleDisabledTouchEvent(MotionEvent event) {
        // A touch is claimed only while the button is disabled with a listener set, and only when
        // its screen coordinates fall inside the visible part of the button.
        boolean shouldHandle = !isEnabled() && mOnDisabledClickListener != null;
        if (shouldHandle) {
            Rect bounds = new Rect();
            getGlobalVisibleRect(bounds);
            shouldHandle = bounds.contains((int)event.getRawX(), (int)event.getRawY());
        }
        return shouldHandle;
    }

    private void updateShadow(boolean enabled, boolean pressed) {
        try {
            Bitmap bitmap = getBitmap(enabled, pressed);
            if (bitmap == null) {
                return;
            }
            // The nine-patch chunk of the cached bitmap is used, with the left and top gap
            // dimensions passed for both sides.
            NinePatch np = new NinePatch(bitmap, bitmap.getNinePatchChunk());
            int leftGap  = getResources().getDimensionPixelOffset(R.dimen.shadow_button_bg_shadow_left_gap);
            int topGap = getResources().getDimensionPixelOffset(R.dimen.shadow_button_bg_shadow_top_gap);
            InvokeApi.ViewAccessibility.setShadowProperty(this, np, mPaint, (float) leftGap, (float) topGap, (float) leftGap, (float) topGap);
            setElevation(0.1f);
        } catch (Exception e) {
            // Any failure is printed and not rethrown, so a shadow problem does not propagate out
            // of construction or state changes.
            e.printStackTrace();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (mEnableShadow) {
            // With the shadow switched off, the colors are still passed but the radius and offsets
            // are 0.
            ShadowTextView.updateTextShadow(this, mShadowColors,
                    mShadowRadius, mShadowDx, mShadowDy);
        } else {
            ShadowTextView.updateTextShadow(this, mShadowColors,
                    0, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, every event of a touch inside the button is consumed so the gesture
        // stays here. The callback fires on ACTION_UP.
        if (shouldHandleDisabledTouchEvent(event)) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP && mOnDisabledClickListener != null) {
                mOnDisabledClickListener.onDisabledClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mShadowEnabled) {
            // The background shadow is swapped for the new enabled state while keeping the current
            // pressed state.
            updateShadow(enabled, isPressed());
        }
    }

    public void setMaxTitleSize(float size){
        Utils.setMaxTextSizeForTextView(this, size);
    }

    public void setOnDisabledClickListener(OnDisabledClickListener listener) {
        mOnDisabledClickListener = listener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (mShadowEnabled) {
            // A pressed change picks the pressed or normal bitmap; a disabled button keeps the
            // disabled one.
            updateShadow(isEnabled(), pressed);
        }
    }


    /**
     * Update the shadow attribute for text.
     *
     * @param color The color of the shadow
     * @param radius The radius of the shadow
     * @param dx The offset along the x-axis of the shadow
     * @param dy The offset along the y-axis of the shadow
     */
    public void setShadowColors(ColorStateList color, float radius, float dx, float dy) {
        // The values are stored so that drawableStateChanged reapplies them on every later state
        // change.
        this.mShadowColors = color;
        this.mShadowRadius = radius;
        this.mShadowDx = dx;
        this.mShadowDy = dy;
        ShadowTextView.updateTextShadow(this, mShadowColors, mShadowRadius, mShadowDx, mShadowDy);
    }

    public void setShadowEnable(boolean enableShadow) {
        mEnableShadow = enableShadow;
        // refreshDrawableState triggers drawableStateChanged, which applies the text shadow with
        // or without its radius and offsets.
        refreshDrawableState();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Each text change re-measures the text and may cap the size again.
        limitMaxSizeIfNeed();
    }

    public void updateBackgroundStyle(LongButtonStyle inStyle) {
        if (inStyle == null) {
            return;
        }
        // The shrink variant of each selector is used when the button was declared
        // SHRINK_LONG_BUTTON.
        boolean isShrinkButton = (mButtonStyle == SHRINK_LONG_BUTTON);
        int backgroundRes = -1;
        boolean enableShadow = true;
        ColorStateList textStyle = mHightLightColor;

        switch (inStyle) {
            case HIGH_LIGHT:
                backgroundRes = isShrinkButton ? R.drawable.shrink_long_btn_highlight_selector : R.drawable.selector_long_btn_highlight;
                break;
            case RED:
                backgroundRes = isShrinkButton ? R.drawable.shrink_long_btn_red_selector : R.drawable.selector_long_btn_red;
                break;
            case WHITE:
                backgroundRes = isShrinkButton ? R.drawable.shrink_long_btn_white_selector : R.drawable.selector_long_btn_white;
                // WHITE is the only long style that uses the normal text colors and turns the text
                // shadow off.
                textStyle = mNormalColor;
                enableShadow = false;
                break;
            case GRAY:
                backgroundRes = isShrinkButton ? R.drawable.shrink_long_btn_gray_selector : R.drawable.selector_long_btn_gray;
                break;
            default:
                break;
        }
        // A style with no matching case leaves backgroundRes at -1, so the button is left
        // unchanged.
        if (backgroundRes > 0) {
            setBackgroundResource(backgroundRes);
            setTextColor(textStyle);
            setShadowEnable(enableShadow);
        }
    }

    public void updateBackgroundStyle(SmallButtonStyle inStyle) {
        if (inStyle == null) {
            return;
        }
        // Small styles change only the background and text color; the text shadow setting is left
        // as it is.
        int backgroundRes = -1;
        ColorStateList textStyle = mHightLightColor;
        switch (inStyle) {
            case HIGH_LIGHT:
                backgroundRes = R.drawable.selector_small_btn_highlight;
                break;
            case RED:
                backgroundRes = R.drawable.selector_small_btn_highlight_red;
                break;
            case STANDARD:
                backgroundRes = R.drawable.selector_small_btn_standard;
                textStyle = mNormalColor;
                break;
            default:
                break;
        }
        if (backgroundRes > 0) {
            setBackgroundResource(backgroundRes);
            setTextColor(textStyle);
        }
    }
}
