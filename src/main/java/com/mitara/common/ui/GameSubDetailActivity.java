/*
 * Shows the detail screen for a game subscription. A static start() guarded by a static lock
 * launches it with a SubAppEntity parcel, and onCreate builds a GameSubDetailDataModel for that id
 * and issues a query. Results come back as GameSubDetailEvent on the main thread through EventBus;
 * they fill a multi-type RecyclerView adapter and sync the subscribe button. As rows attach and
 * detach, app-group views are registered with an observer manager, and the video player is resumed
 * or paused and wired to a fullscreen listener. A LoginEvent only sets mIsRefresh, so the query
 * repeats on the next onResume.
 */
package com.mitara.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.store.helper.ToolbarHelper;
import app.util.CollectionUtils;
import app.util.StoreUtils;

import cn.jzvd.JZUserAction;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.eventbus.GameSubDetailEvent;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.data.GameSubDetailDataModel;
import com.mitara.common.networkv2.entity.Head;
import com.mitara.common.networkv2.entity.SubAppEntity;
import com.mitara.common.toolbox.StatusBarHelper;
import com.mitara.common.ui.dialog.ReserveGameDialog;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.listener.IKObserver;
import com.mitara.common.ui.listener.KObserverManager;
import com.mitara.common.ui.recycler.adapter.GameSubDetailAdapter;
import com.mitara.common.ui.recycler.listener.MultiViewWindowListener;
import com.mitara.common.ui.recycler.listener.OnPagerClickListener;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.utils.JzvdUtil;
import com.mitara.common.ui.widget.AppGroupView;
import com.mitara.common.ui.widget.SubButton;
import com.mitara.common.ui.widget.TryCatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.widget.TitleBar;

public class GameSubDetailActivity extends StatusBarActivity implements View.OnClickListener,
        MultiViewWindowListener, SubButton.OnSubListener {

    /**
     * Static and shared by every launch: start() sets it and ignores further calls until onCreate
     * finishes a successful setup or onDestroy clears it, so repeated taps open one screen. On the
     * empty-state path onCreate leaves it set until onDestroy.
     */
    public static boolean mLock = false;
    public ImageView mToolbarBack;
    public ImageView mToolbarSraech;
    public ViewGroup mStateView;//显示展示状态提示界面的视图
    public JzvdStd mVideo; // video 播放器组件
    /**
     * Assigned in initListener and handed to the refresh state view by showLoadError; a click
     * re-runs the query.
     */
    public View.OnClickListener mRetryListener;
    /**
     * Installed as the global Jzvd user action only while a video row is attached, and removed on
     * detach and in onDestroy.
     */
    public JZUserAction mVideoListener;
    /**
     * Holds the AppGroupView rows that are currently attached; its callback calls refreshGroupView
     * on each one it is given, skipping null.
     */
    public KObserverManager<AppGroupView> mAppGroupObserverManager;

    public GameSubDetailAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public SubButton mSubBtn;
    public GameSubDetailDataModel mSubInfoModel;
    /**
     * Starts as the intent's entity, which may carry only an id, and is replaced in showData by
     * the fuller entity each event returns.
     */
    public SubAppEntity mSubAppEntity;

    /**
     * Wraps a bare id in an otherwise empty SubAppEntity, so until the query returns the screen
     * knows only the id.
     */
    public static void start(Activity context, String subId) {
        SubAppEntity subAppEntity = new SubAppEntity();
        subAppEntity.setId(subId);
        start(context, subAppEntity);
    }

    public static void start(Activity context, SubAppEntity appEntity) {
        start(context, appEntity, null, null);
    }

    /**
     * The from and backInfo extras are added only when non-empty, so a receiver cannot tell null
     * from an empty string.
     */
    public static void start(Activity context, SubAppEntity appEntity, String from, String backInfo) {
        if (mLock) {
            return;
        }
        // Set before startActivity so that a second call arriving before the new activity's
        // onCreate is dropped.
        mLock = true;
        Intent intent = new Intent(context, GameSubDetailActivity.class);
        intent.putExtra("original_data", appEntity);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("original_from", from);
        }
        if (!TextUtils.isEmpty(backInfo)) {
            intent.putExtra("original_back_info", backInfo);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there is no intent or no "original_data" entity, the listeners and request are
        // skipped and the layout shows only the empty-state view.
        boolean initFlag = initData();
        if (!initFlag) {
            setContentView(R.layout.activity_game_sub_detail);
            mStateView = StateView.getStateView((ViewGroup) findViewById(R.id.layout_content));
            StateView.showEmptyView(mStateView, this.getString(R.string.topic_empty_msg), "", R.drawable.buy_empty);
            return;
        }
        initView();//初始化view
        initListener();
        requestGameSubInfo();
        // The lock is released only after the views, listeners and first query are set up.
        mLock = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdUtil.onPause(mVideo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mIsRefresh is set by LoginEvent and cleared in requestGameSubInfo, so one login while
        // this screen is in the background causes exactly one re-query on return.
        if (mIsRefresh) {
            requestGameSubInfo();
        }
        // A player that has scrolled off screen stays paused.
        if (mVideo != null && mVideo.isAttachedToWindow()) {
            JzvdUtil.onResume(mVideo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the lock allows new launches; the global Jzvd action is reset so the static
        // hook no longer points at this activity's listener.
        mLock = false;
        JzvdUtil.onDestroy(mVideo);
        mVideo = null;
        Jzvd.setJzUserAction(null);
        if (mAppGroupObserverManager != null) {
            mAppGroupObserverManager.clear();
        }
    }

    /**
     * Returns false, leading onCreate to the empty-state layout, when there is no intent or no
     * parcel; otherwise it prepares the model and the observer manager that initView and
     * initListener rely on.
     */
    private boolean initData() {
        if (getIntent() == null) {
            return false;
        }
        mSubAppEntity = getIntent().getParcelableExtra("original_data");
        if (mSubAppEntity == null) {
            return false;
        }
        mSubInfoModel = new GameSubDetailDataModel(this);
        mSubInfoModel.setId(mSubAppEntity.getId());
        mSubInfoModel.setPageSource("1");
        mAppGroupObserverManager = new KObserverManager<>(this, new IKObserver<AppGroupView>() {
            @Override
            public void onUpdate(AppGroupView appGroupView) {
                if (appGroupView != null) {
                    appGroupView.refreshGroupView();
                }
            }
        });
        return true;
    }

    private void initView() {
        setContentView(R.layout.activity_game_sub_detail);
        initContentView();
    }

    @Override
    public View initHeaderView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.toolbar);
        ToolbarHelper.resetTitleBar(titleBar);
        mToolbarBack = ToolbarHelper.addBackButton(titleBar, this);
        mToolbarSraech = ToolbarHelper.addSearchButton(titleBar, this);
        return titleBar;
    }

    private void initContentView() {
        mStateView = StateView.getStateView((ViewGroup) findViewById(R.id.layout_content));
        StateView.showLoadingView(mStateView);
        // The adapter starts with an empty synchronized list, so isDataEmpty stays true until the
        // first non-empty event.
        mAdapter = new GameSubDetailAdapter(this, Collections.synchronizedList(new ArrayList<MultiItemEntity>()));
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);

        mRecyclerView.setLayoutManager(new TryCatchLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mSubBtn = findViewById(R.id.btn_sub);
        mSubBtn.setText(R.string.subcribe_now);
        mSubBtn.setSubText(getString(R.string.subcribe_now), null);
        // Both texts read "subscribe now" at first; the real subscribed state is applied later in
        // showData.
        mSubBtn.setId(mSubAppEntity.getId());
    }

    private void initListener() {
        mRetryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestGameSubInfo();
            }
        };

        mAdapter.setOnViewWindowListener(this);
        // Load-more is off, so rows arrive only through events; showData appends only when an
        // event is not a first refresh.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setPagerClickListener(new OnPagerClickListener() {
            @Override
            public void onPagerItemClick(View view) {
                // The item's AppInfo is read from the tag stored under R.id.appinfo, while the
                // button click below uses the view's plain tag.
                StoreUtils.startAppDetail(GameSubDetailActivity.this, (AppInfo) view.getTag(R.id.appinfo), 0, GameSubDetailActivity.this
                        .getString(R.string.game_detail));
            }

            @Override
            public void onPagerBtnClick(View view) {
                AppStatusViewHelper.onAppClick(GameSubDetailActivity.this, view, (AppInfo) view.getTag());
            }
        });
        mSubBtn.setOnSubListener(this);
        // Entering fullscreen hides the status bar; leaving it shows the bar again and scrolls the
        // list to its first position.
        mVideoListener = new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                if (type == ON_ENTER_FULLSCREEN) {
                    onFullScreen();
                } else if (type == ON_QUIT_FULLSCREEN) {
                    onExitFullScreen();
                }
            }

            public void onFullScreen() {
                StatusBarHelper.getInstance().setStatusBarVisible(GameSubDetailActivity.this, getWindow(), false);
            }

            public void onExitFullScreen() {
                StatusBarHelper.getInstance().setStatusBarVisible(GameSubDetailActivity.this, getWindow(), true);
                mRecyclerView.scrollToPosition(0);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first; the activity closes only when Jzvd.backPress returns
        // false.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * 请求应用信息数据接口
     */
    private void requestGameSubInfo() {
        mSubInfoModel.doQueryData();
        // Clearing the flag here means both onResume and the retry button consume a pending login
        // refresh.
        mIsRefresh = false;
    }

    /**
     * @param event 数据刷新相关的事件，都在此处处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSubDetailEvent event) {
        if (null == event) {
            return;
        }
        // An error shows the retry view only when no rows are shown, so a failed refresh keeps the
        // old list on screen.
        if (event.errorType == 1) {
            if (isDataEmpty()) {
                showLoadError();
            }
            return;
        }
        final List<MultiItemEntity> dataList = event.getDataList();
        // An empty result likewise shows the empty view only if the list is empty; existing rows
        // stay otherwise.
        if (CollectionUtils.isEmpty(dataList)) {
            if (isDataEmpty()) {
                showLoadEmpty();
            }
            return;
        }
        final SubAppEntity appEntity = event.getSubAppEntity();
        final boolean refresh = event.isFirstRefresh();
        showData(appEntity, dataList, refresh);
    }

    /**
     * Hides the state view, then replaces the rows when refresh is true or appends them when
     * false. For example, a first event with 5 rows followed by a non-refresh event with 3 rows
     * gives 8 rows.
     */
    private void showData(SubAppEntity appEntity, List<MultiItemEntity> dataList, boolean refresh) {
        hideStateView();
        if (refresh) {
            mAdapter.setNewData(dataList);
        } else {
            mAdapter.addData(dataList);
        }
        // A null entity leaves the button and the stored entity unchanged.
        if (appEntity != null) {
            mSubAppEntity = appEntity;
            mSubBtn.setSubcirbe(mSubAppEntity.isSubcribed());
            mSubBtn.setTrackInfo(mSubAppEntity);
        }
    }

    private void showLoadError() {
        StateView.showRefreshView(mStateView, mRetryListener);
    }

    private void showLoadEmpty() {
        StateView.showEmptyView(mStateView, this.getString(R.string.subcribe_empty_msg), this.getString(R.string
                .subcribe_empty_desc), R.drawable.subcribe_empty);
    }

    /**
     * 列表中是否没有数据
     */
    private boolean isDataEmpty() {
        // Backed by the adapter's list, which is empty from construction until setNewData or
        // addData runs.
        return CollectionUtils.isEmpty(mAdapter.getData());
    }

    private boolean isStateViewVisible() {
        return mStateView != null && mStateView.getVisibility() == View.VISIBLE;
    }

    private void hideStateView() {
        if (isStateViewVisible()) {
            mStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getSourcePageName() {
        return getResources().getString(R.string.game_sub_detail_page);
    }

    @Override
    public String getSourcePage() {
        return "0";
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toolbar_search) {
            StoreUtils.startSearch(this, null, 0, "page_game_subcribe_detail", 2);
        } else if (viewId == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    @Override
    public void onViewAttachedToWindow(MultiBaseViewHolder holder) {
        int itemViewType = holder.getItemViewType();
        // 10: app group item, 3: video item
        switch (itemViewType) {
            case 10:
                mAppGroupObserverManager.add((AppGroupView) holder.getView(R.id.group_view));
                break;
            case 3:
                // With several video rows, mVideo refers to whichever player attached or detached
                // last.
                mVideo = holder.getView(R.id.video);
                JzvdUtil.onResume(mVideo);
                Jzvd.setJzUserAction(mVideoListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(MultiBaseViewHolder holder) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 10:
                mAppGroupObserverManager.remove((AppGroupView) holder.getView(R.id.group_view));
                break;
            case 3:
                // mVideo is reassigned to the detaching player, so once it is off screen
                // isAttachedToWindow is false and onResume leaves it paused.
                mVideo = holder.getView(R.id.video);
                JzvdUtil.onPause(mVideo);
                Jzvd.setJzUserAction(null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onSubClick(SubButton btn, boolean subState) {
        if (subState) {
            return true;
        } else {
            new ReserveGameDialog(this).showAbandonDialog(btn);
            return false;
        }
    }

    @Override
    public void onSubSuccess(SubButton btn, boolean subState) {
        // Only a successful call with subState true shows the reserve dialog; success with false
        // does nothing here.
        if (subState) {
            ReserveGameDialog dialog = new ReserveGameDialog(this);
            dialog.showReserveDialog();
        }
    }

    @Override
    public void onSubFail(SubButton btn, Head head) {

    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        mIsRefresh = true;
    }
}
