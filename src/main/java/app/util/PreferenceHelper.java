/*
 * Wraps SharedPreferences access in a lazily created shared instance, which picks a default
 * preferences file by app flavor when no name is given. Each write goes through runSafely: when
 * called on the main thread, the write moves to a background runner, and commit() then runs
 * synchronously wherever the write executes. Reads always run on the caller's thread. Strings
 * written through putEncodedString or putEncodedStringDefault are encrypted with CipherUtils, and
 * getDecodedString decrypts them, so encoded strings must be written and read through these paired
 * methods. Every write catches and prints its own exceptions, so callers receive no failure
 * signal.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.task.BackgroundTaskRunner;

import com.mitara.common.BaseApplication;

public class PreferenceHelper {


    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance.
     */
    public static volatile PreferenceHelper instance;

    public PreferenceHelper() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static PreferenceHelper getInstance() {

        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }

        return instance;
    }

    /**
     * A null or empty name selects a default file chosen by BaseApplication.isAppStore(). Any
     * other name is used exactly as given.
     */
    public final SharedPreferences getPreferences(String preferenceName, Context context) {
        String defPreferenceName;
        if (BaseApplication.getInstance().isAppStore()) {
            defPreferenceName = "com.mitara.appstore";
        } else {
            defPreferenceName = "com.mitara.gamestore";
        }

        if (TextUtils.isEmpty(preferenceName)) {
            preferenceName = defPreferenceName;
        }
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * A missing key yields 0.
     */
    public long getLong(String key, String preferenceName, Context context) {
        return getPreferences(preferenceName, context).getLong(key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public void removeValue(String key, String preferenceName, Context context) {
        // The write may run later on a background thread. A read made straight after this call on
        // the main thread can still see the old value.
        runSafely(() -> {
            try {
                getPreferences(preferenceName, context).edit().remove(key).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses the application instance as the context, so it can be called where no Context is at
     * hand.
     */
    public void putEncodedStringDefault(String key, String value, String preferenceName) {
        runSafely(() -> {
            try {
                getPreferences(preferenceName, BaseApplication.getInstance()).edit()
                        .putString(key, CipherUtils.encrypt(value)).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public int getInt(String key, String preferenceName, Context context) {
        // A missing key yields -1 here, while getLong yields 0.
        return getPreferences(preferenceName, context).getInt(key, -1);
    }

    public void putEncodedString(String key, String value, String preferenceName, Context context) {
        runSafely(() -> {
            try {
                getPreferences(preferenceName, context).edit()
                        .putString(key, CipherUtils.encrypt(value)).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public String getString(final String key, final String preferenceName, final Context context) {
        return getDecodedString(key, preferenceName, context, "");
    }

    public String getStringDefault(final String key, final String preferenceName) {
        return getDecodedString(key, preferenceName, BaseApplication.getInstance(), "");
    }

    /**
     * Decryption is attempted only when a stored value was found. If decryption throws, the raw
     * stored value is returned as it is.
     */
    public String getDecodedString(String key, String preferenceName, Context context, String defaultValue) {

        SharedPreferences sharedPreferences = getPreferences(preferenceName, context);
        String value = defaultValue;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(key, defaultValue);
        }

        try {
            // This is a reference comparison: decryption is skipped when getString handed back the
            // same default object, meaning the key was absent.
            if (value != defaultValue)
                value = CipherUtils.decrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Argument order differs from the other methods here: the context comes first and the key
     * last.
     */
    public boolean containsKey(Context context, String preferenceName, String key) {
        SharedPreferences sharedPreferences = getPreferences(preferenceName, context);
        boolean ret = false;
        if (sharedPreferences != null) {
            ret = sharedPreferences.contains(key);
        }

        return ret;
    }

    @SuppressLint("ApplySharedPref")
    public void putBoolean(String key, boolean value, String preferenceName, Context context) {
        runSafely(() -> {
            try {
                getPreferences(preferenceName, context)
                        .edit().putBoolean(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public Boolean getBoolean(final String key, final String preferenceName, final Context context) {
        return getBooleanWithDefault(key, preferenceName, context, false);
    }

    /**
     * A missing key yields the given default.
     */
    public Boolean getBooleanWithDefault(final String key, final String preferenceName, final Context context,
                                         final boolean defaultValue) {
        return getPreferences(preferenceName, context).getBoolean(key, defaultValue);
    }


    @SuppressLint("ApplySharedPref")
    public void putInt(String key, int value, String preferenceName, Context context) {
        runSafely(() -> {
            try {
                getPreferences(preferenceName, context)
                        .edit().putInt(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @SuppressLint("ApplySharedPref")
    public void putLong(String key, long value, String preferenceName, Context context) {
        runSafely(() -> {
            try {
                getPreferences(preferenceName, context).edit().putLong(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @SuppressLint("ApplySharedPref")
    public void clearPreferences(String preferenceName, Context context) {
        runSafely(() -> {
            try {
                // Removes every key in the chosen file, including encoded strings.
                getPreferences(preferenceName, context).edit().clear().commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Writes are moved off the main thread; elsewhere they run in place.
    public final void runSafely(Runnable runnable) {
        // A null runnable is ignored. On the main thread the runnable is only queued, and this
        // method returns before it runs.
        if (runnable != null) {
            if (StoreUtils.isMainThread()) {
                BackgroundTaskRunner.execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

}
