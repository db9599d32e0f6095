/*
 * Drives a store home screen whose main view is a Tangram-built RecyclerView feed, plus several
 * secondary screens that share one ParentView: topic app lists, a grid of history topics, a ranked
 * list with a banner header, a gift or ranking radio list, and a web-based app detail view. The
 * inherited integer state records which screen is showing, and the sub-state records where an app
 * detail page was opened from, so that onBackPressed can reverse each transition. Requests go out
 * through CommonAPIHelper with this fragment as the callback. Results come back in
 * onDataLoadedText or onErrorHandled, keyed by api id, and most are applied only while state still
 * matches the screen that asked for them. onActivityCreated must run before onResume, because it
 * builds the click listener and the Tangram view that the initial load and the status-bar receiver
 * rely on.
 */
package com.mitara.appstore.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.GridView;

import app.click.ClickRegistry;
import app.list.card.AppCardParser;
import app.list.card.PageTags;
import app.report.ReportManager;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.json.AppJsonParser;
import app.json.AutoUpdateUtils;
import app.listadapter.TopicAdapter;
import app.ui.detail.AppDetailViews;
import app.ui.gift.GiftListBase;
import app.ui.gift.GiftListConfig;

import com.mitara.appstore.R;
import com.mitara.appstore.ui.fragment.help.FrgDiffResource;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.AppListData;
import com.mitara.common.model.ClickCode;
import com.mitara.common.model.GameList;
import com.mitara.common.model.Topic;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.tangram.StoppableBusSupport;
import com.mitara.common.tangram.TangramUtil;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.BannerViewPager;
import com.mitara.common.ui.widget.ParentView;
import com.mitara.common.ui.widget.RadioListView;
import com.mitara.common.ui.widget.RefreshLoadListView;
import com.mitara.common.utils.AppStoreCommonError;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.view.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecommendFragment extends BaseFragment {

    /**
     * Created in initTangram and the source of mainRecycler; onDestroy tears its engine down.
     */
    public TangramUtil tangram;
    public RecyclerView mainRecycler;
    public RefreshLoadListView recommendList;
    public RefreshLoadListView topicList;
    public RefreshLoadListView rankList;
    /**
     * Fetched lazily from the Tangram engine's services and cast to StoppableBusSupport;
     * onInitialState and updateVideoStatus share this one instance.
     */
    public StoppableBusSupport busSupport = null;
    public RadioListView radioListView;
    public GiftListConfig giftConfig;
    public GiftListBase rankingConfig;

    /**
     * Set by the first loadInitialData call that passes its check, so repeated resumes or back
     * presses do not request the first feed page again.
     */
    public boolean initialLoadRequested = false;

    public FrgDiffResource diffResource;
    /**
     * Chooses between paired page-source and report codes in getPageSource, resolvePageSource,
     * reportAppClick and the Tangram click reports.
     */
    public boolean loggedIn;

    /**
     * Lets onStop unregister statusBarReceiver only after onResume has registered it.
     */
    public boolean receiverRegistered = false;
    /**
     * Network-failure view for recommendList, inflated once by getFooterView and reused on every
     * later showRecommendList.
     */
    public View retryView;
    public View emptyView;

    /**
     * Created on the first showHistoryView and added to parentView; it stays hidden until topics
     * arrive.
     */
    public GridView historyGrid;
    public TopicAdapter historyAdapter;
    public BannerViewPager bannerPager;
    /**
     * The topic list keeps its own retry and empty views, separate from those of recommendList,
     * because both lists can exist in parentView at once.
     */
    public View topicRetryView;
    public View topicEmptyView;
    /**
     * Built by showAppDetail. When its tag holds an AppInfo, that app's alias name becomes the
     * title used on back navigation from a detail page opened here.
     */
    public ViewGroup detailContainer;

    @Override
    public String getCurrentTag() {
        return "RecommendFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Before opening a detail page, maps the current screen to a sub-state, a source view and
        // a title, so that onBackPressed in state 3 can return there. For example, a tap in state
        // 8 stores sub-state 3, and back from the detail page then switches to topicList with
        // state 8.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfo appInfo = getAppInfoFromView(v);
                if (appInfo == null) {
                    return;
                }
                String originTitle = "";
                int operatePlace = 1;
                ViewGroup listView = null;
                // States 2 and 14 both use recommendList; the sub-state keeps which one it was (14
                // stays 14, 2 becomes 2).
                if (state == 2 || state == 14) {
                    setSubState(state != 14 ? 2 : 14);
                    originTitle = String.valueOf(recommendList.getTag());
                    listView = recommendList;
                } else if (state == 8) {
                    setSubState(3);
                    originTitle = String.valueOf(topicList.getTag());
                    listView = topicList;
                } else if (state == 10) {
                    setSubState(4);
                    originTitle = String.valueOf(rankList.getTag());
                    listView = rankList;
                } else if (state == 16) {
                    originTitle = appInfo.appName;
                    listView = detailContainer;
                    setSubState(9);
                    StoreUtils.hideKeyboardForView(v);
                } else if (state == 11) {
                    setSubState(5);
                    originTitle = getString(R.string.tab_tag_list_gift);
                    listView = radioListView;
                    // The row index tag counts from zero, so adding one reports a 1-based
                    // position: the first row reports 1.
                    Integer pos = (Integer) v.getTag(R.id.app_row_index) + 1;
                    ReportManager.getInstance().reportPositionOnly(pos);
                    // Only the gift list passes operatePlace 2; every other branch keeps 1.
                    operatePlace = 2;
                } else if (state == 15) {
                    setSubState(7);
                    originTitle = rankingConfig.getTitleText();
                    listView = radioListView;
                }
                // If state matches no branch, the call still happens, with a null source view and
                // an empty title.
                openAppWithSource(listView, originTitle, operatePlace, appInfo);
            }
        };
        initRecyclerView();
    }

    @Override
    public boolean onBackPressed(boolean... noAnim) {
        hideStateView();
        if (state == 0) {
            return true;
        } else if (state == 16) {
            if (mainRecycler != null) {
                StoreUtils.hideKeyboardForView(detailContainer);
                showListGroup(detailContainer, mainRecycler, 0, diffResource.getOriginTitle(), null);
            } else {
                return true;
            }
        } else if (state == 2 || state == 14) {
            if (mainRecycler != null) {
                showListGroup(recommendList, mainRecycler, 0, diffResource.getOriginTitle(), null);
                // This reload only fires if the first feed page was never requested, because
                // loadInitialData checks initialLoadRequested.
                loadInitialData();
            } else {
                return true;
            }
        } else if (state == 10) {
            if (mainRecycler != null) {
                showListGroup(rankList, mainRecycler, 0, diffResource.getOriginTitle(), null);
            } else {
                return true;
            }
        } else if (state == 7) {
            // In the history grid, sub-state 0 means it was opened from the feed; any other value
            // means it was opened from recommendList, and that sub-state becomes the restored
            // state.
            if (getSubState() == 0) {
                switchViewsWithState(historyGrid, mainRecycler, 0, diffResource.getOriginTitle(), null);
            } else {
                if (mainRecycler == null) {
                    switchViewsWithState(historyGrid, recommendList, 2, recommendList.getTag().toString(), "");
                } else {
                    switchViewsWithState(historyGrid, recommendList, 2, recommendList.getTag().toString(), diffResource.getOriginTitle(), R.id.navigation_button);
                }
            }
        } else if (state == 8) {
            // The back title for the history grid depends on its origin: the feed's title when
            // sub-state is 0, otherwise recommendList's title.
            String originTitle = getSubState() == 0 ? diffResource.getOriginTitle() : recommendList.getTag().toString();
            switchViewsWithState(topicList, historyGrid, 7, getString(R.string.title_all_topics), originTitle, R.id.navigation_button);
        } else if (state == 3) {
            // An inner detail fragment is popped first; only when there is none does the view
            // switch back to the screen the detail page came from.
            if (popDetailFragment()) {
                return false;
            }
            // go back from the app detail page to the view it was opened from
            switch (getSubState()) {
                // Sub-states 1, 6 and 8 come from the feed, so the feed is restored with state 0
                // and its adapter is refreshed through showListGroup.
                case 1:
                case 6:
                case 8:
                    showListGroup(normalView, mainRecycler, 0, diffResource.getOriginTitle(), null);
                    break;
                case 2:
                case 14:
                    if (mainRecycler == null) {
                        switchViewsWithState(normalView, recommendList, getSubState(), recommendList.getTag().toString(), "");
                    } else {
                        switchViewsWithState(normalView, recommendList, getSubState(), recommendList.getTag().toString(), diffResource.getOriginTitle(), R.id.navigation_button);
                    }
                    break;
                case 3:
                    switchViewsWithState(normalView, topicList, 8, topicList.getTag().toString(),
                            getString(R.string.title_all_topics), R.id.navigation_button);
                    break;
                case 4:
                    switchViewsWithState(normalView, rankList, 10, rankList.getTag().toString(),
                            diffResource.getOriginTitle(), R.id.navigation_button);
                    break;
                case 5:
                    switchViewsWithState(normalView, radioListView, 11, getString(R.string.tab_tag_list_gift),
                            diffResource.getOriginTitle(), R.id.navigation_button);
                    break;
                case 7:
                    switchViewsWithState(normalView, radioListView, 15, getString(R.string.tab_tag_ranking),
                            diffResource.getOriginTitle(), R.id.navigation_button);
                    break;
                // Returning to the web detail view restores state 16. It uses the app alias from
                // detailContainer's tag as the title, or falls back to the home page title.
                case 9: {
                    Object type = detailContainer.getTag();
                    String title = getString(R.string.title_home_page);
                    if (type != null && type instanceof AppInfo) {
                        title = ((AppInfo) type).appAliasName;
                    }
                    switchViewsWithState(normalView, detailContainer, 16,
                            title, diffResource.getOriginTitle(), R.id.navigation_button, R.id.status_bar);
                    break;
                }
                default:
                    break;
            }
            // Clears the origin once it is used, so a later detail page cannot inherit a stale
            // sub-state.
            setSubState(0);
        } else {
            return super.onBackPressed(noAnim);
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every secondary view is later added to this same parentView, beside the Tangram
        // RecyclerView.
        parentView = (ParentView) inflater.inflate(R.layout.fragment_topic, container, false);
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tangram != null) {
            // tangram is null when onActivityCreated never ran, so the engine is only destroyed
            // when it exists.
            tangram.getEngine().destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment also drops the keyboard that the web detail view may have opened.
        if (hidden && detailContainer != null) {
            StoreUtils.hideKeyboardForView(detailContainer);
        }
        // Videos in the feed play when the fragment becomes visible and pause when it is hidden.
        updateVideoStatus(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVideoStatus(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A topic passed in the arguments takes precedence over the feed: its list opens and the
        // initial feed request is skipped on this resume.
        if (handleTopicArguments()) {
            showLoadingView();
        } else {
            loadInitialData();
        }
        // Registration happens on each resume and is paired with the unregister in onStop through
        // receiverRegistered.
        IntentFilter iF = new IntentFilter("android.intent.action.STATUS_BAR_CLICKED");
        getActivity().registerReceiver(statusBarReceiver, iF);
        receiverRegistered = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (receiverRegistered) {
            getActivity().unregisterReceiver(statusBarReceiver);
        }
        receiverRegistered = false;
    }

    @Override
    public void onRetryState() {
        // Re-notifies the adapter of the visible list so that rows rebind their status. For states
        // 10 and 15 it also reissues the ranking request when rankingConfig exists.
        if (state == 2) {
            notifyAdapterUpdate(recommendList);
        } else if (state == 14) {
            notifyAdapterUpdate(recommendList);
        } else if (state == 16) {
            if (detailContainer != null) {
                AppDetailViews.refreshAppStatus(detailContainer);
            }
        } else if (state == 8) {
            notifyAdapterUpdate(topicList);
        } else if (state == 10 || state == 15) {
            if (state == 10) {
                notifyAdapterUpdate(rankList);
            }
            if (rankingConfig != null) {
                rankingConfig.retryRequest();
            }
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Re-requests the current screen's data. The feed and the topic lists use the page number
        // tracked on their view, while the rank list always asks for page 1.
        if (state == 0) {
            CommonAPIHelper.fetchRecommendations(pageSize, this, PageTags.nextPage(mainRecycler));
        } else if (state == 2 || state == 14) {
            CommonAPIHelper.fetchPagedApps(pageSize, AppListView.getKey(recommendList),
                    AppListView.getPage(recommendList), this);
        } else if (state == 7) {
            CommonAPIHelper.fetchAppListByType(pageSize, this);
        } else if (state == 8) {
            CommonAPIHelper.fetchPagedApps(pageSize, AppListView.getKey(topicList),
                    AppListView.getPage(topicList), this);
        } else if (state == 10) {
            CommonAPIHelper.fetchPageOfGroup(pageSize, AppListView.getKey(rankList), 1, this);
        } else if (state == 11) {
            // The gift list reasserts state 11 before reloading its current tab through
            // giftConfig.
            changeState(11);
            giftConfig.loadCurrentList(true);
        }
    }

    @Override
    public void onInitialState() {
        // When the fragment is not visible, the bus is told to stop events and nothing is posted.
        // When it is visible, events resume and the two download events are posted as one batch.
        if (busSupport == null) {
            busSupport = (StoppableBusSupport) tangram.getEngine().getService(BusSupport.class);
        }
        if (isVisible()) {
            busSupport.stopEvent(false);
        } else {
            busSupport.stopEvent(true);
            return;
        }
        List<Event> events = new ArrayList<>();
        events.add(BusSupport.obtainEvent("bus_download", "bus_source_id", null, null));
        events.add(BusSupport.obtainEvent("bus_app_download", "bus_app_source_id", null, null));
        busSupport.post(events);
    }

    @Override
    public String getPageSource() {
        // Stores the result in pageSource as well as returning it. State 3 delegates to
        // resolvePageSource, so a detail page reports the code of the screen it was opened from.
        if (state == 0) {
            pageSource = loggedIn ? "9001" : "9019";
        } else if (state == 3) {
            pageSource = resolvePageSource();
        } else if (state == 7) {
            pageSource = "9012";
        } else if (state == 2 || state == 8 || state == 10 || state == 14) {
            pageSource = "9013";
        } else if (state == 11) {
            // A missing giftConfig only logs and falls back to a fixed code, and the same holds
            // for rankingConfig in state 15.
            if (giftConfig != null) {
                pageSource = giftConfig.getPageCode();
            } else {
                LogUtils.info("mGameGiftConfig is null.");
                pageSource = "9015";
            }
        } else if (state == 15) {
            if (rankingConfig != null) {
                pageSource = rankingConfig.getPageCode();
                return pageSource;
            }
            LogUtils.info("mRankingConfig is null.");
            pageSource = "9002";
        } else {
            pageSource = "0";
        }
        return pageSource;
    }

    /**
     * Mirrors getPageSource, keyed by origin sub-state. Sub-states 2, 3, 4 and 14 all map to the
     * list code; 6, 8, 9 and any unknown value give "0". For example, sub-state 5 with giftConfig
     * null returns "9015".
     */
    public final String resolvePageSource() {
        switch (getSubState()) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 14:
                return "9013";
            case 1:
                return loggedIn ? "9001" : "9019";
            case 5:
                if (giftConfig != null) {
                    return giftConfig.getPageCode();
                }
                return "9015";
            case 7:
                if (rankingConfig != null) {
                    return rankingConfig.getPageCode();
                }
                return "9002";
            default: return "0";
        }

    }

    /**
     * Builds the Tangram view only once; a second call logs and keeps the existing RecyclerView.
     */
    public final void initRecyclerView() {
        if (mainRecycler == null) {
            initTangram();
            mainRecycler = tangram.getRecyclerView();
            parentView.addView(mainRecycler);
        } else {
            LogUtils.error("no init tangram");
        }
    }

    /**
     * The load callback runs when the engine asks for more cards. It requests the page that
     * PageTags tracks on mainRecycler as next and passes needLoadCard to setLoading.
     */
    public final void initTangram() {
        tangram = TangramUtil.create(getActivity());
        tangram.addClickListener(tangramClickListener);
        tangram.addLongClickListener((tangramLongClickListener));
        tangram.setLoadCallback(new TangramUtil.LoadCallback() {
            @Override
            public void load(boolean needLoadCard) {
                CommonAPIHelper.fetchRecommendations(pageSize, RecommendFragment.this, PageTags.nextPage(mainRecycler));
                tangram.setLoading(needLoadCard);
            }
        });
    }

    /**
     * Requests page 1 of the feed only in state 0 and only once, showing the loading view while
     * the request is pending.
     */
    public final void loadInitialData() {
        if (getState() == 0 && !initialLoadRequested) {
            initialLoadRequested = true;
            showLoadingView();
            CommonAPIHelper.fetchRecommendations(pageSize, this, 1);
            tangram.setLoading(true);
        }
    }

    /**
     * Both topic_id and topic_name must be non-empty. After opening the topic, the arguments are
     * overwritten with null so that the next onResume falls through to the normal feed load.
     */
    public final boolean handleTopicArguments() {
        if (getArguments() != null) {
            String topicId = getArguments().getString("topic_id");
            String title = getArguments().getString("topic_name");
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(title)) {
                Topic topic = new Topic();
                topic.setId(topicId);
                topic.setTitle(title);
                // The other screens are hidden first, so the recommend list is the only one shown
                // under the loading view.
                hideViews(mainRecycler, recommendList, historyGrid, topicList, rankList);
                showRecommendTopic(topic);
                getArguments().putString("topic_id", null);
                getArguments().putString("topic_name", null);
                return true;
            }
        }
        return false;
    }

    /** Feed videos pause when the connection drops and play again when it returns. */
    public void onNetworkChanged(boolean connected) {
        updateVideoStatus(connected);
    }

    /**
     * Does nothing before the Tangram view exists; otherwise it posts a single video status event
     * whose play_status is "play" or "pause".
     */
    public void updateVideoStatus(boolean enable) {
        if (tangram == null) {
            return;
        }
        if (busSupport == null) {
            busSupport = (StoppableBusSupport) tangram.getEngine().getService(BusSupport.class);
        }
        ArrayMap<String, String> values = new ArrayMap<>();
        values.put("play_status", enable ? "play" : "pause");
        Event event = BusSupport.obtainEvent("bus_video_status_changed",
                "bus_video_status_changed_id", values, null);
        busSupport.post(event);
    }

    /**
     * Enters state 14 and builds or reuses recommendList, with the retry view and the empty view
     * passed in. The load-more listener is attached only once, and it requests the list's next
     * page only while isLoadingMore allows it.
     */
    public final void showRecommendList(Topic topic) {
        changeState(14);
        showLoadingView();
        View headerView = getFooterView(true);

        View emptyView = getFooterView(false);

        recommendList = AppListView.createRefreshLoadListView(parentView,
                recommendList, clickListener, this,
                topic.getId(), emptyView, headerView, longClickListener);
        if (recommendList.getXListViewListener() == null) {
            recommendList.setXListViewListener(new RefreshLoadListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    AppListView.onLoad(recommendList);
                }

                @Override
                public void onLoadMore() {
                    if (isLoadingMore(recommendList)) {
                        CommonAPIHelper.fetchPagedApps(pageSize,
                                AppListView.getKey(recommendList),
                                AppListView.getPage(recommendList), RecommendFragment.this);
                    }
                }
            });
        }
        // The title tag feeds the origin titles and back titles; an empty topic title leaves the
        // previous tag in place.
        if (!TextUtils.isEmpty(topic.getTitle())) {
            recommendList.setTag(topic.getTitle());
        }
    }

    /**
     * Lazily inflates and caches the retry view (true) or the empty view (false). The retry view's
     * clicks go through navigationClickListener.
     */
    public final View getFooterView(boolean isRetryView) {
        if (isRetryView) {
            if (retryView == null) {
                retryView = inflateHeader(R.layout.lay_network_fail, R.drawable.no_net);
                retryView.setOnClickListener(navigationClickListener);
            }
            return retryView;
        } else {
            if (emptyView == null) {
                emptyView = inflateHeader(R.layout.lay_content_empty, R.drawable.empty_icon);
            }
            return emptyView;
        }
    }

    /**
     * Error callbacks call this with null data and null json, so the shared setupTopicList handles
     * both success and failure.
     */
    public final void refreshRecommendList(String data, String json) {
        View footer = getFooterView(true);

        View emptyView = getFooterView(false);

        setupTopicList(recommendList, emptyView, footer, data, json);
    }

    public final void refreshTopicList(String data, String json) {
        setupTopicList(topicList, topicEmptyView, topicRetryView, data, json);
    }

    /**
     * A first page replaces the Tangram data, and later pages are appended. The divide-line and
     * card-line flags left at the tail of one page are saved on mainRecycler and read back when
     * the next page is parsed, so cards stay consistent across page boundaries.
     */
    public final void refreshMainList(String data, String json) {
        tangram.show();
        boolean needDivideLine = PageTags.isDivideLine(mainRecycler);
        boolean needCardLine = PageTags.isCardLine(mainRecycler);
        AppListData listData;
        if (PageTags.isFirstPage(mainRecycler)) {
            listData = AppCardParser.parseAppList(data, needDivideLine, needCardLine, true, json);
            tangram.setData(listData.getListData());
        } else {
            listData = AppCardParser.parseAppList(data, needDivideLine, needCardLine, false, json);
            tangram.getEngine().appendData(listData.getListData());
        }
        PageTags.setPageFlag(mainRecycler, true);
        PageTags.setDivideLine(mainRecycler, listData.hasDivideLineAtLast());
        PageTags.setCardLine(mainRecycler, listData.hasCardLineAtLast());
        // Calls refresh() while the parsed list reports more pages and release() once it reports
        // none.
        if (listData.hasMore()) {
            tangram.refresh();
        } else {
            tangram.release();
        }
        hideStateView();
    }

    /**
     * Inflated into parentView on first use and then reused.
     */
    public RadioListView getRadioListView() {
        if (radioListView == null) {
            View.inflate(getActivity(), R.layout.lay_radio_list, parentView);
            radioListView = (RadioListView) parentView.findViewById(R.id.radio_listview);
        }
        return radioListView;
    }

    /**
     * Enters state 8. After the history grid animates out, TopicLoadCallback requests the topic's
     * first page under api id 200001, which onDataLoadedText routes to refreshTopicList.
     */
    public final void showTopicList(Topic topic) {
        changeState(8);
        showLoadingView();
        if (topicList == null) {
            topicRetryView = inflateHeader(R.layout.lay_network_fail, R.drawable.no_net);
            topicRetryView.setOnClickListener(navigationClickListener);

            topicEmptyView = inflateHeader(R.layout.lay_content_empty, R.drawable.empty_icon);
        }

        topicList = AppListView.createRefreshLoadListView(parentView,
                topicList, clickListener, this,
                topic.getId(), topicEmptyView, topicRetryView, longClickListener);
        if (topicList.getXListViewListener() == null) {
            topicList.setXListViewListener(new RefreshLoadListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    AppListView.onLoad(topicList);
                }

                @Override
                public void onLoadMore() {
                    if (isLoadingMore(topicList)) {
                        CommonAPIHelper.fetchPagedApps(pageSize,
                                AppListView.getKey(topicList),
                                AppListView.getPage(topicList), RecommendFragment.this);
                    }
                }
            });
        }
        topicList.setTag(topic.getTitle());
        showTopicListWithCallback(historyGrid, topicList, topic, 8, 200001);
    }

    /**
     * Unlike showTopicList, this path needs no animation; it resets the list state and requests
     * page 1 right away.
     */
    public void showRecommendTopic(Topic topic) {
        showRecommendList(topic);
        AppListView.setState(recommendList, AppListView.STATE_INIT);
        CommonAPIHelper.fetchPagedApps(pageSize,
                topic.getId(), 1, this);
    }

    /**
     * Enters state 7 with subState recording the origin: 0 for the feed, 2 or 14 for
     * recommendList. The grid stays hidden until showHistoryTopics receives data, and the
     * callback's state 7 makes it fetch the topic list.
     */
    public final void showHistoryView(ViewGroup fromView, int subState, String fromTag) {
        changeState(7);
        setSubState(subState);

        showLoadingView();
        if (historyGrid == null) {
            historyGrid = (GridView) View.inflate(getActivity(), R.layout.lay_gridview, null);
            parentView.addView(historyGrid);
            historyAdapter = new TopicAdapter(BaseApplication.getInstance());
            historyGrid.setAdapter(historyAdapter);
            historyGrid.setOnItemClickListener(gridItemClickListener);
        }
        historyGrid.setVisibility(View.GONE);
        showTopicListWithCallback(fromView, null, null, 7, -1);
    }

    public AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the tapped topic's list and reports its title, ignoring positions the adapter
            // returns no topic for.
            Topic topic = (Topic) historyAdapter.getItem(position);
            if (topic != null) {
                showTopicList(topic);
                ReportManager.getInstance().reportName(topic.getTitle());
            }
        }
    };

    /**
     * A null or empty list shows the refresh view instead of an empty grid. The adapter is set
     * again after new topics arrive so that the grid rebuilds.
     */
    public final void showHistoryTopics(List<Topic> topics) {
        if (topics == null || topics.size() == 0) {
            LogUtils.debug("showRefreshView: " + getCurrentTag() + ": refreshHistoryTopicsView: mState" + state);
            showRefreshView();
        } else {
            hideStateView();
            historyGrid.setVisibility(View.VISIBLE);
            historyAdapter.setTopics(topics);
            historyGrid.setAdapter(historyAdapter);
        }
    }

    /**
     * Swaps fromView out for the state view. The request is deferred to TopicLoadCallback, so it
     * starts only once the animation ends.
     */
    public final void showTopicListWithCallback(final ViewGroup fromView,
            final RefreshLoadListView toView, Topic topic, final int state, final int apiId) {
        swapViewsAnimated(fromView, mStateView, new TopicLoadCallback(this, state, apiId, topic, toView));
    }

    /**
     * On page 1, any earlier banner header is removed and a new one is added when the response has
     * banner URLs. It is added only while the list has at most one header. A null parse result
     * still goes to fillListView and updateListState.
     */
    public final void refreshRankList(String data, String json) {
        AppList list = AppJsonParser.parseAppListDefault(data, json);
        if (list != null) {
            List<String> bannerUrls = list.getBannerUrl();
            int page = AppListView.getPage(rankList);
            if (page == 1) {
                if (bannerPager != null) {
                    rankList.removeHeaderView(bannerPager);
                }
                if (bannerUrls != null && bannerUrls.size() > 0) {
                    bannerPager = new BannerViewPager(getActivity());
                    bannerPager.setBannerUrls(bannerUrls);
                    if (rankList.getHeaderViewsCount() <= 1) {
                        rankList.addHeaderView(bannerPager);
                    }
                }
            }
        }
        fillListView(rankList, list);
        updateListState(rankList, true);
    }

    /**
     * Enters state 16 and builds or reuses the web detail view; its download button is revealed
     * only when the swap animation has finished.
     */
    public void showAppDetail(AppInfo appInfo) {
        showLoadingView();
        changeState(16);
        detailContainer = AppDetailViews.buildWebDetailView(parentView, detailContainer,
            appInfo, clickListener, this);

        AppDetailViews.refreshAppStatus(detailContainer);
        swapViewsAnimated(mainRecycler, detailContainer, new AnimationEndCallBack() {
            @Override
            public void fetchData(Object... args) {
                hideStateView();
                if (detailContainer != null) {
                    detailContainer.findViewById(R.id.btn_view_download).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The feed, and a detail page opened from the feed (sub-state 1), report "recommend";
     * everything else reports "topic".
     */
    @Override
    public String getTabSource() {
        return state == 0 || (state == 3 && getSubState() == 1) ?
                "recommend" : "topic";
    }

    /**
     * Picks the position string appended as source_position. The feed, state 2 and feed-origin
     * detail pages prefer mLocation and fall back to mNumber. For example, an empty mLocation with
     * mNumber 4 gives "4". States without a branch keep "0".
     */
    @Override
    public String buildTrackUrl(AppInfo appInfo) {
        String positionSource = "0";

        if (state == 0) {
            positionSource = TextUtils.isEmpty(appInfo.mLocation) ? String.valueOf(appInfo.mNumber) : appInfo.mLocation;
        } else if (state == 8 || state == 10) {
            positionSource = String.valueOf(appInfo.mNumber);
        } else if (state == 2) {
            positionSource = TextUtils.isEmpty(appInfo.mLocation) ? String.valueOf(appInfo.mNumber) : appInfo.mLocation;
        } else if (state == 3) {
            positionSource = getSubState() == 1 ? (
                            TextUtils.isEmpty(appInfo.mLocation) ?
                                    String.valueOf(appInfo.mNumber) : appInfo.mLocation) :
                    String.valueOf(appInfo.mNumber);
        } else if (state == 14) {
            positionSource = String.valueOf(appInfo.mNumber);
        }
        String sourceUrl = super.buildTrackUrl(appInfo);
        return appendTrackParams(sourceUrl, "source_position", positionSource);
    }

    /**
     * Handles the retry views and the navigation button: back from a topic list, or from a
     * recommend list or the feed into the history grid, each with its own report event.
     */
    public View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (state == 8) {
                onBackPressed();
            } else if (state == 2 || state == 14) {
                String tag = recommendList.getTag().toString();
                showHistoryView(recommendList, state, tag);
                ReportManager.getInstance().reportSimpleEvent("0013");
            } else if (state == 0) {
                String tag = diffResource.getOriginTitle();
                showHistoryView(mainRecycler, 0, tag);
                ReportManager.getInstance().reportSimpleEvent("0008");
            }
        }
    };

    public TangramUtil.ClickListener tangramClickListener = new TangramUtil.ClickListener() {
        @Override
        public void onClick(View v, BaseCell cell, int code) {
            // The click code is resolved through ClickRegistry, and its cellKey selects the
            // action; unknown keys do nothing.
            ClickCode click = ClickRegistry.get(code);
            switch (click.cellKey()) {
                case 1: {
                    Topic topic = (Topic) v.getTag();
                    topic.setType("5");
                    topic.setTabSource("2ndtab_recommend");
                    openTopicDetail(topic);
                    ReportManager.getInstance().reportPosition(loggedIn, cell.pos + 1, topic.getTitle());
                    break;
                }
                case 3: {
                    Topic topic = (Topic) v.getTag();
                    if (topic != null) {
                        int location = topic.getLocation();
                        // Location 0 maps to 1, and any other location is shifted by 2 before the
                        // 1-based cell position is added. For example, location 0 at pos 2 gives
                        // "1-3", and location 1 at pos 2 gives "3-3".
                        String trackUrl = (location == 0 ? 1 : location + 2) + "-" + (cell.pos + 1);
                        ReportManager.getInstance().reportBanner(loggedIn, trackUrl, topic.getTitle());
                        handleBannerTopic(topic, cell, trackUrl);
                    }
                    break;
                }
                case 4: {
                    Topic topic = (Topic) v.getTag();
                    if (topic != null) {
                        int location = topic.getLocation();
                        ReportManager.getInstance().reportTopic(loggedIn, String.valueOf(location), topic.getTitle());
                        handleBannerTopic((Topic) v.getTag(), cell, String.valueOf(location));
                    }
                    break;
                }
                case 2:
                case 12:
                case 21:
                    // click.location(code) supplies the item action that performItemAction
                    // switches on.
                    performItemAction(click.location(code), v, cell.pos);
                    break;
                case 8: {
                    String extras;
                    Topic topic = (Topic) v.getTag();
                    if (topic != null && "1".equals(topic.getType())) {
                        AppInfo appInfo = topic.convertToAppInfo();
                        // Only topics of type "1" get a "location-position" string and a report;
                        // other types are passed on with an empty string.
                        extras = topic.getLocation() + "-" + (cell.pos + 1);
                        ReportManager.getInstance().reportLocationPackage(extras, appInfo.appPackageName);
                    } else {
                        extras = "";
                    }
                    handleBannerTopic(topic, cell, extras);
                    break;
                }
                case 11: {
                    if (v != null) {
                        // The view tag carries the category id and app_group_name its title; both must
                        // be non-empty to open the group.
                        final String categoryId = (String) v.getTag();
                        final String categoryTitle = (String) v.getTag(R.id.app_group_name);
                        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryTitle)) {
                            StoreUtils.openAppGroup(getActivity(), categoryId,
                                    11, categoryTitle,
                                    getResources().getString(R.string.tab_tag_feature));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public TangramUtil.LongClickListener tangramLongClickListener = new TangramUtil.LongClickListener() {
        @Override
        public void onLongClick(View view, int itemType) {
            // Forwards Tangram long presses to the base fragment's long-click listener, dropping
            // itemType.
            RecommendFragment.this.longClickListener.onLongClick(view);
        }
    };

    public BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A status-bar tap scrolls the feed back to its first item.
            if ("android.intent.action.STATUS_BAR_CLICKED".equals(intent.getAction())) {
                if (mainRecycler != null) {
                    mainRecycler.scrollToPosition(0);
                }
            }
        }
    };

    /**
     * Type "3" opens a web detail page, but only for a network URL. Type "1" opens an app detail
     * page from the feed. Type "2" opens a topic page, except that topic id "3" opens the history
     * grid, and only while on the feed. Other types do nothing.
     */
    public final void handleBannerTopic(Topic topic, BaseCell cell, String trackUrl) {
        if (topic == null) {
            return;
        }
        // A topic without a type opens no page.
        if (topic.getType() == null) {
            return;
        }
        topic.setTabSource("banner_recommend");
        switch (topic.getType()) {
            case "3":
                if (URLUtil.isNetworkUrl(topic.getWebUrl())) {
                    showAppDetail(topic.convertToAppInfo());
                } else {
                    LogUtils.info("webview url format error," + topic.getWebUrl());
                }
                // The ads report for the cell is sent for type "3" even when the URL is rejected.
                AdsReportManager.getInstance().reportObject((Object) cell);
                break;
            case "1":
                setSubState(1);
                AppInfo appInfo = topic.convertToAppInfo();
                appInfo.mLocation = trackUrl;
                appInfo.mApiUrl = topic.getApiUrl();
                try {
                    // If the cell extras cannot be parsed, mJsonData is left unchanged and the app
                    // page still opens.
                    appInfo.mJsonData = app.store.json.AppJsonParser.extractTrackingJson(cell.extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String originTitle = diffResource.getOriginTitle();
                openAppWithSource(mainRecycler, originTitle, 1, appInfo);
                break;
            case "2":
                if (TextUtils.equals("3", topic.getId())) {
                    if (state == 0) {
                        String fromTag = getString(R.string.tab_tag_feature);
                        showHistoryView(mainRecycler, 0, fromTag);
                        ReportManager.getInstance().reportSimpleEvent("0008");
                    }
                } else {
                    openTopicDetail(topic);
                }
                AdsReportManager.getInstance().reportObject((Object) cell);
                break;
            default:
                break;
        }
    }

    /**
     * The location string is mNumber plus 2, then the cell position; for example, mNumber 0 at pos
     * 5 gives "2-5". Action 0 opens the app page, and actions 1 and 2 go to handleAppAction; both
     * return early on a null AppInfo.
     */
    public final void performItemAction(int itemAction, View view, int pos) {
        AppInfo appInfo = getAppInfoFromView(view);
        if (appInfo != null) {
            int appPos = appInfo.mNumber + 2;
            appInfo.mLocation = appPos + "-" + pos;
        }
        switch (itemAction) {
            case 0:
                openAppPage(appInfo);
                break;
            case 1:
            case 2:
                handleAppAction(appInfo, view.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when AutoUpdateUtils.isSafeModeBlocked says so. Otherwise onAppClick runs only
     * when allowRepeatClick accepts the view's tag object.
     */
    public final void handleAppAction(AppInfo appInfo, Object object) {
        if (appInfo == null) {
            return;
        }
        if (AutoUpdateUtils.isSafeModeBlocked(BaseApplication.getInstance())) {
            return;
        }
        if (AutoUpdateUtils.allowRepeatClick(object)) {
            onAppClick(appInfo);
        }
    }

    /**
     * Sub-state 1 is set before the topic check, so the feed origin is recorded even when a topic
     * page opens instead.
     */
    public final void openAppPage(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        setSubState(1);
        String originTitle = diffResource.getOriginTitle();

        if (openTopicForApp(appInfo)) {
            return;
        }
        reportAppClick(appInfo);
        openAppWithSource(mainRecycler, originTitle, 1, appInfo);
    }

    /**
     * Items with show type 2 and a non-empty appId stand for topics and open the topic page rather
     * than the app detail page.
     */
    public final boolean openTopicForApp(AppInfo appInfo) {
        if (appInfo.mItemShowType == 2 && !TextUtils.isEmpty(appInfo.appId)) {
            Topic topic = new Topic();
            topic.setId(appInfo.appId);
            topic.setTitle(appInfo.appName);
            openTopicDetail(topic);
            return true;
        }
        return false;
    }

    public void openTopicDetail(Topic topic) {
        StoreUtils.openTopicPage(getActivity(), topic);
    }

    public void reportAppClick(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        // The event code depends on loggedIn, and the report carries the location string set in
        // performItemAction.
        ReportManager.getInstance().reportLocationEvent(loggedIn ? "0011" : "0045", appInfo.mLocation, appInfo.appPackageName);
    }

    @Override
    public void onEmptyList() {
        // In the gift state with the right tab selected, an empty result offers a retry jump;
        // every other empty case shows the gift-empty view.
        if (state == 11 && !giftConfig.isLeftSelected()) {
            String title = getString(R.string.retry);

            String content = getString(R.string.gift_list_init);
            StateView.showEmptyViewForJump(mStateView, content, title, this, R.drawable.new_empty_icon);
        } else {
            StateView.showEmptyView(mStateView,
                    getString(R.string.gift_list_empty), getString(R.string.gift_list_empty_tip),
                    R.drawable.gift_empty_icon);

        }
    }

    @Override
    public void showLoginView() {
        String tip = getString(R.string.login_tip);
        StateView.showLoginView(mStateView, tip, this, R.drawable.login_icon);
    }

    /**
     * Also notifies the destination RecyclerView's adapter, so the feed rebinds after returning
     * from another screen.
     */
    public void showListGroup(ViewGroup fromView, RecyclerView toView,
                              int nextState, String stateTag, String origin, int... toShow) {
        switchViewsWithState(fromView, toView, nextState, stateTag, origin, toShow);
        RecyclerView.Adapter adapter = toView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoadedText(int apiId, String data, String json) {
        // Each api id is applied only if state still matches the screen that asked, so late
        // responses for a screen the user has left are dropped. The two gift ids are the exception
        // and go to giftConfig regardless of state.
        switch (apiId) {
            case 100001:
                if (state == 0) {
                    refreshMainList(data, json);
                }
                break;
            case 200001:
                if (state == 14) {
                    refreshRecommendList(data, json);
                } else if (state == 8) {
                    refreshTopicList(data, json);
                }
                break;
            case 200002:
                if (state == 7) {
                    List<Topic> topics = AppJsonParser.parseTopicList(data);
                    showHistoryTopics(topics);
                }
                break;
            case 200003:
                if (state == 10) {
                    refreshRankList(data, json);
                }
                break;
            case 1400001: {
                GameList gameList = AppJsonParser.parseGameList(apiId, data, json);
                giftConfig.onPrimaryResult(gameList);
                break;
            }
            case 1400002: {
                GameList gameList = AppJsonParser.parseGameList(apiId, data, json);
                giftConfig.onSecondaryResult(gameList);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onErrorHandled(int apiId, AppStoreCommonError error) {
        LogUtils.debug("showRefreshView: " + getCurrentTag() + ": refreshViewWithServerError: api: " + apiId + " mState" + state);
        super.onErrorHandled(apiId, error);
        // Failures reuse the success handlers with null data so that lists show their empty or
        // retry views.
        switch (apiId) {
            case 200001: {
                if (state == 14) {
                    refreshRecommendList(null, null);
                } else if (state == 8) {
                    refreshTopicList((String) null, (String) null);
                }
                break;
            }
            case 200003:
                if (state == 10) {
                    refreshRankList(null, null);
                }
                break;
            case 1400001: {
                giftConfig.onPrimaryResult((GameList) null);
            }
            break;
            case 1400002: {
                giftConfig.onSecondaryResult((GameList) null);
            }
            break;
            case 200002:
                if (state == 7) {
                    showRefreshView();
                }
                break;
            case 100001: {
                // A first-page feed failure shows the refresh view. A failure on a later page
                // keeps the loaded cards, clears the state view and calls tangram.hide().
                if (state == 0) {
                    if (PageTags.isFirstPage(mainRecycler)) {
                        showRefreshView();
                    } else {
                        hideStateView();
                        tangram.hide();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Runs after a view-swap animation and starts the request for the screen it was created for.
     * It holds the target state, api id, topic and list view.
     */
    private static final class TopicLoadCallback implements AnimationEndCallBack {

        private final RecommendFragment fragment;
        private final int state;
        private final int apiId;
        private final Topic topic;
        private final RefreshLoadListView toListView;

        TopicLoadCallback(final RecommendFragment fragment, final int state, final int apiId,
                final Topic topic, final RefreshLoadListView toListView) {
            this.fragment = fragment;
            this.state = state;
            this.apiId = apiId;
            this.topic = topic;
            this.toListView = toListView;
        }

        @Override
        public void fetchData(Object... args) {
            // Skips the request once the fragment has no activity or is destroyed.
            if (fragment.getActivity() == null || fragment.destroyed) {
                return;
            }
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the user has left the target screen during the animation, the fragment's
                    // state no longer equals the captured one, and no request is sent.
                    if (fragment.state == state) {
                        if (state == 7) {
                            CommonAPIHelper.fetchAppListByType(fragment.pageSize, fragment);
                        } else if (apiId == 200003) {
                            CommonAPIHelper.fetchPageOfGroup(fragment.pageSize, topic.getId(), 1, fragment);
                        } else {
                            AppListView.setState(toListView, AppListView.STATE_INIT);
                            CommonAPIHelper.fetchPagedItemsBySize(fragment.pageSize,
                                    topic.getId(), "20", 1, apiId, fragment);
                        }
                    }
                }
            });
        }
    }
}
