/*
 * Shows one topic page. The Topic is taken from the "topic_page" intent extra and drives both the
 * toolbar title and the content. initData must run before initView, because setContentView calls
 * initHeaderView, which reads mTopic for the title. The content container is replaced by a
 * fragment chosen from the topic id. A missing, unavailable or unmapped topic shows the empty
 * state.
 */
package com.mitara.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.store.helper.ToolbarHelper;
import app.util.StoreUtils;

import com.mitara.common.R;
import com.mitara.common.model.Topic;
import com.mitara.common.ui.fragment.GameSubListFragment;
import com.mitara.common.ui.fragment.StateView;

import java.util.Observable;
import java.util.Observer;

import smartisan.widget.TitleBar;

public class TopicCompatActivity extends StatusBarActivity implements Observer, View.OnClickListener {


    public ViewGroup mStateView;
    public FragmentManager mFragmentManager;
    /**
     * Set in onDestroy so isActivityAlive also reports false during teardown.
     */
    public boolean mIsToDestroy = false;
    public TextView mToolbarTitle;
    public Topic mTopic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData fills mTopic before initView, because the layout and header both read it.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsToDestroy = true;
    }

    @Override
    public void update(Observable o, Object obj) {
        if (!isActivityAlive()) {
            return;
        }

    }

    private void initData() {
        if (getIntent() != null) {
            Object obj = getIntent().getSerializableExtra("topic_page");
            // A missing or non-Topic extra leaves mTopic null, which leads to the empty view and
            // an empty title.
            if (obj instanceof Topic) {
                mTopic = (Topic) obj;
            }
        }
    }

    private void initView() {
        // Through StatusBarActivity.setContentView this also builds the toolbar via
        // initHeaderView.
        setContentView(R.layout.topic_compat_activity);
        mStateView = StateView.getStateView((ViewGroup) findViewById(R.id.content));
        // The fragment manager is only set up for an available topic, the only case that shows a
        // fragment.
        if (mTopic != null && mTopic.isAvaliable()) {
            mFragmentManager = getSupportFragmentManager();
            boolean isShow = showFragmentByTopicId();
            if (isShow) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    private void initListener() {

    }

    private boolean isActivityAlive() {
        return !(isFinishing() || mIsToDestroy || isDestroyed());
    }

    private void hideEmptyView() {
        mStateView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        StateView.showEmptyView(mStateView, getString(R.string.topic_empty_msg), "", R.drawable.topics_empty);
    }

    private boolean showFragmentByTopicId() {
        String topicId = mTopic.getTopicId();
        // Only topic id "6" maps to a fragment, a GameSubListFragment built from the topic's tab
        // source; any other id returns false and the empty view is shown.
        switch (topicId) {
            case "6":
                showFragment(GameSubListFragment.newInstance(mTopic.getTabSource()));
                return true;
        }
        return false;
    }

    /**
     * 切换fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content, fragment);
        // Commits even after state has been saved, accepting that the replacement may be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public String getSourcePageName() {
        return getResources().getString(R.string.game_subcribe);
    }

    @Override
    public View initHeaderView() {
        TitleBar toolbar = (TitleBar) findViewById(R.id.toolbar);
        // Falls back to an empty title when no topic was passed.
        mToolbarTitle = ToolbarHelper.setTitleText(toolbar, mTopic != null ? mTopic.getTitle() : "");
        ToolbarHelper.addBackButton(toolbar, this);
        ToolbarHelper.addSearchButton(toolbar, this);
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button opens app-detail search; the back button goes through onBackPressed.
        if (id == R.id.toolbar_search) {
            StoreUtils.openAppDetailSearch(this, null, 0, "page_app_detail", 2);
        } else if (id == R.id.toolbar_back) {
            onBackPressed();
        }
    }
}
