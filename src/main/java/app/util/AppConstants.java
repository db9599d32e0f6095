/*
 * Holds fixed Android component names, two immutable lists of package or key strings and one
 * mutable static string, all as static members shared across the process. The class has no
 * behavior of its own.
 */
package app.util;

import android.content.ComponentName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppConstants {

    /**
     * Each ComponentName pairs a package with a fully qualified activity class, the form an
     * explicit Intent needs to target a specific activity.
     */
    public static final class CleanerComponents {
        public static final ComponentName CLEANER_ACTIVITY = new ComponentName("com.mitara.cleaner",
                "com.mitara.cleaner.activity.CleanerActivity");
        public static final ComponentName SECURITY_CLEANER_ACTIVITY = new ComponentName("com.mitara.security",
                "com.mitara.cleaner.CleanerActivity");
        public static final ComponentName WECHAT_SHARE_ACTIVITY = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /**
     * The unmodifiableList wrapper makes add or remove calls throw UnsupportedOperationException,
     * and Arrays.asList already fixes the size.
     */
    public static final List<String> SYSTEM_KEYS = Collections.unmodifiableList(Arrays.asList(
            "gloable_search",
            "launcher",
            "sys_app_default",
            "sys_app_force",
            "sys_app_silence",
            "sys_app_silence_mobile"));

    /**
     * Not final, so any code can reassign this at runtime and every reader sees the new value.
     */
    public static String gmsMd5 = "";

    public static final List<String> GOOGLE_PACKAGES = Collections.unmodifiableList(Arrays.asList(
            "com.google.android.gsf.login",
            "com.google.android.gsf",
            "com.google.android.gms",
            "com.google.android.syncadapters.calendar",
            "com.google.android.syncadapters.contacts",
            "com.android.vending"));

}
