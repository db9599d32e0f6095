/*
 * Wraps the API 23 Activity.shouldShowRequestPermissionRationale call so callers can guard it by
 * SDK level, and declares a request-code validator callback interface.
 */
package com.ss.android.common.app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

public class ActivityCompatApi23 {

    public interface RequestPermissionsRequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
