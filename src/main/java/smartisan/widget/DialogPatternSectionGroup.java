package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog's custom content section: a vertical group holding the dialog's message text.
 */
public class DialogPatternSectionGroup extends LinearLayout {
    public final TextView messageView;

    public DialogPatternSectionGroup(Context context) {
        this(context, null);
    }

    public DialogPatternSectionGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageView = new TextView(context);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
