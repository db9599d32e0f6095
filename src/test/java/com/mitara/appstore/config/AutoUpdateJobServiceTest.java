package com.mitara.appstore.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import com.mitara.appstore.StandIns;

import java.util.Arrays;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mitara.common.core.ui.StoreServerRule;

/** The periodic job fetches which preinstalled apps may update themselves. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateJobServiceTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void setUp() {
        StandIns.device();
        AutoUpdateAppsManager.sInstance = null;
    }

    @Test
    public void theSyncJobTakesTheServersAutoUpdateLists() throws Exception {
        JobScheduler jobs = (JobScheduler) StandIns.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(4403));

        AutoUpdateJobService service = Robolectric.buildService(AutoUpdateJobService.class).create().get();
        service.onStartJob(new JobParameters(null, null, 4403, null, null, null, 0, false, false, false, null, null, null));
        StandIns.idle(service.mServiceLooper);

        AutoUpdateAppsManager manager = AutoUpdateAppsManager.getInstance();
        StandIns.await(() -> !manager.getSystemAppsAllowUpdate().isEmpty());
        assertEquals(Arrays.asList("com.example.notes", "com.example.files"), manager.getSystemAppsAllowUpdate());
        assertEquals(Arrays.asList("com.example.notes"), manager.getSystemAppsAutoUpdate());
    }
}
