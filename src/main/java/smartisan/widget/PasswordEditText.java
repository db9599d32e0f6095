package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A password field; the eye that shows the password sits at its right edge.
 */
public class PasswordEditText extends EditText {

    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the eye in from the right edge by the given padding, in dp. */
    public void setEyePaddingRight(int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(getPaddingLeft(), getPaddingTop(), px, getPaddingBottom());
    }
}
