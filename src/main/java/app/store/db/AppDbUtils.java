/*
 * Reads and writes app records through a ContentResolver for four provider tables: installed apps,
 * the account's "my apps", collections and Wi-Fi download apps. Each method runs its own query,
 * insert, update, delete or batch and closes any cursor in a finally block. Most methods log and
 * swallow exceptions, returning an empty map, false, null or a count instead of throwing. Writers
 * to my apps, collections and Wi-Fi apps each serialize on that table's static lock object,
 * initInstalledApps uses the class monitor, and the other installed-table methods take no lock.
 * Multi-row deletes and updates pair packageNameSelection with packageNameArgs over the same list,
 * and some my-apps and collection changes also update AppCacheManager or send a sync broadcast
 * carrying the changed apps as JSON.
 */
package app.store.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.json.AppJsonParser;
import app.json.AutoUpdateUtils;
import app.store.cache.AppCacheManager;
import app.util.LogUtils;

import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.columns.AccountAppsColumns;
import com.mitara.common.model.database.columns.AccountCollectionsColumns;
import com.mitara.common.model.database.columns.InstalledAppsColumns;
import com.mitara.common.model.database.columns.WifiDownloadAppsColumns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Database operations for installed, account, collected and Wi-Fi download apps.
 */

public class AppDbUtils {
    /**
     * Guards the account apps table and is held by updateMyAppScore, deleteMyApps,
     * getDeletedMyApps, initMyApps and clearMyApps. initMyApps calls clearMyApps while already
     * holding it, which works because Java monitors are reentrant. The field is public, so other
     * classes can synchronize on the same object.
     */
    public static Object myAppsLock = new Object();
    /**
     * Guards the collections table for initCollections, clearCollections, updateCollection and
     * updateCollectionScore.
     */
    public static Object collectionsLock = new Object();
    /**
     * Guards the Wi-Fi download table so that, within this process, each check-then-insert in
     * addWifiApp and check-then-delete in deleteWifiApp runs as one step.
     */
    public static Object wifiAppsLock = new Object();


    /**
     * Returns the package name of every installed-app row as a JSON array in provider order,
     * skipping null or empty names. If an exception occurs, the names collected before it are
     * still returned.
     */
    public static JSONArray getInstalledAppPackages(Context context) {
        JSONArray jsonArray = new JSONArray();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The projection comes from AppColumns.columns, so "app_packagename" must stay in that
            // array. If it were removed, getColumnIndex would return -1, the read would throw, and
            // the loop would end in the catch.
            cursor = cr.query(InstalledAppsColumns.URI, AppColumns.columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String appPackageName = cursor.getString(cursor.getColumnIndex("app_packagename"));
                if (!TextUtils.isEmpty(appPackageName)) {
                    jsonArray.put(appPackageName);
                }
            }
        } catch (Exception e) {
            LogUtils.error(" getAllInstalledFullAppsInfo Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return jsonArray;
    }

    /**
     * Loads full installed-app rows keyed by package name. The LinkedHashMap keeps provider order.
     * A later row with the same package replaces the earlier value but keeps the earlier key's
     * position.
     */
    public static Map<String, AppInfo> getInstalledApps(Context context) {
        Map<String, AppInfo> installedApps = new LinkedHashMap<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(InstalledAppsColumns.URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                AppInfo appInfo = InstalledAppsColumns.convertDBToAppInfo(cursor);
                installedApps.put(appInfo.appPackageName, appInfo);
            }
        } catch (Exception e) {
            LogUtils.error(" getAllInstalledFullAppsInfo Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return installedApps;
    }

    /**
     * Sets the score on the my-apps row addressed by appending the package name to the table URI.
     * The updated-row count is ignored, so this returns true even when no row matched. It returns
     * false only for an empty name or an exception.
     */
    public static boolean updateMyAppScore(Context context, String appPackageName, float score) {
        if (TextUtils.isEmpty(appPackageName)) {
            return false;
        }
        synchronized (myAppsLock) {
            try {
                ContentResolver cr = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(AccountAppsColumns.URI, appPackageName);
                ContentValues values = new ContentValues();
                values.put("app_scores", score);
                cr.update(uri, values, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(" updateMyApp Exception:" + e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * Upserts one installed-app row without taking any lock. It queries the package-specific URI,
     * then either inserts with a fresh create_time when nothing matches or updates the existing
     * row. The update path leaves create_time out, so the first-seen time is kept.
     */
    public static void addInstalledApp(Context context, AppInfo appInfo) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(InstalledAppsColumns.URI, appInfo.appPackageName);
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, null, null, null, null);
            if (cursor.getCount() == 0) {
                ContentValues values = InstalledAppsColumns.convertAppInfoToValues(appInfo);
                values.put("create_time", System.currentTimeMillis());
                cr.insert(InstalledAppsColumns.URI, values);
            } else {
                ContentValues values = InstalledAppsColumns.convertAppInfoToValues(appInfo);
                cr.update(uri, values, null, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(" addInstalledApp Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns at once and does the work on a new background thread, so the caller cannot tell
     * when, or whether, the removal finished. An empty package name does nothing.
     */
    public static void removeInstalledApp(final Context context, final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Thread removeInstallApp = new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver cr = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(InstalledAppsColumns.URI, packageName);
                Cursor cursor = null;
                try {
                    // Only the app_synced flag of this package is needed to decide whether the
                    // my-apps row goes too.
                    cursor = cr.query(uri, new String[]{"app_synced"}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int marked = cursor.getInt(0);
                        // Apps that were never synced are also dropped from my apps.
                        if (marked == 0) {
                            int tmpNum = cr.delete(Uri.withAppendedPath(AccountAppsColumns.URI, packageName), null, null);
                            // Drops the package from the in-memory my-apps cache so the cache
                            // matches the deleted row.
                            AppCacheManager.getInstance().removeMyApp(packageName);
                            LogUtils.debug("delete myappdatacache   " + tmpNum + "  /" + packageName);
                        }
                    }
                    // The installed row is deleted whether or not a row was found and whether or
                    // not the my-apps cleanup ran.
                    cr.delete(uri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error(" removeInstalledApp Exception:" + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
        removeInstallApp.start();
    }

    /**
     * Removes the given packages from my apps in a single statement. With markDeleted, the rows
     * are soft-deleted by setting mark_deleted to 1, which hides them from getMyApps and returns
     * them from getDeletedMyApps. Otherwise the rows are deleted outright. A null or empty list
     * returns without touching the table.
     */
    public static void deleteMyApps(Context context, ArrayList<AppInfo> infos, boolean isSilent, boolean markDeleted) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        synchronized (myAppsLock) {
            try {
                // For three apps this builds "app_packagename in (?,?,?)" and a three-element
                // argument array in list order.
                String deletePackages = packageNameSelection(infos.size());
                String[] deleteArgs = packageNameArgs(infos);
                int deleteRows = 0;
                if (markDeleted) {
                    ContentValues values = new ContentValues();
                    values.put("mark_deleted", markDeleted ? 1 : 0);
                    deleteRows = context.getContentResolver().update(AccountAppsColumns.URI, values, deletePackages, deleteArgs);
                } else {
                    deleteRows = context.getContentResolver().delete(AccountAppsColumns.URI, deletePackages, deleteArgs);
                }

                // The sync broadcast goes out only when at least one row changed and the caller
                // did not ask for silence. It carries the whole input list as JSON, including
                // packages that matched no row.
                if (deleteRows > 0 && !isSilent) {
                    String appsJsons = AppJsonParser.toJsonList(infos);
                    AutoUpdateUtils.sendGameSyncBroadcast("com.mitara.game.store.sync.my.apps", appsJsons);
                }
            } catch (Exception e) {
                LogUtils.error(" deleteInstalledHistory Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    // Returns my apps that are not marked deleted, newest first.
    public static Map<String, AppInfo> getMyApps(Context context) {
        // The LinkedHashMap keeps the create_time DESC order. For a repeated package, only its
        // first and therefore newest row is kept, and the one hard-coded installer package is
        // always skipped. This read takes no lock.
        Map<String, AppInfo> myApps = new LinkedHashMap<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(AccountAppsColumns.URI, null, "mark_deleted = 0 ", null, "create_time DESC;");
            while (cursor != null && cursor.moveToNext()) {
                AppInfo installedInfo = AccountAppsColumns.convertDBToAppInfo(cursor);
                if (TextUtils.equals(installedInfo.appPackageName, "com.mitara.googleinstaller") || myApps.containsKey(installedInfo.appPackageName)) {
                    continue;
                }
                myApps.put(installedInfo.appPackageName, installedInfo);
            }

        } catch (Exception e) {
            LogUtils.error(" getMyApps Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myApps;
    }

    /**
     * Returns soft-deleted my apps as a list in HashMap iteration order, not sorted by time. It
     * returns null for a null context or on any exception, and an empty list when no rows are
     * marked. For a repeated package, the first row read wins.
     */
    public static ArrayList<AppInfo> getDeletedMyApps(Context context) {
        if (context == null) {
            return null;
        }
        Map<String, AppInfo> deletedApps = new HashMap<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        synchronized (myAppsLock) {
            try {
                cursor = cr.query(AccountAppsColumns.URI, null, "mark_deleted = 1 ", null, null);
                while (cursor != null && cursor.moveToNext()) {
                    AppInfo installedInfo = AccountAppsColumns.convertDBToAppInfo(cursor);
                    if (TextUtils.equals(installedInfo.appPackageName, "com.mitara.googleinstaller") || deletedApps.containsKey(installedInfo.appPackageName)) {
                        continue;
                    }
                    deletedApps.put(installedInfo.appPackageName, installedInfo);
                }
                // Returning inside the try still runs the finally block, so the cursor is closed
                // before the list reaches the caller.
                return new ArrayList<AppInfo>(deletedApps.values());
            } catch (Exception e) {
                LogUtils.error(" getMyApps Exception:" + e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Lists the installed apps whose app_synced is 0. Each returned AppInfo carries only
     * appPackageName. A null cursor, no matching rows or an exception yields an empty or partial
     * list, never null.
     */
    public static ArrayList<AppInfo> getInstalledSyncApps(Context context) {
        ArrayList<AppInfo> unSyncedApps = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(InstalledAppsColumns.URI, new String[]{"app_packagename"}, "app_synced =? ", new String[]{String.valueOf(0)}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return unSyncedApps;
            }
            while (cursor.moveToNext()) {
                int packagenameIndex = cursor.getColumnIndex("app_packagename");
                if (packagenameIndex != -1) {
                    String packagename = cursor.getString(packagenameIndex);
                    AppInfo info = new AppInfo();
                    info.appPackageName = packagename;
                    unSyncedApps.add(info);
                }
            }
        } catch (Exception e) {
            LogUtils.error(" getInstalledSyncApps Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unSyncedApps;
    }

    /**
     * Sets app_synced to 1 or 0 for all given packages in one update. A null list makes
     * apps.size() throw inside the try, so the failure is only logged at debug level, without a
     * stack trace.
     */
    public static void updateSyncInstalledApps(Context context, ArrayList<AppInfo> apps, boolean isSynced) {
        try {
            ContentValues values = new ContentValues();
            values.put("app_synced", isSynced ? 1 : 0);
            String selection = packageNameSelection(apps.size());
            int rows = context.getContentResolver().update(InstalledAppsColumns.URI, values, selection, packageNameArgs(apps));
            LogUtils.debug("updateSyncInstalledApps rows = " + rows);
        } catch (Exception e) {
            LogUtils.debug("updateSyncInstalledApps Exception:" + e.getMessage());
        }
    }


    /**
     * Loads the Wi-Fi download queue oldest first by create_time. For a repeated package, the
     * first, oldest row wins.
     */
    public static Map<String, AppInfo> getWifiApps(Context context) {
        Map<String, AppInfo> wifiAppInfo = new LinkedHashMap<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(WifiDownloadAppsColumns.URI, null, null, null, "create_time ASC;");
            while (cursor != null && cursor.moveToNext()) {
                AppInfo info = WifiDownloadAppsColumns.convertDBToAppInfo(cursor);
                // Every entry is returned with appState set to 4, whatever the stored row holds.
                info.appState = 4;
                if (!wifiAppInfo.containsKey(info.appPackageName)) {
                    wifiAppInfo.put(info.appPackageName, info);
                }
            }

        } catch (Exception e) {
            LogUtils.error(" getWifiApps Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return wifiAppInfo;
    }

    /**
     * Adds an app to the Wi-Fi download table only if no row exists for its package. Returns true
     * on insert, and false when the row already exists, the input is null or has no package name,
     * or an exception occurs.
     */
    public static boolean addWifiApp(AppInfo appInfo, Context context) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.appPackageName)) {
            return false;
        }
        String appPackageName = appInfo.appPackageName;
        Cursor cursor = null;
        synchronized (wifiAppsLock) {
            try {
                ContentResolver cr = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(WifiDownloadAppsColumns.URI, appPackageName);
                ContentValues values = new ContentValues();
                cursor = cr.query(uri, null, null, null, null);
                if (cursor.getCount() == 0) {
                    // create_time is set only on insert and is the key getWifiApps sorts on
                    // ascending.
                    values.put("create_time", System.currentTimeMillis());
                    values.put("app_id", appInfo.appId);
                    values.put("app_name", appInfo.appName);
                    values.put("app_packagename", appPackageName);
                    values.put("app_icon", appInfo.appIcon);
                    values.put("app_category", appInfo.appCategoryName);
                    values.put("app_scores", appInfo.appScores);
                    values.put("app_versioncode", appInfo.appVersionCode);
                    values.put("app_downloadurl", appInfo.appDownloadUrl);
                    values.put("app_size", appInfo.appBytes);
                    values.put("soft_type", appInfo.getSoftType());
                    // app_optime is a local-time text stamp, separate from the millisecond
                    // create_time used for ordering.
                    values.put("app_optime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    values.put("app_tab_source", appInfo.tabSource);
                    values.put("app_versionname", appInfo.appVersionName);
                    cr.insert(WifiDownloadAppsColumns.URI, values);
                    return true;
                } else {
                    LogUtils.debug(" packageName exist:" + appPackageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(" updateWifiApps Exception:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Deletes the Wi-Fi row for one package after checking that it exists. Returns true only when
     * a row was found and the delete call was made.
     */
    public static boolean deleteWifiApp(AppInfo appInfo, Context context) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.appPackageName)) {
            return false;
        }
        String appPackageName = appInfo.appPackageName;
        Cursor cursor = null;
        synchronized (wifiAppsLock) {
            try {
                ContentResolver cr = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(WifiDownloadAppsColumns.URI, appPackageName);
                cursor = cr.query(uri, null, null, null, null);
                if (cursor.getCount() == 0) {
                    LogUtils.debug(" packageName not exist:" + appPackageName);
                    return false;
                } else {
                    cr.delete(uri, null, null);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("daleteWifiApps Exception:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Bulk removal with no existence check and no result. Packages missing from the table are
     * ignored by the IN selection.
     */
    public static void deleteWifiApps(ArrayList<AppInfo> appInfos, Context context) {
        if (appInfos == null || appInfos.isEmpty() || context == null) {
            return;
        }
        synchronized (wifiAppsLock) {
            try {
                String deletePackages = packageNameSelection(appInfos.size());
                context.getContentResolver().delete(WifiDownloadAppsColumns.URI, deletePackages, packageNameArgs(appInfos));
            } catch (Exception e) {
                LogUtils.error(" deleteInstalledHistory Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes the given my-apps map in one batch. With needClearTB, the table is emptied first and
     * every entry is inserted. Otherwise the current non-deleted rows are read, matching packages
     * are updated by URI and the rest are inserted. Returns the number of operations built, even
     * if applyBatch then fails.
     */
    public static int initMyApps(Map<String, AppInfo> myApps, Context context, boolean needClearTB) {
        Map<String, AppInfo> existingInfo = null;
        int count = 0;
        synchronized (myAppsLock) {
            try {
                if (needClearTB) {
                    clearMyApps(context);
                } else {
                    existingInfo = getMyApps(context);
                }
                ContentResolver cr = context.getContentResolver();
                Iterator<AppInfo> iterator = myApps.values().iterator();
                int size = myApps.size();
                ArrayList<ContentProviderOperation> myAppOps = new ArrayList<>();
                ContentProviderOperation op;
                // Read once so that every row's time offset shares one base.
                long sysTime = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    AppInfo appInfo = iterator.next();
                    // Earlier entries get later create times, so sorting by create time keeps the map's order.
                    ContentValues values = AccountAppsColumns.convertAppInfoToValues(appInfo, size - count + sysTime);
                    if (!needClearTB && existingInfo != null && existingInfo.containsKey(appInfo.appPackageName)) {
                        op = ContentProviderOperation.newUpdate(Uri.withAppendedPath(AccountAppsColumns.URI, appInfo.appPackageName)).withValues(values).build();
                    } else {
                        op = ContentProviderOperation.newInsert(AccountAppsColumns.URI).withValues(values).build();
                    }
                    myAppOps.add(op);
                    count++;
                }
                // Nothing is written until this call. A failure here is logged and count still
                // reports every operation that was built.
                cr.applyBatch("com.mitara.appstore", myAppOps);
            } catch (Exception e) {
                LogUtils.error(" initMyAppsToDB Exception:" + e.getMessage());
                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * Hard-deletes every my-apps row, soft-deleted rows included.
     */
    public static void clearMyApps(Context context) {
        synchronized (myAppsLock) {
            try {
                context.getContentResolver().delete(AccountAppsColumns.URI, null, null);
            } catch (Exception e) {
                LogUtils.error(" clearMyApps Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * Replaces the whole collections table. It deletes all rows, then batch-inserts one row per
     * map entry, marked synced with app_synced 1. The delete and the batch are separate calls, so
     * if the batch throws, the table is left empty and the count still reports every entry.
     */
    public static int initCollections(Map<String, AppInfo> collections, Context context) {
        synchronized (collectionsLock) {
            int count = 0;
            try {
                ContentResolver cr = context.getContentResolver();
                cr.delete(AccountCollectionsColumns.URI, null, null);
                Iterator<AppInfo> iterator = collections.values().iterator();
                ArrayList<ContentProviderOperation> collectionsOps = new ArrayList<ContentProviderOperation>();
                ContentValues values = null;
                ContentProviderOperation op = null;
                while (iterator.hasNext()) {
                    AppInfo appInfo = iterator.next();
                    values = new ContentValues();
                    values.put("app_id", appInfo.appId);
                    values.put("app_name", appInfo.appName);
                    values.put("app_packagename", appInfo.appPackageName);
                    values.put("app_icon", appInfo.appIcon);
                    values.put("app_category", appInfo.appCategoryName);
                    values.put("app_scores", appInfo.appScores);
                    values.put("app_versioncode", appInfo.appVersionCode);
                    values.put("app_downloadurl", appInfo.appDownloadUrl);
                    // Each row reads the clock separately, so entries share or nearly share
                    // create_time. Unlike initMyApps, no offset preserves the map order.
                    values.put("create_time", System.currentTimeMillis());
                    values.put("app_optime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    values.put("app_collect", appInfo.isCollected ? 1 : 0);
                    values.put("app_synced", 1);
                    values.put("app_size", appInfo.appBytes);
                    values.put("soft_type", appInfo.getSoftType());
                    // A null appFrom stores an empty mark rather than null.
                    values.put("app_mark", appInfo.appFrom == null ? "" : appInfo.appFrom.mark);
                    op = ContentProviderOperation.newInsert(AccountCollectionsColumns.URI).withValues(values).build();
                    collectionsOps.add(op);
                    count++;
                }
                cr.applyBatch("com.mitara.appstore", collectionsOps);
            } catch (Exception e) {
                LogUtils.error(" initCollectionsToDB Exception:" + e.getMessage());
                e.printStackTrace();
            }
            return count;
        }
    }

    public static void clearCollections(Context context) {
        synchronized (collectionsLock) {
            try {
                context.getContentResolver().delete(AccountCollectionsColumns.URI, null, null);
            } catch (Exception e) {
                LogUtils.error(" clearCollections Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts one collection row under collectionsLock. Fields written on both paths go into
     * values before the query. Returns true once the write and any broadcast complete, and false
     * on empty input or an exception.
     */
    public static boolean updateCollection(Context context, AppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.appPackageName)) {
            return false;
        }
        String appPackageName = appInfo.appPackageName;
        int isCollect = appInfo.isCollected ? 1 : 0;
        Cursor cursor = null;
        synchronized (collectionsLock) {
            try {
                ContentResolver cr = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(AccountCollectionsColumns.URI, appPackageName);
                ContentValues values = new ContentValues();
                values.put("app_collect", isCollect);
                values.put("create_time", System.currentTimeMillis());
                values.put("soft_type", appInfo.getSoftType());
                values.put("app_optime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date()));
                values.put("app_name", appInfo.appName);
                values.put("app_category", appInfo.appCategoryName);
                values.put("app_mark",appInfo.appFrom == null ? "" : appInfo.appFrom.mark);
                cursor = cr.query(uri, null, null, null, null);
                // On insert, the identity, icon, score, URL and size fields are added, and
                // app_synced is always 0, regardless of isNeededSync.
                if (cursor.getCount() == 0) {
                    values.put("app_id", appInfo.appId);
                    values.put("app_packagename", appPackageName);
                    values.put("app_icon", appInfo.appIcon);
                    values.put("app_scores", appInfo.appScores);
                    values.put("app_downloadurl", appInfo.appDownloadUrl);
                    values.put("app_size", appInfo.appBytes);
                    values.put("app_synced", 0);
                    cr.insert(AccountCollectionsColumns.URI, values);
                } else {
                    // On update, app_synced follows isNeededSync: 0 marks the row as pending sync
                    // and 1 as already synced. Icon, URL and size keep their stored values.
                    if (appInfo.isNeededSync) {
                        values.put("app_synced", 0);
                    } else {
                        values.put("app_synced", 1);
                    }
                    cr.update(uri, values, null, null);
                }
                // Broadcast the change for syncing when the soft type is 1 and a sync is needed
                if (appInfo.getSoftType() == 1 && appInfo.isNeededSync) {
                    AutoUpdateUtils.sendGameSyncBroadcast("com.mitara.game.store.sync.collection.apps", AppJsonParser.toJson(appInfo));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(" updateCollection Exception:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Same pattern as updateMyAppScore, applied to the collections row for the package. It returns
     * true even when no row matched.
     */
    public static boolean updateCollectionScore(Context context, String packageName, float score) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        synchronized (collectionsLock) {
            try {
                ContentResolver cr = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(AccountCollectionsColumns.URI, packageName);
                ContentValues values = new ContentValues();
                values.put("app_scores", score);
                cr.update(uri, values, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(" updateCollection Exception:" + e.getMessage());
                return false;
            }
            return true;
        }
    }


    /**
     * Rebuilds the installed table by deleting every row, then batch-inserting each map entry
     * stamped with the current time. The synchronized modifier locks AppDbUtils.class, not a
     * per-table lock, so it does not exclude addInstalledApp or removeInstalledApp. The returned
     * size counts built operations even if the batch fails.
     */
    public static synchronized int initInstalledApps(Context context, Map<String, AppInfo> installedApps) {
        int size = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            cr.delete(InstalledAppsColumns.URI, null, null);
            Iterator<AppInfo> iterator = installedApps.values().iterator();
            ArrayList<ContentProviderOperation> installApps = new ArrayList<>();

            while (iterator.hasNext()) {
                ContentValues values = InstalledAppsColumns.convertAppInfoToValues(iterator.next());
                values.put("create_time", System.currentTimeMillis());
                installApps.add(ContentProviderOperation.newInsert(InstalledAppsColumns.URI).withValues(values).build());
                size++;
            }
            cr.applyBatch("com.mitara.appstore", installApps);
        } catch (Exception e) {
            LogUtils.error(" initInstalledAppsToDB Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Builds one placeholder per package. A count of 2 gives "app_packagename in (?,?)", and 0
     * gives "app_packagename in ()". The count must equal the length of the matching
     * packageNameArgs array.
     */
    private static String packageNameSelection(int count) {
        StringBuilder builder = new StringBuilder("app_packagename in (");
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.append(")").toString();
    }

    /**
     * Bind arguments follow list order. String.valueOf turns a null package name into the text
     * "null" instead of passing null.
     */
    private static String[] packageNameArgs(ArrayList<AppInfo> apps) {
        String[] args = new String[apps.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(apps.get(i).appPackageName);
        }
        return args;
    }

    /**
     * Holds the projection used by getInstalledAppPackages.
     */
    public static class AppColumns{
        public static final String[] columns;

        static {
            String[] columnsA = { "app_packagename", "app_versioncode" };
            String[] columnsB = { "app_packagename", "app_versionname" };
            // Six installed-table columns. getInstalledAppPackages reads only app_packagename from
            // the cursor they produce.
            columns = new String[]{ "app_name","app_packagename",
                    "app_versioncode", "app_versionname"
                    , "app_installedtime", "app_updatetime"};
        }
    }
}
