package app.leak.watcher;

import android.app.Application;

/** Installs the watcher that the application hands each destroyed page to. */
public final class LeakDetector {

    public static ObjectWatcher install(Application application) {
        return new ObjectWatcher();
    }
}
