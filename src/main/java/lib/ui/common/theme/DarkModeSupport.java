package lib.ui.common.theme;

import android.os.Build;

/**
 * Whether the status bar can draw dark icons on a light bar (API 23).
 */
public final class DarkModeSupport {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
