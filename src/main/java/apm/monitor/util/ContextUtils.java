package apm.monitor.util;

import android.content.Context;

public class ContextUtils {
    /**
     * The application context, so that no Activity is held; the context itself when it has none.
     */
    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
