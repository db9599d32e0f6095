package app.util;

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
}
