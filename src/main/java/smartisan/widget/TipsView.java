package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A line of hint text under a form.
 */
public class TipsView extends TextView {

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
