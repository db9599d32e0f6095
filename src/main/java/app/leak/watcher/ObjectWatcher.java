package app.leak.watcher;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.util.LogUtils;

/**
 * Watches objects that should soon be garbage, such as destroyed pages: one that can still be
 * reached five seconds after watch() (and a garbage collection) is logged as a leak.
 */
public class ObjectWatcher {
    public static final long RETAIN_CHECK_MS = 5000;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void watch(Object object) {
        final WeakReference<Object> reference = new WeakReference<>(object);
        final String name = object.getClass().getName();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reference.get() != null) {
                    Runtime.getRuntime().gc();
                }
                if (reference.get() != null) {
                    LogUtils.warn("leak: " + name + " is still reachable after it was destroyed");
                }
            }
        }, RETAIN_CHECK_MS);
    }
}
