package lib.base.intent;

import android.content.Intent;
import android.os.Bundle;

/**
 * An activity's intent can carry extras that no longer unparcel in this process (a class from
 * another app or version); reading them would throw. fix gives an intent with the same action,
 * data, type, component and flags whose extras are the ones that can be read.
 */
public final class IntentUtils {
    public static final String KEY_FIXED = "intent_utils_fixed";

    /** True for a null intent, one fix made, and one whose extras unparcel. */
    public static boolean isFixed(Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            if (intent.getBooleanExtra(KEY_FIXED, false)) {
                return true;
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                extras.size();
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Intent fix(Intent intent) {
        Intent fixed = new Intent(intent.getAction());
        fixed.setDataAndType(intent.getData(), intent.getType());
        fixed.setComponent(intent.getComponent());
        fixed.setFlags(intent.getFlags());
        if (intent.getCategories() != null) {
            for (String category : intent.getCategories()) {
                fixed.addCategory(category);
            }
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Bundle kept = new Bundle(extras);
                for (String key : extras.keySet()) {
                    try {
                        extras.get(key);
                    } catch (Throwable e) {
                        kept.remove(key);
                    }
                }
                fixed.putExtras(kept);
            }
        } catch (Throwable e) {
            // none of the extras can be read
        }
        fixed.putExtra(KEY_FIXED, true);
        return fixed;
    }
}
