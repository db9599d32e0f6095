package com.mitara.appstore.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitara.appstore.StandIns;
import com.mitara.common.model.Topic;
import com.mitara.common.ui.JumpActivity;
import com.mitara.common.ui.TopicActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.monitor.CollectServer;

/** A push broadcast reaches the push job, which shows the notification or the recommendation it carries. */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    CollectServer server;
    Application app;
    NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the support library keeps the job enqueuer of an earlier test's scheduler in a static map
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("store.api.host");
        server.stop();
    }

    static Intent push(int mType, String data) {
        return new Intent("com.draberen.push.MESSAGE_RECEIVE").setPackage("com.mitara.appstore")
                .putExtra("mid", 9L).putExtra("mType", mType).putExtra("data", data);
    }

    /** What the system does with the job that the receiver enqueued: the push service runs it. */
    void runPushJob(Intent push) {
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(100);
        assertNotNull(job);
        assertEquals(PushIntentService.class.getName(), job.getService().getClassName());
        Robolectric.buildService(PushIntentService.class).create().get().onHandleWork(push);
    }

    @Test
    public void aNotificationMessageBecomesTheNotification() throws Exception {
        runPushJob(push(1, "{\"title\":\"Weekend\",\"desc\":\"New games\"}"));

        Notification shown = shadowOf(manager).getNotification(1128);
        assertEquals("Weekend", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, server.await("/v1/reports", 1, StandIns.WAIT).size());
    }

    @Test
    public void aRecommendMessageFetchesItsDetailAndShowsIt() throws Exception {
        server.answer("/push/detail", "{\"head\":{\"code\":0},\"body\":{\"title\":\"Top pick\",\"subtitle\":\"Chess for two\",\"topic_id\":\"7\",\"topic_name\":\"Board games\"}}");
        runPushJob(push(0, "{\"header\":{},\"body\":{\"callback\":\"" + server.baseUrl() + "/push/detail\"}}"));

        StandIns.await(() -> shadowOf(manager).getNotification(201) != null);
        Notification shown = shadowOf(manager).getNotification(201);
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Top pick", ((TextView) view.findViewById(com.mitara.appstore.R.id.title)).getText().toString());
        assertEquals("Chess for two", ((TextView) view.findViewById(com.mitara.appstore.R.id.sub_title)).getText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("topic", tap.getStringExtra("type"));
        assertEquals("7", tap.getStringExtra("topic_id"));

        // the tap, as Android resolves it, opens the topic's page
        assertEquals(JumpActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, tap).setup().get();
        Intent page = shadowOf(jump).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("7", ((Topic) page.getSerializableExtra("topic_page")).getId());
    }
}
