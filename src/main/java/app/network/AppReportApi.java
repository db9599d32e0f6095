/*
 * Wraps the store's server calls: paged app-list requests, an upload of installed non-system apps,
 * an upload of a package-name list, and a search URL builder. Each method turns its arguments into
 * a query map or a JSON body. It then hands that data, with numeric request codes, to
 * BaseApiHelper, which sends the request and reports back through the given FetchDataCallBack. No
 * state is kept between calls.
 */
package app.network;

import app.network.api.BaseApiHelper;
import app.store.db.AppDbUtils;
import app.json.AutoUpdateUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppReportApi extends CommonAPIHelper{

    public static void fetchDownloadPage(int page, FetchDataCallBack callBack, int status, int uiType) {
        // The three fetch helpers differ only in the category text and request code they pass to
        // fetchAppPage.
        fetchAppPage(page, callBack, status, "download", 300001, uiType);
    }

    public static void fetchWeeklyPage(int page, FetchDataCallBack callBack, int status, int uiType) {
        fetchAppPage(page, callBack, status, "week", 300002, uiType);
    }

    public static void fetchTypedPage(int page, FetchDataCallBack callBack, int status, String category, int uiType) {
        fetchAppPage(page, callBack, status, category, 300003, uiType);
    }

    public static void fetchAppPage(int page, FetchDataCallBack callBack, int status, String category, int type, int uiType) {
        // Pages are fixed at 20 items; the status argument is sent as lastId and uiType as source.
        Map<String, String> params = new HashMap<String, String>();
        params.put("size", "20");
        params.put("page", String.valueOf(page));
        params.put("type", category);
        params.put("lastId", String.valueOf(status));
        params.put("source", String.valueOf(uiType));

        // uiType 1 selects 2 as the first request argument, and any other value selects 3.
        BaseApiHelper.sendRequestWithDefaults(uiType == 1
                ? 2
                : 3, 1, type,
                null, params, null, callBack);
    }

    public static void uploadInstalledApps(FetchDataCallBack callback) {
        // Stays null when there are no installed apps or building throws, and the request is then
        // sent with no body.
        String postData = null;

        try {
            // Uses the device's default time zone, so the same install time prints differently on
            // devices set to different zones.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JSONObject json = new JSONObject();
            Map<String, AppInfo> installedAppsMap = AppDbUtils.getInstalledApps(BaseApplication.getInstance());

            if (installedAppsMap != null && installedAppsMap.size() != 0) {
                JSONArray appsArray = new JSONArray();
                Collection<AppInfo> appsCollection = installedAppsMap.values();

                for (AppInfo app : appsCollection) {
                    // System apps are left out of the upload.
                    if (AutoUpdateUtils.isSystemApp(app)) {
                        continue;
                    }

                    JSONObject object = new JSONObject();
                    object.put("name", app.appName);
                    object.put("package", app.appPackageName);
                    object.put("version", app.appVersionCode);
                    object.put("app_install_time", simpleDate.format(new Date(app.appFirstInstallTime)));
                    object.put("app_update_time", simpleDate.format(new Date(app.appLastUpdateTime)));
                    appsArray.put(object);

                }

                // The "apps" key is added only when the map had entries, and it can still be an
                // empty array when every app was a system app.
                json.put("apps", appsArray);
            }

            // An object without the "apps" key has length 0, so an empty install list sends a null
            // body rather than "{}".
            postData = (json == null || json.length() == 0) ? null : json.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block whether or not building the body succeeded.
        BaseApiHelper.sendRequest(2, 2, 900001, null, null, postData, callback);
    }

    public static void uploadPackageNames(List<String> packageNames, FetchDataCallBack callback) {
        // Keeps the list order; an empty list posts "[]".
        JSONArray packageNamesArray = new JSONArray();
        for (int i = 0; i < packageNames.size(); i++) {
            packageNamesArray.put(packageNames.get(i));
        }
        String postData = packageNamesArray.toString();

        BaseApiHelper.sendRequestWithDefaults(5, 2, 1500000, null, null, postData, callback);
    }

    public static String buildSearchUrl(String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null keyword into the text "null".
        params.put("kwd", String.valueOf(keyword));
        params.put("is_share", "1");

        // Only builds the URL; no request is sent here.
        return BaseApiHelper.buildRequestUrl(2, 500001, null, params);
    }
}
