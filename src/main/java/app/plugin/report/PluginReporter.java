/*
 * Reports plugin install, start and package-version events as broadcasts. All three use the same
 * reporter action and are limited to this app's own package through setPackage. Each message
 * carries an int "type" extra (1 for install, 3 for start, 2 for package info) so one receiver can
 * tell them apart. Every method reads PluginApplication.getContext(), so that context must be
 * available before any call.
 */
package app.plugin.report;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.bytedance.frameworks.plugin.PluginApplication;

public class PluginReporter {

    /**
     * status and msg are passed through as given. packageName and versionCode are added only when
     * the package manager can parse the archive at apkPath. A missing or unreadable file still
     * sends the broadcast, just without those two keys.
     */
    public static void sendInstallStatus(final String apkPath, final int status, final String msg) {

        Intent installIntent = new Intent();
        installIntent.setAction("com.bytedance.frameworks.plugin.ACTION_REPORTER");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("status", status);
        bundle.putString("msg", msg);
        bundle.putString("apkPath", apkPath);
        PackageInfo installInfo = PluginApplication.getContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (installInfo != null) {
            bundle.putString("packageName", installInfo.packageName);
            bundle.putInt("versionCode", installInfo.versionCode);
        }
        installIntent.putExtras(bundle);
        installIntent.setPackage(PluginApplication.getContext().getPackageName());
        PluginApplication.getContext().sendBroadcast(installIntent);
    }

    /**
     * Same bundle layout as sendInstallStatus, but with type 3, so a receiver must branch on type
     * to tell start reports from install reports.
     */
    public static void sendStartStatus(final String apkPath, final int status, final String msg) {
        Intent startIntent = new Intent();
        startIntent.setAction("com.bytedance.frameworks.plugin.ACTION_REPORTER");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putInt("status", status);
        bundle.putString("msg", msg);
        bundle.putString("apkPath", apkPath);
        PackageInfo startInfo = PluginApplication.getContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (startInfo != null) {
            bundle.putString("packageName", startInfo.packageName);
            bundle.putInt("versionCode", startInfo.versionCode);
        }

        startIntent.putExtras(bundle);
        startIntent.setPackage(PluginApplication.getContext().getPackageName());
        PluginApplication.getContext().sendBroadcast(startIntent);
    }

    /**
     * Takes the name and version directly instead of parsing an archive, and sends no status, msg
     * or apkPath keys.
     */
    public static void sendPackageInfo(final String packageName, final int packageVersion) {
        Intent packageIntent = new Intent();
        packageIntent.setAction("com.bytedance.frameworks.plugin.ACTION_REPORTER");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("packageName", packageName);
        bundle.putInt("versionCode", packageVersion);
        packageIntent.putExtras(bundle);
        packageIntent.setPackage(PluginApplication.getContext().getPackageName());
        PluginApplication.getContext().sendBroadcast(packageIntent);
    }
}
