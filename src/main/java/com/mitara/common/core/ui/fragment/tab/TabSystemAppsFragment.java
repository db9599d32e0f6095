/*
 * Lists system apps, or a single placeholder when there are none, followed by recommendation
 * items, in a recycler view. loadData shows loading and requests the system apps. The system-app
 * response (component 1600000) is converted to AppInfo rows and also triggers the recommendation
 * request, and later responses carrying recommendations are shown through refreshList.
 * PackageChangeEvents from EventBus then remove or re-insert single rows, using appInfoByPackage
 * to map package names back to AppInfo.
 */
package com.mitara.common.core.ui.fragment.tab;

import android.os.Bundle;
import android.view.View;

import app.store.json.AppJsonParser;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.R;
import com.mitara.common.eventbus.PackageChangeEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.TitleInfo;
import com.mitara.common.networkv2.entity.AppEntity;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.networkv2.entity.BaseEntity;
import com.mitara.common.networkv2.entity.CategoryAppsEntity;
import com.mitara.common.ui.adapter.AppManagerListAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter.TopicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabSystemAppsFragment extends TabFragment<BaseEntity> {

    /**
     * Keyed by package name and cleared only when a non-empty list arrives, so an empty response
     * keeps the earlier entries.
     */
    public HashMap<String, AppInfo> appInfoByPackage = new HashMap<String, AppInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        showLoading(recyclerView);
        dataModel.getSystemApps();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageChangeEvent event) {
        switch (event.getEventStatus()) {
            // Status 1 removes that package's row (type 6) if it is present. If the list is then
            // empty or starts with a type-111 item, the placeholder is inserted at the top.
            case 1:
                AppInfo installedApp = appInfoByPackage.get(event.getPackageName());
                AppManagerListAdapter adapter = (AppManagerListAdapter) recyclerView.getAdapter();
                int existingPosition = adapter.findAppInfoPositionByPkg(6,
                        installedApp);
                if (existingPosition >= 0) {
                    removeItemAt(recyclerView, existingPosition);
                }
                if (adapter.getItemCount() == 0 || adapter.getItemViewType(0) == 111) {
                    TopicItem emptyItem = createEmptyTopicItem();
                    insertItem(recyclerView, emptyItem, 0);
                }
                break;
            case 2:
                // Status 2 is ignored unless the package was in the last non-empty system list.
                // Otherwise any type-112 placeholder at position 0 is dropped, and the app's row
                // is inserted at the top.
                AppInfo uninstalledApp = appInfoByPackage.get(event.getPackageName());
                if (uninstalledApp == null) {
                    return;
                }
                if (((AppManagerListAdapter) recyclerView.getAdapter()).getItemViewType(0)
                        == 112) {
                    removeItemAt(recyclerView, 0);
                }
                TopicItem topicItem = new TopicItem(6, uninstalledApp);
                insertItem(recyclerView, topicItem, 0);
                break;
        }
    }

    public final TopicItem createEmptyTopicItem() {
        TitleInfo titleInfo = new TitleInfo();
        // When the fragment is not added, the type-112 item carries an empty TitleInfo, because
        // getString needs an attached context.
        if (isAdded()) {
            titleInfo.mLeftIconRes = R.drawable.smartisan_icon;
            titleInfo.mTitle = getString(R.string.myapp_empty_system_apps_title);
            titleInfo.mTitleMessage = getString(R.string.myapp_empty_system_apps_des);
        }
        return new TopicItem(112, titleInfo);
    }

    @Override
    public int getButtonId() {
        return R.id.system_apps_btn;
    }

    @Override
    public int getTitleResId() {
        return R.string.myapp_system_apps;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public final void showSystemApps(List<AppInfo> systemAppList) {
        if (systemAppList != null && !systemAppList.isEmpty()) {
            // The map is filled before the list goes to StoreUtils.removeInstalledApps, so it
            // holds every app received, whatever that call removes.
            appInfoByPackage.clear();
            for (AppInfo info : systemAppList) {
                appInfoByPackage.put(info.appPackageName, info);
            }
            StoreUtils.removeInstalledApps(systemAppList);
        }
        List<TopicItem> topicItems = new ArrayList<TopicItem>();
        // The size of this list is checked again after removeInstalledApps, so a list it empties
        // also gets the placeholder.
        if (systemAppList != null && !systemAppList.isEmpty()) {
            for (AppInfo appInfo : systemAppList) {
                TopicItem topicItem = new TopicItem(6, appInfo);
                topicItems.add(topicItem);
            }
        } else {
            TopicItem emptyItem = createEmptyTopicItem();
            topicItems.add(emptyItem);
        }
        refreshList(recyclerView, topicItems, true, true);
    }

    @Override
    public void onUpdateView(int component, BaseEntity data, String url) {
        if (component == 1600000) {
            hideStateView();
            recyclerView.setVisibility(View.VISIBLE);
            // Recommendations are requested on every system-app response, before parsing, so they
            // load even when the system list is empty or unreadable.
            dataModel.getAppManagerRecommendApps("recommend");
            if (data == null || !(data instanceof CategoryAppsEntity)) {
                showSystemApps(null);
                return;
            }
            CategoryAppsEntity systemApps = (CategoryAppsEntity) data;
            // A missing body, a null or empty app list, or a response of the wrong type all end in
            // the placeholder.
            List<AppEntity> systemAppEntities = systemApps.getBody() == null ? null : systemApps.getBody().getApps();
            if (systemAppEntities == null || systemAppEntities.isEmpty()) {
                showSystemApps(null);
                return;
            }
            ArrayList<AppInfo> systemAppList = new ArrayList<AppInfo>();
            for (AppEntity appEntity : systemAppEntities) {
                systemAppList.add(appEntity.convertAppInfo());
            }
            showSystemApps(systemAppList);
        } else {
            if (data != null && data instanceof AppManagerRecomendAppsEntity) {
                // Fills the inherited topicItems field; if nothing parses, the current list is
                // left as it is and the tab title is logged.
                topicItems = AppJsonParser.buildRecommendItems((AppManagerRecomendAppsEntity) data);

                if (topicItems == null || topicItems.isEmpty()) {
                    LogUtils.info("ad data is null:" + getResources().getString(getTitleResId()));
                    return;
                }

                refreshList(recyclerView, topicItems, false, false);
            }
        }
    }
}
