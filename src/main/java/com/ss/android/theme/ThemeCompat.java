/*
 * Picks a theme helper once, in a static initializer, based on the API level. Below Lollipop, the
 * legacy helper loads drawables straight from resources and returns the given resource ids
 * unchanged. From Lollipop on, the modern helper first looks up clickable backgrounds from the
 * Clickable styles through ThemeUtils, falls back to the legacy behavior, and maps themes to night
 * variants. Callers reach the chosen helper through the public static impl field or through
 * adjustTheme2.
 */
package com.ss.android.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ThemeCompat {

    /**
     * Set by the static block when the class initializes; it is public and not final, so other
     * code can reassign it.
     */
    public static ThemeImpl impl;

    public interface ThemeImpl {

        Drawable getDrawable(Context context, int resId);

        int getClickableResource(Context context, int priority, boolean async);

        Drawable getClickableDrawable(Context context, int priority, boolean async);

        int getClickableBorderless(Context context, int priority, boolean async);

        Drawable getClickableBorderlessDrawable(Context context, int priority, boolean async);

        int adjustTheme(int oldTheme);

    }

    public static int adjustTheme2(int theme) {
        // Delegates to impl. With the modern helper this can return a night variant; with the
        // legacy helper it returns the theme unchanged.
        return impl.adjustTheme(theme);
    }

    public static class LegacyThemeImpl implements ThemeImpl {

        @Override
        public Drawable getDrawable(Context context, int resId) {
            // Ids of zero or less are treated as absent and give null without reaching the
            // resource lookup.
            if (context == null || resId <= 0) {
                return null;
            }
            return context.getResources().getDrawable(resId);
        }

        @Override
        public int getClickableResource(Context context, int priority, boolean async) {
            // The priority argument is itself treated as the resource id and returned as is; async
            // plays no part here.
            return priority;
        }

        @Override
        public Drawable getClickableDrawable(Context context, int priority, boolean async) {
            if (context == null) {
                return null;
            }
            // Uses priority directly as the drawable resource id.
            return context.getResources().getDrawable(priority);
        }

        @Override
        public int getClickableBorderless(Context context, int priority, boolean async) {
            return priority;
        }

        @Override
        public Drawable getClickableBorderlessDrawable(Context context, int priority, boolean async) {
            // Routes through getDrawable, so its null-context and non-positive-id checks apply;
            // when called from ModernThemeImpl, the overridden getDrawable runs.
            return getDrawable(context, priority);
        }

        @Override
        public int adjustTheme(int oldTheme) {
            return oldTheme;
        }
    }

    public static class ModernThemeImpl extends LegacyThemeImpl {

        /**
         * Context.getDrawable needs API 21; the static block creates this class only at Lollipop
         * or above.
         */
        @SuppressLint("NewApi")
        @Override
        public Drawable getDrawable(Context context, int resId) {
            if (context == null || resId <= 0) {
                return null;
            }
            return context.getDrawable(resId);
        }

        @Override
        public int getClickableResource(Context context, int priority, boolean async) {
            int resId = ThemeUtils.getClickableResId(context);
            // Zero means the Clickable style gave no background resource or the context was null,
            // so the legacy result, the priority id, is used.
            if (resId <= 0) {
                resId = super.getClickableResource(context, priority, async);
            }
            return resId;
        }

        @Override
        public Drawable getClickableDrawable(Context context, int priority, boolean async) {
            // Null from the style lookup falls back to loading priority as a drawable id.
            Drawable drawable = ThemeUtils.getClickableDrawable(context);
            if (drawable == null) {
                drawable = super.getClickableDrawable(context, priority, async);
            }
            return drawable;
        }

        @Override
        public int getClickableBorderless(Context context, int priority, boolean async) {
            int resId = ThemeUtils.getClickableBorderlessResId(context);
            if (resId <= 0) {
                resId = super.getClickableBorderless(context, priority, async);
            }
            return resId;
        }

        @Override
        public Drawable getClickableBorderlessDrawable(Context context, int priority, boolean async) {
            Drawable drawable = ThemeUtils.getClickableBorderlessDrawable(context);
            if (drawable == null) {
                drawable = super.getClickableBorderlessDrawable(context, priority, async);
            }
            return drawable;
        }

        @Override
        public int adjustTheme(int oldTheme) {
            // ThemeUtils.toNightTheme returns unmapped themes unchanged, and returns every theme
            // unchanged when night mode is unsupported.
            return ThemeUtils.toNightTheme(oldTheme);
        }
    }

    static {
        // LOLLIPOP is API 21, the same bound ThemeUtils uses for nightThemeSupported, so the
        // modern helper's night mapping only runs where the map exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            impl = new LegacyThemeImpl();
        } else {
            impl = new ModernThemeImpl();
        }
    }

}
