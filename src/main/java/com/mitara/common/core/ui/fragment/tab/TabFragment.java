/*
 * Base for the app-list tabs: onCreateView wraps one RecyclerView, plain or swipeable according to
 * getViewType, in a FrameLayout with an AppManagerListAdapter, and onActivityCreated then calls
 * the subclass's loadData. The lifecycle order matters: onCreate creates dataModel and registers
 * with the common cache before the list exists, and loadData relies on both. Results of dataModel
 * requests arrive through onUpdateView, which keeps them in topicItems and appends them to the
 * list. Cache notifications reach update, which refreshes download status on the UI thread while
 * the tab is visible. List changes go through helpers that cast the adapter to
 * AppManagerListAdapter.
 */
package com.mitara.common.core.ui.fragment.tab;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.store.helper.ToolbarHelper;
import app.store.json.AppJsonParser;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.core.ui.fragment.AbstractFragment;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.data.AppManagerDataModel;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.ui.adapter.AppManagerListAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppGroupItemView;
import com.mitara.common.ui.widget.SwipeItemView;
import com.mitara.common.ui.widget.SwipeRecyclerView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Base fragment for a tab showing a list of apps.
 */
@TargetApi(9)
public abstract class TabFragment<T> extends AbstractFragment implements View.OnClickListener, Observer,  SwipeItemView.OnSwipeItemListener, IView<T, String> {
    public int mCurrentIndex = 0;
    /**
     * Created in onCreate and released in onDestroy.
     */
    public AppManagerDataModel dataModel;
    /**
     * Stays null until onUpdateView assigns it, so subclasses can tell whether recommendations
     * have been handled yet.
     */
    public List<TopicListAdapter.TopicItem> topicItems;
    public FrameLayout container;
    /**
     * Assigned in onCreateView, so it is null before then.
     */
    public RecyclerView recyclerView;

    @Override
    public boolean updateTitleBar() {
        return ToolbarHelper.setupMyAppToolbar(getActivity(), this);
    }

    public abstract void loadData();
    public abstract int getViewType();
    public abstract int getButtonId();
    public abstract int getTitleResId();

    public RecyclerView createRecyclerView(ViewGroup container, int swipType) {
        RecyclerView recyclerView = null;
        // A swipType of 0 yields a plain RecyclerView and any other value a SwipeRecyclerView; the
        // same value is passed on to the adapter.
        if (swipType == 0) {
            recyclerView = new RecyclerView(getActivity());
        } else {
            recyclerView = new SwipeRecyclerView(getActivity());
        }
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setClipChildren(false);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity(), VirtualLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        AppManagerListAdapter adapter = new AppManagerListAdapter(getActivity(), this, this, null);
        adapter.setItemSwipeType(swipType);
        recyclerView.setAdapter(adapter);
        // The list is added to the given container here, so callers must not add it again.
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadData runs here rather than in onCreate because by now onCreateView has created
        // recyclerView, which loadData uses.
        loadData();
    }

    @Override
    public boolean isSwipeDeletable(View v) {
        // Any view whose parent is a SwipeItemView can be swiped away; others defer to the
        // superclass.
        if (v.getParent() instanceof SwipeItemView) {
            return true;
        }
        return super.isSwipeDeletable(v);
    }

    @Override
    public void onBackgroundViewClick(View view){
    }

    @Override
    public void onForegroundViewClick(View view){
        Object obj = view.getTag(R.id.appinfo);
        if (obj != null && obj instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) obj;
            // The tab's own title string is passed as the source of the detail page.
            final String fromSource = getResources().getString(getTitleResId());
            StoreUtils.openAppDetail(getActivity(), appInfo, 0, fromSource);
        }
    }

    @Override
    public void onRequestError(Throwable e) {
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Dispatch is by view id first; an AppGroupItemView with none of the listed ids still
        // opens the detail page, and anything else goes to the superclass.
        if (id == R.id.topic_app_item_view) {
            onForegroundViewClick(view);
        } else if (id == R.id.appStatusLay) {
            if (view.getTag() == null || (!(view.getTag() instanceof AppInfo))) {
                return;
            }
            final AppInfo appInfo;
            appInfo = (AppInfo) view.getTag();
            AppStatusViewHelper.onAppClick(getActivity(), view, appInfo);
        } else if (id == R.id.app_group_more) {// group all click
            // The group view carries the group URL as its plain tag and the group name under
            // R.id.app_group_name; without a String tag the click is ignored.
            if (view.getTag() == null || (!(view.getTag() instanceof String))) {
                return;
            }
            final String url = (String) view.getTag();
            final String title = (String) view.getTag(R.id.app_group_name);
            final String fromSource = getResources().getString(getTitleResId());
            StoreUtils.openAppGroupDefault(getActivity(), url, title, fromSource);
        } else if (view instanceof AppGroupItemView) {
            onForegroundViewClick(view);
        } else{
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy; without it the shared cache would keep
        // notifying a destroyed fragment.
        BaseApplication.getInstance().getCommonCache().addObserver(this);
        dataModel = new AppManagerDataModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = new FrameLayout(getActivity());
        final FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.setLayoutParams(lp);
        recyclerView = createRecyclerView(this.container, getViewType());
        stateView = StateView.getStateView(this.container);
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().getCommonCache().deleteObserver(this);
        if (dataModel != null) {
            dataModel.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // No super call here; becoming visible forces an immediate download-status refresh, since
        // update ignores notifications while hidden.
        if (!hidden) {
           update(null, null);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // java.util.Observable calls observers on the notifying thread, so update returns early
        // when detached or hidden and otherwise posts the adapter refresh to the UI thread.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (isHidden()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the Runnable because a notification can arrive after onCreate
                // registers the observer but before onCreateView sets recyclerView.
                if (recyclerView != null) {
                    AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
                    adapter.updateDownloadStatus();
                }
            }
        });
    }

    @Override
    public String getSearchSource() {
        return "myapp";
    }

    @Override
    public void activeRadioButtons() {LogUtils.debug("activeRadioButtons");

    }

    @Override
    public void freezeRadioButtons() {LogUtils.debug("freezeRadioButtons");

    }

    @Override
    public boolean isMyAppsDownloading() {LogUtils.debug("isMyAppsDownloading");

        return false;
    }

    @Override
    public void refreshDataFromServer(Object data) {LogUtils.debug("refreshDataFromServer");

    }

    public void showLoading(ViewGroup container) {
        // showLoading hides the given view and shows the state view's loading state; showContent
        // reverses both. A null view leaves everything unchanged.
        if (container != null) {
            container.setVisibility(View.GONE);
            StateView.showLoadingView(stateView);
        }
    }

    public void showContent(ViewGroup container) {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            hideStateView();
        }
    }

    public void refreshList(RecyclerView recyclerView, List<TopicListAdapter.TopicItem> data, boolean isClearData, boolean force) {
        AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
        // Null or empty data leaves the adapter untouched, so an empty result never clears the
        // list.
        if (data == null || data.size() <= 0) {
            return;
        }
        if (isClearData) {
            adapter.setData(data);
        } else {//在加载更多的时候需要移除"加载更多"这个item
            // Appending first drops the trailing type-102 row; the check skips position 0 and a
            // negative lookup result. Example: rows [116, 116, 102] give index 2, which is removed
            // before the new rows are appended.
            int removeIndex = adapter.findLastViewPositionByViewType(102);
            if (removeIndex > 0) {
                removeItemAt(recyclerView, removeIndex);
            }
            adapter.appendData(data);
        }
    }

    public void removeItemAt(RecyclerView recyclerView, int index) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof AppManagerListAdapter)) {
            return;
        }
        AppManagerListAdapter appManagerListAdapter = (AppManagerListAdapter) adapter;
        // An index above the item count returns without change.
        if (appManagerListAdapter.getItemCount() < index) {
            return;
        }
        appManagerListAdapter.removeDataAtLocation(index);
    }

    public void insertItem(RecyclerView recyclerView, TopicListAdapter.TopicItem newItem, int index) {
        if (recyclerView == null || index < 0) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof AppManagerListAdapter)) {
            return;
        }
        AppManagerListAdapter topicListAdapter = (AppManagerListAdapter) adapter;
        // appendData with an index inserts at that position; the fragment's own list is then
        // scrolled there so the new row is visible.
        topicListAdapter.appendData(index, newItem);
        this.recyclerView.scrollToPosition(index);
    }

    public void updateItemAt(RecyclerView recyclerView, TopicListAdapter.TopicItem newItems, int index) {
        if (recyclerView == null || index < 0) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof AppManagerListAdapter)) {
            return;
        }
        AppManagerListAdapter topicListAdapter = (AppManagerListAdapter) adapter;
        // Replaces the item at index in place, with the same guards as insertItem.
        topicListAdapter.updateDataAtLocation(index, newItems);
    }

    @Override
    public void onUpdateView(int type, T data, String extra) {
        // Responses can arrive after the fragment is detached; they are then dropped.
        if (!isAdded()) {
            return;
        }
        if (data instanceof AppManagerRecomendAppsEntity) {
            // The parsed recommendations are stored and appended after what the list already
            // shows, never replacing it; extra is passed to the parser alongside the entity.
            topicItems = AppJsonParser.buildRecommendItemsWithTitle((AppManagerRecomendAppsEntity)data, extra);
            if (topicItems != null && !topicItems.isEmpty()) {
                refreshList(recyclerView, topicItems, false, false);
            } else {
                // An empty parse result only logs, naming the tab by its title, and topicItems
                // keeps that empty or null value.
                LogUtils.error("ad data is null:" + getResources().getString(getTitleResId()));
            }
        }
    }
}
