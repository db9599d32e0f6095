/*
 * Adds a text shadow to a RadioButton whose colour follows the button's drawable state.
 * setShadowColorState stores the colour list and shadow geometry. updateShadowColor resolves the
 * colour for the current state and applies it with setShadowLayer, and every drawable state change
 * repeats this so the shadow tracks checked and pressed states.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SmartisanRadioShadowButton extends RadioButton {
    public ColorStateList mShadowColors;
    public float mShadowDx;
    public float mShadowDy;
    public float mShadowRadius;

    /**
     * No init call is needed here, because no shadow colours exist yet at this point.
     */
    public SmartisanRadioShadowButton(Context context) {
        super(context);
    }

    public SmartisanRadioShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SmartisanRadioShadowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        updateShadowColor();
    }

    private void updateShadowColor() {
        // Until setShadowColorState supplies colours, no shadow layer is set.
        if (this.mShadowColors != null) {
            // Falls back to colour 0 when no state in the list matches.
            setShadowLayer(this.mShadowRadius, this.mShadowDx, this.mShadowDy, this.mShadowColors.getColorForState(getDrawableState(), 0));
            invalidate();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateShadowColor();
    }

    @Override
    public void setFreezesText(boolean freezesText) {
        // The argument is ignored, so the text is never saved with the view's instance state.
        super.setFreezesText(false);
    }

    public void setShadowColorState(ColorStateList colors, float dx, float dy, float radius) {
        this.mShadowColors = colors;
        this.mShadowDx = dx;
        this.mShadowDy = dy;
        this.mShadowRadius = radius;
        updateShadowColor();
    }
}
