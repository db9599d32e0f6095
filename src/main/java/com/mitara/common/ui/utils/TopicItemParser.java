/*
 * Turns an AppList into the flat row list the topic adapter shows: an optional banner and divider,
 * then the apps split into alternating runs of single rows and pagers. Each run's apps first get a
 * group number through AppJsonParser.applyPositions.
 */
package com.mitara.common.ui.utils;

import android.text.TextUtils;

import app.store.json.AppJsonParser;

import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter.TopicItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TopicItemParser {
    public static final int LIST_MIN_SIZE = 5;
    public static final int PAGER_MIN_SIZE = 8;

    public static List<TopicItem> getAutoGroupTopicItems(AppList appList, boolean hasBanner) {
        List<TopicListAdapter.TopicItem> topicItems = new CopyOnWriteArrayList<>();
        // add banner
        if (hasBanner && appList.getBannerUrl() != null && !TextUtils.isEmpty(appList.getBannerUrl().get(0))) {

            TopicItem bannerItem = new TopicItem(appList.getBannerType(), appList.getBannerUrl().get(0));
            topicItems.add(bannerItem);

            // add divider
            TopicItem dividerItem = new TopicItem(102);
            topicItems.add(dividerItem);
        }

        // add app list item
        List<AppInfo> mApps = appList.getDataList();

        if (mApps == null || mApps.isEmpty()) {
            return topicItems;
        }

        int size = mApps.size();
        // Up to 13 apps (5 + 8) form a single run of rows in group 0.
        if (size <= LIST_MIN_SIZE + PAGER_MIN_SIZE) {
            AppJsonParser.applyPositions(0, mApps);
            addListViewItem(topicItems, mApps, 0, size);
        } else {
            // Each full block of 13 gives five rows, a divider and one pager of eight. count drops
            // by one on an exact multiple, so the tail run always holds 1 to 13 apps. For 30 apps
            // count is 2, blocks start at 0 and 13, and the tail covers indices 26 to 29 in group
            // 4. For 26 apps count is 1 and the tail holds 13.
            int count = size / (LIST_MIN_SIZE + PAGER_MIN_SIZE);
            if (size % (LIST_MIN_SIZE + PAGER_MIN_SIZE) == 0) {
                --count;
            }

            for (int i = 0; i < count; i++) {
                int startPosition = i * (LIST_MIN_SIZE + PAGER_MIN_SIZE);
                int endPosition = startPosition + LIST_MIN_SIZE;
                int pagerEndPositon = endPosition + PAGER_MIN_SIZE;
                // In block i the list gets group 2 * i and the pager gets group 2 * i + 1.
                AppJsonParser.applyPositions(2 * i, mApps.subList(startPosition, endPosition));
                addListViewItem(topicItems, mApps, startPosition, endPosition);
                addDivLine(topicItems);
                AppJsonParser.applyPositions(2 * i + 1, mApps.subList(endPosition, pagerEndPositon));
                addPagerItem(topicItems, mApps, endPosition, pagerEndPositon);
            }

            int startPosition = count * (LIST_MIN_SIZE + PAGER_MIN_SIZE);
            // The tail list follows the last divider with group 2 * count.
            addDivLine(topicItems);
            AppJsonParser.applyPositions(2 * count, mApps.subList(startPosition, size));
            addListViewItem(topicItems, mApps, startPosition, size);
        }

        return topicItems;
    }

    public static void addDivLine(List<TopicItem> topicItems) {
        TopicItem dividerItem = new TopicItem(101);
        topicItems.add(dividerItem);
    }

    /**
     * Each app becomes its own row of type 6; endIndex is exclusive.
     */
    public static void addListViewItem(List<TopicItem> topicItems, List<AppInfo> apps, int startIndex, int endIndex) {
        for (int i = startIndex; i < endIndex; i++) {
            TopicItem appItem = new TopicItem(6, apps.get(i));
            topicItems.add(appItem);
        }
    }

    /**
     * The pager's apps are copied into a new list, so later changes to the source list do not
     * reach it.
     */
    public static void addPagerItem(List<TopicItem> topicItems, List<AppInfo> apps, int startIndex, int endIndex) {
        List<AppInfo> appInfos = new CopyOnWriteArrayList<>();
        for (int i = startIndex; i < endIndex; i++) {
            appInfos.add(apps.get(i));
        }
        TopicItem pagerItem = new TopicItem(7, appInfos);
        topicItems.add(pagerItem);
    }

}
