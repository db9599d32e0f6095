/*
 * Shows three ranked app lists in a ViewPager: page 0 weekly, 1 overall and 2 a download-ordered
 * list. Each page is a RankingPagerView with its own list. A tab is loaded the first time it is
 * shown, and its next pages are fetched from the list's load-more callback. Each response comes
 * back through onDataLoadedText or onErrorHandled with an event code tied to one list: 300002
 * weekly, 300001 overall, 300003 download. It is routed to the matching show method while the
 * state is 2, and otherwise only fills the list. rankType, read in onActivityCreated, picks the
 * tab titles and whether page 2 gets a header showing its first three entries.
 */
package com.mitara.appstore.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.util.LogUtils;
import app.json.AppJsonParser;
import app.network.AppReportApi;

import com.mitara.appstore.R;
import com.mitara.appstore.ui.widget.RankingPagerView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.ParentView;
import com.mitara.common.ui.widget.RankingHeaderView;
import com.mitara.common.ui.widget.RefreshLoadListView;
import com.mitara.common.utils.AppStoreCommonError;

import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import smartisan.widget.ButtonGroup;

public class RankingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the tab buttons and the pager; onBackPressed switches back to it when a state 3 view
     * is closed.
     */
    public ViewGroup tabContainer;
    public ViewPager rankingViewPager;
    /**
     * The page whose list is shown now. setCurrentTab and onHiddenChanged send it the animation
     * start and end calls.
     */
    public RankingPagerView currentPagerView;
    public RankingPagerView weeklyPagerView;
    public RankingPagerView overallPagerView;
    public RankingPagerView downloadPagerView;
    public ButtonGroup tabButtonGroup;
    /**
     * A limit of 3 on each side of the current page covers all three pages, so every page stays
     * attached and keeps its loaded list while swiping.
     */
    public int offscreenPageLimit = 3;
    public RefreshLoadListView rankingListView;
    public RefreshLoadListView weeklyListView;
    public RefreshLoadListView downloadListView;
    public RankingHeaderView headerView;

    /**
     * setTabButtons gives button i the id at index i, and onClick maps those ids back to pager
     * positions 0 to 2.
     */
    public int[] tabButtonIds = {
            R.id.tab_ranking_first,R.id.tab_ranking_second,R.id.tab_ranking_third
    };
    /**
     * Titles used when rankType is 1. Index i labels pager position i.
     */
    public int[] overallTitleIds = {
            R.string.ranking_tab_weekly,R.string.ranking_tab_overall,R.string.ranking_tab_network
    };
    /**
     * Titles used for any other rankType, with a different third tab.
     */
    public int[] weeklyTitleIds = {
            R.string.ranking_tab_weekly,R.string.ranking_tab_overall,R.string.ranking_tab_ranking3,
    };
    /**
     * A value of 1 builds the header for page 2 and picks overallTitleIds. It is also sent with
     * the weekly and overall fetches. It is read in onActivityCreated, so setRankType must be
     * called before then to change the layout.
     */
    public int rankType = 1;
    /**
     * Sent as the ordering for the page 2 fetches through fetchTypedPage.
     */
    public String orderBy = "download";
    /**
     * Shared by all three pager views and the header. Clicks whose view yields no AppInfo are
     * ignored, and the others open the app with the current tab title as its source.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AppInfo info = getAppInfoFromView(v);
            if (info == null) {
                return;
            }
            final String title = getTabTitle();
            openAppWithSource(tabContainer, title, 1, info);
        }
    };

    @Override
    public String buildTrackUrl(AppInfo info) {
        String origin = super.buildTrackUrl(info);
        // Adds the item's mNumber to the base track URL as source_position.
        return appendTrackParams(origin, "source_position", String.valueOf(info.mNumber));
    }

    @Override
    public String getCurrentTag() {
       return "RankingFragment";
    }

    @Override
    public String getPageSource() {
        // Each tab reports its own page source code. An index outside 0 to 2 gives an empty
        // string.
        switch (mCurrTabIndex) {
            case 0:
                return "9003";
            case 1:
                return "9002";
            case 2:
                return "9004";
            default:
                return "";
        }
    }

    @Override
    public String getSourcePageName() {
        return getTabTitle();
    }

    @Override
    public String getTabSource() {
        return "toplist";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = (ParentView) inflater.inflate(R.layout.ranking_fragment_layout, container, false);
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabContainer = (ViewGroup)parentView.findViewById(R.id.tabContainer);
        rankingViewPager = (ViewPager) parentView.findViewById(R.id.rankingViewPager);
        tabButtonGroup = (ButtonGroup) parentView.findViewById(R.id.new_buttonGroup);

        tabButtonGroup.setButtonGroupShadowVisibility(false);
        tabButtonGroup.setBackgroundResource(R.drawable.buttongroup_background);

        // The title set is chosen from rankType before the pages are built.
        setTabButtons(rankType == 1?overallTitleIds:weeklyTitleIds);
        weeklyPagerView = new RankingPagerView(getActivity(),tabClickListener, this, null);
        overallPagerView = new RankingPagerView(getActivity(),tabClickListener, this, null);
        // Without the header, downloadPagerView gets null. The header code in onDataLoadedText
        // runs only when rankType is 1, and onRetryState checks for null.
        if (rankType == 1) {
            headerView = new RankingHeaderView(getActivity(),tabClickListener,this);
        } else {
            headerView = null;
        }
        downloadPagerView = new RankingPagerView(getActivity(),tabClickListener, this, headerView);
        rankingListView = overallPagerView.getListView();
        weeklyListView = weeklyPagerView.getListView();
        downloadListView = downloadPagerView.getListView();
        // Insertion order fixes the pager positions: 0 weekly, 1 overall, 2 download. These match
        // the tab button ids and every switch on mCurrTabIndex.
        Vector<RankingPagerView> rankingPagerViews = new Vector<RankingPagerView>();
        rankingPagerViews.add(0, weeklyPagerView);
        rankingPagerViews.add(1, overallPagerView);
        rankingPagerViews.add(2, downloadPagerView);
        rankingViewPager.setOffscreenPageLimit(offscreenPageLimit);
        rankingViewPager.setAdapter(new RankingPagerAdapter(rankingPagerViews));
        rankingViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The button is highlighted even when the index already matches. The early return
                // stops a second load when setCurrentTab's own setCurrentItem call triggers this
                // callback.
                tabButtonGroup.setButtonActivated(position);
                if (mCurrTabIndex == position) {
                    return;
                }
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // The fragment opens on the overall tab. Because currentPagerView is still null, only the
        // new page gets onAnimationStart.
        setCurrentTab(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment sends onAnimationEnd to the visible page, and showing it sends
        // onAnimationStart, the same pair setCurrentTab uses around a tab change.
        if (currentPagerView == null) {
            return;
        }
        if (hidden) {
            currentPagerView.onAnimationEnd(null);
        } else {
            currentPagerView.onAnimationStart(null);
        }
    }

    @Override
    public void reloadData() {
       super.reloadData();
        // Refetches only in state 2. It asks for the current tab's next page, using that list's
        // page and last id, the same request as its load-more callback.
        if (state == 2) {
            switch (mCurrTabIndex) {
                case 0:
                    AppReportApi.fetchWeeklyPage(AppListView.getPage(weeklyListView),this,
                            AppListView.getLastId(weeklyListView),rankType);
                    break;
                case 1:
                    AppReportApi.fetchDownloadPage(AppListView.getPage(rankingListView),this,
                            AppListView.getLastId(rankingListView),rankType);
                    break;
                case 2:
                    AppReportApi.fetchTypedPage(AppListView.getPage(downloadListView),this,
                            AppListView.getLastId(downloadListView), orderBy, 2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed(boolean... intercept) {
        // States 0 and 2 return true without changing anything. In state 3, a detail fragment is
        // popped if there is one; otherwise the tab container comes back with state 2 and the
        // ranking title. Both state 3 paths return false.
        if (state == 0 || state == 2) {
            return true;
        } else if (state == 3) {
            hideStateView();
            if (!popDetailFragment()) {
                String title = getString(R.string.ranking_tab_ranking);
                switchViewsWithState(normalView, tabContainer, 2, title, null);
            }
            return false;
        } else {
            return super.onBackPressed(intercept);
        }
    }

    @Override
    public void onEmptyList() {
        super.onEmptyList();
        // The current tab's state view is picked before the empty view is shown, so the empty
        // message appears in that page.
        switch (mCurrTabIndex) {
            case 0:
                mStateView = weeklyPagerView.getStateView();
                break;
            case 1:
                mStateView = overallPagerView.getStateView();
                break;
            case 2:
                mStateView = downloadPagerView.getStateView();
                break;
            default:
                break;
        }
        StateView.showEmptyView(mStateView, getString(R.string.no_more_data),getString(R.string.no_empty_tip), R.drawable.bg_empty_default);
    }

    @Override
    public void onClick(View v) {
        if (mIsAnimating) {
            return;
        }
        switch (v.getId()) {
            // Pressing the active tab does nothing. Otherwise setCurrentItem fires onPageSelected,
            // which calls setCurrentTab to load and switch.
            case R.id.tab_ranking_first:
                {
                    if(mCurrTabIndex ==0) {
                        return;
                    }
                    tabButtonGroup.setButtonActivated(0);
                    rankingViewPager.setCurrentItem(0);
                    break;
                }
            case R.id.tab_ranking_second:
                {
                    if(mCurrTabIndex ==1) {
                        return;
                    }
                    tabButtonGroup.setButtonActivated(1);
                    rankingViewPager.setCurrentItem(1);
                    break;
                }
            case R.id.tab_ranking_third:
                {
                    if(mCurrTabIndex ==2) {
                        return;
                    }
                    tabButtonGroup.setButtonActivated(2);
                    rankingViewPager.setCurrentItem(2);
                    break;
                }
            default:
                super.onClick(v);
        }
    }

    /**
     * The first visit, when the adapter is empty, sets item type 1 on the wrapped AppListAdapter
     * and loads page 1. Later visits only refresh the list state. The cast expects the list's
     * adapter to be a HeaderViewListAdapter wrapping an AppListAdapter.
     */
    public final void showOverallTab() {
        applyState(2, false);
        currentPagerView =  overallPagerView;
        if (rankingListView.getAdapter().isEmpty()) {
            ((AppListAdapter)((HeaderViewListAdapter)rankingListView.getAdapter()).getWrappedAdapter()).setShowAppItemType(1);
            loadOverallList();
        } else {
            updateListState(rankingListView, true);
        }
    }

    /**
     * mStateView is set before showLoadingView so the spinner shows in the overall page. The
     * listener is attached once: pull to refresh only ends the pull, and load more asks for the
     * next page after the last id. The list is then reset to STATE_INIT and page 1 is requested
     * with last id 0.
     */
    public final void loadOverallList() {
        mStateView = overallPagerView.getStateView();
        showLoadingView();
        if (rankingListView.getXListViewListener() == null) {
            rankingListView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    AppListView.onLoad(rankingListView);
                }

                @Override
                public void onLoadMore() {
                    if (isLoadingMore(rankingListView)) {
                        AppReportApi.fetchDownloadPage(AppListView.getPage(rankingListView), RankingFragment.this,
                                AppListView.getLastId(rankingListView),rankType);
                    }
                }
            });
        }
        AppListView.setState(rankingListView, AppListView.STATE_INIT);
        AppReportApi.fetchDownloadPage(1, this, 0,rankType);
    }

    /**
     * Works the same way as showOverallTab, for the weekly list.
     */
    public final void showWeeklyTab() {
        applyState(2, false);
        currentPagerView = weeklyPagerView;
        if (weeklyListView.getAdapter().isEmpty()) {
            ((AppListAdapter)((HeaderViewListAdapter)weeklyListView.getAdapter()).getWrappedAdapter()).setShowAppItemType(1);
            loadWeeklyList();
        } else {
            updateListState(weeklyListView, true);
        }
    }

    /**
     * Same sequence as loadOverallList, but it fetches with fetchWeeklyPage and logs the list
     * state on each load-more.
     */
    public final void loadWeeklyList() {
        mStateView = weeklyPagerView.getStateView();
        showLoadingView();
        if (weeklyListView.getXListViewListener() == null) {
            weeklyListView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    AppListView.onLoad(weeklyListView);
                }

                @Override
                public void onLoadMore() {
                    LogUtils.debug("loadRankingWeeklyListPage onLoadMore :" + AppListView.getState(weeklyListView));
                    if (isLoadingMore(weeklyListView)) {
                        AppReportApi.fetchWeeklyPage(AppListView.getPage(weeklyListView), RankingFragment.this,
                                AppListView.getLastId(weeklyListView),rankType);
                    }
                }
            });
        }
        AppListView.setState(weeklyListView, AppListView.STATE_INIT);
        AppReportApi.fetchWeeklyPage(1, this, 0,rankType);
    }

    /**
     * Works the same way as showOverallTab, for the download list.
     */
    public final void showDownloadTab() {
        applyState(2, false);
        currentPagerView = downloadPagerView;
        if (downloadListView.getAdapter().isEmpty()) {
            ((AppListAdapter)((HeaderViewListAdapter)downloadListView.getAdapter()).getWrappedAdapter()).setShowAppItemType(1);
            loadDownloadList();
        } else {
            updateListState(downloadListView, true);
        }
    }

    /**
     * Same sequence as loadOverallList, but fetchTypedPage is called with orderBy and the fixed
     * value 2.
     */
    public final void loadDownloadList() {
        mStateView = downloadPagerView.getStateView();
        showLoadingView();
        if (downloadListView.getXListViewListener() == null) {
            downloadListView.setXListViewListener(new RefreshLoadListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    AppListView.onLoad(downloadListView);
                }

                @Override
                public void onLoadMore() {
                    if (isLoadingMore(downloadListView)) {
                        AppReportApi.fetchTypedPage(AppListView.getPage(downloadListView), RankingFragment.this,
                                AppListView.getLastId(downloadListView),orderBy, 2);
                    }
                }
            });
        }
        AppListView.setState(downloadListView, AppListView.STATE_INIT);
        AppReportApi.fetchTypedPage(1, this, 0,orderBy, 2);
    }

    @Override
    public void onDataLoadedText(int event, String text, String extra) {
        super.onDataLoadedText(event, text, extra);
        AppList list = null;
        switch(event) {
            case 300002:
                // The text is parsed with the list's current page number. Outside state 2, the
                // list is only filled and the pager and state are left alone.
                list = AppJsonParser.parseAppListPaged(text, extra, AppListView.getPage(weeklyListView));
                if (state == 2) {
                    showWeeklyList(list);
                } else {
                    fillListView(weeklyListView,list);
                }
                break;
            case 300001:
                list = AppJsonParser.parseAppListPaged(text, extra, AppListView.getPage(rankingListView));
                if (state == 2) {
                    showOverallList(list);
                } else {
                    fillListView(rankingListView,list);
                }
                break;
            case 300003:
                list = AppJsonParser.parseAppListPaged(text, extra, AppListView.getPage(downloadListView));
                if (state == 2) {
                    // the first three entries of the first page fill the header
                    if (rankType == 1 && AppListView.getPage(downloadListView) == 1 && list != null && !list.getDataList().isEmpty()) {
                        // Example: a first page of 10 apps gives headerCount 3. Apps 0 to 2 are
                        // copied into the header, and the list keeps the other 7. A page of 2 puts
                        // both in the header and leaves the list empty.
                        int headerCount = Math.min(3, list.getDataList().size());
                        headerView.setHeaderDataLists(new CopyOnWriteArrayList<AppInfo>(list.getDataList().subList(0,headerCount)));
                        list.setDataList(list.getDataList().subList(headerCount, list.getDataList().size()));
                    }
                    showDownloadList(list);
                } else {
                    fillListView(downloadListView,list);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRetryState() {
        // The current tab's adapter is refreshed. Tab 2 also refreshes its header when rankType is
        // 1 and the header exists.
        switch (mCurrTabIndex) {
            case 0:
                notifyAdapterUpdate((ListView) weeklyListView);
                break;
            case 1:
                notifyAdapterUpdate((ListView) rankingListView);
                break;
            case 2:
                notifyAdapterUpdate((ListView) downloadListView);
                if(rankType==1 && headerView != null) {
                    headerView.refreshHeaderView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorHandled(int event, AppStoreCommonError error) {
        super.onErrorHandled(event, error);
        // On failure, the matching show method runs with a null list, so the tab goes through the
        // same display path with no data.
        switch(event) {
            case 300002:
                showWeeklyList(null);
                break;
            case 300001:
                showOverallList(null);
                break;
            case 300003:
                showDownloadList(null);
                break;
            default:
                break;
        }
    }

    public final String getTabTitle() {
        String title = "";
        // Tab 2 uses the network title when rankType is 1 and the third ranking title otherwise.
        // It then falls into default, which only breaks. Other indices give an empty string.
        switch (mCurrTabIndex) {
            case 0:
                title = getString(R.string.ranking_tab_weekly);
                break;
            case 1:
                title = getString(R.string.ranking_tab_overall);
                break;
            case 2:
                title = rankType == 1? getString(R.string.ranking_tab_network):
                    getString(R.string.ranking_tab_ranking3);
            default:
                break;
        }
        return title;
    }

    /**
     * Fills the list even when another tab is current. The pager moves only if tab 2 is current,
     * so a late response does not pull the user to another page.
     */
    public final void showDownloadList(AppList list) {
        applyState(2, false);
        mStateView = downloadPagerView.getStateView();
        fillListView(downloadListView,list);
        if (mCurrTabIndex == 2) {
            rankingViewPager.setCurrentItem(2);
        }
        updateListState(downloadListView, true);
    }

    public final void showOverallList(AppList list) {
        mStateView = overallPagerView.getStateView();
        fillListView(rankingListView,list);
        applyState(2, false);
        if (mCurrTabIndex == 1) {
            rankingViewPager.setCurrentItem(1);
        }
        updateListState(rankingListView, true);
    }

    public final void showWeeklyList(AppList list) {
        mStateView = weeklyPagerView.getStateView();
        fillListView(weeklyListView,list);
        applyState(2, false);
        if (mCurrTabIndex == 0) {
            rankingViewPager.setCurrentItem(0);
        }
        updateListState(weeklyListView, true);
    }

    /**
     * Each button gets its id, title and this fragment as click handler. The loop runs to the
     * group's button count and reads both arrays at that index.
     */
    public final void setTabButtons( int[] tabTitles) {
        for(int i = 0 ; i < tabButtonGroup.getButtonCount(); i++) {
            tabButtonGroup.getButton(i).setId(tabButtonIds[i]);
            tabButtonGroup.setButtonText(i,tabTitles[i]);
            tabButtonGroup.getButton(i).setOnClickListener(this);
        }
    }

    /**
     * It must be set before onActivityCreated to change the titles and header. After that, it only
     * affects the fetches.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The index is stored first so the show methods and titles see the new tab. Example, going
     * from 1 to 0: the overall page gets onAnimationEnd, showWeeklyTab makes weekly current,
     * setCurrentItem(0) hits the early return in onPageSelected, and the weekly page gets
     * onAnimationStart.
     */
    public final void setCurrentTab(int mCurrIndex) {
        this.mCurrTabIndex = mCurrIndex;
        if (currentPagerView != null) {
            currentPagerView.onAnimationEnd(null);
        }
        switchTab(mCurrTabIndex);
        rankingViewPager.setCurrentItem(mCurrTabIndex);
        if (currentPagerView != null ) {
            currentPagerView.onAnimationStart(null);
        }
    }

    /**
     * Any index other than 0 or 1 shows the download tab.
     */
    public final void switchTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                showWeeklyTab();
                break;
            case 1:
                showOverallTab();
                break;
            default:
                showDownloadTab();
        }
    }

    /**
     * The pages are the pre-built views themselves. instantiateItem adds the view at that Vector
     * position and returns it as its key, so isViewFromObject is plain equality and destroyItem
     * only detaches the view.
     */
    public static class RankingPagerAdapter extends PagerAdapter {
        public Vector<RankingPagerView> pagerViews;

        public RankingPagerAdapter(Vector<RankingPagerView> pagerViews) {
            this.pagerViews = pagerViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final RankingPagerView pager = pagerViews.get(position);
            container.addView(pager);
            return pager;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v.equals(obj);
        }
    }
}
