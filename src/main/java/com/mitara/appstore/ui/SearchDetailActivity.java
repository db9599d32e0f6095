/*
 * Shows search results for a keyword in a paged, pull-to-load list, and switches between that list
 * and loading, refresh and empty state views. On load-more, isLoadMore checks list state and
 * network, and loadSearchPage asks the base class for the page. The loaded AppList comes back
 * through onAppListLoaded, which appends it, stores its extras for the next request and picks the
 * view to show. A second list, driven by AppSelectAdapter, receives plain AppInfo results through
 * onSearchResult.
 */
package com.mitara.appstore.ui;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.listadapter.AppSelectAdapter;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.core.ui.ASearchDetailActivity;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.RefreshLoadListView;

import java.util.List;

import org.json.JSONObject;

public class SearchDetailActivity extends ASearchDetailActivity {

	/**
	 * Created in attachListView and null until then, so onSearchResult ignores results that arrive
	 * earlier.
	 */
	public AppSelectAdapter adapter;

	/**
	 * These static accessors give the anonymous load-more listener in createAppListView the base
	 * class's stored search type, keyword and extras.
	 */
	public static int getSearchType(SearchDetailActivity activity) {
		return activity.originalType;
	}

	public static String getKeyword(SearchDetailActivity activity) {
		return activity.searchKey;
	}

	public static JSONObject getExtra(SearchDetailActivity activity) {
		return activity.searchExtras;
	}

	public static void dismissStateView(SearchDetailActivity activity) {
		activity.hideStateView();
	}
	
	@Override
    public void onSupposeReady() {
    	AppListView.updateListView(appListView);
    }

	/**
	 * Returns true only when the list is in STATE_LOAD_OVER and a network is available. It then
	 * moves the list to STATE_LOAD_NEXT, so a second load-more cannot start while one is pending.
	 * With network type 0 it shows a toast and calls onLoad to end the loading indicator.
	 */
	public boolean isLoadMore(RefreshLoadListView listView) {
		if (AppListView.getState(listView) == AppListView.STATE_LOAD_OVER) {
			// 无网络时不加载更多
			if (StoreUtils.getNetworkType() == 0) {
				ToastUtils.showToastResId(2131755069);
				AppListView.onLoad(listView);
			} else {
				AppListView.setState(listView, AppListView.STATE_LOAD_NEXT);
				return true;
			}
		}
		return false;
	}

	public void refreshAppListView(RefreshLoadListView listView,
			AppList appList) {
		if (listView == null) {
			LogUtils.debug("listView is null");
			return;
		}

		// On page 1, a null list becomes STATE_REFRESH and an empty list STATE_EMPTY. On other
		// pages, a null or empty list ends loading and disables pull-to-load, and any data is
		// appended.
		int page = AppListView.getPage(listView);
		if (appList == null && page == 1) {// 无结果
			AppListView.setState(listView, AppListView.STATE_REFRESH);
			return;
		} else if ((appList != null && appList.isEmpty()) && page == 1) {// 结果为空
			AppListView.setState(listView, AppListView.STATE_EMPTY);
			return;
		} else {
			AppListView.onLoad(listView);
			if (appList == null || appList.isEmpty()) {
				listView.setPullLoadEnable(false);
				LogUtils.debug("appList is null:" + appList);
				return;
			}

			AppListView.updateListView(listView, appList, true);
		}
	}

	public void showAppListStateView(final ListView listView,
			final boolean forceScroll) {
		final int state = AppListView.getState(listView);
		switch (state) {
		case AppListView.STATE_INIT:// 加载中
			listView.setVisibility(View.GONE);
			StateView.showLoadingView(stateView);
			break;
		case AppListView.STATE_REFRESH:// 需要刷新
			listView.setVisibility(View.GONE);
			showRefreshView();
			break;

		case AppListView.STATE_EMPTY:// 结果为空
			listView.setVisibility(View.GONE);
			showAppListEmptyView();
			break;

		case AppListView.STATE_LOAD_OVER:// 显示列表
			// Posted so that the scroll and visibility change run after the list handles its
			// pending update. The list jumps to the top on page 1, or on page 2 when forceScroll
			// is set.
			listView.post(new Runnable() {
				@Override
				public void run() {
					int page = AppListView.getPage(listView);
					if ((page == 2 && forceScroll) || (page == 1)) {
						listView.setSelection(0);
					}
					dismissStateView(SearchDetailActivity.this);
					listView.setVisibility(View.VISIBLE);
				}
			});
			if (forceScroll) {
				updateListView(listView);
			}
			break;

		case AppListView.STATE_UNLOGIN:// 隐藏
			listView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void updateListView(ListView listView) {
		// A list with header or footer views wraps its adapter in a HeaderViewListAdapter, so the
		// AppListAdapter is unwrapped before onUpdate is called.
		if (listView != null && listView.getAdapter() != null) {
			AppListAdapter listAdapter = null;
			if (listView.getAdapter() instanceof HeaderViewListAdapter) {
				listAdapter = (AppListAdapter) ((HeaderViewListAdapter) listView
						.getAdapter()).getWrappedAdapter();
			} else {
				listAdapter = (AppListAdapter) listView.getAdapter();
			}
			if (listAdapter != null) {
				listAdapter.onUpdate();
			}
		}
	}

	public static void loadSearchPage(SearchDetailActivity activity, int originalType,
			String keyword, int page, JSONObject extras) {
		activity.requestSearch(originalType, keyword, page, extras);

	}

	@Override
	public void createAppListView(String keyWord) {
	    appListView = AppListView.createSearchAppListView(statusContainer,
	            appListView, this, this, keyWord, dragLongClickListener, this, subListener);
	
	    // Load-more requests the page that AppListView reports for this list, using the stored
	    // type, keyword and extras. Refresh only ends the loading state.
	    appListView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
	        @Override
	        public void onLoadMore() {
	            if (isLoadMore(appListView)) {
	                loadSearchPage(SearchDetailActivity.this, getSearchType(SearchDetailActivity.this), getKeyword(SearchDetailActivity.this),
	                        AppListView.getPage(appListView), getExtra(SearchDetailActivity.this));
	            }
	        }
	
	        @Override
	        public void onRefresh() {
	            AppListView.onLoad(appListView);
	        }
	    });
	    // The created list must carry a HeaderViewListAdapter that wraps an AppListAdapter, or
	    // this cast throws.
	    AppListAdapter fatherAdapter = (AppListAdapter) ((HeaderViewListAdapter) appListView
	            .getAdapter()).getWrappedAdapter();
	    fatherAdapter.setShowAppItemType(3);
	    fatherAdapter.setLimitSize(0);
	}

	@Override
	public void attachListView(ListView listView){
	    if(listView == null){
	        return;
	    }

	    adapter = new AppSelectAdapter(BaseApplication.getInstance(), listView, this, this,
	            null, null);
	    adapter.setSubButtonListener(subListener);
	    adapter.setShowAppItemType(3);
	    listView.setAdapter(adapter);
	}

	@Override
	public void onSearchResult(boolean clear, List<AppInfo> data) {
	    if (adapter == null) {
	        return;
	    }
	    
	    if (clear) {
	        adapter.resetData(null);
	    } else {
	        adapter.setAppList(data);
	    }	
	}

	@Override
	public void onAppListLoaded(AppList appList) {
		refreshAppListView(appListView, appList);
		if(appList != null){
		    // Each result's extras replace the stored ones, so the next page request carries them.
		    // A null result keeps the previous extras.
		    searchExtras = appList.getExtra();
		}
		showAppListStateView(appListView, true);
	}
	
	@Override
	public void attachAppListView(RefreshLoadListView listView){
	    AppListView.resetListView(listView);
	}
}
