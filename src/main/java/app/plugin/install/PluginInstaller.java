/*
 * Installs a plugin package on a fresh background thread and reports success or failure to an
 * optional callback on the main thread.
 */
package app.plugin.install;

import android.os.Handler;
import android.os.Looper;

import app.plugin.intent.PluginPackageManagerHelper;

import com.ss.android.saveu.plugin.IPluginInstallCallback;

public class PluginInstaller {
    public static final String TAG = "a";

    public static void install(final String pPackageName, final IPluginInstallCallback nCallback) {
        Thread l_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at -1 so that an exception from the install counts as a failure; only a
                // result of 1 leads to onComplete.
                int l_install = -1;
                try {
                    l_install = PluginPackageManagerHelper.installPackage(pPackageName, true, 0);
                } catch (Exception e) {
                }
                // With a null callback the install still runs, but its outcome is not reported.
                if (nCallback != null) {
                    // 1 means the install succeeded; report on the main thread
                    if (l_install == 1) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                nCallback.onComplete();
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                nCallback.onFail();
                            }
                        });
                    }
                }
            }
        });
        // Each call starts its own thread, so concurrent installs are not serialized here.
        l_thread.start();
    }
}
