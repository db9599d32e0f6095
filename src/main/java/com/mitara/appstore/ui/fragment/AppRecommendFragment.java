/*
 * Recommendation tab built on RecommendFragment that adds a ranking state (15) and sends one topic
 * page to a separate game store package. If the common cache reports that package as applied, it
 * is launched. Otherwise a system install is attempted and a dialog offers to open it, with one
 * recheck after 2500 ms when the cached download status is 8. Delayed work runs on mainHandler,
 * whose pending callbacks are dropped in onStop. installGameStore and both dialog buttons each
 * report a simple event through ReportManager.
 */
package com.mitara.appstore.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.ui.help.title.HelpTitleOne;
import app.report.ReportManager;
import app.store.helper.DownloadHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.appstore.R;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Topic;

public class AppRecommendFragment extends RecommendFragment {

    /**
     * Created with the fragment, so posted runnables run on the thread that constructed it.
     */
    public Handler mainHandler = new Handler();

    @Override
    public String getSourcePageName() {
        // getString needs the fragment attached to a context, so null is returned while it is
        // detached.
        if (isAdded()) {
            return getString(R.string.report_tab_name_recommend);
        }
        return null;
    }

    /**
     * 跳转到专区
     */
    @Override
    public void openTopicDetail(Topic topic) {
        if (topic == null)
            return;
        if (TextUtils.equals(topic.getPageId(), "8")) { // 游戏专区,特殊处理
            installGameStore();
        } else {
            super.openTopicDetail(topic);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // diffResource supplies the original title used when onBackPressed leaves state 15.
        diffResource = new HelpTitleOne();
        loggedIn = true;
    }

    @Override
    public boolean onBackPressed(boolean... effective) {
        // In state 15 with a radioListView, the view switches back to mainRecycler with state 0
        // and the original title and returns false. Without radioListView it returns true. Other
        // states defer to the parent.
        int state = this.state;
        switch (state) {
        case 15:
            if (radioListView != null) {
                hideStateView();
                if (rankingConfig != null) {
                    rankingConfig.getRankingRadioAdapter();
                }
                switchViewsWithState(radioListView, mainRecycler, 0, diffResource.getOriginTitle(),
                        null, new int[0]);
                return false;
            }
            return true;
        default:
            return super.onBackPressed(effective);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing every pending callback means a delayed game store launch queued by the dialog
        // never runs after the fragment stops.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /* 根据状态重新请求页面资源 */
    @Override
    public void refreshByState() {
        // State 15 reloads through onRetryState instead of the parent's state refresh.
        if (this.state == 15) {
            onRetryState();
        } else {
            super.refreshByState();
        }
    }

    /**
     * Static accessor used by the dialog listener to reach the instance check.
     */
    public static boolean checkGameStoreInstalled(AppRecommendFragment fragment) {
        return fragment.isGameStoreInstalled();
    }

    public final void installGameStore() {
        // Launching or installing is chosen by the cache check, and the event is reported in both
        // branches.
        if (isGameStoreInstalled()) {
            StoreUtils.launchApp(BaseApplication.getInstance(), "com.mitara.gamestore");
        } else {
            AppInfo appInfo = new AppInfo();
            appInfo.appName = BaseApplication.getInstance().getString(R.string.game_store);
            appInfo.appPackageName = "com.mitara.gamestore";
            // Any exception from the install attempt is swallowed, so the dialog is still shown
            // afterwards.
            try {
                DownloadHelper.installSystemApp(BaseApplication.getInstance(), appInfo);
            } catch (Exception e) {
                // do nothing
            }
            showGameStoreDialog();
        }
        ReportManager.getInstance().reportSimpleEvent("0089");
    }

    /**
     * Positive and negative buttons each report their own event; the dialog needs getActivity, so
     * the fragment must be attached when this runs.
     */
    public final void showGameStoreDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(BaseApplication.getInstance().getString(R.string.game_store))
                .setMessage(BaseApplication.getInstance().getString(R.string.want_install_game_store))
                .setPositiveButton(BaseApplication.getInstance().getString(R.string.go_to_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked again on tap, because the install started in installGameStore
                        // may have finished while the dialog was open.
                        if (checkGameStoreInstalled(AppRecommendFragment.this)) {
                            StoreUtils.launchApp(BaseApplication.getInstance(), "com.mitara.gamestore");
                        } else {
                            AppInfo appInfo = BaseApplication.getInstance().getCommonCache()
                                    .findApp("com.mitara.gamestore");
                            // Only a cached entry with downloadStatus 8 gets the toast and the
                            // delayed recheck. A missing entry or another status leaves the tap
                            // with only the event report.
                            if (appInfo != null && appInfo.downloadStatus == 8) {
                                ToastUtils.showToastDefault(BaseApplication.getInstance().getString(R.string.game_store_installing));
                                getMainHandler(AppRecommendFragment.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast is cancelled before the recheck; the package
                                        // is launched only if the cache now reports it installed,
                                        // and nothing else happens otherwise.
                                        ToastUtils.cancelToasts();
                                        if (checkGameStoreInstalled(AppRecommendFragment.this)) {
                                            StoreUtils.launchApp(BaseApplication.getInstance(), "com.mitara.gamestore");
                                        }
                                    }
                                }, 2500);
                            }
                        }
                        ReportManager.getInstance().reportSimpleEvent("0090");
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportManager.getInstance().reportSimpleEvent("0091");
                    }
                }).show();
    }

    /**
     * The installed check comes from the common cache's isUpdateApplied for the package name, not
     * from querying the system.
     */
    public final boolean isGameStoreInstalled() {
        return BaseApplication.getInstance().getCommonCache().isUpdateApplied("com.mitara.gamestore");
    }

    public static Handler getMainHandler(AppRecommendFragment fragment) {
        return fragment.mainHandler;
    }

}
