package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The system's plain button.
 */
public class SmartisanButton extends Button {

    public SmartisanButton(Context context) {
        super(context);
    }

    public SmartisanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
