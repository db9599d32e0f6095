// Plain stand-in for the page-statistics service (not served); see the class comment.
package com.ss.android.common.lib;

import android.content.Context;
import android.util.Log;

/**
 * Page statistics of the screens: a stand-in for the analytics service, which can't be had
 * here; it only logs the page shown and left.
 */
public final class MobClickCombiner {
    public static final String TAG = "MobClick";

    public static void onResume(Context context) {
        Log.d(TAG, "page shown: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "page left: " + context.getClass().getName());
    }
}
