/*
 * Static helpers that read and write several content-provider tables through the app's
 * ContentResolver: installed apps, reserved apps, download tasks, ad report records, search
 * history, and the sync state of account apps and collections. Each nested class gets the resolver
 * from the BaseApplication singleton or from a passed Context. It builds a selection string or a
 * batch of ContentProviderOperation and converts rows with the matching column helper's convert
 * methods. Most methods catch Exception and log its message, so callers get an empty result, null,
 * or no effect instead of an exception. Several filters depend on BaseApplication.isAppStore(),
 * which splits shared tables by soft_type, task_owner or ads_owner.
 */
package com.mitara.common.model.database;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AdsReportRecordInfo;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.SearchHotWords;
import com.mitara.common.model.database.columns.AccountAppsColumns;
import com.mitara.common.model.database.columns.AccountCollectionsColumns;
import com.mitara.common.model.database.columns.AdsReportRecordColumns;
import com.mitara.common.model.database.columns.DownloadInfoColumns;
import com.mitara.common.model.database.columns.MyAppsColumns;
import com.mitara.common.model.database.columns.ReservedAppsColumns;
import com.mitara.common.model.database.columns.SearchHistoryColums;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class DataBaseManager {

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in an int. Elapsed-time
     * longs are divided by it to get the number of whole days since an ad event.
     */
    private static final int DAYS = 24 * 60 * 60 * 1000;
    /**
     * A record whose age in whole days reaches this value (2 or more) is expired.
     * queryReportRecord deletes expired records instead of returning them.
     */
    private static final int REPORT_DATE_LIMITED = 2; //最多尝试上报的天数
    /**
     * Retry budget for each elapsed day. Because records expire at day 2, a record can pass the
     * retry gate at most 10 times in total.
     */
    private static final int REPORT_RETRY_TIMES = 5; //每天尝试5次

    public DataBaseManager() {
    }

    /**
     * Rows under MyAppsColumns.URI are addressed per app by appending the package name to the URI
     * for single-row update, query and delete.
     */
    public static class MyAppsTable {


        /**
         * Only updates the row addressed by the package name, writing every value from
         * convertAppInfoToValues; no insert is attempted. A null argument is logged and ignored.
         */
        public static void update(AppInfo appInfo) {
            if(appInfo == null){
                LogUtils.debug("hide update app info is null");
                return;
            }
            try {
                BaseApplication.getInstance().getContentResolver().update(Uri.withAppendedPath(MyAppsColumns.URI, appInfo.appPackageName), MyAppsColumns.convertAppInfoToValues(appInfo), null, null);
                LogUtils.logMessage("update app: " + appInfo.appPackageName + "[versioncode: " + appInfo.appVersionCode + "  hidevode: " + appInfo.hideVersionCode + "]");
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Only the package names of the map's values are used; the keys are ignored. For apps a
         * and b this builds "app_packagename in ('a','b')" and passes it to query(String). A null
         * or empty map passes a null filter, so every visible row is returned.
         */
        public static Map<String, AppInfo> query(Map<String, AppInfo> pkgSet) {
            String pkgClause = null;
            if (pkgSet != null && pkgSet.size() > 0) {
                StringBuilder pkgClauseBuilder = new StringBuilder();
                pkgClauseBuilder.append("app_packagename in (");
                // count holds the number of names still to write, so a comma follows every name
                // except the last.
                int count = pkgSet.size();
                for (AppInfo appInfo : pkgSet.values()) {
                    pkgClauseBuilder.append("'" + appInfo.appPackageName + "'");
                    if (count > 1) {
                        pkgClauseBuilder.append(",");
                    }
                    count--;
                }
                pkgClauseBuilder.append(")");
                pkgClause = pkgClauseBuilder.toString();
            }
            return query(pkgClause);
        }

        /**
         * Queues one insert per map value and applies them in a single batch. There is no
         * existence check, so what happens with an already stored package depends on the provider.
         * Any exception from the batch is logged and swallowed.
         */
        public static void insert(Map<String, AppInfo> apps) {
            if (apps == null || apps.isEmpty()) {
                LogUtils.logMessage("inserted local apps is empty.");
                return;
            }
            try {
                ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                for (AppInfo app : apps.values()) {
                    ContentValues values = MyAppsColumns.convertAppInfoToValues(app);
                    ContentProviderOperation op = ContentProviderOperation.newInsert(MyAppsColumns.URI)
                            .withValues(values).build();
                    ops.add(op);
                }
                // The batch goes to the provider registered under this fixed authority string,
                // which has to be the provider serving MyAppsColumns.URI.
                resolver.applyBatch("com.mitara.appstore", ops);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Returns matching apps ordered by _id DESC and keyed by package name. If a package
         * repeats, the later row replaces the value but the LinkedHashMap keeps the first
         * position. On any error the map holds whatever was read before the failure.
         */
        public static Map<String, AppInfo> query(String filter) {
            Map<String, AppInfo> results = new LinkedHashMap<String, AppInfo>();
            Cursor cursor = null;
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            try {
                // Outside the app-store build, only soft_type==1 rows are visible. A null filter
                // becomes "soft_type==1", and "app_update>0" becomes "app_update>0 AND
                // soft_type==1".
                if (!BaseApplication.getInstance().isAppStore()) {
                    if (filter == null) {
                        filter = "soft_type==1";
                    } else {
                        filter += " AND soft_type==1";
                    }
                }
                cursor = resolver.query(MyAppsColumns.URI, null,
                        filter, null, "_id DESC");
                while (cursor != null && cursor.moveToNext()) {
                    AppInfo info = MyAppsColumns.convertDBToAppInfo(cursor);
                    // Every loaded app gets appState 64 and the current API URL, overwriting
                    // whatever convertDBToAppInfo set for them.
                    info.appState = 64;
                    info.mApiUrl = BaseApplication.getInstance().getApiUrl();
                    results.put(info.appPackageName, info);
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return results;
        }

        /**
         * Removes the single row addressed by the package name; a failure is only logged.
         */
        public static void deleteApp(String pkgName) {
            try {
                BaseApplication.getInstance().getContentResolver().delete(Uri.withAppendedPath(MyAppsColumns.URI,
                        pkgName), null, null);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Inserts the app only when a query on its package-name URI returns no rows, so an
         * existing row is left as it is rather than updated. Exceptions are printed and logged.
         */
        public static void insert(AppInfo app) {
            ContentValues value;
            ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();
            Uri uri = Uri.withAppendedPath(MyAppsColumns.URI, app.appPackageName);
            Cursor c = null;
            try {
                c = contentResolver.query(uri, null, null, null, null);
                // A count of zero means no row exists yet for this package.
                if (c.getCount() == 0) {
                    value = MyAppsColumns.convertAppInfoToValues(app);
                    contentResolver.insert(MyAppsColumns.URI, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(" add app to my app table Exception:" + e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        /**
         * Deletes rows for the listed package names with an IN clause built the same way as in
         * query(Map). With a null or empty list the clause depends on the build: it is null in the
         * app store, which deletes every row, and otherwise only soft_type==1 rows are deleted.
         */
        public static void deleteApps(List<String> pkgNames) {

            String clause = null;
            int count;
            if (pkgNames != null && pkgNames.size() > 0) {
                StringBuilder clauseBuilder = new StringBuilder();
                clauseBuilder.append("app_packagename in (");
                count = pkgNames.size();
                for (String pkgName : pkgNames) {
                    clauseBuilder.append("'" + pkgName + "'");
                    if (count > 1) {
                        clauseBuilder.append(",");
                    }
                    count--;
                }
                clauseBuilder.append(")");
                clause = clauseBuilder.toString();
            } else {
                if (!BaseApplication.getInstance().isAppStore()) {
                    clause = "soft_type==1";
                }
            }

            try {
                BaseApplication.getInstance().getContentResolver().delete(MyAppsColumns.URI, clause, null);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Any positive app_update value selects the app. The result still passes through query's
         * soft_type restriction outside the app store.
         */
        public static Map<String, AppInfo> getAllUpdateApps() {
            String updateFilter = "app_update>0";
            return query(updateFilter);
        }
        /**
         * Narrower than getAllUpdateApps: only rows whose app_update is exactly 2 are returned.
         */
        public static Map<String, AppInfo> getAutoUpdateApps(){
            String autoFilter = "app_update==2";
            return query(autoFilter);
        }

        /**
         * Queues an update for each app's package-name URI and applies them in one batch. The map
         * must not be null, because size() is read before any check. An empty map does nothing.
         */
        public static void update(Map<String, AppInfo> appInfos) {
            if (appInfos.size() > 0) {
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                ContentValues values;
                for (AppInfo appInfo : appInfos.values()) {
                    values = MyAppsColumns.convertAppInfoToValues(appInfo);
                    ContentProviderOperation op = ContentProviderOperation
                            .newUpdate(
                                    Uri.withAppendedPath(MyAppsColumns.URI,
                                            appInfo.appPackageName)).withValues(
                                    values).build();
                    ops.add(op);
                }
                try {
                    BaseApplication.getInstance().getContentResolver().applyBatch("com.mitara.appstore", ops);
                } catch (Exception e) {
                    LogUtils.info(e.getMessage());
                }
            }
        }
    }

    /**
     * Same access pattern as MyAppsTable, but against ReservedAppsColumns.URI. It has no soft_type
     * filter and does not override appState.
     */
    public static class ReserveApps {
        /**
         * Batch-inserts one row per map value with no duplicate check. A null or empty map is
         * logged and skipped.
         */
        public static void insert(Map<String, AppInfo> apps) {
            if (apps == null || apps.isEmpty()) {
                LogUtils.logMessage("inserted local apps is empty.");
                return;
            }
            try {
                ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                for (AppInfo app : apps.values()) {
                    ContentValues values = ReservedAppsColumns.convertAppInfoToValues(app);
                    ContentProviderOperation op = ContentProviderOperation.newInsert(ReservedAppsColumns.URI)
                            .withValues(values).build();
                    ops.add(op);
                }
                resolver.applyBatch("com.mitara.appstore", ops);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Returns every reserved app ordered by _id DESC, keyed by package name. The map is empty
         * if the query fails or finds nothing.
         */
        public static Map<String, AppInfo> getReserveApps() {
            Map<String, AppInfo> results = new LinkedHashMap<String, AppInfo>();
            Cursor cursor = null;
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            try {
                cursor = resolver.query(ReservedAppsColumns.URI, null,
                        null, null, "_id DESC");
                while (cursor != null && cursor.moveToNext()) {
                    AppInfo info = ReservedAppsColumns.convertDBToAppInfo(cursor);
                    results.put(info.appPackageName, info);
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return results;
        }
        /**
         * Deletes the reserved row addressed by the package name; errors are only logged.
         */
        public static void deleteApp(String pkgName) {
            try {
                BaseApplication.getInstance().getContentResolver().delete(Uri.withAppendedPath(ReservedAppsColumns.URI,
                        pkgName), null, null);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }
    }

    /**
     * Download-task rows are keyed by package name; the single-row operations append the package
     * name to DownloadInfoColumns.URI.
     */
    public static class DownloadInfoTable {

        /**
         * Monitor held by queryDownloadTaskByCase, getDownloadIcons and removeDownloadTask.
         * addDownloadTask, updateDownloadTask and queryDownloadTaskByPackage do not take it.
         */
        public static Object mLock = new Object();

        /**
         * Runs the filter against all download tasks and maps each package name to its AppInfo. No
         * sort order is requested, so entries follow the provider's order. A null filter returns
         * every task, and an error yields whatever was read so far.
         */
        public static Map<String, AppInfo> queryDownloadTaskByCase(String filter) {
            Map<String, AppInfo> results = new LinkedHashMap<String, AppInfo>();
            Cursor cursor = null;
            try {
                synchronized (mLock) {
                    if (results.isEmpty()) {
                        cursor = BaseApplication.getInstance().getContentResolver().query(
                                DownloadInfoColumns.URI,
                                null,
                                filter, null, null);
                        // A null or empty cursor leaves the map empty rather than failing.
                        if (cursor != null && cursor.getCount() != 0) {
                            while (cursor.moveToNext()) {
                                AppInfo info = DownloadInfoColumns
                                        .convertDBToAppInfo(cursor);
                                results.put(info.appPackageName, info);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return results;
        }

        /**
         * With isIncludeFailTask false, rows with status 16 are excluded; with true, no filter is
         * applied at all. No task_owner restriction is applied here, unlike in
         * queryDownloadTaskByPackage.
         */
        public static Map<String, AppInfo> getAllDownloadTask(boolean isIncludeFailTask) {
            String clause = null;
            if (!isIncludeFailTask) {
                clause = "status <> 16";
            }
            return queryDownloadTaskByCase(clause);
        }

        /**
         * Selects exactly the status value that getAllDownloadTask(false) excludes.
         */
        public static Map<String, AppInfo> getAllFailedDownloads() {
            String clause = "status == 16";
            return queryDownloadTaskByCase(clause);
        }

        /**
         * Wraps one task in a list so the upsert logic in addDownloadTask(List) decides between
         * insert and update.
         */
        public static void addDownloadTask(AppInfo info) {
            ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
            infos.add(info);
            addDownloadTask(infos);
        }

        /**
         * Asynchronous: the batch runs on RxJava's io scheduler and this method returns at once,
         * so rows may not yet be updated when the caller continues. Rows are only updated, never
         * inserted, so a package without a row is not added.
         */
        public static void updateDownloadTask(List<AppInfo> infos) {
            Observable.just(infos)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<List<AppInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Exceptions inside onNext are caught there, so this path only sees
                            // failures from the Observable itself.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(List<AppInfo> appInfoList) {
                            try {
                                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                                for (AppInfo appInfo : appInfoList) {
                                    ContentValues values = DownloadInfoColumns
                                            .convertAppInfoToValues(appInfo);
                                    ContentProviderOperation op = ContentProviderOperation
                                            .newUpdate(Uri.withAppendedPath(
                                                    DownloadInfoColumns.URI,
                                                    appInfo.appPackageName)).withValues(values).build();
                                    ops.add(op);
                                }
                                // An empty input list produces no batch call.
                                if (!ops.isEmpty()) {
                                    // Here the authority comes from the table URI instead of the
                                    // fixed string used by the other batch calls.
                                    BaseApplication.getInstance().getContentResolver().applyBatch(DownloadInfoColumns.URI.getAuthority(),
                                            ops);
                                }
                            } catch (Exception e) {
                                LogUtils.info(e.getMessage());
                            }
                        }
                    });
        }

        /**
         * Upsert on the calling thread. It reads all existing tasks, including status 16, then
         * queues an update for each package that already has a row and an insert otherwise, and
         * applies them in one batch. Example: existing {a} with input [a, b] gives an update for a
         * and an insert for b. Two entries for a package not yet stored both become inserts.
         */
        public static void addDownloadTask(List<AppInfo> infos) {
            ContentValues value;

            // Failed tasks are included so that a failed row for the same package is updated in
            // place instead of receiving a second insert.
            Map<String, AppInfo> downloadingTasks = getAllDownloadTask(true);
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            for (int i = 0; i < infos.size(); i++) {
                AppInfo info = infos.get(i);
                value = DownloadInfoColumns.convertAppInfoToValues(info);
                if (downloadingTasks.containsKey(info.appPackageName)) {
                    ops.add(ContentProviderOperation
                            .newUpdate(
                                    Uri.withAppendedPath(DownloadInfoColumns.URI,
                                            info.appPackageName)).withValues(value)
                            .build());
                } else {
                    ops.add(ContentProviderOperation
                            .newInsert(DownloadInfoColumns.URI)
                            .withValues(value).build());
                }
            }
            try {
                BaseApplication.getInstance().getContentResolver().applyBatch(
                        "com.mitara.appstore",
                        ops);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Loads one task by package URI, restricted to task_owner 0 in the app-store build and 1
         * otherwise, so each build sees only its own tasks. Only the first row is read. Returns
         * null when nothing is found or the query fails.
         */
        public static AppInfo queryDownloadTaskByPackage(String pkgName) {
            AppInfo info = null;
            Cursor cursor = null;
            Uri uri = Uri.withAppendedPath(DownloadInfoColumns.URI, pkgName);
            String ownerFilter;
            if (BaseApplication.getInstance().isAppStore()) {
                ownerFilter = "task_owner==0";
            } else {
                ownerFilter = "task_owner==1";
            }

            try {
                cursor = BaseApplication.getInstance().getContentResolver().query(uri, null,
                        ownerFilter, null, null);
                if (cursor != null && cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        info = DownloadInfoColumns.convertDBToAppInfo(cursor);
                    }
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return info;
        }

        /**
         * Returns package name and icon for each listed package that has a download row, in
         * provider order. Listed packages without a row are simply absent from the result.
         */
        public static ArrayList<AppInfo> getDownloadIcons(String[] downloadIds) {
            ArrayList<AppInfo> result = new ArrayList<AppInfo>();
            StringBuilder endFindBuilder = new StringBuilder();
            endFindBuilder.append("app_packagename in (");

            int count = downloadIds.length;
            for (String s : downloadIds) {
                endFindBuilder.append("'" + s + "'");
                if (count > 1) {
                    endFindBuilder.append(",");
                }
                count--;
            }
            endFindBuilder.append(")");

            // The projection order fixes the column indexes read below: 0 is the package name and
            // 1 is the icon.
            String[] projection = new String[]{"app_packagename", "app_icon"};
            synchronized (mLock) {
                Cursor cursor = null;
                try {
                    cursor = BaseApplication.getInstance().getContentResolver().query(
                            DownloadInfoColumns.URI,
                            projection,
                            endFindBuilder.toString(), null, null);
                    if (cursor != null && cursor.getCount() != 0) {
                        while (cursor.moveToNext()) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.appPackageName = cursor.getString(0);
                            appInfo.appIcon = cursor.getString(1);
                            result.add(appInfo);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.info(e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            return result;
        }

        /**
         * Deletes every download row for the given apps' package names in one statement under
         * mLock, then logs the clause. A null or empty list returns immediately.
         */
        public static void removeDownloadTask(List<AppInfo> infos) {
            if (infos == null || infos.isEmpty()) {
                return;
            }
            try {
                synchronized (mLock) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("app_packagename in (");
                    int count = infos.size();
                    for (AppInfo info : infos) {
                        builder.append("'" + info.appPackageName + "'");
                        if (count > 1) {
                            builder.append(",");
                        }
                        count--;
                    }
                    builder.append(")");

                    BaseApplication.getInstance().getContentResolver().delete(DownloadInfoColumns.URI,
                            builder.toString(), null);
                    LogUtils.debug(builder.toString());
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }
    }

    public static class AdsReportRecordTable {

        public static void addReportRecord(AdsReportRecordInfo record) {
            // A null record, or a report URL that URLUtil.isNetworkUrl rejects (not http or
            // https), is dropped without storing anything.
            if (record == null || !URLUtil.isNetworkUrl(record.mReportUrl)) {
                return;
            }
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            // Duplicate key is the combination of title, event type and owner. The title is bound
            // as an argument, while the two numbers are written into the clause.
            StringBuilder builder = new StringBuilder();
            String titleClause = "title==?";
            String eventClause = "event_type==" + record.mEventType;
            String ownerClause = "ads_owner==" + record.mTaskOwner;
            builder.append(titleClause).append(" AND ").append(eventClause).append(" AND ").append(ownerClause);
            Cursor cursor = null;
            try {
                cursor = resolver.query(AdsReportRecordColumns.URI, null, builder.toString(),
                        new String[]{String.valueOf(record.mTitle)}, null);
                if (cursor != null && cursor.getCount() != 0) {
                    LogUtils.info("ads report exist! ");
                } else {
                    resolver.insert(
                            AdsReportRecordColumns.URI,
                            AdsReportRecordColumns.convertRecordInfoValues(record));
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Age is measured in whole days by integer division. For example, 47 hours gives 1 day and
         * is not expired, while 48 hours gives 2 days and is expired. A null record counts as not
         * expired.
         */
        public static boolean hasReportRecordExpired(AdsReportRecordInfo reportRecord) {
            if (reportRecord == null) {
                return false;
            }
            int days = (int) ((System.currentTimeMillis() - reportRecord.mEventTime) / (DAYS));
            return days >= REPORT_DATE_LIMITED ? true : false;
        }

        /**
         * Retry gate with a side effect: when it allows a retry it increments mRetriedCount on the
         * passed object, and the new count stays in memory until written, for example by
         * updateFailedReportRecord. On day 0 retries are allowed while the count is below 5. On
         * day 1, a count of 3 is first raised to 5 and then incremented to 6, returning true;
         * retries continue until the count reaches 10. From day 2 on it always returns false.
         */
        public static boolean isValidReportRecordRetry(AdsReportRecordInfo reportRecord) {
            if (reportRecord == null) {
                return false;
            }
            int days = (int) ((System.currentTimeMillis() - reportRecord.mEventTime) / (DAYS));
      /*每天只允许5次重试机会*/
            int times = (days + 1) * REPORT_RETRY_TIMES;
            // hasRetried is the number of retries assumed used up by earlier days, while times
            // (computed just above) is the cumulative cap through today.
            int hasRetried = days * REPORT_RETRY_TIMES;
            if (days < REPORT_DATE_LIMITED) {
                // Unused retries from earlier days are discarded: the count jumps to the start of
                // today's block before it is incremented.
                if (reportRecord.mRetriedCount < hasRetried) {
                    reportRecord.mRetriedCount = hasRetried;
                    reportRecord.mRetriedCount++;
          /*this happens when a new day has started.*/
                    return true;
                }
                // Within today's block, a retry is allowed until the cumulative cap is reached.
                if (reportRecord.mRetriedCount < times) {
                    reportRecord.mRetriedCount++;
                    return true;
                }
            }
            return false;
        }

        /**
         * Writes the in-memory mRetriedCount into retry_count_per_day of the rows whose url_md5
         * matches. Records without an MD5 are ignored.
         */
        public static void updateFailedReportRecord(AdsReportRecordInfo record) {
            if (record == null || TextUtils.isEmpty(record.mUrlMD5)) {
                return;
            }
            try {
                ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();
                ContentValues values = new ContentValues();
                values.put("retry_count_per_day",
                        record.mRetriedCount);
                contentResolver.update(AdsReportRecordColumns.URI, values, "url_md5 =? ",
                        new String[]{record.mUrlMD5});
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Deletes the rows whose url_md5 equals the record's MD5 and logs how many were removed. A
         * record without an MD5 is only logged.
         */
        public static void deleteReportRecord(AdsReportRecordInfo record) {
            if (record == null || TextUtils.isEmpty(record.mUrlMD5)) {
                LogUtils.logMessage("url is null.");
                return;
            }
            try {
                String where = "url_md5=="
                        + "'" + record.mUrlMD5 + "'";
                int deletedCount = BaseApplication.getInstance().getContentResolver().delete(AdsReportRecordColumns.URI, where, null);
                LogUtils.logMessage("----->delete:" + deletedCount + " | " + record);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }

        /**
         * Loads records owned by this build (owner 1 for the app store, 2 otherwise) in ascending
         * event_type order. Expired records are deleted and retry-eligible ones returned with
         * their counts already incremented, though the new counts are not written back here.
         */
        public static ArrayList<AdsReportRecordInfo> queryReportRecord() {
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            String filter;
            if (BaseApplication.getInstance().isAppStore()) {
                filter = "ads_owner==1";
            } else {
                filter = "ads_owner==2";
            }
            ArrayList<AdsReportRecordInfo> results = new ArrayList<AdsReportRecordInfo>();
            Cursor cursor = null;
            try {
                cursor = resolver.query(AdsReportRecordColumns.URI, null, filter,
                        null, "event_type ASC");
                // Returns null, not an empty list, when the query yields no cursor or no rows. If
                // every row is filtered out, or an exception occurs after the rows are read, the
                // result is a list that may be empty or partial.
                if (cursor == null || cursor.getCount() == 0) {
                    return null;
                } else {
                    while (cursor.moveToNext()) {
                        AdsReportRecordInfo recordInfo = AdsReportRecordColumns.convertDBToRecordInfo(cursor);
                        if (hasReportRecordExpired(recordInfo)) {
                            // Expired records are removed from the table and skipped, so they
                            // never reach the retry gate.
                            deleteReportRecord(recordInfo);
                            continue;
                        }
                        if (isValidReportRecordRetry(recordInfo)) {
                            results.add(recordInfo);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return results;
        }
    }

    public static class SearchHistory {

        /**
         * Upserts a keyword. An existing keyword gets use_count+1 and a refreshed create_time,
         * while a new keyword is inserted with a count of 1. A null word throws inside the try
         * block, so it is only logged.
         */
        public static void saveSearchHistory(String word) {
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            Uri uri = SearchHistoryColums.getUri(BaseApplication.getInstance());
            Cursor cursor = null;
            try {
                // Single quotes are doubled before use, so "it's" becomes "it''s". The doubled
                // form is both the value matched and the value stored, so a later save of the same
                // word finds this row.
                word = word.replace("'", "''");
                String selection = "keyword = ?";
                String[] selectionArgs = new String[]{word};
                cursor = resolver.query(uri, new String[]{"use_count"}, selection, selectionArgs,
                        null);
                ContentValues values = new ContentValues();
                values.put("keyword", word);
                values.put("create_time", System.currentTimeMillis());
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // use_count is read by name, and getColumnIndexOrThrow throws if the
                    // projection lacked the column.
                    int use_count = cursor.getInt(cursor.getColumnIndexOrThrow("use_count"));
                    values.put("use_count", use_count + 1);
                    // The update uses the same selection as the lookup, so it touches every row
                    // holding this keyword.
                    resolver.update(uri, values, selection, selectionArgs);
                } else {
                    values.put("use_count", 1);
                    resolver.insert(uri, values);
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        /**
         * Returns stored keywords newest first by create_time, skipping empty ones. The list is
         * empty when the query fails or finds nothing.
         */
        public static List<SearchHotWords> readSearchHistory() {
            Uri uri = SearchHistoryColums.getUri(BaseApplication.getInstance());
            List<SearchHotWords> historyWords = new ArrayList<SearchHotWords>();
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{"keyword"}, null, null,
                        "create_time DESC;");
                while (cursor != null && cursor.moveToNext()) {
                    String keyword = cursor.getString(0);
                    if (!TextUtils.isEmpty(keyword)) {
                        SearchHotWords word = new SearchHotWords();
                        word.setKeyword(keyword);
                        historyWords.add(word);
                    }
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return historyWords;
        }

        /**
         * A delete with no selection removes every search-history row; errors are only logged.
         */
        public static void clearSearchHistory() {
            try {
                ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
                Uri uri = SearchHistoryColums.getUri(BaseApplication.getInstance());
                resolver.delete(uri, null, null);
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }
    }

    /**
     * First phase of a two-step sync. getMyAppsToReport fetches unsynced, not-deleted apps and
     * flags each with app_report=1; updateMyAppsReportState later resolves exactly the flagged,
     * not-deleted rows.
     */
    public static class AccountTable {
        /**
         * The result is a HashMap, so it has no defined order. Each returned app's row is updated
         * one by one through its package-name URI, so the flag is set before the caller reports
         * the apps.
         */
        public static Map<String, AppInfo> getMyAppsToReport(Context context){
                //query records that have not been synced to server yet.
                Map<String, AppInfo> apps = new HashMap<>();
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = null;
                try {
                  cursor = resolver.query(AccountAppsColumns.URI, null, "app_synced =? AND mark_deleted = 0 ",
                      new String[]{String.valueOf(0)}, null);
                  ContentValues values = new ContentValues();
                  values.put("app_report", 1);
                  while (cursor != null && cursor.moveToNext()) {
                    AppInfo appInfo = AccountAppsColumns.convertDBToAppInfo(cursor);
                    apps.put(appInfo.appPackageName, appInfo);
                    //uri for update.
                    Uri uri = Uri.withAppendedPath(AccountAppsColumns.URI, appInfo.appPackageName);
                    //mark the app as reported.
                    resolver.update(uri, values, null, null);
                  }
                } catch (Exception e) {
                  LogUtils.info(e.getMessage());
                } finally {
                  if (cursor != null) {
                    cursor.close();
                  }
                }
                return apps;
              }

          // runs the update on a background scheduler
          public static void updateMyAppsReportState(Context context,
                                                                         final boolean isSuccess) {
            // Observable.just("") only triggers a single onNext on the io scheduler, and the
            // method returns immediately. On success, flagged rows become synced with the flag
            // cleared. On failure, they stay unsynced with the flag cleared, so the next
            // getMyAppsToReport picks them up again. onError is empty.
            Observable.just("").
              subscribeOn(Schedulers.io()).
              subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                  try {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    if (isSuccess) {
                      values.put("app_synced", 1);
                      values.put("app_report", 0);
                    } else {
                      values.put("app_synced", 0);
                      values.put("app_report", 0);
                    }
                    resolver.update(AccountAppsColumns.URI, values,
                        "app_report =? AND mark_deleted = 0 ",
                        new String[]{String.valueOf(1)});

                  } catch (Exception e) {
                    LogUtils.info(e.getMessage());
                  }
                }
              });
          }
          }

    /**
     * Same two-step protocol for collections. Rows are selected by app_synced alone, with no
     * mark_deleted condition, they are returned as a List, and the state update runs
     * synchronously.
     */
    public static class AccountCollectionsTable {
        /**
         * Each unsynced collection is appended to the list and flagged app_report=1 through its
         * package-name URI. An error stops the loop and returns the rows collected so far.
         */
        public static List<AppInfo> getCollectionsToReport(Context context) {
            //query records of collections has not been synced to server yet.
            List<AppInfo> collections = new ArrayList<>();
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(AccountCollectionsColumns.URI,
                    null,
                    "app_synced =? ",
                    new String[]{String.valueOf(0)}, null);
                ContentValues values = new ContentValues();
                values.put("app_report", 1);

                while (cursor != null && cursor.moveToNext()) {
                    AppInfo appInfo = AccountCollectionsColumns.convertDBToAppInfo(cursor);
                    collections.add(appInfo);
                    Uri uri = Uri.withAppendedPath(AccountCollectionsColumns.URI, appInfo.appPackageName);
                    resolver.update(
                        uri,
                        values, null, null);
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return collections;
        }

        /**
         * Runs on the calling thread. It settles every row flagged app_report=1: success marks
         * them synced, and failure leaves them unsynced for the next fetch. Both branches clear
         * the flag.
         */
        public static void updateCollectionsReportState(final Context context, final boolean isSuccess) {
            try {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                if (isSuccess) {
                    values.put("app_synced", 1);
                    values.put("app_report", 0);
                } else {
                    values.put("app_synced", 0);
                    values.put("app_report", 0);
                }
                resolver.update(AccountCollectionsColumns.URI, values,
                    "app_report =? ",
                    new String[]{String.valueOf(1)});
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }
        }
    }
}
