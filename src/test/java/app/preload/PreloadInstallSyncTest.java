package app.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.text.TextUtils;

import app.util.PreferenceHelper;

import com.google.gson.Gson;
import com.mitara.appstore.PreloadInstall.SyncPreloadInstallAppsJobService;
import com.mitara.appstore.StandIns;

import java.util.Arrays;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mitara.common.core.ui.StoreServerRule;

/** The daily preload-install sync asks the server which apps the phone comes with and keeps the answer. */
@RunWith(RobolectricTestRunner.class)
public class PreloadInstallSyncTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void setUp() {
        StandIns.device();
        PreloadInstallSync.instance = null;
        PreloadRest.instance = null;
    }

    @Test
    public void theScheduledSyncKeepsTheServersPreloadList() throws Exception {
        // the application's start schedules the daily job
        JobScheduler jobs = (JobScheduler) StandIns.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(4404));

        SyncPreloadInstallAppsJobService service = Robolectric.buildService(SyncPreloadInstallAppsJobService.class).create().get();
        service.onStartJob(new JobParameters(null, null, 4404, null, null, null, 0, false, false, false, null, null, null));
        StandIns.idle(service.mServiceLooper);

        StandIns.await(() -> !TextUtils.isEmpty(PreferenceHelper.getInstance().getStringDefault(PreloadInstallSync.CACHE_KEY, null)));
        PreloadInstallResult kept = new Gson().fromJson(
                PreferenceHelper.getInstance().getStringDefault(PreloadInstallSync.CACHE_KEY, null), PreloadInstallResult.class);
        assertEquals(0, kept.code);
        assertEquals(Arrays.asList("com.example.notes", "com.example.camera"), kept.data);
    }
}
