/*
 * Adds a gift-pack flow to the recommend page and tracks it with a numeric state: 0 is the main
 * list, 11 the gift list and 12 one gift's detail. showGiftPage animates from mainRecycler to the
 * radio list, and a callback then loads the gift data on the UI thread. Gift item clicks move to
 * state 12. onBackPressed steps back from 12 to 11 to 0, and updateTitleBar picks the toolbar
 * titles from the same state.
 */
package com.mitara.appstore.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.store.helper.ToolbarHelper;
import app.report.ReportManager;
import app.util.StoreUtils;
import app.ui.gift.GiftListConfig;
import app.ui.help.title.HelpTitleTwo;

import com.mitara.appstore.R;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.model.Topic;

public class GameRecommendFragment extends RecommendFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // giftConfig is first assigned here, and onClick, showGiftPage, refreshByState and
        // onBackPressed use it without a null check, so they assume this has already run.
        giftConfig = new GiftListConfig(this, clickListener);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while mIsAnimating is set, so a tap cannot start a second view switch
        // in the middle of one.
        if (mIsAnimating) {
            return;
        }
        switch (v.getId()) {
            case R.id.tabLeft:
                giftConfig.switchTab(true);
                break;
            case R.id.backBtnPress:
                onBackPressed(false);
                break;
            case R.id.list_item_button:
                Object tag = v.getTag(R.id.item_idex);
                // Only buttons tagged under item_idex with a GiftPackInfo open a detail. State
                // changes to 12 before updateTitleBar runs, because that branch reads its title
                // from giftView's tag.
                if (tag != null && tag instanceof GiftPackInfo) {
                    changeState(12);
                    showGiftDetail(radioListView, (GiftPackInfo) tag);
                    updateTitleBar();
                    ReportManager.getInstance().reportSimpleEvent("0027");
                }
                break;
            case R.id.img_searchBtn:
                String type =  getCurrentTag();
                StoreUtils.openAppDetailSearch(getActivity(), null, 0, type, 2);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
    /**
     * The state is set to 11 before updateTitleBar so the gift title is shown at once. The list is
     * configured before the animated switch, and needLogin becomes the callback's showGift flag.
     */
    public final void showGiftPage(boolean needLogin) {
        changeState(11);
        updateTitleBar();
        giftConfig.configListView(getRadioListView());
        giftConfig.createPrimaryList();
        switchViewsAnimated(mainRecycler, getRadioListView(), new DataFetchCallback(needLogin));
    }

    /**
     * Runs when the view switch animation ends. The work is posted to the UI thread and is skipped
     * if the fragment has no activity or destroyed is set.
     */
    private class DataFetchCallback implements AnimationEndCallBack {
        private boolean showGift = false;

        DataFetchCallback(boolean showGift) {
            this.showGift = showGift;
        }

        @Override
        public void fetchData(Object... obj) {
            if (getActivity() != null && !destroyed) {
                getActivity().runOnUiThread(new ShowContentRunnable(this));
            }
        }

        private class ShowContentRunnable implements Runnable {
            private DataFetchCallback callback;

            ShowContentRunnable(DataFetchCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.outer.showLoadingView();
                callback.outer.giftConfig.refreshPrimaryList();
                // With showGift set, radio item 2 is checked and the secondary list is loaded,
                // which is how the intent path lands on the login-gated list.
                if (callback.showGift) {
                    callback.outer.giftConfig.getRadioListView().setRadioGroupChecked(2);
                    callback.outer.giftConfig.loadSecondaryList(true);
                }
            }
        }

        /**
         * Explicit handle on the enclosing fragment, which the nested runnable reaches through its
         * callback field.
         */
        private final GameRecommendFragment outer = GameRecommendFragment.this;
    }

    /**
     * Set once the intent has opened the gift page, so later resumes of this instance do not open
     * it again.
     */
    private boolean giftIntentHandled = false;

    @Override
    public void onResume() {
        super.onResume();
        // This runs 200 ms after every resume, not only the first one. The first time the activity
        // intent carries type "gift", the gift page is opened with login required.
        mainRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!giftIntentHandled && getActivity() != null && "gift".equals(getActivity().getIntent().getStringExtra("type"))) {
                    giftIntentHandled = true;
                    showGiftPage(true);
                }
            }
        }, 200);
    }

    @Override
    public void openTopicDetail(Topic topic) {
        if (topic == null) {
            return;
        }
        // A topic whose id is "2" opens the gift page in place, without requiring login, instead
        // of the base topic detail.
        if (TextUtils.equals("2", topic.getId())) {
            showGiftPage(false);
        } else {
            super.openTopicDetail(topic);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diffResource = new HelpTitleTwo();
        pageSize = 3;
        loggedIn = false;
    }

    @Override
    public String getSourcePageName() {
        // getString needs an attached fragment, so this returns null when it is not added.
        return isAdded() ? getString(R.string.forum_title) : null;
    }

    @Override
    public void refreshByState() {
        // Falls back to the base refresh unless the second tab is selected and needs login. In
        // that case the gift list state is restored and the secondary list is reloaded.
        if (giftConfig.isLeftSelected() || !giftConfig.isSecondaryLoginRequired()) {
            super.refreshByState();
        } else {
            changeState(11);
            giftConfig.loadSecondaryList(true);
        }
    }

    // important :  we override the back press.
    @Override
    public boolean onBackPressed(boolean... intercept) {
        // From the gift list, back resets giftConfig, switches to mainRecycler with state 0 and
        // returns false. If radioListView is null, it returns true.
        if (state == 11) {
            hideStateView();
            if (radioListView != null) {
                hideStateView();
                giftConfig.reset();
                switchViewsWithState(radioListView, mainRecycler, 0, diffResource.getOriginTitle(), null);
                updateTitleBar();
                return false;
            } else {
                return true;
            }
        } else if (state == 12) {
            String title = getResources().getString(R.string.forum_tab_gift);
            switchViewsWithState(giftView, radioListView, 11, title, diffResource.getOriginTitle(), R.id.backBtnPress);
            updateTitleBar();
            parentView.removeView(giftView);
            return false;
        } else {
            return super.onBackPressed(intercept);
        }
    }

    @Override
    public boolean updateTitleBar() {
        // Any state other than 0, 11 or 12 leaves the toolbar untouched and returns false.
        if (getState() == 0) {
            return super.updateTitleBar();
        } else if (state == 11) {
            final String title = getResources().getString(R.string.forum_tab_gift);
            String secondTitle = diffResource.getOriginTitle();
            return ToolbarHelper.setupTitledToolbar(getActivity(), this, title, secondTitle);
        } else if (state == 12) {
            final String title = giftView.getTag().toString();
            String first = getResources().getString(R.string.forum_tab_gift);
            return ToolbarHelper.setupTitledToolbar(getActivity(), this, title, first);
        }
        return false;
    }
}
