/*
 * Shows the apps of one category, taken from the launching Intent, in a paged pull-to-load list,
 * and lets the user download, pause, install or open each app from its status button. onCreate
 * registers with the shared CommonCache as an Observer, reads the Intent, builds the views and
 * requests page 1. Responses reach onFetchDataSuccess and are parsed on the UI thread into a list
 * state kept by AppListView, and that state decides whether the loading, error or empty view or
 * the list is shown. Cache changes call update, which refreshes every ListView in the parent view.
 * onDestroy sets mIsToDestroy and removes the observer, so later successful fetches and cache
 * updates are dropped.
 */
package com.mitara.common.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.download.SpaceChecker;
import app.store.helper.AppFilter2;
import app.store.helper.DownloadHelper;
import app.store.helper.ToolbarHelper;
import app.json.AppJsonParser;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.report.ReportManager;

import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.Category;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.ParentView;
import com.mitara.common.ui.widget.RefreshLoadListView;

import java.util.Observable;
import java.util.Observer;

import smartisan.widget.TitleBar;

/**
 * 显示某个分类下的应用列表
 */
public class CategoryListActivity extends StatusBarActivity implements View.OnClickListener, FetchDataCallBack, Observer {

    /**
     * Built in initData from the category_id and category_name extras; its id becomes the list and
     * request id, and its name becomes the title.
     */
    public Category mCurrCategory;
    /**
     * Sent unchanged with every ranking request, first page and load-more alike.
     */
    public String mParentCategoryId;
    /**
     * Set in onDestroy and checked by acceptFetchData, isActivityCanUpdate and fetchAppListData,
     * so no work starts after teardown.
     */
    public boolean mIsToDestroy = false;
    /**
     * From the original_from extra; it only chooses the page label passed to search.
     */
    public boolean mIsFromNavigation = false;
    /**
     * From app_group_more_view_type, default 10. Value 10 requests category ranking pages and
     * allows load-more; any other value requests group detail for page 1 only.
     */
    public int mAppGroupViewMoreType;

    public TextView mToolbarTitle;
    public ParentView mParentView;
    public RefreshLoadListView mAppListView;

    /**
     * Container that shows the loading, error and empty states in place of the list.
     */
    public ViewGroup mStateView;

    /**
     * Opens app detail for a row whose view carries an AppInfo tag under R.id.appinfo, and ignores
     * rows without one.
     */
    public View.OnClickListener mListItemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any data is fetched so cache status changes reach update; removed
        // again in onDestroy.
        getCache().addObserver(this);

        // initData must come first because fetchData parses mCurrCategory's id and initHeaderView
        // reads its name. initBaseView must precede fetchData because the list is created inside
        // mParentView.
        initData();
        setContentView(R.layout.category_list_activity);
        initBaseView();
        fetchData();
    }

    /**
     * Returns the toolbar's current text, or an empty string before the header view exists; used
     * as the source page name and as the fallback Page-Title in download tracking.
     */
    private String getTopicTitle() {
        String title = "";
        if (mToolbarTitle != null) {
            title = mToolbarTitle.getText().toString();
        }
        return title;
    }

    @Override
    public String getSourcePageName() {
        return getTopicTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsToDestroy = true;
        getCache().deleteObserver(this);
    }

    @Override
    public View initHeaderView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.toolbar);
        mToolbarTitle = ToolbarHelper.setTitleText(titleBar, mCurrCategory.getName());
        ToolbarHelper.addBackButton(titleBar, this);
        ToolbarHelper.addSearchButton(titleBar, this);
        return titleBar;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A status button's tag must be the row's AppInfo. The click is dropped when StoreUtils
        // reports safe-mode blocking or refuses it through isClickAllowed.
        if (id == R.id.appStatusLay || id == R.id.search_hot_apps_status_view) {
            if (StoreUtils.isSafeModeBlocked(this)) {
                return;
            }
            if (StoreUtils.isClickAllowed()) {
                AppInfo appInfo = (AppInfo) view.getTag();
                operateApp(appInfo);
            }
        } else if (id == R.id.toolbar_back) {
            onBackPressed();
        } else if (id == R.id.toolbar_search) {
            if (mIsFromNavigation) {
                StoreUtils.openAppDetailSearch(this, null, 0, "page_topic_navigation", 2);
            } else {
                StoreUtils.openAppDetailSearch(this, null, 0, "page_topic", 2);
            }
        } else if (id == R.id.refresh_btn) {
            fetchData();
        }
    }

    private void initData() {
        Intent data = getIntent();
        mIsFromNavigation = data.getBooleanExtra("original_from", false);
        String id = data.getStringExtra("category_id");
        String name = data.getStringExtra("category_name");
        // 返回上一级的ID
        mParentCategoryId = data.getStringExtra("parent_category_id");
        // With no extra the default 10 applies, which selects ranking-by-category loading.
        mAppGroupViewMoreType = data.getIntExtra("app_group_more_view_type", 10);

        mCurrCategory = new Category();
        mCurrCategory.setId(id);
        mCurrCategory.setName(name);

        mListItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfo appInfo = getAppInfoBeforeListItemClick(v);
                if (appInfo == null) {
                    return;
                }
                StoreUtils.openAppDetail(CategoryListActivity.this, appInfo, 0,
                        mCurrCategory.getName());
            }
        };
    }

    private void initBaseView() {
        mParentView = (ParentView) findViewById(R.id.topic_parent_view);
        // The loading view stays up until the first response picks a state.
        mStateView = StateView.getStateView(mParentView);

        showLoadingView();
    }

    private boolean acceptFetchData(Object tag) {
        if (mIsToDestroy) {
            return false;
        }

        // acceptCookie always returns true, so in practice only mIsToDestroy decides.
        return acceptCookie(tag);
    }

    private boolean isActivityCanUpdate() {
        return !(isFinishing() || mIsToDestroy);
    }

    private void fetchData() {
        loadRankingListPage();
    }

    /**
     * 请求排行榜列表数据
     */
    private void loadRankingListPage() {
        // The category id string is turned into a Long, which identifies the list and is then
        // passed to fetchAppListData as the request id.
        Long id = ConvertUtils.parseLongObject(mCurrCategory.getId());
        // The current mAppListView is passed in and the returned view replaces it.
        mAppListView = AppListView.createRefreshLoadListView(mParentView, mAppListView,
                mListItemClickListener, // 列表每项点击监听
                CategoryListActivity.this,
                id, // 分类ID
                null,
                null,
                null,
                1);
        mAppListView.setBackgroundColor(Color.WHITE);
        // A listener is attached only when the list has none, so a list that is handed back again
        // keeps its first listener.
        if (mAppListView.getXListViewListener() == null) {
            mAppListView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh only ends the refresh indicator; it does not fetch again.
                    AppListView.onLoad(mAppListView);
                }

                @Override
                public void onLoadMore() {
                    LogUtils.debug("onLoadMore :" + AppListView.getState(mAppListView)
                            + " networkState:" + StoreUtils.getNetworkType());
                    // The next page number is read from AppListView.getPage. Group detail lists,
                    // with a type other than 10, never load more.
                    if (isLoadMore(mAppListView)) {
                        if (mCurrCategory != null
                                && mAppGroupViewMoreType == 10) {
                            CommonAPIHelper.fetchRankingByCategory(mCurrCategory.getId(),
                                    mParentCategoryId, AppListView.getPage(mAppListView),
                                    CategoryListActivity.this);
                        }
                    }
                }
            });
        }
        fetchAppListData(id);
    }

    /**
     * 根据category id获取该category下的应用
     */
    private void fetchAppListData(long id) {
        // Resets the list to STATE_INIT and shows loading before asking for page 1. This activity
        // is the callback, so results come back to onFetchDataSuccess or onFetchDataFailed.
        if (mIsToDestroy) {
            LogUtils.debug("params error");
            return;
        }
        if (mCurrCategory != null) {
            showLoadingView();
            AppListView.setState(mAppListView, AppListView.STATE_INIT);
            if (mAppGroupViewMoreType == 10) {
                CommonAPIHelper.fetchRankingByCategory(Long.valueOf(id), mParentCategoryId, 1, this);
            } else {
                CommonAPIHelper.fetchGroupDetail(id, 1, this);
            }
        }
    }

    /**
     * Only a list in STATE_LOAD_OVER may load more. For example, LOAD_OVER with network type 0
     * shows the timeout toast, ends the footer through onLoad and returns false. LOAD_OVER on any
     * other network sets STATE_LOAD_NEXT and returns true. Any other state, such as an already
     * pending LOAD_NEXT, returns false, so a repeated scroll does not send a second request.
     */
    private boolean isLoadMore(RefreshLoadListView listView) {
        if (AppListView.getState(listView) == AppListView.STATE_LOAD_OVER) {
            if (StoreUtils.getNetworkType() == 0) {
                ToastUtils.showToastResId(R.string.SOCKET_TIME_OUT);
                AppListView.onLoad(listView);
            } else {
                AppListView.setState(listView, AppListView.STATE_LOAD_NEXT);
                return true;
            }
        }
        return false;
    }

    /**
     * 显示加载过程View，在等待网络返回的过程时显示
     */
    private void showLoadingView() {
        StateView.showLoadingView(mStateView);
    }

    /**
     * 显示网络错误View，在网络请求失败时显示
     */
    private void showRefreshView() {
        StateView.showRefreshView(mStateView, this);
    }

    /**
     * 显示空View，在网络正常但服务器返回列表为空时显示
     */
    private void showAppListEmptyView() {
        String title = getString(R.string.cat_empty_msg);
        String content = getString(R.string.cat_empty_desc);
        StateView.showEmptyView(mStateView, title, content,
                R.drawable.categories_empty);
    }

    /**
     * 清除当前页面view状态
     */
    private void hideStateView() {
        // Hides only a visible state view and never shows the list itself; showAppListStateView
        // does that.
        if (isStateViewVisible()) {
            mStateView
                    .setVisibility(ViewGroup.GONE);
        }
    }

    private boolean isStateViewVisible() {
        return (mStateView != null
                && mStateView.getVisibility() == ViewGroup.VISIBLE);
    }

    /**
     * Maps the list's AppListView state to what is on screen. INIT, REFRESH and EMPTY hide the
     * list behind the matching state view. Any state not listed, such as LOAD_NEXT, changes
     * nothing.
     */
    private void showAppListStateView(final ListView listView, final boolean needUpdate) {
        int type = AppListView.getState(listView);
        switch (type) {
            case AppListView.STATE_INIT:
                listView.setVisibility(ViewGroup.GONE);
                showLoadingView();
                break;

            case AppListView.STATE_REFRESH: {
                listView.setVisibility(ViewGroup.GONE);
                showRefreshView();
            }
                break;

            case AppListView.STATE_EMPTY: {
                listView.setVisibility(ViewGroup.GONE);
                showAppListEmptyView();
            }
                break;

            case AppListView.STATE_LOAD_OVER:
                if (isStateViewVisible()) {
                    hideStateView();
                }
                // Posting defers this until after the current UI task, so updateListView below
                // runs first. Page 1, or page 2 when needUpdate is true, scrolls back to row 0;
                // page 3 keeps the current position.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        int page = AppListView.getPage(listView);
                        if ((page == 2 && needUpdate)
                                || page == 1) {
                            listView.setSelection(0);
                        }
                        listView.setVisibility(ViewGroup.VISIBLE);
                    }
                });
                if (needUpdate) {
                    updateListView(listView);
                }
                break;
        }
    }

    /**
     * 根据显示列表中的第一个listview数据是否为空， 来切换显示不同的页面状态View
     */
    private void showAppListView() {
        showAppListStateView(mAppListView, true);
    }

    private void refreshViewWithServerData(int api, String response, String url) {
        switch (api) {
            // Only these two request ids are parsed into an AppList; a response to any other id is
            // ignored.
            case 400003:
            case 2000003:
                AppList appList = AppJsonParser.parseAppListDefault(response, url);
                refreshAppListView(appList);
                break;
        }
    }

    private void refreshAppListView(AppList list) {
        refreshAppListView(mAppListView, list);
        showAppListView();
    }

    private void refreshAppListView(RefreshLoadListView listView, AppList list) {
        if (listView == null) {
            LogUtils.debug("listView is null");
            return;
        }
        // On the first page, a null list sets STATE_REFRESH (error view) and an empty list sets
        // STATE_EMPTY. On later pages, or with a non-empty first page, onLoad ends loading; rows
        // go to AppListView.updateListView, and null or empty data turns pull-to-load off. For
        // example, an empty page 3 stops further load-more.
        int page = AppListView.getPage(listView);
        if (list == null && page == 1) {
            AppListView.setState(listView, AppListView.STATE_REFRESH);
        } else if (list != null && list.isEmpty() && page == 1) {
            AppListView.setState(listView, AppListView.STATE_EMPTY);
        } else {
            AppListView.onLoad(listView);
            if (list != null && !list.isEmpty()) {
                AppListView.updateListView(listView, list);
            } else {
                listView.setPullLoadEnable(false);
                LogUtils.debug("appList is null:" + list);
            }
        }
    }

    private void updateVisibleView() {
        updateAppListView();
    }

    /**
     * 更新当前页面中所有列表的显示
     */
    private void updateAppListView() {
        // Only direct ListView children of mParentView are refreshed.
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            View childView = mParentView.getChildAt(i);
            if (childView instanceof ListView) {
                updateListView((ListView) childView);
            }
        }
    }

    private void updateListView(ListView listView) {
        if (listView != null && listView.getAdapter() != null) {
            AppListAdapter adapter;
            // A list with headers or footers wraps its adapter in HeaderViewListAdapter, so it is
            // unwrapped first. The adapter must be an AppListAdapter, or the cast throws
            // ClassCastException.
            if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                adapter = (AppListAdapter) ((HeaderViewListAdapter) listView.getAdapter())
                        .getWrappedAdapter();
            } else {
                adapter = (AppListAdapter) listView.getAdapter();
            }
            if (adapter != null) {
                adapter.onUpdate();
            }
        }
    }

    /**
     * 网络请求返回成功时回调该方法
     */
    @Override
    public void onFetchDataSuccess(final int requestId, int statusCode, final String body,
            Object userData, final String url) {
        // userData is passed to acceptFetchData, and the result is dropped once the activity is
        // being destroyed.
        if (!acceptFetchData(userData)) {
            return;
        }
        // Parsing and view changes go through runOnUiThread because they touch views; if this is
        // already the UI thread, the runnable runs at once.
        runOnUiThread(new Runnable() {
            public void run() {
                refreshViewWithServerData(requestId, body, url);
            }
        });
    }

    /**
     * 网络请求失败时的回调方法
     */
    @Override
    public void onFetchDataFailed(int requestId, Throwable error, String body, Object userData) {
        // Shows the error view for every failed request, including load-more, without checking
        // mIsToDestroy or the list state.
        showRefreshView();
    }

    private void operateApp(AppInfo appInfo) {
        if (appInfo == null) {
            LogUtils.error("AppInfo is null");
            return;
        }

        // The sstj parameter is appended to appDownloadUrl in place on this AppInfo. The contains
        // check keeps later clicks from appending it again.
        if (!appInfo.appDownloadUrl.contains("&sstj=") && !TextUtils.isEmpty(appInfo.mSSTJ)) {
            appInfo.appDownloadUrl += "&sstj=" + appInfo.mSSTJ;
        }

        int status = getCache().getAppStatus(appInfo.appPackageName);
        // The action follows the cache's status code for the package: 1 and 2 pause; 4 and 16
        // download; 128 opens if AppFilter2 allows the package and downloads otherwise. 32 and 64
        // download when the app is active on the device and open otherwise; 8 does nothing; 512
        // installs. Any unlisted code is ignored. For example, status 64 with the app active leads
        // to download(appInfo, 64), which also reports event 0003.
        switch (status) {
            case 1:
            case 2:
                pause(appInfo);
                break;
            case 4:
            case 16:
                download(appInfo, status);
                break;
            case 128:
                if (AppFilter2.isPackageAllowed(appInfo.appPackageName)) {
                    open(appInfo);
                } else {
                    download(appInfo, status);
                }
                break;
            case 32:
            case 64:
                if (AppFilter2.isAppActiveOnDevice(appInfo.appPackageName)) {
                    download(appInfo, status);
                } else {
                    open(appInfo);
                }
                break;
            case 8:
                return;
            case 512:
                BaseApplication.getInstance().getAppInstaller().installApp(this, appInfo);
                break;
        }

    }

    private void open(AppInfo appInfo) {
        String packageName = appInfo.appPackageName;
        // For an installed package, a list update and cache refresh are scheduled one second later
        // on a Handler bound to the calling thread. The app is then launched, and a failed launch
        // shows a toast only for system apps.
        if (getCache().isInstalled(packageName)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAppListView();
                    getCache().requestRefresh();
                }
            }, 1000);
        }
        if (!StoreUtils.launchApp(this, appInfo.appPackageName)) {
            if (appInfo.isSystemApp()) {
                ToastUtils.showToastDefault(getString(R.string.system_app_no_main_activiy));
            }
        }
    }

    private AppInfo getAppInfoBeforeListItemClick(View v) {
        if (v.getTag(R.id.appinfo) == null) {
            return null;
        }
        return (AppInfo) v.getTag(R.id.appinfo);
    }

    private void download(final AppInfo appInfo, int status) {
        // Checks run in order: free space, then system apps go through installSystemApp, then the
        // URL must be http and the package name non-empty before tracking is built.
        if (!SpaceChecker.checkSpaceForApp(this, appInfo)) {
            return;
        }
        if (appInfo.isSystemApp()) {
            DownloadHelper.installSystemApp(BaseApplication.getInstance(), appInfo);
            return;
        }
        if (StoreUtils.isHttpUrl(appInfo.appDownloadUrl)) {
            appInfo.tabSource = getTabSource();
            if (TextUtils.isEmpty(appInfo.appPackageName)) {
                LogUtils.error("Packagename is empty");
                return;
            }
            // Tracking info is the app tag plus Page-Title, which is the app's own page title or,
            // when that is empty, the toolbar title.
            appInfo.trackerInfo = addTrackerTail(getAppinfoTag(appInfo), "Page-Title",
                    (TextUtils.isEmpty(appInfo.mPageTitle) ? getTopicTitle() : appInfo.mPageTitle));
            performAddDownloadTask(appInfo);
            // Event 0003 is reported only for statuses 32 and 64.
            if (status == 64 || status == 32) {
                ReportManager.getInstance().reportWithParams("0003",
                        appInfo.trackerInfo);
            }
        } else {
            ToastUtils.showToastResId(R.string.download_error_url);
        }
    }

    private void performAddDownloadTask(final AppInfo appInfo) {
        int networkType = StoreUtils.getNetworkType();
        // Network type 0 shows the retry toast and type 2 downloads at once. Any type other than 1
        // stops here, and type 1 goes on to the daily flags and the dialog.
        if (networkType == 0) {
            ToastUtils.showToastResId(R.string.retry_connection);
            return;
        }
        // Wifi网络下可以自由的进行下载
        if (networkType == 2) {
            downloadApp(appInfo, false);
            return;
        }
        if (networkType != 1) {
            return;
        }

        // 如果当天已经设置为不再提示过，那么直接进行流量下载
        if (StoreUtils.checkDailyFlag(0)) {
            if (StoreUtils.checkDailyFlag(1)) {
                if (getCache().queuedCache.apps.containsKey(appInfo.appPackageName)) {// 进入排队队列
                    mobileDownload(appInfo, false);
                } else {
                    wifiDownload(appInfo);
                }
            } else {
                mobileDownload(appInfo, true);
            }
            return;
        }


        // The dialog shows the remaining bytes for an app that is already installing. For example,
        // a total of 50 MB with 20 MB done shows 30 MB. A total of 0 or less falls back to
        // appBytes; if the cache has no such app, a new AppInfo is read instead.
        long totalBytes = appInfo.appBytes;
        // 如果在安装中已经有了App的主体内容下载，则直接显示剩余的Bytes
        if (getCache().isInstalling(appInfo.appPackageName)) {
            AppInfo app = getCache().findApp(appInfo.appPackageName);
            if (app == null) {
                app = new AppInfo();
            }
            totalBytes = app.downloadTotalBytes > 0 ? app.downloadTotalBytes - app.downloadCurrentBytes
                    : appInfo.appBytes;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_mobile_tip, null);

        TextView totalFlow = (TextView) dialogView.findViewById(R.id.total_flow);
        totalFlow.setText(getString(R.string.alert_dataflow_message,
                SizeConverter.BTrim.convert(totalBytes)));
        final CheckBox recordCheck = (CheckBox) dialogView.findViewById(R.id.check_record);
        // The negative button saves flag true with the checkbox state, then downloads over mobile
        // if the network type is 2 at click time and queues through wifiDownload otherwise. The
        // positive button saves false and downloads over mobile. Cancelling does nothing, so no
        // download starts.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppStoreDialogTheme))
                .setTitle(R.string.alert_dataflow_title)
                .setView(dialogView)
                .setNegativeButton(R.string.alert_wifi_continue,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 保存CheckBox状态
                                StoreUtils.saveDailyFlag(true, recordCheck.isChecked());
                                if (2 == StoreUtils.getNetworkType()) {
                                    mobileDownload(appInfo, true);
                                } else {
                                    wifiDownload(appInfo);
                                }
                            }
                        })
                .setPositiveButton(R.string.alert_dataflow_continue,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 保存CheckBox状态
                                StoreUtils.saveDailyFlag(false, recordCheck.isChecked());
                                mobileDownload(appInfo, true);
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                }).create().show();
    }

    /**
     * An app already downloading is only logged, an installing one is continued with the given
     * mobile flag, and any other app starts a fresh download if its URL is http.
     */
    private void downloadApp(AppInfo appInfo, boolean mobile) {
        if (getCache().isDownloading(appInfo.appPackageName)) {
            LogUtils.debug("downloading:" + appInfo.appPackageName);
        } else if (getCache().isInstalling(appInfo.appPackageName)) {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), appInfo, mobile);
        } else if (StoreUtils.isHttpUrl(appInfo.appDownloadUrl)) {
            DownloadHelper.startDownload(this, appInfo, false);
        } else {
            ToastUtils.showToastResId(R.string.download_error_url);
        }
    }

    /**
     * If the cache does not track the package, appState is set to 64 when it is installed and 32
     * otherwise, and a fresh download starts. A tracked package is continued instead. With addTask
     * true, onTaskRemoved is called on the cache afterwards.
     */
    private void mobileDownload(AppInfo appInfo, boolean addTask) {
        if (!getCache().isDownloadTracked(appInfo.appPackageName)) {
            if (StoreUtils.isHttpUrl(appInfo.appDownloadUrl)) {
                if (getCache().isInstalled(appInfo.appPackageName)) {
                    appInfo.appState = 64;
                } else {
                    appInfo.appState = 32;
                }
                DownloadHelper.startDownload(this, appInfo, true);
            } else {
                ToastUtils.showToastResId(R.string.download_error_url);
            }
        } else {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), appInfo, true);
        }
        if (addTask) {
            getCache().onTaskRemoved(appInfo);
        }
    }

    /**
     * Adds the app to the cache's task list unless it is already downloading with pauseCode 3 or
     * 2. The toast shows in every case.
     */
    private void wifiDownload(AppInfo appInfo) {
        AppInfo downloadInfo = getCache().getDownloadingApp(appInfo.appPackageName);
        if (downloadInfo != null) {
            if (downloadInfo.pauseCode != 3L && downloadInfo.pauseCode != 2L) {
                getCache().onTaskAdded(appInfo);
                updateVisibleView();
            }
        } else {
            getCache().onTaskAdded(appInfo);
            updateVisibleView();
        }
        ToastUtils.showToastResId(R.string.wifi_auto_download);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Observer callback from the cache. It is skipped once the activity is finishing or
        // destroyed, and the view work is moved to the UI thread.
        if (!isActivityCanUpdate()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateVisibleView();
            }
        });
    }

    /**
     * App-wide cache; every status, install and download query in this class goes through it.
     */
    private CommonCache getCache() {
        return BaseApplication.getInstance().getCommonCache();
    }

    private void pause(AppInfo appInfo) {
        DownloadHelper.pauseDownload(BaseApplication.getInstance(), appInfo);
    }

    private String addTrackerTail(String tail, String key, String value) {
        return ReportManager.buildParams(tail, key, value);
    }

    private String getTabSource() {
        return "topic";
    }

    private boolean acceptCookie(Object cookie) {
        return true;
    }

    /**
     * Builds tracking params in a fixed order: pkg_name, source_page 9013, source_page_name,
     * download_sign, then app_source. operative_type "2" gives download_sign 1. Marks map to local
     * 0, wdj 1, yyb 2, dev 3 and 9game 4, but only an index above 0 is written, so local and
     * unknown marks both give app_source 0; for example, yyb gives app_source 2. Without appFrom
     * or a mark, both are written as 0 in the reverse order.
     */
    private String getAppinfoTag(AppInfo appInfo) {
        String tag = "";
        if (appInfo != null) {
            tag = addTrackerTail(tag, "pkg_name", appInfo.appPackageName);
            tag = addTrackerTail(tag, "source_page", "9013");
            tag = addTrackerTail(tag, "source_page_name", getSourcePageName());
            if (appInfo.appFrom != null && appInfo.appFrom.mark != null) {
                if (TextUtils.equals(appInfo.appFrom.operative_type,
                        "2")) {
                    tag = addTrackerTail(tag, "download_sign", "1");
                } else {
                    tag = addTrackerTail(tag, "download_sign", "0");
                }
                int index = -1;
                String mark = appInfo.appFrom.mark;
                if ("local".equals(mark)) {
                    index = 0;
                } else if ("wdj".equals(mark)) {
                    index = 1;
                } else if ("yyb".equals(mark)) {
                    index = 2;
                } else if ("dev".equals(mark)) {
                    index = 3;
                } else if ("9game".equals(mark)) {
                    index = 4;
                }
                if (index > 0) {
                    tag = addTrackerTail(tag, "app_source", index + "");
                } else {
                    tag = addTrackerTail(tag, "app_source", "0");
                }
            } else {
                tag = addTrackerTail(tag, "app_source", "0");
                tag = addTrackerTail(tag, "download_sign", "0");
            }
        }
        return tag;
    }

}
