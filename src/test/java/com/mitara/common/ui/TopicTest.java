package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.util.StoreUtils;

import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.appstore.ui.fragment.FeedTest;
import com.mitara.appstore.ui.fragment.RecommendFragment;
import com.mitara.common.R;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.Topic;
import com.mitara.common.tangram.view.SecondBarItemView;
import com.mitara.common.tangram.view.TangramBannerView;
import com.mitara.common.ui.widget.AbstractAppItemView;
import com.mitara.common.ui.widget.BannerScrollView;
import com.mitara.common.ui.widget.BaseBannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A topic page lists the topic's apps from the store server. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTopicListsItsApps() throws Exception {
        Topic topic = new Topic();
        topic.setId("301");
        topic.setType("1");
        topic.setTitle("Get organised");
        Intent open = StoreUtils.componentIntent(RuntimeEnvironment.getApplication(), StoreUtils.ACTIVITY_TOPIC)
                .putExtra("topic_page", topic);
        final TopicActivity page = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        StandIns.await(() -> page.mTopicListAdapter != null && page.mTopicListAdapter.getItemCount() >= 4);
        // a row is 72 dp high, so the next leaves its brief line readable; its icon is centred, its line at its bottom
        StandIns.idle();
        AbstractAppItemView row = page.findViewById(R.id.topic_app_item_view);
        assertEquals(72, row.getHeight());
        assertEquals(36, row.mCoordinates.iconY + row.mCoordinates.iconHeight / 2);
        assertEquals(72, row.mCoordinates.lineY + row.mCoordinates.lineHeight);
    }

    /** From the app's start: a tap on the app feed's first view of this kind, and the topic page that it opens. */
    static TopicActivity openFromFeed(Class<? extends View> kind) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment apps = FeedTest.openAppFeed(main);
        StandIns.layout(apps.mainRecycler, 2000);
        View entry = FeedTest.find(apps.mainRecycler, kind);
        (entry instanceof TangramBannerView ? ((TangramBannerView) entry).mImageView : entry).performClick();
        ShadowLooper.idleMainLooper();
        final TopicActivity page = Robolectric.buildActivity(TopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIns.await(() -> page.mTopicListAdapter != null && page.mTopicListAdapter.getItemCount() > 0);
        return page;
    }

    /** The banner's picture is in and shows as wide as the screen less 16 dp a side, aspect times as wide as high. */
    static void showsItsPicture(final BaseBannerView banner, int aspect) {
        StoreServerRule.waitFor(() -> banner.mImageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.mImageView.getDrawable()).getBitmap() != null);
        assertEquals(banner.getRootView().getWidth() - 32, banner.mImageView.getWidth());
        assertEquals(banner.mImageView.getWidth() / aspect, banner.mImageView.getHeight());
    }

    @Test
    public void aHomeBannersTopicShowsItsHeaderPicture() throws Exception {
        TopicActivity page = openFromFeed(TangramBannerView.class);
        showsItsPicture((BaseBannerView) page.findViewById(R.id.topic_banner_layout), 2);
    }

    @Test
    public void aTemplatePageShowsItsBannersWhichPlayAndOpen() throws Exception {
        String host = store.server.baseUrl();
        // the app feed's second bar: an entry to template page 4
        store.server.fault("/appstore/api/v1_6/recommend/list", 200, "{\"head\":{\"code\":0},\"body\":[{\"location\":1,\"type\":1,"
                + "\"items\":[{\"type\":1,\"topic_id\":\"40\",\"page_id\":\"4\",\"name\":\"One step\",\"icon\":\"" + host + "/icon/bar.png\"}]}]}");
        // the page: a video banner (template 15) and the slide banners of two topics (template 3)
        store.server.fault("/appstore/api/v1_6/page/apps", 200, "{\"head\":{\"code\":0},\"body\":[{\"template\":\"15\",\"name\":\"How it works\","
                + "\"video_img\":\"" + host + "/icon/video.png\",\"video_url\":\"" + host + "/video/one.mp4\"},{\"template\":\"3\",\"apps\":["
                + "{\"topic_id\":\"301\",\"name\":\"Get organised\",\"icon\":\"" + host + "/icon/topic_301.png\"},"
                + "{\"topic_id\":\"302\",\"name\":\"Picture perfect\",\"icon\":\"" + host + "/icon/topic_302.png\"}]}]}");
        TopicActivity page = openFromFeed(SecondBarItemView.class);
        View video = page.findViewById(R.id.topic_video_banner);
        showsItsPicture((BaseBannerView) video.findViewById(R.id.topic_banner_layout), 2);
        BaseBannerView slide = (BaseBannerView) ((BannerScrollView) page.findViewById(R.id.topic_slide_multi_banner)).mRecyclerView.getChildAt(0);
        showsItsPicture(slide, 3);
        // a tap on the video banner starts the player; one on a slide banner opens its topic
        video.performClick();
        assertEquals("com.mitara.manual.activity.StartVideoActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        slide.performClick();
        assertEquals("301", ((Topic) shadowOf(page).getNextStartedActivity().getSerializableExtra("topic_page")).getId());
    }
}
