/*
 * Draws a single-line text chip whose background, text colors and text shadow follow an integer
 * type. The constructor reads the type and a few TextView attributes, sets a fixed text size and
 * applies the type through setType, which stores it and calls update to pick the drawable and
 * color resources. drawableStateChanged then recomputes the text shadow on each state change and
 * picks its offset from the same type.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ChipsView extends TextView {

    public static final float CHIPS_DEFAULT_FONT_SIZE = 13.5f;
    public static final int CHIPS_MAX_LINES = 1;

    /**
     * Type values. FLOATED and any value not listed in update fall back to the normal background
     * and colors.
     */
    public static final int ERROR = 4;
    public static final int FLOATED = 8;
    public static final int FLOATED_ERROR = 12;
    public static final int FLOATED_REMOVE = 10;
    public static final int FLOATED_VIP = 9;
    public static final int HISTORY = 144;
    public static final int HOT = 145;
    public static final int LIGHT = 147;
    public static final int NORMAL = 0;
    public static final int RECOMMENDED = 146;
    public static final int REMOVE = 2;
    public static final int REMOVE_ERROR = 6;
    public static final int VIP = 1;
    public static final int VIP_ERROR = 5;

    /**
     * Set only through setType, which also reapplies the resources.
     */
    public int mType;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mType = NORMAL;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChipsView, defStyleAttr, 0);
        // The type defaults to NORMAL when the XML sets none.
        int type = ta.getInt(R.styleable.ChipsView_type, NORMAL);
        ta.recycle();

        // TextView attributes: clickable, gravity and maxLines
        TypedArray textViewTa = context.obtainStyledAttributes(attrs, android.R.styleable.TextView, defStyleAttr, 0);
        boolean clickable = textViewTa.getBoolean(30, true);
        int gravity = textViewTa.getInt(10, Gravity.START | Gravity.CENTER_VERTICAL);
        int maxLines = textViewTa.getInt(22, CHIPS_MAX_LINES);

        // The single-argument setTextSize takes scaled pixels, so the chip text still follows the
        // font scale.
        setTextSize(CHIPS_DEFAULT_FONT_SIZE);
        setClickable(clickable);
        setGravity(gravity);
        setMaxLines(maxLines);

        // A maximum of one line also switches the view to single-line mode, which stops wrapping.
        if (maxLines == CHIPS_MAX_LINES) {
            setSingleLine();
        }

        // Applied after the TextView attributes, so the type's background and colors are set last.
        setType(type);

        textViewTa.recycle();
    }

    /**
     * Starts from the normal resources and overrides them by type. Error types also switch the
     * text colors, while the VIP and remove types change only the background. Example: VIP_ERROR
     * (5) gets the VIP-error background and the error text colors.
     */
    private void update() {
        int chipsBg = R.drawable.chips_normal_selector;
        int chipsTextColors = R.color.chips_normal_colorlist;

        switch (this.mType) {
            case FLOATED_VIP /*9*/:
                chipsBg = R.drawable.chips_vip_selector;
                break;
            case FLOATED_ERROR /*12*/:
                chipsBg = R.drawable.chips_error_selector;
                chipsTextColors = R.color.chips_error_colorlist;
                break;
            case FLOATED_REMOVE /*10*/:
                chipsBg = R.drawable.chips_remove_selector;
                break;
            case ERROR /*4*/:
                chipsBg = R.drawable.chips_error_selector;
                chipsTextColors = R.color.chips_error_colorlist;
                break;
            case VIP_ERROR /*5*/:
                chipsBg = R.drawable.chips_vip_error_selector;
                chipsTextColors = R.color.chips_error_colorlist;
                break;
            case REMOVE_ERROR /*6*/:
                chipsBg = R.drawable.chips_remove_error_selector;
                chipsTextColors = R.color.chips_error_colorlist;
                break;
            case REMOVE /*2*/:
                chipsBg = R.drawable.chips_remove_selector;
                break;
            case VIP /*1*/:
                chipsBg = R.drawable.chips_vip_selector;
                break;
            case HISTORY /*144*/:
                chipsBg = R.drawable.chips_history_selector;
                chipsTextColors = R.color.chips_history_colorlist;
                break;
            case RECOMMENDED /*146*/:
                chipsBg = R.drawable.chips_recommended_selector;
                chipsTextColors = R.color.chips_recommended_colorlist;
                break;
            case HOT /*145*/:
                chipsBg = R.drawable.chips_hot_selector;
                chipsTextColors = R.color.chips_hot_colorlist;
                break;
            case LIGHT /*147*/:
                chipsBg = R.drawable.chips_light_selector;
                chipsTextColors = R.color.chips_light_colorlist;
                break;
        }

        setBackgroundResource(chipsBg);
        setTextColor(getResources().getColorStateList(chipsTextColors));
    }

    /**
     * Takes the shadow color for the current drawable state, with 0 when the list has no match,
     * and then redraws.
     */
    private void updateTextShadow(float shadowDy) {
        ColorStateList shadowColors = getResources().getColorStateList(R.color.chips_shadow_colorlist);
        if (shadowColors != null) {
            setShadowLayer(0.1f, 0.0f, shadowDy, shadowColors.getColorForState(getDrawableState(), 0));
            invalidate();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Normal, VIP, remove, floated and light chips get a shadow offset 2 px upward; error,
        // history, hot and recommended chips get no offset.
        switch (this.mType) {
            case NORMAL /*0*/:
            case VIP /*1*/:
            case REMOVE /*2*/:
            case FLOATED /*8*/:
            case FLOATED_VIP /*9*/:
            case FLOATED_REMOVE /*10*/:
            case LIGHT /*147*/:
                updateTextShadow(-2.0f);
                return;
            default:
                updateTextShadow(0.0f);
                return;
        }
    }

    public int getType() {
        return this.mType;
    }

    /**
     * Accepts any int and changes the background and colors at once.
     */
    public void setType(int type) {
        this.mType = type;
        update();
    }
}
