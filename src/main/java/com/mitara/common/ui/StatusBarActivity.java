/*
 * Base activity that ties a subclass's header view to status-bar styling and reports connectivity
 * changes. setContentView asks the subclass for its header through initHeaderView and finishes if
 * none is returned. Each onResume applies or updates the status bar against that header and
 * registers a connectivity receiver; onPause unregisters it. The receiver checks the network off
 * the main thread and gives the result to the listener on the UI thread. finish picks its exit
 * animation from an intent extra, or falls back to a slide.
 */
package com.mitara.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.account.verification.AccountsUtil;
import app.report.TrackerWrapper;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.toolbox.StatusBarHelper;
import com.mitara.common.ui.utils.ViewPagerIndexPool;
import com.mitara.common.ui.utils.ViewPagerRecycledPool;
import com.mitara.common.utils.ReflectTool;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StatusBarActivity extends BasicActivity
    implements CommonConfirmDialog.DialogOnClickListener {

    /**
     * -1 until the first onResume; afterwards it holds the value StatusBarHelper returned, which
     * is passed back on each update.
     */
    public int mStatusLeveral = -1;
    public BroadcastReceiver mNetworkReceiver;
    public IntentFilter mFilter;
    public OnNetworkChangedListener mOnNetworkChangedListener;
    public View header;
    /**
     * When true, finish plays the default slide transition if the intent supplied no animation
     * pair.
     */
    public AtomicBoolean mHasExitAnimation = new AtomicBoolean(true);

    public boolean mIsRefresh = false;

    public class NetworkReceiver extends BroadcastReceiver {
        private NetworkReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arrive on the main thread, so the network check runs on an AsyncTask
            // executor, and runOnUiThread brings the result back.
            AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        final boolean isConnected = AccountsUtil.isNetworkReady(getBaseContext(), false);
                        runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnNetworkChangedListener != null) {
                                        mOnNetworkChangedListener.onChanged(isConnected);
                                    }
                                }
                            });
                    }
                });
        }
    }

    public interface OnNetworkChangedListener {
        void onChanged(boolean isConnected);
    }

    /**
     * Called from setContentView after the layout is set, so subclasses may look up views here;
     * returning null finishes the activity.
     */
    public abstract View initHeaderView();

    @Override
    public void finish() {
        super.finish();

        if (getIntent() == null) {
            return;
        }
        // You can custom overridePendingTransition in your activity by
        // sending an special intent extra. If you do not custom, we will
        // set a default pendingTransition.
        String mSmtAnimResource = ReflectTool.getIntentSmtExtraName("get_EXTRA_SMARTISAN_ANIM_RESOURCE_ID");
        if (!TextUtils.isEmpty(mSmtAnimResource)) {
            try {
                int[] anim = getIntent().getIntArrayExtra(mSmtAnimResource);
                // Only an array of exactly two ids, enter and exit, is used; anything else, or an
                // exception reading it, falls back to the default.
                if (anim != null && anim.length == 2) {
                    overridePendingTransition(anim[0], anim[1]);
                    return;
                }
            } catch (Exception e) {
                // pass
            }
        }
        if (mHasExitAnimation.get()) {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onButtonClick(int dialogId, int which, boolean check, Bundle b) {
        // DIALOG_NO_LOGIN: login dialog
        if (dialogId == CommonConfirmDialog.DIALOG_NO_LOGIN) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                boolean isUseOauth = b.getBoolean("isUseOauth");
                AppInfo info = (AppInfo) b.getSerializable("appinfo");
                StoreUtils.openTitleBar(this, null, isUseOauth);
            } else {
                LogUtils.error("cancel login dialog");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.trackPageState(getClass().getSimpleName(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewPagerRecycledPool.getInstance().clear();
        // The index pool is keyed by this activity's toString, so only this instance's entries are
        // cleared.
        ViewPagerIndexPool.getInstance().clear(this.toString());
        BaseApplication.trackPageState(getClass().getSimpleName(), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.logMessage("keyCode = " + keyCode);
        boolean ret = super.onKeyDown(keyCode, event);
        LogUtils.logMessage("KeyEvent = " + event.toString());
        return ret;
    }

    @Override
    public void onPause() {
        LogUtils.debug(this.getClass().getName());
        super.onPause();
        TrackerWrapper.getInstance().trackPause();
        ViewPagerRecycledPool.getInstance().clear();
        // Paired with registerReceiver in onResume, so each resume and pause registers and
        // unregisters the same receiver once.
        unregisterReceiver(mNetworkReceiver);
    }

    @Override
    public void onResume() {
        LogUtils.debug(this.getClass().getName());
        super.onResume();
        // The first resume applies the styling; later resumes update it from the stored value.
        if (mStatusLeveral == -1) {
            mStatusLeveral = StatusBarHelper.getInstance().applyStatusBar(this, getWindow(),
                header, null);
        } else {
            mStatusLeveral = StatusBarHelper.getInstance().updateStatusBar(this, getWindow(),
                header, mStatusLeveral, null);
        }
        TrackerWrapper.getInstance().trackResume();
        // The receiver and filter are created once and reused on every resume.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkReceiver();
        }
        if (mFilter == null) {
            mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        registerReceiver(mNetworkReceiver, mFilter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        header = initHeaderView();
        if (null == header) {
            finish();
        }
    }

    public void setOnNetworkChangedListener(OnNetworkChangedListener listener) {
        this.mOnNetworkChangedListener = listener;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void updateTitle(int searchStatus, String... args) {

    }
}
