/*
 * Shows the user's app list as a swipeable list under a header with install-history and
 * game-reservation entries, and swaps in loading, empty, login or refresh views as the list state
 * changes. onCreateView must run first, because it builds the list view, adapter, listData and
 * interaction that every later method uses. loadData and the cache's Observer callback update both
 * go through refreshAppList, which picks a list state from the cache's "LOCAL_APPS_ONLINE" flag
 * and hands it to updateListState. EventBus login, subscription and account-app events refresh the
 * header counts, and count responses arrive in onUpdateView.
 */
package com.mitara.common.core.ui.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.report.ReportManager;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.fragment.AppManagerFragment;
import com.mitara.common.core.ui.fragment.MainFragment;
import com.mitara.common.eventbus.AccountAppsEvent;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.eventbus.OnSubEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.networkv2.entity.AppManagerCountsEntity;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.adapter.MyAppListAdapter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.myapplist.MyAppListData;
import com.mitara.common.ui.myapplist.MyAppListInteraction;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.MyAppSwipeItemView;
import com.mitara.common.ui.widget.MyAppSwipeListView;

import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMyAppsFragment extends TabFragment<AppManagerCountsEntity> implements MyAppListInteraction.Callback,
        FetchDataCallBack {

    public View headerView;
    public ViewGroup rootContainer;
    public MyAppSwipeListView listView;
    public MyAppListAdapter adapter;
    public MyAppListData listData;
    public MyAppListInteraction interaction;

    /**
     * Forwards swipe-row callbacks to this fragment: it toggles the parent MainFragment's tabs,
     * dequeues an item, opens app details or swipes a row out; isMyAppsDownloading always reports
     * false here.
     */
    public MyAppSwipeItemView.OnSwipeItemActionListener swipeItemActionListener = new MyAppSwipeItemView.OnSwipeItemActionListener() {

        public void activeRadioButtons() {
            if (getParentFragment() instanceof MainFragment) {
                ((MainFragment) getParentFragment()).enableTabs();
            }
        }

        public void freezeRadioButtons() {
            if (getParentFragment() instanceof MainFragment) {
                ((MainFragment) getParentFragment()).disableTabs();
            }
        }

        public void refreshDataFromServer(Object item) {
            dequeueDownload(item);
        }

        public void showAppDetailInfo(View view) {
            openAppDetail(view, getString(R.string.myapp));
        }

        public boolean isMyAppsDownloading() {
            return false;
        }

        // A swipe that finishes after the fragment lost its activity is ignored, so interaction is
        // not driven for a detached screen.
        public void performBottomBtnClick(View view, MyAppSwipeItemView swipeItemView) {
            if (getActivity() == null) {
                return;
            }
            interaction.swipeOutDownloadItem(view, swipeItemView);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the onEvent subscribers run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is a plain FrameLayout built in code, and it is passed as the host to both the
        // StateView and AppListView helpers.
        rootContainer = new FrameLayout(getActivity());
        // The frame fills its parent in both width and height.
        rootContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        headerView = inflater.inflate(R.layout.title_myapp_header, null);
        // The header itself gets no click action; only the history and reservation entries below
        // route to onClick.
        headerView.setOnClickListener(null);
        headerView.findViewById(R.id.history_layout_enter).setOnClickListener(this);
        headerView.findViewById(R.id.game_reservation_layout_enter).setOnClickListener(this);
        stateView = StateView.getStateView(rootContainer);
        // The current listView, which is null on a first creation, is handed in, and the returned
        // list replaces it.
        listView = AppListView.createMyAppListView(rootContainer, listView, headerView, this, this,
                swipeItemActionListener, longClickListener);
        // Because a header view is attached, the list's adapter is a HeaderViewListAdapter, so it
        // is unwrapped to reach the MyAppListAdapter.
        adapter = (MyAppListAdapter)((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        adapter.setIsNeedSuppose(false);
        // listData takes the adapter's two header constants, and interaction shares that same
        // listData and listView with the common cache, so all of them see one data set.
        listData = new MyAppListData(adapter.HEADER_LOCAL_APP, adapter.HEADER_DOWNLOAD_QUEUE, false);
        interaction = new MyAppListInteraction(BaseApplication.getInstance().getCommonCache(), listData, listView, this);
        return rootContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // The "LOCAL_APPS_ONLINE" key guards a one-time start: only while it is unloaded is it
        // marked loading and an installed check scheduled. refreshAppList then sees it loading and
        // shows the loading view, and getCountData requests the header counts that arrive in
        // onUpdateView.
        if (BaseApplication.getInstance().getCommonCache().isUnloaded("LOCAL_APPS_ONLINE")) {
            BaseApplication.getInstance().getCommonCache().markLoading("LOCAL_APPS_ONLINE");
            BaseApplication.getInstance().getCommonCache().scheduleInstalledCheck();
        }
        refreshAppList();
        dataModel.getCountData();
    }

    @Override
    public boolean isSwipeDeletable(View convertView) {
        // Rows wrapped in a MyAppSwipeItemView are swipe-deletable; any other row defers to the
        // base rule.
        if (convertView.getParent() instanceof MyAppSwipeItemView) {
            return true;
        } else {
            return super.isSwipeDeletable(convertView);
        }
    }

    @Override
    public int getButtonId() {
        return R.id.buy_btn;
    }

    @Override
    public int getTitleResId() {
        return R.string.myapp_buy;
    }

    public void showEmptyView() {
        // Fragment.getString needs an attached context, so nothing is touched while the fragment
        // is not visible.
        if (!isVisible()) {
            LogUtils.debug("Fragment not attached to Activity");
            return;
        }

        final String text = getString(R.string.myapp_list_empty, getString(R.string.myapp_buy_empty));
        final String buttonText = getString(R.string.myapp_buy_des);
        StateView.showEmptyView(stateView, text,
               buttonText, R.drawable.buy_empty);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void update(Observable observable, Object data) {
        // When the fragment has no live activity or view, it removes itself from the cache's
        // observers so later changes stop reaching it. Otherwise it refreshes on the UI thread,
        // because refreshAppList touches views.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null || !isAdded()) {
            LogUtils.debug("can not update." + getSearchSource());
            BaseApplication.getInstance().getCommonCache().deleteObserver(this);
        } else {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    refreshAppList();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When logged out, the history entry opens the title bar with code "9009". When logged in,
        // it reports "9010" and passes the click two fragment levels up to an AppManagerFragment.
        if (id == R.id.history_layout_enter) {
            if (!AccountDataCache.getInstance().isLogin()) {
                StoreUtils.openTitleBar(getActivity(), "9009",
                        true);
            } else {

                ReportManager.getInstance().reportSimpleEvent("9010");
                if (getParentFragment() == null) {
                    return;
                }
                Fragment parentParentFragment = getParentFragment().getParentFragment();
                if (parentParentFragment instanceof AppManagerFragment) {
                    ((AppManagerFragment) parentParentFragment).onClick(v);
                }
            }
        } else if (id == R.id.game_reservation_layout_enter) {
            if (getParentFragment() == null) {
                return;
            }
            // Unlike the history entry, the reservation entry forwards without a login check.
            Fragment parentParentFragment = getParentFragment().getParentFragment();
            if (parentParentFragment instanceof AppManagerFragment) {
                ((AppManagerFragment) parentParentFragment).onClick(v);
            }
        } else if (id == R.id.app_list_item) {
            openAppDetail(v, this.getString(R.string.myapp));
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void doCancelDownload(AppInfo appInfo) {
        if (appInfo.default_check == 50) {
            BaseApplication.getInstance().getCommonCache().removeApp(appInfo);
        } else {
            BaseApplication.getInstance().getCommonCache().removeApp(appInfo);
        }
    }

    /**
     * For example, while "LOCAL_APPS_ONLINE" is still loading, the state becomes STATE_INIT, the
     * list is hidden and the loading view shows. Once loading ends, the state becomes
     * STATE_LOAD_OVER and the list is shown with animation. The history header is refreshed in
     * both cases.
     */
    public final void refreshAppList() {
        boolean onlineAppsLoading = BaseApplication.getInstance().getCommonCache().isLoading("LOCAL_APPS_ONLINE");
        if (onlineAppsLoading) {
            AppListView.setState(listView, AppListView.STATE_INIT);
        } else {
            AppListView.setState(listView, AppListView.STATE_LOAD_OVER);
        }
        updateListState(listView, true);
        updateInstallHistory();
    }

    public void showLoginView() {
        if (!isVisible()) {
            LogUtils.debug("MyAppFragment not attached to Activity");
            return;
        }
        String text = getString(R.string.login_alert, getString(R.string.myapp_buy));

        StateView.showLoginView(stateView, text, this, -1);
    }

    public void showRefreshView() {
        StateView.showRefreshView(stateView, this);
    }

    @Override
    public void onUpdateView(int component, AppManagerCountsEntity data, String url) {
        // A gamesubNum of 3 shows the badge "3"; a count of 0 or a missing body hides it.
        if (data == null) {
            return;
        }
        TextView installNum = (TextView) headerView.findViewById(R.id.game_reservation_numbers);
        if (data.getBody() != null && data.getBody().getGamesubNum() > 0 ) {
            installNum.setVisibility(View.VISIBLE);
            installNum.setText(String.valueOf(data.getBody().getGamesubNum()));
        } else {
            installNum.setVisibility(View.GONE);
        }
    }

    public final void updateInstallHistory() {
        // This returns before any header lookups if the list has not been built or the fragment is
        // not added. When logged in, the arrow and count are shown; when logged out, a login hint
        // replaces them.
        if (listView == null || !isAdded()) {
            return;
        }
        boolean isLogin = AccountDataCache.getInstance().isLogin();
        TextView showInstallHistory = (TextView) headerView.findViewById(R.id.show_install_history);
        ImageView arrow = (ImageView) headerView.findViewById(R.id.history_bottom_arrow);
        TextView installNum = (TextView) headerView.findViewById(R.id.history_numbers);
        if (isLogin) {
            showInstallHistory.setText(R.string.myapp_show_install_history);
            arrow.setVisibility(View.VISIBLE);
            showInstallCount(installNum);
        } else {
            showInstallHistory.setText(R.string.myapp_log_to_show_install_history);
            arrow.setVisibility(View.GONE);
            installNum.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Login and subscription events both refetch the header counts, and are skipped while
        // dataModel is null.
        if (dataModel != null) {
            dataModel.getCountData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnSubEvent event) {
        if (dataModel != null) {
            dataModel.getCountData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountAppsEvent event) {
        // Only logged-in account-app events that report a data change recount the history badge.
        if (AccountDataCache.getInstance().isLogin() && event != null && event.isDataChange()) {
            showInstallCount((TextView) headerView.findViewById(R.id.history_numbers));
        }
    }

    public void updateListState(ListView listView, boolean needAnimation) {
        // STATE_LOAD_OVER hides the state view and reveals the list. Every other listed state
        // hides the list behind the matching state view.
        switch (AppListView.getState(listView)) {
            case AppListView.STATE_LOAD_OVER:
                hideStateView();
                // This is posted so the selection runs after layout. Page 1 always scrolls to the
                // top; page 2 does so only with animation, so page 2 without animation keeps its
                // position.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        int page = AppListView.getPage(listView);
                        if ((page == 2 && needAnimation) || page == 1) {
                            listView.setSelection(0);
                        }
                        listView.setVisibility(View.VISIBLE);
                    }
                });
                if (needAnimation) {
                    animateListUpdate(listView);
                }
                break;
            case AppListView.STATE_INIT:
                listView.setVisibility(View.GONE);
                StateView.showLoadingView(stateView);
                break;
            case AppListView.STATE_EMPTY:
                listView.setVisibility(View.GONE);
                showEmptyView();
                break;
            case AppListView.STATE_UNLOGIN:
                listView.setVisibility(View.GONE);
                showLoginView();
                break;
            case AppListView.STATE_REFRESH:
                listView.setVisibility(View.GONE);
                showRefreshView();
                break;
            default:
                break;
        }
    }

    public void animateListUpdate(ListView listView) {
        // A newly queued download takes priority: it is animated and the list is rebuilt.
        // Otherwise a newly installed app is animated without a rebuild here. With neither, the
        // list is just rebuilt.
        if (interaction.newDownloadToEnqueue()) {
            interaction.animateNewDownloadEnqueue();
            refreshDisplayList();
        } else {
            AppInfo newInstallApp = interaction.newAppInstalled();
            if (newInstallApp == null) {
                refreshDisplayList();
            } else {
                interaction.animateNewAppInstall(newInstallApp);
            }
        }
    }

    public final void refreshDisplayList() {
        // Rebuilds the rows from listData and then notifies the adapter, so it must follow any
        // change to listData.
        adapter.setDataList(listData.buildMyAppList4Display());
        adapter.onUpdate();
    }

    public final void dequeueDownload(Object item) {
        // A null item or a detached fragment is ignored; any other item is treated as an AppInfo.
        if (item == null || getActivity() == null) {
            return;
        }
        AppInfo app = (AppInfo) item;
        interaction.dequeueDownload(app);
    }

    @Override
    public boolean inForeground() {
        return isResumed() && isVisible();
    }

    @Override
    public void activeUI() {
        // This mirrors the swipe listener's tab toggling and also re-enables the list itself;
        // freezeUI is its inverse.
        listView.active();
        if (getParentFragment() instanceof MainFragment) {
            ((MainFragment) getParentFragment()).enableTabs();
        }
    }

    @Override
    public void freezeUI() {
        listView.freeze();
        if (getParentFragment() instanceof MainFragment) {
            ((MainFragment) getParentFragment()).disableTabs();
        }
    }

    @Override
    public void reportAnimating(boolean shouldReport) {
    }

    @Override
    public int getItemRow(View item) {
        // Returns the row index stored in the view's tag, or -1 when the view is untagged.
        return (item.getTag(R.id.app_row_index) != null) ? (Integer) item.getTag(R.id.app_row_index) : -1;
    }

    @Override
    public AppInfo getTaggedAppInfo(View item) {
        return getAppInfo(item);
    }

    public final void showInstallCount(TextView installNum) {
        // The count is the number of cache tasks under "MYAPPS". For example, 4 tasks show "4",
        // while null or empty results hide the badge.
        List<AppInfo> allOfflineAppList = BaseApplication.getInstance().getCommonCache().getTasksByPackage("MYAPPS");
        if (allOfflineAppList != null && allOfflineAppList.size() > 0) {
            installNum.setText(String.valueOf(allOfflineAppList.size()));
            installNum.setVisibility(View.VISIBLE);
        } else {
            installNum.setVisibility(View.GONE);
        }
    }
}
