package app.util;

import android.view.inputmethod.InputMethodManager;

/**
 * What the running system build offers, for code that works around differences between builds.
 */
public class AppFeatures {
    /** Whether this build's InputMethodManager keeps a last served view (field mLastSrvView). */
    public static boolean hasLastServedView() {
        try {
            InputMethodManager.class.getDeclaredField("mLastSrvView");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
