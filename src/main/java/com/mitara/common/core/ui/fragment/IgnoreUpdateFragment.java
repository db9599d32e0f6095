/*
 * Lists the apps marked hidden in the common cache under the "HIDE" key, as rows of item type 116
 * in the recycler view inherited from TabFragment. Clicking a row's background view clears that
 * app's hidden mark in the cache, posts an IgnoreAppEvent, removes the row and switches to the
 * empty state when no hidden app is left. As an Observable observer it refreshes the rows'
 * download status on the UI thread whenever notified.
 */
package com.mitara.common.core.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.store.helper.ToolbarHelper;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.fragment.tab.TabFragment;
import com.mitara.common.eventbus.IgnoreAppEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.adapter.AppManagerListAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.ui.fragment.StateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

public class IgnoreUpdateFragment extends TabFragment {

    /**
     * Both accessors return the same recyclerView field; the Runnable in update reads it through
     * them.
     */
    public static RecyclerView getRecyclerView(IgnoreUpdateFragment fragment) {
        return fragment.recyclerView;
    }

    public static RecyclerView getListRecyclerView(IgnoreUpdateFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getTitleResId() {
        return R.string.update_footer_text;
    }

    @Override
    public int getButtonId() {
        return 0;
    }

    /**
     * Wraps each hidden AppInfo in a row item of type 116, the same type onBackgroundViewClick
     * searches for; an empty cache list gives an empty result.
     */
    public final List<TopicListAdapter.TopicItem> getHiddenAppItems() {
        List<TopicListAdapter.TopicItem> items = new ArrayList<TopicListAdapter.TopicItem>();
        List<AppInfo> list = BaseApplication.getInstance().getCommonCache().getTasksByPackage("HIDE");
        if(list.size() > 0) {
            for (AppInfo info : list) {
                items.add(new TopicListAdapter.TopicItem(116, info));
            }
        }
        return items;
    }

    @Override
    public void loadData() {
        List<TopicListAdapter.TopicItem> items = getHiddenAppItems();
        // With no rows the list is hidden and the empty view shown instead of refreshing an empty
        // adapter.
        if (items == null || items.size() <= 0) {
            showEmptyState();
            return;
        }
        refreshList(recyclerView, items, true, false);
    }

    public void showEmptyState() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        // The empty message is the myapp_empty format string filled with this page's title.
        String emptyMessage = getString(R.string.myapp_empty, getString(R.string.update_footer_text));
        StateView.showEmptyView(stateView, emptyMessage, "", R.drawable.buy_empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitleBar();
    }

    @Override
    public boolean updateTitleBar() {
        String myapp = getResources().getString(R.string.myapp);
        String appbarTitle = getResources().getString(R.string.update_footer_text);
        return ToolbarHelper.setupTitledToolbar(getActivity(), this, appbarTitle, myapp);
    }

    @Override
    public void onBackgroundViewClick(View view) {
        // Only views tagged with both a row index and an AppInfo are handled, and the row to
        // remove is located again by package through the adapter rather than from the index tag.
        Object pos = view.getTag(R.id.app_row_index);
        Object tagInfo = view.getTag(R.id.appinfo);
        if (pos != null && tagInfo != null) {
            // Change hidden status
            EventBus.getDefault().post(new IgnoreAppEvent(true));
            AppInfo appInfo = (AppInfo)tagInfo;
            BaseApplication.getInstance().getCommonCache().setHideVersion(appInfo, false);
            AppManagerListAdapter adapter = (AppManagerListAdapter)recyclerView.getAdapter();
            int rowIndex = adapter.findAppInfoPositionByPkg(116, appInfo);
            removeItemAt(recyclerView, rowIndex);
            // The cache is read again after the change to decide whether any hidden app is left.
            List<AppInfo> hiddenApps = BaseApplication.getInstance().getCommonCache().getTasksByPackage("HIDE");
            boolean hasHiddenApps = !hiddenApps.isEmpty();
            if (!hasHiddenApps) {
                showEmptyState();
            }
        }
    }

    @Override
    public void update(Observable observable, final Object data) {
        // Notifications are ignored once the fragment has no activity or is not added; otherwise
        // the adapter refresh is posted to the UI thread.
        if (getActivity() == null || !isAdded()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getRecyclerView(IgnoreUpdateFragment.this) != null) {
                    AppManagerListAdapter adapter = (AppManagerListAdapter)getListRecyclerView(IgnoreUpdateFragment.this).getAdapter();
                    adapter.updateDownloadStatus();
                }
            }
        });
    }
}
