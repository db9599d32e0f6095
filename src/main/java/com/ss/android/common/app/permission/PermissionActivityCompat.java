/*
 * Gives a version-safe rationale query that delegates to ActivityCompatApi23 on API 23 and later
 * and returns false below that, where runtime permissions do not exist; also declares a
 * permission-result callback interface.
 */
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;

public class PermissionActivityCompat {


    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr);
    }

    public static boolean shouldShowRequestPermissionRationale(@NonNull Activity activity, @NonNull String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompatApi23.shouldShowRequestPermissionRationale(activity, str);
        }
        return false;
    }
}
