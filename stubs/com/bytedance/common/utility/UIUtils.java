// Stand-in for a class of the bytedance utility library (not served), with the members the
// project calls under their short names: dp to px, the screen height, a view's background.
package com.bytedance.common.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class UIUtils {
    /** dp to px. */
    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The screen height in px. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Sets the view's background, keeping its padding. */
    public static void a(View view, Drawable background) {
        if (view == null) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(background);
        view.setPadding(left, top, right, bottom);
    }
}
