/*
 * Looks up resource ids by name in the app's own package, returning 0 when nothing matches, and
 * provides a string emptiness test.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {
    public static String imei;

    public static int getLayoutId(Context context, String s) {
        return context.getResources().getIdentifier(s, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String s) {
        return context.getResources().getIdentifier(s, "id", context.getPackageName());
    }

    public static boolean isNullOrEmpty(String s) {
        boolean flag;
        // The literal text "null" counts as empty too, which covers a JSON null read through
        // optString.
        if (TextUtils.isEmpty(s) || TextUtils.equals(s, "null")) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
