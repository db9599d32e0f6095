/*
 * Drives a two-tab gift screen inside a RadioListView. The left tab shows a primary list fetched
 * with page type 1400001, and the right tab a secondary list fetched with 1400002 that needs a
 * logged-in account. Lists are created lazily in the radio view's container and swapped by
 * visibility, and leftSelected records the current tab. Requests go through CommonAPIHelper with
 * the fragment as callback; results come back through onPrimaryResult and onSecondaryResult into
 * fillListData, which moves each list through the AppListView states. configListView must run
 * before any load, because every load reads radioListView.
 */
package app.ui.gift;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import app.util.LogUtils;

import com.mitara.appstore.ui.fragment.BaseFragment;
import com.mitara.appstore.ui.present.RadioListConfig;
import com.mitara.common.model.GameList;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.adapter.GameGiftAdapter;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.RadioListView;
import com.mitara.common.ui.widget.RefreshLoadListView;

import java.util.Objects;

public class GiftListConfig implements RadioListConfig {
    public RadioListView radioListView;
    public RefreshLoadListView primaryList;
    public RefreshLoadListView secondaryList;
    /**
     * True while the left tab is selected; checkListener keeps it in step with the radio view, and
     * reset sets it back.
     */
    public boolean leftSelected = true;
    public BaseFragment fragment;
    public View.OnClickListener clickListener;

    public GiftListConfig(BaseFragment fragment, View.OnClickListener clickListener) {
        this.fragment = fragment;
        this.clickListener = clickListener;
    }

    /**
     * Selecting left also loads the primary list; the right branch only checks the radio button
     * and starts no load here.
     */
    public void switchTab(boolean selectLeft) {
        if (selectLeft) {
            radioListView.setLeftChecked();
            loadPrimaryList(false);
        } else {
            radioListView.setRightChecked();
        }
    }

    /**
     * Shows the primary list after hiding the secondary one. A request is sent only when the list
     * is new or forceRefresh is set, and only if the list is in STATE_IDLE, so a second call while
     * a fetch is in flight just logs. An existing list with no forced refresh is simply made
     * visible.
     */
    public final void loadPrimaryList(boolean forceRefresh) {
        fragment.hideStateView();
        if (secondaryList != null) {
            secondaryList.setVisibility(View.GONE);
        }

        if (primaryList == null || forceRefresh) {
            if (primaryList == null) { // first load primary list, then create primary list.
                primaryList = AppListView.createRefreshLoadListView(
                        radioListView.getContainer(), primaryList, clickListener, 1);
                bindLoadListener(primaryList, 1400001);
            }
            if (AppListView.getState(primaryList) == AppListView.STATE_IDLE) {
                fragment.showLoadingView();
                // STATE_INIT marks the fetch as in flight until onPrimaryResult sets STATE_IDLE
                // again.
                AppListView.setState(primaryList, AppListView.STATE_INIT);
                CommonAPIHelper.fetchPagedByType(1,
                        1400001, fragment);
            } else {
                LogUtils.debug("load gift running");
            }
        } else {
            primaryList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the radio view, and a null one throws NullPointerException with the given message. It
     * then sets two labelled tabs and attaches checkListener before checking the left tab.
     */
    @Override
    public void configListView(RadioListView listView) {
        this.radioListView = Objects.requireNonNull(listView, "Source view must not be null");
        listView.setRadioCount(2);
        listView.updateTableName(new int[]{2131755433, 2131755434});
        listView.setCheckChangedListener(checkListener);
        listView.setLeftChecked();
    }

    /**
     * Refetches page 1 of the primary list without the STATE_IDLE check that loadPrimaryList
     * makes.
     */
    public void refreshPrimaryList() {
        radioListView.setVisibility(View.VISIBLE);
        AppListView.setState(primaryList, AppListView.STATE_INIT);
        CommonAPIHelper.fetchPagedByType(1, 1400001, fragment);
    }

    public boolean isLeftSelected() {
        return leftSelected;
    }

    public boolean isSecondaryLoginRequired() {
        return AppListView.getState(secondaryList) == AppListView.STATE_UNLOGIN;
    }

    /**
     * Creates the primary list without checking for an existing one, passing the current list to
     * AppListView.createRefreshLoadListView, and binds paging for type 1400001.
     */
    public void createPrimaryList() {
        primaryList = AppListView.createRefreshLoadListView(
                radioListView.getContainer(), primaryList, clickListener, 1);
        bindLoadListener(primaryList, 1400001);
    }

    /**
     * Index 0 selects the left tab and any other index the right; the matching list is loaded
     * without forcing a refresh.
     */
    public RadioListView.CheckChangedListener checkListener = new RadioListView.CheckChangedListener() {
        @Override
        public void onCheckChanged(int index) {
            leftSelected = (index == 0);
            loadCurrentList(false);
        }
    };

    public void loadCurrentList(boolean forceRefresh) {
        if (leftSelected) {
            loadPrimaryList(forceRefresh);
        } else {
            loadSecondaryList(forceRefresh);
        }
    }

    public String getPageCode() {
        return leftSelected ? "9015" : "9016";
    }

    /**
     * Shows the secondary list, creating it on first use with the fragment as its click listener.
     * Without a login, the list is put in STATE_UNLOGIN and no request is made. Otherwise a fetch
     * runs when reload is set or the list is idle, an empty list is reported through
     * fragment.onEmptyList, and any other state just shows the list.
     */
    public void loadSecondaryList(boolean reload) {
        if (primaryList != null) {
            primaryList.setVisibility(View.GONE);
        }
        if (secondaryList == null) {
            secondaryList = AppListView.createRefreshLoadListView(
                    radioListView.getContainer(), secondaryList, fragment, 2);
            bindLoadListener(secondaryList, 1400002);
        }

        if (!AccountDataCache.getInstance().isLogin()) {
            AppListView.setState(secondaryList, AppListView.STATE_UNLOGIN);
            fragment.updateListState(secondaryList, false);
            return;
        }
        if (reload || AppListView.getState(secondaryList) == AppListView.STATE_IDLE) {
            fragment.showLoadingView();
            AppListView.setState(secondaryList, AppListView.STATE_INIT);
            CommonAPIHelper.fetchPagedByType(1, 1400002, fragment);
        } else if (AppListView.getState(secondaryList) == AppListView.STATE_EMPTY) {
            fragment.onEmptyList();
        } else {
            secondaryList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the secondary list, but updates the fragment's list state only while the right tab is
     * selected, so a late reply leaves the left tab's view alone.
     */
    public void onSecondaryResult(GameList fileList) {
        if (secondaryList != null) {
            fillListData(secondaryList, fileList);
            if (!isLeftSelected()) {
                fragment.updateListState(secondaryList, false);
            }
        }
    }

    /**
     * Pull-to-refresh only ends the loading indicator. Load-more fetches the page stored on the
     * list, using the page type given here, but only when fragment.isLoadingMore agrees.
     */
    public void bindLoadListener(final RefreshLoadListView listView, final int pageCode) {
        listView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                AppListView.onLoad(listView);
            }

            @Override
            public void onLoadMore() {
                if (fragment.isLoadingMore(listView)) {
                    CommonAPIHelper.fetchPagedByType(AppListView.getPage(listView),
                            pageCode, fragment);
                }
            }
        });
    }

    /**
     * Works like onSecondaryResult for the left tab, then returns the primary state to STATE_IDLE
     * so that loadPrimaryList can fetch again.
     */
    public void onPrimaryResult(GameList fileList) {
        if (primaryList != null) {
            fillListData(primaryList, fileList);
            if (isLeftSelected()) {
                fragment.updateListState(primaryList, false);
            }
        }
        AppListView.setState(primaryList, AppListView.STATE_IDLE);
    }

    /**
     * Applies one page of results. On page 1, a null result sets STATE_REFRESH and an empty one
     * sets STATE_EMPTY, with the adapter left untouched. On later pages, a null or empty result
     * turns load-more off. Otherwise the data goes to the adapter, and when more remain the next
     * page number is stored in the list's tag; for example, page 2 with more data stores 3.
     */
    public final void fillListData(RefreshLoadListView listView, GameList fileList) {
        int pageIndex = AppListView.getPage(listView);
        if (fileList == null && pageIndex == 1) {
            AppListView.setState(listView, AppListView.STATE_REFRESH);
            return;
        } else if (fileList != null && fileList.isEmpty() && pageIndex == 1) {
            AppListView.setState(listView, AppListView.STATE_EMPTY);
            return;
        }

        AppListView.onLoad(listView);
        if (fileList == null || fileList.isEmpty()) {
            listView.setPullLoadEnable(false);
            LogUtils.debug("appList is null:");
            return;
        }
        // The list's adapter must be a HeaderViewListAdapter wrapping a GameGiftAdapter, or this
        // cast throws.
        GameGiftAdapter adapter =
                (GameGiftAdapter) ((HeaderViewListAdapter) (listView.getAdapter())).getWrappedAdapter();
        adapter.setData(fileList.getDataList());
        if (!fileList.hasMore()) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setTag(2131230844, pageIndex + 1);
        }
    }

    public RadioListView getRadioListView() {
        return radioListView;
    }

    /**
     * Drops both lists and empties the container, so the next load recreates them. The listener is
     * removed before setLeftChecked, so that call cannot reach checkListener and start a load;
     * configListView must run again to attach it.
     */
    public void reset() {
        primaryList = null;
        secondaryList = null;
        radioListView.setVisibility(View.GONE);
        radioListView.getContainer().removeAllViews();
        radioListView.setCheckChangedListener(null);
        radioListView.setLeftChecked();
        leftSelected = true;
    }

}
