/*
 * Base for main-screen activities: it creates a Handler in onCreate and, in onDestroy, releases
 * what this screen and several app-wide managers hold. That covers presenter requests, the ad
 * report record cache, pending Handler work, playing videos, the dialog broadcast receiver and
 * queued reports. It also clears mFromPkg.
 */
package com.mitara.common.ui;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import cn.jzvd.Jzvd;
import app.network2.RequestManager;
import app.util.AppSettings;
import app.util.StoreUtils;
import app.report.ReportManager;

import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.network.ads.AdsReportManager;

public abstract class BaseMainActivity extends StatusBarActivity {

    public APresenter mPresenter;
    public String mFromPkg;
    public Handler mHandler;
    public BroadcastReceiver mShowDialogBroadCast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHasExitAnimation.set(false);
        mHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancelAll();
        }
        AdsReportManager.getInstance().clearRecordCache();
        if(mHandler != null) {
            // Passing null removes every pending callback and message on this Handler, so none
            // runs after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        Jzvd.releaseAllVideos();

        // Shared API requests are cancelled and the request manager reset only when recommended
        // apps are not to be shown and StoreUtils does not treat mFromPkg as another package.
        // Otherwise requests are left running.
        if (!AppSettings.shouldShowRecommendApps(getApplicationContext()) && !StoreUtils.isOtherPackage(mFromPkg)) {
            RequestManager.cancelApiRequests();
            RequestManager.reset();
        }
        if(mShowDialogBroadCast != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mShowDialogBroadCast);
        }

        ReportManager.getInstance().flush();
        mFromPkg = null;
    }


}
