/*
 * Shows one topic page: it reads a Topic from the launching intent, requests its content through
 * CommonAPIHelper, and renders the result either in a RecyclerView of topic items or in a
 * pull-to-load ListView of apps. The RecyclerView can have a row of category radio buttons that
 * follows scrolling. Network callbacks arrive through FetchDataCallBack and are filtered by
 * acceptFetchData. On the UI thread, refreshViewWithServerData then picks the parser and the view
 * by request id. The activity also observes the shared CommonCache, so cache changes re-run
 * updateInternal to refresh download states in whichever list is showing. App status clicks and
 * batch downloads go through status switches that choose pause, download, open or install, while
 * network type, free space and a mobile-data dialog decide how each download starts.
 */
package com.mitara.common.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.SpaceChecker;
import app.store.helper.AppFilter2;
import app.store.helper.DownloadHelper;
import app.store.helper.ToolbarHelper;
import app.list.card.PageTagHelper;
import app.report.ReportManager;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.store.json.AppJsonParser;

import cn.jzvd.Jzvd;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.Category;
import com.mitara.common.model.PageDataBean;
import com.mitara.common.model.Topic;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.utils.RecyclerViewUtil;
import com.mitara.common.ui.utils.TopicItemParser;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.BannerViewPager;
import com.mitara.common.ui.widget.FooterView;
import com.mitara.common.ui.widget.MultiLineRadioGroup;
import com.mitara.common.ui.widget.ParentView;
import com.mitara.common.ui.widget.RefreshLoadListView;
import com.mitara.common.utils.AppStoreCommonError;
import com.mitara.common.view.RecyclerviewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import smartisan.widget.TitleBar;

public class TopicActivity extends StatusBarActivity implements FetchDataCallBack,
        Observer, View.OnClickListener, StatusBarActivity.OnNetworkChangedListener {

    /**
     * Passed unchanged as the first argument of every CommonAPIHelper request made here.
     */
    public int mRequestType = 2;
    /**
     * Set from the intent by initDataInternal and replaced by the parsed response in
     * initTopicApps; most type and page-id checks below read it, and fetchData needs it to be
     * non-null.
     */
    public Topic mTopic;
    /**
     * Shared loading, empty, refresh and login overlay obtained from StateView in initBaseView;
     * every show and hide helper acts on it.
     */
    public ViewGroup mStateView;
    /**
     * Created lazily by initListView on the first RecyclerView result; its page tag decides which
     * page the load callback requests.
     */
    public RecyclerviewCompat mListView;
    public ParentView mParentView;
    /**
     * Set only when initPageApps creates the adapter, so lifecycle and network changes can be
     * forwarded; null until the first non-empty RecyclerView result.
     */
    public TopicListAdapter mTopicListAdapter;
    public RecyclerViewUtil mRecyclerViewUtil;
    public TextView mToolbarTitle;
    /**
     * Set in onDestroy; acceptFetchData and isActivityAlive read it to drop late network and cache
     * callbacks.
     */
    public boolean mIsToDestroy = false;
    /**
     * Shared placeholder for topic items that carry no PageDataBean, so category indexes stay
     * aligned with item positions; updateSecondCategoryContainer skips entries equal to it.
     */
    public static final Category EMPTY_CATEGORY = new Category();
    public MultiLineRadioGroup mSecondGroup;
    /**
     * Read from the original_from intent extra; it only chooses the source tag passed to the
     * search screen.
     */
    public boolean mIsFromNavigation = false;
    public RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
    public RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Index of the category button the user last tapped, or -1; getCurrentItem returns it
     * directly, and any non-idle scroll state resets it.
     */
    public int mCurrentPosition = -1;
    /**
     * Default tab source tag, replaced by the topic's own tab source when it has one, and stamped
     * on apps before they download.
     */
    public String mTabSource = "topic";

    /**
     * Title from the topic object, or an empty string before a topic is set; getTopicTitle reads
     * the toolbar text instead.
     */
    public String getTitleText() {
        return mTopic == null ? "" : mTopic.getTitle();
    }

    /**
     * True only for a topic whose page id is "4"; it gates the video banner click.
     */
    private boolean isOneStepTopic() {
        return mTopic != null && "4".equals(mTopic.getPageId());
    }
    /**
     * False once the activity is finishing, after onDestroy has set mIsToDestroy, or when the
     * system reports it destroyed.
     */
    private boolean isActivityAlive() {
        return !isFinishing() && !mIsToDestroy && !isDestroyed();
    }

    /**
     * Starts or resumes one app's download. An app already downloading is only logged. An app the
     * cache reports as installing resumes through continueDownload, passing delResumeCache on.
     * Otherwise a new download starts only for an HTTP URL, and any other URL shows a toast.
     */
    public void downloadApp(AppInfo appInfo, boolean delResumeCache) {
        if (getCache().isDownloading(appInfo.appPackageName)) {
            LogUtils.debug("downloading:" + appInfo.appPackageName);
        } else if (getCache().isInstalling(appInfo.appPackageName)) {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), appInfo, delResumeCache);
        } else {
            if (!StoreUtils.isHttpUrl(appInfo.appDownloadUrl)) {
                ToastUtils.showToastResId(R.string.download_error_url);
            } else {
                DownloadHelper.startDownload(this, appInfo, false);
            }
        }
    }

    private boolean isStateViewVisible() {
        return mStateView != null && mStateView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing without a topic. Types "2" and "5" with a page id refresh the RecyclerView
     * adapter. Type "5" without one refreshes the older list view, and type "4" refreshes every
     * ListView.
     */
    public void updateInternal() {
        if (mTopic == null) {
            return;
        }
        if (TextUtils.equals(mTopic.getType(), "2")) {
            if (mListView != null && mListView.getAdapter() != null) {
                ((TopicListAdapter) mListView.getAdapter()).updateDownloadStatus();
            }
        } else if (TextUtils.equals(mTopic.getType(), "5")) {
            if (!TextUtils.isEmpty(mTopic.getPageId())) {
                if (mListView != null && mListView.getAdapter() != null) {
                    ((TopicListAdapter) mListView.getAdapter()).updateDownloadStatus();
                }
            } else {
                // Types without a page id use the pull-to-load ListView built by
                // refreshSecondBarAppsLView, found again by its view id.
                RefreshLoadListView lv = (RefreshLoadListView) mParentView.findViewById(R.id.applist_lv);
                if (lv != null) {
                    updateListView(lv);
                }
            }
        } else if (TextUtils.equals(mTopic.getType(), "4")) {
            updateVisibleView();
        }
    }

    /**
     * Binds the parent container and its state overlay. A usable topic shows the loading view
     * while the first request runs. Without one, isShowLastState picks between the empty-topic
     * message (onCreate passes true) and the loading view.
     */
    public void initBaseView(boolean isShowLastState) {
        mParentView = (ParentView) findViewById(R.id.topic_parent_view);
        mStateView = StateView.getStateView(mParentView);

        if (mTopic != null && mTopic.isAvaliable()) {
            showLoadingView();
        } else {
            if (isShowLastState) {
                StateView.showEmptyView(mStateView, getString(R.string.topic_empty_msg), "",
                        R.drawable.topics_empty);
            } else {
                showLoadingView();
            }
        }

    }

    /**
     * Sets the toolbar title from the topic and keeps the returned TextView for updateHeadView and
     * getTopicTitle; the back and search buttons report to this activity, so their clicks arrive
     * in onClick.
     */
    @Override
    public View initHeaderView() {
        TitleBar toolbar = (TitleBar) findViewById(R.id.toolbar);
        mToolbarTitle = ToolbarHelper.setTitleText(toolbar, getTitleText());
        ToolbarHelper.addBackButton(toolbar, this);
        ToolbarHelper.addSearchButton(toolbar, this);
        return toolbar;
    }

    /**
     * Called by the CommonCache observable, possibly off the UI thread. The alive check runs
     * before posting, and the refresh itself runs on the UI thread. A Bundle whose key is login or
     * logout and that carries no error is ignored, so account changes do not refresh the lists.
     * Any other notification, including null data, calls updateInternal.
     */
    @Override
    public void update(final Observable observable, final Object data) {
        if (!isActivityAlive()) {
            LogUtils.debug("can not update." + getTabSource());
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    Bundle b = (Bundle) data;
                    AppStoreCommonError error = (AppStoreCommonError) b.getSerializable("error");
                    String action = b.getString("key");
                    if (!TextUtils.isEmpty(action) && error == null) {
                        if ("login".equals(action) || "logout".equals(action)) {
                            LogUtils.debug("account change:" + getTabSource());
                            return;
                        }
                    }
                }
                updateInternal();
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // onDestroy removes the observer registered here. initData runs before setContentView and
        // initBaseView, so the first request is issued before the layout and the state overlay
        // exist.
        super.onCreate(savedInstanceState);
        // add data observer
        getCache().addObserver(this);
        setOnNetworkChangedListener(this);
        initData();
        setContentView(R.layout.topic_activity);
        initBaseView(true);
    }

    /**
     * Issues the request for the given page based on topic type; mTopic must be non-null, which
     * initData ensures before its first call. Type "4" calls fetchDeveloperApps with the title and
     * id, type "5" asks for a page of the group, and every other type asks for paged apps. Results
     * come back through onFetchDataSuccess or onFetchDataFailed.
     */
    public void fetchData(int page) {
        switch (mTopic.getType()) {
            case "4":
                CommonAPIHelper.fetchDeveloperApps(mRequestType, mTopic.getTitle(),
                        mTopic.getId(), page, this);
                break;
            case "5":
                // Without a page id, the group is paged normally. With one, the page id is parsed
                // as an integer and sent in place of the page number, so the page argument is not
                // used and a non-numeric id throws NumberFormatException.
                if (TextUtils.isEmpty(mTopic.getPageId())) {
                    CommonAPIHelper.fetchPageOfGroup(mRequestType, mTopic.getId(), page, this);
                } else {
                    fetchPageData(Integer.parseInt(mTopic.getPageId()));
                }
                break;
            default:
                CommonAPIHelper.fetchPagedApps(mRequestType, mTopic.getId(), page, this);
                break;
        }
    }

    /**
     * Drops responses once onDestroy has run; otherwise acceptCookie decides.
     */
    public boolean acceptFetchData(final Object data) {
        if (mIsToDestroy) {
            return false;
        }
        return acceptCookie(data);
    }

    /**
     * Runs on the network callback's thread; accepted responses hide the overlay and are rendered
     * on the UI thread.
     */
    @Override
    public void onFetchDataSuccess(final int requestId, int statusCode, final String body,
                                   final Object userData, final String url) {
        if (!acceptFetchData(userData)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideStateView();
                refreshViewWithServerData(requestId, body, url);
            }
        });
    }

    /**
     * Only the five request ids handled by refreshViewWithServerData react, and other ids are
     * ignored. A failure on the first page, or before the RecyclerView exists, shows the refresh
     * overlay, whose button calls fetchData(1). A failure on a later page keeps the loaded items
     * and reports the failed load to RecyclerViewUtil.
     */
    @Override
    public void onFetchDataFailed(final int requestId, Throwable error, String body,
                                  final Object userData) {
        if (!acceptFetchData(userData)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestId) {
                    case 200001:
                    case 200003:
                    case 700011:
                    case 2000001:
                    case 2000002:
                        if (mListView == null || PageTagHelper.isFirstPage(mListView)) {
                            showRefreshView();
                        } else {
                            hideStateView();
                            if (mRecyclerViewUtil !=null) {
                                mRecyclerViewUtil.loadFailed();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Chooses parser and view by request id. Ids 200001, 200003 and 700011 yield an AppList:
     * 200001 also replaces the topic and goes to the RecyclerView, while the other two fill the
     * ListView. Ids 2000001 and 2000002 yield topic items for the RecyclerView, and the category
     * bar is rebuilt afterwards. Unknown ids are ignored.
     */
    public void refreshViewWithServerData(int api, String data, String rawContent) {
        List<TopicListAdapter.TopicItem> topicItems = null;
        switch (api) {
            case 200001:
                AppList appList = AppJsonParser.parseAppList(data, rawContent);
                initTopicApps(appList, data);
                break;
            case 200003:
                // Uses parseAppListDefault from a different AppJsonParser class, named by its full
                // package, not from the imported one.
                appList = app.json.AppJsonParser.parseAppListDefault(data, rawContent);
                initContentViewByData(api, data, rawContent, appList);
                break;
            case 700011:
                appList = AppJsonParser.parseAppList(data, rawContent);
                initContentViewByData(api, data, rawContent, appList);
                break;
            case 2000001: // fetch page data
                topicItems = AppJsonParser.parseTopicItems(data, rawContent, getTitleText());
                // A null item list leaves the views untouched for this id, unlike 2000002 below,
                // which passes a null list on to initPageApps.
                if (topicItems != null) {
                    initPageApps(topicItems);
                    // hasGroupTopicView is true only for page id "13", the same case in which
                    // initListView built the category bar.
                    if (hasGroupTopicView()) {
                        initSecondCategoryContainer(topicItems);
                    }
                }
                break;
            case 2000002:
                topicItems = AppJsonParser.parseTopicPages(data, rawContent, getTitleText());
                initPageApps(topicItems, false);
                // mSecondGroup exists only when initListView built the category bar.
                if (topicItems != null && mSecondGroup != null) {
                    initSecondCategoryContainer(topicItems);
                }
                break;
        }
    }

    /**
     * Reads the navigation flag and requests page 1 only when a topic was found.
     */
    private void initData() {
        mIsFromNavigation = getIntent().getBooleanExtra("original_from", false);
        if (initDataInternal()) { // may be overridden in subclasses
            fetchData(1);
        }
    }

    /**
     * Accepts the intent extra only when it is a Topic instance. Anything else, or no extra,
     * leaves mTopic null and returns false, so no request is sent and initBaseView shows the empty
     * message.
     */
    public boolean initDataInternal() {
        if (getIntent() != null) {
            Object object = getIntent().getSerializableExtra("topic_page");
            if (object instanceof Topic) {
                mTopic = (Topic) object;
                if (!TextUtils.isEmpty(mTopic.getTabSource())) {
                    mTabSource = mTopic.getTabSource();
                }
                return true;
            }
        }

        // no topic.
        return false;
    }

    /**
     * Both callers pass 200003 or 700011, so both reach the ListView path; the data argument is
     * not read.
     */
    private void initContentViewByData(int api, String data, String rawContent, AppList appList) {
        if (api == 200003 || api == 700011) {
            refreshSecondBarAppsLView(appList, rawContent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsToDestroy = true;
        getCache().deleteObserver(this);
        if (mTopicListAdapter != null) {
            mTopicListAdapter.onDestroy();
        }
    }

    /**
     * Renders an AppList in the pull-to-load ListView. The list is looked up by id first, so later
     * pages reuse it; a new one is inserted as the parent's first child. On page 1 with banner
     * URLs, a BannerViewPager header is added only while the list has one header or fewer. A null
     * or empty list shows the no-offer message instead.
     */
    private void refreshSecondBarAppsLView(final AppList appList, final String rawContent) {
        // and init banner data.
        if (appList != null && !appList.isEmpty()) {
            RefreshLoadListView lv = (RefreshLoadListView) mParentView.findViewById(R.id.applist_lv);
            if (lv == null) {
                lv = getListView();
                mParentView.addView(lv, 0);
            }
            List<String> bannerUrls = appList.getBannerUrl();
            if (AppListView.getPage(lv) == 1 && bannerUrls != null && bannerUrls.size() > 0) {
                BannerViewPager header = new BannerViewPager(TopicActivity.this);
                header.setBannerUrls(bannerUrls);
                if (lv.getHeaderViewsCount() <= 1) {
                    lv.addHeaderView(header);
                }
            }
            // refreshAppListView sets the list state that showAppListStateView then reads to pick
            // the overlay.
            refreshAppListView(lv, appList);
            showAppListStateView(lv, true);

        } else {
            showNotFoundAppInfoView();
        }

    }

    /**
     * Builds the ListView with the shared item click listener. Pull-to-refresh only ends the
     * loading indicator without refetching, and load-more fetches the list's current page only
     * when isLoadMore allows it. The list starts hidden until showAppListStateView makes it
     * visible.
     */
    private RefreshLoadListView getListView() {
        RefreshLoadListView listView = AppListView.createRefreshLoadListView(mParentView,
                mListItemClickListener, this, mTopic.getId());
        if (listView.getXListViewListener() == null) {
            listView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    AppListView.onLoad(listView);
                }

                @Override
                public void onLoadMore() {
                    if (isLoadMore(listView)) {
                        fetchData(AppListView.getPage(listView));
                    }
                }
            });
        }
        listView.setVisibility(View.GONE);
        return listView;
    }

    private void hideStateView() {
        StateView.hideStateView(mStateView);
    }

    private void showNotFoundAppInfoView() {
        String loginStr = getString(R.string.app_no_offer_msg);
        StateView.showEmptyView(mStateView, loginStr, "", R.drawable.app_no_offer);
    }

    private void showLoadingView() {
        StateView.showLoadingView(mStateView);
    }

    public void showRefreshView() {
        StateView.showRefreshView(mStateView, this);
    }

    private void showAppListEmptyView() {
        StateView.showEmptyView(mStateView, getString(R.string.topic_empty_msg), "",
                R.drawable.topics_empty);
    }

    /**
     * Shows the login prompt; this activity receives its click.
     */
    public void showLoginView() {
        String loginStr = getString(R.string.gift_login);
        StateView.showLoginView(mStateView, loginStr, this, R.drawable.collection_empty);
    }

    /**
     * Maps the ListView state to visibility and overlay. Only STATE_LOAD_OVER shows the list; each
     * other handled state hides it behind the refresh, empty, login or loading overlay. States not
     * listed leave the views unchanged.
     */
    public void showAppListStateView(final ListView appListView, final boolean isRefreshContent) {
        switch (AppListView.getState(appListView)) {
            case AppListView.STATE_LOAD_OVER:
                hideStateView();
                // The posted runnable runs after the synchronous updateListView call below.
                // Because && binds tighter than ||, the list jumps to the top when page is 1, or
                // when page is 2 and isRefreshContent is true; page 3, for example, keeps the
                // scroll position.
                appListView.post(new Runnable() {
                    @Override
                    public void run() {
                        int page = AppListView.getPage(appListView);
                        if (page == 2 && isRefreshContent || page == 1) {
                            appListView.setSelection(0);
                        }
                        appListView.setVisibility(View.VISIBLE);
                    }
                });
                if (isRefreshContent) {
                    updateListView(appListView);
                }
                break;
            case AppListView.STATE_REFRESH:
                appListView.setVisibility(View.GONE);
                showRefreshView();
                break;
            case AppListView.STATE_EMPTY:
                appListView.setVisibility(View.GONE);
                showAppListEmptyView();
                break;
            case AppListView.STATE_UNLOGIN:
                appListView.setVisibility(View.GONE);
                showLoginView();
                break;
            case AppListView.STATE_INIT:
                appListView.setVisibility(View.GONE);
                showLoadingView();
                break;

        }
    }

    /**
     * The page id goes where the other fetch calls put the page number.
     */
    private void fetchPageData(int pageId) {
        CommonAPIHelper.fetchPageOfGroup(mRequestType, mTopic.getId(), pageId,
                this);
    }

    /**
     * True only for type "4"; it picks the source page id and name used in reports.
     */
    private boolean isDeveloperType() {
        return mTopic != null && mTopic.getType().equals("4");
    }

    /**
     * Handles a 200001 response. The topic in the body replaces mTopic, so later title, type and
     * page-id checks read the server copy. Its single image URL becomes the AppList's banner list
     * before the list is turned into topic items.
     */
    private void initTopicApps(AppList appList, String data) {
        mTopic = AppJsonParser.parseTopic(data);
        List<String> imageResUrl = new ArrayList<String>();
        String topicImageResUrl = mTopic.getImageResUrl();
        imageResUrl.add(topicImageResUrl);
        if (appList != null) {
            appList.setBannerUrls(imageResUrl);
        }
        initTopicApps(appList);
    }

    /**
     * Before the RecyclerView exists, the page counts as the first one; after that, its page tag
     * decides. Loading continues only when the AppList reports more.
     */
    private void initTopicApps(AppList appList) {
        boolean isFirstPage = true;
        if (mListView != null) {
            isFirstPage = PageTagHelper.isFirstPage(mListView);
        }
        initPageApps(TopicItemParser.getAutoGroupTopicItems(appList, isFirstPage),
                appList != null && appList.hasMore());
    }

    /**
     * Shared path for all RecyclerView results. An empty list on page 1 hides the list behind the
     * empty message, while later pages fall through to the append path. Otherwise the page tag
     * advances and the first call creates the adapter; later calls append to it. RecyclerViewUtil
     * is then told the load finished and is either armed for the next page or ended, depending on
     * hasMore.
     */
    private void initPageApps(List<TopicListAdapter.TopicItem> contentItem, boolean hasMore) {
        updateHeadView();
        initListView();
        // on null data.
        if (CollectionUtils.isEmpty(contentItem) &&
                PageTagHelper.getPage(mListView) == 1) {
            mListView.setVisibility(View.GONE);
            showAppListEmptyView();
        } else {
            mListView.setVisibility(View.VISIBLE);
            // Advanced before the load callback reads it, so the next load requests the page
            // stored after this result.
            PageTagHelper.advancePage(mListView, true);
            if (mListView.getAdapter() == null) {
                mTopicListAdapter = new TopicListAdapter(this, contentItem, mTopic,
                        mListItemClickListener, this);
                mListView.setAdapter(mTopicListAdapter);
            } else {
                ((TopicListAdapter) mListView.getAdapter()).appendData(contentItem);
            }
            // Created once; its callback fetches whatever page the tag holds and records whether
            // the load was a preload.
            if (mRecyclerViewUtil == null) {
                mRecyclerViewUtil = new RecyclerViewUtil(mListView);
                mRecyclerViewUtil.registerLoadCallback(new RecyclerViewUtil.LoadCallback() {
                    @Override
                    public void load(boolean isPreload) {
                        fetchData(PageTagHelper.getPage(mListView));
                        mRecyclerViewUtil.setPreload(isPreload);
                    }
                });
            }
            mRecyclerViewUtil.loadSuccess();
            if (hasMore) {
                mRecyclerViewUtil.prepareLoad();
            } else {
                mRecyclerViewUtil.endLoad();
            }
        }
    }

    /**
     * Used by the paged-data responses; passing hasMore as false ends further loading after these
     * items.
     */
    private void initPageApps(List<TopicListAdapter.TopicItem> contentItem) {
        initPageApps(contentItem, false);
    }

    /**
     * Builds the RecyclerView once, with a VirtualLayoutManager, its own view pool and the page
     * tag set to 1. The list is added with RelativeLayout params before initCategoryView runs,
     * because that method casts the list's layout params to RelativeLayout.LayoutParams to place
     * the list below the category bar.
     */
    public void initListView() {
        if (mListView == null) {
            mListView = new RecyclerviewCompat(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mListView.setBackgroundResource(R.color.recommend_page_bkgcolor);
            mListView.setClipChildren(false);
            VirtualLayoutManager layoutManager = new VirtualLayoutManager(this,
                    VirtualLayoutManager.VERTICAL, false);
            mListView.setLayoutManager(layoutManager);
            RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
            mListView.setRecycledViewPool(pool);
            PageTagHelper.setPage(mListView, 1);
            mParentView.addView(mListView, params);
            if (hasGroupTopicView()) {
                initCategoryView();
            }
        }
    }

    /**
     * Delegates to isVendorZone, which is true only for page id "13".
     */
    public boolean hasGroupTopicView() {
        return isVendorZone();
    }

    private boolean isVendorZone() {
        return mTopic != null && TextUtils.equals("13", mTopic.getPageId());
    }

    /**
     * Inflates the category bar from its ViewStub and wires two listeners. Tapping a button bolds
     * it, stores its tag in mCurrentPosition and scrolls the list to that position. When scrolling
     * settles, the button whose tag equals getCurrentItem is checked, so the bar follows the
     * visible content.
     */
    private void initCategoryView() {
        ViewStub categoryContainerStub = (ViewStub) findViewById(R.id.second_category_container_stub);
        // An inflated ViewStub leaves the layout, so a second lookup returns null and mSecondGroup
        // keeps the earlier bar.
        if (categoryContainerStub != null) {
            mSecondGroup = (MultiLineRadioGroup) categoryContainerStub.inflate();
        }
        mSecondGroup.setVisibility(View.GONE);
        mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int position = -1;
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    radioButton.setTypeface(checkedId == radioButton.getId() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    if (checkedId == radioButton.getId()) {
                        // The tag is the button's index in the category list, which is used
                        // directly as the item's adapter position.
                        position = (int) radioButton.getTag();
                        mCurrentPosition = position;
                    }
                }
                scrollRecyclerViewToPosition(position);
            }
        };
        mSecondGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView
                .getLayoutParams();
        // Stacks the list under the bar; the bar itself starts hidden until a category list
        // arrives.
        params.addRule(RelativeLayout.BELOW, R.id.second_category_container);

        mOnScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The checked listener is detached while buttons are set programmatically, so
                    // these checks do not scroll the list again; both return paths reattach it.
                    mSecondGroup.setOnCheckedChangeListener(null);
                    int position = getCurrentItem();
                    if (position == -1) {
                        mSecondGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
                        return;
                    }
                    for (int i = 0; i < mSecondGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) mSecondGroup.getChildAt(i);
                        int tag = (int) radioButton.getTag();
                        if (tag == position) {
                            // Clearing first resets the group's checked id before this button is
                            // checked.
                            mSecondGroup.clearCheck();
                            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setTypeface(Typeface.DEFAULT);
                            radioButton.setChecked(false);
                        }
                    }
                    mSecondGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
                } else {
                    // Any drag or fling forgets the tapped index, so the next idle state
                    // recomputes the selection from the visible items.
                    mCurrentPosition = -1;
                }
            }
        };
        mListView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Finds the adapter position the category bar should mark, and a tapped index wins. Otherwise
     * the last visible position is stepped back past non-selectable types to bound the search. The
     * search starts at the first completely visible item and moves forward past those types; if it
     * still lands on one, it moves back toward the first visible item. Example: first visible 5,
     * first completely visible 6, last visible 7, with 6 and 7 non-selectable. The bound becomes
     * 5, the forward loop does not run, the backward loop stops at 5, and 5 is returned.
     */
    private int getCurrentItem() {
        if (mCurrentPosition != -1) {
            return mCurrentPosition;
        }

        VirtualLayoutManager layoutManager = (VirtualLayoutManager) mListView.getLayoutManager();
        int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        TopicListAdapter adapter = (TopicListAdapter) mListView.getAdapter();
        if (adapter == null) {
            return firstCompletelyVisibleItem;
        }

        int availableItem = layoutManager.findLastVisibleItemPosition();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        while (availableItem >= 0 && isDivideView(adapter.getItemViewType(availableItem))) {
            availableItem--;
        }
        // No item is fully visible, for example when one item is taller than the list: the bounded
        // last position is used, which is -1 when it and every earlier position are
        // non-selectable.
        if (firstCompletelyVisibleItem == -1) {
            return availableItem;
        }
        // 找到当前应该做选中项的item的位置，该item必须是有效的，不能是divide或header。
        int position = firstCompletelyVisibleItem;
        while (position < availableItem && isDivideView(adapter.getItemViewType(position))) {
            position++;
        }
        if (isDivideView(adapter.getItemViewType(position))) {
            position = firstCompletelyVisibleItem;
            while (position > firstVisibleItem && isDivideView(adapter.getItemViewType(position))) {
                position--;
            }

            if (isDivideView(adapter.getItemViewType(position))) {
                // 无一个选中
                return -1;
            }
        }
        return position;
    }

    /**
     * These four view types are skipped when choosing the item the category bar marks.
     */
    private boolean isDivideView(int viewType) {
        return viewType == 101
                || viewType == 102
                || viewType == 103
                || viewType == 109;
    }

    /**
     * Builds one entry per topic item, so a button's index equals its item's position; items
     * without a PageDataBean get EMPTY_CATEGORY, which keeps the slot but produces no button.
     */
    private void initSecondCategoryContainer(List<TopicListAdapter.TopicItem> contentItem) {
        List<Category> secondItems = new ArrayList<Category>(contentItem.size());
        for (TopicListAdapter.TopicItem item : contentItem) {
            Object data = item.mData;
            if (data instanceof PageDataBean) {
                secondItems.add(((PageDataBean) data).category);
            } else {
                secondItems.add(EMPTY_CATEGORY);
            }
        }
        updateSecondCategoryContainer(secondItems);
    }

    /**
     * Rebuilds the category buttons, and a null or empty list hides the bar. Each category id is
     * parsed as an integer and used as the button id, so a non-numeric id throws
     * NumberFormatException. The button tag is the index in items, placeholders included. The
     * button whose id matches the sub_category_id extra is checked and scrolled to; without a
     * match, the first button is checked.
     */
    private void updateSecondCategoryContainer(List<Category> items) {
        if (items == null || items.size() == 0) {
            mSecondGroup.setVisibility(View.GONE);
            return;
        } else {
            mSecondGroup.setVisibility(View.VISIBLE);
            mSecondGroup.removeAllViews();
        }
        RadioButton checkedBtn = null;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioButton btn = null;
        int size = items.size();
        int selectPostion = 0;
        Intent intent = getIntent();
        String scrollTo = intent.getStringExtra("sub_category_id");
        // Detached while buttons are added and checked, so neither setChecked call below triggers
        // scrollRecyclerViewToPosition; the listener is restored at the end.
        mSecondGroup.setOnCheckedChangeListener(null);
        for (int i = 0; i < size; i++) {
            if (items.get(i).equals(EMPTY_CATEGORY)) {
                continue;
            }
            btn = new RadioButton(this);
            btn.setButtonDrawable(null);
            Category cp = items.get(i);
            int id = Integer.parseInt(cp.getId());
            btn.setId(id);
            String secondCatName = cp.getName();
            // A category without a name shows the topic title.
            if (TextUtils.isEmpty(secondCatName)) {
                secondCatName = getTitleText();
            }
            btn.setText(secondCatName);
            btn.setTag(i);
            btn.setTextColor(getResources().getColorStateList(R.color.second_categroy_text_color));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btn.setGravity(Gravity.CENTER_VERTICAL);
            btn.setBackgroundResource(R.drawable.btn_second_category_selector);
            mSecondGroup.addView(btn, params);
            if (scrollTo != null && scrollTo.equals(cp.getId())) {
                checkedBtn = btn;
                selectPostion = i;
            }
            btn.setTypeface(Typeface.DEFAULT);
        }
        if (checkedBtn != null) {
            checkedBtn.setChecked(true);
            checkedBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (mSecondGroup.getChildCount() > 0) {
            View firstChild = mSecondGroup.getChildAt(0);
            if (firstChild instanceof RadioButton) {
                RadioButton firstBtn = (RadioButton) firstChild;
                firstBtn.setChecked(true);
                firstBtn.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        // Index 0 needs no scroll because the list starts at the top; other indexes are scrolled
        // to from a runnable posted on the list.
        if (selectPostion != 0) {
            final int finalSelectPostion = selectPostion;
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    scrollRecyclerViewToPosition(finalSelectPostion);
                }
            });
        }

        mSecondGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Moves the list so that position becomes the current item; maxCount is the item count minus
     * 3, so 17 for 20 items. The list jumps when the position is at or above the first visible
     * item, below the last visible one, or when the last visible item is still before maxCount. A
     * jump to maxCount or beyond scrolls to maxCount, and any other position is placed at the top.
     * Otherwise the target is on screen near the end, and the list scrolls smoothly instead.
     */
    private void scrollRecyclerViewToPosition(int position) {
        if (position == -1) {
            return;
        }
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) mListView.getLayoutManager();
        int maxCount = mListView.getAdapter() != null
                ? mListView.getAdapter().getItemCount() - 1 : 0;
        maxCount = maxCount - 1 - 1;
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (position <= layoutManager.findFirstVisibleItemPosition()
                || position > lastVisiblePosition || lastVisiblePosition < maxCount) {
            // The scroll listener is removed around the programmatic scroll so its idle handler
            // does not re-pick the checked button; reAdjustPosition then handles a visible footer.
            mListView.removeOnScrollListener(mOnScrollListener);
            if (position >= maxCount) {
                layoutManager.scrollToPosition(maxCount);
            } else {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
            mListView.addOnScrollListener(mOnScrollListener);
            reAdjustPosition();
        } else {
            View target = layoutManager.findViewByPosition(position);
            View last = layoutManager.findViewByPosition(lastVisiblePosition);
            if (target != null && last != null) {
                // getLocationOnScreen fills the x and y of the view's top-left corner, so
                // lastViewBottom holds the last view's top edge, and adding its height gives its
                // bottom.
                int[] location = new int[2];
                last.getLocationOnScreen(location);
                int lastViewBottom = location[1];
                target.getLocationOnScreen(location);
                int targetViewTop = location[1];
                mListView.getLocationOnScreen(location);
                int listViewTop = location[1];
                int height = DisplayUtils.getScreenHeight(this);
                // bottomOffset is how far the last view extends below the screen, and topOffset is
                // how far the target sits below the list's top. Scrolling by the smaller one moves
                // the target up without pulling the last view above the screen bottom. Example:
                // screen 2000, last view top 1900 and height 300 give 200; target top 900 and list
                // top 300 give 600; the list scrolls by 200.
                int bottomOffset = lastViewBottom + last.getHeight() - height;
                int topOffset = targetViewTop - listViewTop;
                if (bottomOffset > 0 && topOffset > 0) {
                    mListView.removeOnScrollListener(mOnScrollListener);
                    mListView.smoothScrollBy(0, Math.min(lastViewBottom + last.getHeight() - height,
                            targetViewTop - listViewTop));
                    mListView.addOnScrollListener(mOnScrollListener);
                }
            }
        }
    }

    /**
     * When the footer is the last visible item, scrolls so that the item two positions
     * before it ends at the bottom of the screen.
     */
    private void reAdjustPosition() {
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // maxCount here is the last adapter index, and the measured card is two before it:
                // with 20 items, index 19 must be a visible FooterView and index 17 is measured.
                // Scrolling by minus heightDiff moves content down by the gap below that card.
                // Example: screen 2000, card top 1500 and height 300 leave 200, so the list
                // scrolls by -200.
                VirtualLayoutManager layoutManager = (VirtualLayoutManager) mListView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int maxCount = mListView.getAdapter() != null
                        ? mListView.getAdapter().getItemCount() - 1 : 0;
                if (lastVisiblePosition == maxCount) {
                    View last = layoutManager.findViewByPosition(lastVisiblePosition);
                    if (last instanceof FooterView) {
                        View preCardLayout = layoutManager.findViewByPosition(maxCount - 1 - 1);
                        if (preCardLayout != null) {
                            int[] location = new int[2];
                            preCardLayout.getLocationOnScreen(location);
                            int cardLayoutBottom = location[1];
                            int cardLayoutHeight = preCardLayout.getHeight();
                            int heightDiff = DisplayUtils.getScreenHeight(TopicActivity.this)
                                    - (cardLayoutBottom + cardLayoutHeight);
                            mListView.smoothScrollBy(0, -heightDiff);
                        }
                    }
                }
            }
        });
    }

    /**
     * When the video player library consumes the back press, the activity stays open; otherwise
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    /**
     * Filters the requested apps, which may install some directly, and starts downloads for the
     * rest; a null result from the failed space check stops everything.
     */
    public void doBatchDownloadAppsWorkflow(final List<AppInfo> apps) {
        List<AppInfo> appsCanDownload = filterBatchDownloadApps(apps);

        if (appsCanDownload != null && !appsCanDownload.isEmpty()) {
            batchDownloadApps(appsCanDownload);
        }
    }

    private CommonCache getCache() {
        return BaseApplication.getInstance().getCommonCache();
    }

    /**
     * Decides per app what a batch should do. Each non-null app first gets the sstj parameter
     * appended to its download URL when it has a value and the URL lacks it, which changes the
     * caller's AppInfo. Statuses 4 and 16 are kept, 32 and 64 only when AppFilter2 allows the
     * package, 128 only when the app is not active on the device, and 512 is collected for
     * installation. A kept status is copied to downloadStatus, and other statuses drop the app.
     */
    private List<AppInfo> filterBatchDownloadApps(List<AppInfo> apps) {
        List<AppInfo> result = new ArrayList<AppInfo>();
        List<AppInfo> systemAppCache = new ArrayList<AppInfo>();
        for (AppInfo appInfo : apps) {
            if (appInfo == null) {
                LogUtils.error("AppInfo is null");
                continue;
            }

            if (!appInfo.appDownloadUrl.contains("&sstj=") && !TextUtils.isEmpty(appInfo.mSSTJ)) {
                appInfo.appDownloadUrl = appInfo.appDownloadUrl + "&sstj=" + appInfo.mSSTJ;
            }
            int status = getCache().getAppStatus(appInfo.appPackageName);

            switch (status) {
                case 4:
                case 16:
                    appInfo.downloadStatus = status;
                    result.add(appInfo);
                    break;
                case 32:
                case 64:
                    if (AppFilter2.isPackageAllowed(appInfo.appPackageName)) {
                        appInfo.downloadStatus = status;
                        result.add(appInfo);
                    }
                    break;
                case 128:
                    if (!AppFilter2.isAppActiveOnDevice(appInfo.appPackageName)) {
                        appInfo.downloadStatus = status;
                        result.add(appInfo);
                    }
                    break;
                case 512:
                    // installed after the space check below
                    systemAppCache.add(appInfo);
                    break;
                default:
                    // other statuses are skipped
                    break;
            }
        }

        // The status 512 apps are installed only if their summed appBytes fit, so two apps of 30
        // MB and 20 MB need 50 MB free. If they do not fit, null is returned and none of the kept
        // apps download either.
        if (!systemAppCache.isEmpty()) {
            long totalAppBytes = 0;
            for (AppInfo app : systemAppCache) {
                totalAppBytes += app.appBytes;
            }
            if (!SpaceChecker.checkSpaceForBytes(this, totalAppBytes)) {
                return null;
            } else {
                for (AppInfo app : systemAppCache) {
                    BaseApplication.getInstance().getAppInstaller().installApp(this, app);
                }
            }
        }

        return result;
    }

    /**
     * Downloads a filtered batch. The iterator pass installs and removes system apps, and removes
     * apps without an HTTP URL or with an empty package name. The rest get the tab source and
     * tracker info and have their sizes summed; statuses 32 and 64 are also reported as event
     * 0003. The summed size must pass the space check before anything starts. On wifi every app
     * starts directly, while mobile data follows the stored daily choice or asks with a dialog.
     */
    private void batchDownloadApps(final List<AppInfo> apps) {
        long downloadAllBytes = 0;
        Iterator<AppInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo info = iterator.next();
            if (info.isSystemApp()) {
                DownloadHelper.installSystemApp(BaseApplication.getInstance(), info);
                iterator.remove();
                continue;
            }
            if (StoreUtils.isHttpUrl(info.appDownloadUrl)) {
                info.tabSource = getTabSource(); // add tab source tag.
                if (TextUtils.isEmpty(info.appPackageName)) {
                    LogUtils.debug("packageName is Empty");
                    iterator.remove();
                    continue;
                }
                downloadAllBytes += info.appBytes;
                attachTrackInfoToApp(info);
                if (info.downloadStatus == 64
                        || info.downloadStatus == 32) {
                    ReportManager.getInstance().reportWithParams("0003", info.trackerInfo);
                }
            } else {
                iterator.remove();
            }
        }
        if (!SpaceChecker.checkSpaceForBytes(this, downloadAllBytes)) {
            return;
        }
        // 0: no network, 2: wifi, 1: mobile data
        final int networkType = StoreUtils.getNetworkType();
        if (networkType == 0) {
            ToastUtils.showToastResId(R.string.retry_connection);
        } else if (2 == networkType) {
            for (AppInfo info : apps) {
                downloadApp(info, false);
            }
        } else if (1 == networkType) {
            // When checkDailyFlag(0) holds, no dialog is shown. With checkDailyFlag(1), apps
            // already in the queued cache start over mobile data without onTaskRemoved, and the
            // rest go through wifiDownload. Without it, every app starts over mobile data and
            // onTaskRemoved is called.
            if (StoreUtils.checkDailyFlag(0)) {
                int size = apps.size();
                boolean isMulti = size > 1;
                for (int i = 0; i < size; i++) {
                    AppInfo info = apps.get(i);
                    if (StoreUtils.checkDailyFlag(1)) {
                        if (getCache().queuedCache.apps.containsKey(info.appPackageName)) {
                            mobileDownload(info, false);
                        } else {
                            wifiDownload(info, isMulti, i);
                        }
                    } else {
                        mobileDownload(info, true);
                    }
                }
                return;
            }
            // Otherwise the dialog shows the remaining total: for apps the cache reports as
            // installing with a known total, the bytes already downloaded are subtracted. Example:
            // apps of 50 MB and 30 MB, the second installing with 10 MB done, show 70 MB.
            for (AppInfo info : apps) {
                if (getCache().isInstalling(info.appPackageName)) {
                    AppInfo cache = getCache().findApp(info.appPackageName);
                    if (cache == null) {
                        cache = new AppInfo();
                    }
                    if (cache.downloadTotalBytes > 0) {
                        downloadAllBytes -= cache.downloadCurrentBytes;
                    }
                }
            }
            showDialog(apps, downloadAllBytes);
        }
    }

    /**
     * The tracker string is the tag from getAppinfoTag plus Page-Title, taken from the app's own
     * page title or, when that is empty, from the toolbar title.
     */
    private void attachTrackInfoToApp(AppInfo appInfo) {
        String detailTag = getAppinfoTag(appInfo);
        detailTag = addTrackerTail(detailTag, "Page-Title", TextUtils.isEmpty(appInfo.mPageTitle) ?
                getTopicTitle() : appInfo.mPageTitle);
        appInfo.trackerInfo = detailTag;
    }

    /**
     * Handles one app status click by the app's cache status, and launchOnly suppresses only the
     * pause and open actions. Statuses 1 and 2 pause, and 4 and 16 download. Statuses 32 and 64
     * download when AppFilter2 allows the package and open otherwise. Status 128 opens when the
     * app is active on the device and downloads otherwise, and 512 installs directly. Other
     * statuses do nothing.
     */
    public void operateApp(AppInfo appInfo, boolean launchOnly) {
        if (appInfo == null) {
            LogUtils.error("AppInfo is null");
            return;
        }

        if (!appInfo.appDownloadUrl.contains("&sstj=") && !TextUtils.isEmpty(appInfo.mSSTJ)) {
            appInfo.appDownloadUrl = appInfo.appDownloadUrl + "&sstj=" + appInfo.mSSTJ;
        }

        int status = getCache().getAppStatus(appInfo.appPackageName);

        switch (status) {
            case 1:
            case 2:
                if (!launchOnly) {
                    pause(appInfo);
                }
                break;
            case 4:
            case 16:
                download(appInfo, status);
                break;
            case 32:
            case 64:
                if (AppFilter2.isPackageAllowed(appInfo.appPackageName)) {
                    download(appInfo, status);
                } else if (!launchOnly) {
                    open(appInfo);
                }
                break;
            case 128:
                if (AppFilter2.isAppActiveOnDevice(appInfo.appPackageName)) {
                    if (!launchOnly) {
                        open(appInfo);
                    }
                } else {
                    download(appInfo, status);
                }
                break;
            case 512:
                BaseApplication.getInstance().getAppInstaller().installApp(this, appInfo);
                break;
            default:
                // nothing.
                break;
        }
    }

    /**
     * Starts a download over mobile data when the cache does not track it yet, marking appState 64
     * if the app is installed and 32 otherwise; a tracked download resumes instead. A non-HTTP URL
     * only toasts. When isNeedRemove is set, onTaskRemoved is called in every branch.
     */
    private void mobileDownload(AppInfo appInfo, boolean isNeedRemove) {
        if (!getCache().isDownloadTracked(appInfo.appPackageName)) {
            if (StoreUtils.isHttpUrl(appInfo.appDownloadUrl)) {
                appInfo.appState = getCache().isInstalled(appInfo.appPackageName) ? 64
                        : 32;
                DownloadHelper.startDownload(this, appInfo, true);
            } else {
                ToastUtils.showToastResId(R.string.download_error_url);
            }
        } else {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), appInfo, true);
        }

        if (isNeedRemove)
            getCache().onTaskRemoved(appInfo);
    }

    /**
     * Adds the app through onTaskAdded and refreshes the lists. An app already downloading is
     * added only when its pauseCode is neither 2 nor 3. In a batch, only index 0 shows the batch
     * toast, while a single app shows its own toast.
     */
    private void wifiDownload(AppInfo appInfo, boolean isMulti, int i) {
        AppInfo info = getCache().getDownloadingApp(appInfo.appPackageName);
        if (info != null) {
            if (info.pauseCode != 3L
                    && info.pauseCode != 2L) {
                getCache().onTaskAdded(appInfo);
                updateVisibleView();
            }
        }else {
            getCache().onTaskAdded(appInfo);
            updateVisibleView();
        }
        if (isMulti) {
            if (i == 0) {
                ToastUtils.showToastResId(R.string.wifi_auto_batch_download);
            }
        } else {
            ToastUtils.showToastResId(R.string.wifi_auto_download);
        }

    }

    /***
     * Asks whether to download over mobile data or wait for wifi.
     *
     * @param fileSizeByBytes total size of the apps to download
     */
    private void showDialog(final List<AppInfo> apps, long fileSizeByBytes) {
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertView = inflater.inflate(R.layout.dialog_mobile_tip, null);
        TextView apkSizeTxt = (TextView) alertView.findViewById(R.id.total_flow);
        // The total is formatted by SizeConverter.BTrim before it goes into the message.
        apkSizeTxt.setText(getString(R.string.alert_dataflow_message,
                SizeConverter.BTrim.convert(fileSizeByBytes)));
        final CheckBox checkView = (CheckBox) alertView.findViewById(R.id.check_record);
        builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppStoreDialogTheme))
                .setTitle(R.string.alert_dataflow_title)
                .setView(alertView)
                .setNegativeButton(R.string.alert_wifi_continue, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This button saves true with the checkbox state, then checks the network
                        // again for each app: on wifi the app starts directly, otherwise it goes
                        // through wifiDownload.
                        StoreUtils.saveDailyFlag(true, checkView.isChecked());
                        int size = apps.size();
                        boolean isMulti = size > 1;
                        for (int j = 0; j < size; j++) {
                            if (2 == StoreUtils.getNetworkType()) {
                                mobileDownload(apps.get(j), true);
                            } else {
                                wifiDownload(apps.get(j), isMulti, j);
                            }
                        }
                    }
                })
                .setPositiveButton(R.string.alert_dataflow_continue, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This button saves false with the checkbox state and starts every app
                        // over mobile data.
                        StoreUtils.saveDailyFlag(false, checkView.isChecked());
                        for (AppInfo appinfo : apps) {
                            mobileDownload(appinfo, true);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Single-app download from operateApp. It checks space for this app and installs system apps
     * directly. Other apps need an HTTP URL and a non-empty package name before tracker info is
     * attached and performAddDownloadTask takes over. Statuses 32 and 64 are also reported as
     * event 0003.
     */
    private void download(AppInfo appInfo, int status) {
        if (!SpaceChecker.checkSpaceForApp(this, appInfo)) {
            return;
        }
        if (appInfo.isSystemApp()) {
            DownloadHelper.installSystemApp(BaseApplication.getInstance(), appInfo);
        } else {
            if (StoreUtils.isHttpUrl(appInfo.appDownloadUrl)) {
                appInfo.tabSource = getTabSource(); // add tab source tag.
                if (TextUtils.isEmpty(appInfo.appPackageName)) {
                    LogUtils.error("Packagename is empty");
                    return;
                }
                attachTrackInfoToApp(appInfo);
                performAddDownloadTask(appInfo);
                if (status == 64 || status == 32) {
                    ReportManager.getInstance().reportWithParams("0003", appInfo.trackerInfo);
                }
            } else {
                ToastUtils.showToastResId(R.string.download_error_url);
            }
        }
    }

    private void pause(AppInfo appInfo) {
        DownloadHelper.pauseDownload(BaseApplication.getInstance(), appInfo);
    }

    /**
     * Launches an app. When the cache lists it as installed, a Handler on the calling thread's
     * looper refreshes the ListViews and asks the cache to refresh one second later. A system app
     * that cannot be launched shows a toast.
     */
    private void open(AppInfo appInfo) {
        Handler handler;
        if (getCache().isInstalled(appInfo.appPackageName)) {
            // refresh the list and the cache after one second
            handler = new Handler();
            handler.postDelayed(new Runnable() {

                public void run() {
                    updateAppListView();
                    getCache().requestRefresh();
                }

            }, 1000);
        }
        if (!StoreUtils.launchApp(TopicActivity.this, appInfo.appPackageName) && appInfo.isSystemApp()) {
            ToastUtils.showToastDefault(getString(R.string.system_app_no_main_activiy));
        }
    }


    /**
     * Opens the detail page for list items whose view carries an AppInfo under the appinfo tag
     * key; views without one are ignored.
     */
    public View.OnClickListener mListItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AppInfo info = getAppInfoBeforeListItemClick(v);

            if (info == null) {
                return;
            }
            String title = getTitleText();
            StoreUtils.openAppDetail(TopicActivity.this, info, 0, title);
        }

    };

    public AppInfo getAppInfoBeforeListItemClick(View v) {
        if (v.getTag(R.id.appinfo) == null) {
            return null;
        } else {
            return (AppInfo) v.getTag(R.id.appinfo);
        }
    }

    /**
     * Dispatches every click this activity listens to by view id. The refresh button reloads page
     * 1, back goes through onBackPressed, and search opens with a source tag that depends on
     * mIsFromNavigation. App status views operate on their tagged AppInfo unless safe mode blocks
     * it or isClickAllowed refuses.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.refresh_btn) {
            fetchData(1);
        } else if (id == R.id.toolbar_back) {
            onBackPressed();
        } else if (id == R.id.toolbar_search) {
            if (mIsFromNavigation) {
                StoreUtils.openAppDetailSearch(this, null, 0,
                        "page_topic_navigation", 2);
            } else {
                StoreUtils.openAppDetailSearch(this, null, 0,
                        "page_topic", 2);
            }
        } else if (id == R.id.appStatusLay || id == R.id.search_hot_apps_status_view) { //CHECKSTYLE IGNORE THIS LINE
            if (StoreUtils.isSafeModeBlocked(this)) {
                return;
            }
            if (StoreUtils.isClickAllowed()) {
                operateApp((AppInfo) view.getTag(), false);
            }
        } else if (id == R.id.topic_video_banner) {
            // The video banner reacts only on topics with page id "4", and then reports event
            // 0098.
            if (isOneStepTopic()) {
                playOneStepVideo();
                ReportManager.getInstance().reportSimpleEvent("0098");
            }
        } else if (id == R.id.topic_banner_layout) {
            // The tagged Topic is changed to type "2" in place before it is opened.
            if (view.getTag() instanceof Topic) {
                Topic topic = (Topic) view.getTag();
                topic.setType("2");
                StoreUtils.openTopic(TopicActivity.this, topic);
            }
        } else if (id == R.id.app_group_more) {
            // The more button carries the group id as its plain tag, with the view type and group
            // name under their own tag keys; tabId stays null while getExtendedInfo returns null.
            String sortId = (String) view.getTag();
            int type = (int) view.getTag(R.id.app_group_more_view_type);
            LogUtils.debug(" groupId = " + sortId + ", type = " + type);
            String name = (String) view.getTag(R.id.app_group_name);
            Object tabInfo = getExtendedInfo();
            String tabId = null;
            if (tabInfo != null) {
                if (tabInfo instanceof Category) {
                    tabId = ((Category) tabInfo).getId();
                }
            }
            StoreUtils.openAppGroupWithParent(TopicActivity.this, sortId, type, name,
                    getTitleText(), tabId);
            ReportManager.getInstance().reportTypeEvent("0081", getTopicTitle());
        }
    }

    /**
     * Reads the toolbar text set by initHeaderView and updateHeadView, or returns an empty string
     * before the header exists.
     */
    private String getTopicTitle() {
        return mToolbarTitle != null ? mToolbarTitle.getText().toString() : "";
    }

    /**
     * Allows one load-more at a time. Only STATE_LOAD_OVER qualifies, and switching to
     * STATE_LOAD_NEXT makes a repeated call return false until the state changes again. Without a
     * network, it shows a timeout toast and ends the loading indicator instead.
     */
    public boolean isLoadMore(final RefreshLoadListView listView) {
        if (AppListView.getState(listView) == AppListView.STATE_LOAD_OVER) {
            int type = StoreUtils.getNetworkType();
            if (type != 0) {
                AppListView.setState(listView, AppListView.STATE_LOAD_NEXT);
                return true;
            } else {
                ToastUtils.showToastResId(R.string.SOCKET_TIME_OUT);
                AppListView.onLoad(listView);
            }
        }
        return false;
    }

    /**
     * Keeps the current toolbar title unless the topic has a non-empty title, which matters after
     * initTopicApps has replaced the topic from the response.
     */
    private void updateHeadView() {
        if (mTopic == null || TextUtils.isEmpty(mTopic.getTitle())) {
            return;
        }

        mToolbarTitle.setText(getTitleText());
    }

    /**
     * Refreshes only the ListView children of the parent; wifiDownload and type "4" topics call
     * it.
     */
    public void updateVisibleView() {
        updateAppListView();
    }

    public void updateAppListView() {
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            View view = mParentView.getChildAt(i);
            if (view instanceof ListView) {
                ListView listView = (ListView) view;
                updateListView(listView);
            }
        }
    }

    /**
     * Applies an AppList to the ListView's state. On page 1, a null list sets STATE_REFRESH and an
     * empty one STATE_EMPTY, and loading is not ended in either case. Otherwise loading ends and a
     * non-empty list is added, with the last flag true only for topic type "4". A null or empty
     * later page disables pull-to-load.
     */
    public void refreshAppListView(RefreshLoadListView listView, AppList appList) {
        if (listView == null) {
            LogUtils.debug("listView is null");
            return;
        }

        int page = AppListView.getPage(listView);

        if (appList == null && page == 1) {
            AppListView.setState(listView, AppListView.STATE_REFRESH);
            return;
        }
        if (appList != null && appList.isEmpty() && page == 1) {
            AppListView.setState(listView, AppListView.STATE_EMPTY);
            return;
        }
        AppListView.onLoad(listView);

        if (appList != null && !appList.isEmpty()) {
            AppListView.updateListView(listView, appList, "4".equals(mTopic
                    .getType()));
        } else {
            listView.setPullLoadEnable(false);
            LogUtils.debug("appList is null:" + appList);
        }
    }

    /**
     * Unwraps a HeaderViewListAdapter, present when the list has headers or footers such as the
     * banner, to reach the AppListAdapter and refresh it.
     */
    public void updateListView(ListView listview) {
        if (listview != null && listview.getAdapter() != null) {
            AppListAdapter adapter = null;
            if (listview.getAdapter() instanceof HeaderViewListAdapter) {
                adapter = (AppListAdapter) ((HeaderViewListAdapter) listview.getAdapter())
                        .getWrappedAdapter();
            } else {
                adapter = (AppListAdapter) listview.getAdapter();
            }
            if (adapter != null) {
                adapter.onUpdate();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter's onPause and onResume follow the activity lifecycle.
        if (mTopicListAdapter != null) {
            mTopicListAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTopicListAdapter != null) {
            mTopicListAdapter.onResume();
        }
    }

    /**
     * Network changes resume the adapter when connected and pause it otherwise, but only while the
     * activity is alive.
     */
    @Override
    public void onChanged(boolean connected) {
        if (mTopicListAdapter != null && isActivityAlive()) {
            if (connected) {
                mTopicListAdapter.onResume();
            } else {
                mTopicListAdapter.onPause();
            }
        }
    }

    /**
     * Single-app counterpart of the network handling in batchDownloadApps. No network shows a
     * toast, and wifi downloads directly. Mobile data follows the stored choice or shows the
     * dialog, and other network types do nothing. The dialog shows remaining bytes for an
     * installing app with a known total, so a 40 MB total with 15 MB done shows 25 MB; otherwise
     * it shows appBytes.
     */
    public void performAddDownloadTask(final AppInfo appInfo) {
        // 0: no network, 2: wifi, 1: mobile data
        final int networkType = StoreUtils.getNetworkType();
        if (networkType == 0) {
            ToastUtils.showToastResId(R.string.retry_connection);
        } else if (2 == networkType) {
            downloadApp(appInfo, false);
        } else if (1 == networkType) {
            if (StoreUtils.checkDailyFlag(0)) {
                if (StoreUtils.checkDailyFlag(1)) {
                    if (getCache().queuedCache.apps.containsKey(appInfo.appPackageName)) {
                        mobileDownload(appInfo, false);
                    } else {
                        wifiDownload(appInfo, false, 0);
                    }
                } else {
                    mobileDownload(appInfo, true);
                }
                return;
            }
            long downloadAllBytes = appInfo.appBytes;
            if (getCache().isInstalling(appInfo.appPackageName)) {
                AppInfo cache = getCache().findApp(appInfo.appPackageName);
                if (cache == null) {
                    cache = new AppInfo();
                }
                if (cache.downloadTotalBytes > 0) {
                    downloadAllBytes = cache.downloadTotalBytes - cache.downloadCurrentBytes;
                }
            }
            List<AppInfo> apps = new ArrayList<AppInfo>(1);
            apps.add(appInfo);
            showDialog(apps, downloadAllBytes);
        }
    }

    /**
     * Returns null here, so the group-more click opens without a tab id.
     */
    public Object getExtendedInfo() {
        return null;
    }

    /**
     * Report page id: 9021 for type "4" topics and 9013 otherwise; getSourcePageName follows the
     * same split.
     */
    @Override
    public String getSourcePage() {
        return isDeveloperType() ? "9021" : "9013";
    }

    @Override
    public String getSourcePageName() {
        return isDeveloperType() ? getResources().getString(R.string.developer_list_page)
                : getTopicTitle();
    }

    /**
     * Starts an activity in another application package by explicit component and passes a video
     * name extra; any exception, such as ActivityNotFoundException when that package is absent, is
     * only logged.
     */
    private void playOneStepVideo() {
        try {
            ComponentName comp = new ComponentName("com.mitara.manual",
                    "com.mitara.manual.activity.StartVideoActivity");
            Intent intent = new Intent();
            intent.setComponent(comp);
            intent.putExtra("video_name", "onestep_video");
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Appends one key and value to a tracker string through ReportManager.buildParams and returns
     * the new string, so calls can be chained.
     */
    public String addTrackerTail(String detailTag, String key, String value) {
        return ReportManager.buildParams(detailTag, key, value);
    }

    /**
     * Builds the tracker tag for an app, or an empty string for null. It adds pkg_name,
     * source_page fixed to 9013, source_page_name, then download_sign and app_source. With appFrom
     * and a mark, download_sign is 1 when operative_type is "2" and 0 otherwise, and the listed
     * marks map to 0 through 4. Only values above 0 are written, so the mark mapped to 0 and
     * unknown marks both give app_source 0. Example: mark "dev" with operative_type "2" gives
     * download_sign 1 and app_source 3. Without appFrom or a mark, app_source 0 comes before
     * download_sign 0.
     */
    public String getAppinfoTag(final AppInfo appInfo) {
        String detailTag = "";
        if (appInfo != null) {
            detailTag = addTrackerTail(detailTag, "pkg_name", appInfo.appPackageName);
            detailTag = addTrackerTail(detailTag, "source_page", "9013");
            detailTag = addTrackerTail(detailTag, "source_page_name", getSourcePageName());
            if (appInfo.appFrom != null && appInfo.appFrom.mark != null) {
                String installTag;
                if (TextUtils.equals(appInfo.appFrom.operative_type, "2")) {
                    installTag = addTrackerTail(detailTag, "download_sign", "1");
                } else {
                    installTag = addTrackerTail(detailTag, "download_sign", "0");
                }
                int svalue = -1;
                String mark = appInfo.appFrom.mark;
                if ("local".equals(mark)) {
                    svalue = 0;
                } else if ("wdj".equals(mark)) {
                    svalue = 1;
                } else if ("yyb".equals(mark)) {
                    svalue = 2;
                } else if ("dev".equals(mark)) {
                    svalue = 3;
                } else if ("9game".equals(mark)) {
                    svalue = 4;
                }
                if (svalue > 0) {
                    detailTag = addTrackerTail(installTag, "app_source", svalue + "");
                } else {
                    detailTag = addTrackerTail(installTag, "app_source", 0 + "");
                }
            } else {
                detailTag = addTrackerTail(detailTag, "app_source", 0 + "");
                detailTag = addTrackerTail(detailTag, "download_sign", "0");
            }
        }
        return detailTag;
    }

    public String getTabSource() {
        return mTabSource;
    }

    public String getBackBtnText() {
        return getString(R.string.back);
    }

    /**
     * Accepts every response here; acceptFetchData calls it only while the activity is not being
     * destroyed.
     */
    public boolean acceptCookie(Object data) {
        return true;
    }
}
