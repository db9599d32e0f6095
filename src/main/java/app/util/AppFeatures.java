package app.util;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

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

    /** The value of a system property, or "" where it is unset or cannot be read. */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the system is MIUI, which names its UI version in a system property. */
    public static boolean isMiui() {
        return !getSystemProperty("ro.miui.ui.version.name").isEmpty();
    }

    /** MIUI V6 and later edit an app's permissions in the security center's own editor. */
    public static boolean hasPermissionsEditor() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (version.startsWith("V")) {
            try {
                return Integer.parseInt(version.substring(1)) >= 6;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /** The status bar's height in px: the system's own dimen, else 25dp. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A transparent status bar suits builds that can also draw dark icons on it (API 23). */
    public static boolean isTransparentStatusBarPreferred() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the build has its own window flag for dark status-bar icons (MIUI's). */
    public static boolean needsLightStatusBarCompat() {
        try {
            Class.forName("android.view.MiuiWindowManager$LayoutParams");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Sets or clears that build's dark-icon flag on the window; other builds are left alone. */
    public static void setLightStatusBarCompat(boolean lightStatusBar, Window window) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            window.getClass().getMethod("setExtraFlags", int.class, int.class)
                    .invoke(window, lightStatusBar ? flag : 0, flag);
        } catch (Throwable e) {
            // not that build
        }
    }
}
