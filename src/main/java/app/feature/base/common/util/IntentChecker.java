package app.feature.base.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** Whether some activity on the device answers an intent. */
public class IntentChecker {
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}
