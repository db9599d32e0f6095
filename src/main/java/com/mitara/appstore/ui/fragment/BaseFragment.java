/*
 * Base screen logic for the store's list, detail, comment and gift pages, driven by an integer
 * state field that decides which of the held views (normalView, devView, commentsView, listView,
 * giftView) a handler may touch. Network replies reach onFetchDataSuccess or onFetchDataFailed,
 * are posted to the UI thread after an attach check, and are routed by request id to handlers that
 * re-check the state before binding. Subclasses supply getTabSource and the empty hooks such as
 * onDataLoadedText, onErrorHandled, onRetryState and onInitialState. View changes go through
 * startViewAnimation, which blocks clicks until the incoming animation ends. onCreate must run
 * before onActivityCreated, because the latter registers this fragment as an observer on the
 * AccountManager fetched in onCreate.
 */
package com.mitara.appstore.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import account.login.AccountManager;
import app.store.helper.AppFilter2;
import app.store.helper.DownloadHelper;
import app.store.helper.ServerErrorParser;
import app.report.ReportManager;
import app.download.SpaceChecker;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.store.cache.AppCacheManager;
import app.ui.detail.AppDetailViews;
import app.store.json.AppJsonParser;
import app.json.AutoUpdateUtils;

import com.mitara.appstore.download.manager.AppsInstallManager;
import com.mitara.appstore.model.Developer;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppComments;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.CommentInfo;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.model.Topic;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.ConfirmLoginInfoActivity;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.adapter.GameGiftAdapter;
import com.mitara.common.ui.dialog.AddCommentDialog;
import com.mitara.common.ui.fragment.AppCommentsView;
import com.mitara.common.ui.fragment.BasicFragment;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.utils.ViewPagerRecycledPool;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.ParentView;
import com.mitara.common.ui.widget.RefreshLoadListView;
import com.mitara.common.utils.AppStoreCommonError;
import com.mitara.common.utils.ReflectTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import smartisan.app.SmartisanProgressDialog;

/**
 * 所有的界面处理都放在这里
 */
public abstract class BaseFragment extends BasicFragment implements
        FetchDataCallBack, View.OnClickListener, AdapterView.OnItemClickListener, Observer {

    /**
     * Login prompt built by showNoLoginAlertDialog. Any earlier instance is dismissed before a new
     * one is made, so at most one is held here. The DIALOG_NO_LOGIN branch of onButtonClick also
     * dismisses it.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Created lazily by showLoadingDialog only for delayed shows. dismissLoading and onDestroy
     * clear its pending callbacks, so a queued show cannot run after the dialog was dismissed.
     */
    public Handler handler;
    public AlertDialog alertDialog;
    /**
     * Built once and reused until dismissLoading sets it to null. The message is set only when it
     * is built, so a second showLoadingDialog call with different text keeps the first text.
     */
    public SmartisanProgressDialog progressDialog;
    public View.OnClickListener clickListener;
    public AppInfoDetailFragment detailFragment;
    /**
     * Set by the detail click listener. buildTrackUrl then reports source "9014", and
     * handleAppAction adds the iftest parameter. It is reset to false only when popDetailFragment
     * finds nothing to return to.
     */
    public boolean fromDetailPage;
    /**
     * View used in states 3 and 4. Its tag holds the shown AppInfo, and triggerInnerClick,
     * onAppNotInstalled and loadScreenshots read it.
     */
    public ViewGroup normalView;
    /**
     * View used in state 5, the secondary detail opened from a list. Handlers pick it over
     * normalView whenever state is 5.
     */
    public ViewGroup devView;
    /**
     * View used in state 6. It is passed to AppCommentsView to read the current page and to bind
     * comment data.
     */
    public ViewGroup commentsView;
    /**
     * Overlay inflated by showGiftDetail and added to parentView. onBackPressed removes it again
     * in state 13.
     */
    public ViewGroup giftView;
    public ParentView parentView;
    /**
     * List shown in state 9. Its tag at one key holds the AppInfo (developer list) or Topic (topic
     * list) that decides what reloadData and showDeveloperAppList fetch, and a second key holds
     * the title used by refreshList.
     */
    public RefreshLoadListView listView;
    public View developerHeader;
    public View topicHeader;
    public String backPageName;
    public String normalPkgName;
    public String normalApiUrl;
    public String devApiUrl;
    public String appName;
    public String devPkgName;
    public String normalPageTitle;
    public String devPageTitle;
    public String sourcePkgName;
    /**
     * View whose long press asked for download info. The fetch callbacks bind the reply to it or
     * reset it, so it must stay valid until the reply arrives.
     */
    public View pendingView;
    public AccountManager loginManager;
    public AccountDataCache accountCache;
    /**
     * Secondary mode. The detail click listener moves it from 1 to 8 before opening another app.
     */
    public int subState = 0;
    /**
     * Passed as the first argument of every CommonAPIHelper fetch made here.
     */
    public int pageSize = 2;
    /**
     * Current screen mode. It changes only through applyState, which changeState calls, and every
     * dispatch switch in this class reads it.
     */
    public int state = 0;
    public int tabType = 0;
    /**
     * Chooses the request in states 3 and 4 for reloadData and retryLoad: true passes type 1 (app
     * detail) and false passes type 0 (user comments) to loadPageByType.
     */
    public boolean firstPage = true;
    /**
     * Set first thing in onDestroy. isAttachedAndValid and isActive then drop late network and
     * observer callbacks.
     */
    public boolean destroyed = false;
    /**
     * Returned by getPageSource. buildTrackUrl uses it as the report source only when state is not
     * 5 and fromDetailPage is false.
     */
    public String pageSource = "0";

    /**
     * Item listener given to the list built in showDeveloperAppList. It ignores taps while a view
     * animation runs, because getAppInfoFromView then returns null. It stops any pending load-more
     * before the detail page replaces the list.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppInfo clickInfo = getAppInfoFromView(v);
            if (clickInfo == null) {
                return;
            }
            if (listView != null) {
                listView.stopLoadMore();
            }
            // The title is read from the page title view at tap time, so the detail and its
            // download tracking record the page the tap came from.
            clickInfo.mPageTitle = getPageTitle();
            openAppDetail(clickInfo);
        }
    };

    /**
     * Long-press handler passed to the list rows. It starts a download-info fetch only while the
     * system sidebar is showing.
     */
    public View.OnLongClickListener longClickListener;

    /**
     * Detail fragments kept for back navigation, in insertion order and keyed by detail title. The
     * override built in the constructor limits it to five entries.
     */
    public LinkedHashMap<String, AppInfoDetailFragment> detailCache;

    /**
     * Builds the listeners and the bounded detail cache. No view or activity exists yet, so
     * nothing here may touch them.
     */
    public BaseFragment() {
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfo clickInfo = (AppInfo) v.getTag();
                if (clickInfo == null) {
                    return;
                }
                if (detailFragment != null) {
                    AppInfo curInfo = (AppInfo) detailFragment.getCurrentView().getTag();
                    clickInfo.mPageTitle = curInfo.mPageTitle;
                    clickInfo.mSourcePkgName = curInfo.mSourcePkgName;
                }
                fromDetailPage = true;
                String backName = state == 5 ? ((AppInfo) devView.getTag()).appName
                        : ((AppInfo) normalView.getTag()).appName;
                if (subState == 1) {
                    setSubState(8);
                }
                openAppWithSource(normalView, backName, 1, clickInfo);
            }
        };
        // The AppInfo is looked up on the pressed view first, then on its parent. An empty or
        // missing download URL only logs, and the press is still consumed.
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ReflectTool.isSidebarShowing(BaseApplication.getInstance())) {
                    AppInfo appInfo = (AppInfo) v.getTag(2131230863);
                    String downloadUrl;
                    if (appInfo != null) {
                        downloadUrl = appInfo.appDownloadUrl;
                    } else {
                        // v now points at the parent. When the AppInfo came from the parent,
                        // pendingView is that parent and not the pressed child.
                        v = (View) v.getParent();
                        if (v != null) {
                            AppInfo parentInfo = (AppInfo) v.getTag(2131230863);
                            if (parentInfo != null) {
                                downloadUrl = parentInfo.appDownloadUrl;
                            } else {
                                downloadUrl = "";
                            }
                        } else {
                            downloadUrl = "";
                        }
                    }
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        pendingView = v;
                        CommonAPIHelper.fetchDownloadInfo(downloadUrl, BaseFragment.this);
                    } else {
                        LogUtils.debug("The drag download url is null");
                    }
                }
                // Returning true consumes every long press, even when the sidebar is hidden, so no
                // normal click follows it.
                return true;
            }
        };
        // Capacity 5 only sizes the table. The limit comes from the size() check below, which is
        // made after each insertion. When a sixth fragment goes in, the eldest is dropped from
        // both the map and the child FragmentManager.
        detailCache = new LinkedHashMap<String, AppInfoDetailFragment>(5) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, AppInfoDetailFragment> eldest) {
                //当超过规定的界面的时候
                if (size() > 5) {
                    // Before eviction the back chain is relinked. The cached fragment whose detail
                    // title equals the eldest's list title takes over the eldest's detail title
                    // and state. Example: eldest has detail title "A" and list title "B", and
                    // entry X has detail title "B". X is renamed "A" and inherits the eldest's
                    // state, and only the first match is changed.
                    String listTag = eldest.getValue().getDetailTitle();
                    String back = eldest.getValue().getListTitle();
                    for (AppInfoDetailFragment temp : values()) {
                        if (TextUtils.equals(back, temp.getDetailTitle())) {
                            temp.setDetailTitle(listTag);
                            syncDetailState(eldest.getValue(), temp);
                            break;
                        }
                    }
                    //移除堆栈中的其他已经存在的内容
                    getChildFragmentManager().beginTransaction().remove(eldest.getValue())
                            .commitAllowingStateLoss();
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Decides how a download starts, from the value of StoreUtils.getNetworkType(). 0 shows a
     * toast and starts nothing. 2 goes straight to startDownloadOrOpen. 1 consults the daily flags
     * and may ask the user with a dialog first. Any other value does nothing.
     */
    public void onDownloadClick(final AppInfo info) {
        int networkState = StoreUtils.getNetworkType();
        if (networkState == 0) {
            //提示网络无效
            ToastUtils.showToastResId(2131755709);
        } else if (networkState == 2) {
            startDownloadOrOpen(info, false);
        } else if (networkState == 1) {
            //检测是否已经弹出窗口提示过
            if (StoreUtils.checkDailyFlag(0)) {
                if (StoreUtils.checkDailyFlag(1)) {
                    if (AppCacheManager.getInstance().taskCache.containsKey(info.appPackageName)) {
                        downloadOrInstallApp(info, false);
                    } else {
                        addDownloadTask(info);
                    }
                } else {
                    downloadOrInstallApp(info, true);
                }
                return;
            }
            // The dialog shows the bytes still to fetch. Example: a record with total 10,000,000
            // and current 4,000,000 shows 6,000,000. A total of 0 or less shows the full appBytes
            // instead.
            long leftBytes = info.appBytes;
            if (AppCacheManager.getInstance().containsDownload(info.appPackageName)) {
                AppInfo cached = AppCacheManager.getInstance().findApp(info.appPackageName);
                if (cached == null) {
                    // An empty AppInfo stands in for a missing record, so the field reads below do
                    // not throw.
                    cached = new AppInfo();
                }
                long totalBytes = cached.downloadTotalBytes;
                leftBytes = totalBytes <= 0L ? info.appBytes : totalBytes - cached.downloadCurrentBytes;
            }
            //弹出窗口
            View panelView = LayoutInflater.from(getActivity()).inflate(2131427445, null);
            ((TextView) panelView.findViewById(2131231736))
                    .setText(getString(2131755121, SizeConverter.BTrim.convert(leftBytes)));
            final CheckBox checkBox = (CheckBox) panelView.findViewById(2131230979);
            // Negative button: it saves the choice as true with the checkbox state, then checks
            // the network again and downloads if the type is now 2, else queues the task. Positive
            // button: it saves false and downloads at once. Cancelling starts nothing.
            alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), 2131820562))
                    .setTitle(2131755122)
                    .setView(panelView)
                    .setNegativeButton(2131755137, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AutoUpdateUtils.saveDailyRecord(true, checkBox.isChecked());
                            if (2 == StoreUtils.getNetworkType()) {
                                downloadOrInstallApp(info, true);
                            } else {
                                addDownloadTask(info);
                            }
                        }
                    }).setPositiveButton(2131755119, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AutoUpdateUtils.saveDailyRecord(false, checkBox.isChecked());
                            downloadOrInstallApp(info, true);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }).create();
            alertDialog.show();
        }
    }

    /**
     * Request code 100 ties the result to onActivityResult, which on RESULT_SUCCESS clicks the
     * action button again. The source argument is not passed to the intent.
     */
    public final void openLoginConfirm(String source) {
        Intent intent = new Intent(getActivity(), ConfirmLoginInfoActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 100);
        getActivity().overridePendingTransition(2130772005, 2130771989);
    }

    @Override
    public String getPageSource() {
        return pageSource;
    }

    /**
     * States 3, 4 and 5 read the header title view and all other states read the page title view.
     * A missing activity, view or text gives "".
     */
    @Override
    public String getSourcePageName() {
        Activity activity = getActivity();
        if (activity == null) {
            return "";
        }
        int current = state;
        boolean header = current == 3 || current == 4 || current == 5;
        TextView view = (TextView) activity.findViewById(header ? 2131231702 : 2131231714);
        if (view != null && view.getText() != null) {
            return view.getText().toString();
        }
        return "";
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * The content view is returned only while it is visible. Otherwise the caller gets the state
     * view, which may still be null before onActivityCreated sets it.
     */
    @Override
    public ViewGroup getStateVisibleView(ViewGroup contentView) {
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            return contentView;
        }
        return mStateView;
    }

    /**
     * An existing task whose pauseCode is 2 or 3 is left as it is. Any other record, or none at
     * all, is added and the screen refreshed. The toast is shown in every case.
     */
    public final void addDownloadTask(AppInfo info) {
        AppInfo taskInfo = AppCacheManager.getInstance().getCachedApp(info.appPackageName);
        if (taskInfo != null) {
            long pauseCode = taskInfo.pauseCode;
            if (pauseCode != 3L && pauseCode != 2L) {
                AppCacheManager.getInstance().onTaskAdded(info);
                refreshByState();
            }
        } else {
            AppCacheManager.getInstance().onTaskAdded(info);
            refreshByState();
        }
        ToastUtils.showToastResId(2131755882);
    }

    @Override
    public void hideStateView() {
        if (isStateViewVisible()) {
            mStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when an animated return to a cached detail fragment starts. Returns false,
     * after emptying the cache, when there is no current fragment, no cached entry under its
     * detail title, or an empty title text.
     */
    public boolean popDetailFragment() {
        AppInfoDetailFragment cached = (detailFragment != null) ? detailCache.get(detailFragment.getDetailTitle()) : null;
        if (cached != null && detailCache.size() > 0) {
            String title = cached.getStateText(0);
            String back = cached.getStateText(1);
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(back)) {
                // The fields are swapped inside the callback, which runs only when the incoming
                // animation ends. Until then handlers still see the outgoing fragment's views.
                swapViewsAnimated(detailFragment.getContentView(), mStateView, new AnimationEndCallBack() {
                    @Override
                    public void fetchData(Object... args) {
                        try {
                            // The entry stored under the current fragment's detail title is the
                            // fragment to return to. It leaves the cache and replaces the current
                            // fragment in the container.
                            AppInfoDetailFragment item = detailCache.remove(detailFragment.getDetailTitle());
                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                            transaction.remove(detailFragment).replace(2131230885, item);
                            transaction.commitAllowingStateLoss();
                            detailFragment = item;
                            // Every view, package and URL field is reloaded from the restored
                            // fragment. Without this, later handlers would bind replies to the
                            // removed fragment's views.
                            changeState(detailFragment.getState());
                            normalView = detailFragment.getContentView();
                            devView = detailFragment.getSecondaryView();
                            commentsView = detailFragment.getTertiaryView();
                            listView = detailFragment.getRefreshListView();
                            normalPkgName = detailFragment.getPageTitle();
                            backPageName = detailFragment.getListTitle();
                            normalApiUrl = detailFragment.getAppDescription();
                            devApiUrl = detailFragment.getSummary();
                            hideStateView();
                        } catch (Exception e) {
                            LogUtils.debug("back fragmetn exception  " + (detailFragment == null));
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            }
            // Both state texts must be non-empty to go back. Otherwise the whole cache is dropped,
            // and fromDetailPage is left unchanged on this path.
            clearDetailFragments();
            LogUtils.debug("title or back name is null : " + TextUtils.isEmpty(title) + "->" + TextUtils.isEmpty(back));
            return false;
        }
        clearDetailFragments();
        fromDetailPage = false;
        LogUtils.debug("detailFragment is null!");
        return false;
    }

    @Override
    public boolean isStateViewVisible() {
        return mStateView != null && (mStateView.getVisibility() == View.VISIBLE);
    }

    /**
     * Reissues the request for the current state after showing the loading view. States 3 and 4
     * use firstPage, 5 refetches devPkgName, 6 refetches the current comment page, and 9 chooses
     * by the list tag. Any other state shows loading and sends nothing.
     */
    public void reloadData() {
        showLoadingView();
        int current = state;
        if (current == 6) {
            CommonAPIHelper.fetchAppDetailsWithVersion(pageSize, commentsView.getTag(), AppCommentsView.getPage(commentsView), this);
        } else if (current != 3 && current != 4) {
            if (current == 9) {
                // An AppInfo tag means a developer list, which reloads its current page. Any other
                // tag, including the Topic set by openTopicList or no tag at all, reloads the rank
                // page.
                Object appinfo = listView.getTag(2131231057);
                if (appinfo instanceof AppInfo) {
                    CommonAPIHelper.fetchDeveloperApps(pageSize, AppListView.getKey(listView),
                            ((AppInfo) appinfo).appDeveloperId, AppListView.getPage(listView), this);
                } else {
                    CommonAPIHelper.fetchRankByPage(AppListView.getPage(listView), this);
                }
            } else if (current == 5) {
                CommonAPIHelper.fetchAppDetail(pageSize, devPkgName, this);
            }
        } else {
            loadPageByType(firstPage ? 1 : 0, normalPkgName);
        }
    }

    /**
     * Like reloadData, but it uses a delayed progress dialog instead of the loading view. States
     * 0, 2 and 8 go to subclass hooks and state 9 only refreshes the adapter. update() calls this
     * on login and logout.
     */
    public void retryLoad() {
        switch (state) {
            case 0:
                onInitialState();
                break;
            case 2:
            case 8:
                onRetryState();
                break;
            case 3:
            case 4:
                if (isVisible()) {
                    // With delayed set, the dialog appears after 250 ms. A reply that arrives
                    // sooner calls dismissLoading, which cancels the show so it never flashes.
                    showLoadingDialog(getString(2131755114), true);
                }
                loadPageByType(firstPage ? 1 : 0, normalPkgName);
                break;
            case 5:
                if (isVisible()) {
                    showLoadingDialog(getString(2131755114), true);
                }
                CommonAPIHelper.fetchAppDetail(pageSize, devPkgName, this);
                break;
            case 6:
                if (isVisible()) {
                    showLoadingDialog(getString(2131755114), true);
                }
                CommonAPIHelper.fetchAppDetailsWithVersion(pageSize, commentsView.getTag(), AppCommentsView.getPage(commentsView), this);
                break;
            case 9:
                notifyAdapterUpdate(listView);
                break;
            default:
                break;
        }
    }

    /**
     * Works only in state 3 with an AppInfo tag on normalView. Slot 0 is the video image ("" when
     * there is none), and screenshots follow, so screenshot i is bound to screenshotIds[i]. An
     * empty slot 0 is skipped. The loop stops at the first index beyond the id table or without a
     * view.
     */
    public final void loadScreenshots() {
        if (state == 3) {
            if (normalView != null && normalView.getTag() != null) {
                AppInfo appInfo = (AppInfo) normalView.getTag();
                ArrayList screenshots = new ArrayList();
                String videoImage = appInfo.mAppVideoImage;
                screenshots.add(videoImage == null ? "" : videoImage);
                if (appInfo.appScreenSnaps != null) {
                    screenshots.addAll(appInfo.appScreenSnaps);
                }
                for (int i = 0; i < screenshots.size(); i++) {
                    // 第一张不是视频的时候还是要把第一张的view给设置
                    if (i != 0 || !TextUtils.isEmpty((CharSequence) screenshots.get(i))) {
                        int[] screenshotIds = AppDetailViews.screenshotIds;
                        if (i >= screenshotIds.length) {
                            return;
                        }
                        View view = normalView.findViewById(screenshotIds[i]);
                        if (view == null) {
                            return;
                        }
                        NetworkImageView screenshotView = (NetworkImageView) view;
                        // Images from source "other" load as given. The others get a sign suffix
                        // sized to the view's current width, which can be 0 before layout.
                        screenshotView.setImageUrl(TextUtils.equals(appInfo.appSource, "other")
                                ? (String) screenshots.get(i)
                                : StoreUtils.appendSignSuffix((String) screenshots.get(i), screenshotView.getWidth()));
                    }
                }
            }
        }
    }

    /**
     * 显示app 升级的对话框
     */
    public final void showUpdateDialog() {
        // The dialog cannot be cancelled, and both buttons finish the activity. The positive
        // button first starts an explicit updater component. Without an activity the method only
        // logs.
        if (getActivity() == null) {
            LogUtils.info("activity is null.");
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), 2131820562))
                .setTitle(2131755247)
                .setMessage(2131755246)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        getActivity().finish();
                    }
                })
                .setPositiveButton(2131755248, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClassName("com.mitara.updater", "com.mitara.updater.UpdatesCheck");
                        intent.setAction(Intent.ACTION_MAIN);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * No application updates
     **/
    public void showEmptyView() {
        // Fills the state view with the empty-text string and image. It does not change which view
        // is visible.
        String info = getString(2131755156);
        StateView.showEmptyView(mStateView, info, "", 2131165281);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Detail fragments kept from an earlier activity are forgotten on each (re)creation. They
        // are not removed from the FragmentManager here.
        clearDetailFragments();
        AppCacheManager.getInstance().addObserver(this);
        // loginManager is set in onCreate. onDestroy undoes both registrations.
        loginManager.addObserver(this);
        if (parentView != null) {
            // Without a parentView, mStateView keeps whatever value it already had.
            mStateView = StateView.getStateView(parentView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info("onActivityResult,resultCode: " + resultCode + ",requestCode: " + requestCode);
        // 100 is the request code from openLoginConfirm, and 200 returns a nickname. After either
        // one the action button is clicked again so the action goes on after login. For 100 this
        // happens only if the screen ended with RESULT_SUCCESS (not on cancel or back), for 200
        // only if a nickname came back.
        if (requestCode == 100) {
            if (resultCode == ConfirmLoginInfoActivity.RESULT_SUCCESS) {
                triggerInnerClick(null);
            }
        } else if (requestCode == 200) {
            String nickName = "";
            if (data != null) {
                nickName = data.getStringExtra("nickname");
            }

            LogUtils.info("onActivityResult,nickName: " + nickName);
            if (!TextUtils.isEmpty(nickName)) {
                // The returned nickname is stored as both nickname and username before the action
                // is replayed.
                accountCache.setNickname(nickName);
                accountCache.setUsername(nickName);
                triggerInnerClick(null);
            }
        }
    }

    /**
     * Always returns false, so the caller still handles the back press. State 5 returns to the
     * list through refreshList. State 13 animates back from the gift overlay to the fragment's
     * active view and removes the overlay.
     */
    @Override
    public boolean onBackPressed(boolean... clicked) {
        if (detailFragment != null) {
            backPageName = detailFragment.getListTitle();
            detailFragment.getDetailTitle();
            appName = detailFragment.getCategoryTitle();
        }
        int current = state;
        if (current == 5) {
            refreshList();
        } else if (current == 13) {
            if (detailFragment != null) {
                //切换fragment界面全局信息
                String title = detailFragment.getStateText(0);
                String backTitle = detailFragment.getStateText(1);
                ViewGroup sub = detailFragment.getActiveView();
                int detailState = detailFragment.getState();
                switchViewsWithState(giftView, sub, detailState, title, backTitle, new int[]{2131231702, 2131231712});
                parentView.removeView(giftView);
            }
        }
        return false;
    }

    @Override
    public void onButtonClick(int entryId, int which, boolean isCheck, Bundle out) {
        // entryId is the id given to ConfirmDialog.newInstance: DIALOG_GET_GIFT_SUCCESS from
        // handleGiftPackResult, DIALOG_USE_GIFT and DIALOG_USE_GIFT_NO_APP from useGift,
        // DIALOG_NO_LOGIN from the login prompt. Only the three gift dialogs read info.
        final AppInfo info = (AppInfo) out.getSerializable("appinfo");
        switch (entryId) {
            case CommonConfirmDialog.DIALOG_GET_GIFT_SUCCESS:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // If the app is marked as applied, the gift code is copied and event 0039 is
                    // reported as true. Otherwise the download starts, a toast is shown, and 0039
                    // is reported as false.
                    if (AppCacheManager.getInstance().isUpdateApplied(info.appPackageName)) {
                        StoreUtils.copyGiftCode(getActivity(), info);
                        ReportManager.getInstance().reportEvent("0039", true);
                    } else {
                        onDownloadClick(info);
                        ToastUtils.showToastResId(2131755174);
                        ReportManager.getInstance().reportEvent("0039", false);
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    ReportManager.getInstance().reportEvent("0040",
                            AppCacheManager.getInstance().isUpdateApplied(info.appPackageName));
                }
                break;

            case CommonConfirmDialog.DIALOG_USE_GIFT: //使用礼包
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The copy runs 100 ms later on a Handler bound to the current thread's
                    // looper, after the dialog has been dismissed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StoreUtils.copyGiftCode(getActivity(), info);
                        }
                    }, 100L);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    LogUtils.debug("cancel use gift");
                }
                break;

            case CommonConfirmDialog.DIALOG_USE_GIFT_NO_APP: //无app 使用礼包
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    onDownloadClick(info);
                    ToastUtils.showToastResId(2131755174);
                }
                break;

            case CommonConfirmDialog.DIALOG_NO_LOGIN:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // getArguments() must not be null here. The flag is passed on to
                    // StoreUtils.openTitleBar with no source.
                    boolean isUseOauth = getArguments().getBoolean("isUseOauth");
                    StoreUtils.openTitleBar(getActivity(), null, isUseOauth);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
                break;

            default:
                LogUtils.debug("dialogType:" + entryId + "  which:" + which);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks are dropped while an incoming view animation runs, so one tap cannot start a
        // second transition.
        if (mIsAnimating) {
            return;
        }
        switch (v.getId()) {
            case 2131230808:
            case 2131230809:
            case 2131230810:
                // These three ids share one path. Clicks pass only when AutoUpdateUtils allows
                // them, in safe mode and for repeats keyed on the tag, and the tag must be the
                // AppInfo.
                if (!AutoUpdateUtils.isSafeModeBlocked(getActivity()) &&
                        AutoUpdateUtils.allowRepeatClick(v.getTag())) {
                    onAppClick((AppInfo) v.getTag());
                }
                break;

            case 2131230872:
                //developer == null status bar trigger mis-action
                if (AutoUpdateUtils.allowRepeatClick(v.getTag()) && v.getTag(2131231056) != null) {
                    showDeveloperAppList(true, v);
                    break;
                }
                return;

            case 2131231096:
            case 2131231331:
                // State 11 reports source "9016" and every other state reports "9011".
                if (state == 11) {
                    jumpToPage("9016");
                    break;
                }
                jumpToPage("9011");
                break;

            case 2131231150:
            case 2131231180: {
                //判断用户是否登录，已经登录进入使用礼包，未登录进入登录界面
                String source = (v.getId() == 2131231180) ? "9017" : "9014";
                if (!accountCache.isLogin()) {
                    jumpToPage(source);
                    return;
                }
                Object object = v.getTag(2131230863);
                if (object == null || (!(object instanceof GiftPackInfo))) {
                    LogUtils.debug("game btn:" + object);
                    return;
                }

                GiftPackInfo giftPackInfo = (GiftPackInfo) object;
                try {
                    // A received gift opens the use dialog and reports 0029, with source "9016" in
                    // state 11. An unreceived gift with count 0 shows a toast. Any other count
                    // sends the claim request with this fragment as callback and reports 0028.
                    if (giftPackInfo.isReceived) {
                        useGift(giftPackInfo);
                        if (state == 11) {
                            ReportManager.getInstance().reportSourcePageEvent("0029", "9016");
                        } else {
                            ReportManager.getInstance().reportSourcePageEvent("0029", source);
                        }
                    } else {
                        if (giftPackInfo.mCount == 0) {
                            ToastUtils.showToastDefault(getString(2131755430));
                        } else {
                            CommonAPIHelper.reportModel(giftPackInfo, this);
                            ReportManager.getInstance().reportSourcePageEvent("0028", source);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 2131231161:
                collapseGiftList(v);
                break;

            case 2131231455:
                if (AutoUpdateUtils.allowRepeatClick(v.getTag())) {
                    reloadData();
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are fetched here, so this must run before onActivityCreated registers
        // the observer.
        accountCache = AccountDataCache.getInstance();
        loginManager = AccountManager.getInstance();
    }

    @Override
    public void onDestroy() {
        // destroyed is set before any teardown, so callbacks that race on other threads fail
        // isAttachedAndValid or isActive and touch nothing.
        destroyed = true;
        accountCache = null;
        if (loginManager != null) {
            loginManager.deleteObserver(this);
            loginManager = null;
        }
        AppCacheManager.getInstance().deleteObserver(this);
        if (handler != null) {
            // Pending delayed dialog shows are cancelled before dismissLoading, so none runs after
            // the fragment is gone.
            handler.removeCallbacksAndMessages(null);
        }
        dismissLoading();
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the repeat-click records, so the next attach does not block a first click.
        AutoUpdateUtils.clearClickRecords();
    }

    /**
     * The network layer may call back off the UI thread. The attach check runs before posting, and
     * handleFetchError may consume the error before the handling per requestId.
     */
    @Override
    public void onFetchDataFailed(final int requestId, final Throwable error, final String body,
            final Object userData) {
        // The check runs on the network thread. The subclass hook isResponseValid can reject stale
        // userData before anything is posted.
        if (!isAttachedAndValid(userData)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parsed error is built once and shared by handleFetchError and the per-id
                // handlers.
                AppStoreCommonError asce = ServerErrorParser.parseError(BaseApplication.getInstance(), error, body);
                if (handleFetchError(requestId, error, body, asce)) {
                    return;
                }

                switch (requestId) {
                    // Failures of these ids go only to the subclass hook onErrorHandled.
                    case 100001:
                    case 200001:
                    case 200002:
                    case 200003:
                    case 300001:
                    case 300002:
                    case 300003:
                    case 400002:
                    case 400003:
                    case 500002:
                    case 500003:
                    case 1400001:
                    case 1400002:
                    case 1600000:
                    case 2000001:
                    case 2000002:
                    case 2000003:
                        onErrorHandled(requestId, asce);
                        break;

                    case 200004:
                        // A failed topic fetch still rebuilds the header with a null body, so
                        // setupTopicList ends with a null list and the refresh state.
                        setupTopicHeader(body, null);
                        break;

                    // These ids show the refresh view instead of calling a hook. Ids 500001 and
                    // 1100000 have no case here and do nothing further.
                    case 400001:
                    case 600001:
                    case 600002:
                    case 600003:
                    case 600006:
                        LogUtils.debug("showRefreshView: " + getCurrentTag()
                                + ": onFetchDataSuccess: api: " + requestId);
                        showRefreshView();
                        break;

                    case 700001:
                    case 700002:
                    case 700003: //获取app 信息
                        // Passes false for the second argument. If the body does not parse,
                        // handleAppInfoResult shows the refresh view, while the success path shows
                        // the empty view in that case.
                        handleAppInfoResult(body, false, userData);
                        break;

                    case 700004: //获取应用评论
                        handleFetchCommentsFailed(asce);
                        break;

                    case 700007: //提交评论失败
                        handleSubmitCommentFailed(asce, body);
                        break;

                    case 700008: //编辑评论失败
                        handleEditCommentError(asce, body);
                        break;

                    case 700010:
                        handleSupportCommentError(asce, body, userData);
                        break;

                    case 700011:
                        showDeveloperApps(body, null);
                        break;

                    case 700012:
                        handleCancelSupportCommentError(asce, body, userData);
                        break;

                    case 1100001: //更新应用 的下载地址
                        // Failed download-info replies reset the long-pressed view.
                        // handleFetchError already does this for 1100001 and returns true, so this
                        // case is reached only if a subclass changes that.
                        StoreUtils.resetDragView(pendingView);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Routes each successful reply by request id. List and page ids go to the subclass hook with
     * the request URL, and detail, comment, support, login, gift and drag ids go to the handlers
     * below.
     */
    @Override
    public void onFetchDataSuccess(final int requestId, int statusCode, final String body,
            final Object userData, final String url) {
        // The same attach and validity check as the failure path. Every requestId is handled on
        // the UI thread.
        if (!isAttachedAndValid(userData)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestId) {
                    case 100001:
                    case 200001:
                    case 200002:
                    case 200003:
                    case 300001:
                    case 300002:
                    case 300003:
                    case 400001:
                    case 400002:
                    case 400003:
                    case 500001:
                    case 500002:
                    case 500003:
                    case 600001:
                    case 600002:
                    case 600003:
                    case 600006:
                    case 1100000:
                    case 1400001:
                    case 1400002:
                    case 1600000:
                    case 2000001:
                    case 2000002:
                    case 2000003:
                        // The URL is passed along so the subclass can key the parsed list, as
                        // parseAppList does with its key.
                        onDataLoadedText(requestId, body, url);
                        break;

                    case 200004:
                        setupTopicHeader(body, url);
                        break;

                    case 700001:
                    case 700002:
                    case 700003:
                        handleAppInfoResult(body, true, userData);
                        break;

                    case 700004:
                        handleGetCommentsBack(body, userData);
                        break;

                    case 700007:
                        handleSubmitCommentBack(body);
                        break;

                    case 700008:
                        openCommentEditor(body);
                        break;

                    case 700009:
                        updateCommentsView(body);
                        break;

                    case 700010:
                        applySupport(body, userData);
                        break;

                    case 700011:
                        showDeveloperApps(body, url);
                        break;

                    case 700012:
                        revertSupport(body, userData);
                        break;

                    case 1000004:
                        // This id opens the login confirm screen. Its result replays the action
                        // through onActivityResult.
                        onLoginRequired(body);
                        break;

                    case 1000005:
                    case 1000007:
                        // After these replies the action button in the current detail view is
                        // clicked again.
                        triggerInnerClick(body);
                        break;

                    case 1100001:
                        // Binds the fetched download info to the long-pressed view saved in
                        // pendingView.
                        StoreUtils.bindDragLink(pendingView, body);
                        break;

                    case 1400004:
                        handleGiftPackResult(body, userData);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Becoming visible again refreshes the state, so changes made while hidden are shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshByState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pooled pager views are dropped on every pause.
        ViewPagerRecycledPool.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screenshots are bound again on resume. The bind only acts in state 3.
        refreshByState();
        loadScreenshots();
    }

    /**
     * A lighter refresh than retryLoad. It runs the hooks for states 0, 2, 8, 10, 14, 15 and 16,
     * updates the list adapter in state 9, and sends no request for states 3 to 6.
     */
    public void refreshByState() {
        switch (state) {
            case 0:
                onInitialState();
                break;
            case 2:
            case 8:
            case 10:
            case 14:
            case 15:
            case 16:
                onRetryState();
                break;
            case 9:
                notifyAdapterUpdate(listView);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingView() {
        StateView.showLoadingView(mStateView);
    }

    @Override
    public void showNoLoginAlertDialog(int caseId) {
        showNoLoginAlertDialog(caseId, true);
    }

    @Override
    public void showRefreshView() {
        StateView.showRefreshView(mStateView, this);
    }

    @Override
    public void update(Observable o, final Object data) {
        // Observer callbacks may come from any thread, so the UI work is posted. An inactive
        // fragment ignores them.
        if (!isActive()) {
            LogUtils.debug("can not update." + getTabSource());
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // update(null, null) is also called directly by the support handlers, and a null
                // data always ends in refreshByState.
                if (data != null) {
                    Bundle bundle = (Bundle) data;
                    AppStoreCommonError error = (AppStoreCommonError) bundle.getSerializable("error");
                    String key = bundle.getString("key");

                    //登录/登出
                    if (!TextUtils.isEmpty(key) && error == null
                            && ("login".equals(key) || "logout".equals(key))) {
                        LogUtils.debug("account change:" + getTabSource());
                        retryLoad();
                        return;
                    }
                }
                refreshByState();
            }
        });
    }

    public void onAppClick(AppInfo clickInfo) {
        if (clickInfo == null) {
            LogUtils.error("AppInfo is null");
            return;
        }

        // The sstj value is appended once. Example: a URL "…?id=5" with mSSTJ "ab" becomes
        // "…?id=5&sstj=ab", and a second click sees "&sstj=" and leaves it alone. appDownloadUrl
        // must not be null.
        if (!clickInfo.appDownloadUrl.contains("&sstj=") && !TextUtils.isEmpty(clickInfo.mSSTJ)) {
            clickInfo.appDownloadUrl = clickInfo.appDownloadUrl + "&sstj=" + clickInfo.mSSTJ;
        }

        // The cached state selects the action. 1 and 2 call openApp. 4 and 16 call
        // handleAppAction. 32 and 64 launch through onAppNotInstalled when the package is not
        // active on the device, else handleAppAction. 128 launches when the package is allowed,
        // else handleAppAction. 512 installs. Other values do nothing.
        int appState = AppCacheManager.getInstance().getAppState(clickInfo.appPackageName);
        switch (appState) {
            case 1:
            case 2:
                openApp(clickInfo);
                break;

            case 4:
            case 16:
                handleAppAction(clickInfo, appState);
                break;

            case 32:
            case 64:
                if (!AppFilter2.isAppActiveOnDevice(clickInfo.appPackageName)) {
                    onAppNotInstalled(clickInfo);
                } else {
                    handleAppAction(clickInfo, appState);
                }
                break;

            case 128:
                if (AppFilter2.isPackageAllowed(clickInfo.appPackageName)) {
                    onAppNotInstalled(clickInfo);
                } else {
                    handleAppAction(clickInfo, appState);
                }
                break;

            case 512:
                AppsInstallManager.getInstance().installApp(getActivity(), clickInfo);
                break;

            default:
                break;
        }
    }

    public final void openApp(AppInfo clickInfo) {
        // openApp's whole effect is DownloadHelper.pauseDownload for this app.
        DownloadHelper.pauseDownload(BaseApplication.getInstance(), clickInfo);
    }

    @Override
    public void showNoLoginAlertDialog(int caseId, boolean cancelable) {
        // Any earlier prompt is dismissed first, so only one login prompt is held at a time.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_NO_LOGIN, true, null, cancelable, getString(caseId));
        confirmDialog.show(getActivity().getFragmentManager(), "NO_LOGIN_DIALOG");
    }

    public int getSubState() {
        return subState;
    }

    //调用应用的点击事件
    public final void triggerInnerClick(String pkgName) {
        // The button is looked up in devView in state 5, else in normalView. A missing button
        // throws inside the try, and the exception is only printed.
        View fromView = state == 5 ? devView : normalView;
        if (fromView != null) {
            try {
                fromView.findViewById(2131230768).callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void changeState(int newState) {
        // Every state change goes through applyState with hide set to false.
        applyState(newState, false);
    }

    public void setSubState(int newSub) {
        subState = newSub;
    }

    public final void onAppNotInstalled(AppInfo app) {
        // For an installed package, onRetryState and an update check run one second later, whether
        // or not the launch below works.
        if (AppCacheManager.getInstance().isInstalled(app.appPackageName)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRetryState();
                    AppCacheManager.getInstance().scheduleUpdateCheck();
                }
            }, 1000L);
        }

        // When the launch fails, a system app gets a toast. Any other app refreshes its download
        // state in the view for states 3, 4 or 5 and gets a different toast. Other states show
        // nothing.
        if (!StoreUtils.launchApp((Context) getActivity(), app.appPackageName)) {
            if (app.isSystemApp()) {
                ToastUtils.showToastDefault(getString(2131755816));
            } else {
                if (state == 3 || state == 4) {
                    AppDetailViews.updateDownloadState(normalView, app);
                    ToastUtils.showToastDefault(getString(2131755165));
                } else if (state == 5) {
                    AppDetailViews.updateDownloadState(devView, app);
                    ToastUtils.showToastDefault(getString(2131755165));
                }
            }
        }
    }

    public void clearDetailFragments() {
        // The map is emptied and the current fragment forgotten. Fragments already in the
        // FragmentManager stay attached.
        detailCache.clear();
        detailFragment = null;
    }

    public boolean isActive() {
        // All four must hold: activity present, not finishing, fragment view created, and
        // onDestroy not yet run.
        return getActivity() != null && !getActivity().isFinishing() && getView() != null && !destroyed;
    }

    /**
     * Turns listView into a fixed topic list. Topic id "373" goes in the list tag, its title in
     * the title tag, and load-more pages come from the rank endpoint. Because the tag is a Topic,
     * reloadData and showDeveloperAppList treat this list as the topic list.
     */
    public void openTopicList() {
        Topic topic = new Topic();
        topic.setId("373");
        topic.setTitle(getString(2131755615));
        listView.setTag(2131231057, topic);
        listView.setTag(2131230842, topic.getTitle());
        listView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                LogUtils.debug("loadDeveloperAppsLView onLoadMore :" + AppListView.getState(listView));
                // A page is requested only when isLoadingMore has moved the list from LOAD_OVER to
                // LOAD_NEXT. Otherwise nothing is sent.
                if (isLoadingMore(listView)) {
                    CommonAPIHelper.fetchRankByPage(AppListView.getPage(listView), BaseFragment.this);
                }
            }

            @Override
            public void onRefresh() {
                AppListView.onLoad(listView);
            }
        });

        // Passing null params makes the animation callback, which runs once state is 9, fetch rank
        // page 1.
        if (state == 5) {
            loadAfterAnimation(devView, -1, null, null);
        } else if (state == 3 || state == 4) {
            loadAfterAnimation(normalView, -1, null, null);
        }
    }

    public void reportAppClick(AppInfo info) {
        // The report URL is the tracked source URL plus iftest, "1" in the test environment and
        // "0" otherwise, sent with source "9014".
        String url = appendTrackParams(buildTrackUrl(info), "iftest", BaseApplication.getInstance().isTestEnvironment() ? "1" : "0");
        ReportManager.getInstance().reportWithParams("9014", url);
    }

    public void switchViewsAnimated(ViewGroup viewOut, ViewGroup viewIn, AnimationEndCallBack back) {
        // Both views must exist, or nothing happens and the callback never runs. Visibility flips
        // at once, and the animations only decorate the change.
        if (viewOut != null && viewIn != null) {
            viewOut.setVisibility(View.GONE);
            viewIn.setVisibility(View.VISIBLE);
            startViewAnimation(viewOut, 2130772051, true, null);
            startViewAnimation(viewIn, 2130772033, false, back);
        }
    }

    public String getPageTitle() {
        Activity activity = getActivity();
        if (activity == null) {
            return "";
        }
        // Always reads the page title view, whatever the state. getSourcePageName uses the header
        // title in states 3 to 5.
        TextView textView = (TextView) activity.findViewById(2131231714);
        if (textView != null && textView.getText() != null) {
            return textView.getText().toString();
        }
        return "";
    }

    public void applyState(int newState, boolean hide) {
        // Only assigns the field. The hide argument has no effect here.
        state = newState;
    }

    //对软件执行下载或安装
    public final void downloadOrInstallApp(AppInfo info, boolean clicked) {
        //对于用户未安装的软件进行下载
        if (!AppCacheManager.getInstance().containsDownload(info.appPackageName)) {
            // New downloads need an http(s) URL. The app state is set to 64 if some version is
            // installed and 32 if not, before the download starts. A package already in the
            // download list just continues.
            if (AutoUpdateUtils.isHttpUrl(info.appDownloadUrl)) {
                if (AppCacheManager.getInstance().isInstalled(info.appPackageName)) {
                    info.appState = 64;
                } else {
                    info.appState = 32;
                }
                DownloadHelper.startDownload(getActivity(), info, true);
            } else {
                ToastUtils.showToastResId(2131755329);
            }
        } else {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), info, true);
        }
        // clicked removes the app from the task queue, so a download started by hand is not queued
        // twice.
        if (clicked) {
            AppCacheManager.getInstance().onTaskRemoved(info);
        }
    }

    public void switchViews(ViewGroup viewOut, ViewGroup viewIn) {
        // Same as switchViewsAnimated but with no end callback. It still sets the busy flag until
        // the incoming animation ends.
        if (viewOut != null && viewIn != null) {
            viewOut.setVisibility(View.GONE);
            viewIn.setVisibility(View.VISIBLE);
            startViewAnimation(viewOut, 2130772051, true, null);
            startViewAnimation(viewIn, 2130772033, false, null);
        }
    }

    /**
     * Open write comment dialog
     * @param params value
     */
    public final void openCommentEditor(String params) {
        // Does nothing unless the view for the current state exists. The reply body is parsed to
        // fill the editor with the existing comment and score.
        ViewGroup availableView = state == 5 ? devView : normalView;
        if (availableView == null) {
            return;
        }
        dismissLoading();
        CommentInfo comments = AppJsonParser.parseCommentDetail(params);
        showAddCommentDialog(comments.content, String.valueOf(comments.score));
    }

    public final void collapseGiftList(View button) {
        View container = state == 5 ? devView : normalView;
        if (container == null) {
            return;
        }
        // Only the collapse button shrinks the gift list to 0 extra lines. Any button passed in is
        // hidden.
        if (button.getId() == 2131231161) {
            GameGiftAdapter giftAdapter = (GameGiftAdapter) ((ListView) container.findViewById(2131231159)).getAdapter();
            if (giftAdapter != null) {
                giftAdapter.setMaxLines(0);
                giftAdapter.notifyDataSetChanged();
            }
        }
        button.setVisibility(View.GONE);
    }

    /**
     * 加载完毕 ：页面的动画和数据的装载
     * @param customView 从哪个View进入
     * @param position 列表中的位置
     * @param params info
     * @param out 评论列表的请求参数
     */
    public void loadAfterAnimation(ViewGroup customView, final int position, final AppInfo params, final Object out) {
        // The callback reads state at animation end, not at call time. Callers that change state
        // right after this call, as showDeveloperAppList does, get the new state.
        switchViewsAnimated(customView, mStateView, new AnimationEndCallBack() {
            @Override
            public void fetchData(Object... args) {
                int current = state;
                if (current != 3 && current != 4) {
                    // State 5 needs non-null params. Its package name is fetched, not devPkgName.
                    if (current == 5) {
                        CommonAPIHelper.fetchAppDetail(pageSize, params.appPackageName, BaseFragment.this);
                    } else if (current == 6) {
                        CommonAPIHelper.fetchAppDetailsWithVersion(pageSize, out, 1, BaseFragment.this);
                    } else if (current == 9) {
                        if (params == null) {
                            AppListView.setState(listView, AppListView.STATE_INIT);
                            CommonAPIHelper.fetchRankByPage(1, BaseFragment.this);
                        } else {
                            AppListView.setState(listView, AppListView.STATE_INIT);
                            CommonAPIHelper.fetchDeveloperApps(pageSize, params.appDeveloper, params.appDeveloperId, 1, BaseFragment.this);
                        }
                    }
                } else {
                    // In states 3 and 4, position 0 fetches user comments and 1 or 2 fetch app
                    // detail. Callers passing -1 get only the animation.
                    if (position == 0) {
                        CommonAPIHelper.fetchUserComments(pageSize, normalPkgName, BaseFragment.this);
                    } else if (position == 1 || position == 2) {
                        CommonAPIHelper.fetchAppDetail(pageSize, normalPkgName, BaseFragment.this);
                    }
                }
            }
        });
    }

    public void swapViewsAnimated(ViewGroup viewOut, ViewGroup viewIn, AnimationEndCallBack back) {
        // Either view may be null, and the other still animates. Without an incoming view the busy
        // flag is not set and the callback never runs. The animations differ from those of
        // switchViewsAnimated.
        if (viewOut != null) {
            viewOut.setVisibility(View.GONE);
            startViewAnimation(viewOut, 2130772052, true, null);
        } else {
            LogUtils.debug("viewOut is null.");
        }
        if (viewIn != null) {
            viewIn.setVisibility(View.VISIBLE);
            startViewAnimation(viewIn, 2130772032, false, back);
        } else {
            LogUtils.debug("inView is null.");
        }
    }

    /**
     * 点击取消赞
     * @param params value
     * @param cookie cookies
     */
    public final void revertSupport(String params, Object cookie) {
        revertSupportState(params, null, cookie);
    }

    public void loadPageByType(int type, Object cookie) {
        // Only states 3 and 4 send anything. Type 0 loads user comments and type 1 loads app
        // detail, both keyed by cookie.
        if (state == 3 || state == 4) {
            if (type == 0) {
                CommonAPIHelper.fetchUserComments(pageSize, cookie, this);
            } else if (type == 1) {
                CommonAPIHelper.fetchAppDetail(pageSize, cookie, this);
            }
        }
    }

    /**
     * isOutgoing marks the outgoing view. Only the incoming animation sets mIsAnimating and marks
     * parentView busy, and only its end runs the callback. While mIsAnimating is set, onClick and
     * getAppInfoFromView ignore input.
     */
    public void startViewAnimation(final ViewGroup view, int animId, final boolean isOutgoing, final AnimationEndCallBack back) {
        // The outgoing animation leaves the busy flag alone. A pair started together therefore
        // clears the flag once, when the incoming animation ends.
        if (!isOutgoing) {
            mIsAnimating = true;
            parentView.beBusy(mIsAnimating);
        }

        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getInstance(), animId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                if (!isOutgoing) {
                    if (back != null) {
                        // The callback runs before the flag is cleared. Views it changes are
                        // already in place when clicks come back.
                        back.fetchData();
                    }
                    // Clearing is posted to the view's queue, so touches queued in the same frame
                    // as the animation end are still ignored.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            mIsAnimating = false;
                            if (parentView != null) {
                                parentView.beBusy(mIsAnimating);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation repeatedAnimation) {
            }

            @Override
            public void onAnimationStart(Animation startedAnimation) {
            }
        });
        try {
            // A running animation on the view is cleared first, so the new one starts from its
            // first frame.
            view.clearAnimation();
        } catch (Exception ex) {
            ex.getStackTrace();
        }

        view.startAnimation(animation);
    }

    public void openAppDetail(AppInfo clickInfo) {
        // Needs a current detailFragment. The clicked app's name, package and API URL are
        // recorded, and state 5 is set before the secondary view is built.
        appName = clickInfo.appName;
        devPkgName = clickInfo.appPackageName;
        devApiUrl = clickInfo.mApiUrl;
        changeState(5);
        devView = detailFragment.createSecondaryView(this, false);
        detailFragment.setState(5);
        detailFragment.setCategoryTitle(appName);
        detailFragment.setSummary(clickInfo.mApiUrl);
        detailFragment.setVersionInfo(clickInfo.mPageTitle);
        reportAppClick(clickInfo);
        showLoadingView();
        // The list animates out and the state-5 callback then fetches detail for clickInfo's
        // package. handleAppInfoResult later compares that package with devPkgName.
        loadAfterAnimation(listView, -1, clickInfo, null);
    }

    public final void setupTopicHeader(String topicInfo, String key) {
        // Headers are set only while the list is shown. Replies in other states are dropped.
        if (state != 9) {
            return;
        }

        if (topicHeader == null) {
            topicHeader = inflateHeader(2131427660, 2131166433);
        }

        // Both headers are removed before the topic header is added, so a repeat call never stacks
        // headers and the developer header never shows above a topic.
        listView.removeHeaderView(developerHeader);
        listView.removeHeaderView(topicHeader);

        listView.addHeaderView(topicHeader);

        //填装listview
        setupTopicList(listView, topicHeader, null, topicInfo, key);
    }

    public final void handleAppAction(AppInfo clickInfo, int appState) {
        // A failed space check stops the action before anything else. No toast is shown here.
        if (!SpaceChecker.checkSpaceForApp(getActivity(), clickInfo)) {
            return;
        }
        if (clickInfo.isSystemApp()) {
            DownloadHelper.installSystemApp(BaseApplication.getInstance(), clickInfo);
        } else if (AutoUpdateUtils.isHttpUrl(clickInfo.appDownloadUrl)) {
            // The tracker info is the tracked source URL, plus iftest only when opened from a
            // detail page, plus Page-Title. The title is the app's own when set, else the current
            // page title.
            clickInfo.tabSource = getTabSource();
            if (TextUtils.isEmpty(clickInfo.appPackageName)) {
                LogUtils.error("Packagename is empty");
                return;
            }
            String src = buildTrackUrl(clickInfo);
            clickInfo.trackerInfo = appendTrackParams(
                    fromDetailPage ? appendTrackParams(src, "iftest", BaseApplication.getInstance().isTestEnvironment() ? "1" : "0") : src,
                    "Page-Title",
                    TextUtils.isEmpty(clickInfo.mPageTitle) ? getPageTitle() : clickInfo.mPageTitle);
            onDownloadClick(clickInfo);
            // Event 0003 is reported only for states 32 and 64, after the download path has
            // started.
            if (appState == 64 || appState == 32) {
                ReportManager.getInstance().reportWithParams("0003", clickInfo.trackerInfo);
            }
        } else {
            ToastUtils.showToastResId(2131755329);
        }
    }

    /**
     * Notify and update app comments view.
     * @param params value
     */
    public final void updateCommentsView(String params) {
        // The body is parsed before the state check. Outside state 6 the result is thrown away.
        AppComments comments = AppJsonParser.parseCommentSummary(params);
        if (state == 6) {
            if (isStateViewVisible()) {
                hideStateView();
            }

            if (commentsView.getVisibility() != View.VISIBLE) {
                commentsView.setVisibility(View.VISIBLE);
            }

            AppCommentsView.updateAppCommentsView(commentsView, comments);
        }
    }

    public void dismissLoading() {
        // Cancels any delayed show first. Otherwise a pending runnable could bring the dialog back
        // after it was dismissed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void setupDeveloperList(View v) {
        // The pressed view must carry an AppInfo under the developer key. It becomes the list tag,
        // and its developer name becomes the list title that refreshList shows later.
        final AppInfo info = (AppInfo) v.getTag(2131231056);
        listView.setTag(2131231057, info);
        listView.setTag(2131230842, info.appDeveloper);
        listView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                LogUtils.debug("loadDeveloperAppsLView onLoadMore :" + AppListView.getState(listView));
                // Later pages use the captured AppInfo, not the list tag, so they keep loading
                // this developer's apps.
                if (isLoadingMore(listView)) {
                    CommonAPIHelper.fetchDeveloperApps(pageSize, info.appDeveloper, info.appDeveloperId,
                            AppListView.getPage(listView), BaseFragment.this);
                }
            }

            @Override
            public void onRefresh() {
                AppListView.onLoad(listView);
            }
        });

        if (state == 5) {
            loadAfterAnimation(devView, -1, info, null);
        } else if (state == 3 || state == 4) {
            loadAfterAnimation(normalView, -1, info, null);
        }
    }

    public void jumpToPage(String source) {
        // Opens the title-bar page with this source. The third argument is always true here.
        StoreUtils.openTitleBar(getActivity(), source, true);
    }

    /**
     * supports comment success
     * @param params value
     * @param cookie cookies
     */
    public final void applySupport(String params, Object cookie) {
        applySupportState(params, null, cookie);
    }

    public void showDeveloperApps(String body, String key) {
        // Replies that arrive outside state 9 are ignored.
        if (state != 9) {
            return;
        }
        Developer developer = app.json.AppJsonParser.parseDeveloper(body);
        if (developer != null) {
            // The header is inflated once and reused. The null click listener keeps taps on it
            // from doing anything.
            if (developerHeader == null) {
                developerHeader = LayoutInflater.from(getActivity()).inflate(2131427443, null);
                developerHeader.setOnClickListener(null);
            }
            TextView nameView = (TextView) developerHeader.findViewById(2131231055);
            TextView infoView = (TextView) developerHeader.findViewById(2131231053);
            NetworkImageView bannerView = (NetworkImageView) developerHeader.findViewById(2131231052);
            bannerView.setDefaultImageResId(2131166434);
            // Each header part is hidden when its text or URL is empty. The banner loads only when
            // StoreUtils allows images, and a null URL is set otherwise.
            if (TextUtils.isEmpty(developer.getDevName())) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setText(developer.getDevName());
                nameView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(developer.getDevInfo())) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setText(developer.getDevInfo());
                infoView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(developer.getDevBanner())) {
                bannerView.setVisibility(View.GONE);
            } else {
                if (StoreUtils.canLoadImage()) {
                    bannerView.setImageUrl(developer.getDevBanner());
                } else {
                    bannerView.setImageUrl(null);
                }
                bannerView.setVisibility(View.VISIBLE);
            }
            // The header is removed before it is added, so it is never added twice, and the topic
            // header is always removed.
            listView.removeHeaderView(developerHeader);
            listView.addHeaderView(developerHeader);
        } else {
            listView.removeHeaderView(developerHeader);
        }
        listView.removeHeaderView(topicHeader);
        // The list is filled and its state view updated even when no developer data parsed.
        AppList list = AppJsonParser.parseAppList(body, key);
        fillListView(listView, list);
        updateListState(listView, true);
    }

    public void startDownloadOrOpen(AppInfo info, boolean useMobile) {
        // Downloads already running are left alone. Known tasks continue with the useMobile flag,
        // new ones need an http(s) URL, and anything else shows a toast.
        if (AppCacheManager.getInstance().isDownloading(info.appPackageName)) {
            LogUtils.debug("downloading:" + info.appPackageName);
        } else if (AppCacheManager.getInstance().containsDownload(info.appPackageName)) {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), info, useMobile);
        } else if (AutoUpdateUtils.isHttpUrl(info.appDownloadUrl)) {
            DownloadHelper.startDownload(getActivity(), info, false);
        } else {
            ToastUtils.showToastResId(2131755329);
        }
    }

    public final void showLoadingDialog(String message, boolean delayed) {
        // The dialog is reused and cannot be cancelled. Only a freshly built dialog gets the
        // message.
        if (progressDialog == null) {
            progressDialog = new SmartisanProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
        }
        if (delayed) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            }, 250L);
        } else {
            progressDialog.show();
        }
    }

    public final void showAddCommentDialog(String content, String score) {
        if (mAddCommentDialog == null) {
            mAddCommentDialog = new AddCommentDialog(getActivity(), 2131821116, null);
        }
        // && binds tighter than ||, so devPkgName is used in state 5, or in state 6 with tabType
        // 3. Example: state 6 with tabType 0 comments on normalPkgName.
        String packageName = state == 5 || state == 6 && tabType == 3 ? devPkgName : normalPkgName;
        mAddCommentDialog.setPackageName(packageName);
        mAddCommentDialog.setData(content, score);
        mAddCommentDialog.getWindow().setSoftInputMode(5);
        mAddCommentDialog.show();
    }

    public void showGiftDetail(ViewGroup fromView, GiftPackInfo info) {
        // A new overlay is inflated and added to parentView on every call. onBackPressed removes
        // it in state 13.
        giftView = (ViewGroup) View.inflate(getActivity(), 2131427480, null);
        giftView.setTag(info.mAppName);
        parentView.addView(giftView);
        NetworkImageView logoView = (NetworkImageView) giftView.findViewById(2131231181);
        logoView.setErrorImageResId(2131165519);
        logoView.setDefaultImageResId(2131165519);
        logoView.loadImage(info.mLogo, NetworkImageView.APP_LIST_ICON_CORNER_RADIUS);
        ((TextView) giftView.findViewById(2131231182)).setText(info.mName);
        ((TextView) giftView.findViewById(2131231153))
                .setText(BaseApplication.getInstance().getString(2131755431, String.valueOf(info.mCount)));
        ((TextView) giftView.findViewById(2131231176)).setText(StoreUtils.formatGiftPeriod(info.mStartTime, info.mEndTime));
        ((TextView) giftView.findViewById(2131231155)).setText(info.mContent);
        ((TextView) giftView.findViewById(2131231164)).setText(info.mInstuction);
        TextView giftButton = (TextView) giftView.findViewById(2131231180);
        // Button modes: received shows "use" and keeps clicks, none left greys it out at 0.3 alpha
        // and disables it, else "get". Only clickable buttons carry the gift in their tag, which
        // onClick needs.
        if (info.isReceived) {
            giftButton.setText(2131755418);
            giftButton.setAlpha(1.0F);
            giftButton.setOnClickListener(this);
            giftButton.setTag(2131230863, info);
        } else if (info.mCount == 0) {
            giftButton.setText(2131755417);
            giftButton.setEnabled(false);
            giftButton.setAlpha(0.3F);
        } else {
            giftButton.setText(2131755415);
            giftButton.setAlpha(1.0F);
            giftButton.setOnClickListener(this);
            giftButton.setTag(2131230863, info);
        }
        switchViews(fromView, giftView);
        ReportManager.getInstance().reportEvent("9017");
    }

    /**
     * Load app comments
     * @param params value
     * @param cookie requested page
     */
    public final void handleGetCommentsBack(String params, Object cookie) {
        // The loading dialog is dismissed even when the reply is then thrown away.
        dismissLoading();
        AppComments comments = app.json.AppJsonParser.parseAppScores(params);
        if (state == 6) {
            // The cookie is the requested page. A reply for a page other than the current one is
            // stale and dropped.
            if (Integer.parseInt(String.valueOf(cookie)) != AppCommentsView.getPage(commentsView)) {
                return;
            }
            if (isStateViewVisible()) {
                hideStateView();
            }
            if (commentsView.getVisibility() != View.VISIBLE) {
                commentsView.setVisibility(View.VISIBLE);
            }
            AppCommentsView.updateAppCommentsView(commentsView, comments);
        }
    }

    public final void handleEditCommentError(AppStoreCommonError error, String body) {
        // After a failed edit load, the editor opens empty instead of being filled in.
        ViewGroup availableView = state == 5 ? devView : normalView;
        if (availableView == null) {
            return;
        }
        dismissLoading();
        showAddCommentDialog("", "");
    }

    public final void handleCancelSupportCommentError(AppStoreCommonError asce, String body, Object cookie) {
        // Both the success and the error reply of an unlike go through one routine.
        revertSupportState(body, asce, cookie);
    }

    public final void revertSupportState(String params, AppStoreCommonError asce, Object cookie) {
        // The cookie must be the comment row view. Its tag holds the CommentInfo and its children
        // hold the like icon and the count.
        if (cookie == null || !(cookie instanceof View)) {
            return;
        }
        View commentView = (View) cookie;
        try {
            JSONObject resp = new JSONObject(params);
            // An empty body object puts the like icon and isLike back. A missing body changes
            // nothing but still refreshes in finally.
            if (!resp.isNull("body")) {
                JSONObject body = resp.getJSONObject("body");
                if (body.length() == 0) {
                    TransitionDrawable transitionDrawable = buildTransitionDrawable(2131165509);
                    ImageView myImage = (ImageView) commentView.findViewById(2131231002);
                    myImage.setImageDrawable(transitionDrawable);
                    transitionDrawable.startTransition(50);
                    CommentInfo item = (CommentInfo) commentView.getTag(2131231635);
                    if (item != null) {
                        item.isSupporting = false;
                        item.isLike = true;
                    }
                } else {
                    int appId = body.optInt("app_id", 0);
                    int commentId = body.optInt("comment_id", 0);
                    TextView supportedCountView = (TextView) commentView.findViewById(2131231003);
                    if (commentView != null) {
                        CommentInfo item = (CommentInfo) commentView.getTag(2131231635);
                        item.isSupporting = false;
                        // 返回结果与本地缓存的id相同
                        boolean idSame = item != null && item.app_id == appId && item.comment_id == commentId;
                        if (idSame) {
                            // An error other than 1008007 brings the like icon back. No error, or
                            // 1008007, lowers the count.
                            if (asce != null && asce.getErrorCode() != 1008007) {
                                TransitionDrawable transitionDrawable = buildTransitionDrawable(2131165509);
                                ImageView myImage = (ImageView) commentView.findViewById(2131231002);
                                myImage.setImageDrawable(transitionDrawable);
                                transitionDrawable.startTransition(50);
                                item = (CommentInfo) commentView.getTag(2131231635);
                                if (item != null) {
                                    item.isSupporting = false;
                                    item.isLike = true;
                                }
                            } else {
                                item.isLike = false;
                                item.commentSupportTimes--;
                                // A count of 0 or less hides the number, and more than 9999 shows
                                // "9999+". Example: 10001 drops to 10000 and still shows "9999+",
                                // while 10000 drops to 9999 and shows "9999".
                                if (item.commentSupportTimes <= 0) {
                                    supportedCountView.setVisibility(View.INVISIBLE);
                                } else {
                                    supportedCountView.setVisibility(View.VISIBLE);
                                    supportedCountView.setText(item.commentSupportTimes > 9999 ? "9999+"
                                            : String.valueOf(item.commentSupportTimes));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A body that is not valid JSON also puts the icon and like flag back.
            TransitionDrawable transitionDrawable = buildTransitionDrawable(2131165509);
            ImageView myImage = (ImageView) commentView.findViewById(2131231002);
            myImage.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(50);
            CommentInfo item = (CommentInfo) commentView.getTag(2131231635);
            if (item != null) {
                item.isSupporting = false;
                item.isLike = true;
            }
        } finally {
            // update(null, null) always ends in refreshByState, so the screen is refreshed
            // whatever path was taken.
            update(null, null);
        }
    }

    public void openAppWithSource(ViewGroup parent, String backName, int position, AppInfo info) {
        // Opens the detail page through StoreUtils with backName as its back title.
        StoreUtils.openAppDetailPage(getActivity(), info, 0, backName);
    }

    public void showDeveloperAppList(boolean isDeveloper, View v) {
        if (detailFragment == null) {
            LogUtils.logMessage("load developer app list occur error ,current fragment is null");
            return;
        }

        if (listView != null) {
            Object tag = listView.getTag(2131231057);
            // In state 5, asking again for the kind of list already held (developer AppInfo or
            // Topic) goes back to that list through onBackPressed instead of fetching it again.
            if (tag != null && state == 5
                    && ((isDeveloper && (tag instanceof AppInfo)) || (!isDeveloper && (tag instanceof Topic)))) {
                onBackPressed();
                return;
            }
        }

        if (detailFragment != null) {
            // The extra state records which detail mode (3 or 4) the list came from. Any other
            // value becomes 4 when the current state is 4, else 3.
            int extraState = detailFragment.getExtraState();
            if (extraState != 3 && extraState != 4) {
                extraState = (state == 4) ? 4 : 3;
            }
            detailFragment.setExtraState(extraState);
        }

        showLoadingView();
        if (detailFragment != null) {
            // A new list view is built on every call and replaces listView. Its rows use the item
            // click and long-press listeners of this class.
            listView = detailFragment.createRefreshListView(itemClickListener, this, null, null, null, longClickListener);
            detailFragment.setState(9);
        }

        if (isDeveloper) {
            setupDeveloperList(v);
        } else {
            openTopicList();
        }

        // State 9 is set after the list is set up. The animation callbacks started there run
        // later, so they read 9.
        changeState(9);
    }

    public AppInfo getAppInfoFromView(View v) {
        // Returns null while animating, or when no AppInfo is tagged under the item key.
        if (mIsAnimating) {
            return null;
        }

        if (v.getTag(2131230863) == null) {
            return null;
        }
        return (AppInfo) v.getTag(2131230863);
    }

    public void notifyAdapterUpdate(ListView view) {
        if (view != null && view.getAdapter() != null) {
            // Adding a header or footer wraps the adapter in a HeaderViewListAdapter, so it is
            // unwrapped to reach the AppListAdapter.
            AppListAdapter adapter = (view.getAdapter() instanceof HeaderViewListAdapter) ?
                    ((AppListAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter()) :
                    ((AppListAdapter) view.getAdapter());
            if (adapter != null) {
                adapter.onUpdate();
            }
        }
    }

    public final void onLoginRequired(String body) {
        try {
            // Errors while opening the login screen are printed and swallowed.
            openLoginConfirm(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchViewsWithState(ViewGroup viewOut, ViewGroup viewIn, int newState, String title, String backTitle, int... resIds) {
        switchViewsAndState(viewOut, viewIn, null, newState, title, backTitle, resIds);
    }

    public boolean isAttachedAndValid(Object cookie) {
        // isResponseValid lets subclasses drop replies whose userData no longer matches what they
        // show.
        return getActivity() != null && !destroyed && isResponseValid(cookie);
    }

    public void switchViewsAndState(ViewGroup viewOut, ViewGroup viewIn, AnimationEndCallBack back, int newState, String title, String backTitle, int... resIds) {
        // The state is set on the detail fragment and on this fragment before the animation, so
        // refreshByState at the end already sees the new state.
        if (detailFragment != null) {
            detailFragment.setState(newState);
        }
        changeState(newState);
        swapViewsAnimated(viewOut, viewIn, back);
        refreshByState();
    }

    public void switchListWithState(ViewGroup viewOut, ListView viewIn, int newState, String title, String backTitle, int... resIds) {
        // After the switch, the list adapter is told to refresh its rows.
        switchViewsWithState(viewOut, viewIn, newState, title, backTitle, resIds);
        notifyAdapterUpdate(viewIn);
    }

    public void refreshList() {
        // Requires the title tag set by setupDeveloperList or openTopicList. A missing tag throws
        // here.
        switchViewsWithState(devView, listView, 9, listView.getTag(2131230842).toString(), backPageName, new int[]{2131231702});
        notifyAdapterUpdate(listView);
    }

    public final void handleAppInfoResult(String result, boolean error, Object cookies) {
        // The dialog is dismissed before the state check, so a dropped reply still clears it.
        dismissLoading();
        if (state != 3 && state != 4 && state != 5) {
            return;
        }
        // The view, URL and title fields are reloaded from the current detail fragment before the
        // reply is checked against them.
        if (detailFragment != null) {
            normalView = detailFragment.getContentView();
            devView = detailFragment.getSecondaryView();
            devApiUrl = detailFragment.getSummary();
            normalApiUrl = detailFragment.getAppDescription();
            normalPageTitle = detailFragment.getFooter();
            devPageTitle = detailFragment.getVersionInfo();
            sourcePkgName = detailFragment.getNotes();
        }
        String value = String.valueOf(cookies);
        LogUtils.debug("handleMsgGetAppInfo   mState " + state
                + "   mNormalAppPkgName = " + normalPkgName
                + "  mDevAppPkgName = " + devPkgName + "cookie:" + value);
        // The cookie must equal the package for the current state: devPkgName in state 5,
        // normalPkgName in states 3 and 4. Replies for an app no longer shown are dropped.
        if (state != 3 && state != 4) {
            if (state == 5 && !TextUtils.equals(devPkgName, value)) {
                return;
            }
        } else if (!TextUtils.equals(normalPkgName, value)) {
            return;
        }

        ViewGroup infoView = state == 5 ? devView : normalView;
        if (infoView == null) {
            LogUtils.debug("appinfoview is null.");
            return;
        }

        AppInfo app = AppJsonParser.parseAppInfoByContext(result, BaseApplication.getInstance());
        if (app == null) {
            // A body that does not parse shows the empty view on the success path and the refresh
            // view on the failure path. The info view is hidden in both cases.
            if (error) {
                showEmptyView();
            } else {
                showRefreshView();
            }
            infoView.setVisibility(View.GONE);
            LogUtils.debug("showRefreshView: " + getCurrentTag() + ": handleMsgGetAppInfo: mState: " + state);
        } else {
            // The API URL and page title come from the fields of the current state. The source
            // package name is the same in both cases.
            if (state == 5) {
                app.mApiUrl = devApiUrl;
                app.mPageTitle = devPageTitle;
            } else {
                app.mApiUrl = normalApiUrl;
                app.mPageTitle = normalPageTitle;
            }
            app.mSourcePkgName = sourcePkgName;

            hideStateView();
            AppInfo installed = AppCacheManager.getInstance().getLocalInstalledApp(app.appPackageName);
            // A higher remote version code than the installed one marks an update. Example: remote
            // 12 against installed 10 marks it, while an equal version does not.
            if (installed != null && app.appVersionCode > installed.appVersionCode) {
                AppCacheManager.getInstance().markUpdateAvailable(app);
            }

            if (detailFragment != null) {
                try {
                    // Numeric extra info becomes mNumber. Anything else, such as text, is kept as
                    // mLocation instead.
                    app.mNumber = Integer.parseInt(detailFragment.getExtraInfo());
                } catch (NumberFormatException e) {
                    app.mLocation = detailFragment.getExtraInfo();
                }
            }

            Object tagObject = infoView.getTag(2131231462);
            if (tagObject != null && (tagObject instanceof String)) {
                app.mSSTJ = (String) tagObject;
            }
            Object jsonObject = infoView.getTag(2131231461);
            if (jsonObject != null && (jsonObject instanceof String)) {
                app.mJsonData = (String) jsonObject;
            }

            infoView.setVisibility(View.VISIBLE);
            AppDetailViews.bindAppInfo(infoView, app);

            if (TextUtils.equals(app.appSource, "local")) {
                AppCacheManager.getInstance().postAppScoresUpdate(app);
            }

            // Hands the bound app to the subclass hook with status 1.
            onDataLoaded(1, app);
        }
    }

    public void updateListState(final ListView list, final boolean webError) {
        // Maps the list's load state to what is shown. Init, empty, refresh and unlogin hide the
        // list behind the state view. Only LOAD_OVER shows it.
        int listState = AppListView.getState(list);
        switch (listState) {
            case AppListView.STATE_INIT:
                list.setVisibility(View.GONE);
                showLoadingView();
                break;

            case AppListView.STATE_EMPTY:
                list.setVisibility(View.GONE);
                onEmptyList();
                break;

            case AppListView.STATE_REFRESH:
                list.setVisibility(View.GONE);
                showRefreshView();
                break;

            case AppListView.STATE_UNLOGIN:
                list.setVisibility(View.GONE);
                showLoginView();
                break;

            case AppListView.STATE_LOAD_OVER:
                if (isStateViewVisible()) {
                    hideStateView();
                }

                // Posted so it runs after the list has new data. Page 1, or page 2 with webError,
                // jumps back to the first row so the header shows.
                list.post(new Runnable() {
                    @Override
                    public void run() {
                        int curPage = AppListView.getPage(list);
                        //回到聚合页第一页（出现 headview）
                        if ((curPage == 2 && webError) || curPage == 1) {
                            list.setSelection(0);
                        }
                        list.setVisibility(View.VISIBLE);
                    }
                });

                // With webError true, the adapter refreshes its rows after a load finishes.
                if (webError) {
                    notifyAdapterUpdate(list);
                }
                break;

            default:
                break;
        }
    }

    public void fillListView(RefreshLoadListView list, AppList info) {
        if (list == null) {
            LogUtils.debug("listView is null");
            return;
        }

        // Page 1 sets the list state: a null list means refresh and an empty one means empty.
        // Later pages never change it here.
        int curPage = AppListView.getPage(list);
        if (info == null && curPage == 1) {
            AppListView.setState(list, AppListView.STATE_REFRESH);
            return;
        }
        if (info != null && info.isEmpty() && curPage == 1) {
            AppListView.setState(list, AppListView.STATE_EMPTY);
            return;
        }

        AppListView.onLoad(list);

        // On a later page with nothing new, pull-to-load is turned off and the loaded rows are
        // kept. Example: page 3 coming back empty stops further load-more.
        if (info != null && !info.isEmpty()) {
            AppListView.updateListView(list, info);
        } else {
            list.setPullLoadEnable(false);
            LogUtils.debug("appList is null:" + info);
        }
    }

    /**
     * Get comment failed
     *
     * @param error error
     */
    public final void handleFetchCommentsFailed(AppStoreCommonError error) {
        dismissLoading();
        // Only a failed first page replaces the comments with the refresh view. A later page
        // failing keeps what is shown.
        if (state == 6 && AppCommentsView.getPage(commentsView) == 1) {
            if (commentsView.getVisibility() == View.VISIBLE) {
                commentsView.setVisibility(View.GONE);
            }
            LogUtils.debug("showRefreshView: " + getCurrentTag() + ": handleMsgGetAppCommentsFailed: mState" + state);
            showRefreshView();
        }
    }

    /**
     * Submit back
     * @param params value
     */
    public final void handleSubmitCommentBack(String params) {
        // mAddCommentDialog must exist, since it is read below whatever the state.
        ToastUtils.showToastResId(2131755117);
        if (state == 6) {
            if (commentsView != null) {
                // In state 6 the page tag goes back to 1 and the first page is fetched again, so
                // the new comment appears at the top.
                commentsView.setTag(2131230817, Integer.valueOf(1));
            }
            CommonAPIHelper.fetchAppDetailsWithVersion(pageSize, mAddCommentDialog.getPackageName(), 1, this);
        } else if (state == 3 || state == 5 || state == 4) {
            // In detail states the liked apps are fetched with a count of 20. Other states only
            // get the toast.
            CommonAPIHelper.fetchLikedApps(pageSize, mAddCommentDialog.getPackageName(), ConvertUtils.parseInt("20"), 1, this);
        }
        if (mAddCommentDialog.isShowing()) {
            mAddCommentDialog.dismiss();
        }
    }

    /**
     * Submit failed
     */
    public final void handleSubmitCommentFailed(AppStoreCommonError error, String body) {
        // Re-enables the submit button while the dialog is still open, so the user can retry.
        if (mAddCommentDialog.isShowing()) {
            mAddCommentDialog.resetCommitState(false);
        }
    }

    public final void handleSupportCommentError(AppStoreCommonError asce, String body, Object cookie) {
        // Both the success and the error reply of a like go through one routine.
        applySupportState(body, asce, cookie);
    }

    /**
     * Mirror of revertSupportState. An empty body clears the like, and a matching row with no
     * error, or error 1008005, gets isLike set and the count raised. Any other error clears the
     * like icon, and bad JSON does the same.
     */
    public final void applySupportState(String params, AppStoreCommonError asce, Object cookie) {
        if (cookie == null || !(cookie instanceof View)) {
            return;
        }
        View commentView = (View) cookie;
        try {
            JSONObject resp = new JSONObject(params);
            if (!resp.isNull("body")) {
                JSONObject body = resp.getJSONObject("body");
                if (body.length() == 0) {
                    TransitionDrawable transitionDrawable = buildTransitionDrawable(2131165508);
                    ImageView myImage = (ImageView) commentView.findViewById(2131231002);
                    myImage.setImageDrawable(transitionDrawable);
                    transitionDrawable.startTransition(50);
                    CommentInfo item = (CommentInfo) commentView.getTag(2131231635);
                    if (item != null) {
                        item.isSupporting = false;
                        item.isLike = false;
                    }
                } else {
                    int appId = body.optInt("app_id", 0);
                    int commentId = body.optInt("comment_id", 0);

                    if (commentView != null) {
                        TextView supportedCountView = (TextView) commentView.findViewById(2131231003);
                        CommentInfo item = (CommentInfo) commentView.getTag(2131231635);
                        item.isSupporting = false;
                        boolean idSame = ((null != item) && (item.app_id == appId) && (item.comment_id == commentId));
                        if (idSame) {
                            if (asce == null || (asce.getErrorCode() == 1008005)) {
                                item.isLike = true;
                                item.commentSupportTimes++;

                                supportedCountView.setVisibility(View.VISIBLE);

                                // Counts above 9999 show as "9999+". Example: 9999 plus one gives
                                // 10000 and shows "9999+".
                                supportedCountView.setText(item.commentSupportTimes > 9999 ? "9999+"
                                        : String.valueOf(item.commentSupportTimes));
                            } else {
                                TransitionDrawable transitionDrawable = buildTransitionDrawable(2131165508);
                                ImageView myImage = (ImageView) commentView.findViewById(2131231002);
                                myImage.setImageDrawable(transitionDrawable);
                                transitionDrawable.startTransition(50);
                                item = (CommentInfo) commentView.getTag(2131231635);
                                if (item != null) {
                                    item.isSupporting = false;
                                    item.isLike = false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            TransitionDrawable transitionDrawable = buildTransitionDrawable(2131165508);
            ImageView myImage = (ImageView) commentView.findViewById(2131231002);
            myImage.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(50);
            CommentInfo item = (CommentInfo) commentView.getTag(2131231635);
            if (item != null) {
                item.isSupporting = false;
                item.isLike = false;
            }
        } finally {
            update(null, null);
        }
    }

    public void handleGiftPackResult(String body, Object cookie) {
        // The cookie must be the claimed GiftPackInfo. Anything else only logs.
        if (cookie != null && cookie instanceof GiftPackInfo) {
            GiftPackInfo giftPackInfo = (GiftPackInfo) cookie;
            AppInfo appInfo = AppJsonParser.parseAppInfo(body, getActivity(), giftPackInfo.mId);
            if (appInfo == null) {
                ToastUtils.showToastDefault(getString(2131755430));
                return;
            }
            // Local changes are made only while the fragment is active. Count drops by one, the
            // gift is marked received and its code stored, and the overlay button switches in
            // states 12 and 13. Event 0038 is reported either way.
            if (AutoUpdateUtils.isFragmentActive(this)) {
                ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_GET_GIFT_SUCCESS, true, appInfo).show(getActivity().getFragmentManager(), "GET_GIFT_SUCCESS");
                giftPackInfo.mCount--;
                giftPackInfo.isReceived = true;
                giftPackInfo.mGiftPackCode = appInfo.mGiftPackCode;
                if (state == 12 || state == 13) {
                    if (giftView != null) {
                        TextView giftButton = (TextView) giftView.findViewById(2131231180);
                        giftButton.setText(2131755418);
                        giftButton.setTag(2131230863, giftPackInfo);
                    }
                }
                // detailFragment must not be null here. A gift list in its active view gets the
                // updated pack added.
                View activeView = detailFragment.getActiveView();
                if (activeView != null) {
                    ListView giftList = (ListView) activeView.findViewById(2131231159);
                    if (giftList != null) {
                        ((GameGiftAdapter) giftList.getAdapter()).addGiftPack(giftPackInfo);
                    }
                }
            }
            ReportManager.getInstance().reportEvent("0038",
                    AppCacheManager.getInstance().isUpdateApplied(appInfo.appPackageName));
            return;
        }
        LogUtils.debug("params error");
    }

    /**
     * Common handling of network errors; returns true when the error was fully handled.
     */
    public boolean handleFetchError(int status, Throwable error, String body, AppStoreCommonError asce) {
        // Download-info failures reset the drag view and are fully handled, so onFetchDataFailed
        // goes no further.
        if (status == 1100001) {
            StoreUtils.resetDragView(pendingView);
            return true;
        }

        // Errors for request 1100000 never show the generic toast.
        boolean canShowToast = status != 1100000;

        int errorCode = asce.getErrorCode();
        if (errorCode == 800) {
            showUpdateDialog();
            return true;
        }
        // Login errors on an active fragment dismiss the loading and comment dialogs, start the
        // account check and count as handled. An inactive fragment shows the message and falls
        // through.
        if (errorCode == 1000004 || errorCode == 1601 || errorCode == 1602) {
            if (AutoUpdateUtils.isFragmentActive(this)) {
                dismissLoading();
                ((MainActivity) getActivity()).checkAccountLogin();
                if (mAddCommentDialog != null && mAddCommentDialog.isShowing()) {
                    mAddCommentDialog.dismiss();
                }
                return true;
            }
            if (isVisible()) {
                ToastUtils.showToastDefault(asce.getErrorMsg());
            }
        } else if (errorCode == 1106) {
            // Error 1106 logs the user out first. The login prompt is shown only on an active
            // fragment.
            loginManager.logout();
            if (AutoUpdateUtils.isFragmentActive(this)) {
                showNoLoginAlertDialog(2131755030);
            }
        }

        // Unhandled errors with a message show a toast when visible, and false lets the per-id
        // handling run too.
        if (!TextUtils.isEmpty(asce.getErrorMsg()) && canShowToast && isVisible()) {
            ToastUtils.showToastDefault(asce.getErrorMsg());
        }
        return false;
    }

    public final TransitionDrawable buildTransitionDrawable(int id) {
        // The result fades from transparent to the bitmap once startTransition is called. Callers
        // here use 50 ms.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = new ColorDrawable(getResources().getColor(
                android.R.color.transparent));
        drawables[1] = new BitmapDrawable(getResources(), bitmap);
        return new TransitionDrawable(drawables);
    }

    //通过 srcf 同步当前状态
    public final void syncDetailState(AppInfoDetailFragment srcf, AppInfoDetailFragment targetf) {
        // Copies the detail mode of srcf (3 or 4) to targetf. When srcf is in another state, its
        // extra state is copied instead. It goes to targetf's extra state unless targetf is itself
        // in 3 or 4.
        int srcState = srcf.getState();
        if (srcState != 3 && srcState != 4) {
            srcState = srcf.getExtraState();
        }
        if (targetf.getState() != 3 && targetf.getState() != 4) {
            targetf.setExtraState(srcState);
        } else {
            targetf.setState(srcState);
        }
    }

    public boolean isLoadingMore(RefreshLoadListView list) {
        // Only a finished load may start the next page. With a network present the list moves to
        // LOAD_NEXT and true is returned. Without one a toast shows and the pull-up is reset.
        if (AppListView.getState(list) == AppListView.STATE_LOAD_OVER) {
            if (StoreUtils.getNetworkType() != 0) {
                AppListView.setState(list, AppListView.STATE_LOAD_NEXT);
                return true;
            }
            ToastUtils.showToastResId(2131755069);
            AppListView.onLoad(list);
        }
        return false;
    }

    public String appendTrackParams(String original, String key, String param) {
        return ReportManager.buildParams(original, key, param);
    }

    public String buildTrackUrl(AppInfo info) {
        // Source priority: state 5 gives "9021", then a detail-page origin gives "9014", else
        // pageSource. The page name comes from getSourcePageName.
        if (state == 5) {
            return StoreUtils.buildSourceParams(info, "9021", getSourcePageName());
        }
        if (fromDetailPage) {
            return StoreUtils.buildSourceParams(info, "9014", getSourcePageName());
        }
        return StoreUtils.buildSourceParams(info, getPageSource(), getSourcePageName());
    }

    public void hideViews(View... views) {
        // Null entries and an empty or null array are skipped.
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                if (views[i] != null) {
                    views[i].setVisibility(View.GONE);
                }
            }
        }
    }

    public View inflateHeader(int headerId, int defaultImageId) {
        // The header's image view gets the default image before any URL is set.
        View header = LayoutInflater.from(getActivity()).inflate(headerId, null);
        ((NetworkImageView) header.findViewById(2131231722)).setDefaultImageResId(defaultImageId);
        return header;
    }

    public void loadTopicImage(NetworkImageView imageView, String uri) {
        imageView.setImageUrl(!uri.startsWith("http://") && !uri.startsWith("https://")
                ? "https://api-app.store.example/topic_cover/" + uri : uri);
    }

    public void setTitleText(View header, String title) {
        TextView topicName = (TextView) header.findViewById(2131231724);
        topicName.setText(title);
        // The title text shows only when images may not load.
        if (!StoreUtils.canLoadImage()) {
            topicName.setVisibility(View.VISIBLE);
        } else {
            topicName.setVisibility(View.GONE);
        }
    }

    public void setupTopicList(RefreshLoadListView list, View header, View footerView, String topicInfo, String tag) {
        AppList appList;
        // An empty body means a null list, which on page 1 sets the refresh state in fillListView.
        if (!TextUtils.isEmpty(topicInfo)) {
            appList = AppJsonParser.parseAppList(topicInfo, tag);
            // The footer is updated only when a footer is given and the list has items.
            if (footerView != null && appList != null && !appList.isEmpty()) {
                Topic topic = app.json.AppJsonParser.parseHistoryTopic(topicInfo);
                updateFooter(list, footerView, appList.hasMore(), topic == null ? "" : topic.getImageResUrl());
            }
            Topic topicMes = app.json.AppJsonParser.parseTopic(topicInfo);
            // Headers change only for page 1. A topic with neither image nor description, or no
            // topic at all, removes the header.
            if (AppListView.getPage(list) == 1) {
                //：配置头布局
                if (topicMes != null) {
                    if (TextUtils.isEmpty(topicMes.getImageResUrl()) && TextUtils.isEmpty(topicMes.getDescription())) {
                        list.removeHeaderView(header);
                    } else {
                        // The header is added only while one or fewer header views exist, so
                        // repeat calls do not stack it.
                        if (list.getHeaderViewsCount() <= 1) {
                            list.addHeaderView(header);
                        }
                        NetworkImageView imageView = (NetworkImageView) header.findViewById(2131231722);
                        if (!TextUtils.isEmpty(topicMes.getImageResUrl())) {
                            imageView.setVisibility(View.VISIBLE);
                            loadTopicImage(imageView, topicMes.getImageResUrl());
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                        setTitleText(header, "  " + topicMes.getTitle());
                        TextView sub = (TextView) header.findViewById(2131231191);
                        if (!TextUtils.isEmpty(topicMes.getDescription())) {
                            sub.setText(topicMes.getDescription());
                            sub.setVisibility(View.VISIBLE);
                        } else {
                            sub.setVisibility(View.GONE);
                        }
                    }
                } else {
                    list.removeHeaderView(header);
                }
            }
        } else {
            appList = null;
        }

        fillListView(list, appList);
        updateListState(list, true);
    }

    public void updateFooter(ListView listview, View footerView, boolean moreTopic, String url) {
        // When more topics exist, the footer is removed and hidden. Otherwise a non-empty URL
        // shows it, adding it only when exactly one footer is present. With no URL it is removed.
        if (moreTopic) {
            if (listview.getFooterViewsCount() > 0) {
                listview.removeFooterView(footerView);
            }
            footerView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(url)) {
            if (listview.getFooterViewsCount() == 1) {
                listview.addFooterView(footerView);
            }

            footerView.setVisibility(View.VISIBLE);
            loadTopicImage((NetworkImageView) footerView.findViewById(2131231722), url);
            setTitleText(footerView, "  " + getString(2131755839));
        } else {
            listview.removeFooterView(footerView);
        }
    }

    public void useGift(GiftPackInfo giftPackInfo) {
        // Builds an AppInfo from the gift pack so the confirm dialog can carry it. Source "local"
        // is set. onButtonClick later copies the code or downloads using this info.
        AppInfo appInfo = new AppInfo();
        appInfo.appName = giftPackInfo.mAppName;
        appInfo.appPackageName = giftPackInfo.mPackageName;
        appInfo.appSource = "local";
        appInfo.appDownloadUrl = giftPackInfo.mAppDownloadUrl;
        appInfo.mGiftPackCode = giftPackInfo.mGiftPackCode;
        appInfo.appIcon = giftPackInfo.mLogo;
        appInfo.appBytes = giftPackInfo.mAppByte;
        appInfo.mApiUrl = giftPackInfo.mApiurl;
        appInfo.mAppType = giftPackInfo.mAppType;

        //判断是否已经下载：已经安装
        if (AppCacheManager.getInstance().isUpdateApplied(giftPackInfo.mPackageName)) {
            ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_USE_GIFT, true, appInfo).show(getActivity().getFragmentManager(), "USE_GIFT");
        } else {//未安装(下载未安装 和 未下载)
            ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_USE_GIFT_NO_APP, true, appInfo).show(getActivity().getFragmentManager(), "USE_GIFT_NO_APP");
        }
    }

    /**
     * Hook for failures of the grouped request ids. It does nothing here.
     */
    public void onErrorHandled(int status, AppStoreCommonError error) {
    }

    /**
     * Hook that receives a freshly bound app with status 1. It does nothing here.
     */
    public void onDataLoaded(int status, Object params) {
    }

    /**
     * Hook for the grouped success ids, with the body and the request URL. It does nothing here.
     */
    public void onDataLoadedText(int status, String text, String extra) {
    }

    /**
     * Always true here. Subclasses can reject stale replies before they are posted to the UI
     * thread.
     */
    public boolean isResponseValid(Object cookie) {
        return true;
    }

    /**
     * Source of this tab. It is stored on clicked apps for downloads and used in debug logs.
     */
    public abstract String getTabSource();

    /**
     * Called when the first page of a list comes back empty.
     */
    public void onEmptyList() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Run by refreshByState and retryLoad for several states, and one second after a launch in
     * onAppNotInstalled.
     */
    public void onRetryState() {
    }

    /**
     * Run by refreshByState and retryLoad when state is 0.
     */
    public void onInitialState() {
    }

    @Override
    public void showLoginView() {
    }

    /**
     * Called with no arguments when an incoming view animation ends, just before the busy flag is
     * cleared.
     */
    public interface AnimationEndCallBack {
        void fetchData(Object... args);
    }
}
