package com.mitara.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Downloads;

import app.notification.status.NotificationDispatcher;
import app.notification.status.NotificationHelper;
import app.store.cache.AppCacheManager;
import app.store.helper.DownloadHelper;
import app.util.AppSettings;
import app.util.StoreUtils;
import app.util.UpdateNotifier;

import com.mitara.appstore.StandIns;
import com.mitara.appstore.download.service.AppInstallDispatchService;
import com.mitara.appstore.download.service.AppsInstallService;
import com.mitara.appstore.download.service.AutoUpdateService;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.mitara.common.core.ui.StoreServerRule;

/** The download job: start, progress, pause, resume, cancel, and a finished file handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppsDownloadServiceTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void setUp() {
        StandIns.device();
    }

    // each test takes another catalog app: the store's caches live as long as the process
    AppInfo app(String name, String pkg, int version) {
        AppInfo info = new AppInfo();
        info.appName = name;
        info.appPackageName = pkg;
        info.appVersionCode = version;
        info.appSource = "local";
        info.appBytes = 4096;
        info.appDownloadUrl = STORE.server.baseUrl() + "/apk/" + pkg + ".apk?version_code=" + version;
        return info;
    }

    AppInfo started(AppInfo info) throws Exception {
        DownloadHelper.startDownload(StandIns.app(), info, false);
        StandIns.handle(StandIns.nextService(AppsDownloadService.class));
        return AppCacheManager.getInstance().getDownloadingApp(info.appPackageName);
    }

    /** The system's broadcast of a download's end, through the dispatch service: the install service's intent. */
    Intent systemReportsDone(AppInfo task) throws Exception {
        StandIns.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, task.downloadId));
        StandIns.idle();
        StandIns.handle(StandIns.nextService(AppInstallDispatchService.class));
        return StandIns.nextService(AppsInstallService.class);
    }

    @Test
    public void aFinishedDownloadGoesToTheInstaller() throws Exception {
        AppInfo task = started(app("Quick Notes", "com.example.notes", 241));
        assertEquals(2, task.downloadStatus);
        File file = StandIns.systemDownload(task.downloadId);

        Intent install = systemReportsDone(task);
        assertEquals(9, install.getIntExtra("message_what", -1));
        AppInfo ready = (AppInfo) install.getSerializableExtra("download_info");
        assertEquals("com.example.notes", ready.appPackageName);
        assertTrue(ready.downloadFilePath, ready.downloadFilePath.endsWith("_bak.apk"));
        PackageInfo apk = StandIns.app().getPackageManager().getPackageArchiveInfo(ready.downloadFilePath, 0);
        assertEquals("com.example.notes", apk.packageName);
        assertEquals(241, apk.versionCode);
        assertTrue(!file.exists());
    }

    @Test
    public void theIdleJobInstallsAFinishedAutoUpdate() throws Exception {
        AppInfo info = app("Daily News", "com.example.news", 720);
        info.isAutoDownload = true;
        AppSettings.setAutoUpdate(StandIns.app(), true);
        StandIns.await(() -> AppSettings.isAutoUpdate(StandIns.app()));
        AppInfo task = started(info);
        StandIns.systemDownload(task.downloadId);
        AppCacheManager.getInstance().reloadDownloadCache();

        StandIns.handle(new Intent(StandIns.app(), AutoUpdateService.class).setAction("com.draberen.appstore.autoupdate.install"));
        StandIns.idle();
        StandIns.handle(StandIns.nextService(AppInstallDispatchService.class));
        Intent install = StandIns.nextService(AppsInstallService.class);
        assertEquals(9, install.getIntExtra("message_what", -1));
        assertEquals("com.example.news", ((AppInfo) install.getSerializableExtra("download_info")).appPackageName);
    }

    @Test
    public void anotherAppsFinishedDownloadIsLeftAlone() throws Exception {
        int active = BaseApplication.activityCount;
        while (shadowOf(StandIns.app()).getNextStartedService() != null) {
            // the services that the application's start asked for
        }
        StandIns.handle(new Intent(StandIns.app(), AppInstallDispatchService.class).putExtra(Intent.EXTRA_INTENT,
                new Intent("com.mitara.app.download_complete").putExtra("extra_download_id", 0L)));
        assertEquals(active, BaseApplication.activityCount);
        assertNull(shadowOf(StandIns.app()).getNextStartedService());
    }

    @Test
    public void pauseResumeAndCancelReachTheDownloadManager() throws Exception {
        AppInfo info = app("File Box", "com.example.files", 500);
        AppInfo task = started(info);
        ShadowContentResolver resolver = shadowOf(StandIns.app().getContentResolver());

        DownloadHelper.pauseDownload(StandIns.app(), info);
        StandIns.handle(StandIns.nextService(AppsDownloadService.class));
        assertEquals(Downloads.Impl.CONTROL_PAUSED, lastControl(resolver, task.downloadId));
        assertEquals(4, AppCacheManager.getInstance().getCachedApp(info.appPackageName).downloadStatus);

        DownloadHelper.continueDownload(StandIns.app(), info, false);
        StandIns.handle(StandIns.nextService(AppsDownloadService.class));
        assertEquals(Downloads.Impl.CONTROL_RUN, lastControl(resolver, task.downloadId));
        assertEquals(2, AppCacheManager.getInstance().getCachedApp(info.appPackageName).downloadStatus);

        StandIns.app().startService(new Intent(StandIns.app(), AppsDownloadService.class)
                .setAction("appstore.intent.cancel.local").putExtra("download_info", info));
        StandIns.handle(StandIns.nextService(AppsDownloadService.class));
        StandIns.idle(AppCacheManager.getInstance().downloadCache.thread.getLooper());
        assertNull(StandIns.downloads().getRequest(task.downloadId));
        assertNull(AppCacheManager.getInstance().getDownloadingApp(info.appPackageName));
    }

    @Test
    public void aResumeNeedsRoomForTheBytesStillToCome() throws Exception {
        AppInfo info = app("Photo Gallery", "com.example.gallery", 200);
        info.appBytes = 1_000_000;
        AppInfo task = started(info);
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(StandIns.downloads().getRequest(task.downloadId));
        row.setStatus(DownloadManager.STATUS_PAUSED);
        row.setTotalSize(1_000_000);
        row.setBytesSoFar(1000);
        AppCacheManager.getInstance().reloadDownloadCache();
        AppInfo paused = AppCacheManager.getInstance().getDownloadingApp("com.example.gallery");
        // 8 KB free: more than the 1 KB downloaded, far less than the rest of the file
        ShadowStatFs.registerStats(StoreUtils.getDownloadDir(), 100_000, 2, 2);
        while (shadowOf(StandIns.app()).getNextStartedService() != null) {
            // the services asked for so far
        }

        DownloadHelper.continueDownload(StandIns.app(), paused, false);
        assertNull(shadowOf(StandIns.app()).getNextStartedService());
        String noRoom = StandIns.app().getString(R.string.download_failed_no_enough_sdcard, "Photo Gallery");
        StandIns.await(() -> noRoom.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void progressIsReadFromTheDownloadRowsAndCounted() throws Exception {
        AppInfo task = started(app("Calculator Pro", "com.example.calc", 19));
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(StandIns.downloads().getRequest(task.downloadId));
        row.setStatus(DownloadManager.STATUS_RUNNING);
        row.setTotalSize(4000);
        row.setBytesSoFar(1000);

        AppCacheManager.getInstance().reloadDownloadCache();

        AppInfo reloaded = AppCacheManager.getInstance().getDownloadingApp("com.example.calc");
        assertEquals(25.0, reloaded.downloadProgress, 0.01);
        assertEquals(1000, reloaded.downloadCurrentBytes);

        // the downloads' notification counts it
        StandIns.idle(NotificationDispatcher.getInstance().handler.getLooper());
        NotificationManager notifications = (NotificationManager) StandIns.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification downloading = shadowOf(notifications).getNotification(UpdateNotifier.downloadingTag,
                NotificationHelper.getInstance().getNotificationId());
        assertEquals("1 app downloading", shadowOf(downloading).getContentText());
    }

    @Test
    public void aFailedDownloadIsNotifiedWithARetry() throws Exception {
        AppInfo task = started(app("Weather Now", "com.example.weather", 15));
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(StandIns.downloads().getRequest(task.downloadId));
        row.setStatus(DownloadManager.STATUS_FAILED);
        Intent failed = systemReportsDone(task);
        assertEquals(29, failed.getIntExtra("message_what", -1));
        AppsInstallService installer = Robolectric.buildService(AppsInstallService.class, failed).create().get();
        installer.onStartCommand(failed, 0, 1);
        StandIns.idle(installer.looper, NotificationDispatcher.getInstance().handler.getLooper());
        NotificationManager notifications = (NotificationManager) StandIns.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(notifications).getNotification("com.example.weather",
                NotificationHelper.getInstance().getNotificationId());
        Intent retry = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("appstore.intent.download.local", retry.getAction());
        assertEquals(AppsDownloadService.class.getName(), retry.getComponent().getClassName());
        installer.onDestroy();
    }

    int lastControl(ShadowContentResolver resolver, long id) {
        List<ShadowContentResolver.UpdateStatement> updates = resolver.getUpdateStatements();
        for (int i = updates.size() - 1; i >= 0; i--) {
            ShadowContentResolver.UpdateStatement update = updates.get(i);
            ContentValues values = update.getContentValues();
            if (update.getUri().getLastPathSegment().equals(String.valueOf(id))
                    && values.containsKey(Downloads.Impl.COLUMN_CONTROL)) {
                return values.getAsInteger(Downloads.Impl.COLUMN_CONTROL);
            }
        }
        return -1;
    }
}
