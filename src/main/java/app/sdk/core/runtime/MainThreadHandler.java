package app.sdk.core.runtime;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    public static volatile Handler handler;

    public static Handler get() {
        if (handler == null) {
            synchronized (MainThreadHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
