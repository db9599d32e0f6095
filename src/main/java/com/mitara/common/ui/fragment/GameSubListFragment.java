/*
 * Shows the game reservation list. requestGameSubList asks the GameSubListDataModel built in
 * initData for data, and the result arrives as a GameSubListEvent on the main thread, where
 * onEvent either fills the adapter or, only when no rows are on screen yet, shows an error or
 * empty state. Item clicks open a detail page or an app page and report the entry, while the
 * reserve button is wired to a SubButton listener before its click is run. Login and reservation
 * events only set mIsRefresh, so the list is fetched again the next time the fragment is resumed
 * or shown. Holder attach and detach callbacks track one video player and register download-status
 * views with an observer manager, and the lifecycle hooks pause, resume and destroy that player.
 */
package com.mitara.common.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.report.ReportManager;
import app.util.CollectionUtils;
import app.util.StoreUtils;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.eventbus.GameSubListEvent;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.eventbus.OnSubEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.data.GameSubListDataModel;
import com.mitara.common.networkv2.entity.Head;
import com.mitara.common.networkv2.entity.SubAppEntity;
import com.mitara.common.ui.GameSubDetailActivity;
import com.mitara.common.ui.dialog.ReserveGameDialog;
import com.mitara.common.ui.listener.IKObserver;
import com.mitara.common.ui.listener.KObserverManager;
import com.mitara.common.ui.recycler.adapter.GameSubListAdapter;
import com.mitara.common.ui.recycler.entity.AppItem;
import com.mitara.common.ui.recycler.entity.BaseSubAppItem;
import com.mitara.common.ui.recycler.entity.ReportItem;
import com.mitara.common.ui.recycler.entity.SubAppItem;
import com.mitara.common.ui.recycler.entity.SubGroupAppItem;
import com.mitara.common.ui.recycler.entity.SubVideoItem;
import com.mitara.common.ui.recycler.listener.MultiViewWindowListener;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.utils.JzvdUtil;
import com.mitara.common.ui.widget.AppStatusView;
import com.mitara.common.ui.widget.SubButton;
import com.mitara.common.ui.widget.TryCatchLinearLayoutManager;
import com.mitara.common.ui.widget.guide.NewbieGuide;
import com.mitara.common.ui.widget.guide.model.GuidePage;
import com.mitara.common.ui.widget.guide.model.HighlightOptions;
import com.mitara.common.ui.widget.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏预约列表
 */

public class GameSubListFragment extends BasicFragment implements View.OnClickListener,
        MultiViewWindowListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Identifies the delayed guide message that showGuideView posts and that onHiddenChanged
     * removes when the fragment is hidden.
     */
    public static final int MSG_SHOW_GUIDE_VIEW = 1;

    /**
     * Starts as the subscribe-tab default and is replaced in initData by the original_from
     * argument; it is passed to the adapter and to the report sent when the list is shown.
     */
    public String mSourcePage = "tab_gamesubcribe";
    public View mRootView;
    /**
     * The player of the video row (view type 3) that was attached or detached most recently. The
     * lifecycle hooks pause and resume only this player, and it is null until such a row appears
     * and again after onDestroyView.
     */
    public JzvdStd mVideo;
    public GameSubListAdapter mAdapter;
    public GameSubListDataModel mGameSubModel;
    public RecyclerView mRecyclerView;
    public View.OnClickListener mRetryListener;
    /**
     * Holds the AppStatusView of each attached app row (view type 1), so that onUpdate can refresh
     * its download status from the AppInfo stored in its tag; it is emptied in onDestroyView.
     */
    public KObserverManager<AppStatusView> mAppObserverManager;
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment; it only ever handles the guide message.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // isAdded guards getResources and getActivity below, because the message is delayed
            // and the fragment may have been detached in the meantime.
            if (msg.what == MSG_SHOW_GUIDE_VIEW && isAdded()) {
                // Highlights adapter position 1, the second row. If that row is not laid out yet,
                // no guide is shown for this load.
                View guideView = mRecyclerView.getLayoutManager().findViewByPosition(1);
                if (guideView != null) {
                    // The guide layout is placed above the highlighted row, with the triangle
                    // height passed as a negative offset.
                    int offset = getResources().getDimensionPixelOffset(R.dimen.sub_guide_triangle_height);
                    HighlightOptions option = new HighlightOptions.Builder()
                            .setRelativeGuide(new RelativeGuide(R.layout.game_sub_list_guide, Gravity.TOP, -offset))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.callOnClick();
                                }
                            })
                            .build();
                    GuidePage guidePage = GuidePage.newInstance()
                            .addHighLightWithOptions(guideView, option);
                    NewbieGuide.with(getActivity())
                            .setLabel("relative")
                            .addGuidePage(guidePage)
                            .show();
                }
            }
        }
    };

    @Override
    public String getPageSource() {
        return "0";
    }

    @Override
    public String getCurrentTag() {
        return GameSubListFragment.class.getSimpleName();
    }

    /**
     * The source goes into the original_from argument, which initData reads back into mSourcePage.
     */
    public static GameSubListFragment newInstance(String source) {
        GameSubListFragment listFragment = new GameSubListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("original_from", source);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public String getSourcePageName() {
        return getResources().getString(R.string.game_subcribe);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to the same default the field already holds.
            mSourcePage = arguments.getString("original_from", "tab_gamesubcribe");
        }
        // requestGameSubList dereferences this model, so it must exist before onActivityCreated
        // sends the first request.
        mGameSubModel = new GameSubListDataModel(this);
    }

    @Override
    public void initViews() {
        // mStateView is inherited. The loading view covers the list until the first
        // GameSubListEvent replaces it with data, an error or an empty state.
        mStateView = StateView.getStateView((LinearLayout) mRootView.findViewById(R.id.parent_view));
        showLoadingView();
        // The adapter starts with no rows and load-more stays off, because each result replaces
        // the whole list through setNewData.
        mAdapter = new GameSubListAdapter(getContext(), Collections.synchronizedList(new ArrayList<>()));
        mAdapter.setEnableLoadMore(false);
        mAdapter.setSource(mSourcePage);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new TryCatchLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        // The adapter reports holder attach and detach to this fragment, which drives the video
        // and download-status tracking further down.
        mAdapter.setOnViewWindowListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // The retry button of the error state simply repeats the same request.
        mRetryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGameSubList();
            }
        };
        mAppObserverManager = new KObserverManager<>(getActivity(), new IKObserver<AppStatusView>() {
            @Override
            public void onUpdate(final AppStatusView object) {
                // Only views whose tag holds an AppInfo can be refreshed; any other view is
                // skipped.
                if (object != null) {
                    Object tag = object.getTag();
                    if (tag instanceof AppInfo) {
                        object.updateDownloadStatus(((AppInfo) tag));
                    }
                }
            }
        });
    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load. Later loads come only from mIsRefresh being set or from the retry
        // button.
        requestGameSubList();
    }

    @Override
    public boolean onBackPressed(boolean... flags) {
        // Reports the back action with no entity or item attached.
        ReportManager.getInstance().reportSubAppEntry((SubAppEntity) null, (ReportItem) null, "back");
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_game_subcribe, container, false);
        return mRootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player and drops the reference, so later pause and resume calls receive
        // null. The observer set is then emptied because its views are gone.
        JzvdUtil.onDestroy(mVideo, true);
        mVideo = null;
        mAppObserverManager.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnSubEvent onSubEvent) {
        // Only marks the list as stale; the fetch waits for onResume or for the fragment to be
        // shown again.
        mIsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // A login change marks the list stale in the same way.
        mIsRefresh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JzvdUtil.onPause(mVideo);
            // Cancels a guide that is still pending, so it cannot appear while the fragment is
            // hidden.
            mHandler.removeMessages(MSG_SHOW_GUIDE_VIEW);
        } else {
            if (mIsRefresh) {
                requestGameSubList();
            }
            // A player that has scrolled off screen stays paused.
            if (mVideo != null && mVideo.isAttachedToWindow()) {
                JzvdUtil.onResume(mVideo);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        // Both reservation row types extend BaseSubAppItem, so the cast below holds for either
        // one.
        if (object instanceof SubAppItem || object instanceof SubGroupAppItem) {
            if (view.getId() == R.id.btn_sub) {
                BaseSubAppItem item = (BaseSubAppItem) object;
                SubButton subButton = (SubButton) view;
                onSubcribe(subButton, item.getSubAppEntity());
                // 上报进入数据
                boolean isReserve = subButton.isSubed();
                ReportManager.getInstance().reportSubAppEntry(item.getSubAppEntity(), item,
                        isReserve ? "btn_reserved" : "btn_reserve");
            }
        } else if (object instanceof AppItem) {
            if (view.getId() == R.id.appStatusLay) {
                AppInfo appInfo = ((AppItem) object).getAppInfo();
                // The download-status area of an app row is handed to the shared helper together
                // with the row's AppInfo.
                AppStatusViewHelper.onAppClick(getActivity(), view, appInfo);
            }
        }
    }

    /**
     * The track info, this fragment and a new listener are set on every click, replacing any
     * earlier ones, and then the click is run directly.
     */
    private void onSubcribe(SubButton button, SubAppEntity subEntity) {
        button.setTrackInfo(subEntity);
        button.setSubscriberManager(this);
        button.setOnSubListener(new SubButton.OnSubListener() {
            @Override
            public boolean onSubClick(SubButton subButton, boolean isAddSub) {
                // 取消时先弹出确认框,返回false
                if (isAddSub) {
                    return true;
                } else {
                    new ReserveGameDialog(getActivity())
                            .showAbandonDialog(subButton);
                    return false;
                }
            }

            @Override
            public void onSubSuccess(SubButton subButton, boolean isAddSub) {
                // The success dialog appears only when a reservation is added; a cancellation
                // shows nothing here.
                if (isAddSub) {
                    // 预约成功提醒
                    new ReserveGameDialog(getActivity())
                            .showReserveDialog();
                }
            }

            @Override
            public void onSubFail(SubButton subButton, Head head) {

            }
        });
        // 执行预约操作
        button.onSubClick();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every detail launch passes the subscribe tab's title as the channel and null for the
        // third argument.
        String channel = getString(R.string.game_subcribe);
        Object object = adapter.getItem(position);
        if (object instanceof SubVideoItem) {
            SubVideoItem item = ((SubVideoItem) object);
            GameSubDetailActivity.start(getActivity(), item.getSubVideoEntity(), null, channel);
            ReportManager.getInstance().reportSubAppEntry(item.getSubVideoEntity(), item, "top_video");
        } else if (object instanceof SubAppItem) {
            BaseSubAppItem item = (SubAppItem) object;
            GameSubDetailActivity.start(getActivity(), item.getSubAppEntity(), null, channel);
            ReportManager.getInstance().reportSubAppEntry(item.getSubAppEntity(), item, "game_info");
        } else if (object instanceof SubGroupAppItem) {
            BaseSubAppItem item = (SubGroupAppItem) object;
            GameSubDetailActivity.start(getActivity(), item.getSubAppEntity(), null, channel);
            ReportManager.getInstance().reportSubAppEntry(item.getSubAppEntity(), item, "game_info");
        } else if (object instanceof AppItem) {
            AppItem item = (AppItem) object;
            // App rows open the store's app page instead of the reservation detail, and no entry
            // is reported for them.
            StoreUtils.openAppDetail(getActivity(), item.getAppInfo(), 0, getString(R.string.game_subcribe));
        }
    }

    /**
     * Used so that a failed or empty response never replaces rows that are already shown.
     */
    private boolean isDataEmpty() {
        return CollectionUtils.isEmpty(mAdapter.getData());
    }

    private void requestGameSubList() {
        mGameSubModel.doQueryData();
        // The flag is cleared as soon as the request is sent, before any result arrives, so a
        // failed load stays false until another event sets it again.
        mIsRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdUtil.onPause(mVideo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same stale-list check as in onHiddenChanged, applied when the host comes back to the
        // foreground.
        if (mIsRefresh) {
            requestGameSubList();
        }
        // A hidden fragment still receives onResume. The isVisible check keeps its video from
        // resuming, and so does the attached check for a player that has scrolled off screen.
        if (isVisible() && mVideo != null && mVideo.isAttachedToWindow()) {
            JzvdUtil.onResume(mVideo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSubListEvent event) {
        if (event == null) {
            return;
        }
        // An errorType of 1 counts as a failed load: rows already on screen stay, and only an
        // empty list shows the retry view.
        if (event.errorType == 1) {
            if (isDataEmpty()) {
                showLoadError();
            }
            return;
        }
        // A null or empty result likewise keeps any existing rows and shows the empty view only
        // when there are none.
        if (CollectionUtils.isEmpty(event.getDataList())) {
            if (isDataEmpty()) {
                showLoadEmpty();
            }
            return;
        }

        showData(event.getDataList());
    }

    /**
     * Hides the state view, swaps in the new rows and reports the source, then queues the guide.
     * The 300 ms delay gives the row at position 1 time to be laid out.
     */
    private void showData(List data) {
        hideStateView();
        mAdapter.setNewData(data);
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("source", mSourcePage);
        ReportManager.getInstance().reportEventMap("9025", eventMap);
        showGuideView();
    }

    private void showLoadError() {
        StateView.showRefreshView(mStateView, mRetryListener);
    }

    private void showLoadEmpty() {
        StateView.showEmptyView(mStateView, getString(R.string.subcribe_empty_msg),
                getString(R.string.subcribe_empty_desc),
                R.drawable.subcribe_empty);
    }

    @Override
    public void onViewAttachedToWindow(MultiBaseViewHolder holder) {
        // Type 1 rows carry a download-status view and type 3 rows carry the video player; every
        // other type is ignored.
        switch (holder.getItemViewType()) {
            case 1:
                AppStatusView appStatusView = (AppStatusView) holder.getView(R.id.appStatusLay);
                mAppObserverManager.add(appStatusView);
                break;
            case 3:
                // Attaching a video row makes its player the tracked one and resumes playback.
                mVideo = (JzvdStd) holder.getView(R.id.video);
                JzvdUtil.onResume(mVideo);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(MultiBaseViewHolder holder) {
        switch (holder.getItemViewType()) {
            case 1:
                AppStatusView appStatusView = (AppStatusView) holder.getView(R.id.appStatusLay);
                mAppObserverManager.remove(appStatusView);
                break;
            case 3:
                // Detaching also points mVideo at this holder's player before pausing it, so
                // mVideo still refers to it while it is off screen. The isAttachedToWindow checks
                // in onResume and onHiddenChanged keep it paused.
                mVideo = (JzvdStd) holder.getView(R.id.video);
                JzvdUtil.onPause(mVideo);
                break;
        }
    }

    private void showGuideView() {
        // Every data load queues another message; the handler shows the guide only if the row at
        // position 1 exists by then.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE_VIEW, 300);
    }
}
