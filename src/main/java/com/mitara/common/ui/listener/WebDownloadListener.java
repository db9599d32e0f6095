/*
 * Listens for WebView downloads and turns an APK link into an app download through
 * AppStatusViewHelper, taking app details from the WebParam given to setParam. A download is
 * ignored until a param is set, when the link is not an HTTP APK URL, or once the weakly held
 * activity is gone.
 */
package com.mitara.common.ui.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import app.util.StoreUtils;

import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.WebParam;

import java.lang.ref.WeakReference;

public class WebDownloadListener implements DownloadListener {
    public WebParam mParam;
    public WeakReference<Activity> mWeakActivity;
    public AppInfo mAppInfo;

    public WebDownloadListener(Activity activity) {
        this.mWeakActivity = new WeakReference<>(activity);
    }

    @Override
    public void onDownloadStart(String appDownloadUrl, String userAgent, String contentDisposation, String mimetype, long appBytes) {
        if (mWeakActivity == null || mWeakActivity.get() == null) {
            return;
        }
        if(!TextUtils.isEmpty(appDownloadUrl) && mParam != null && StoreUtils.isHttpApkUrl(appDownloadUrl)) {
            // AppInfo is built here only when setAppInfo supplied none; the name falls back to the
            // package, and the size comes from this callback.
            if(mAppInfo == null) {
                mAppInfo = new AppInfo();
                mAppInfo.appName = TextUtils.isEmpty(mParam.getAppName()) ? mParam.getPkg() : mParam.getAppName();
                mAppInfo.appBytes = appBytes;
            }
            if(TextUtils.isEmpty(mAppInfo.appPackageName)){
                // An empty package becomes the literal string "null".
                mAppInfo.appPackageName = TextUtils.isEmpty(mParam.getPkg()) ? "null" : mParam.getPkg();
            }
            mAppInfo.appDownloadUrl = appDownloadUrl;
            // URL, source and ad fields are rewritten on every download, even for an AppInfo that
            // was set beforehand.
            mAppInfo.appSource = "ad";
            mAppInfo.mAdExtra = mParam.getAdExtra();
            mAppInfo.mAdDsp = mParam.getAdDsp();
            AppStatusViewHelper.startDownloadByNetwork(mWeakActivity.get(), mAppInfo);
        }
    }

    public void setParam(WebParam param) {
        this.mParam = param;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.mAppInfo = appInfo;
    }
}
