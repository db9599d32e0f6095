/*
 * Resolves theme resources and applies day or night themes to activities. A static table, built
 * only on Lollipop and above, maps three light style ids to night ones. toNightTheme uses this
 * table when NightModeManager reports support, and initTheme applies the result to ITheme
 * activities while night mode is on. Background helpers read android:background from a style as a
 * resource id or a drawable, and the clickable helpers apply them to the Clickable and
 * ClickableBorderless styles. isNightMode reads the night flag from a configuration, and
 * applyNightMode sets it through the AppCompat delegate.
 */
package com.ss.android.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.SparseArray;


import com.ss.android.common.R;
import com.ss.android.night.NightModeManager;

public class ThemeUtils {

    /**
     * Implemented by activities that can report their starting theme and accept a new one;
     * restoreOriginTheme and initTheme act only on such activities.
     */
    public interface ITheme {
        void setTheme(int theme);

        int getOriginTheme();
    }

    public static final boolean nightThemeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Null below Lollipop, and toNightTheme checks for that before any lookup.
     */
    public static SparseArray<Integer> nightThemeMap;

    static {
        if (nightThemeSupported) {
            nightThemeMap = new SparseArray<>();
            nightThemeMap.put(R.style.Theme_Light_NoActionBar, R.style.Theme_Night_NoActionBar);
            nightThemeMap.put(R.style.Theme_Transparent, R.style.Theme_Night_Transparent);
            nightThemeMap.put(R.style.Theme_Video, R.style.Theme_Night_Video);
        } else {
            nightThemeMap = null;
        }
    }

    public static boolean isNightThemeSupported() {
        return nightThemeSupported;
    }

    public static int getBackgroundResId(Context context, int style) {
        int resId = 0;
        if (context != null && style > 0) {
            // Reads a single attribute from the style; index 0 in the result is background because
            // the attribute array has one entry.
            TypedArray ta = context.obtainStyledAttributes(style,
                    new int[]{android.R.attr.background});
            if (ta != null) {
                // Gives 0 when the style sets no background resource; the array is recycled right
                // after the read.
                resId = ta.getResourceId(0, 0);
                ta.recycle();
            }
        }
        return resId;
    }

    public static Drawable getBackgroundDrawable(Context context, int style) {
        Drawable drawable = null;
        if (context != null && style > 0) {
            TypedArray ta = context.obtainStyledAttributes(style,
                    new int[]{android.R.attr.background});
            if (ta != null) {
                drawable = ta.getDrawable(0);
                ta.recycle();
            }
        }
        return drawable;
    }

    public static int getClickableResId(Context context) {
        return getBackgroundResId(context, R.style.Clickable);
    }

    public static Drawable getClickableDrawable(Context context) {
        return getBackgroundDrawable(context, R.style.Clickable);
    }

    public static int getClickableBorderlessResId(Context context) {
        return getBackgroundResId(context, R.style.ClickableBorderless);
    }

    public static Drawable getClickableBorderlessDrawable(Context context) {
        return getBackgroundDrawable(context, R.style.ClickableBorderless);
    }

    public static int toNightTheme(int theme) {
        // Example: Theme_Video becomes Theme_Night_Video when night mode is supported, while an id
        // with no entry, or any id when unsupported, comes back unchanged.
        if (nightThemeMap == null) return theme;

        if (!NightModeManager.isSupported()) {
            return theme;
        }
        Integer nightTheme = nightThemeMap.get(theme);
        return nightTheme != null ? nightTheme : theme;
    }

    public static void restoreOriginTheme(Activity activity) {
        if (activity == null) return;

        if(activity instanceof ITheme) {
            ITheme t = (ITheme) activity;
            int originId = t.getOriginTheme();
            // Negative origin ids are skipped; zero and above go to setTheme.
            if(originId >= 0) {
                t.setTheme(originId);
            }
        }
    }

    /**
     * An activity with an origin theme takes its night counterpart while night mode is on.
     */
    public static void initTheme(Activity activity) {
        if (activity instanceof ITheme && NightModeManager.isNightMode()) {
            ITheme t = (ITheme) activity;
            // An origin theme with no night entry is simply set again unchanged.
            t.setTheme(toNightTheme(t.getOriginTheme()));
        }
    }

    public static boolean isNightMode(Configuration configuration) {
        // Masks uiMode down to its night bits, and only UI_MODE_NIGHT_YES counts, so undefined, NO
        // or a null configuration all give false.
        return configuration != null
                && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Sets an AppCompat activity's own day or night mode; it shows once the activity is created
     * or refreshed.
     */
    public static void applyNightMode(Activity activity, boolean nightMode) {
        // Activities that are not AppCompatActivity are left untouched.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().setLocalNightMode(
                    nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
