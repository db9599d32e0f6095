/*
 * A TextView whose text shadow colour follows its drawable state, picked from a ColorStateList.
 * The constructor reads the colour list and the android shadow radius and offsets from attributes,
 * then applies them once. Each drawableStateChanged applies them again with the colour for the
 * current state. Turning the shadow off keeps the stored values but applies zero radius and
 * offsets, and it causes a state refresh so this takes effect.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShadowTextView extends TextView {
    public float mShadowDx;
    public float mShadowDy;
    public float mShadowRadius;
    public ColorStateList mShadowColors;
    public boolean mEnableShadow = true;

    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle lets the view pick up the theme's default TextView style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable
                .ShadowTextView, defStyleAttr, defStyleRes);
        mShadowColors = a.getColorStateList(R.styleable.ShadowTextView_shadowColors);
        mShadowDx = a.getFloat(R.styleable.ShadowTextView_android_shadowDx, 0);
        mShadowDy = a.getFloat(R.styleable.ShadowTextView_android_shadowDy, 0);
        mShadowRadius = a.getFloat(R.styleable.ShadowTextView_android_shadowRadius, 0);
        a.recycle();

        // Has no effect when the shadowColors attribute is absent, because updateTextShadow
        // returns early on a null list.
        updateTextShadow(this, mShadowColors, mShadowRadius, mShadowDx, mShadowDy);
    }

    /**
     * Returns without change if either argument is null. If no state in the list matches, the
     * colour falls back to 0; for example, a list with only a pressed entry gives 0 while the view
     * is not pressed.
     */
    public static void updateTextShadow(TextView textView, ColorStateList shadowColors, float radius, float dx, float dy) {
        if (shadowColors == null || textView == null) {
            return;
        }
        textView.setShadowLayer(radius, dx, dy, shadowColors.getColorForState(textView.getDrawableState(), 0));
        textView.invalidate();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // When the shadow is off, the colour is still set, but radius and offsets are zero, so no
        // shadow shows.
        if (mEnableShadow) {
            updateTextShadow(this, mShadowColors, mShadowRadius, mShadowDx, mShadowDy);
        } else {
            updateTextShadow(this, mShadowColors, 0, 0, 0);
        }

    }

    /**
     * Stores the values that later state changes will use. Passing null colours makes every later
     * update a no-op.
     */
    public void setShadowColors(ColorStateList colors, float radius, float dx, float dy) {
        mShadowColors = colors;
        mShadowRadius = radius;
        mShadowDx = dx;
        mShadowDy = dy;
        updateTextShadow(this, mShadowColors, mShadowRadius, mShadowDx, mShadowDy);
    }

    public void setShadowEnable(boolean enable) {
        mEnableShadow = enable;
        // refreshDrawableState leads to drawableStateChanged, which is where the new flag is
        // applied.
        refreshDrawableState();
    }
}
