package com.mitara.appstore.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.notification.status.NotificationDispatcher;
import app.notification.status.NotificationHelper;
import app.store.cache.AppCacheManager;
import app.util.StoreUtils;

import com.mitara.appstore.ShadowInstallerSession;
import com.mitara.appstore.ShadowStrictJarFile;
import com.mitara.appstore.StandIns;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import storeserver.StoreServer;

/** The install job: a downloaded APK is verified and committed to Android's package installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowStrictJarFile.class, ShadowInstallerSession.class})
public class AppsInstallServiceTest {
    AppsInstallService service;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIns.device();
    }

    AppInfo downloaded(String pkg, int version, byte[] apk) throws Exception {
        File file = new File(StoreUtils.getDownloadDir(), pkg + "_" + version + "_bak.apk");
        Files.write(file.toPath(), apk);
        AppInfo info = new AppInfo();
        info.appName = pkg;
        info.appPackageName = pkg;
        info.appVersionCode = version;
        info.appSource = "local";
        info.downloadFilePath = file.getPath();
        info.downloadStatus = 8;
        return info;
    }

    /** Starts the service with message 9 for the app, as the dispatch service does. */
    void install(AppInfo info) {
        Intent intent = new Intent(StandIns.app(), AppsInstallService.class).putExtra("message_what", 9)
                .putExtra("message_system_broadcast", true).putExtra("download_info", info);
        service = Robolectric.buildService(AppsInstallService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        StandIns.idle(service.looper);
    }

    /** What the platform sends back once it has installed the session's package. */
    void platformReports(String pkg, int legacyStatus) throws Exception {
        StandIns.await(() -> ShadowInstallerSession.statusReceiver != null);
        IntentSender receiver = ShadowInstallerSession.statusReceiver;
        ShadowInstallerSession.statusReceiver = null;
        if (legacyStatus == 1) {
            StandIns.platformInstalls(pkg, 1);
        }
        receiver.sendIntent(StandIns.app(), 0, new Intent()
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, pkg)
                .putExtra(PackageInstaller.EXTRA_STATUS, legacyStatus == 1 ? PackageInstaller.STATUS_SUCCESS
                        : PackageInstaller.STATUS_FAILURE_STORAGE)
                .putExtra("android.content.pm.extra.LEGACY_STATUS", legacyStatus), null, null);
    }

    NotificationManager notifications() {
        return (NotificationManager) StandIns.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aVerifiedApkIsInstalledAndTheUserTold() throws Exception {
        AppInfo info = downloaded("com.example.news", 720, StoreServer.buildApk("com.example.news", 720));
        info.appName = "Daily News";
        install(info);
        platformReports("com.example.news", 1);

        StandIns.await(() -> {
            StandIns.idle(service.looper, NotificationDispatcher.getInstance().handler.getLooper());
            return shadowOf(notifications()).size() > 0;
        });
        Notification done = shadowOf(notifications()).getNotification("com.example.news",
                NotificationHelper.getInstance().getNotificationId());
        View shown = done.contentView.apply(StandIns.app(), new FrameLayout(StandIns.app()));
        assertEquals(StandIns.app().getString(R.string.finish_task, "Daily News"),
                ((TextView) shown.findViewById(R.id.title)).getText().toString());
        service.onDestroy();
    }

    @Test
    public void anApkOfAnotherPackageIsNotInstalled() throws Exception {
        AppInfo info = downloaded("com.example.books", 330, StoreServer.buildApk("com.example.other", 330));
        install(info);
        assertTrue(StandIns.app().getPackageManager().getPackageInstaller().getMySessions().isEmpty());
        service.onDestroy();
    }

    @Test
    public void anInstallThatRunsOutOfSpaceIsKeptAsFailed() throws Exception {
        AppInfo info = downloaded("com.example.camera", 31, StoreServer.buildApk("com.example.camera", 31));
        install(info);
        platformReports("com.example.camera", -4);

        StandIns.await(() -> {
            StandIns.idle(service.looper);
            return AppCacheManager.getInstance().isRemoved("com.example.camera");
        });
        assertEquals(-4, AppCacheManager.getInstance().removedCache.apps.get("com.example.camera").pauseCode);
        service.onDestroy();
    }

    @Test
    public void aPatchThatFailsIsFetchedWholeAndReleasesItsTask() throws Exception {
        AppInfo info = downloaded("com.example.maps", 52, new byte[0]);
        info.downloadFilePath = info.downloadFilePath.replace(".apk", ".patch");
        info.appDownloadUrl = "http://127.0.0.1:1/apk/com.example.maps.apk?version_code=52";
        AppCacheManager.getInstance().updateCache.apps.put(info.appPackageName, info);
        install(info);
        assertEquals(0, service.taskCount);
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(StandIns.downloads().getRequest(
                AppCacheManager.getInstance().getDownloadingApp("com.example.maps").downloadId));
        assertEquals(info.appDownloadUrl, row.getUri().toString());
        service.onDestroy();
    }
}
