package com.mitara.common.model.database.columns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitara.common.model.AppInfo;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Installed, downloading and updatable apps are written through their tables' row mappings into a
 * database file, which is closed and opened again as after a restart, and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTablesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    interface Reader {
        AppInfo read(Cursor cursor);
    }

    AppInfo app(String pkg) {
        AppInfo info = new AppInfo();
        info.appPackageName = pkg;
        info.appName = "Name " + pkg;
        info.appVersionName = "2.1";
        info.appVersionCode = 21;
        info.appIcon = "http://127.0.0.1/icon.png";
        info.appDownloadUrl = "http://127.0.0.1/app.apk?position=3";
        info.appBytes = 3_000_000_000L;
        info.appScores = 4.5f;
        return info;
    }

    int databases;

    AppInfo roundTrip(String createSql, String table, ContentValues values, Reader reader) {
        File file = new File(folder.getRoot(), "store" + (databases++) + ".db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL(createSql);
        db.insertOrThrow(table, null, values);
        db.close();
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return reader.read(cursor);
        } finally {
            db.close();
        }
    }

    void assertSameApp(AppInfo expected, AppInfo actual) {
        assertEquals(expected.appPackageName, actual.appPackageName);
        assertEquals(expected.appName, actual.appName);
        assertEquals(expected.appVersionCode, actual.appVersionCode);
        assertEquals(expected.appDownloadUrl, actual.appDownloadUrl);
        assertEquals(expected.appBytes, actual.appBytes);
        assertEquals(expected.appScores, actual.appScores, 0.001f);
    }

    @Test
    public void installedAppKeepsItsFieldsAndFlags() {
        AppInfo installed = app("com.example.installed");
        installed.mBaseApkMd5 = "0123456789abcdef";
        installed.isAppUpdate = true;
        installed.isAppReport = true;
        installed.isNeededSync = false;
        AppInfo read = roundTrip(InstalledAppsColumns.CREATE_SQL, InstalledAppsColumns.TABLE,
                InstalledAppsColumns.convertAppInfoToValues(installed), InstalledAppsColumns::convertDBToAppInfo);
        assertSameApp(installed, read);
        assertEquals(installed.mBaseApkMd5, read.mBaseApkMd5);
        assertTrue(read.isAppUpdate);
        assertTrue(read.isAppReport);
        // an app that needs no sync is read back as synced
        assertTrue(read.isAppSync);
    }

    @Test
    public void downloadingAppKeepsItsProgressState() {
        AppInfo downloading = app("com.example.downloading");
        downloading.downloadStatus = 2;
        downloading.mAllowMobile = true;
        downloading.isAutoDownload = true;
        downloading.mTaskOwner = DownloadInfoColumns.TASK_OWNER_GAMESTORE;
        downloading.timeDownloadEnqueue = 1234567L;
        AppInfo read = roundTrip(DownloadInfoColumns.CREATE_SQL, DownloadInfoColumns.TABLE,
                DownloadInfoColumns.convertAppInfoToValues(downloading), DownloadInfoColumns::convertDBToAppInfo);
        assertSameApp(downloading, read);
        assertEquals(2, read.downloadStatus);
        assertTrue(read.mAllowMobile);
        assertTrue(read.isAutoDownload);
        assertEquals(DownloadInfoColumns.TASK_OWNER_GAMESTORE, read.mTaskOwner);
        assertEquals(1234567L, read.timeDownloadEnqueue);
    }

    @Test
    public void updatableAppKeepsItsSyncAndReportFlags() {
        AppInfo update = app("com.example.update");
        update.appState = 64;
        update.mAppUpdateType = 2;
        update.hideVersionCode = 20;
        for (boolean flag : new boolean[] {true, false}) {
            update.isAppSync = flag;
            update.isAppReport = flag;
            AppInfo read = roundTrip(MyAppsColumns.CREATE_SQL, MyAppsColumns.TABLE,
                    MyAppsColumns.convertAppInfoToValues(update), MyAppsColumns::convertDBToAppInfo);
            assertSameApp(update, read);
            assertEquals(64, read.appState);
            assertEquals(2, read.mAppUpdateType);
            assertEquals(20, read.hideVersionCode);
            assertEquals(flag, read.isAppSync);
            assertEquals(flag, read.isAppReport);
        }
    }

    @Test
    public void accountListsKeepTheirRows() {
        AppInfo collected = app("com.example.collected");
        collected.isAppSync = true;
        AppInfo read = roundTrip(AccountCollectionsColumns.CREATE_SQL, AccountCollectionsColumns.TABLE,
                AccountCollectionsColumns.convertAppInfoToValues(collected), AccountCollectionsColumns::convertDBToAppInfo);
        assertSameApp(collected, read);
        assertTrue(read.isAppSync);
        AppInfo history = app("com.example.history");
        history.isNeededSync = true;
        read = roundTrip(AccountAppsColumns.CREATE_SQL, AccountAppsColumns.TABLE,
                AccountAppsColumns.convertAppInfoToValues(history), AccountAppsColumns::convertDBToAppInfo);
        assertEquals(history.appPackageName, read.appPackageName);
        assertFalse(read.isAppSync);
    }
}
