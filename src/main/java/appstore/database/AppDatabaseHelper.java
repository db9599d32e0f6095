/*
 * Keeps the app store's local SQLite schema at version 35 across fresh installs, upgrades and
 * downgrades. One shared instance opens "appstore.db". onCreate makes nine tables. onUpgrade walks
 * a fall-through chain of numbered steps from the stored version up to 35. onDowngrade, or any
 * failed step, calls resetDatabase, which drops every table, recreates it and marks the in-memory
 * app caches unloaded. Some steps copy rows out through AppInfo converters and back into recreated
 * tables; others move values out of shared preferences into a table or into app settings. Most
 * column additions are guarded by hasColumn, because a table created or rebuilt in an earlier step
 * may already carry the column.
 */
package appstore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.store.cache.AppCacheManager;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.PreferenceHelper;

import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.columns.AccountAppsColumns;
import com.mitara.common.model.database.columns.AccountCollectionsColumns;
import com.mitara.common.model.database.columns.InstalledAppsColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The 35 passed to the superclass is also the target that onUpgrade compares against in every
 * version test, so adding a step means raising both together.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper, created on the first getInstance call; it keeps that first caller's Context
     * for as long as it lives.
     */
    public static AppDatabaseHelper instance = null;
    /**
     * Read only by the upgrade steps that reach shared preferences: search history migration and
     * the auto-update flag move.
     */
    public Context context;

    public AppDatabaseHelper(Context context, String databaseName) {
        // The null factory selects the default cursor factory. The platform compares 35 with the
        // version stored in the file to choose between onCreate, onUpgrade and onDowngrade.
        super(context, databaseName, null, 35);
        this.context = context;
    }

    /**
     * Synchronized so that two threads racing on first use still get one helper. Later calls
     * ignore their Context argument and return the existing instance.
     */
    public static synchronized AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHelper(context, "appstore.db");
        }

        return instance;
    }

    /**
     * Builds all nine tables with their current column sets. IF NOT EXISTS leaves any existing
     * table untouched, which is why resetDatabase drops tables before calling this. The same
     * CREATE statements are repeated in upgrade steps and rebuild methods, so a column change here
     * must be copied there too.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        execSql(db, "CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, app_packagename TEXT, app_version TEXT, app_version_code INTEGER, app_url TEXT, app_icon TEXT, app_source TEXT, status INTEGER, network_type INTEGER, need_gms INTEGER, trackerinfo TEXT, bytes INTEGER, score FLOAT, category TEXT, brief_recmd TEXT, app_type INTEGER, app_state INTEGER, diff_md5 TEXT,diff_download_url TEXT,app_from TEXT,auto_dowmload INTEGER,api_url TEXT,page_title TEXT,time_download_enqueue INTEGER,task_owner TEXT,ads_data TEXT,retryNum INTEGER);");
        execSql(db, "CREATE TABLE IF NOT EXISTS search_history(_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, create_time INTEGER, use_count INTEGER);");
        execSql(db, "CREATE TABLE IF NOT EXISTS my_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_synced INTEGER, app_report INTEGER, app_size INTEGER, install_state INTEGER, soft_type INTEGER, app_update INTEGER, app_hide INTEGER, app_mark TEXT, diff_md5 TEXT, retry_download_url TEXT );");
        execSql(db, "CREATE TABLE IF NOT EXISTS account_collections(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_downloadurl TEXT, app_optime TEXT, app_collect INTEGER, app_synced INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, app_mark TEXT );");
        execSql(db, "CREATE TABLE IF NOT EXISTS installed_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_downloadurl TEXT, app_versionname TEXT, app_installedtime INTEGER, app_updatetime INTEGER, app_update INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, app_synced INTEGER, base_apk_md5 TEXT);");
        execSql(db, "CREATE TABLE IF NOT EXISTS account_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_hide INTEGER, app_synced INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, mark_deleted INTEGER DEFAULT 0, app_mark TEXT );");
        execSql(db, "CREATE TABLE IF NOT EXISTS wifi_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_size INTEGER, app_tab_source TEXT, soft_type INTEGER);");
        execSql(db, "CREATE TABLE IF NOT EXISTS ads_report_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, report_url TEXT, url_md5 TEXT, event_type INTEGER, ads_owner INTEGER, is_appstore_update INTEGER, event_time INTEGER, retry_count_per_day INTEGER );");
        execSql(db, "CREATE TABLE IF NOT EXISTS reserve_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_size INTEGER, app_tab_source TEXT, soft_type INTEGER,app_reserve INTEGER, app_title TEXT, app_subtitle TEXT);");
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws. Here a move to a lower version discards all
     * data and rebuilds every table instead, so the database still opens.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        resetDatabase(db);
    }

    /**
     * The switch starts at the stored version and each case falls into the next, so a database at
     * version 9 runs steps 9 through 34 in order. Each step increments version only after its work
     * succeeds. Example: oldVersion 33 adds retry_count_per_day if absent (version becomes 34),
     * adds retryNum if absent (version becomes 35), and then default stores 35.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tracks how far the chain got. oldVersion itself stays fixed because step 13 still reads
        // it.
        int version = oldVersion;
        // Each step falls through to the next one; a failed step resets the whole database.
        try {
            switch (version)
            {
                // Version 0 needs no work and has no try block; it falls straight into step 1.
                case 0:
                {
                    version++;
                }
                case 1:
                {
                    try
                    {
                        // Moves saved search keywords out of preferences into a freshly created
                        // search_history table.
                        rebuildSearchHistory(db);
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        // Inside any numbered step's catch, version still equals that step's
                        // number, which is below 35, so the reset runs. Only a failure in the
                        // default branch can see 35 here.
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        // Returning skips the remaining steps and the final check, which leaves
                        // the database at onCreate's schema with no old rows.
                        return;
                    }
                }
                case 2:
                {
                    try
                    {
                        // No schema work at this version; the step only advances the counter, as
                        // steps 3, 4, 6 and 7 do.
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 3:
                {
                    try
                    {
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 4:
                {
                    try
                    {
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 5:
                {
                    try
                    {
                        // Restores quote characters in stored keywords. That method catches its
                        // own Exceptions, so this step does not trigger a reset through them.
                        fixSearchHistoryQuotes(db);
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 6:
                {
                    try
                    {
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 7:
                {
                    try
                    {
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 8:
                {
                    try
                    {
                        // Creates account_apps, account_collections and installed_apps with the
                        // current schema if they are missing. Tables that already exist keep their
                        // old columns.
                        createUserTables(db);
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 9:
                {
                    try
                    {
                        // Steps 9 and 10 touch no table. They mark the download, update, my-apps
                        // and collection caches unloaded so those lists reload from the database.
                        clearAppTasks();
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 10:
                {
                    try
                    {
                        clearAppTasks();
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 11:
                {
                    try
                    {
                        // Copies every row of account_apps, account_collections and installed_apps
                        // out, recreates each table with the current schema, then inserts the rows
                        // back.
                        rebuildUserTables(db);
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 12:
                {
                    try
                    {
                        // Moves two preference flags into app settings; no table is touched.
                        migrateAutoUpdateSettings(db);
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 13:
                {
                    try
                    {
                        // When oldVersion is 11 or lower, step 11 has already recreated the three
                        // tables with soft_type, so adding it again would fail as a duplicate
                        // column and reset everything. Example: oldVersion 12 never runs step 11,
                        // so it runs this ALTER; oldVersion 5 passes through step 11 and skips it.
                        if (oldVersion >= 12) {
                            addSoftTypeColumns(db);
                        }
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 14:
                {
                    try
                    {
                        // account_apps built by step 8 or rebuilt by step 11 already has
                        // app_versionname, so the column is added only to older tables.
                        if(!hasColumn(db,"account_apps","app_versionname"))
                            execAlter(db, "ALTER TABLE account_apps ADD COLUMN app_versionname TEXT");
                        // Creates my_apps with its current schema if it is missing. Steps 19, 21
                        // and 24 still guard their my_apps columns for a table that existed before
                        // this statement.
                        execSql(db, "CREATE TABLE IF NOT EXISTS my_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_synced INTEGER, app_report INTEGER, app_size INTEGER, install_state INTEGER, soft_type INTEGER, app_update INTEGER, app_hide INTEGER, app_mark TEXT, diff_md5 TEXT, retry_download_url TEXT );");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 15:
                {
                    try
                    {
                        // installed_apps made in step 8 or rebuilt in step 11 already has
                        // app_synced, so only an older table gets it here.
                        if(!hasColumn(db,"installed_apps","app_synced"))
                            execAlter(db, "ALTER TABLE installed_apps ADD COLUMN app_synced INTEGER");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 16:
                {
                    try
                    {
                        // Creates wifi_apps with its full current schema if it is missing. No
                        // later step alters it.
                        execSql(db, "CREATE TABLE IF NOT EXISTS wifi_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_size INTEGER, app_tab_source TEXT, soft_type INTEGER);");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 17:
                {
                    try
                    {
                        // Adds app_hide to installed_apps. Step 25 removes it again, so the final
                        // installed_apps schema has no app_hide.
                        execSql(db, "ALTER TABLE installed_apps ADD COLUMN app_hide INTEGER");
                        version++;
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 18:
                {
                    try
                    {
                        // DEFAULT 0 makes existing rows read mark_deleted as 0 instead of NULL.
                        if(!hasColumn(db,"account_apps","mark_deleted"))
                            execAlter(db, "ALTER TABLE account_apps ADD COLUMN mark_deleted INTEGER DEFAULT 0");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 19:
                {
                    try
                    {
                        // A my_apps created at step 14 already has both columns; an older my_apps
                        // gets them here.
                        if(!hasColumn(db,"my_apps","app_update"))
                            execAlter(db, "ALTER TABLE my_apps ADD COLUMN app_update INTEGER");
                        if(!hasColumn(db,"my_apps","app_hide"))
                            execAlter(db, "ALTER TABLE my_apps ADD COLUMN app_hide INTEGER");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 20:
                {
                    try
                    {
                        // Recreating download_info discards every stored download row. Step 23
                        // does the same again, so a database starting at 20 or lower is rebuilt
                        // twice.
                        execSqlLogged(db, "DROP TABLE IF EXISTS download_info;");
                        execSql(db, "CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, app_packagename TEXT, app_version TEXT, app_version_code INTEGER, app_url TEXT, app_icon TEXT, app_source TEXT, status INTEGER, network_type INTEGER, need_gms INTEGER, trackerinfo TEXT, bytes INTEGER, score FLOAT, category TEXT, brief_recmd TEXT, app_type INTEGER, app_state INTEGER, diff_md5 TEXT,diff_download_url TEXT,app_from TEXT,auto_dowmload INTEGER,api_url TEXT,page_title TEXT,time_download_enqueue INTEGER,task_owner TEXT,ads_data TEXT,retryNum INTEGER);");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 21:
                {
                    try
                    {
                        // Adds app_mark to the three app tables where it is missing. execSql and
                        // execAlter behave alike here: both execute the statement and then log it.
                        if(!hasColumn(db,"account_apps","app_mark"))
                            execSql(db, "ALTER TABLE account_apps ADD COLUMN app_mark TEXT");
                        if(!hasColumn(db,"my_apps","app_mark"))
                            execSql(db, "ALTER TABLE my_apps ADD COLUMN app_mark TEXT");
                        if(!hasColumn(db,"account_collections","app_mark"))
                            execSql(db, "ALTER TABLE account_collections ADD COLUMN app_mark TEXT");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 22:
                {
                    try
                    {
                        // Drops two tables that onCreate no longer makes. IF EXISTS keeps these
                        // statements from failing when the tables are absent.
                        execSqlLogged(db, "DROP TABLE IF EXISTS api;");
                        execSqlLogged(db, "DROP TABLE IF EXISTS apk_log;");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 23:
                {
                    try
                    {
                        // Rebuilds download_info with the current schema once more. For databases
                        // that start at 23 or lower, the guarded additions in steps 26 to 29 then
                        // find their columns present and skip.
                        execSqlLogged(db, "DROP TABLE IF EXISTS download_info;");
                        execSql(db, "CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, app_packagename TEXT, app_version TEXT, app_version_code INTEGER, app_url TEXT, app_icon TEXT, app_source TEXT, status INTEGER, network_type INTEGER, need_gms INTEGER, trackerinfo TEXT, bytes INTEGER, score FLOAT, category TEXT, brief_recmd TEXT, app_type INTEGER, app_state INTEGER, diff_md5 TEXT,diff_download_url TEXT,app_from TEXT,auto_dowmload INTEGER,api_url TEXT,page_title TEXT,time_download_enqueue INTEGER,task_owner TEXT,ads_data TEXT,retryNum INTEGER);");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 24:
                {
                    try
                    {
                        // Only a my_apps that existed before step 14's CREATE can lack these
                        // columns.
                        if(!hasColumn(db,"my_apps","diff_md5"))
                            execSql(db, "ALTER TABLE my_apps ADD COLUMN diff_md5 TEXT");
                        if(!hasColumn(db,"my_apps","retry_download_url"))
                            execSql(db, "ALTER TABLE my_apps ADD COLUMN retry_download_url TEXT");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 25:
                {
                    try
                    {
                        // Removes the column that step 17 added. As in every step, an exception
                        // from this statement goes to the catch below and resets all tables.
                        execSqlLogged(db, "ALTER TABLE installed_apps DROP COLUMN app_hide");
                        if(!hasColumn(db,"installed_apps","base_apk_md5"))
                            execSql(db, "ALTER TABLE installed_apps ADD COLUMN base_apk_md5 TEXT");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 26:
                {
                    try
                    {
                        // Only a download_info that step 23 did not rebuild can miss these
                        // columns, which in this chain means a database that started at version 24
                        // or later. For that path each ALTER runs only when hasColumn finds the
                        // name absent.
                        if(!hasColumn(db,"download_info","bytes"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN bytes TEXT");
                        if(!hasColumn(db,"download_info","score"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN score FLOAT");
                        if(!hasColumn(db,"download_info","category"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN category TEXT");
                        if(!hasColumn(db,"download_info","brief_recmd"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN brief_recmd TEXT");
                        if(!hasColumn(db,"download_info","app_type"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN app_type INTEGER");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 27:
                {
                    try
                    {
                        // Same guard pattern as step 26, applied to the next seven download_info
                        // columns.
                        if(!hasColumn(db,"download_info","app_state"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN app_state INTEGER");
                        if(!hasColumn(db,"download_info","diff_md5"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN diff_md5 TEXT");
                        if(!hasColumn(db,"download_info","diff_download_url"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN diff_download_url TEXT");
                        if(!hasColumn(db,"download_info","app_from"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN app_from TEXT");
                        if(!hasColumn(db,"download_info","auto_dowmload"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN auto_dowmload INTEGER");
                        if(!hasColumn(db,"download_info","api_url"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN api_url TEXT");
                        if(!hasColumn(db,"download_info","page_title"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN page_title TEXT");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 28:
                {
                    try
                    {
                        // Adds time_download_enqueue only to a download_info whose stored CREATE
                        // text does not mention it.
                        if(!hasColumn(db,"download_info","time_download_enqueue"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN time_download_enqueue INTEGER");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 29:
                {
                    try
                    {
                        // app_file_path appears in no CREATE statement in this class, so only a
                        // download_info carried over from an earlier schema can have it. It is
                        // dropped before task_owner is added.
                        if(hasColumn(db,"download_info","app_file_path"))
                            execSqlLogged(db, "ALTER TABLE download_info DROP COLUMN app_file_path");
                        if(!hasColumn(db,"download_info","task_owner"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN task_owner TEXT");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 30:
                {
                    try
                    {
                        // When ads_report_record is new, it is created with url_md5 and
                        // retry_count_per_day already in place, so steps 31 and 33 find them and
                        // skip.
                        execSql(db, "CREATE TABLE IF NOT EXISTS ads_report_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, report_url TEXT, url_md5 TEXT, event_type INTEGER, ads_owner INTEGER, is_appstore_update INTEGER, event_time INTEGER, retry_count_per_day INTEGER );");
                        if(!hasColumn(db,"download_info","ads_data"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN ads_data TEXT");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 31:
                {
                    try
                    {
                        // Only an ads_report_record that existed before step 30's CREATE can lack
                        // url_md5.
                        if(!hasColumn(db,"ads_report_record","url_md5"))
                            execAlter(db, "ALTER TABLE ads_report_record ADD COLUMN url_md5 TEXT");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 32:
                {
                    try
                    {
                        // Creates reserve_apps with its current schema if it is missing. No later
                        // step changes it.
                        execSql(db, "CREATE TABLE IF NOT EXISTS reserve_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_size INTEGER, app_tab_source TEXT, soft_type INTEGER,app_reserve INTEGER, app_title TEXT, app_subtitle TEXT);");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 33:
                {
                    try
                    {
                        // addRetryCountColumn has no check of its own, so this guard keeps a
                        // duplicate-column failure from resetting the database.
                        if(!hasColumn(db,"ads_report_record","retry_count_per_day"))
                            addRetryCountColumn(db);
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                case 34:
                {
                    try
                    {
                        // Last numbered step. On success version becomes 35 and control falls into
                        // default.
                        if(!hasColumn(db,"download_info","retryNum"))
                            execAlter(db, "ALTER TABLE download_info ADD COLUMN retryNum INTEGER");
                        version++;
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                }
                // Reached by fall-through after step 34, or directly when oldVersion matches no
                // case; in that second case version still equals oldVersion.
                default:
                    try
                    {
                        // Writes the reached version into the file. SQLiteOpenHelper also records
                        // its own version after onUpgrade returns.
                        db.setVersion(version);
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                        // Here version is normally 35, so a failed setVersion leaves the tables as
                        // they are.
                        if (version != 35) {
                            resetDatabase(db);
                        }
                        return;
                    }
                    break;
            }
        } catch (Error error) {
            // Errors also reset an incompletely upgraded database before propagating
            if (version != 35) {
                resetDatabase(db);
            }
            throw error;
        }
        // This is normally true only when the switch was entered at a value with no case, such as
        // a negative number or one above 34. The database is then rebuilt from scratch.
        if (version != 35)
            resetDatabase(db);
    }

    /**
     * Looks for columnName anywhere in the CREATE text that sqlite_master stores for tabName,
     * using LIKE with % on both sides. The match is therefore by substring and ignores ASCII case,
     * and each _ in the name is a one-character LIKE wildcard. A longer column name containing
     * columnName also counts. A missing table returns no row and so gives false.
     */
    public boolean hasColumn(SQLiteDatabase db, String tabName, String columnName){
        boolean hasColumn = true;
        Cursor c = null;
        try{
            c = db.rawQuery("select sql from sqlite_master where name = ? and sql like ?",new String[]{tabName,"%"+columnName+"%"});
            // moveToFirst is true when at least one sqlite_master row matched both the name and
            // the pattern.
            hasColumn = c != null && c.moveToFirst();
            return hasColumn;
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable ignored){
            return false;
        }finally {
            if(c != null && !c.isClosed())
                c.close();
        }
        // Reached only after an Exception has been printed, so a failed query reads as "column
        // absent".
        return  false;
    }

    /**
     * Inserts each AppInfo as one row, using the column mapping from AccountCollectionsColumns. A
     * null db, or a null or empty list, does nothing. SQLiteDatabase.insert reports a failed row
     * by returning -1 rather than throwing; that result is ignored, so the loop carries on past
     * it.
     */
    public final void insertAccountCollections(SQLiteDatabase db, List<AppInfo> collectionList) {
        if (db != null && collectionList != null && collectionList.size() != 0) {
            Iterator iterator = collectionList.iterator();

            while (iterator.hasNext()) {
                AppInfo appInfo = (AppInfo) iterator.next();
                db.insert("account_collections", "", AccountCollectionsColumns.convertAppInfoToValues(appInfo));
            }
        }
    }

    /**
     * Same loop as insertAccountCollections, mapped through AccountAppsColumns into account_apps.
     */
    public final void insertAccountApps(SQLiteDatabase db, List<AppInfo> appsList) {
        if (db != null && appsList != null && appsList.size() != 0) {
            Iterator iterator = appsList.iterator();

            while (iterator.hasNext()) {
                AppInfo appInfo = (AppInfo) iterator.next();
                db.insert("account_apps", "", AccountAppsColumns.convertAppInfoToValues(appInfo));
            }
        }
    }

    /**
     * Same loop again, mapped through InstalledAppsColumns into installed_apps.
     */
    public final void insertInstalledApps(SQLiteDatabase db, List<AppInfo> appsList) {
        if (db != null && appsList != null && appsList.size() != 0) {
            Iterator iterator = appsList.iterator();

            while (iterator.hasNext()) {
                AppInfo appInfo = (AppInfo) iterator.next();
                db.insert("installed_apps", "", InstalledAppsColumns.convertAppInfoToValues(appInfo));
            }
        }
    }

    /**
     * Adds soft_type to three tables with no existence check, so it throws if any of them already
     * has the column; step 13 calls it only when oldVersion is 12 or higher. If a later ALTER
     * throws, the earlier additions stay in place until the upgrade's catch resets everything.
     */
    public final void addSoftTypeColumns(SQLiteDatabase db) {
        execAlter(db, "ALTER TABLE account_apps ADD COLUMN soft_type INTEGER");
        execAlter(db, "ALTER TABLE account_collections ADD COLUMN soft_type INTEGER");
        execAlter(db, "ALTER TABLE installed_apps ADD COLUMN soft_type INTEGER");
    }

    /**
     * Unguarded ALTER; its only caller checks hasColumn first.
     */
    public final void addRetryCountColumn(SQLiteDatabase db) {
        execAlter(db, "ALTER TABLE ads_report_record ADD COLUMN retry_count_per_day INTEGER");
    }
    /**
     * execAlter, execSql and execSqlLogged all run the statement and then log it at debug level.
     * The log line is written only if execSQL did not throw.
     */
    public final void execAlter(SQLiteDatabase db, String alter) {
        db.execSQL(alter);
        LogUtils.debug(alter);
    }

    public final void execSql(SQLiteDatabase db, String putSql) {
        db.execSQL(putSql);
        LogUtils.debug(putSql);
    }

    /**
     * Used here for the DROP statements; it behaves the same as execSql.
     */
    public final void execSqlLogged(SQLiteDatabase db, String logSql) {
        db.execSQL(logSql);
        LogUtils.debug(logSql);
    }

    /**
     * Carries account_collections over to the current schema through AppInfo. Each row is read
     * with convertDBToAppInfo, the table is dropped and recreated, and the list is inserted back.
     * Only what the converters map survives the round trip.
     */
    public final void rebuildAccountCollections(SQLiteDatabase db){
        Cursor cursor = db.query("account_collections", null, null, null, null, null, null);
        List<AppInfo> newCollectionList = new ArrayList<>();

        // A null cursor gives an empty list, so the table is still dropped and recreated, just
        // empty.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AppInfo appInfo = AccountCollectionsColumns.convertDBToAppInfo(cursor);
                    newCollectionList.add(appInfo);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        // The drop is needed because the following CREATE uses IF NOT EXISTS and would otherwise
        // keep the old column set.
        execSqlLogged(db, "DROP TABLE IF EXISTS account_collections;");
        execSql(db, "CREATE TABLE IF NOT EXISTS account_collections(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_downloadurl TEXT, app_optime TEXT, app_collect INTEGER, app_synced INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, app_mark TEXT );");
        insertAccountCollections(db, newCollectionList);
    }
    /**
     * Same read, drop, recreate and reinsert cycle as rebuildAccountCollections, for
     * installed_apps via InstalledAppsColumns.
     */
    public final void rebuildInstalledApps(SQLiteDatabase db) {
        Cursor cursor = db.query("installed_apps", null, null, null, null, null, null);
        List<AppInfo> newInstalledAppsList = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AppInfo appInfo = InstalledAppsColumns.convertDBToAppInfo(cursor);
                    newInstalledAppsList.add(appInfo);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        execSqlLogged(db, "DROP TABLE IF EXISTS installed_apps;");
        execSql(db, "CREATE TABLE IF NOT EXISTS installed_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_downloadurl TEXT, app_versionname TEXT, app_installedtime INTEGER, app_updatetime INTEGER, app_update INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, app_synced INTEGER, base_apk_md5 TEXT);");
        insertInstalledApps(db, newInstalledAppsList);
    }
    /**
     * Same cycle for account_apps via AccountAppsColumns. The recreated table includes
     * mark_deleted with its default of 0.
     */
    public final void rebuildAccountApps(SQLiteDatabase db) {
        Cursor cursor = db.query("account_apps", null, null, null, null, null, null);
        List<AppInfo> newAppsList = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AppInfo appInfo = AccountAppsColumns.convertDBToAppInfo(cursor);
                    newAppsList.add(appInfo);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        execSqlLogged(db, "DROP TABLE IF EXISTS account_apps;");
        execSql(db, "CREATE TABLE IF NOT EXISTS account_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_hide INTEGER, app_synced INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, mark_deleted INTEGER DEFAULT 0, app_mark TEXT );");
        insertAccountApps(db, newAppsList);
    }

    /**
     * Creates the three tables with their current schemas only where they are missing. Tables that
     * already exist are neither altered nor emptied.
     */
    public final void createUserTables(SQLiteDatabase db) {
        execSql(db, "CREATE TABLE IF NOT EXISTS account_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_versionname TEXT, app_downloadurl TEXT, app_optime TEXT, app_hide INTEGER, app_synced INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, mark_deleted INTEGER DEFAULT 0, app_mark TEXT );");
        execSql(db, "CREATE TABLE IF NOT EXISTS account_collections(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_downloadurl TEXT, app_optime TEXT, app_collect INTEGER, app_synced INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, app_mark TEXT );");
        execSql(db, "CREATE TABLE IF NOT EXISTS installed_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time INTEGER, app_id TEXT, app_name TEXT, app_packagename TEXT, app_icon TEXT, app_category TEXT, app_scores FLOAT, app_versioncode INTEGER, app_downloadurl TEXT, app_versionname TEXT, app_installedtime INTEGER, app_updatetime INTEGER, app_update INTEGER, app_report INTEGER, app_size INTEGER, soft_type INTEGER, app_synced INTEGER, base_apk_md5 TEXT);");
    }

    /**
     * Replaces search_history with an empty table, then fills it from the "history" preference
     * string, whose entries are separated by semicolons. An empty or missing preference leaves the
     * table empty. The preference is removed either way, so a later run finds nothing to migrate.
     */
    public final void rebuildSearchHistory(SQLiteDatabase db) {
        execSqlLogged(db, "DROP TABLE IF EXISTS search_history;");
        execSql(db, "CREATE TABLE IF NOT EXISTS search_history(_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, create_time INTEGER, use_count INTEGER);");
        List historyKeys = new ArrayList();
        String history = PreferenceHelper.getInstance().getString("history", "com.mitara.appstore.search", context);
        LogUtils.debug(history);

        if (!TextUtils.isEmpty(history)) {
            // Example: "maps;;chat ; " splits into "maps", "", "chat " and " ". The empty and
            // blank parts are skipped, and "maps" and "chat " are kept untrimmed.
            String[] historyKeyWords = history.split(";");

            for (String propetyStr : historyKeyWords) {
                if (!TextUtils.isEmpty(propetyStr.trim())) {
                    historyKeys.add(propetyStr);
                }
            }
        }

        PreferenceHelper.getInstance().removeValue("history", "com.mitara.appstore.search", context);
        Iterator keyIterator = historyKeys.iterator();

        while (keyIterator.hasNext()) {
            String keyword = (String) keyIterator.next();
            // Every migrated keyword gets use_count 1 and the current time in milliseconds,
            // concatenated into the SQL as a number; the keyword itself is bound through the
            // Object array.
            String insertSql = "INSERT INTO search_history (keyword,use_count,create_time) values (?,1,"
                    + System.currentTimeMillis() + ");";
            db.execSQL(insertSql, new Object[]{keyword});
            LogUtils.debug(insertSql);
        }
    }

    /**
     * Rewrites every search_history row. Keywords are read, the tag text is replaced, the table is
     * emptied and the keywords are reinserted with use_count 1 and a new create_time, so earlier
     * counts and times are not kept. Any Exception is printed and swallowed here, so none leaves
     * this method.
     */
    public final void fixSearchHistoryQuotes(SQLiteDatabase db) {
        Cursor cursor = null;

        try {
            cursor = db.query("search_history", null, null, null, null, null, null);
            if (cursor != null) {
                List oldHistoryKeys = new ArrayList();

                while (cursor.moveToNext()) {
                    // Index 1 is keyword, given the column order in the search_history CREATE
                    // statement, which puts _id first.
                    String oldKey = cursor.getString(1);
                    // Restore the quote that the tag stands for; the keyword is bound as a parameter below
                    String newKey = oldKey.replace("REPLACE_THE_DOUBLE_QUOTES_WITH_THIS_TAG_FOR_SMARTISAN_APPSTORE", "'");
                    oldHistoryKeys.add(newKey);
                }

                // All rows are deleted only after every row has been read, so an exception while
                // reading, such as a null keyword, leaves the table as it was.
                db.execSQL("delete from search_history");
                Iterator keyIterator = oldHistoryKeys.iterator();

                while (keyIterator.hasNext()) {
                    String keyword = (String) keyIterator.next();
                    String insertSql = "INSERT INTO search_history (keyword,use_count,create_time) values (?,1,"
                            + System.currentTimeMillis() + ");";
                    db.execSQL(insertSql, new Object[]{keyword});
                    LogUtils.debug(insertSql);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Drops all nine tables, recreates them through onCreate and then marks the caches unloaded;
     * every stored row is lost. It is called from onDowngrade and from each failing upgrade step.
     */
    public final void resetDatabase(SQLiteDatabase db) {
        String dropDownloadInfo = "DROP TABLE IF EXISTS download_info;";
        execSqlLogged(db, dropDownloadInfo);
        String dropSearchHistory = "DROP TABLE IF EXISTS search_history;";
        execSqlLogged(db, dropSearchHistory);
        String dropMyApps = "DROP TABLE IF EXISTS my_apps;";
        execSqlLogged(db, dropMyApps);
        String dropAccountCollections = "DROP TABLE IF EXISTS account_collections;";
        execSqlLogged(db, dropAccountCollections);
        String dropInstalledApps = "DROP TABLE IF EXISTS installed_apps;";
        execSqlLogged(db, dropInstalledApps);
        String dropAccountApps = "DROP TABLE IF EXISTS account_apps;";
        execSqlLogged(db, dropAccountApps);
        String execWifiApps = "DROP TABLE IF EXISTS wifi_apps;";
        execSqlLogged(db, execWifiApps);
        String dropAdsRecord = "DROP TABLE IF EXISTS ads_report_record;";
        execSqlLogged(db, dropAdsRecord);
        String dropReserveApps = "DROP TABLE IF EXISTS reserve_apps;";
        execSqlLogged(db, dropReserveApps);
        // Must come after the drops, because onCreate's IF NOT EXISTS would keep any surviving old
        // table along with its columns.
        onCreate(db);
        // Runs last, so cached lists are reloaded from the new empty tables.
        clearAppTasks();
    }

    /**
     * Marks four named caches unloaded in the shared AppCacheManager; it touches no table.
     */
    public final void clearAppTasks() {
        AppCacheManager.getInstance().markUnloaded("DOWNLOAD");
        AppCacheManager.getInstance().markUnloaded("UPDATE");
        AppCacheManager.getInstance().markUnloaded("MYAPPS");
        AppCacheManager.getInstance().markUnloaded("COLLECT");
    }

    /**
     * The order does not matter, because each rebuild reads, drops and refills only its own table.
     */
    public final void rebuildUserTables(SQLiteDatabase database) {
        rebuildAccountApps(database);
        rebuildAccountCollections(database);
        rebuildInstalledApps(database);
    }

    /**
     * For each of isAutoUpdate and isShowUpdateCount, copies the value from the account preference
     * group into app settings and removes it from the account group. This happens only when the
     * settings group lacks the key and the account group has it, so an existing settings value
     * wins. Example: account isAutoUpdate=false with no settings key leads to setAutoUpdate(false)
     * and removal of the account key.
     */
    public final void migrateAutoUpdateSettings(SQLiteDatabase db) {
        boolean accountAutoUpdate = PreferenceHelper.getInstance().containsKey(context, "com.mitara.appstore.account", "isAutoUpdate");

        if (!PreferenceHelper.getInstance().containsKey(context, "com.mitara.appstore.setting", "isAutoUpdate") &&
                accountAutoUpdate) {
            // getBoolean takes (key, group, context), a different argument order from
            // containsKey's (context, group, key).
            boolean autoUpdate = PreferenceHelper.getInstance().getBoolean("isAutoUpdate", "com.mitara.appstore.account", context);
            AppSettings.setAutoUpdate(context, autoUpdate);
            PreferenceHelper.getInstance().removeValue("isAutoUpdate", "com.mitara.appstore.account", context);
        }

        boolean accountShowUpdateCount = PreferenceHelper.getInstance().containsKey(context, "com.mitara.appstore.account", "isShowUpdateCount");

        if (!PreferenceHelper.getInstance().containsKey(context, "com.mitara.appstore.setting", "isShowUpdateCount") &&
                accountShowUpdateCount) {
            // Same copy-then-remove sequence as for isAutoUpdate. Once migrated, the account key
            // is gone, so a rerun skips it.
            boolean showUpdateCount = PreferenceHelper.getInstance().getBoolean("isShowUpdateCount", "com.mitara.appstore.account", context);
            AppSettings.setShowUpdateCount(context, showUpdateCount);
            PreferenceHelper.getInstance().removeValue("isShowUpdateCount", "com.mitara.appstore.account", context);
        }
    }
}
