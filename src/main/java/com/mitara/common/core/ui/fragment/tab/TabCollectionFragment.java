/*
 * Shows the signed-in user's collected apps followed by recommended apps, or a single login prompt
 * when signed out. loadData builds the collected-app rows from the common cache through
 * buildTopicItems and, on the first load only, asks dataModel for recommendations. Those come back
 * through the base class's onUpdateView and are kept in topicItems. After that, EventBus login and
 * collect events either rebuild the whole list or call updateCollect to insert or remove one row
 * in place, showing the createEmptyItem placeholder once the last collected row is gone. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.mitara.common.core.ui.fragment.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import account.login.AccountManager;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.eventbus.CollectEvent;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.TitleInfo;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.adapter.AppManagerListAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabCollectionFragment extends TabFragment<AppManagerRecomendAppsEntity> {
    @Override
    public void loadData() {
        List<TopicListAdapter.TopicItem> list = topicItems;
        if (list != null) {
            // On a rebuild the type-102 row is added only when the stored recommendation list is
            // empty; either way the list is replaced, with the recommendations after the collected
            // rows.
            list = buildTopicItems(list.isEmpty());
            list.addAll(this.topicItems);
            refreshList(recyclerView, list, true, false);
        } else {
            list = buildTopicItems(true);
            refreshList(recyclerView, list, true, true);
            dataModel.getAppManagerRecommendApps("wish");
        }
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getButtonId() {
        return R.id.collection_btn;
    }

    @Override
    public int getTitleResId() {
        return R.string.myapp_collection;
    }

    public final TopicListAdapter.TopicItem createEmptyItem() {
        // collection empty item
        TitleInfo titleInfo = new TitleInfo();
        titleInfo.mLeftIconRes = R.drawable.collection_empty;
        titleInfo.mTitle = getString(R.string.myapp_list_empty, getString(R.string.myapp_collection));
        titleInfo.mTitleMessage = getString(R.string.myapp_collect_des);
        TopicListAdapter.TopicItem item = new TopicListAdapter.TopicItem(112,
                titleInfo);
        return item;
    }

    @Override
    public void onBackgroundViewClick(View view) {
        Object index = view.getTag(R.id.app_row_index);
        Object appInfoObj = view.getTag(R.id.appinfo);
        if (index != null && appInfoObj != null) {
            AppInfo appInfo = (AppInfo) appInfoObj;
            int pos = ((Integer) index).intValue();
            // The flags are set before removeCollect, so the cache receives the app already marked
            // as uncollected and pending sync.
            appInfo.isCollected = false; // 设置从服务端删除这个标志
            appInfo.isNeededSync = true;
            BaseApplication.getInstance().getCommonCache().removeCollect(appInfo);
            showToast(getString(R.string.myapp_toast_app_delete, appInfo.appName), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View view) {
        // The title_default view opens a title bar page with fixed arguments instead of going
        // through the base click handling.
        if (view.getId() == R.id.title_default) {
            StoreUtils.openTitleBar(getActivity(), "9011", true);
            return;
        }
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        BaseApplication.getInstance().getCommonCache().collectCache.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Signing in only shows the loading view; content comes back through a status-1
        // CollectEvent or onHiddenChanged. Signing out rebuilds the list at once, which leaves
        // just the login prompt.
        if (loginEvent.isLogin()) {
            showLoading(recyclerView);
        } else {
            loadData();
        }
        AccountManager.getInstance().syncLoginState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The base call refreshes download status; a signed-in user then also gets the list made
        // visible again in case it was left behind the loading view.
        if (!hidden && AccountDataCache.getInstance().isLogin()) {
            showContent(recyclerView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent collectEvent) {
        // Status 1 reloads the whole list, 3 inserts the event's app at the top and 4 removes it;
        // any other status is ignored.
        switch (collectEvent.getEventStatus()) {
            case 1:
                showContent(recyclerView);
                loadData();
                break;
            case 3:
                updateCollect(collectEvent.getmAppInfo(), true);
                break;
            case 4:
                updateCollect(collectEvent.getmAppInfo(), false);
                break;
        }
    }

    /**
     * Inserts or removes a collected app in the list.
     */
    public void updateCollect(AppInfo info, boolean collected) {
        if (info == null) {
            LogUtils.error( "updateCollect,info is null.");
            return;
        }
        if (!AccountDataCache.getInstance().isLogin()) {
            LogUtils.error( "updateCollect,is not login.");
            return;
        }
        // Both branches keep the rule that the type-112 empty row appears only while no type-116
        // row remains.
        AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
        if (collected) { // 收藏插入一条数据
            // The placeholder, when shown, sits at position 0, so only that position is checked
            // before the new row goes on top.
            if (adapter.getItemViewType(0) == 112) { // 删除
                removeItemAt(recyclerView, 0);
            }
            TopicListAdapter.TopicItem insertOneItem = new TopicListAdapter.TopicItem(116, info);
            insertItem(recyclerView, insertOneItem, 0);
        } else { // 删除一条收藏
            int removeIndex = adapter.findAppInfoPositionByPkg(116, info);
            removeItemAt(recyclerView, removeIndex);
            // Example: removing the only collected app leaves no type-116 row, the lookup returns
            // a negative index, and the empty placeholder is inserted at the top.
            removeIndex = adapter.findLastViewPositionByViewType(116);
            if (removeIndex < 0) { // 没有数据了。
                TopicListAdapter.TopicItem emptyOneItem = createEmptyItem();
                insertItem(recyclerView, emptyOneItem, 0);
            }
        }
    }

    public final List<TopicListAdapter.TopicItem> buildTopicItems(boolean hasMoreItem) {
        List<TopicListAdapter.TopicItem> items = new ArrayList<>();
        // Signed out, the list is a single type-110 login prompt and the cache is not read.
        if (!AccountDataCache.getInstance().isLogin()) { // 未登录
            TitleInfo titleInfo = new TitleInfo();
            titleInfo.mLeftIconRes = R.drawable.collection_empty;
            titleInfo.mType = 4;
            titleInfo.mTitle = getString(R.string.btn_login_account, getString(R.string.myapp_collection));
            TopicListAdapter.TopicItem item = new TopicListAdapter.TopicItem(110,
                    titleInfo);
            items.add(item);
            return items;
        }

        List<AppInfo> appInfos = BaseApplication.getInstance().getCommonCache().getTasksByPackage("COLLECT");
        AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
        // An empty collection gives just the placeholder, with no type-102 row whatever
        // hasMoreItem says.
        if (appInfos.size() == 0) { // collection empty item
            TopicListAdapter.TopicItem item = createEmptyItem();
            items.add(item);
            return items;
        }

        Iterator<AppInfo> iterator = appInfos.iterator();
        while (iterator.hasNext()) {
            TopicListAdapter.TopicItem item = new TopicListAdapter.TopicItem(116, iterator.next());
            items.add(item);
        }

        // hasMoreItem appends one trailing type-102 row after the collected apps.
        if (hasMoreItem) {
            TopicListAdapter.TopicItem item = new TopicListAdapter.TopicItem(102);
            items.add(item);
        }
        return items;
    }
}
