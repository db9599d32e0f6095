package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title bar of the bottom dialogs: both buttons exist from the start and show the cancel icon, so
 * a dialog only picks which side shows (one-hand mode) and what each side does.
 */
public class MenuDialogTitleBar extends TitleBar {

    public MenuDialogTitleBar(Context context) {
        this(context, null);
    }

    public MenuDialogTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuDialogTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addCancelImage(true);
        addCancelImage(false);
    }
}
