/*
 * Helpers that install a plugin archive or remove an installed plugin on background work,
 * reporting install status through updateStatus. Plugin files live under the PluginPaths root
 * directory.
 */
package app.plugin;

import android.content.Context;

import lib.core.common.log.LogTagHolder;
import plugin.resource.PluginPaths;
import app.plugin.intent.PluginPackageManagerHelper;

import java.io.File;
import java.util.regex.Pattern;

public class PluginHelper {

    public static final String TAG = "b";


    /**
     * Delegates to reportStatus, whose body here is empty, so reported statuses are not stored.
     */
    public static void updateStatus(Context context, String packageName, int status) {
        reportStatus(context, packageName, status);
    }

    public static void reportStatus(Context context, String packageName, int status) {
    }


    public static String getPluginDir() {
        return PluginPaths.getRootDir();
    }

    /**
     * Reports -1 (STATUS_ERROR) first, so an install that throws leaves the error status as the
     * last one reported; on success the installer's returned status follows.
     */
    public static void downloadAndInstall(final Context context, final String packageName, final String archivePath) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    updateStatus(context, packageName, -1);
                    int status = PluginPackageManagerHelper.installPackage(archivePath, true, 0);
                    updateStatus(context, packageName, status);
                } catch (Exception e) {
                    LogTagHolder.log(TAG, "catch", e);
                }
            }
        });
        thread.start();
    }


    /**
     * After removing the package, this deletes the files in the plugin root that the download
     * names after packageName: "<packageName>.jar" and "<packageName>_<yyyyMMddHHmm>.jar". A
     * missing directory makes listFiles return null, and the resulting exception is logged.
     */
    public static void deletePlugin(String packageName) {
        try {
            PluginPackageManagerHelper.deletePackage(packageName, 0);
            File dir = new File(getPluginDir());
            File[] files = dir.listFiles();
            for (File file : files) {
                // Pattern.quote makes the dots in the package name match literally; the optional
                // suffix is exactly twelve decimal digits, e.g. "com.x_123456789012.jar".
                if (file.getName().matches(Pattern.quote(packageName) + "(_\\p{Nd}{12})?\\.jar")) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            LogTagHolder.log(TAG, "catch", e);
        }
    }
}
