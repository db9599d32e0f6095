/*
 * Base fragment that fixes the setup order and cleans up after subclasses. onActivityCreated
 * optionally registers with EventBus, sets mContext, refreshes the title bar only on a fresh
 * start, and then calls initData, initViews and initListeners in that order. Network subscribers
 * handed to addNSubscriber go into a list that initData creates, and onDestroy unsubscribes and
 * clears all of them.
 */
package com.mitara.common.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import app.store.helper.ToolbarHelper;

import com.mitara.common.networkv2.subscriber.ISubscriberManager;
import com.mitara.common.networkv2.subscriber.NSubscriber;
import com.mitara.common.ui.dialog.AddCommentDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class BasicFragment extends Fragment implements View.OnClickListener,ISubscriberManager {

    public Context mContext;
    public boolean mIsRefresh = false;
    public int mCurrTabIndex = 0;//当前在哪个tab
    public  boolean mIsAnimating = false; // 动画运行中
    public ViewGroup mStateView;
    public ArrayList<NSubscriber> mNSubscriberList;

    @Override
    public NSubscriber addNSubscriber(NSubscriber s) {
        // Before initData has created the list, the subscriber is not recorded and so is never
        // unsubscribed in onDestroy. It is still returned either way.
        if (mNSubscriberList != null) {
            mNSubscriberList.add(s);
        }
        return s;
    }

    public AddCommentDialog mAddCommentDialog = null;

    public abstract String getCurrentTag();
    public String getSourcePageName() {
        return "";
    }
    public String getPageSource() {

        return "0";
    }

    public int getState() {
        return 0;
    }

        /**
         * Returns the host activity, which is null while the fragment is detached.
         */
        @Override
    public Context getContext() {
        return getActivity();
    }

    public void onButtonClick(int dialogId, int which, boolean checked, Bundle extra) {
    }



    /**
     * An exception from the superclass, such as the one Fragment throws once its state is saved,
     * is printed and swallowed, so the call returns without setting the arguments.
     */
    public void setArguments(Bundle args) {
        try {
            super.setArguments(args);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a second registration when the activity is recreated.
        if (userEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        // On restore from saved state the title bar is left as it is.
        if (savedInstanceState == null) {
            updateTitleBar();
        }
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering depends on userEventBus as well, so an override must return the same value
        // for the fragment's whole life.
        if (userEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mNSubscriberList != null) {
            for (NSubscriber s: mNSubscriberList) {
                if (s != null) {
                    s.unsubscribe();
                }
            }
            mNSubscriberList.clear();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public boolean updateTitleBar() {
        return ToolbarHelper.showSearchBar(getActivity());
    }

    public boolean userEventBus() {
        return false;
    }

    /**
     * Subclasses that override this must call super, or the subscriber list stays null and
     * addNSubscriber records nothing.
     */
    public void initData() {
        if (mNSubscriberList == null) {
            mNSubscriberList = new ArrayList<NSubscriber>();
        }
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void showNoLoginAlertDialog(int msg) {//未登录提示框
        showNoLoginAlertDialog(msg, true);
    }

    public void showNoLoginAlertDialog(int msg, boolean hideTips) {
    }

    public boolean isStateViewVisible() {
        return mStateView != null && mStateView.getVisibility() == View.VISIBLE;
    }

    public void showLoginView() {
    }

    public void hideStateView() {
        if (isStateViewVisible()) {
            mStateView.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        StateView.showLoadingView(mStateView);
    }

    public void showRefreshView() {
        StateView.showRefreshView(mStateView, this);
    }

    /**
     * Returns the given view while it is visible, and otherwise falls back to the fragment's own
     * state view.
     */
    public ViewGroup getStateVisibleView(ViewGroup view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        return mStateView;
    }

    @Override
    public void onClick(final View v) {
    }

    public boolean onBackPressed(boolean... args) {
        return false;
    }


}
