/*
 * Shows the update tab of the app manager. It is a RecyclerView list built from the common cache's
 * "UPDATE" and "HIDE" task lists: a count header, one row per pending update, an optional storage
 * row, a hidden-apps footer and a closing row. A full rebuild goes through loadData and
 * buildTopicItems. Smaller changes patch rows in place through reloadUpdateList,
 * refreshUpdateSections and refreshHiddenFooter, which find rows by adapter view type. Each
 * storage check is an Rx observable kept in a field, so a newer check cancels the older one.
 * EventBus events, a storage broadcast receiver and a java.util.Observable callback feed changes
 * in, and a needsRefresh flag holds back reloads until the tab is shown or resumed.
 */
package com.mitara.common.core.ui.fragment.tab;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import app.store.helper.DownloadHelper;
import app.report.ReportManager;
import app.util.AppSettings;
import app.util.PreferenceHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;

import rx.schedulers.Schedulers;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.core.ui.fragment.AppManagerFragment;
import com.mitara.common.eventbus.AddUpdateEvent;
import com.mitara.common.eventbus.IgnoreAppEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.TitleInfo;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.adapter.AppManagerListAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter.TopicItem;
import com.mitara.common.utils.ReflectTool;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

/**
 * Rows are found by view type, not fixed index. Every patch method first asks the adapter what
 * sits at a position, then chooses between update, insert and remove.
 */
public class TabUpdateFragment extends TabFragment<AppManagerRecomendAppsEntity> {
    /**
     * Set when a reload is due but cannot be applied yet. onResume and onHiddenChanged consume it
     * by calling loadData and clearing it.
     */
    public boolean needsRefresh = false;
    /**
     * Set by loadData. Each of the three subscriptions is cancelled through its unsubscribe helper
     * before it is replaced, and again in onDestroy, so at most one of each kind stays live.
     */
    public Subscription refreshSubscription;
    public Subscription hideAppsSubscription;
    public Subscription storageSubscription;
    /**
     * Registered in onCreate for the storage OK and LOW broadcasts, and unregistered in onDestroy.
     */
    public BroadcastReceiver storageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On OK the last type-115 row is dropped and the last type-113 header is set to mType
            // 4, the value buildTopicItems uses when the storage flag is false. The bounds check
            // covers a missing header (negative position) and a data list shorter than the
            // position.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_DEVICE_STORAGE_OK)) {
                AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
                int pos = adapter.findLastViewPositionByViewType(115);
                if (pos >= 0) {
                    removeItemAt(recyclerView, pos);
                }
                pos = adapter.findLastViewPositionByViewType(113);
                List<TopicItem> datas = adapter.mDatas;
                if (null != datas && pos >= 0 && pos < datas.size()) {
                    TopicItem item = datas.get(pos);
                    item.mType = 4;
                    updateItemAt(recyclerView, item, pos);
                }

            } else if (TextUtils
                    .equals(intent.getAction(), Intent.ACTION_DEVICE_STORAGE_LOW)) {

                // Cancels any earlier check, so two LOW broadcasts in a row do not both rebuild
                // the list.
                unsubscribeStorage();
                storageSubscription = observeStorageOk()
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean enoughStorage) {
                                // Only a true flag triggers a rebuild; a false result leaves the
                                // list unchanged. The fresh rows go first and the inherited
                                // topicItems are appended after them, as in loadData.
                                if (enoughStorage) {
                                    List<TopicItem> updateItems =
                                            buildTopicItems(enoughStorage);
                                    if (topicItems != null && !topicItems.isEmpty()) {
                                        updateItems.addAll(topicItems);
                                    }
                                    refreshList(recyclerView, updateItems, true,
                                            false);
                                }
                            }
                        });
            }
        }
    };

    @Override
    public int getButtonId() {
        return R.id.update_btn;
    }

    @Override
    public int getTitleResId() {
        return R.string.myapp_update;
    }

    /**
     * Guarded, so calling it twice, or before any subscription exists, does nothing.
     */
    public final void unsubscribeRefresh() {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    public final void unsubscribeHideApps() {
        if (hideAppsSubscription != null && !hideAppsSubscription.isUnsubscribed()) {
            hideAppsSubscription.unsubscribe();
        }
    }

    public final void unsubscribeStorage() {
        if (storageSubscription != null && !storageSubscription.isUnsubscribed()) {
            storageSubscription.unsubscribe();
        }
    }

    /**
     * Emits one value: true when StoreUtils reports an available size of zero or less. It never
     * signals completion, so a subscription ends only by unsubscribing. The size is read on the io
     * scheduler and delivered on the main thread, which lets observers touch the RecyclerView
     * directly.
     */
    public final Observable<Boolean> observeStorageOk() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(StoreUtils.getAvailableStorageSize() <= 0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Does nothing when row 0 already has type 110. A type-113 or 114 row at position 0 is
     * replaced in place; any other row is pushed down by inserting the title at 0. The title text
     * is filled only while attached, since getResources needs an attached fragment.
     */
    public final void showUpdateEmptyTitle() {
        AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
        int viewType = adapter.getItemViewType(0);
        if (110 != viewType) {
            TitleInfo info = new TitleInfo();
            info.mLeftIconRes = R.drawable.update_icon;
            if (isAdded()) {
                info.mTitle = getResources().getString(R.string.myapp_list_update_empty);
            }
            TopicItem titleItem = new TopicItem(110,
                    info);
            if (viewType == 113
                    || viewType == 114) {
                updateItemAt(recyclerView, titleItem, 0);
            } else {
                insertItem(recyclerView, titleItem, 0);
            }
        }
    }

    /**
     * Reads both lists fresh from the cache. The all-empty case is handled at once; otherwise
     * refreshUpdateSections patches the header and footer after an asynchronous storage check.
     */
    public final void reloadUpdateList() {
        List<AppInfo> updateList =
                BaseApplication.getInstance()
                        .getCommonCache()
                        .getTasksByPackage("UPDATE");
        List<AppInfo> hideList =
                BaseApplication.getInstance()
                        .getCommonCache()
                        .getTasksByPackage("HIDE");
        if (updateList.isEmpty() && hideList.isEmpty()) {
            showUpdateEmptyTitle();
        } else {
            refreshUpdateSections(updateList, hideList);
        }
    }

    /**
     * Marks the tapped app's current version as hidden in the cache and removes its type-116 row.
     * It then rebuilds the header and footer from the updated cache lists. A view whose tag holds
     * no AppInfo is ignored.
     */
    @Override
    public void onBackgroundViewClick(View rootView) {
        Object obj = rootView.getTag(R.id.appinfo);
        if (obj == null) {
            return;
        }
        final AppInfo info = (AppInfo) obj;
        BaseApplication.getInstance().getCommonCache().setHideVersion(info, true);
        AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
        int pos =
                adapter.findAppInfoPositionByPkg(116,
                        info);
        removeItemAt(recyclerView, pos);
        reloadUpdateList();
        // The tab badge broadcast is skipped once the fragment has no activity.
        if (null != getActivity()) {
            StoreUtils.sendTabBadgeUpdate();
        }

    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void onButtonClick(int what, int which, boolean checked, Bundle data) {
        switch (what) {
            case CommonConfirmDialog.DIALOG_SWITCH_UPDATE: {
                if (checked) {
                    // The current version code is stored under "switch_update" only when
                    // the checkbox is ticked.
                    PreferenceHelper.getInstance().putInt("switch_update",
                            BaseApplication.getInstance().getVersionCode(),
                            null, getActivity());
                }
                if (which == Dialog.BUTTON_POSITIVE) {
                    AppSettings.setAutoUpdate(BaseApplication.getInstance(), true);
                    ReportManager.getInstance().reportSimpleEvent("0024");
                } else if (which == Dialog.BUTTON_NEGATIVE) {
                    ReportManager.getInstance().reportSimpleEvent("0023");
                }
                // DIALOG_SWITCH_UPDATE may carry one app under "appinfo". When it does, only that
                // app is downloaded; otherwise all updates are.
                AppInfo info = (AppInfo) data.getSerializable("appinfo");
                // By this point data must be a non-null Bundle, because getSerializable was
                // already called on it.
                if (info != null) {
                    int status = BaseApplication.getInstance().getCommonCache()
                            .getAppStatus(info.appPackageName);
                    AppStatusViewHelper.checkAndDownload(getActivity(), info, status);
                    return;
                }
                // With no app in data, every update is downloaded with the false flag, the same
                // call startUpdateAll makes for network type 2.
                DownloadHelper.downloadAllUpdates(false);
                return;
            }
            // DIALOG_MOBILE_DATA_REMINDER is shown by startUpdateAll. Positive downloads
            // everything now; negative queues the updates for Wi-Fi and counts as a cancel.
            case CommonConfirmDialog.DIALOG_MOBILE_DATA_REMINDER:
                // isCancel is true only for the negative button. Closing the dialog any other way
                // records a non-cancel daily flag when the box is ticked.
                boolean isCancel = false;
                if (which == Dialog.BUTTON_POSITIVE) {
                    // The positive answer uses the true flag, the same call startUpdateAll makes
                    // when only the first canAutoInstall check passes.
                    DownloadHelper.downloadAllUpdates(true);
                } else if (which == Dialog.BUTTON_NEGATIVE) {
                    DownloadHelper.autoDownloadOnWifi(
                            BaseApplication.getInstance().getCommonCache()
                                    .getTasksByPackage("UPDATE"),
                            this.getSearchSource());
                    isCancel = true;
                }
                // The daily flag is recorded only when the checkbox is ticked.
                if (checked) {
                    StoreUtils.recordDailyFlag(isCancel, 2);
                }
                return;
            // Any other dialog id goes to the inherited handler.
            default:
                super.onButtonClick(what, which, checked, data);
                return;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_cache_btn) {
            // The clear-cache button opens the cleaner through ReflectTool, using the current
            // activity.
            ReflectTool.goToCleanerSafely(getActivity(), true);
        } else if (id == R.id.update_hide_apps || id == R.id.hidden_bottom_arrow) {
            // The hide-apps controls are passed two levels up, to the parent's parent, and only
            // when that fragment is an AppManagerFragment. With no parent, the click is dropped.
            Fragment fragment = getParentFragment();
            if (fragment == null) {
                return;
            }
            fragment = fragment.getParentFragment();
            if (fragment instanceof AppManagerFragment) {
                ((AppManagerFragment) fragment).onClick(v);
            }
        } else if (id == R.id.update_all_btn) {
            // The button's tag picks the action: 2 pauses all updates, and any other Integer
            // starts a bulk update. A missing or non-Integer tag ignores the click.
            Object obj = v.getTag(R.id.update_all_btn_type);
            if (obj == null || !(obj instanceof Integer)) {
                return;
            }
            int tag = (Integer) obj;
            if (tag == 2) {
                ReportManager.getInstance().reportEvent("0065");
                DownloadHelper.pauseAllUpdates();
            } else {
                ReportManager.getInstance().reportSimpleEvent("0053");
                startUpdateAll(1);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy undoes both registrations, so the receiver and the EventBus subscription must
        // stay paired with it.
        final IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        storageFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        getActivity().registerReceiver(storageReceiver, storageFilter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The subscriptions are cancelled first, so no pending storage result reaches a list that
        // is being torn down.
        unsubscribeRefresh();
        unsubscribeHideApps();
        unsubscribeStorage();
        super.onDestroy();
        getActivity().unregisterReceiver(storageReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IgnoreAppEvent event) {
        // The OR keeps a pending refresh set until it is consumed. An event without a date change
        // never clears it.
        needsRefresh = needsRefresh || event.isDateChange();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the tab becomes visible with a refresh pending.
        if (!hidden && needsRefresh) {
            loadData();
            needsRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments are cleared after use, so a later resume does not start a second bulk
        // update.
        if (getArguments() != null && getArguments().getBoolean("is_update_all_apps")) {
            startUpdateAll(1);
            getArguments().clear();
        }
        if (needsRefresh) {
            loadData();
            needsRefresh = false;
        }
    }

    @Override
    public void update(java.util.Observable observable, Object data) {
        // The work is posted to the UI thread, since it changes the list. It is skipped while the
        // fragment is hidden or detached.
        if (getActivity() != null && isVisible() && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // recyclerView is checked again inside the Runnable, because the view may be
                    // gone by the time it runs.
                    if (recyclerView != null) {
                        reloadUpdateList();
                        ((AppManagerListAdapter) recyclerView.getAdapter()).updateDownloadStatus();
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        // Rebuilds the whole list after one storage check. If inherited topicItems already exist,
        // they are appended and the list is refreshed with a false last flag. Otherwise the list
        // is refreshed with a true last flag and dataModel is asked for the "Updatable"
        // recommended apps.
        unsubscribeRefresh();
        refreshSubscription = observeStorageOk()
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean enoughStorage) {
                        List<TopicItem> updateItems = buildTopicItems(enoughStorage);
                        if (topicItems != null && !topicItems.isEmpty()) {
                            updateItems.addAll(topicItems);
                            refreshList(recyclerView, updateItems, true, false);
                        } else {
                            refreshList(recyclerView, updateItems, true, true);
                            dataModel.getAppManagerRecommendApps(
                                    "Updatable");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddUpdateEvent event) {
        // While detached, only the flag is set; the reload waits for the next resume or show.
        if (!isAdded()) {
            needsRefresh = true;
            return;
        }
        int eventType = event.getEvent();
        // Event type 2 means a full reload. Any other type needs a package name the cache can
        // resolve; otherwise the event is dropped.
        if (eventType == 2) {
            loadData();
            return;
        }

        String packageName = event.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        AppInfo appInfo = BaseApplication.getInstance()
                .getCommonCache().findApp(packageName);
        if (appInfo == null) {
            return;
        }
        // When either list has items, reloadUpdateList only subscribes to a storage check whose
        // result is posted to the main thread. So the new row goes in at position 1 before the
        // header and footer patches run, and those patches then find rows by view type.
        reloadUpdateList();
        TopicItem item = new TopicItem(116,
                appInfo);
        insertItem(recyclerView, item, 1);
    }

    /**
     * Builds the full row list from the cache. Two empty lists give one type-110 title. Otherwise
     * the order is: a type-115 row when the flag is true; then, when updates exist, a type-113
     * count header and one type-116 row per update; a type-114 footer when hidden apps exist; and
     * a type-102 row last. Example: 2 updates, 1 hidden, flag false gives 113, 116, 116, 114, 102;
     * a true flag adds 115 in front, for six rows. The local list shadows the inherited topicItems
     * field.
     */
    public final List<TopicItem> buildTopicItems(boolean enoughStorage) {
        List<TopicItem> topicItems = new ArrayList<>();
        List<AppInfo> updateApps =
                BaseApplication.getInstance().getCommonCache()
                        .getTasksByPackage("UPDATE");
        List<AppInfo> hiddenApps =
                BaseApplication.getInstance().getCommonCache()
                        .getTasksByPackage("HIDE");

        if (updateApps.size() == 0 && hiddenApps.size() == 0) {
            TitleInfo updateEmptyTitle = new TitleInfo();
            updateEmptyTitle.mLeftIconRes = R.drawable.update_icon;
            // This reads resources with no isAdded check, so the method must run while the
            // fragment is attached.
            updateEmptyTitle.mTitle = getResources().getString(R.string.myapp_list_update_empty);
            TopicItem updateEmptyItem =
                    new TopicItem(110,
                            updateEmptyTitle);
            topicItems.add(updateEmptyItem);
        } else {
            if (updateApps.size() > 0) {
                if (enoughStorage) {
                    // storage warning row, removed again when storage is OK
                    final TopicItem storageItem =
                            new TopicItem(115);
                    topicItems.add(storageItem);
                }

                TitleInfo titleInfo = new TitleInfo();
                titleInfo.mLeftIconRes = R.drawable.update_icon;
                titleInfo.mTitleMessage =
                        getResources().getQuantityString(R.plurals.myapp_update_count,
                                updateApps.size(), updateApps.size());
                // The header's mType follows the same flag: 0 when true, 4 when false.
                if (enoughStorage) {
                    titleInfo.mType = 0;
                } else {
                    titleInfo.mType = 4;
                }
                topicItems.add(new TopicItem(113, titleInfo));
                for (AppInfo appInfo : updateApps) {
                    topicItems.add(new TopicItem(116,
                            appInfo));
                }
            }
            if (hiddenApps.size() > 0) {
                TitleInfo titleInfo = new TitleInfo();
                titleInfo.mTitle = getResources().getString(R.string.update_footer_text);
                titleInfo.mTitleMessage =
                        getResources().getQuantityString(R.plurals.update_footer_hide_apps,
                                hiddenApps.size(),
                                hiddenApps.size());
                titleInfo.mBtnResId = R.drawable.item_arrow;
                topicItems.add(new TopicItem(114,
                        titleInfo));
            }
            // The type-102 row ends every non-empty list, so refreshHiddenFooter inserts the
            // footer before it.
            topicItems.add(new TopicItem(102));
        }
        return topicItems;
    }

    /**
     * Patches the header in place instead of rebuilding the list. The offset skips the type-115
     * row that buildTopicItems puts first when the flag is true: a true flag checks position 1, a
     * false flag position 0. The footer is refreshed at the end of the same callback, so it sees
     * the header change.
     */
    public final void refreshUpdateSections(final List<AppInfo> updateApps,
            final List<AppInfo> hiddenApps) {
        unsubscribeHideApps();
        hideAppsSubscription = observeStorageOk()
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean enoughStorage) {
                        int offset = enoughStorage? 1: 0;
                        AppManagerListAdapter adapter =
                                (AppManagerListAdapter) recyclerView.getAdapter();
                        // With no updates, only a type-113 header at the offset is removed; any
                        // other row there is left alone.
                        if (updateApps.isEmpty()) {
                            int updateHeaderPos = offset;
                            if (adapter.getItemViewType(updateHeaderPos)
                                    == 113) {
                                removeItemAt(recyclerView, updateHeaderPos);
                            }
                        } else {
                            TitleInfo updateItemsTitle = new TitleInfo();
                            if (isAdded()) {
                                updateItemsTitle.mTitleMessage = getResources()
                                        .getQuantityString(R.plurals.myapp_update_count,
                                                updateApps.size(), updateApps.size());
                            }
                            // Here the header's mType comes from the cache's status for the whole
                            // update list, not from the storage flag that buildTopicItems uses.
                            int progressType = BaseApplication.getInstance().getCommonCache()
                                    .getTaskStatus(updateApps);
                            updateItemsTitle.mType = progressType;
                            // The adapter first tries to update a cached header view directly.
                            // Only when that returns false is the row replaced (if a 110, 113 or
                            // 114 row sits at the offset) or inserted there.
                            boolean updatedCache = adapter.updateCachedHeaderView(offset,
                                    updateItemsTitle.mTitleMessage, updateItemsTitle.mType);
                            if (!updatedCache) {
                                TopicItem updateItemsTitleItem = new TopicItem(
                                        113, updateItemsTitle);
                                int updateHeaderPos = offset;
                                int viewType = adapter.getItemViewType(updateHeaderPos);
                                if (viewType == 110
                                        || viewType == 113
                                        || viewType == 114) {
                                    updateItemAt(recyclerView, updateItemsTitleItem,
                                            updateHeaderPos);
                                } else {
                                    insertItem(recyclerView, updateItemsTitleItem, updateHeaderPos);
                                }
                            }
                        }
                        refreshHiddenFooter(hiddenApps);
                    }
                });
    }

    public final void refreshHiddenFooter(List<AppInfo> hiddenApps) {
        // The footer is expected right after the last type-116 row. For example, with the last app
        // row at 5, position 6 is checked.
        AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
        int lastUpdateItemAppPos =
                adapter.findLastViewPositionByViewType(116);
        int offset = 1;
        int footerPos = lastUpdateItemAppPos + offset;
        // With no hidden apps, only a type-114 row at that position is removed.
        if (hiddenApps.isEmpty()) {
            if (adapter.getItemViewType(footerPos) ==
                    114) {
                removeItemAt(recyclerView, footerPos);
            }
        } else {
            TitleInfo hiddenItemsTitle = new TitleInfo();
            if (isAdded()) {
                hiddenItemsTitle.mTitleMessage =
                        getResources().getQuantityString(R.plurals.update_footer_hide_apps,
                                hiddenApps.size(), hiddenApps.size());
            }
            TopicItem hiddenItemsTitleItem =
                    new TopicItem(114,
                            hiddenItemsTitle);
            int viewType = adapter.getItemViewType(footerPos);
            // A 110, 113 or 114 row at the footer position is overwritten. Anything else there,
            // such as the closing row, is pushed down by an insert.
            if (viewType == 110
                    || viewType == 113
                    || viewType == 114) {
                updateItemAt(recyclerView, hiddenItemsTitleItem, footerPos);
            } else {
                insertItem(recyclerView, hiddenItemsTitleItem, footerPos);
            }
        }
    }

    /**
     * Picks how to start a bulk update from StoreUtils.getNetworkType. Type 1 checks
     * canAutoInstall twice: both true queue the updates through autoDownloadOnWifi, only the first
     * true downloads at once, and a false first check shows the mobile-data reminder, whose answer
     * onButtonClick handles. Type 2 shows the switch-update dialog when AppSettings reports a
     * changed switch; otherwise it downloads all updates. Type 0 shows a retry toast, and any
     * other value does nothing.
     */
    public final void startUpdateAll(int from) {
        int networkType = StoreUtils.getNetworkType();
        switch (networkType) {
            case 1:
                if (StoreUtils.canAutoInstall(0)) {
                    if (StoreUtils.canAutoInstall(1)) {
                        DownloadHelper.autoDownloadOnWifi(BaseApplication.getInstance()
                                .getCommonCache()
                                .getTasksByPackage("UPDATE"), getSearchSource());
                    } else {
                        DownloadHelper.downloadAllUpdates(true);
                    }
                } else {
                    ConfirmDialog dialog =
                            ConfirmDialog.newInstance(
                                    CommonConfirmDialog.DIALOG_MOBILE_DATA_REMINDER,
                                    BaseApplication.getInstance()
                                            .getCommonCache().getTotalSize());
                    dialog.show(getActivity().getFragmentManager(), "mobile_data_reminder");
                }
                break;
            case 2:
                if (AppSettings.isUpdateSwitchChanged(getActivity())) {
                    ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_SWITCH_UPDATE, true, null)
                            .show(getActivity().getFragmentManager(), "switch_update_apps");
                } else {
                    DownloadHelper.downloadAllUpdates(false);
                }
                break;
            case 0:
                ToastUtils.showToastResId(R.string.retry_connection);
                break;
        }
    }


}
