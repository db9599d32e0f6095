/*
 * Thin wrappers over the app's default SharedPreferences for storing, reading and removing string
 * values. Writes use apply, so they are committed asynchronously.
 */
package account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PrefsUtils {
    public static void savePreference(final Context context, final String key,
            final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, value).apply();
    }

    public static void removePreference(final Context context, String key) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(key)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove(key).apply();
        }
    }

    public static String getPreference(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when the key is absent.
        return pref.getString(key, "");
    }
}
