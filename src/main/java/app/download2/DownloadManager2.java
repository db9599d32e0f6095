/*
 * Builds a download request for one plugin package version and runs it on a new DownloadAsyncTask.
 * An interceptor skips the download when the installed version is the same or newer, or when an
 * archive with exactly this version already sits in the plugin dir. Callbacks report start,
 * failure and success to PatchManager's monitor listener. On success the file's MD5 is compared
 * with the expected value: a match renames the file with a timestamp and hands it to PluginHelper
 * to install, and a mismatch reports an error and sends a reporter broadcast. One instance is kept
 * per process and must be built from an Application context.
 */
package app.download2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import app.plugin.PatchManager;
import app.plugin.PluginConstants;
import app.plugin.PluginHelper;
import app.plugin.intent.PluginPackageManagerHelper;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.ss.android.saveu.plugin.DownloadCallback;
import com.ss.android.saveu.plugin.DownloadInterceptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.Md5Utils;

/**
 * 下载策略
 * 1. ❗️包名 + 版本号唯一性
 * 2. 缓存命中
 * 3. 文件名为md5
 * 4. 后台下载，支持断点续传
 * 5. 下载上层避免重复调用
 *
 * 下载策略不做预期，以下载成功包为准
 */

public class DownloadManager2 {

    /**
     * Application context, checked in the constructor and used for package lookups, monitor calls
     * and broadcasts.
     */
    public Context context;
    /**
     * volatile so that the double-checked getInstance sees a fully constructed instance.
     */
    public static volatile DownloadManager2 instance;

    /**
     * Throws IllegalArgumentException for a null context or one that is not an Application.
     */
    public DownloadManager2(Context context) {
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException("context should be application context");
        }
        this.context = context;
    }

    /**
     * Only the first successful call's context is used; later calls return the same instance
     * whatever they pass.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }

    public void download(String url, final String packageName, final int versionCode, final String md5, boolean wifiOnly) {
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        // setFileName gets the plugin dir and setDir gets "<package>.jar". DownloadRequest's
        // constructor stores these two crossed, so the request ends up with dir set to the plugin
        // dir and fileName set to, for example, "a.b.jar" for package "a.b".
        DownloadRequest request = builder
                .setUrl(url)
                .setFileName(PluginHelper.getPluginDir())
                .setDir(String.format("%s.jar", packageName))
                .setWifiOnly(wifiOnly)
                .addInterceptor(new DownloadInterceptor() {
                    @Override
                    public boolean intercept() {
                        // With nothing installed, oldVersion stays 0. Example: installed 5 and
                        // requested 5 skips; requested 6 proceeds unless a file with exactly
                        // version 6 is already in the plugin dir.
                        BaseAttribute attribute = PluginPackageManagerHelper.getPluginBaseAttribute(packageName);
                        int oldVersion = 0;
                        if (attribute != null) {
                            oldVersion = attribute.mVersionCode;
                        }
                        return versionCode <= oldVersion || isVersionDownloaded(packageName, versionCode);
                    }
                })
                .setCallback(new DownloadCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        // Passes the task's failure message through as the monitor's error
                        // message.
                        if (PatchManager.getInstance(getContext()).getMonitorListener() != null) {
                            PatchManager.getInstance(getContext()).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                                    PluginConstants.STATUS_INSTALLED, PluginConstants.STATUS_ERROR, message);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (PatchManager.getInstance(getContext()).getMonitorListener() != null) {
                            PatchManager.getInstance(getContext()).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                                    PluginConstants.STATUS_READY, PluginConstants.STATUS_NONE, "开始下载");
                        }
                    }

                    @Override
                    public void onSuccess(File apkFile) {
                        // The downloaded file's MD5 must exactly equal the expected md5; an empty
                        // hash always counts as a mismatch.
                        String targetMd5 = Md5Utils.md5File(apkFile);
                        if (!TextUtils.isEmpty(targetMd5) && targetMd5.equals(md5)) {
                            if (PatchManager.getInstance(getContext()).getMonitorListener() != null) {
                                PatchManager.getInstance(getContext()).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                                        PluginConstants.STATUS_INSTALLED, PluginConstants.PROGRESS_MAX, "下载成功");
                            }
                            // Renames to "<package>_<yyyyMMddHHmm>.jar" in the plugin dir and
                            // installs from that path. The name still contains the package name,
                            // so isVersionDownloaded can find this file later.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                            String fileName = String.format("%s_%s.jar", packageName, dateFormat.format(new Date()));
                            File newFile = new File(PluginHelper.getPluginDir(), fileName);
                            apkFile.renameTo(newFile);
                            // install plugin
                            PluginHelper.downloadAndInstall(getContext(), packageName, newFile.getPath());
                        } else {
                            if (PatchManager.getInstance(getContext()).getMonitorListener() != null) {
                                PatchManager.getInstance(getContext()).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                                        PluginConstants.STATUS_INSTALLED, PluginConstants.STATUS_ERROR, "check md5 failed");
                            }
                            // Broadcast limited to this app's package through setPackage, carrying
                            // type 1, ok false, a message, the package name and the version.
                            Intent intent = new Intent();
                            intent.setAction("com.bytedance.frameworks.plugin.ACTION_REPORTER");
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putBoolean("ok", false);
                            bundle.putString("msg", "插件下载完成,MD5校验失败");
                            bundle.putString("packageName", packageName);
                            bundle.putInt("versionCode", versionCode);
                            intent.putExtras(bundle);
                            intent.setPackage(PluginApplication.getContext().getPackageName());
                            getContext().sendBroadcast(intent);
                        }
                    }
                })
                .build();
        // A new task per call; repeated calls for the same url and dir are filtered by the task's
        // shared queues, not here.
        new DownloadAsyncTask(this.context).execute(request);
    }

    /**
     * Scans the plugin dir for files whose name contains the package name and parses each as an
     * archive. Returns true on the first one with the same package name and exactly this
     * versionCode. Any exception, including the null listFiles gives for a missing dir, leads to
     * false.
     */
    public final boolean isVersionDownloaded(String packageName, int versionCode) {
        try {
            File[] files = new File(PluginHelper.getPluginDir()).listFiles();
            for (File file : files) {
                String name = file.getName();
                boolean contains = name.contains(packageName);
                if (contains) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                    if (packageInfo != null && TextUtils.equals(packageInfo.packageName, packageName)) {
                        if (packageInfo.versionCode == versionCode) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private Context getContext(){
        return this.context;
    }

}
