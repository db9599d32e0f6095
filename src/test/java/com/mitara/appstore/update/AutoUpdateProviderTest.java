package com.mitara.appstore.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;

import app.store.cache.AppCacheManager;

import com.mitara.appstore.StandIns;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/** A system app asks the store to download its update and then how far it got. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateProviderTest {
    @ClassRule
    public static StoreServerRule store = new StoreServerRule();

    static final Uri PROVIDER = Uri.parse("content://com.mitara.appstore.theme_download");

    @Before
    public void setUp() {
        StandIns.device();
    }

    Bundle call(String method, Bundle extras) {
        return StandIns.app().getContentResolver().call(PROVIDER, method, null, extras);
    }

    @Test
    public void aSystemAppLearnsOfItsNewerVersionOnTheServer() {
        StandIns.platformInstalls("com.example.calc", 15);
        StandIns.platformInstalls("com.example.files", 500);
        Bundle request = new Bundle();
        request.putString("auto_update_pkg", "com.example.calc");
        Bundle update = call("checkAppUpdate", request);
        assertEquals(19, update.getInt("auto_update_version_code"));
        assertEquals(store.server.baseUrl() + "/apk/com.example.calc.apk?version_code=19", update.getString("auto_update_url"));
        // the installed version is the newest
        request.putString("auto_update_pkg", "com.example.files");
        assertNull(call("checkAppUpdate", request));
    }

    @Test
    public void anUpdateStartedThroughTheProviderReportsItsProgress() throws Exception {
        Bundle request = new Bundle();
        request.putString("auto_update_pkg", "com.example.scanner");
        request.putString("auto_update_name", "Doc Scanner");
        request.putString("auto_update_url", "http://127.0.0.1:1/apk/com.example.scanner.apk?version_code=44");
        request.putInt("auto_update_version_code", 44);
        call("startDownload", request);

        Bundle progress = new Bundle();
        progress.putString("auto_update_pkg", "com.example.scanner");
        // not downloading (yet) reads as done
        assertEquals(100, call("getDownloadProgress", progress).getInt("auto_update_progress"));

        StandIns.handle(StandIns.nextService(AppsDownloadService.class));
        AppInfo task = AppCacheManager.getInstance().getDownloadingApp("com.example.scanner");
        assertEquals("sys_app_default", task.appSource);
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(StandIns.downloads().getRequest(task.downloadId));
        row.setStatus(DownloadManager.STATUS_RUNNING);
        row.setTotalSize(1000);
        row.setBytesSoFar(400);
        AppCacheManager.getInstance().reloadDownloadCache();
        assertEquals(40, call("getDownloadProgress", progress).getInt("auto_update_progress"));
    }
}
