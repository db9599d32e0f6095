package com.mitara.appstore.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.store.cache.AppCacheManager;
import app.store.db.AppDbUtils;

import com.mitara.appstore.StandIns;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.mitara.common.core.ui.StoreServerRule;

/** The providers that the launcher, the search and the store itself read, by their URIs and columns. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreProviderTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    ContentResolver resolver;

    @Before
    public void setUp() {
        StandIns.device();
        resolver = StandIns.app().getContentResolver();
    }

    static final Uri SEARCH = Uri.parse("content://com.mitara.appstore/search_history");

    @Test
    public void storeTablesAnswerByTableAndByKey() {
        ContentValues values = new ContentValues();
        values.put("keyword", "it's notes");
        values.put("use_count", 1);
        Uri row = resolver.insert(SEARCH, values);
        assertEquals("vnd.android.cursor.dir/search_history", resolver.getType(SEARCH));

        // a keyword holding a quote is matched as text, not as SQL
        Uri byKeyword = Uri.withAppendedPath(SEARCH, "it's notes");
        ContentValues used = new ContentValues();
        used.put("use_count", 2);
        assertEquals(1, resolver.update(byKeyword, used, null, null));
        try (Cursor c = resolver.query(byKeyword, new String[] {"keyword", "use_count"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("it's notes", c.getString(0));
            assertEquals(2, c.getInt(1));
        }
        try (Cursor c = resolver.query(SEARCH.buildUpon().appendQueryParameter("limit", "1").build(), null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(1, resolver.delete(SEARCH, "_id=?", new String[] {row.getLastPathSegment()}));
    }

    /** A collection change that the report sent is marked synced once the server took it. */
    @Test
    public void aReportedCollectionIsMarkedSynced() {
        AppInfo books = new AppInfo();
        books.appPackageName = "com.example.books";
        books.isCollected = true;
        AppDbUtils.updateCollection(StandIns.app(), books);
        assertEquals(1, DataBaseManager.AccountCollectionsTable.getCollectionsToReport(StandIns.app()).size());
        DataBaseManager.AccountCollectionsTable.updateCollectionsReportState(StandIns.app(), true);
        assertTrue(DataBaseManager.AccountCollectionsTable.getCollectionsToReport(StandIns.app()).isEmpty());
    }

    @Test
    public void anUnknownUriIsRefused() {
        try {
            resolver.query(Uri.parse("content://com.mitara.appstore/no_such_table"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            // no table answers it
        }
    }

    @Test
    public void theLauncherDownloadsAnAppOfTheServerAndRemovesIt() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("pkg", "com.example.blocks");
        resolver.call(LAUNCHER, "download", null, extras);
        Intent[] download = new Intent[1];
        StandIns.await(() -> {
            Intent next;
            while ((next = org.robolectric.Shadows.shadowOf(StandIns.app()).getNextStartedService()) != null) {
                if (AppsDownloadService.class.getName().equals(next.getComponent().getClassName())) {
                    download[0] = next;
                }
            }
            return download[0] != null;
        });
        AppInfo info = (AppInfo) download[0].getSerializableExtra("download_info");
        assertEquals("com.example.blocks", info.appPackageName);
        assertEquals("launcher", info.appSource);

        StandIns.handle(download[0]);
        AppInfo task = AppCacheManager.getInstance().getDownloadingApp("com.example.blocks");
        Bundle remove = new Bundle();
        remove.putString("pkg", "com.example.blocks");
        remove.putInt("downloadId", (int) task.downloadId);
        assertEquals(1, resolver.call(LAUNCHER, "removeDownload", null, remove).getInt("result"));
        assertNull(StandIns.downloads().getRequest(task.downloadId));
    }

    static final Uri LAUNCHER = Uri.parse("content://com.mitara.appstore.LauncherProvider");

    @Test
    public void theSearchSuggestsTheServersAppAndDownloadsIt() {
        Uri suggest = Uri.parse("content://com.mitara.appstore.SuggestionsProvider/search_suggest_query?check_install=1");
        try (Cursor c = resolver.query(suggest, null, null, new String[] {"notes"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Quick Notes", c.getString(c.getColumnIndexOrThrow("suggest_text_1")));
            assertEquals("com.example.notes", c.getString(c.getColumnIndexOrThrow("suggest_text_2")));
            assertTrue(c.getString(c.getColumnIndexOrThrow("drag_uri")).contains("query_short_link"));
        }
        // the search's download button on the suggestion
        StandIns.app().sendBroadcast(new Intent("com.android.quicksearchbox.search.click").putExtra("status", 1)
                .putExtra("PackageName", "com.example.notes").putExtra("AppName", "Quick Notes")
                .putExtra("Url", STORE.server.baseUrl() + "/apk/com.example.notes.apk?version_code=241"));
        StandIns.idle();
        AppInfo info = (AppInfo) StandIns.nextService(AppsDownloadService.class).getSerializableExtra("download_info");
        assertEquals("com.example.notes", info.appPackageName);
        assertEquals("gloable_search", info.appSource);
    }

    /** The search's download button on an app that has no score yet (an empty score field). */
    @Test
    public void theSearchDownloadsAnAppWithoutAScore() {
        StandIns.app().sendBroadcast(new Intent("com.android.quicksearchbox.search.click").putExtra("status", 1)
                .putExtra("PackageName", "com.example.notes").putExtra("AppName", "Quick Notes").putExtra("params", "Tools##0")
                .putExtra("Url", STORE.server.baseUrl() + "/apk/com.example.notes.apk?version_code=241"));
        StandIns.idle();
        AppInfo info = (AppInfo) StandIns.nextService(AppsDownloadService.class).getSerializableExtra("download_info");
        assertEquals("com.example.notes", info.appPackageName);
        assertEquals("Tools", info.appCategoryName);
    }
}
