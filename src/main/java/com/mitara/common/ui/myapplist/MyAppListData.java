/*
 * Builds the flat row list for a two-section app list: a download section and a local-app section,
 * each headed by its header object only when it has rows. queue() merges the cache's DOWNLOAD
 * tasks, the WIFIAPPS tasks not already listed by name, and the DOWNLOAD_FAILED tasks. It drops
 * rows matched by mAppFilterOut and sorts the section by enqueue time. The local section is filled
 * with LOCAL_APPS_ONLINE entries that are not in the download section. mPendingDequeue lets the
 * item being dequeued stay out of the download section across rebuilds.
 */
package com.mitara.common.ui.myapplist;

import android.text.TextUtils;

import app.filter.AppFilters;
import app.filter.NotFilter;
import app.filter.OrFilter;
import app.util.CollectionUtils;
import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.data.AppFilter;
import com.mitara.common.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MyAppListData {
    /**
     * Written into default_check of every WIFIAPPS task that queue() merges.
     */
    public static final int WIFI_APPS = 50;

    public final AppInfo HEADER_DOWNLOAD_QUEUE;
    public final AppInfo HEADER_LOCAL_APP;
    /**
     * Accepts an app only when downloadStatus is one of the four listed codes; activeFilter()
     * returns this single shared instance.
     */
    public static AppFilter sActive = new AppFilter() {
        @Override
        public boolean filter(AppInfo info) {
            return info.downloadStatus == 1 ||
                    info.downloadStatus == 2 ||
                    info.downloadStatus == 8 ||
                    info.downloadStatus == 512;
        }
    };
    public static AppFilter activeFilter() {
        return sActive;
    }

    public final AppFilter mAppFilterOut;
    /**
     * Oldest enqueue first; Long.compare cannot overflow the way subtracting two long timestamps
     * can.
     */
    public final Comparator<AppInfo> mComparator = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo lhs, AppInfo rhs) {
            return Long.compare(lhs.timeDownloadEnqueue, rhs.timeDownloadEnqueue);
        }
    };
    public final CommonCache mCache = BaseApplication.getInstance().getCommonCache();

    public AppInfo mPendingDequeue;

    public MyAppListData(AppInfo hdrLocalApp, AppInfo hdrDownloadQ, boolean hideSysApp) {
        HEADER_LOCAL_APP = hdrLocalApp;
        HEADER_DOWNLOAD_QUEUE = hdrDownloadQ;
        // Any item matched by a filter in this list is removed from the download section; the
        // negated app-type filter is added only when hideSysApp is true.
        List<AppFilter> or = new ArrayList<AppFilter>();
        or.add(AppFilters.getSourceFilter());
        if (hideSysApp) {
            or.add(new NotFilter(AppFilters.getAppTypeFilter()));
        }
        mAppFilterOut = new OrFilter(or);
    }

    /**
     * With an empty cache neither header is added, so the result is an empty list.
     */
    private List<AppInfo> queue(AppInfo dequeue) {
        List<AppInfo> queue = new ArrayList<AppInfo>();
        List<AppInfo> downloadList = mCache.getTasksByPackage("DOWNLOAD");
        List<AppInfo> wifiAppList = mCache.getTasksByPackage("WIFIAPPS");
        if (wifiAppList != null) {
            Iterator<AppInfo> it = wifiAppList.iterator();
            while (it.hasNext()) {
                AppInfo wifiApp = it.next();
                wifiApp.default_check = WIFI_APPS;
                for (int i = 0; i < downloadList.size(); i++) {
                    AppInfo downloadApp = downloadList.get(i);
                    // A WIFIAPPS task whose name matches a DOWNLOAD task is removed through the
                    // iterator, so the merged section holds one copy.
                    if (TextUtils.equals(wifiApp.getName(), downloadApp.getName())) {
                        it.remove();
                        LogUtils.debug("remove:" + wifiApp.getName());
                        break;
                    }
                }
            }
            downloadList.addAll(wifiAppList);
        }
        downloadList.addAll(mCache.getTasksByPackage("DOWNLOAD_FAILED"));
        downloadList.removeAll(toFilterOut(downloadList));
        // Checked after filtering and before the dequeue removal, so a pending item is kept only
        // while the cache still lists it and it passes the filter.
        if (!downloadList.contains(mPendingDequeue)) {
            mPendingDequeue = null;
        }
        Collections.sort(downloadList, mComparator);
        // Removed after sorting; because it is no longer in downloadList, removeAll below leaves
        // it in the local section if LOCAL_APPS_ONLINE holds it.
        if (dequeue != null) {
            downloadList.remove(dequeue);
        }

        List<AppInfo> appList = new ArrayList<AppInfo>(mCache.getTasksByPackage("LOCAL_APPS_ONLINE"));
        appList.removeAll(downloadList);
        if (!CollectionUtils.isEmpty(appList)) {
            appList.add(0, HEADER_LOCAL_APP);
        }
        if (!CollectionUtils.isEmpty(downloadList)) {
            downloadList.add(0, HEADER_DOWNLOAD_QUEUE);
        }
        queue.addAll(downloadList);
        queue.addAll(appList);
        return queue;
    }

    private List<AppInfo> toFilterOut(List<AppInfo> list) {
        List<AppInfo> filterOut = new ArrayList<AppInfo>();
        for (AppInfo appInfo : list) {
            if (mAppFilterOut.filter(appInfo)) {
                filterOut.add(appInfo);
            }
        }
        return filterOut;
    }

    public List<AppInfo> buildMyAppList4Display() {
        return queue(mPendingDequeue);
    }

    public List<AppInfo> dequeue(AppInfo dequeue) {
        return queue(dequeue);
    }

    /**
     * True when at most one row sits between the headers: [queue header, A, local header, B] gives
     * 2 - 0 = 2. A missing local header counts as the list end, so [queue header, A] also gives 2.
     */
    public boolean noDownloadAfterDequeue(List<AppInfo> list) {
        int dequeueQIndex = list.indexOf(HEADER_DOWNLOAD_QUEUE);
        int appListHeaderIndex = list.indexOf(HEADER_LOCAL_APP);
        if (appListHeaderIndex == -1) {
            appListHeaderIndex = list.size();
        }
        return appListHeaderIndex - dequeueQIndex <= 2;
    }
}
