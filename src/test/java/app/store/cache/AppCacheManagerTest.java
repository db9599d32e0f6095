package app.store.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.store.db.AppDbUtils;
import appstore.database.AppDatabaseHelper;

import com.mitara.common.BackgroundWorkerService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Installed, downloading and updatable apps are kept in the store's database; after a restart
 * (database closed, a fresh cache) the background worker that the app starts loads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCacheManagerTest {

    static AppInfo app(String pkg, int versionCode) {
        AppInfo info = new AppInfo();
        info.appPackageName = pkg;
        info.appName = "Name " + pkg;
        info.appVersionCode = versionCode;
        info.appDownloadUrl = "http://127.0.0.1/" + pkg + ".apk";
        return info;
    }

    @Test
    public void appsKeptInTheDatabaseAreLoadedBackAfterARestart() {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.example.installed";
        pack.versionCode = 7;
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        shadowOf(context.getPackageManager()).installPackage(pack);

        AppInfo installed = app("com.example.installed", 7);
        installed.mBaseApkMd5 = "0123456789abcdef";
        AppDbUtils.addInstalledApp(context, installed);
        AppInfo downloading = app("com.example.downloading", 3);
        downloading.downloadStatus = 1;
        AppInfo lost = app("com.example.lost", 5);
        lost.downloadStatus = 2;
        AppInfo failed = app("com.example.failed", 4);
        failed.downloadStatus = 16;
        DataBaseManager.DownloadInfoTable.addDownloadTask(downloading);
        DataBaseManager.DownloadInfoTable.addDownloadTask(failed);
        DataBaseManager.DownloadInfoTable.addDownloadTask(lost);
        AppInfo updatable = app("com.example.updatable", 9);
        updatable.mAppUpdateType = 1;
        AppInfo current = app("com.example.current", 2);
        DataBaseManager.MyAppsTable.insert(updatable);
        DataBaseManager.MyAppsTable.insert(current);

        // restart: the database file is closed and the cache starts empty
        AppDatabaseHelper.getInstance(context).close();
        AppCacheManager.instance = null;

        Intent worker = shadowOf(context).getNextStartedService();
        assertNotNull("the app starts its background worker", worker);
        assertEquals(BackgroundWorkerService.class.getName(), worker.getComponent().getClassName());
        BackgroundWorkerService service = Robolectric.buildService(BackgroundWorkerService.class, worker).create().get();
        service.onHandleIntent(worker);

        AppCacheManager cache = AppCacheManager.getInstance();
        assertEquals("0123456789abcdef", cache.installedCache.apps.get("com.example.installed").mBaseApkMd5);
        assertTrue(cache.isUpdateApplied("com.example.installed"));
        // a waiting task goes back to the download queue; a running one whose download is gone
        // is dropped, and a failed one is kept apart
        assertTrue(cache.isDownloading("com.example.downloading"));
        assertFalse(cache.isDownloading("com.example.lost"));
        assertFalse(DataBaseManager.DownloadInfoTable.getAllDownloadTask(true).containsKey("com.example.lost"));
        assertFalse(cache.taskCache.containsKey("com.example.failed"));
        assertTrue(cache.removedCache.apps.containsKey("com.example.failed"));
        assertEquals(9, cache.updateCache.apps.get("com.example.updatable").appVersionCode);
        assertFalse(cache.updateCache.apps.containsKey("com.example.current"));
    }

    /** The store updated over a version whose database is at 23 keeps the apps that it had kept. */
    @Test
    public void appsKeptByAnOlderVersionStayAfterTheUpdate() {
        Application context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("appstore.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // the tables that the steps from 23 on change, as they stood before those steps
        old.execSQL("CREATE TABLE my_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_packagename TEXT, app_versioncode INTEGER)");
        old.execSQL("CREATE TABLE installed_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_packagename TEXT, app_hide INTEGER)");
        old.execSQL("INSERT INTO my_apps(app_packagename, app_versioncode) VALUES ('com.example.kept', 9)");
        old.setVersion(23);
        old.close();

        AppDatabaseHelper.instance = null;
        try (Cursor c = AppDatabaseHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT app_versioncode FROM my_apps WHERE app_packagename = 'com.example.kept'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(9, c.getInt(0));
        }
        AppDatabaseHelper.getInstance(context).close();
        AppDatabaseHelper.instance = null;
    }
}
