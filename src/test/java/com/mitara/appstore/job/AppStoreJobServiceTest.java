package com.mitara.appstore.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import app.notification.status.NotificationDispatcher;
import app.notification.status.NotificationHelper;
import app.store.cache.AppCacheManager;
import app.store.helper.DownloadHelper;
import app.upload.AppUploader;
import app.util.AppSettings;
import app.util.PreferenceHelper;
import app.util.StoreUtils;

import com.mitara.appstore.StandIns;
import com.mitara.appstore.SystemBroadcastReceiver;
import com.mitara.appstore.download.service.AutoUpdateService;
import com.mitara.common.BackgroundWorkerService;
import com.mitara.common.BaseApplication;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import com.mitara.common.core.ui.StoreServerRule;

/** Update checks and auto update: the server's updates are found and notified, and the job downloads them. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreJobServiceTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        StandIns.device();
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /** The job as the system's job scheduler starts it. */
    void runJob(int jobId, int retryTime) throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("retry_time", retryTime);
        JobParameters params = new JobParameters(null, null, jobId, extras, null, null, 0, false, false, false,
                null, null, null);
        AppStoreJobService service = Robolectric.buildService(AppStoreJobService.class).create().get();
        int active = BaseApplication.activityCount;
        service.onStartJob(params);
        StandIns.idle(service.mServiceLooper);
        // a finished job no longer keeps the process from ending
        assertEquals(active, BaseApplication.activityCount);
    }

    JobInfo pendingJob(int id) {
        JobScheduler jobs = (JobScheduler) StandIns.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return jobs.getPendingJob(id);
    }

    /** The update check from the device's start, until the update shows in its notification. */
    void checkForUpdates(boolean autoUpdate) throws Exception {
        AppSettings.setAutoUpdate(StandIns.app(), autoUpdate);
        StandIns.await(() -> AppSettings.isAutoUpdate(StandIns.app()) == autoUpdate);
        StandIns.platformInstalls("com.example.news", 700);
        StandIns.packageAdded("com.example.news");
        bootUntilTheUpdateNotification();
        assertEquals(720, AppCacheManager.getInstance().getUpdateApp("com.example.news").appVersionCode);
    }

    /**
     * The device starts at midday: a minute later the store's alarm asks for the update check,
     * which finds the installed apps' updates and notifies them (the notification, returned).
     */
    public static Notification bootUntilTheUpdateNotification() throws Exception {
        StandIns.middayClock();
        new SystemBroadcastReceiver().onReceive(StandIns.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        StandIns.handle(StandIns.nextService(BackgroundWorkerService.class));
        AlarmManager alarms = (AlarmManager) StandIns.app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        int id = NotificationHelper.getInstance().getUpdateNotificationId();
        StandIns.await(() -> {
            StandIns.idle(AppCacheManager.getInstance().updateCache.thread.getLooper(),
                    NotificationDispatcher.getInstance().handler.getLooper());
            return notifications().getNotification(id) != null;
        });
        return notifications().getNotification(id);
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) StandIns.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theUpdateCheckFindsTheServersUpdatesNotifiesAndSchedulesTheAutoUpdate() throws Exception {
        checkForUpdates(true);
        assertNotNull(pendingJob(4399));
    }

    @Test
    public void withAutoUpdateOffTheUpdateCheckOnlyNotifies() throws Exception {
        checkForUpdates(false);
        assertNull(pendingJob(4399));
    }

    AppInfo autoUpdateApp(String pkg, int version) {
        AppInfo app = new AppInfo();
        app.appName = pkg;
        app.appPackageName = pkg;
        app.appVersionCode = version;
        app.appBytes = 4096;
        app.mAppUpdateType = 2;
        app.appDownloadUrl = STORE.server.baseUrl() + "/apk/" + pkg + ".apk?version_code=" + version;
        DataBaseManager.MyAppsTable.insert(app);
        return app;
    }

    @Test
    public void theAutoUpdateJobDownloadsTheUpdatesOverWifi() throws Exception {
        checkForUpdates(true);

        runJob(4399, 1);
        StandIns.handle(StandIns.nextService(AutoUpdateService.class));

        Intent download = StandIns.nextService(AppsDownloadService.class);
        AppInfo info = (AppInfo) download.getSerializableExtra("download_info");
        assertEquals("com.example.news", info.appPackageName);
        assertEquals(720, info.appVersionCode);
        assertTrue(info.isAutoDownload);
        assertTrue(info.isAppUpdate);
    }

    @Test
    public void aDownloadKeptForWifiStartsWhenTheWifiJobRuns() throws Exception {
        AppInfo app = new AppInfo();
        app.appName = "Quick Notes";
        app.appPackageName = "com.example.notes";
        app.appVersionCode = 241;
        app.appDownloadUrl = STORE.server.baseUrl() + "/apk/com.example.notes.apk?version_code=241";
        DownloadHelper.autoDownloadOnWifi(java.util.Collections.singletonList(app), "wifi");
        assertNotNull(pendingJob(4393));
        StandIns.idle(AppCacheManager.getInstance().queuedCache.thread.getLooper());

        runJob(4393, 0);
        Intent download = StandIns.nextService(AppsDownloadService.class);
        assertEquals("com.example.notes", ((AppInfo) download.getSerializableExtra("download_info")).appPackageName);
        StandIns.idle(AppCacheManager.getInstance().queuedCache.thread.getLooper());
        assertTrue(AppCacheManager.getInstance().getTasksByPackage("WIFIAPPS").isEmpty());
    }

    @Test
    public void withNoRoomTheAutoUpdateJobNotifiesInsteadOfDownloading() throws Exception {
        AppSettings.setAutoUpdate(StandIns.app(), true);
        StandIns.await(() -> AppSettings.isAutoUpdate(StandIns.app()));
        autoUpdateApp("com.example.chess", 77);
        ShadowStatFs.registerStats(StoreUtils.getDownloadDir(), 100_000, 0, 0);

        runJob(4399, 1);
        StandIns.handle(StandIns.nextService(AutoUpdateService.class));
        StandIns.idle(NotificationDispatcher.getInstance().handler.getLooper());
        assertNotNull(notifications().getNotification("show_disk_full", NotificationHelper.getInstance().getNotificationId()));
        assertNull(shadowOf(StandIns.app()).getNextStartedService());
    }

    @Test
    public void theDailyJobUploadsTheInstalledAppsOnceADay() throws Exception {
        StandIns.platformInstalls("com.example.news", 700);
        StandIns.packageAdded("com.example.news");
        StandIns.idle(AppCacheManager.getInstance().installedCache.thread.getLooper());
        runJob(4394, 0);
        // the server takes the upload, and the app keeps its time
        StandIns.await(() -> PreferenceHelper.getInstance().getLong(AppUploader.lastUploadTime, null, StandIns.app()) > 0);
        assertTrue(STORE.server.installedUploads.get(0).toString().contains("\"com.example.news\""));
        runJob(4394, 0);
        assertEquals(1, STORE.server.installedUploads.size());
    }

    @Test
    public void withAutoUpdateOffTheJobStartsNothing() throws Exception {
        AppSettings.setAutoUpdate(StandIns.app(), false);
        autoUpdateApp("com.example.sudoku", 12);
        while (shadowOf(StandIns.app()).getNextStartedService() != null) {
            // the services that the application's start asked for
        }
        runJob(4399, 1);
        assertEquals(null, shadowOf(StandIns.app()).getNextStartedService());
    }
}
