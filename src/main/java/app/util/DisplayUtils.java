/*
 * Screen-metrics helpers built on getDisplayMetrics, which queries the default display through the
 * window manager. If that throws a NullPointerException, it returns an all-zero
 * EmptyDisplayMetrics instead. The size, density and dp-to-px helpers each call it afresh, and
 * getDensityBucket maps a dpi value to a bucket name.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mitara.common.BaseApplication;

public class DisplayUtils {
    /**
     * Only a NullPointerException is caught, for instance from a null context or a missing window
     * service; other exceptions propagate.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics;
        } catch (NullPointerException e){
            return new EmptyDisplayMetrics();
        }
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
    }

    public static float getDensity(Context context) {
       return getDisplayMetrics(context).density;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int dpToPx(int dpValue) {
        return dpToPxWithContext(BaseApplication.getInstance(), dpValue);
    }

    public static int dpToPxWithContext(Context context, int dpValue) {
        // Adds 0.5 before truncating, which rounds positive values to the nearest integer: 10 dp
        // at density 2.75 gives 27.5 + 0.5, so 28. With EmptyDisplayMetrics the density is 0, so
        // every value becomes 0.
        return (int)(dpValue*getDensity(context) + 0.5f);
    }

    /**
     * Lower bounds are inclusive and upper bounds exclusive, so 160 returns hdpi; negative values
     * and 640 or more return an empty string.
     */
    public static String getDensityBucket(int density) {
        if (density >= 0 && density < 120) {
            return "ldpi";
        } else if (density >= 120 && density < 160) {
            return "mdpi";
        } else if (density >= 160 && density < 240) {
            return "hdpi";
        } else if (density >= 240 && density < 320) {
            return "xhdpi";
        } else if (density >= 320 && density < 480) {
            return "xxhdpi";
        } else if (density >= 480 && density < 640) {
            return "xxxhdpi";
        } else {
            return "";
        }
    }

    /**
     * Fallback metrics with every size and density zero except densityDpi 120, which
     * getDensityBucket maps to mdpi.
     */
    public static class EmptyDisplayMetrics extends DisplayMetrics {

        public EmptyDisplayMetrics() {
            super();
            widthPixels = 0;
            heightPixels = 0;
            density = 0;
            densityDpi = 120;
            scaledDensity = 0;
            xdpi = 0;
            ydpi = 0;
        }
    }
}
