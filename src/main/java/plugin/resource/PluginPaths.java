package plugin.resource;

import com.bytedance.frameworks.plugin.PluginApplication;

import java.io.File;

/**
 * Where plug-ins live under the host's files dir. Downloaded archives sit in the root itself;
 * each installed package has installed/<package>/version-<code>/base-1.apk with its lib/ beside
 * it, and installed/<package>/data for its own files.
 */
public final class PluginPaths {

    public static String getPluginRootDir() {
        return new File(PluginApplication.getContext().getFilesDir(), "plugins").getPath();
    }

    /** The download dir that PluginHelper hands out. */
    public static String getRootDir() {
        return getPluginRootDir();
    }

    /** The dir scanned at start for archives not yet installed. */
    public static String getStorageDir() {
        return getPluginRootDir();
    }

    public static String getInstallDir() {
        return new File(getPluginRootDir(), "installed").getPath();
    }

    public static String getDataDir(String packageName) {
        return new File(new File(getInstallDir(), packageName), "data").getPath();
    }

    public static String getPackageDir(String packageName) {
        return getDataDir(packageName);
    }

    public static String getVersionDir(String packageName, int versionCode) {
        return new File(new File(getInstallDir(), packageName), "version-" + versionCode).getPath();
    }

    public static String getApkPath(String packageName, int versionCode) {
        return new File(getVersionDir(packageName, versionCode), "base-1.apk").getPath();
    }

    public static String getSoDir(String packageName, int versionCode) {
        return new File(getVersionDir(packageName, versionCode), "lib").getPath();
    }
}
