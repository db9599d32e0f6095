/*
 * Serves search suggestions to the system search UI as a MatrixCursor with the columns in
 * suggestColumns. A suggestion query takes the query text from selectionArgs and first looks it up
 * in an in-memory cache of up to 20 entries. On a miss it fetches a matching app from the server,
 * downloads its icon into a small on-disk cache and builds share text. Each fetched row carries a
 * content URI back into this provider at query_short_link. Querying that URI asks the server for a
 * short URL and returns share text in the drag_text column. All network work runs synchronously
 * inside query, and shortcut refresh URIs return an empty cursor.
 */
package com.mitara.appstore.model.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemProperties;
import android.text.TextUtils;

import app.network.api.ApiUrls;
import app.json.AutoUpdateUtils;
import app.store.cache.AppCacheManager;
import app.network.AppReportApi;
import app.store.json.AppJsonParser;
import app.network2.ApiRequest;
import app.util.LogUtils;
import app.util.Md5Utils;

import com.mitara.appstore.R;
import com.mitara.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SuggestionsProvider extends ContentProvider {
    /**
     * Row indices used below follow this order: 0 icon, 1 text 1 (used as the app name), 2 text 2
     * (checked as a package name), 3 text 2 url (used as the download URL), 7 drag_uri, 8
     * drag_type, 9 drag_text, 10 filesize.
     */
    public static final String[] suggestColumns = {
            SearchManager.SUGGEST_COLUMN_ICON_1,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_TEXT_2_URL,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA,
            SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
            "drag_uri",
            "drag_type",
            "drag_text",
            "filesize",
    };

    public static final UriMatcher uriMatcher;
    private static final int SEARCH_SUGGEST = 0;
    private static final int REFRESH_SHORTCUT = 1;
    private static final int SHORTCUT_REFRESH = 2;
    private static final int QUERY_SHORT_LINK = 3;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.mitara.appstore.SuggestionsProvider", SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        // The wildcard form lets the typed text arrive as a path segment; both forms map to the
        // same code.
        uriMatcher.addURI("com.mitara.appstore.SuggestionsProvider", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
        uriMatcher.addURI("com.mitara.appstore.SuggestionsProvider", SearchManager.SUGGEST_URI_PATH_SHORTCUT, REFRESH_SHORTCUT);
        uriMatcher.addURI("com.mitara.appstore.SuggestionsProvider", SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", SHORTCUT_REFRESH);
        // Matches with or without a trailing segment; the inputs themselves come from query
        // parameters.
        uriMatcher.addURI("com.mitara.appstore.SuggestionsProvider", "query_short_link" + "/*", QUERY_SHORT_LINK);
        uriMatcher.addURI("com.mitara.appstore.SuggestionsProvider", "query_short_link", QUERY_SHORT_LINK);
    }

    /**
     * Insertion-ordered and capped by removeEldestEntry: when a put makes the size 21, the oldest
     * entry is dropped, so at most 20 queries are kept. A cache hit below is removed and put back,
     * which moves it to the newest end.
     */
    public LinkedHashMap<String, String[]> recentQueries = new LinkedHashMap<String, String[]>(
            20) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, String[]> eldest) {
            return size() > 20;
        }
    };

    /**
     * Icon cache directory; files in it are named by the MD5 of their URL.
     */
    public File searchCacheDir = new File(
            android.os.Environment.getExternalStoragePublicDirectory("/smartisan/appstore/"), ".search");

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        BaseApplication.trackPageState("SuggestionsProvider", false);
        // When this system property equals 1, the provider returns a null cursor instead of
        // suggestions.
        final boolean isCTAMode = SystemProperties.getInt("persist.radio.cta.test.mode", 0) == 1;

        if (isCTAMode) {
            // CTA模式禁止搜索应用功能
            LogUtils.debug("current mode is cta mode and do not support search online apps");
            BaseApplication.trackPageState("SuggestionsProvider", true);
            return null;
        }

        MatrixCursor cursor = new MatrixCursor(suggestColumns);
        String[] row;
        switch (uriMatcher.match(uri)) {
            case QUERY_SHORT_LINK:
                String downloadUrl = uri.getQueryParameter("download_url");
                String appName = uri.getQueryParameter("app_name");
                if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(appName)) {
                    break;
                }
                row = new String[suggestColumns.length];
                // drag_type is set to "0" and drag_text gets the share text; all other columns
                // stay null.
                row[8] = "0";
                StringBuilder shortLink = new StringBuilder(buildShortLinkText(new String[]{appName, downloadUrl}));
                row[9] = shortLink.toString();
                cursor.addRow(row);
                break;
            case SEARCH_SUGGEST:
                // Without a query argument, or without a network connection, the cursor is
                // returned empty.
                if (selectionArgs == null || selectionArgs.length == 0) {
                    break;
                }

                if (!AutoUpdateUtils.hasNetworkConnection(getContext())) {
                    LogUtils.debug("Network is not available!");
                    break;
                }

                String query = selectionArgs[0];
                String[] suggestion;
                synchronized (recentQueries) {
                    suggestion = recentQueries.get(query);
                }
                boolean checkInstall = true;
                try {
                    String checkInstallStr = uri.getQueryParameter("check_install");
                    // check_install=1 turns off the installed-app filter and the icon download. A
                    // value that fails to parse is logged and leaves the filter on.
                    if (!TextUtils.isEmpty(checkInstallStr) && Integer.parseInt(checkInstallStr) == 1) {
                        checkInstall = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty cached array counts as a miss and triggers a new fetch.
                if (suggestion == null || suggestion.length <= 0) {
                    suggestion = fetchSuggestion(query, checkInstall);
                    // fetchSuggestion returns null for installed apps and for failed fetches, so
                    // those are never cached and are tried again on the next query.
                    if (suggestion == null) {
                        break;
                    }
                    synchronized (recentQueries) {
                        recentQueries.put(query, suggestion);
                    }
                    cursor.addRow(suggestion);
                } else {
                    if (checkInstall) {
                        // Cached rows are keyed by query text alone, so the installed check runs
                        // again here. An app installed since it was cached is hidden but stays in
                        // the cache.
                        if (AppCacheManager.getInstance().isInstalled(suggestion[2])) {
                            LogUtils.debug("app isInstalled,value = " + suggestion[2]);
                            break;
                        }
                    }
                    synchronized (recentQueries) {
                        recentQueries.remove(query);
                        recentQueries.put(query, suggestion);
                    }
                    cursor.addRow(suggestion);
                }
                break;
            case REFRESH_SHORTCUT:
            case SHORTCUT_REFRESH:
            default:
                break;
        }
        BaseApplication.trackPageState("SuggestionsProvider", true);
        return cursor;

    }


    public final String buildShareText(String name, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        String url = downloadUrl;
        // The suffix is added to the given URL as plain text.
        url += "&source=share&version=2";

        return BaseApplication.getInstance().getString(R.string.share_text, name, url);
    }

    public final String buildShortLinkText(String[] params) {
        if (TextUtils.isEmpty(params[1])) {
            return null;
        }
        Map<String, String> postMaps = new HashMap<String, String>();
        postMaps.put("download_url", params[1]);
        // Blocking network call made from within query.
        String result = AutoUpdateUtils.fetchUrlContent(ApiRequest.appendQueryParams(ApiUrls.onHost("https://api-app.example/api/v1_4/shorturl"), postMaps), false);
        if (TextUtils.isEmpty(result)) {
            // If the short-URL request returns nothing, the long download URL is used instead.
            result = params[1];
        } else {
            result = AppJsonParser.parseShortUrl(result);
        }
        result += "&source=share&version=2";

        return BaseApplication.getInstance().getString(R.string.share_text, params[0], result);
    }

    public final String[] fetchSuggestion(String query, boolean checkInstall) {
        String jsonContent = AutoUpdateUtils.fetchUrlContent(
                AppReportApi.buildSearchUrl(query), true);
        if (jsonContent == null) {
            LogUtils.debug("json is null");
            return null;
        }
        String[] suggestion = app.json.AppJsonParser.parseAppFields(
                jsonContent, suggestColumns.length);
        if (suggestion == null) {
            LogUtils.debug("parse json failed:" + jsonContent);
            return null;
        }
        //for share,make short url
        Uri shortLinkUri = new Uri.Builder().authority("com.mitara.appstore.SuggestionsProvider")
                .appendPath("query_short_link")
                .appendQueryParameter("download_url", suggestion[3])
                .appendQueryParameter("app_name", suggestion[1])
                .build();
        suggestion[7] = "content:" + shortLinkUri.toString();

        if (checkInstall) {
            // With the filter on, a suggestion is dropped (null is returned) when its app is
            // installed or its icon can't be downloaded.
            if (AppCacheManager.getInstance().isInstalled(suggestion[2])) {
                LogUtils.debug("app isInstalled,value = " + suggestion[2]);
                return null;
            }
            File iconFile = downloadIcon(suggestion[0]);
            if (iconFile == null) {
                LogUtils.debug("icon is not exit:" + iconFile);
                return null;
            }
            // The icon column changes from the remote URL to the local file path. With the filter
            // off, it keeps the server's value.
            suggestion[0] = iconFile.getAbsolutePath();
        }

        // The drag_text value parsed from the server is passed in as the download URL. The result
        // replaces it with the formatted share text, or with an empty string when that value is
        // empty.
        suggestion[9] = buildShareText(suggestion[1], suggestion[9]);
        LogUtils.debug("search finish:" + query);
        return suggestion;
    }

    public final File downloadIcon(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        if (!searchCacheDir.exists()) {
            boolean result = searchCacheDir.mkdirs();
            LogUtils.debug("create dir:" + result);
        }
        String imageName = Md5Utils.md5String(downloadUrl);
        File imageFile = new File(searchCacheDir, imageName);
        // An existing file for this URL is reused without checking its content or age.
        if (imageFile.exists()) {
            return imageFile;
        }
        File[] caches = searchCacheDir.listFiles();
        // evict the oldest cached icon once there are more than 20 files
        if (caches != null && caches.length > 20) {
            File oldFile = null;
            for (File f : caches) {
                if (oldFile == null || oldFile.lastModified() > f.lastModified()) {
                    oldFile = f;
                }
            }
            if (oldFile != null) {
                oldFile.delete();
            }
        }
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The connect and read timeouts are both 3 seconds.
            conn.setReadTimeout(3000);
            conn.setConnectTimeout(3000);
            input = conn.getInputStream();
            output = new FileOutputStream(imageFile);
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
            return imageFile;
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is deleted on failure, so a later call won't treat it as a cached
            // hit.
            imageFile.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException; other exceptions propagate to the caller.
        return null;
    }

    /**
     * The write methods do nothing; this provider only answers queries.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        return null;
    }

    @Override
    public boolean onCreate() {

        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        return 0;
    }

}
