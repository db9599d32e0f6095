/*
 * Builds request parameters for a set of store server calls and hands each one to the send methods
 * inherited from BaseApiHelper, passing a flag, a numeric request id, and any URI variables,
 * string map or body string. Where the caller gives no flag, it is picked from
 * BaseApplication.isAppStore() as 2 or 3, and several methods add a matching source value. Results
 * return through the caller's FetchDataCallBack, through the shared FetchDataDispatcher for search
 * and initial data, or through AppStoreUrlResponseListener for calls to absolute URLs. A few
 * reports go to SdaStatReporter instead of these send methods, and nothing is kept between calls.
 */
package com.mitara.common.network.api;

import android.content.Context;
import android.text.TextUtils;

import app.store.common.core.data.FetchDataDispatcher;
import app.network.api.BaseApiHelper;
import app.network2.ApiRequest;
import app.network2.AppStoreUrlResponseListener;
import app.report.ReportManager;
import app.store.helper.SdaStatReporter;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AdsReportRecordInfo;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Model;
import com.mitara.common.model.SearchParams;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.FetchURLDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and every method is static. The sendRequest, sendTaggedRequest,
 * sendTaggedRequestWithLabel and sendRequestToUrl calls are unqualified and come from the
 * BaseApiHelper hierarchy.
 */
public class CommonAPIHelper extends BaseApiHelper {
    /**
     * Sends one JSON array entry per app, each with package, the shared status and the app's
     * op_time. reportMyApps passes status 1 and reportAppsWithDefaultStatus passes status 2.
     */
    public static void reportAppsStatus(List<AppInfo> apps, FetchDataCallBack listener, int status) {
        JSONArray jArray = new JSONArray();
        for (AppInfo app : apps) {
            JSONObject entry = new JSONObject();
            // An entry whose put throws is printed and skipped, so the array can be shorter than
            // apps.
            try {
                entry.put("package", app.appPackageName);
                entry.put("status", status);
                entry.put("op_time", app.appOpTime);
                jArray.put(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list, or one where every entry failed, sends a null body rather than the string
        // "[]".
        String params = jArray.length() == 0 ? null : jArray.toString();

        // Flag 2 targets the app store, 3 the game store
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 : 3,
                2, 600004, null, null, params, listener);
    }

    /**
     * Goes to SdaStatReporter with path "30" instead of an API request, and no callback is
     * involved.
     */
    public static void reportAppStatus(AppInfo app) {
        SdaStatReporter.reportAppDownload("30", app);
    }

    public static void reportFailedReason(String path, AppInfo app, String reason, int errCode) {
        JSONObject obj = new JSONObject();
        // All three puts share one try, so if the first throws, the later keys are skipped too.
        try {
            obj.put("code", errCode);
            obj.put("reason", reason);
            obj.put("Os-Version", StoreUtils.getOsVersion(true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty object gives an empty extraData string rather than "{}". The logged text is
        // exactly what SdaStatReporter receives.
        String extraData = obj.length() == 0 ? "" : obj.toString();
        LogUtils.logMessage("reportFailedReason: " + extraData);
        SdaStatReporter.reportAppDownload(path, app, extraData);
    }

    /**
     * Null and empty keywords both return without sending, since TextUtils.isEmpty treats them
     * alike. resultNum and queryingKeywords go into the body as they are.
     */
    public static void reportSearchKeywords(String keywords, int resultNum, String queryingKeywords) {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        // The catch wraps the send as well as the JSON building, so any exception from either is
        // printed and swallowed.
        try {
            JSONObject params = new JSONObject();
            params.put("search_keywords", keywords);
            params.put("search_result", resultNum);
            params.put("automated_keywords", queryingKeywords);
            // Not care about response
            sendTaggedRequest(5, 2,
                    1900000, null, null, params.toString(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one app using the same StoreUtils.buildUpdateParams object that reportUpdates builds
     * per app, wrapped in a one-element array.
     */
    public static void reportUpdateParams(AppInfo app, FetchDataCallBack listener) {
        JSONObject objParams = StoreUtils.buildUpdateParams(app);
        // A null result fails fast: the listener gets onFetchDataFailed under id 1700000 and
        // nothing is sent. The listener must not be null on this path, or the call throws
        // NullPointerException.
        if (objParams == null) {
            LogUtils.info("params error," + app.appPackageName + " | " + app.appVersionCode);
            listener.onFetchDataFailed(1700000, null, null, null);
            return;
        }
        JSONArray jArray = new JSONArray();
        jArray.put(objParams);
        sendTaggedRequest(5, 2, 1700000, null, null, jArray.toString(), listener, null);
    }

    /**
     * Same shape as reportAppsStatus, but each entry carries only package, and it goes under
     * request id 600006.
     */
    public static void reportPackageNames(List<AppInfo> installedApps, FetchDataCallBack listener) {
        JSONArray jArray = new JSONArray();
        for (AppInfo app : installedApps) {
            JSONObject entry = new JSONObject();
            try {
                entry.put("package", app.appPackageName);
                jArray.put(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String params = jArray.length() == 0 ? null : jArray.toString();

        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 : 3,
                2, 600006,
                null, null, params, listener);
    }

    /**
     * Reads the apps still to be reported from the account table and sends them through
     * reportAppsStatus with status 1.
     */
    public static void reportMyApps(FetchDataCallBack listener) {
        Map<String, AppInfo> apps = DataBaseManager.AccountTable.getMyAppsToReport(BaseApplication.getInstance());
        // With nothing to report, it answers success at once under id 600004 with 0 as the second
        // argument. That is the id reportAppsStatus sends, so the caller sees one id on both
        // paths. A null listener is allowed only on this early path.
        if (apps == null || apps.isEmpty()) {
            if (listener != null) {
                listener.onFetchDataSuccess(600004, 0, null, null, null);
            }
            return;
        }

        // Only the map's values are sent; its keys are dropped.
        reportAppsStatus(new ArrayList<>(apps.values()), listener, 1);
    }

    /**
     * The argument order is listener then list, the reverse of reportAppsStatus, which this
     * forwards to with status 2.
     */
    public static void reportAppsWithDefaultStatus(FetchDataCallBack listener, ArrayList<AppInfo> installedApps) {
        reportAppsStatus(installedApps, listener, 2);
    }

    public static void reportCollections(FetchDataCallBack listener) {
        List<AppInfo> collections = DataBaseManager.AccountCollectionsTable.getCollectionsToReport(BaseApplication.getInstance());
        // As in reportMyApps, an empty or null result reports success at once under id 600005, the
        // id the request below also uses.
        if (collections == null || collections.isEmpty()) {
            if (listener != null) {
                listener.onFetchDataSuccess(600005, 0, null, null, null);
            }
            return;
        }

        JSONArray jArray = new JSONArray();
        for (AppInfo app : collections) {
            JSONObject entry = new JSONObject();
            try {
                entry.put("package", app.appPackageName);
                // Uncollected entries are sent with status 0 rather than left out, so both states
                // reach the server.
                entry.put("status", app.isCollected ? 1 : 0);
                jArray.put(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String params = jArray.length() == 0 ? null : jArray.toString();

        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 : 3,
                2, 600005, null, null, params, listener);
    }

    /**
     * itemId is the package, sent as "package" as fetchAppByPackage sends it, and the request tag.
     */
    public static void fetchUserComments(int flag, Object itemId, FetchDataCallBack listener) {
        // String.valueOf turns a null itemId into the text "null" rather than throwing, and that
        // text becomes both the package value and the tag.
        fetchAppByPackage(flag, 700002, String.valueOf(itemId), listener);
    }

    /**
     * itemId is the package, sent as "package" as fetchAppByPackage sends it, and the request tag.
     */
    public static void fetchAppDetail(int flag, Object itemId, FetchDataCallBack listener) {
        // Same path as fetchUserComments with request id 700001, so both share fetchAppByPackage's
        // map and tag handling.
        fetchAppByPackage(flag, 700001, String.valueOf(itemId), listener);
    }

    /**
     * Sends app_id and comment_id as a JSON body under id 700012, with the caller's flag and tag.
     */
    public static void reportCommentStatus(int flag, int appId, int commentId, FetchDataCallBack listener, Object tag) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("app_id", appId);
            params.put("comment_id", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // params is null only if the JSONObject constructor itself threw. A null or empty object
        // gives a null body instead of "{}".
        String paramsStr = params == null || params.length() == 0 ? null : params.toString();
        sendTaggedRequest(flag, 2, 700012,
                null, null, paramsStr, listener, tag);
    }

    /**
     * Builds the same app_id and comment_id body as reportCommentStatus and differs only in
     * request id 700010.
     */
    public static void reportComment(int flag, int appId, int commentId, FetchDataCallBack listener, Object tag) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("app_id", appId);
            params.put("comment_id", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String paramsStr = params == null || params.length() == 0 ? null : params.toString();
        sendTaggedRequest(flag, 2, 700010,
                null, null, paramsStr, listener, tag);
    }

    /**
     * Puts the model's id under id and its name under package, with source 1 for the app store and
     * 2 otherwise. The model itself is passed as the request tag.
     */
    public static void reportModel(Model model, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", model.getId());
        params.put("package", model.getName());
        if (BaseApplication.getInstance().isAppStore()) {
            params.put("source", String.valueOf(1));
        } else {
            params.put("source", String.valueOf(2));
        }
        sendTaggedRequest(5, 2, 1400004, null, params, null, listener, model);
    }

    /**
     * Unlike the map-based calls, the parameters here are turned into a body string by
     * ApiRequest.encodeParams, and the map is not passed as a map.
     */
    public static void submitScore(int flag, String packageName, String versionName,
                                   String versionCode, String score, String content, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        params.put("version", versionName);
        params.put("version_code", versionCode);
        params.put("score", score);
        params.put("content", content);
        sendRequest(flag, 2, 700007,
                null, null, ApiRequest.encodeParams(params), listener);
    }

    /**
     * The item id goes only as a URI variable, with no map and no body.
     */
    public static void fetchItemDetail(int flag, Object itemId, FetchDataCallBack listener) {
        sendRequest(flag, 1, 700008,
                new Object[]{itemId}, null, null, listener);
    }

    /**
     * Uses the labelled send variant with flag 5, a null tag and extra as the label, with itemId
     * as the only URI variable.
     */
    public static void fetchItemData(Object itemId, FetchDataCallBack listener, String extra) {
        sendTaggedRequestWithLabel(5, 1, 700006, new Object[]{itemId}, null, null, listener, null, extra);
    }

    /**
     * groupId fills two URI variables and also goes in the map as group_id. For example, groupId 7
     * and page 2 give uriVars {7, 7} and a map of page=2 and group_id=7.
     */
    public static void fetchGroupDetail(long groupId, int pageNum, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("group_id", String.valueOf(groupId));
        Object[] uriVars = new Object[]{groupId, groupId};

        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 :
                        3, 1, 2000003,
                uriVars, params, null, listener);
    }

    /**
     * Plain fetches with no parameters, whose flag follows isAppStore.
     */
    public static void fetchBannerData(FetchDataCallBack listener) {
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 :
                        3, 1, 2000000,
                null, null, null, listener);
    }

    public static void fetchUpdateList(FetchDataCallBack listener) {
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 :
                        3, 1, 600001,
                null, null, null, listener);
    }

    /**
     * Unlike fetchUpdateList, the caller chooses the flag here.
     */
    public static void fetchUpdateCount(int flag, FetchDataCallBack listener) {
        sendRequest(flag, 1, 600003,
                null, null, null, listener);
    }

    /**
     * itemId is the only URI variable, and iflike is always "1" alongside the caller's size and
     * page.
     */
    public static void fetchLikedApps(int flag, Object itemId, int pageSize,
                                      int pageNum, FetchDataCallBack listener) {
        Object[] uriVars = new Object[]{itemId};
        Map<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageNum));
        params.put("iflike", "1");

        sendRequest(flag, 1, 700005,
                uriVars, params, null, listener);
    }

    /**
     * The type argument fills the second URI variable after cid. The map's type key is always
     * "rank", with a fixed size of 20.
     */
    public static void fetchRankingByCategory(Object cid, String type, int pageNum, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("size", "20");
        params.put("type", "rank");
        params.put("page", String.valueOf(pageNum));

        Object[] uriVars = new Object[]{cid, type};
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 :
                        3, 1, 400003,
                uriVars, params, null, listener);
    }

    /**
     * cid is passed as fetchPagedItemsBySize's pageNumber, with flag 2, type id "373" and size
     * "20". Request id 200004 takes neither special branch there, so only referer "0" is added.
     */
    public static void fetchRankByPage(int cid, FetchDataCallBack listener) {
        fetchPagedItemsBySize(2, "373", "20", cid, 200004,
                listener);
    }

    /**
     * Sends 16 related items per page for the target app's package, with the category id as the
     * only URI variable.
     */
    public static void fetchRelatedRanking(AppInfo targetApp, int pageNum, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("size", "16");
        params.put("type", "rank");
        params.put("page", String.valueOf(pageNum));
        params.put("packagename", targetApp.appPackageName);

        // Games use flag 3 and omit page_source, while every other app uses flag 2 and adds
        // page_source=1; isAppStore is not consulted.
        int flag = 2;
        if (targetApp.isGame()) {
            flag = 3;
        } else {
            params.put("page_source", String.valueOf(1));
        }

        // Prefer the second-level category when it is set
        Object cid = (TextUtils.isEmpty(targetApp.secondCategoryId)
                || "0".equals(targetApp.secondCategoryId))
                ? targetApp.mCategoryId
                : targetApp.secondCategoryId;

        // For example, a secondCategoryId of "" or "0" falls back to mCategoryId, while "15" is
        // sent as is.
        sendRequest(flag, 1, 400004,
                new Object[]{cid}, params, null, listener);
    }

    /**
     * Always page 1 with size "9". Request id 400005 makes fetchPagedItemsBySize add page_source=1
     * and referer "0".
     */
    public static void fetchDefaultRanking(FetchDataCallBack listener) {
        fetchPagedItemsBySize(2, "373", "9",
                1, 400005, listener);
    }

    /**
     * Shared by the paged fetches: puts size and page in the map, sends typeId as the only URI
     * variable, and lets requestId choose the extra keys.
     */
    public static void fetchPagedItemsBySize(int flag, Object typeId, String size, int pageNumber,
                                             int requestId, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("size", size);
        params.put("page", String.valueOf(pageNumber));
        // 200003 adds type=2 and referer "1", and 400005 adds page_source=1 with referer "0". Any
        // other id, such as 200001 from fetchPagedApps, gets only referer "0".
        if (requestId == 200003) {
            params.put("type", "2");
        } else if (requestId == 400005) {
            params.put("page_source", "1");
        }
        params.put("referer", requestId == 200003 ? "1" : "0");

        sendRequest(flag, 1, requestId,
                new Object[]{typeId}, params, null, listener);
    }

    /**
     * type here is the sendRequest flag, passed on as fetchPagedItemsBySize's first argument.
     */
    public static void fetchPagedApps(int type, Object typeId, int pageNumber, FetchDataCallBack listener) {
        fetchPagedItemsBySize(type, typeId, "20", pageNumber,
                200001, listener);
    }

    /**
     * Request id 200003 gives this call type=2 and referer "1" in fetchPagedItemsBySize.
     */
    public static void fetchPagedRanking(int type, Object typeId, int pageNumber, FetchDataCallBack listener) {
        fetchPagedItemsBySize(type, typeId, "20", pageNumber,
                200003, listener);
    }

    /**
     * Here type is the request id and the flag is fixed at 5, the reverse of fetchAppListByType,
     * where type is the flag and the id is 200002.
     */
    public static void fetchPagedByType(int pageNumber, int type, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("size", "20");
        params.put("page", String.valueOf(pageNumber));

        sendRequest(5, 1, type,
                null, params, null, listener);
    }

    public static void fetchAppListByType(int type, FetchDataCallBack listener) {
        sendRequest(type, 1, 200002,
                null, null, null, listener);
    }

    /**
     * Goes through fetchPagedWithPageId with request id 2000001.
     */
    public static void fetchPageOfGroup(int type, Object groupId, int pageNumber, FetchDataCallBack listener) {
        fetchPagedWithPageId(type, groupId, pageNumber, 2000001, listener);
    }

    /**
     * The page number is sent under page_id, not page, and groupId is the only URI variable.
     */
    public static void fetchPagedWithPageId(int type, Object groupId, int pageNumber, int requestId,
                                            FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", String.valueOf(pageNumber));
        sendRequest(type, 1, requestId,
                new Object[]{groupId}, params, null, listener);
    }

    public static void fetchNewestApps(FetchDataCallBack listener) {
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 :
                        3, 1, 400001,
                null, null, null, listener);
    }

    /**
     * The map is sized for its single cid entry. cid is sent as a query value, not a URI variable.
     */
    public static void fetchByCategoryId(String cid, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>(1);
        params.put("cid", cid);
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 :
                        3, 1, 2000002,
                null, params, null, listener);
    }

    public static void fetchPackageInfo(FetchDataCallBack listener, String packageName) {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        sendRequest(5, 1,
                2100000, null, params, null, listener);
    }

    /**
     * Sends name and package with source 1 for the app store and 2 otherwise, always with flag 5.
     */
    public static void fetchByNameAndPackage(FetchDataCallBack listener, String name, String packageName) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("package", packageName);
        if (BaseApplication.getInstance().isAppStore()) {
            params.put("source", String.valueOf(1));
        } else {
            params.put("source", String.valueOf(2));
        }

        sendRequest(5, 1,
                2200000, null, params, null, listener);
    }

    /**
     * Same package-only map and flag as fetchPackageInfo; only the request id 2300000 differs.
     */
    public static void fetchByPackage(FetchDataCallBack listener, String packageName) {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        sendRequest(5, 1,
                2300000, null, params, null, listener);
    }

    /**
     * Takes no listener: the reply goes to the shared FetchDataDispatcher, tagged with the
     * keyword.
     */
    public static void reportSearchKeyword(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("kwd", keyword);
        if (BaseApplication.getInstance().isAppStore()) {
            params.put("source", String.valueOf(1));
        } else {
            params.put("source", String.valueOf(2));
        }

        sendTaggedRequest(5, 1,
                500001, null, params, null,
                FetchDataDispatcher.getInstance(), keyword);
    }

    /**
     * The url is sent as the body string under id 1300000, not used as the target address.
     * fetchUrlWithLatch and reportAdsRecord are the calls that go through sendRequestToUrl.
     */
    public static void fetchDataByUrl(String url, FetchDataCallBack listener) {
        sendRequest(5, 2,
                1300000, null, null, url, listener);
    }

    /**
     * source follows the flag, not isAppStore: flag 2 gives source 1, and any other flag gives 2.
     */
    public static void fetchRecommendations(int flag, FetchDataCallBack listener, int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNum);
        params.put("size", "10");

        if (2 == flag) {
            params.put("source", String.valueOf(1));
        } else {
            params.put("source", String.valueOf(2));
        }

        sendRequest(flag, 1,
                100001, null, params, null, listener);
    }

    /**
     * The package name is both the package parameter and the request tag. fetchUserComments and
     * fetchAppDetail both route through here.
     */
    public static void fetchAppByPackage(int type, int requestId, String packageName, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        sendTaggedRequest(type, 1, requestId,
                null, params, null, listener, packageName);
    }

    /**
     * Every value goes into the JSON body as a string, including size and page. String.valueOf
     * turns a null developerName or devId into "null".
     */
    public static void fetchDeveloperApps(int flag, Object developerName,
                                          Object devId, int pageNumber, FetchDataCallBack listener) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("developer", String.valueOf(developerName));
            params.put("size", "20");
            params.put("page", String.valueOf(pageNumber));
            params.put("dever_id", String.valueOf(devId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in reportCommentStatus, a null or empty object leaves the body null.
        String paramsStr = params == null || params.length() == 0 ? null : params.toString();
        sendRequest(flag, 2, 700011,
                null, null, paramsStr, listener);
    }

    public static void fetchAppDetailsWithVersion(int flag, Object packageName,
                                                  int pageNo, FetchDataCallBack listener) {
        Object[] uriVars = new Object[]{packageName};
        Map<String, String> params = new HashMap<>();
        params.put("size", "20");
        params.put("page", String.valueOf(pageNo));

        BaseApplication application = BaseApplication.getInstance();
        // The cast requires packageName to be a String or null; any other type throws
        // ClassCastException here. version is added only when the common cache holds the app.
        AppInfo app = application.getCommonCache().findApp((String) packageName);
        if (app != null) {
            params.put("version", "" + app.appVersionCode);
        }

        // pageNo is passed as the request tag, and packageName as the only URI variable.
        sendTaggedRequest(flag, 1, 700004,
                uriVars, params, null, listener, pageNo);
    }

    /**
     * Writes mSource into the caller's object, so it keeps "1" or "4" after the call, and
     * searchApps then uses that value unchanged.
     */
    public static void searchWithSource(int type, SearchParams params) {
        if (BaseApplication.getInstance().isAppStore()) {
            params.mSource = "1";
        } else {
            params.mSource = "4";
        }
        searchApps(type, params);
    }

    public static void searchApps(int type, SearchParams params) {
        Map<String, String> p = new HashMap<>();
        p.put("page", String.valueOf(params.mPageNo));
        p.put("size", "20");
        p.put("kwd", params.mSearchKey);
        JSONObject content = params.mParams;
        // contextData is copied only when mParams exists and holds a non-empty contextData;
        // optString returns an empty string for a missing key.
        if (content != null && !TextUtils.isEmpty(content.optString("contextData"))) {
            p.put("contextData", params.mParams.optString("contextData"));
        }

        // The app store uses flag 2 and adds version=2. Otherwise the flag is 3 and no version is
        // sent.
        int flag = 3;
        if (BaseApplication.getInstance().isAppStore()) {
            flag = 2;
            p.put("version", String.valueOf(2));
        }

        // A caller-set mSource wins, and an empty one falls back to 1 or 2. So outside the app
        // store, searchWithSource sends "4" while a direct call with no source sends "2".
        if (TextUtils.isEmpty(params.mSource)) {
            int source = BaseApplication.getInstance().isAppStore() ? 1
                    : 2;
            p.put("source", String.valueOf(source));
        } else {
            p.put("source", params.mSource);
        }
        // mPackage is put as is even when null, which HashMap allows.
        p.put("package", params.mPackage);

        // type is the request id here, and the reply goes to FetchDataDispatcher tagged with
        // mSearchFrom.
        sendTaggedRequest(flag, 1, type,
                null, p, null, FetchDataDispatcher.getInstance(), params.mSearchFrom);
    }

    /**
     * Takes no listener; the reply goes to the shared FetchDataDispatcher.
     */
    public static void fetchInitialData() {
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 :
                        3, 1, 1100000,
                null, null, null, FetchDataDispatcher.getInstance());
    }

    /**
     * The download URL is a query value under download_url, and the flag follows isAppStore.
     */
    public static void fetchDownloadInfo(String downloadURL, FetchDataCallBack listener) {
        Map<String, String> params = new HashMap<>();
        params.put("download_url", downloadURL);
        sendRequest(BaseApplication.getInstance().isAppStore() ? 2 : 3,
                1, 1100001,
                null, params, null, listener);
    }


    public static void reportUpdates(int flag, List<AppInfo> updateAppsInfo, FetchDataCallBack listener, String from) {
        // start is used only to log how long building the update params took.
        long start = System.currentTimeMillis();
        JSONArray jArray = new JSONArray();
        for (AppInfo app : updateAppsInfo) {
            JSONObject objParams = StoreUtils.buildUpdateParams(app);
            if (objParams != null) {
                jArray.put(objParams);
            } else {
                LogUtils.info("reportUpdates params error," + app.appPackageName + " | " + app.appVersionCode);
                listener.onFetchDataFailed(600002, null, null, null);
                return;
            }
        }
        LogUtils.info("get update params time:" + (System.currentTimeMillis() - start));
        // An empty list sends a null body with only the from value in the map.
        String params = jArray.length() == 0 ? null : jArray.toString();
        Map<String, String> p = new HashMap<>();
        p.put("from", from);
        sendRequest(flag, 2, 600002,
                null, p, params, listener);
    }

    public static void reportUpdateSuccess(Context context) {
        // Runs only when AppSettings reports a version change.
        if (AppSettings.isVersionChanged()) {
            // report starts empty, gets Old-App-Version from the last saved version code, then has
            // Ifupdate=1 appended through ReportManager.buildParams.
            String report = ReportManager.buildParams("", "Old-App-Version",
                    String.valueOf(AppSettings.getLastSavedVersionCode()));
            report = ReportManager.buildParams(report, "Ifupdate", "1");

            // The name defaults to the game store string and switches to the app store string when
            // isAppStore is true.
            int storeName = R.string.app_name_game_store;
            if (BaseApplication.getInstance().isAppStore()) {
                storeName = R.string.app_name_app_store;
            }
            String appName = BaseApplication.getInstance().getString(storeName);
            SdaStatReporter.reportDownload("10", context.getPackageName(),
                    "", appName, StoreUtils.getVersionCode(), report, "", "", 0);
            // Saving comes after the report is built, so getLastSavedVersionCode above still reads
            // the old code.
            AppSettings.saveAppVersionCode(context);
            LogUtils.logMessage("report update success: " + appName);
        }
    }

    /**
     * Sends to the absolute url with a single empty-string URI variable. The response listener is
     * built with id 0, the url, the callback and the caller's latch.
     */
    public static void fetchUrlWithLatch(String url, FetchURLDataCallBack listener, CountDownLatch latch) {
        AppStoreUrlResponseListener ls = new AppStoreUrlResponseListener(0, url, listener, latch);
        sendRequestToUrl(1, url, new Object[]{""}, null, null, ls);
    }

    public static void reportAdsRecord(AdsReportRecordInfo info, FetchURLDataCallBack listener) {
        // The listener gets id 1800000, the report URL, the callback and the info record itself.
        AppStoreUrlResponseListener ls = new AppStoreUrlResponseListener(1800000,
                info.mReportUrl, listener, info);

        Map<String, String> p = new HashMap<>();
        p.put("timestamp", String.valueOf(info.mEventTime));
        p.put("is_appstore_update", String.valueOf(info.mAppUpdate));
        // Event types 5, 6 and 7 map to event_type 1, 2 and 3; any other type sends no event_type
        // at all.
        if (info.mEventType == 5) {
            p.put("event_type", String.valueOf(1));
        } else if (info.mEventType == 6) {
            p.put("event_type", String.valueOf(2));
        } else if (info.mEventType == 7) {
            p.put("event_type", String.valueOf(3));
        }

        // Sends to info.mReportUrl with no URI variables and no body, carrying only the query map.
        sendRequestToUrl(1, info.mReportUrl, null, p, null, ls);
    }

    public static void reportAppApiUrl(AppInfo app, FetchDataCallBack listener) {
        // The body comes from StoreUtils.buildStatParams, not buildUpdateParams as in
        // reportUpdates.
        JSONObject params = StoreUtils.buildStatParams(app);
        // A null result fails fast under 1100002 without sending, and the listener must not be
        // null on this path.
        if (params == null) {
            LogUtils.info("params error," + app.appPackageName + " | " + app.appVersionCode);
            listener.onFetchDataFailed(1100002, null, null, null);
            return;
        }

        // The map named header holds the app's mApiUrl under Api-Url. It is passed in the same
        // argument position that other calls use for their query map.
        Map<String, String> header = new HashMap<>();
        header.put("Api-Url", app.mApiUrl);

        sendTaggedRequest(5,
                2, 1100002,
                null, header, params.toString(), listener, null);
    }
}
