package smartisan.app;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The system's spinning progress dialog, with a message that may be given as a string resource.
 */
public class SmartisanProgressDialog extends ProgressDialog {

    public SmartisanProgressDialog(Context context) {
        super(context);
    }

    public void setMessage(int messageResId) {
        setMessage(getContext().getString(messageResId));
    }
}
