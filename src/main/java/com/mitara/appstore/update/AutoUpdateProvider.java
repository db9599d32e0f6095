/*
 * Exposes auto-update operations through ContentProvider.call. The query, insert, delete and
 * update hooks do nothing, and getType only reports a fixed item type for the authority. call maps
 * a method name to one AutoUpdateManager operation, or to AppCacheManager for download progress,
 * and brackets the work with trackPageState false and then true. Only checkAppUpdate and
 * getDownloadProgress can return a bundle; the other operations and unknown names return null.
 */
package com.mitara.appstore.update;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.LogUtils;
import app.store.cache.AppCacheManager;

import com.mitara.common.BaseApplication;

public class AutoUpdateProvider extends ContentProvider {
    public static final String TAG = "AutoUpdateProvider";
    public static final String AUTHORITY = "com.mitara.appstore.theme_download";
    public AutoUpdateManager mAutoUpdateManager = null;

    @Override
    public boolean onCreate() {
        // One manager per provider instance, so its hourly update cache is shared by every call.
        mAutoUpdateManager = new AutoUpdateManager();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        BaseApplication.trackPageState(TAG, false);
        Bundle bundle = null;
        // Null or empty extras skip dispatch entirely and return null, because the operations take
        // their input from the extras.
        if (extras == null || extras.isEmpty()) {
            LogUtils.info("bundle is empty.");
        } else {
            if (TextUtils.equals(method, "checkAppUpdate")) {
                bundle = mAutoUpdateManager.findNewVersion(getContext(), extras);
            } else if (TextUtils.equals(method, "getDownloadProgress")) {
                bundle = AppCacheManager.getInstance().getAutoUpdateProgress(extras);
            } else if (TextUtils.equals(method, "startDownload")) {
                mAutoUpdateManager.downloadApp(getContext(), extras,
                        AutoUpdateManager.UPDATE_MODEL_DEFAULT);
            } else if (TextUtils.equals(method, "stopDownload")) {
                mAutoUpdateManager.stopDownload(getContext(), extras);
            } else if (TextUtils.equals(method, "delayUpdate")) {
                mAutoUpdateManager.delayUpdate(getContext(), extras);
            } else if (TextUtils.equals(method, "installApp")) {
                // Installs with source "sys_app_force", whatever update model the bundle names.
                mAutoUpdateManager.installApp(getContext(), extras,
                        "sys_app_force");
            }
        }
        LogUtils.info(method + " | " + extras);
        BaseApplication.trackPageState(TAG, true);
        return bundle;
    }
}
