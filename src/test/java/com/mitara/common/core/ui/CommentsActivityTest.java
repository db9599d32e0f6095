package com.mitara.common.core.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draberen.account.AccountTestServer;
import com.draberen.account.RecordingJobWork;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.appstore.ui.fragment.FeedTest;
import com.mitara.appstore.ui.fragment.RecommendFragment;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppComments;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.CommentInfo;
import com.mitara.common.tangram.view.TangramAppItemView;
import com.mitara.common.ui.TopicActivity;
import com.mitara.common.ui.adapter.CommentsAdapter;
import com.mitara.common.ui.adapter.TopicListAdapter;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

/** The comments page of an app: a page read from the store server, and a comment posted to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class CommentsActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
        STORE.server.clearFaults();
    }

    static ActivityController<CommentsActivity> open(String pkg) {
        AppInfo info = new AppInfo();
        info.appPackageName = pkg;
        info.appName = "Quick Notes";
        info.appSource = "local";
        info.appVersionName = "2.4.1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("original_data", info)
                .putExtra("original_from", 2);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup();
    }

    static CommentsAdapter comments(CommentsActivity a) {
        ListView list = (ListView) a.findViewById(R.id.appComments_lv);
        return (CommentsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void readsAPageOfComments() {
        final CommentsActivity a = open("com.example.notes").get();
        waitFor(() -> comments(a).getCount() > 0);
        assertEquals(3, comments(a).getCount());
        com.mitara.appstore.StandIns.headerBelowStatusBar(a);
        // newest first
        assertEquals("Sync failed once", ((CommentInfo) comments(a).getItem(0)).content);
        assertEquals("3 comments", ((TextView) a.findViewById(R.id.appCommentsNum)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromTheFeedAnAppWithoutCommentsShowsTheNoCommentsTip() throws Exception {
        STORE.server.fault("/api/v1_4/app/comments/", 200,
                "{\"head\":{\"code\":0,\"has_more\":false},\"body\":{\"scores\":\"0\",\"count\":0,\"comments\":[]}}");
        final CommentsActivity a = fromTheFeed(R.id.app_comments_layout);
        waitFor(() -> a.findViewById(R.id.no_comment_tip).isShown());
        StandIns.screenshot(a, "no_comments.png");
        assertTrue(a.findViewById(R.id.no_comment_tip).isShown());
    }

    /** From the app's start: the feed's first app (Doc Scanner), its detail page, and the page that a tap there opens. */
    static CommentsActivity fromTheFeed(int tap) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment apps = FeedTest.openAppFeed(main);
        StandIns.layout(apps.mainRecycler, 2000);
        FeedTest.find(apps.mainRecycler, TangramAppItemView.class).performClick();
        ShadowLooper.idleMainLooper();
        AppDetailActivity detail = AppDetailActivityTest.open(shadowOf(main).getNextStartedActivity());
        detail.findViewById(tap).performClick();
        return Robolectric.buildActivity(CommentsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theCatalogsOneStepAppFindsMoreInTheOneStepTopic() throws Exception {
        // the stand-in's catalog labels Doc Scanner 8 (One Step); its brief opens the summary
        CommentsActivity a = fromTheFeed(R.id.app_des_layout);
        assertEquals("com.example.scanner", a.mAppInfo.appPackageName);
        assertTrue(a.findViewById(R.id.find_more).isShown());
        a.findViewById(R.id.find_more).performClick();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> topic.mTopicListAdapter != null && topic.mTopicListAdapter.getItemCount() >= 4);
        StringBuilder apps = new StringBuilder();
        for (TopicListAdapter.TopicItem item : topic.mTopicListAdapter.mDatas) {
            if (item.mData instanceof AppInfo) {
                apps.append(((AppInfo) item.mData).appPackageName).append(' ');
            }
        }
        assertEquals("com.example.notes com.example.files com.example.gallery com.example.scanner ", apps.toString());
    }

    @Test
    public void postsACommentUnderItsAuthorsNickname() throws Exception {
        // the user signs in with the account server, whose ticket the store knows them by
        AccountTestServer account = AccountTestServer.start();
        account.signIn("13800000000", "ann@example.com", "Annie", "secret12");
        AccountTestServer.useHost(STORE.server.baseUrl());
        STORE.server.accounts = account.server;
        // the app is installed
        AppInfo installed = new AppInfo();
        installed.appPackageName = "com.example.notes";
        installed.appVersionName = "2.4.1";
        installed.appVersionCode = 241;
        BaseApplication.getInstance().getCommonCache().installedCache.apps.put(installed.appPackageName, installed);

        ActivityController<CommentsActivity> c = open("com.example.notes");
        final CommentsActivity a = c.get();
        waitFor(() -> comments(a).getCount() == 3);
        a.findViewById(R.id.toolbar_modify).performClick();
        waitFor(() -> a.mCommentHelper.commentDialog != null);
        android.app.Dialog dialog = a.mCommentHelper.commentDialog;
        ((RatingBar) dialog.findViewById(R.id.comment_rating)).setRating(4);
        a.mCommentHelper.commentDialog.onRatingChanged(
                (RatingBar) dialog.findViewById(R.id.comment_rating), 4, true);
        ((EditText) dialog.findViewById(R.id.comment_et)).setText("Tidy and quick");
        dialog.findViewById(R.id.done_btn).performClick();

        waitFor(() -> comments(a).getCount() == 4);
        assertEquals("Tidy and quick", ((CommentInfo) comments(a).getItem(0)).content);
        assertEquals(4, ((CommentInfo) comments(a).getItem(0)).score);
        View row = comments(a).getView(0, null, (ListView) a.findViewById(R.id.appComments_lv));
        assertEquals("Annie", ((TextView) row.findViewById(R.id.comment_item_user)).getText().toString());

        // leaving the page hands the new summary back to the detail screen
        a.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AppComments summary = (AppComments) shadowOf(a).getResultIntent().getSerializableExtra("extra_app_comment");
        assertTrue(summary.getCommentsCnt() >= 4);
        account.server.stop();
    }
}
