/*
 * Binds a mixed topic page to a recycled list. Each TopicItem carries an integer type that
 * getItemViewType returns, getLayoutId maps to a layout, initView prepares once per created
 * holder, and convert sends to a per-type binder. Binders that show download state record their
 * views in mUpdateViews by adapter position, so updateDownloadStatus can refresh those views later
 * without rebinding. Must-have grids share their trimmed app lists through the install-all button,
 * which is both the key in mMustsDataMap and the grid's tag. The recommend-video row sets
 * mCurVideo, which onPause, onResume and onDestroy act on.
 */
package com.mitara.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.store.helper.AppFilter2;
import app.report.ReportManager;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import app.util.image.ImageLoader2;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStd;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Category;
import com.mitara.common.model.PageDataBean;
import com.mitara.common.model.Topic;
import com.mitara.common.model.VideoInfo;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.ui.TopicActivity;
import com.mitara.common.ui.utils.JzvdUtil;
import com.mitara.common.ui.widget.AppGroupItemView;
import com.mitara.common.ui.widget.AppGroupView;
import com.mitara.common.ui.widget.AppItemViewImp;
import com.mitara.common.ui.widget.AppStatusView;
import com.mitara.common.ui.widget.BannerScrollView;
import com.mitara.common.ui.widget.BannerViewPager;
import com.mitara.common.ui.widget.BaseBannerView;
import com.mitara.common.ui.widget.BaseLoadView;
import com.mitara.common.ui.widget.FooterView;
import com.mitara.common.ui.widget.ScrollGridView;

import java.util.HashMap;
import java.util.List;

public class TopicListAdapter extends QuickAdapter<TopicListAdapter.TopicItem> {
    /**
     * Maps adapter position to the view whose download state must be refreshed; rebinding the same
     * position overwrites the entry, and the runtime class of the stored view decides which branch
     * updateDownloadStatus takes.
     */
    public HashMap<Integer, View> mUpdateViews = new HashMap<Integer, View>();
    /**
     * Keyed by the install-all button view of a must grid and holding the list shown in that grid;
     * updateDownloadStatus reaches it through the grid's tag to re-evaluate the button.
     */
    public HashMap<Object, List<AppInfo>> mMustsDataMap = new HashMap<>();
    /**
     * Footer, header and load views are captured when their rows bind and stay null until then;
     * the latest bound row wins.
     */
    public FooterView mFooterView;
    public View mHeaderBouncyView;
    public BaseLoadView mLoadView;
    /**
     * The player of the most recently attached or detached recommend-video row; the lifecycle
     * methods act only on this one player.
     */
    public JzvdStd mCurVideo;
    public Context mContext;
    /**
     * Optional topic; when set, its title goes into video-start reports and its tab source is
     * copied onto each reported app.
     */
    public Topic mTopic;

    /**
     * Reports when the top video is started, together with the current Wi-Fi state. With no
     * topic, the title sent is "".
     */
    public JZUserAction mTopVideoListener = new JZUserAction(){
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            // Only the two start clicks pass; every other player action returns without reporting.
            if (type != ON_CLICK_START_ICON && type != JZUserActionStd.ON_CLICK_START_THUMB) {
                return;
            }
            // The flag is the negation of the Wi-Fi check, so true means there is no Wi-Fi
            // connection.
            ReportManager.getInstance().reportTitleType((null == mTopic ? "" : mTopic.getTitle()), !StoreUtils.isWifiConnected());
        }
    };

    /**
     * Delegates with a null topic, so reports carry an empty title and no tab source is stamped on
     * apps.
     */
    public TopicListAdapter(Context context, List<TopicItem> datas, View.OnClickListener onItemClickListener, View.OnClickListener onBtnClickListener) {
        this(context, datas, null, onItemClickListener, onBtnClickListener);
    }

    /**
     * The context is used for image loading, the network check and the TopicActivity batch
     * download; the two listeners are handed to every bound item view.
     */
    public TopicListAdapter(Context context, List<TopicItem> datas, Topic topic, View.OnClickListener onItemClickListener, View.OnClickListener onBtnClickListener) {
        this(datas);
        mContext = context;
        mTopic = topic;
        mOnItemClickListener = onItemClickListener;
        mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * Leaves context, topic and both listeners null.
     */
    public TopicListAdapter(List<TopicItem> datas) {
        super(datas);
    }

    public View.OnClickListener mOnItemClickListener;
    public View.OnClickListener mOnBtnClickListener;
    /**
     * Replaces only the item-click listener; views already bound keep the listener they were given
     * until they are rebound.
     */
    public void setOnClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end fall back to type 0, which getLayoutId sends to the empty layout
        // through its default branch.
        if (position < getItemCount()) {
            return mDatas.get(position).mType;
        }
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Types 7, 10 and 13 share one pager layout and 108 and 109 share the bouncy layout; 108
        // is kept as the header while 109 only gets its height set. Any unlisted type, including
        // 0, gets the empty item layout.
        switch (viewType) {
            case 101:
                return R.layout.div_line;
            case 102:
                return R.layout.div_line_thin;
            case 2:
                return R.layout.topic_loop_banner;
            case 6:
                return R.layout.topic_app_item_view;
            case 3:
                return R.layout.topic_slide_multi_banner;
            case 1:
                return R.layout.topic_slimness_banner;
            case 14:
                return R.layout.topic_recommend_video;
            case 105:
                return R.layout.topic_banner;
            case 106:
                return R.layout.topic_view_pager_one_line;
            case 107:
                return R.layout.topic_view_pager_two_line;
            case 7:
                return R.layout.topic_view_pager;
            case 11:
                return R.layout.pages_must_apps_layout;
            case 12:
                return R.layout.pages_must_games_layout;
            case 10:
            case 13:
                return R.layout.topic_view_pager;
            case 103:
                return R.layout.footer_view;
            case 108:
            case 109:
                return R.layout.bouncy_view;
            case 104:
                return R.layout.load_view;
            case 15:
                return R.layout.topic_video_banner;
        }
        return R.layout.item_empty;
    }

    // The must-have app and game grids get their adapter and install-all button set up once per view
    @Override
    public void initView(int viewType, VH holder) {
        switch (viewType) {
            case 11:
                initMusts(holder, true);
                break;
            case 12:
                initMusts(holder, false);
                break;
        }
    }

    @Override
    public void convert(VH holder, TopicItem item, int position) {
        // Types with no branch here, such as the 101 and 102 divider lines, are shown as inflated
        // with nothing bound.
        switch (item.mType) {
            case 2:
                convertLoopBanner(holder, item);
                break;
            case 3:
                convertSlideMultiBanner(holder, item);
                break;
            case 14:
                convertRecommendVideo(holder, item, position);
                break;
            case 105:
                convertImageBanner(holder, item);
                break;
            case 6:
                convertListViewItem(holder, item, position);
                break;
            case 106:
                convertAppGroupView(holder, item, position, R.id.app_group_view_one_line);
                break;
            case 107:
                convertAppGroupView(holder, item, position, R.id.app_group_view_two_line);
                break;
            case 7:
                convertPager(holder, item, position);
                break;
            case 11:
                convertMusts(holder, item, position, true);
                break;
            case 12:
                convertMusts(holder, item, position, false);
                break;
            case 10:
            case 13:
                convertAppGroupView(holder, item, position, R.id.topic_app_group);
                break;
            case 109:
                convertSpaceView(holder, item);
                break;
            case 103:
                convertFooterBouncyView(holder);
                break;
            case 1:
                convertSlimnessBanner(holder, item);
                break;
            case 108:
                convertHeaderBouncyView(holder);
                break;
            case 104:
                convertLoadView(holder, item);
                break;
            case 15:
                convertVideoBanner(holder, item);
                break;
        }
    }

    /**
     * Wraps the image URL in a new Topic because the banner view binds from a Topic; the row click
     * listener is set even when the data is not a VideoInfo.
     */
    private void convertVideoBanner(VH holder, TopicItem item) {
        if (item.mData instanceof VideoInfo){
            VideoInfo videoInfo = (VideoInfo) item.mData;
            BaseBannerView videoBanner = (BaseBannerView) holder.getView(R.id.topic_banner_layout);
            Topic topic = new Topic();
            topic.setImageResUrl(videoInfo.mImgUrl);
            videoBanner.bindData(topic);
        }
        if (mOnBtnClickListener != null) {
            holder.mConvertView.setOnClickListener(mOnBtnClickListener);
        }
    }

    private void convertImageBanner(VH holder, TopicItem item) {
        // String concatenation turns the item data into its text form; a null mData yields the
        // text null.
        String imgUrl = item.mData + "";
        BaseBannerView banner = (BaseBannerView) holder.getView(R.id.topic_banner_layout);
        Topic topic = new Topic();
        topic.setImageResUrl(imgUrl);
        banner.bindData(topic);
    }

    /**
     * Binds one app to both a list-mode player and an app row below it; the position tag on the
     * player identifies the row, and the listener is registered through a static call on Jzvd
     * rather than on this one player.
     */
    private void convertRecommendVideo(final VH holder, final TopicItem item, final int position) {
        if (item != null && item.mData != null && item.mData instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) item.mData;
            JzvdStd videoView = (JzvdStd) holder.getView(R.id.topic_recommend_video);
            ImageLoader2.loadImage(mContext, 0, appInfo.mAppVideoImage, videoView.thumbImageView);
            videoView.setUp(appInfo.mAppVideoUrl, "", Jzvd.SCREEN_WINDOW_LIST);
            videoView.setTag(position);
            Jzvd.setJzUserAction(mTopVideoListener);

            AppItemViewImp appItemView = (AppItemViewImp) holder.getView(R.id.topic_recommend_app_item);
            appItemView.setOnClickListener(mOnBtnClickListener, mOnItemClickListener);
            appItemView.bindData(appInfo);
            onAppInfoReport(appInfo);
            // The app row, not the player, is stored, so updateDownloadStatus refreshes it through
            // the AppItemViewImp branch.
            mUpdateViews.put(position, appItemView);
        }
    }

    private void convertAppGroupView(VH holder, TopicItem item, int position, int groupViewId) {
        PageDataBean pageDataBean = (PageDataBean) item.mData;
        AppGroupView appGroupView = (AppGroupView) holder.getView(groupViewId);
        appGroupView.setType(2);
        appGroupView.setGroupTitle(pageDataBean.name);

        // A non-empty cid wins with mode 10, then a non-empty groupId with mode 11; only when both
        // are empty does the category id serve, also with mode 10. For example cid empty and
        // groupId "g" gives ("g", 11); when all three are empty no id is set.
        if (TextUtils.isEmpty(pageDataBean.cid) && TextUtils.isEmpty(pageDataBean.groupId)) {
            Category category = pageDataBean.category;
            if (category != null && !TextUtils.isEmpty(category.getId())) {
                appGroupView.setGroupId(pageDataBean.category.getId(), 10);
            }
        } else if (!TextUtils.isEmpty(pageDataBean.cid)) {
            appGroupView.setGroupId(pageDataBean.cid, 10);
        } else if (!TextUtils.isEmpty(pageDataBean.groupId)) {
            appGroupView.setGroupId(pageDataBean.groupId, 11);
        }

        // Listeners are set only when both exist; otherwise the group keeps whatever listeners it
        // already held.
        if (mOnBtnClickListener != null && mOnItemClickListener != null) {
            appGroupView.setOnClickListener(mOnBtnClickListener, mOnItemClickListener);
        }
        // A null app list skips setDataList, so the group is refreshed with whatever list it
        // already held.
        if (pageDataBean.apps != null) {
            appGroupView.setDataList(pageDataBean.apps);
        }
        appGroupView.refreshWholeGroupView();

        synchronized (mUpdateViews) {
            mUpdateViews.put(position, appGroupView);
        }
    }

    private void convertHeaderBouncyView(VH holder) {
        // Exposed through getHeaderBouncyView so the host can drive the header.
        mHeaderBouncyView = holder.getView(R.id.bouncy_view);
    }

    private void convertFooterBouncyView(VH holder) {
        mFooterView = (FooterView) holder.getView(R.id.footer_view);
    }

    private void convertSpaceView(VH holder, TopicItem item) {
        ViewGroup.LayoutParams lp = holder.mConvertView.getLayoutParams();
        // Type 109 carries its height as an Integer in mData, written into the convert view's
        // existing layout params in place.
        lp.height = (Integer) item.mData;
    }

    /**
     * Picks the grid and install-all button ids for apps or games, matching the ids initMusts
     * wired up for the same type.
     */
    private void convertMusts(VH holder, TopicItem item, int position, boolean isApp) {
        int groupViewId = isApp ? R.id.gv_pages_must_apps : R.id.gv_pages_must_games;
        int btnViewId = isApp ? R.id.btn_install_all_apps : R.id.btn_install_all_games;
        convertMusts(holder, item, position, groupViewId, btnViewId, isApp);
    }

    private void convertMusts(VH holder, final TopicItem item, int position, int groupViewId, int btnViewId, boolean isApp) {
        PageDataBean pageDataBean = (PageDataBean) item.mData;

        GridView gridView = (ScrollGridView) holder.getView(groupViewId);

        // Integer division trims the list to whole rows of the four-column grid: 10 apps give 10 /
        // 4 * 4 = 8 shown, and 3 apps give 0. The subList is a view backed by pageDataBean.apps.
        int appNum = pageDataBean.apps.size() / 4 * 4;
        List<AppInfo> dataList = pageDataBean.apps.subList(0, appNum);
        // The grid adapter is created once in initMusts, so each bind only syncs its contents.
        if (gridView.getAdapter() != null) {
            MustAppInfoAdapter mustAdapter = (MustAppInfoAdapter) gridView.getAdapter();
            mustAdapter.syncData(dataList, mOnBtnClickListener);
        }

        View btn = holder.getView(btnViewId);
        // The button carries the shown list plus "0" for apps or "1" for games, both read back by
        // the install-all click handler; the grid's tag points at the button so
        // updateDownloadStatus can reach it from the grid.
        btn.setTag(R.id.must_app_list_tag, dataList);
        btn.setTag(R.id.must_is_app_tag, isApp ? "0" : "1");
        gridView.setTag(btn);
        // Keyed by the button view, so rebinding a recycled holder overwrites its own entry
        // instead of adding one.
        mMustsDataMap.put(btn, dataList);
        updateInstallAllBtn(dataList, btn);

        LogUtils.debug("convertMusts name = " + pageDataBean.name);
        // report cards
        for (AppInfo appInfo : dataList) {
            onAppInfoReport(appInfo);
        }

        // Registering the grid lets a later status update notify its adapter and re-evaluate the
        // button.
        mUpdateViews.put(position, gridView);
    }

    /**
     * Null apps are skipped; otherwise an impression is reported first, and then a non-empty topic
     * tab source is written onto the AppInfo object itself.
     */
    private void onAppInfoReport(AppInfo appInfo) {
        if (null != appInfo) {
            AdsReportManager.getInstance().reportAppImpression(appInfo);
            if (null != mTopic && !TextUtils.isEmpty(mTopic.getTabSource())) {
                appInfo.tabSource = mTopic.getTabSource();
            }
        }
    }

    /**
     * Re-reports impressions for a must grid by following its tag, the install-all button, into
     * mMustsDataMap.
     */
    private void submitGridView(View view) {
        if (view instanceof GridView) {
            for (AppInfo appInfo : mMustsDataMap.get(view.getTag())) {
                onAppInfoReport(appInfo);
            }
        }
    }

    /**
     * Runs once per created holder: four columns match the row trimming in convertMusts, an empty
     * adapter is installed for later syncs, and the click handlers read state from tags at click
     * time instead of capturing item data.
     */
    private void initMusts(VH holder, final boolean isApp) {
        int girdViewId = isApp ? R.id.gv_pages_must_apps : R.id.gv_pages_must_games;
        GridView gridPageMust = (ScrollGridView) holder.getView(girdViewId);
        gridPageMust.setNumColumns(4);
        MustAppInfoAdapter adapter = MustAppInfoAdapter.newInstance();
        gridPageMust.setAdapter(adapter);
        gridPageMust.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != mOnItemClickListener) {
                    // The tapped cell view is forwarded to the shared item listener, so that
                    // listener must find its app from the view.
                    mOnItemClickListener.onClick(view);
                }
            }
        });

        int installId = isApp ? R.id.btn_install_all_apps : R.id.btn_install_all_games;
        View installAllBtn = holder.getView(installId);
        installAllBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Repeated taps are throttled, then a network is required before any download
                // starts; offline shows a retry toast.
                if (!StoreUtils.isClickAllowed()) {
                    return;
                }
                if (!StoreUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToastResId(R.string.retry_connection);
                    return;
                }
                // Batch download and the event report run only when the context is a
                // TopicActivity; with any other context the tap ends after the checks.
                if (mContext instanceof TopicActivity) {
                    if (view.getTag(R.id.must_app_list_tag) != null) {
                        @SuppressWarnings("unchecked")
                        List<AppInfo> data = (List<AppInfo>) view
                                .getTag(R.id.must_app_list_tag);
                        ((TopicActivity) mContext).doBatchDownloadAppsWorkflow(data);
                    }

                    if (view.getTag(R.id.must_is_app_tag) instanceof String) {
                        String isApp = (String) view.getTag(R.id.must_is_app_tag);
                        // Sends the fixed event code together with the app or game flag stored by
                        // convertMusts.
                        ReportManager.getInstance().reportTypeEvent("0080", isApp);
                    }
                }
            }

        });
    }

    /**
     * Non-app data leaves the row unbound. Unlike the recommend-video row, the stored view is the
     * row's status view, refreshed by the AppStatusView branch only when that view's tag is an
     * AppInfo.
     */
    public void convertListViewItem(VH holder, final TopicItem item, final int position) {
        if (!(item.mData instanceof AppInfo)) {
            return;
        }
        AppInfo appInfo = (AppInfo) item.mData;
        AppItemViewImp appItemView = (AppItemViewImp) holder.getView(R.id.topic_app_item_view);
        appItemView.setOnClickListener(mOnBtnClickListener, mOnItemClickListener);
        appItemView.bindData(appInfo);
        onAppInfoReport(appInfo);
        synchronized (mUpdateViews) {
            mUpdateViews.put(position, appItemView.getAppStatusView());
        }
    }

    private void convertPager(VH holder, TopicItem item, int position) {
        // Only a List is bound, and an empty list leaves the group untouched and unregistered; its
        // elements are used as AppInfo without a check.
        if (item.mData instanceof List) {
            List<AppInfo> appListData = (List<AppInfo>) item.mData;
            if (!appListData.isEmpty()) {
                AppGroupView appGroupView = (AppGroupView) holder.getView(R.id.topic_app_group);
                appGroupView.setType(1);
                if (mOnBtnClickListener != null && mOnItemClickListener != null) {
                    appGroupView.setOnClickListener(mOnBtnClickListener, mOnItemClickListener);
                }
                appGroupView.setDataList(appListData);
                appGroupView.refreshWholeGroupView();

                mUpdateViews.put(position, appGroupView);
            }
        }
    }

    private void convertLoopBanner(VH holder, TopicItem item) {
        if (item != null && item.mData != null) {
            // The list is passed to the banner as is; its element type is left to BannerViewPager.
            List datas = (List) item.mData;
            BannerViewPager bannerView = (BannerViewPager) holder.getView(R.id.topic_loop_banner);
            bannerView.setBannerUrls(datas);
        }
    }

    private void convertSlideMultiBanner(VH holder, TopicItem item) {
        if (item != null && item.mData != null) {
            List datas = (List) item.mData;
            BannerScrollView bannerView = (BannerScrollView) holder.getView(R.id.topic_slide_multi_banner);
            if (mOnBtnClickListener != null) {
                bannerView.setOnClickListener(mOnBtnClickListener);
            }
            bannerView.setData(datas);
        }
    }

    private void convertSlimnessBanner(VH holder, TopicItem item) {
        if (item != null && item.mData != null && item.mData instanceof Topic) {
            Topic topic = (Topic) item.mData;
            NetworkImageView topicBanner = (NetworkImageView) holder.getView(R.id.topic_banner);
            loadTopicBanner(topicBanner, topic.getImageResUrl());
            if (null != mOnBtnClickListener) {
                // The Topic goes on the row's tag so the shared button listener can tell which
                // topic was tapped; tag and listener are set only when that listener exists.
                holder.mConvertView.setTag(topic);
                holder.mConvertView.setOnClickListener(mOnBtnClickListener);
            }
        }
    }

    private void convertLoadView(VH holder, TopicItem item) {
        mLoadView = (BaseLoadView)holder.getView(R.id.load_view);
        // mData must be an Integer load type here; unboxing null or another type throws.
        mLoadView.setLoadType((int)item.mData);
    }

    public void loadTopicBanner(NetworkImageView view, String url) {
        // check if the banner url is full path, if not make the path
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // A relative name like "a.jpg" is appended to a fixed cover base path, while full http
            // or https URLs pass through unchanged; a null url throws on startsWith.
            url = "https://api-app.example/topic_cover/" + url;
        }
        view.setDefaultImageResId(com.mitara.common.R.drawable.topic_banner_default_bg);
        view.setImageUrl(url);
    }

    public void removeData(TopicItem appInfo) {
        // Removes the first item equal to the argument; TopicItem does not override equals, so
        // only the same instance matches. Each mutation here rebinds the whole list through
        // notifyDataSetChanged.
        mDatas.remove(appInfo);
        notifyDataSetChanged();
    }

    public void removeDataAtLocation(int location) {
        // An out-of-range location throws from the list before any notification.
        mDatas.remove(location);
        notifyDataSetChanged();
    }

    public void appendData(TopicItem appInfo) {
        mDatas.add(appInfo);
        notifyDataSetChanged();
    }

    public void appendData(List<TopicItem> appInfos) {
        mDatas.addAll(appInfos);
        notifyDataSetChanged();
    }

    public void appendData(int location, TopicItem appInfo) {
        // Inserts at location and shifts later items down by one.
        mDatas.add(location, appInfo);
        notifyDataSetChanged();
    }

    public void updateDownloadStatus() {
        // Each branch ends with continue, so the first matching view class decides the refresh for
        // that entry.
        for (View view : mUpdateViews.values()) {

            if (view instanceof AppGroupView) {
                AppGroupView appGroupView = (AppGroupView) view;
                appGroupView.refreshWholeGroupView();
                continue;
            }

            if (view instanceof AppStatusView) {
                if (view.getTag() instanceof AppInfo) {
                    AppStatusView statusView = (AppStatusView) view;
                    statusView.updateDownloadStatus((AppInfo) view.getTag());
                }
                continue;
            }

            // Notifying the adapter redraws every cell, then the button found through the grid's
            // tag is enabled or dimmed again from the same list.
            if (view instanceof GridView) {
                GridView mustGrid = (GridView) view;
                BaseAdapter adpater = (BaseAdapter) mustGrid.getAdapter();
                adpater.notifyDataSetChanged();
                Object tag = view.getTag();
                if (tag instanceof View) {
                    updateInstallAllBtn(mMustsDataMap.get(tag), (View) tag);
                }
                continue;
            }

            if (view instanceof AppGroupItemView) {
                AppGroupItemView appGroupItemView = (AppGroupItemView) view;
                // Reads the AppInfo stored under the appinfo tag id; a missing tag passes null.
                AppInfo appInfo = (AppInfo) view.getTag(R.id.appinfo);
                appGroupItemView.updateAppStatus(appInfo);
                continue;
            }

            if (view instanceof AppItemViewImp) {
                AppItemViewImp appGroupItemView = (AppItemViewImp) view;
                AppInfo appInfo = (AppInfo) view.getTag(R.id.appinfo);
                appGroupItemView.updateAppStatus(appInfo);
            }
        }
    }

    private boolean isAppInstallable(AppInfo appInfo) {
        // The cached status of the package decides: 1, 2, 8 and 512 never count; 32 and 64 count
        // only when the app is active on the device; 128 counts when the package is not allowed;
        // every other value counts.
        int allow = BaseApplication.getInstance().getCommonCache().getAppStatus(appInfo.appPackageName);
        switch(allow) {
            case 1:
            case 2:
            case 8:
            case 512:
                return false;
            case 32:
            case 64:
                return AppFilter2.isAppActiveOnDevice(appInfo.appPackageName);
            case 128:
                return !AppFilter2.isPackageAllowed(appInfo.appPackageName);
            default:
                return true;
        }
    }

    private void updateInstallAllBtn(List<AppInfo> data, View btnInstallAll) {
        // Enabled at full opacity when at least one app is installable, else disabled at 0.3
        // alpha; a null or empty list leaves the button as it was. For statuses 1, 8 and 0 the
        // third hits the default case and enables the button.
        if (data != null && !data.isEmpty()) {
            boolean installable = false;
            for (AppInfo appInfo : data) {
                installable = isAppInstallable(appInfo);
                if (installable) {
                    break;
                }
            }

            if (installable) {
                btnInstallAll.setEnabled(true);
                btnInstallAll.setAlpha(1.0f);
            } else {
                btnInstallAll.setEnabled(false);
                btnInstallAll.setAlpha(0.3f);
            }
        }
    }

    public FooterView getFooterView() {
        return mFooterView;
    }

    public BaseLoadView getLoadMoreView() {
        return mLoadView;
    }

    public View getHeaderBouncyView() {
        return mHeaderBouncyView;
    }

    public void onDestroy(){
        // Each lifecycle call reaches only the player mCurVideo holds, which is null until a video
        // row is attached or detached.
        JzvdUtil.onDestroy(mCurVideo);
    }
    public void onPause(){
        JzvdUtil.onPause(mCurVideo);
    }
    public void onResume(){
        JzvdUtil.onResume(mCurVideo);
    }

    public void onScrolled(final VirtualLayoutManager layoutManager){
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        // Attaching a recommend-video row makes its player current and resumes it; detaching also
        // makes it current and then pauses it, so after scrolling away mCurVideo still holds the
        // paused player.
        if (holder.getItemViewType() == 14) {
            mCurVideo = (JzvdStd) holder.getView(R.id.topic_recommend_video);
            JzvdUtil.onResume(mCurVideo);
        }
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == 14) {
            mCurVideo = (JzvdStd) holder.getView(R.id.topic_recommend_video);
            JzvdUtil.onPause(mCurVideo);
        }
    }

    /**
     * One row of the topic list: mType picks the layout and binder, and mData holds whatever that
     * binder casts to, such as an AppInfo, PageDataBean, List, Topic or an Integer height or load
     * type.
     */
    public static class TopicItem {
        public int mType;
        public Object mData;

        /**
         * Builds an item with no data, for rows such as dividers whose layout needs nothing bound.
         */
        public TopicItem(int type) {
            this(type, null);
        }

        public TopicItem(int type, Object data) {
            mType = type;
            mData = data;
        }
    }
}
