package smartisan.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * The platform number wheel, with the value in the middle drawn in its own size and colour, and
 * a value listener that gets this class's own type.
 */
public class SmartisanNumberPicker1Day extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(SmartisanNumberPicker1Day picker, int oldVal, int newVal);
    }

    public interface Formatter extends NumberPicker.Formatter {
    }

    public SmartisanNumberPicker1Day(Context context) {
        super(context);
    }

    public SmartisanNumberPicker1Day(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartisanNumberPicker1Day(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(SmartisanNumberPicker1Day.this, oldVal, newVal);
            }
        });
    }

    /** Sizes in pixels: the wheel's values, and the value in the middle. */
    public void setTextSize(int normalSize, int highlightSize) {
        super.setTextSize(normalSize);
        EditText middle = getMiddleText();
        if (middle != null) {
            middle.setTextSize(TypedValue.COMPLEX_UNIT_PX, highlightSize);
        }
    }

    /** Colours of the wheel's values and of the value in the middle. */
    public void setTextColor(int normalColor, int selectColor) {
        super.setTextColor(normalColor);
        EditText middle = getMiddleText();
        if (middle != null) {
            middle.setTextColor(selectColor);
        }
    }

    private EditText getMiddleText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }
}
