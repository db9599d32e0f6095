/*
 * Routes the intent that started an activity to the matching store screen and records where the
 * launch came from. handleIntent picks a handler by action; view intents are tried first by URI
 * scheme and then by authority, and some authorities hand off further to the URI path. Each route
 * ends in one of the open methods, which build the target model and call StoreUtils, and the
 * boolean results tell whether a screen was opened. The launch origin is kept in two shared static
 * fields, currentSource and a pendingSource copy that updateSourceFlag and clearPendingIfMatch
 * create and drop depending on the flag bound to the current source.
 */
package app.store.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.report.ReportManager;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Topic;

public class IntentRouter {
    /**
     * Source of the latest handled intent; its flag stays 0 until updateSourceFlag binds one.
     */
    public static SourceInfo currentSource;
    /**
     * Copy of currentSource without its flag, since copyOf does not carry sourceFlag. Example:
     * after setCurrentSource(s), updateSourceFlag(5) binds s to 5, clearPendingIfMatch(5) drops
     * the copy, and a later updateSourceFlag(5) makes a new copy from s.
     */
    public static SourceInfo pendingSource;

    public static SourceInfo getPendingSource() {
        return IntentRouter.pendingSource;
    }

    // Binds a source without flag to the given flag, or restores the pending copy for the bound flag.
    public static void updateSourceFlag(int flag) {
        if (currentSource != null) {
            if (currentSource.getFlag() == 0) {
                currentSource.setFlag(flag);
            } else if (currentSource.getFlag() == flag && pendingSource == null) {
                // An existing pending copy is never overwritten here, so this only refills it
                // after clearPendingIfMatch has dropped it.
                pendingSource = SourceInfo.copyOf(currentSource);
            }
        }
    }

    /**
     * Has no effect when no source is current or the current one is bound to a different flag.
     */
    public static void clearPendingIfMatch(int sourceFlag) {
        if (currentSource != null && currentSource.getFlag() == sourceFlag) {
            pendingSource = null;
        }
    }

    /**
     * Replaces both fields together; a null source still yields a pending copy holding the empty
     * defaults.
     */
    public static void setCurrentSource(SourceInfo source) {
        IntentRouter.currentSource = source;
        pendingSource = SourceInfo.copyOf(source);
    }

    public static void clearSources() {
        currentSource = null;
        pendingSource = null;
    }

    /**
     * Returns false for a null activity or intent without recording a source. Otherwise the source
     * is recorded after routing whether or not a route matched, so even an unhandled intent
     * replaces the current and pending sources.
     */
    public static boolean handleIntent(Activity activity) {
        boolean result = false;
        if (activity == null) {
            return result;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return result;
        }
        LogUtils.debug("handle intent: " + intent);
        String fromPackage = intent.getStringExtra("from_package");
        // A missing from_package extra becomes "source_other", which SourceInfo.isDefaultSource
        // counts as the default source.
        if (TextUtils.isEmpty(fromPackage)) {
            fromPackage = "source_other";
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            int route = -1;
            // Each hash case is confirmed with equals, so a different action with the same hash
            // stays at route -1 and opens nothing.
            switch (action.hashCode()) {
                case -1173171990:
                    if (action.equals(Intent.ACTION_VIEW)) {
                        route = 1;
                    }
                    break;
                case 1977929059:
                    if (action.equals("mitara.appstore.recommend.app.detail.internal")) {
                        route = 2;
                    }
                    break;
                case 2068413101:
                    if (action.equals(Intent.ACTION_SEARCH)) {
                        route = 0;
                    }
                    break;
            }
            switch (route) {
                case 0:
                    // Search intents with a default source are credited to a fixed search package
                    // before the same view handling runs.
                    if (SourceInfo.isDefaultSource(fromPackage)) {
                        fromPackage = "com.mitara.quicksearch";
                    }
                    result = handleViewIntent(activity, intent, fromPackage);
                    break;
                case 1:
                    result = handleViewIntent(activity, intent, fromPackage);
                    break;
                case 2:
                    result = handleRecommendIntent(activity, intent, fromPackage);
                    break;
                default:
                    break;
            }
        }
        // from_position and the push extras may be null here; the setters store them as given.
        SourceInfo source = new SourceInfo();
        source.setFromPackage(fromPackage);
        source.setFromPosition(intent.getStringExtra("from_position"));
        source.setPushId(intent.getStringExtra("push_id"));
        source.setPushSource(intent.getStringExtra("push_source"));
        setCurrentSource(source);
        return result;
    }

    /**
     * Handles the internal recommend action by its type extra. "topic" opens the topic named in
     * the extras and returns true even when openTopic refused an empty id; "other" opens the app
     * detail for the pkg extra, passing the flag extra (default 0) as onlyLocal. A missing or
     * unknown type, or an empty pkg, returns false.
     */
    public static boolean handleRecommendIntent(Activity activity, Intent intent, String fromPackage) {
        if (!(intent == null || TextUtils.isEmpty(intent.getStringExtra("type")))) {
            int route = -1;
            String type = intent.getStringExtra("type");
            switch (type.hashCode()) {
                case 110546223:
                    if (type.equals("topic")) {
                        route = 0;
                    }
                    break;
                case 106069776:
                    if (type.equals("other")) {
                        route = 1;
                    }
                    break;
            }
            switch (route) {
                case 0:
                    handleTopicIntent(activity, intent);
                    return true;
                case 1:
                    String pkg = intent.getStringExtra("pkg");
                    String fromPosition = intent.getStringExtra("from_position");
                    LogUtils.info("show fragment by [mitara.appstore.recommend.app.detail.internal] now show the UI");
                    boolean pbool = TextUtils.isEmpty(pkg);
                    // For notification launches a report of type 3 is sent when a package is
                    // present and type 0 when it is not, before any screen opens.
                    if (TextUtils.equals(fromPosition, "source_position_notification")) {
                        if (!pbool) {
                            ReportManager.getInstance().reportType(3);
                        } else {
                            ReportManager.getInstance().reportType(0);
                        }
                    }
                    if (!pbool) {
                        openAppDetail(activity, pkg, fromPackage, intent.getIntExtra("flag", 0));
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Handles URIs by scheme alone. For file URIs the extension of the last path segment becomes
     * the search keyword: "/sdcard/pack.apk" gives "apk", while "readme" or "name." give an empty
     * keyword and a false result. geo URIs search with a keyword taken from a string resource.
     * Other schemes return false so the caller can try the authority.
     */
    public static boolean handleSchemeUri(Activity activity, Uri uri, String fromPackage) {
        boolean result = false;
        if (uri == null || uri.getScheme() == null) {
            return result;
        }
        int route = -1;
        String scheme = uri.getScheme();
        switch (scheme.hashCode()) {
            case 3143036:
                if (scheme.equals("file")) {
                    route = 0;
                }
                break;
            case 102225:
                if (scheme.equals("geo")) {
                    route = 1;
                }
                break;
        }
        switch (route) {
            case 0:
                String suffixStr = "";
                String path = uri.getLastPathSegment();
                if (path != null && path.length() > 0) {
                    int pos = path.lastIndexOf('.');
                    if (pos > -1 && pos < path.length() - 1) {
                        suffixStr = path.substring(pos + 1);
                    }
                }
                return openMapSearch(activity, suffixStr, fromPackage, 0);
            case 1:
                return openMapSearch(activity, activity.getString(R.string.search_app_map_suffix), fromPackage, 0);
            default:
                return false;
        }
    }

    /**
     * Both scheme routes search in mode 9; an empty keyword opens nothing and returns false.
     */
    public static boolean openMapSearch(Activity activity, String suffixStr, String fromPackage, int onlyLocal) {
        if (TextUtils.isEmpty(suffixStr)) {
            return false;
        }
        StoreUtils.openAppDetailSearch(activity, suffixStr, 9, fromPackage, onlyLocal);
        return true;
    }

    /**
     * Maps the URI path to a screen: /details and /search_result use the id query parameter,
     * /topic opens a topic with an empty title, and /search opens the plain search page with
     * onlyLocal 3. Unknown paths return false.
     */
    public static boolean handleUriPath(Activity activity, Uri uri, String fromPackage) {
        boolean result = false;
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        int route = -1;
        String path = uri.getPath();
        switch (path) {
            case "/details":
                route = 0;
                break;
            case "/topic":
                route = 1;
                break;
            case "/search":
                route = 2;
                break;
            case "/search_result":
                route = 3;
                break;
            default:
                break;
        }
        switch (route) {
            case 0:
                return openAppDetail(activity, uri.getQueryParameter("id"), fromPackage, 0);
            case 1:
                return openTopic(activity, uri.getQueryParameter("id"), "");
            case 2:
                return openSearch(activity, fromPackage, 3);
            case 3:
                return openDetailByType(activity, uri.getQueryParameter("id"), fromPackage, 3);
            default:
                return result;
        }
    }

    /**
     * Needs data on the intent; the scheme handler wins when it opens something, otherwise the
     * authority decides.
     */
    public static boolean handleViewIntent(Activity activity, Intent intent, String fromPackage) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        if (handleSchemeUri(activity, intent.getData(), fromPackage)) {
            return true;
        }
        return handleUriAuthority(activity, intent.getData(), fromPackage);
    }

    /**
     * Routes by authority. "search" reads the q parameter: a "pname:" prefix is stripped and the
     * rest opened as a package, e.g. "pname:com.example.app" opens com.example.app; a "pub:"
     * prefix breaks out and returns false; any other text becomes a keyword search. Three
     * authorities defer to handleUriPath, and the last one resolves a package through
     * DownloadUrlParser and always credits "source_share" instead of the caller's package.
     */
    public static boolean handleUriAuthority(Activity activity, Uri uri, String fromPackage) {
        boolean result = false;
        if (uri == null || TextUtils.isEmpty(uri.getAuthority())) {
            return result;
        }
        int route = -1;
        String authority = uri.getAuthority();
        switch (authority) {
            case "search":
                route = 0;
                break;
            case "details":
                route = 1;
                break;
            case "market.android.com":
                route = 2;
                break;
            case "vendor.example":
                route = 3;
                break;
            case "appstore":
                route = 4;
                break;
            case "app-img.example":
                route = 5;
                break;
            default:
                break;
        }
        switch (route) {
            case 0:
                String q = uri.getQueryParameter("q");
                if (TextUtils.isEmpty(q)) {
                    return result;
                }
                if (q.startsWith("pname:")) {
                    // replaceFirst takes a regex, but "pname:" has no special characters and
                    // startsWith already matched, so only the leading prefix is removed.
                    q = q.replaceFirst("pname:", "");
                    LogUtils.info("show detail fragment by [" + q + "]");
                    return openAppDetail(activity, q, fromPackage, 0);
                } else if (q.startsWith("pub:")) {
                    LogUtils.debug("There is no method to deal this search with [pub]");
                    break;
                } else {
                    LogUtils.info("show search fragment by [" + q + "]");
                    return openDetailByType(activity, q, fromPackage, 3);
                }
            case 1:
                return openAppDetail(activity, uri.getQueryParameter("id"), fromPackage, 0);
            case 2:
            case 3:
            case 4:
                return handleUriPath(activity, uri, fromPackage);
            case 5:
                return openAppDetail(activity, DownloadUrlParser.findDownloadApkPackage(uri), "source_share", 0);
        }
        return result;
    }

    /**
     * An empty package returns false. One package name is swapped for another before the AppInfo
     * is built; it carries only the package, the source and a fixed page title from resources.
     */
    public static boolean openAppDetail(Activity activity, String appPkg, String fromPackage, int onlyLocal) {
        if (TextUtils.isEmpty(appPkg)) {
            return false;
        }

        if (TextUtils.equals(appPkg, "com.mitara.googleinstaller")) {
            appPkg = "com.lbt.gms";
        }
        AppInfo appInfo = new AppInfo();
        appInfo.appPackageName = appPkg;
        appInfo.mSourcePkgName = fromPackage;
        appInfo.mPageTitle = activity.getString(R.string.info);
        StoreUtils.openAppDetail(activity, appInfo, onlyLocal, null);
        return true;
    }

    /**
     * Topics opened from here are tagged with tab source "external_jump"; the title may be empty.
     */
    public static boolean openTopic(Activity activity, String topicId, String topicName) {
        if (TextUtils.isEmpty(topicId)) {
            return false;
        }
        Topic topic = new Topic();
        topic.setId(topicId);
        topic.setTitle(topicName);
        topic.setTabSource("external_jump");
        StoreUtils.openTopicPage(activity, topic);
        return true;
    }

    /**
     * Keyword search in mode 8, used by the /search_result path and by plain search queries.
     */
    public static boolean openDetailByType(Activity activity, String keyword, String fromPackage, int onlyLocal) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        StoreUtils.openAppDetailSearch(activity, keyword, 8, fromPackage, onlyLocal);
        return true;
    }

    /**
     * Opens search with no keyword in mode 0 and always reports success.
     */
    public static boolean openSearch(Activity activity, String fromPackage, int onlyLocal) {
        StoreUtils.openAppDetailSearch(activity, null, 0, fromPackage, onlyLocal);
        return true;
    }

    /**
     * Reads id and name from the extras and, for notification launches, reports type 2 when both
     * are present and type 0 otherwise; the result of openTopic is returned.
     */
    public static boolean handleTopicIntent(Activity activity, Intent mIntent) {
        String topicId = mIntent.getStringExtra("topic_id");
          String topicName = mIntent.getStringExtra("topic_name");
          mIntent.getStringExtra("type");
          String fromPosition = mIntent.getStringExtra("from_position");
        if (TextUtils.equals(fromPosition, "source_position_notification")) {
            topicId = mIntent.getStringExtra("topic_id");
            topicName = mIntent.getStringExtra("topic_name");
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(topicName)) {
                ReportManager.getInstance().reportType(0);
            } else {
                ReportManager.getInstance().reportType(2);
            }
        }
        return openTopic(activity, topicId, topicName);
    }


    /**
     * Starts this app's main action with the current intent's flags and extras; setPackage keeps
     * the resolution inside this app. A null activity does nothing.
     */
    public static void relaunchMain(Activity activity) {
        if (activity != null) {
            Intent newIntent = new Intent();
            Intent data = activity.getIntent();
            if (data != null) {
                newIntent.setFlags(data.getFlags());
                if (data.getExtras() != null) {
                    newIntent.putExtras(data.getExtras());
                }
            }
            newIntent.setAction(activity.getString(R.string.action_main));
            newIntent.setPackage(activity.getPackageName());
            activity.startActivity(newIntent);
        }
    }
}
