/*
 * Loads the first-recommend topic list and flattens it into display rows: an optional banner, an
 * optional description, the topic's app rows and a spacer for each topic shown.
 * getFirstReCommendList maps the REST observable through RecommendMap and subscribes, and the
 * subscriber passes the rows to the view or reports the error. While converting apps, each entity
 * still marked default-checked is appended to mAppInfoList, the list handed in by the caller, so
 * that list collects the preselected apps. The mapping makes a second pass when the first yields
 * nothing, showing every topic with all of its apps unchecked.
 */
package com.mitara.common.networkv2.data;

import android.text.TextUtils;

import app.store.helper.AppInfoUtils;
import app.util.LogUtils;

import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.entity.AppEntity;
import com.mitara.common.networkv2.entity.EmptyEntity;
import com.mitara.common.networkv2.entity.FirstRecommendBannerEntity;
import com.mitara.common.networkv2.entity.FirstRecommendDescEntity;
import com.mitara.common.networkv2.entity.FirstRecommendWrap;
import com.mitara.common.networkv2.rest.AppStoreV16Rest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.functions.Func1;

public class FirstReCommendListModel {
    /**
     * A topic image equal to this path counts as having no banner.
     */
    public static final String DEFAULT_IMG_ERROR_PATH = "http://app-img.store.example/ico/";
    public FirstReCommendListSubscriber mFirstReCommendListSubscriber;
    public Func1<Response<FirstRecommendWrap>, List<Object>> mResponseMap;
    public List<AppInfo> mAppInfoList;
    public IView<List, String> mView;
    public static final int SPAN_COUNT_NORMAL = 4;
    /**
     * Equals 8, two rows of four apps; a topic shows either 4 or 8 apps.
     */
    public static final int SPAN_COUNT_MAX = SPAN_COUNT_NORMAL * 2;

    public FirstReCommendListModel(IView<List, String> view, List<AppInfo> appInfoList) {
        mView = view;
        mAppInfoList = appInfoList;
    }

    /**
     * Receives the already-mapped row list, so all conversion work happens in RecommendMap before
     * onNext.
     */
    public class FirstReCommendListSubscriber extends Subscriber<List<Object>> {
        private FirstReCommendListSubscriber() {}

        @Override
        public void onCompleted() {
            LogUtils.info("Counts onCompleted:");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.info("sync count error:" + e.getMessage());
            if (mView != null) {
                mView.onRequestError(e);
            }
        }

        @Override
        public void onNext(List<Object> entities) {
            if (mView != null) {
                mView.onUpdateView(0, entities, null);
            }
        }
    }

    public void getFirstReCommendList() {
        if (mFirstReCommendListSubscriber != null) {
            mFirstReCommendListSubscriber.unsubscribe();
        }
        // The mapper is created lazily once and reused by every later request.
        if (mResponseMap == null) {
            mResponseMap = new RecommendMap();
        }
        mFirstReCommendListSubscriber = new FirstReCommendListSubscriber();
        // map runs RecommendMap on each response before the subscriber sees it, so an exception in
        // the mapping reaches onError.
        AppStoreV16Rest.instance().getFirstRecommendList().map(mResponseMap).subscribe(mFirstReCommendListSubscriber);
    }

    /**
     * Builds the row list in two passes. The first keeps topics with at least 4 apps of which at
     * least one is newer; if that leaves the list empty, the second pass shows the first 4 apps of
     * every topic with at least 4 apps.
     */
    public class RecommendMap implements Func1<Response<FirstRecommendWrap>, List<Object>> {
        private RecommendMap() {}

        @Override
        public List<Object> call(Response<FirstRecommendWrap> res) {
            List<FirstRecommendWrap.FirstRecommend> body = res.body().getBody();
            List<Object> list = new ArrayList<>();
            // One spacer instance is shared, so the same object appears once after each topic.
            EmptyEntity emptyEntity = new EmptyEntity();

            for (int i = 0; i < body.size(); i++) {
                FirstRecommendWrap.FirstRecommend topic = body.get(i);
                List<AppEntity> apps = topic.getApps();
                // Topics with fewer than 4 apps are never shown in this pass.
                if (apps.size() < SPAN_COUNT_NORMAL) {
                    continue;
                } else {
                    AppInfoUtils.sortByVersion(apps);
                    List<AppEntity> newerApps = AppInfoUtils.filterNewerVersions(apps);
                    int size = newerApps.size();
                    if (size == 0) {
                        continue;
                    } else {
                        List<AppEntity> subApps = null;
                        // Chooses how many apps to show. Example: with 10 apps and 3 newer ones,
                        // the first 4 are shown and those not newer are unchecked. With 10 apps
                        // and 6 newer, all of the first 8 are shown. With 6 apps and 6 newer, only
                        // the first 4 are shown.
                        if (size <= SPAN_COUNT_NORMAL) {
                            if (apps.size() < SPAN_COUNT_NORMAL) {
                                continue;
                            } else {
                                // subList shares its elements with apps, so unchecking here
                                // changes the topic's own entities.
                                subApps = apps.subList(0, SPAN_COUNT_NORMAL);
                                filterInstalledApps(subApps, newerApps);
                            }
                        } else if (apps.size() >= SPAN_COUNT_MAX) {
                            subApps = apps.subList(0, SPAN_COUNT_MAX);
                        } else {
                            subApps = apps.subList(0, SPAN_COUNT_NORMAL);
                        }
                        // Positions are 1-based, so the first topic is tagged "1".
                        List<AppInfo> appInfos = parse2AppInfo(subApps, i + 1, 1);
                        if (hasBannerData(topic.getImage())) {
                            FirstRecommendBannerEntity bannerEntity = new FirstRecommendBannerEntity();
                            bannerEntity.setImage(topic.getImage());
                            list.add(bannerEntity);
                        }
                        if (!TextUtils.isEmpty(topic.getDescription())) {
                            FirstRecommendDescEntity firstRecommendDescEntity = new FirstRecommendDescEntity();
                            firstRecommendDescEntity.setDescription(topic.getDescription());
                            list.add(firstRecommendDescEntity);
                        }
                        list.addAll(appInfos);
                        // The spacer closes each topic's block so the view can separate topics.
                        list.add(emptyEntity);
                    }
                }
            }
            if (list.size() == 0) {
                // 所有专题的最新版本都安装了
                for (int i = 0; i < body.size(); i++) {
                    FirstRecommendWrap.FirstRecommend topic = body.get(i);
                    List<AppEntity> apps = topic.getApps();
                    if (apps.size() < SPAN_COUNT_NORMAL) {
                        continue;
                    } else {
                        AppInfoUtils.sortByVersion(apps);
                        List<AppEntity> subApps = null;
                        if (apps.size() >= SPAN_COUNT_NORMAL) {
                            subApps = apps.subList(0, SPAN_COUNT_NORMAL);
                        } else {
                            continue;
                        }
                        for (AppEntity app : subApps) {
                            // Clearing the flag on the entity before parse2AppInfo keeps these
                            // apps out of mAppInfoList.
                            app.setDefault_check(0);
                        }
                        List<AppInfo> appInfos = parse2AppInfo(subApps, i + 1, 1);
                        Iterator<AppInfo> it = appInfos.iterator();
                        while (it.hasNext()) {
                            AppInfo info = it.next();
                            // The converted infos are cleared as well, so no app in this fallback
                            // is shown as selected.
                            info.default_check = 0;
                        }
                        if (hasBannerData(topic.getImage())) {
                            FirstRecommendBannerEntity bannerEntity = new FirstRecommendBannerEntity();
                            bannerEntity.setImage(topic.getImage());
                            list.add(bannerEntity);
                        }
                        if (!TextUtils.isEmpty(topic.getDescription())) {
                            FirstRecommendDescEntity firstRecommendDescEntity = new FirstRecommendDescEntity();
                            firstRecommendDescEntity.setDescription(topic.getDescription());
                            list.add(firstRecommendDescEntity);
                        }
                        list.addAll(appInfos);
                        list.add(emptyEntity);
                    }
                }
            }
            return list;
        }
    }

    // 如果不是最新的版本则默认不选中
    private void filterInstalledApps(List<AppEntity> entities, List<AppEntity> newerApps) {
        // Matching uses contains, so it relies on AppEntity's equals to find the same app in
        // newerApps.
        for (AppEntity app : entities) {
            if (!newerApps.contains(app)) {
                app.setDefault_check(0);
            }
        }
    }

    /**
     * True only for a non-empty image that differs from the default error path.
     */
    private boolean hasBannerData(String image) {
        return !TextUtils.isEmpty(image) && !TextUtils.equals(image, DEFAULT_IMG_ERROR_PATH);
    }

    /**
     * Tags each entity with the topic position before converting it. Each info whose entity is
     * still default-checked (value 1) is also appended to mAppInfoList, so that list grows with
     * every mapped response.
     */
    private List<AppInfo> parse2AppInfo(List<AppEntity> subApps, int topicPosition, int backState) {
        List<AppInfo> appInfos = new ArrayList<>();
        String position = String.valueOf(topicPosition);
        for (int j = 0; j < subApps.size(); j++) {
            AppEntity appEntity = subApps.get(j);
            appEntity.addItemPosition(position);
            AppInfo info = appEntity.convertAppInfo();
            appInfos.add(info);
            if (appEntity.getDefault_check() == 1) {
                mAppInfoList.add(info);
            }
        }
        return appInfos;
    }

    /**
     * Unsubscribing stops a reply that is still pending from reaching the view after the screen is
     * gone.
     */
    public void onDestroy() {
        if (mFirstReCommendListSubscriber != null) {
            mFirstReCommendListSubscriber.unsubscribe();
            mFirstReCommendListSubscriber = null;
        }
    }
}
