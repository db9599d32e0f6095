/*
 * Turns JSON responses from the store server into app, list, comment, topic and template models
 * for the UI. String entry points parse an envelope with a body object and, where paging applies,
 * a head object. They hand each app object to parseAppInfoWithSuffix (directly or through
 * parseAppInfoJson) for list items, or to parseAppInfoFull for detail pages. Lists are then
 * post-processed: pickFilteredApps prefers apps the common cache reports as not installed, and
 * position parameters are appended to download URLs and to the tracking JSON in mJsonData through
 * appendTrackingUrl or appendTrackingParams. Installed, state and collected flags come from the
 * BaseApplication cache and the signed-in id from AccountDataCache, and most entry points catch
 * their own exceptions and return null, an empty result or what was built so far.
 */
package app.store.json;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.util.CollectionUtils;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.PositionUtils;
import app.util.StoreUtils;

import app.report.ReportManager;

import com.google.gson.Gson;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppComments;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppInfoFilterInterface;
import com.mitara.common.model.AppList;
import com.mitara.common.model.BaseAppInfo;
import com.mitara.common.model.Category;
import com.mitara.common.model.CommentInfo;
import com.mitara.common.model.GameModel;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.model.GroupInfo;
import com.mitara.common.model.ImagesInfo;
import com.mitara.common.model.PageDataBean;
import com.mitara.common.model.RecommendAppGroupInfo;
import com.mitara.common.model.RelatedAppInfo;
import com.mitara.common.model.RelatedAppInfos;
import com.mitara.common.model.ReserveInfo;
import com.mitara.common.model.SearchHotWords;
import com.mitara.common.model.SearchResultInfo;
import com.mitara.common.model.SplitInfo;
import com.mitara.common.model.SupposeAppInfo;
import com.mitara.common.model.TitleInfo;
import com.mitara.common.model.TopAdAppInfo;
import com.mitara.common.model.TopAdAppInfos;
import com.mitara.common.model.Topic;
import com.mitara.common.model.VideoInfo;
import com.mitara.common.networkv2.entity.AppEntity;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.toolbox.ServerElements;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.adapter.TopicListAdapter.TopicItem;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and one static comparator, so nothing is kept between calls; mutable
 * state lives in the passed or returned models and in the application-wide caches read through
 * BaseApplication.
 */
public class AppJsonParser implements ServerElements {

    /**
     * Orders apps by the integer state the common cache reports for their package, lowest first,
     * by subtracting the two states. For example states 2 and 5 give a negative result, so the
     * state-2 app sorts ahead. pickFilteredApps uses it to order both the trimmed uninstalled list
     * and the installed filler.
     */
    public static final Comparator<AppInfoFilterInterface> APP_STATE_COMPARATOR = new Comparator<AppInfoFilterInterface>() {
        @Override
        public int compare(AppInfoFilterInterface lhs, AppInfoFilterInterface rhs) {
            return BaseApplication.getInstance().getCommonCache().getAppState(lhs.getPackageNameForFilter())
                    - BaseApplication.getInstance().getCommonCache().getAppState(rhs.getPackageNameForFilter());
        }
    };

    /**
     * A label 8 is skipped when the device type is 0. Every other label is inserted at the index
     * it had in the array, or appended when mLabels is shorter than that index.
     * commercialLabelId is not read here.
     */
    public static void addLabels(AppInfo appInfo, JSONArray jsonArray, int commercialLabelId) {
        if (jsonArray != null && jsonArray.length() > 0) {
            // The device type is read once per call, so every label in this array is judged
            // against the same value.
            boolean hideLabel = BaseApplication.getInstance().getDeviceTypeCode() == 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                int index = jsonArray.optInt(i);
                if ((hideLabel && index == 8)) {
                    continue;
                }

                appInfo.mLabels.add(Math.min(i, appInfo.mLabels.size()), index);
            }
        }
    }

    /**
     * Labels are pushed to the front one by one, so they land in reverse order: [3, 5] leaves
     * mLabels starting 5, 3. Zero and negative labels are dropped, except one equal to
     * commercialLabelId, which is put first and ends the loop, so labels after it are never added.
     * With -1, as convertBaseAppInfo passes, a label of -1 plays that role.
     */
    public static void addLabelsFromList(AppInfo appInfo, List<Integer> labels, int commercialLabelId) {
        if (appInfo == null || labels == null) {
            return;
        }

        boolean hideLabel = BaseApplication.getInstance().getDeviceTypeCode() == 0;
        for (Integer index : labels) {
            if (hideLabel && index == 8) {
                continue;
            }

            if (index == commercialLabelId) {
                appInfo.mLabels.add(0, index);
                return;
            }

            if (index > 0) {
                appInfo.mLabels.add(0, index);
            }
        }
    }

    /**
     * Builds a fresh JSON object holding only the impression, click and download_report URLs, each
     * with params appended; keys that are absent or empty are left out, and any other key in json
     * is dropped. For example a click of "c?a=1" with params "&position=3" becomes
     * "c?a=1&position=3". With empty params it just copies the three keys, which is what
     * extractTrackingJson relies on.
     */
    public static String appendTrackingParams(JSONObject json, String params) throws JSONException {
        JSONObject object = new JSONObject();
        if (json.has("impression")) {
            String impression = json.optString("impression");
            if (!TextUtils.isEmpty(impression)) {
                object.put("impression", impression + params);
            }
        }

        if (json.has("click")) {
            String click = json.optString("click");
            if (!TextUtils.isEmpty(click)) {
                object.put("click", click + params);
            }
        }

        if (json.has("download_report")) {
            String download = json.optString("download_report");
            if (!TextUtils.isEmpty(download)) {
                object.put("download_report", download + params);
            }
        }

        return object.toString();
    }

    /**
     * Writes the same three keys as appendTrackingParams but reads them from a BaseAppInfo; the
     * position suffix goes on impression and click only, while download_report is copied
     * unchanged.
     */
    public static String buildTrackingJson(BaseAppInfo appinfo, String position) throws JSONException {
        JSONObject object = new JSONObject();

        if (!TextUtils.isEmpty(appinfo.getImpression())) {
            object.put("impression", appinfo.getImpression() + position);
        }

        if (!TextUtils.isEmpty(appinfo.getClick())) {
            object.put("click", appinfo.getClick() + position);
        }

        if (!TextUtils.isEmpty(appinfo.getDownload_report())) {
            object.put("download_report", appinfo.getDownload_report());
        }

        return object.toString();
    }

    /**
     * Maps a BaseAppInfo onto a new AppInfo. The download URL falls back to apkfile before params
     * are added, so the suffix ends up on whichever URL was chosen. from and operative type are
     * only set when non-empty, leaving the AppInfo defaults otherwise.
     */
    public static AppInfo convertBaseAppInfo(BaseAppInfo baseAppInfo, String params) {
        AppInfo appInfo = new AppInfo();
        appInfo.appId = baseAppInfo.getId();
        appInfo.appIcon = baseAppInfo.getLogo();
        appInfo.appName = baseAppInfo.getName();
        appInfo.appBytes = baseAppInfo.getFilesize();
        appInfo.appPackageName = baseAppInfo.getPkg();
        appInfo.appCategoryName = baseAppInfo.getCategory();
        appInfo.appVersionCode = baseAppInfo.getVersion_code();
        appInfo.appVersionName = baseAppInfo.getVersion();
        appInfo.appDownloadUrl = baseAppInfo.getDownload_url();
        appInfo.mDsp = baseAppInfo.getDsp();
        if (TextUtils.isEmpty(appInfo.appDownloadUrl)) {
            appInfo.appDownloadUrl = baseAppInfo.getApkfile();
        }
        if (!TextUtils.isEmpty(params)) {
            appInfo.appDownloadUrl = appInfo.appDownloadUrl + params;
        }
        appInfo.appShareUrl = baseAppInfo.getShare_download_url();
        appInfo.mSSTJ = baseAppInfo.getSstj();
        if (!TextUtils.isEmpty(baseAppInfo.getFrom())) {
            appInfo.setFrom(baseAppInfo.getFrom());
        }
        if (!TextUtils.isEmpty(baseAppInfo.getOperative_type())) {
            appInfo.setOperative(baseAppInfo.getOperative_type());
        }
        appInfo.appScores = baseAppInfo.getScores();
        // An empty or "local" source maps to "local" and any other value to "other", the two
        // buckets parseAppListWithSource splits on.
        if (TextUtils.isEmpty(baseAppInfo.getSource())) {
            appInfo.appSource = "local";
        } else if (TextUtils.equals(baseAppInfo.getSource(), "local")) {
            appInfo.appSource = "local";
        } else {
            appInfo.appSource = "other";
        }
        appInfo.isNeedGMS = baseAppInfo.getIfgms() == 1;
        appInfo.recmd_brief = baseAppInfo.getRecmd_brief();
        if (baseAppInfo.getSoft_type() == 0) {
            baseAppInfo.setSoft_type(0);
        }
        appInfo.mAppType = baseAppInfo.getSoft_type();
        // Passing -1 as the commercial id means a label of -1, if present, is put first and ends
        // label parsing; see addLabelsFromList.
        addLabelsFromList(appInfo, baseAppInfo.getLabel(), -1);
        // A failure building the tracking JSON is printed and leaves mJsonData at its default, so
        // the conversion still returns an AppInfo.
        try {
            appInfo.mJsonData = buildTrackingJson(baseAppInfo, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Copies the tracking keys with no suffix; callers that know the position add it later.
     */
    public static String extractTrackingJson(JSONObject json) throws JSONException {
        return appendTrackingParams(json, "");
    }

    /**
     * Appends params to the download URL and rebuilds mJsonData so impression and click carry them
     * too; download_report is kept but not suffixed. Nothing happens for a null app or empty
     * params. If mJsonData is not valid JSON, the download URL has already been changed while
     * mJsonData stays as it was.
     */
    public static void appendTrackingUrl(AppInfo appInfo, String params) {
        if (appInfo != null && !TextUtils.isEmpty(params)) {
            appInfo.appDownloadUrl += params;
            JSONObject object = new JSONObject();
            try {
                JSONObject json = new JSONObject(appInfo.mJsonData);
                String impression = json.optString("impression");
                if (!TextUtils.isEmpty(impression)) {
                    object.put("impression", impression + params);
                }

                String click = json.optString("click");
                if (!TextUtils.isEmpty(click)) {
                    object.put("click", click + params);
                }

                String download = json.optString("download_report");
                if (!TextUtils.isEmpty(download)) {
                    object.put("download_report", download);
                }

                appInfo.mJsonData = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    // 优先取未安装的应用，数量不足时用已安装的应用补齐
    public static <T extends AppInfoFilterInterface> List<T> pickFilteredApps(List<T> list, int count) {
        // Collects apps whose package the common cache does not report as installed, keeping input
        // order. For example with five apps of which two are not installed and count 3, missing is
        // 1, so one installed app is added after the two.
        List<T> result = new ArrayList<>(list.size());
        for (T item : list) {
            if (!BaseApplication.getInstance().getCommonCache().isInstalled(item.getPackageNameForFilter())) {
                result.add(item);
            }
        }
        int missing = count - result.size();
        // When short, the uninstalled entries are removed from the caller's list, so that list is
        // changed in place, and the first missing installed entries are taken as a subList view;
        // sorting that view also reorders the caller's list. Only this installed filler is sorted
        // by state, while the uninstalled part keeps input order.
        if (missing > 0) {
            list.removeAll(result);
            List<T> installedList = list.subList(0, Math.min(missing, list.size()));
            Collections.sort(installedList, APP_STATE_COMPARATOR);
            result.addAll(installedList);
        } else {
            // Otherwise the uninstalled apps are cut to count and sorted by state; the result is a
            // view of the local result list, not of the input, and a count of 0 gives an empty
            // list.
            result = result.subList(0, count);
            Collections.sort(result, APP_STATE_COMPARATOR);
        }
        return result;
    }

    /**
     * Reads body.apps then body.keywords into one list: apps first, then one placeholder AppInfo
     * per keyword with only its name set and listShowType "words". Empty input or a missing body
     * gives an empty list, while any parse error gives null.
     */
    public static List<AppInfo> parseAppsAndKeywords(String source, String postfix, String sstj) {
        List<AppInfo> appInfos = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(source)) {
                return appInfos;
            }
            JSONObject snapshotObject = new JSONObject(source);
            JSONObject object = snapshotObject.optJSONObject("body");
            if (object == null) {
                return appInfos;
            }

            JSONArray jsonResultArray = object.optJSONArray("apps");
            if (jsonResultArray != null && jsonResultArray.length() != 0) {
                int position = 0;
                // 解析app
                for (int i = 0; i < jsonResultArray.length(); i++) {
                    AppInfo appInfo = parseAppInfoJson(jsonResultArray.optJSONObject(i));
                    // An ad whose package is installed is dropped unless its name equals sstj.
                    // Dropped apps do not advance position, so positions stay gap-free: with apps
                    // A, B (installed ad) and C, the URLs get &position=1 and &position=2.
                    if (appInfo.isAD() && !TextUtils.equals(appInfo.appName, sstj) && BaseApplication.getInstance().getCommonCache().isInstalled(appInfo.appPackageName)) {
                        continue;
                    }
                    appInfo.mApiUrl = postfix;
                    appInfo.listShowType = "apps";
                    position++;
                    String positionStr = "&position=" + position;
                    appInfo.appDownloadUrl = appInfo.appDownloadUrl + positionStr;
                    // A non-empty online time marks the app for subscription, overriding the
                    // "apps" show type set above.
                    if (!TextUtils.isEmpty(appInfo.mOnlineTime)) {
                        appInfo.listShowType = "subscribe_apps";
                    }

                    appInfos.add(appInfo);
                }
            }

            // isNull is true for both a missing key and an explicit JSON null, so either ends
            // parsing with just the apps.
            if (object.isNull("keywords")) {
                return appInfos;
            }
            // 解析关键字
            JSONArray keywords = object.optJSONArray("keywords");
            if (keywords == null || keywords.length() == 0) {
                return appInfos;
            }
            for (int i = 0; i < keywords.length(); i++) {
                AppInfo appInfo = new AppInfo();
                appInfo.appName = keywords.getString(i);
                appInfo.mApiUrl = postfix;
                appInfo.listShowType = "words";
                appInfos.add(appInfo);
            }

            return appInfos;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads body.app_info and hands it to parseAppInfoFull with the application as context and no
     * gift pack id. The gate lets an object through when either package or name is set, but
     * parseAppInfoFull reads both with getString, so an object lacking either still ends in null
     * through the catch; a missing body does the same.
     */
    public static AppInfo parseAppDetail(String bodyData) {
        try {
            if (TextUtils.isEmpty(bodyData)) {
                return null;
            }

            JSONObject o = new JSONObject(bodyData);
            JSONObject bodyObject = o.optJSONObject("body");
            JSONObject temp = bodyObject.optJSONObject("app_info");
            // package或name字段必须存在值
            AppInfo appInfo;
            if (temp == null || (temp.isNull("package") && temp.isNull("name"))) {
                return null;
            }
            appInfo = parseAppInfoFull(temp, BaseApplication.getInstance(), null);
            return appInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like parseAppDetail, but the app object is body itself, and param is passed on to
     * parseAppInfoFull to pick the matching gift pack.
     */
    public static AppInfo parseAppInfo(String jsonData, Context context, String param) {
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            JSONObject o = new JSONObject(jsonData);
            JSONObject temp = o.optJSONObject("body");
            // package或name字段必须存在值
            if (temp == null || (temp.isNull("package") && temp.isNull("name"))) {
                return null;
            }
            return parseAppInfoFull(temp, context, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like parseAppInfo, but the app object sits at body.app, and no gift pack id is
     * matched.
     */
    public static AppInfo parseAppInfoByContext(String jsonData, Context context) {
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            JSONObject o = new JSONObject(jsonData);
            JSONObject temp = o.optJSONObject("body");
            temp = temp.optJSONObject("app");
            // package或name字段必须存在值
            if (temp == null || (temp.isNull("package") && temp.isNull("name"))) {
                return null;
            }
            return parseAppInfoFull(temp, context, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces appInfo.mGameMode with the parsed packs, even when none survive; a null array
     * leaves it untouched.
     */
    public static void addGiftPacks(AppInfo appInfo, JSONArray giftpacks, String downloadUrl) {
        if (appInfo == null || giftpacks == null) {
            return;
        }
        ArrayList<GameModel> modeList = new ArrayList<GameModel>();
        final int length = giftpacks.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject giftPackElement = giftpacks.optJSONObject(i);

                GiftPackInfo info = new GiftPackInfo(giftPackElement, appInfo.mAppType);
                // A pack reporting a count of 0 is skipped and never reaches the list.
                if (info.mCount == 0) {
                    // 没有礼包
                    continue;
                }
                // The pack whose id equals the passed value supplies the app's gift pack code; if
                // several match, the last one wins.
                if (TextUtils.equals(info.mId, downloadUrl)) {
                    // 领取状态
                    appInfo.mGiftPackCode = info.mGiftPackCode;
                }
                // Blank pack fields are filled from the owning app so each pack can be shown and
                // downloaded by itself; the byte size is always taken from the app.
                if (TextUtils.isEmpty(info.mAppDownloadUrl)) {
                    info.mAppDownloadUrl = appInfo.appDownloadUrl;
                }
                // 扩展3个字段
                if (TextUtils.isEmpty(info.mPackageName)) {
                    info.mPackageName = appInfo.appPackageName;
                }
                if (TextUtils.isEmpty(info.mLogo)) {
                    info.mLogo = appInfo.appIcon;
                }
                if (TextUtils.isEmpty(info.mAppName)) {
                    info.mAppName = appInfo.appName;
                }
                info.mAppByte = appInfo.appBytes;
                modeList.add(info);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure on one pack stops the loop but keeps the packs already collected,
                // which are still assigned below.
                break;
            }
        }
        appInfo.mGameMode = modeList;
    }

    /**
     * Parses a detail-page app. Unlike parseAppInfoWithSuffix, name and package are read with
     * getString, so a missing one throws to the caller. Category ids come from category_info
     * through parseCategory; if child_cid is empty the first child category's id is used, and an
     * empty category name falls back to the localized "other" resource.
     */
    public static AppInfo parseAppInfoFull(JSONObject jsonObject, Context context, String param) throws Exception {
        AppInfo appInfo = new AppInfo();
        appInfo.appId = jsonObject.optString("id");
        appInfo.appIcon = jsonObject.optString("logo");
        appInfo.appName = jsonObject.getString("name");
        appInfo.appPackageName = jsonObject.getString("package");
        appInfo.appAliasName = jsonObject.optString("cname");
        appInfo.appCategoryName = jsonObject.optString("category");
        Category category = parseCategory(jsonObject);
        if (category != null) {
            appInfo.mCategoryId = category.getId();
        }
        appInfo.secondCategoryId = jsonObject.optString("child_cid");
        if (category != null && TextUtils.isEmpty(appInfo.secondCategoryId)) {
            List<Category> children;
            children = category.getChildCategories();
            if (children != null && !children.isEmpty()) {
                appInfo.secondCategoryId = children.get(0).getId();
            }
        }
        if (TextUtils.isEmpty(appInfo.appCategoryName)) {
            appInfo.appCategoryName = context.getString(R.string.other);
        }
        appInfo.appVersionName = jsonObject.optString("version");
        appInfo.appVersionCode = jsonObject.optInt("version_code", 0);
        // scores is parsed from its string form with "0.0f" as default, which Float.parseFloat
        // accepts; a non-numeric value throws NumberFormatException out of this method, as only
        // the filesize read below has its own catch.
        appInfo.appScores = Float.parseFloat(jsonObject.optString("scores", "0.0f"));
        try {
            appInfo.appBytes = jsonObject.optLong("filesize");
        } catch (NumberFormatException e) {
            appInfo.appBytes = 0;
        }
        appInfo.appBrief = jsonObject.optString("brief");
        appInfo.recmd_brief = jsonObject.optString("recmd_brief", "");
        appInfo.appCommentCnt = jsonObject.optInt("comments", 0);
        appInfo.appDownloadUrl = jsonObject.optString("download_url");
        if (TextUtils.isEmpty(appInfo.appDownloadUrl)) {
            appInfo.appDownloadUrl = jsonObject.optString("apkfile");
        }
        appInfo.appShareUrl = jsonObject.optString("share_download_url");
        appInfo.appDeveloper = jsonObject.optString("developer");
        appInfo.appDeveloperId = jsonObject.optString("dever_id");
        appInfo.appNewFeature = jsonObject.optString("new_features");
        appInfo.appScalable = jsonObject.optString("scalable");
        appInfo.appShowLastUpdateTime = jsonObject.optString("last_update_time");
        appInfo.isNeedGMS = jsonObject.optInt("ifgms", 0) == 1;
        appInfo.isCollected = BaseApplication.getInstance().getCommonCache().isCollected(appInfo.appPackageName);
        appInfo.mAppType = jsonObject.optInt("soft_type", 0);

        if (!jsonObject.isNull("printscreen")) {
            JSONArray printscreenJSONArray = jsonObject.optJSONArray("printscreen");
            List<String> screenshotList = new ArrayList<>();
            for (int i = 0; i < printscreenJSONArray.length(); i++) {
                if (printscreenJSONArray.getString(i).startsWith("http://") || printscreenJSONArray.getString(i).startsWith("https://")) {
                    screenshotList.add(printscreenJSONArray.getString(i));
                } else {
                    screenshotList.add("https://api-app.appstore.example/ico/" + printscreenJSONArray.getString(i));
                }
            }
            appInfo.appScreenSnaps = screenshotList;
        }
        // Labels are inserted at their array index; the 8 passed here is not read by addLabels.
        addLabels(appInfo, jsonObject.optJSONArray("label"), 8);
        // from may be a plain string or an object; only the object form, detected by a "{" in its
        // string value, is read, and then mark, name, logo and url must all exist or getString
        // throws.
        if (!jsonObject.isNull("from")) {
            String from = jsonObject.getString("from");
            if (from.contains("{")) {
                JSONObject fromObject = jsonObject.optJSONObject("from");
                String mark = fromObject.getString("mark");
                String name = fromObject.getString("name");
                String logo = fromObject.getString("logo");
                String url = fromObject.getString("url");
                appInfo.setFrom(mark).setName(name).setLogo(logo).setUrl(url);
            }
        }
        // A missing or null source counts as "local"; any value other than "local" becomes
        // "other".
        if (!jsonObject.isNull("source")) {
            String source = jsonObject.getString("source");
            if ((TextUtils.equals(source, "local"))) {
                appInfo.appSource = "local";
            } else {
                appInfo.appSource = "other";
            }
        } else {
            appInfo.appSource = "local";
        }

        JSONObject video = jsonObject.optJSONObject("video");
        // Video fields are only set when the object has at least one key; direct is read as an
        // int.
        if (video != null && video.length() > 0) {
            appInfo.mAppVideoType = video.optInt("direct");
            appInfo.mAppVideoImage = video.optString("img");
            appInfo.mAppVideoUrl = video.optString("url");
        }
        appInfo.mSSTJ = jsonObject.optString("sstj");
        appInfo.mNumber = jsonObject.optInt("location");
        appInfo.mApiUrl = jsonObject.optString("api_url");
        // Tracking JSON is taken with no suffix; list code adds positions later through
        // appendTrackingUrl.
        appInfo.mJsonData = extractTrackingJson(jsonObject);
        // param is matched against each gift pack id to pick the pack code; see addGiftPacks.
        addGiftPacks(appInfo, jsonObject.optJSONArray("gifts"), param);
        return appInfo;
    }

    /**
     * sort is only set when the key exists, so a missing sort keeps the SearchHotWords default;
     * parseHotKeywords then drops entries whose sort is empty.
     */
    public static SearchHotWords parseSearchHotWords(JSONObject hot_words) throws Exception {
        SearchHotWords searchHotWords = new SearchHotWords();
        searchHotWords.setKeyword(hot_words.optString("keyword"));
        searchHotWords.setPackageName(hot_words.optString("package"));
        if (hot_words.has("sort")) {
            searchHotWords.setSort(hot_words.optString("sort"));
        }
        searchHotWords.setSSTJ(hot_words.optString("sstj"));
        searchHotWords.setJsonData(extractTrackingJson(hot_words));
        return searchHotWords;
    }

    /**
     * The first element of category_info is the parent and the rest are its children. For example
     * [{id:"5"},{id:"51"},{id:""}] gives parent 5 with one child 51, skipping the child with an
     * empty id. A missing or empty array, or a parent without id, gives null, and children are
     * only set when at least one is kept.
     */
    public static Category parseCategory(JSONObject temp) {
        JSONArray categoryInfo = temp.optJSONArray("category_info");
        if (categoryInfo == null || categoryInfo.length() < 1) {
            return null;
        }
        //parent category fields
        String id = categoryInfo.optJSONObject(0).optString("id");
        String name = categoryInfo.optJSONObject(0).optString("name");

        if (TextUtils.isEmpty(id)) {
            return null;
        }

        Category parent = new Category();
        parent.setId(id);
        parent.setName(name);

        List<Category> children = new ArrayList<>(categoryInfo.length() - 1);
        for (int i = 1; i < categoryInfo.length(); i ++) {
            JSONObject categoryElement = categoryInfo.optJSONObject(i);
            String cid = categoryElement.optString("id");
            String cname = categoryElement.optString("name");
            if (TextUtils.isEmpty(cid)) {
                continue;
            }
            Category child = new Category();
            child.setName(cname);
            child.setId(cid);
            children.add(child);
        }

        if (!children.isEmpty()) {
            parent.setChildCategories(children);
        }

        return parent;
    }

    /**
     * Each array element becomes a CommentInfo; isMyComment is true when uid equals the signed-in
     * account id. An error part way returns the comments parsed so far, and empty input gives an
     * empty list.
     */
    public static List<CommentInfo> parseComments(String s) {
        List<CommentInfo> comments = new ArrayList<CommentInfo>();
        if (TextUtils.isEmpty(s)) {
            return comments;
        }
        try {
            JSONArray arr = new JSONArray(s);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                CommentInfo info = new CommentInfo();
                info.content = o.optString("content");
                info.score = o.optInt("score", 0);
                info.time = o.optString("create_time");
                info.version = o.optString("version");
                info.user = o.optString("uid");
                info.nickname = o.optString("nickname");
                info.commentSupportTimes = o.optInt("like");
                info.comment_id = o.optInt("id");
                info.app_id = o.optInt("app_id");
                info.isLike = o.optInt("iflike", 0) == 1;
                info.isMyComment = TextUtils.equals(info.user, AccountDataCache.getInstance().getId());
                comments.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Parses the same response again with Gson to read related and top-ad apps and puts them at
     * the head of appList. Related apps are cut to 3 by pickFilteredApps and added only when
     * isAvailable holds; top-ad apps have installed ones removed first. Both go in at index 0,
     * top-ad last, so the list starts top-ad, related, then the normal apps. A failure is logged
     * and leaves appList as it stands.
     */
    public static void appendExtraInfo(Context context, List<AppInfo> appList, String s) {
        if (appList == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            SearchResultInfo.Body body = gson.fromJson(s, SearchResultInfo.class).getBody();
            if (body != null) {
                RelatedAppInfos relatedAppInfos = body.getRelated_apps();
                if (relatedAppInfos != null) {
                    relatedAppInfos.setTotalAppsList(pickFilteredApps(relatedAppInfos.getTotalAppsList(), 3));
                    if (relatedAppInfos.isAvailable()) {
                        AppInfo relatedAppInfo = new AppInfo();
                        relatedAppInfo.setAppExtraInfo(relatedAppInfos);
                        //放在list的首位
                        appList.add(0, relatedAppInfo);
                    }
                }

                List<TopAdAppInfo> topAdAppInfos = body.getTopad_apps();
                removeInstalledEntries(context, topAdAppInfos);
                if (!CollectionUtils.isEmpty(topAdAppInfos)) {
                    AppInfo topAdAppInfo = new AppInfo();
                    topAdAppInfo.setAppExtraInfo(new TopAdAppInfos(topAdAppInfos));
                    //最上面
                    appList.add(0, topAdAppInfo);
                }
            }
        } catch (Exception e) {
            LogUtils.error("parseExtraAppInfo fail:" + e.getMessage());
        }
    }

    /**
     * Walks the list with an iterator so entries can be removed during the walk. Only BaseAppInfo
     * and RelatedAppInfo entries are checked; other element types are kept. context is only
     * checked for null.
     */
    public static void removeInstalledEntries(Context context, List<?> baseAppInfos) {
        // 移除已经安装了的APP
        if (context == null || baseAppInfos == null) {
            return;
        }
        Iterator<?> it = baseAppInfos.iterator();
        while (it.hasNext()) {
            Object data = it.next();
            if (data instanceof BaseAppInfo) {
                BaseAppInfo baseAppInfo = (BaseAppInfo) data;
                if (BaseApplication.getInstance().getCommonCache().isInstalled(baseAppInfo.getPkg())) {
                    it.remove();
                }
            } else if (data instanceof RelatedAppInfo) {
                RelatedAppInfo relatedAppInfo = (RelatedAppInfo) data;
                if (BaseApplication.getInstance().getCommonCache().isInstalled(relatedAppInfo.getPkg())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Gson parses the whole response, then installed apps are removed from the promote and ad
     * lists. A Gson failure leaves info null; a failure after parsing is logged and the parsed
     * info is still returned.
     */
    public static SupposeAppInfo parseSupposeAppList(Context context, String s) {
        SupposeAppInfo info = null;
        try {
            Gson gson = new Gson();
            info = gson.fromJson(s, SupposeAppInfo.class);
            SupposeAppInfo.Body body = info.getBody();
            if (body != null) {
                removeInstalledEntries(context, body.getPromote_apps());
                removeInstalledEntries(context, body.getAd_apps());
            }
        } catch (Exception e) {
            LogUtils.error("getSupposeAppList fail:" + e.getMessage());
        }
        return info;
    }

    /**
     * Returns body.short_url, or an empty string when that key is missing; null for empty input or
     * a parse failure, including a missing body.
     */
    public static String parseShortUrl(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        try {
            JSONObject bodyObject = new JSONObject(s).optJSONObject("body");
            return bodyObject.optString("short_url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 专题解析
     *
     * @param s 专题接口返回的json
     * @return 专题信息
     */
    public static Topic parseTopic(String s) {
        // A missing body throws before topic is created, so null is returned; a missing topic
        // object yields a Topic whose fields are all empty strings.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        Topic topic = null;
        try {
            JSONObject object = new JSONObject(s);
            // topic object
            JSONObject temp = object.optJSONObject("body");
            JSONObject topicObject = temp.optJSONObject("topic");
            topic = new Topic();
            topic.setId(topicObject != null ? topicObject.optString("id") : "");
            topic.setType(topicObject != null ? topicObject.optString("type") : "");
            topic.setTitle(topicObject != null ? topicObject.optString("name") : "");
            topic.setPackageName(topicObject != null ? topicObject.optString("package") : "");
            topic.setImageResUrl(topicObject != null ? topicObject.optString("head_banner") : "");
            topic.setDescription(topicObject != null ? topicObject.optString("brief") : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topic;
    }

    /**
     * 专题解析
     */
    public static Topic parseTopicEntry(JSONObject object) {
        // Maps topic_id, name and icon of one template entry to a Topic; parseTemplateTopics uses
        // it for type-3 templates.
        Topic topic = null;
        if (object == null) {
            return topic;
        }
        topic = new Topic();
        //id
        topic.setId(object.optString("topic_id"));
        //title
        topic.setTitle(object.optString("name"));
        //res
        topic.setImageResUrl(object.optString("icon"));
        return topic;
    }

    /**
     * Same as parseAppListWithSource with no source package.
     */
    public static AppList parseAppList(String s, String apiUrl) {
        return parseAppListWithSource(s, apiUrl, null);
    }

    /**
     * Splits body.apps into "local" and "other" buckets, with the other apps placed after the
     * local ones. Returns null only for empty input; on a parse failure, such as a missing head or
     * body, the AppList is returned with whatever was set, possibly nothing. extra carries
     * head.contextData and the first_yyb flag on to the caller.
     */
    public static AppList parseAppListWithSource(String s, String apiUrl, String pkg) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        AppList list = new AppList();
        try {
            List<AppInfo> localAppInfoList = new ArrayList<>();
            List<AppInfo> otherAppInfoList = new ArrayList<>();
            JSONObject all = new JSONObject(s);
            JSONObject temp = all.optJSONObject("body");
            JSONObject head = all.optJSONObject("head");
            boolean hasMore = head.optBoolean("has_more", false);
            boolean firstSplit = head.optBoolean("first_yyb", false);
            JSONObject extra = new JSONObject();
            JSONArray contextData = head.optJSONArray("contextData");
            if (contextData != null) {
                extra.put("contextData", contextData);
            }
            JSONArray jsonArray = temp.optJSONArray("apps");
            if (jsonArray == null) {
                return list;
            }
            int i = 0;
            // When the first app is "other" and the second "local", the first is kept ahead of the
            // locals and the loop starts at 1; otherwise both heads are discarded and everything
            // is parsed from index 0. Example: [other A, local B, other C] with first_yyb true
            // gives A, B, a split marker, then C.
            if (jsonArray.length() >= 2) {
                AppInfo head1 = parseAppInfoJson(jsonArray.optJSONObject(0));
                if (head1 != null) {
                    head1.mNumber = 1;
                    head1.mApiUrl = apiUrl;
                    head1.mSourcePkgName = pkg;
                }
                AppInfo head2 = parseAppInfoJson(jsonArray.optJSONObject(1));
                if (head2 != null) {
                    head2.mNumber = 2;
                    head2.mApiUrl = apiUrl;
                    head2.mSourcePkgName = pkg;
                }
                if (head1 != null && TextUtils.equals("other", head1.appSource) && head2 != null && TextUtils.equals("local", head2.appSource)) {
                    localAppInfoList.add(head1);
                    i = 1;
                }
            }
            for (; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                AppInfo appInfo = parseAppInfoJson(object);
                if (appInfo == null) {
                    continue;
                }
                // Apps with an online time get a ReserveInfo. Otherwise an entry with images is
                // skipped when installed and gets an ImagesInfo holding its image URLs; each image
                // element is cast to String, so a non-string element throws and ends parsing.
                if (!TextUtils.isEmpty(appInfo.mOnlineTime)) {
                    ReserveInfo reserveInfo = new ReserveInfo();
                    appInfo.setAppExtraInfo(reserveInfo);
                } else if (object.has("images")){
                    if (BaseApplication.getInstance().getCommonCache().isInstalled(appInfo.appPackageName)) {
                        continue;
                    }
                    JSONArray images = object.optJSONArray("images");
                    if(images != null){
                        ImagesInfo imagesInfo = new ImagesInfo();
                        List<String> imageUrlList = new ArrayList<>(3);
                        for (int j = 0; j < images.length(); j ++) {
                            String image = (String) images.get(j);
                            imageUrlList.add(image);
                        }
                        imagesInfo.setImageUrlList(imageUrlList);
                        appInfo.setAppExtraInfo(imagesInfo);
                    }
                }
                // mNumber is the 1-based index in the response, so skipped entries leave gaps in
                // the numbering.
                appInfo.mNumber = i + 1;
                appInfo.mApiUrl = apiUrl;
                appInfo.mSourcePkgName = pkg;
                if (TextUtils.equals("local", appInfo.appSource)) {
                    localAppInfoList.add(appInfo);
                } else {
                    otherAppInfoList.add(appInfo);
                }
            }

            // A split marker goes between the two buckets only when there are other apps and the
            // head asked for it; with no other apps the head flag is written into extra instead.
            if (!otherAppInfoList.isEmpty()) {
                if (firstSplit || extra.optBoolean("first_yyb", false)) {
                    AppInfo splitInfo = new AppInfo();
                    splitInfo.appSource = "split";
                    splitInfo.setAppExtraInfo(new SplitInfo());
                    localAppInfoList.add(splitInfo);
                    if (extra.optBoolean("first_yyb", false)) {
                        extra.put("first_yyb", false);
                    }
                }
                localAppInfoList.addAll(otherAppInfoList);
            } else {
                extra.put("first_yyb", firstSplit);
            }
            // Related and top-ad extras are read from the same raw response and put in front of
            // the list.
            appendExtraInfo(BaseApplication.getInstance(), localAppInfoList, s);
            list.setMore(hasMore);
            list.setDataList(localAppInfoList);
            list.setExtra(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static AppList parseFirstPageAppList(String s, String apiUrl) {
        return parsePagedAppList(s, apiUrl, 1);
    }

    /**
     * Reads head.has_more, the non-empty banner URLs and the grouped app list for the given
     * 1-based page; lastId is only set when positive. Returns null for empty input, and on any
     * failure the AppList with whatever was set.
     */
    public static AppList parsePagedAppList(String s, String apiUrl, int page) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        AppList list = new AppList();
        try {
            JSONObject all = new JSONObject(s);
            JSONObject body = all.optJSONObject("body");
            JSONObject head = all.optJSONObject("head");
            boolean hasMore = head.optBoolean("has_more", false);
            JSONArray banners = body.optJSONArray("banner_list");
            if (banners != null && banners.length() > 0) {
                List<String> bannerUrls = new ArrayList<>();
                for (int i = 0; i < banners.length(); i++) {
                    String bannerUrl = banners.getString(i);
                    if (!TextUtils.isEmpty(bannerUrl)) {
                        bannerUrls.add(bannerUrl);
                    }
                }
                if (bannerUrls.size() > 0) {
                    list.setBannerUrls(bannerUrls);
                }
            }
            List<AppInfo> appInfos = parseGroupedApps(body, page, apiUrl);
            list.setMore(hasMore);
            list.setDataList(appInfos);
            int lastId = body.optInt("lastId");
            if (lastId > 0) {
                list.setLastId(lastId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Places plain apps, promote list items, banners and groups into slots by their 1-based
     * location, then flattens the slots in order. The slot array is as long as all four counts
     * together, so a location of 0 or beyond that length throws and the exception goes to the
     * caller. Later loops overwrite earlier ones at the same location: apps first, then list,
     * banner and group.
     */
    public static List<AppInfo> parseGroupedApps(JSONObject object, int page, String apiUrl) throws Exception {
        JSONArray appsArray = object.optJSONArray("apps");
        JSONObject promoteObject = object.optJSONObject("promote");
        JSONArray adAppsArray = object.optJSONArray("adApps");
        JSONArray listArray = null;
        JSONArray bannerArray;
        JSONArray groupArray;
        if (promoteObject != null) {
            listArray = promoteObject.optJSONArray("list");
            groupArray = promoteObject.optJSONArray("group");
            bannerArray = promoteObject.optJSONArray("banner");
        } else {
            bannerArray = null;
            groupArray = null;
        }
        int appCount = appsArray == null ? 0 : appsArray.length();
        int listCount = listArray == null ? 0 : listArray.length();
        int groupCount = groupArray == null ? 0 : groupArray.length();
        int bannerCount = bannerArray == null ? 0 : bannerArray.length();
        // 按location把各类条目放到对应的位置
        GroupInfo[] groupInfos = new GroupInfo[appCount + listCount + groupCount + bannerCount];
        int pageIndex = page - 1;
        // numberOffset is the value ConvertUtils.parseInt gives for "20" times the 0-based page
        // index; it is added to each location to form mNumber, and the same product starts the
        // position count of plain apps.
        int numberOffset = ConvertUtils.parseInt("20") * pageIndex;
        List<AppInfo> adAppList = new ArrayList<>();
        // Ad candidates whose package is not installed are parsed up front so an installed ad
        // below can be swapped for one.
        if (adAppsArray != null && adAppsArray.length() > 0) {
            for (int i = 0; i < adAppsArray.length(); i++) {
                JSONObject adObject = adAppsArray.getJSONObject(i);
                if (!StoreUtils.isAppInstalled(adObject.optString("package"))) {
                    adAppList.add(parseAppInfoJson(adObject));
                }
            }
        }
        for (int i = 0; i < appCount; i++) {
            JSONObject appObject = appsArray.optJSONObject(i);
            int base = ConvertUtils.parseInt("20") * pageIndex;
            // Positions continue across pages: if ConvertUtils.parseInt gives 20, page 2 has a
            // base of 20 and its first app gets &position=21.
            String params = "&position=" + (base + i + 1);
            AppInfo appInfo = parseAppInfoWithSuffix(appObject, params);
            if (appInfo != null) {
                // 已安装的广告应用换成未安装的候选广告应用
                if (appInfo.isAD() && adAppList.size() > 0 && StoreUtils.isAppInstalled(appInfo.appPackageName)) {
                    appInfo = adAppList.remove(0);
                    appInfo.appDownloadUrl = appInfo.appDownloadUrl + params;
                    appInfo.mJsonData = appendTrackingParams(new JSONObject(appInfo.mJsonData), params);
                }
                // An app without a location takes its 1-based index in apps, so the third app gets
                // location 3 and mNumber 3 plus the page offset.
                int location = appObject.optInt("location", 0);
                if (location == 0) {
                    appInfo.mNumber = 0;
                    location = i + 1;
                }
                appInfo.mNumber = location + numberOffset;
                appInfo.mItemShowType = 0;
                appInfo.mApiUrl = apiUrl;
                groupInfos[location - 1] = GroupInfo.createNormal(location, appInfo);
            }
        }
        // Promote list entries are single apps shown with item type 3 at their location, and each
        // placement is reported with type code 0.
        for (int i = 0; i < listCount; i++) {
            JSONObject listObject = listArray.optJSONObject(i);
            int location = listObject.optInt("location");
            AppInfo appInfo = parseAppInfoJson(listObject);
            appInfo.mItemShowType = 3;
            appInfo.mNumber = location + numberOffset;
            appInfo.mApiUrl = apiUrl;
            groupInfos[location - 1] = GroupInfo.createList(location, appInfo);
            ReportManager.getInstance().reportTypePosition(0, location);
        }
        // Banners are built from their fields rather than parsed as apps: appIcon holds the banner
        // image, listShowType the operative type and appId the topic id; each is reported with
        // type code 2.
        for (int i = 0; i < bannerCount; i++) {
            JSONObject bannerObject = bannerArray.optJSONObject(i);
            int location = bannerObject.optInt("location");
            AppInfo appInfo = new AppInfo();
            appInfo.appIcon = bannerObject.optString("banner");
            appInfo.mNumber = location + numberOffset;
            appInfo.mItemShowType = 2;
            appInfo.listShowType = bannerObject.optString("operative_type");
            appInfo.appName = bannerObject.optString("name");
            appInfo.appPackageName = bannerObject.optString("package");
            appInfo.appId = bannerObject.optString("topic_id");
            appInfo.setFrom(bannerObject.optString("from"));
            appInfo.mSSTJ = bannerObject.optString("sstj");
            appInfo.mApiUrl = apiUrl;
            appInfo.mJsonData = extractTrackingJson(bannerObject);
            groupInfos[location - 1] = GroupInfo.createBanner(location, appInfo);
            ReportManager.getInstance().reportTypePosition(2, location);
        }
        // A group keeps all of its apps, each with item type 1 and the group's location as number;
        // a group without an apps array throws here.
        for (int i = 0; i < groupCount; i++) {
            JSONObject groupObject = groupArray.optJSONObject(i);
            String name = groupObject.optString("name");
            int location = groupObject.optInt("location");
            JSONArray groupAppsArray = groupObject.optJSONArray("apps");
            ArrayList<AppInfo> groupAppList = new ArrayList<>();
            for (int j = 0; j < groupAppsArray.length(); j++) {
                AppInfo appInfo = parseAppInfoJson(groupAppsArray.optJSONObject(j));
                appInfo.mItemShowType = 1;
                appInfo.mNumber = location + numberOffset;
                appInfo.mApiUrl = apiUrl;
                groupAppList.add(appInfo);
            }
            groupInfos[location - 1] = GroupInfo.createGroup(name, location, groupAppList);
            ReportManager.getInstance().reportTypePosition(1, location);
        }
        // Empty slots, locations no entry filled, are skipped; each GroupInfo expands into its own
        // list of AppInfo.
        List<AppInfo> appInfos = new ArrayList<>();
        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo != null) {
                appInfos.addAll(groupInfo.convert2List());
            }
        }
        return appInfos;
    }

    /**
     * Adds a position param built from row i and the 1-based index to each app's download URL and
     * tracking JSON through appendTrackingUrl.
     */
    public static void applyPositions(int i, List<AppInfo> childAppList) {
        for (int x = 0; x < childAppList.size(); x++) {
            AppInfo entry = childAppList.get(x);
            String params = PositionUtils.buildPositionParam(PositionUtils.toPositionString(i), x + 1);
            appendTrackingUrl(entry, params);
        }
    }

    /**
     * Each bean is followed by a bare type-101 item, which the list builders turn into 102 when it
     * ends the list.
     */
    public static void addBeanItems(List<TopicItem> itemList, int showType, PageDataBean bean) {
        itemList.add(new TopicItem(showType, bean));
        itemList.add(new TopicItem(101));
    }

    /**
     * Chooses by whole groups of three: 3 to 5 apps give 106, 6 to 8 give 107, and fewer than 3 or
     * 9 and more give 13. For example 7 apps: 7 / 3 = 2, so 107.
     */
    public static int pickTemplate(List<AppInfo> childAppList) {
        switch (childAppList.size() / 3) {
            case 1:
                return 106;
            case 2:
                return 107;
            default:
                return 13;
        }
    }

    /**
     * Builds one category block whose id and name come from a nested category object when present,
     * else from the object itself. Returns null when there are no apps. Unnamed apps are dropped,
     * at most 9 are kept by pickFilteredApps, and each gets "&position=i-n" on its download URL,
     * so row 2's third app gets "&position=2-3".
     */
    public static PageDataBean buildPageData(JSONObject object, String apiUrl, int i) throws Exception {
        PageDataBean bean = new PageDataBean();
        bean.apps = new ArrayList<>();
        bean.category = new Category();
        if (object.has("category")) {
            JSONObject subObject = object.optJSONObject("category");
            bean.category.setId(subObject.optString("id"));
            bean.category.setName(subObject.optString("name"));
            bean.name = subObject.optString("name");
        } else {
            bean.category.setId(object.optString("id"));
            bean.category.setName(object.optString("name"));
            bean.name = object.optString("name");
        }
        JSONArray arr = object.optJSONArray("apps");
        if (arr == null || arr.length() == 0) {
            return null;
        }
        for (int j = 0; j < arr.length(); j++) {
            JSONObject appSnapshot = arr.optJSONObject(j);
            AppInfo appInfo = parseAppInfoJson(appSnapshot);
            if (!TextUtils.isEmpty(appInfo.appName)) {
                bean.apps.add(appInfo);
            }
        }
        List<AppInfo> list = pickFilteredApps(bean.apps, 9);
        String tracker = BaseApplication.getInstance().getResources().getString(R.string.tracker_app_detail);
        String s = String.valueOf(i) + "-";
        for (int x = 0; x < list.size(); x++) {
            AppInfo entry = list.get(x);
            entry.appDownloadUrl += "&position=" + s + String.valueOf(x + 1);
            entry.mPageTitle = tracker;
            entry.mApiUrl = apiUrl;
        }
        // pickFilteredApps copies into a result list of its own, so clearing bean.apps and
        // refilling it from list keeps the picked apps.
        bean.apps.clear();
        bean.apps.addAll(list);
        return bean;
    }

    /**
     * Follows the same steps as buildPageData, but the apps come from parsed entities converted by
     * convertAppInfo, and the group id is taken from the entity.
     */
    public static PageDataBean buildRecommendPage(AppManagerRecomendAppsEntity.BodyBean entity, String apiUrl, int i) throws Exception {
        PageDataBean bean;
        bean = new PageDataBean();
        bean.apps = new ArrayList<>();
        bean.category = new Category();
        bean.category.setName(entity.getName());
        bean.name = entity.getName();
        bean.groupId = entity.getGroup_id();
        List<AppEntity> recommendAppList = entity.getApps();
        if (recommendAppList == null || recommendAppList.size() <= 0) {
            return null;
        }
        for (int j = 0; j < recommendAppList.size(); j++) {
            AppInfo appInfo = recommendAppList.get(j).convertAppInfo();
            if (!TextUtils.isEmpty(appInfo.appName)) {
                bean.apps.add(appInfo);
            }
        }
        List<AppInfo> list = pickFilteredApps(bean.apps, 9);
        String tracker = BaseApplication.getInstance().getResources().getString(R.string.tracker_app_detail);
        String s = String.valueOf(i) + "-";
        for (int x = 0; x < list.size(); x++) {
            AppInfo entry = list.get(x);
            entry.appDownloadUrl += "&position=" + s + String.valueOf(x + 1);
            entry.mPageTitle = tracker;
            entry.mApiUrl = apiUrl;
        }
        bean.apps.clear();
        bean.apps.addAll(list);
        return bean;
    }

    /**
     * Turns each template entry into display items chosen by its numeric template type, adding
     * position params on the way, and ends the list with a type-102 item. A failure, such as a
     * missing or non-numeric template, stops at that entry and returns the items built so far.
     */
    public static List<TopicItem> parseTemplateTopics(JSONArray topics, String apiUrl, String categoryName) {
        List<TopicItem> itemList = new ArrayList<>();
        try {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject data = topics.getJSONObject(i);
                int type = Integer.parseInt(data.optString("template"));
                List<AppInfo> childAppList = new ArrayList<>();
                List<AppInfo> advertisementAppList = new ArrayList<>();

                PageDataBean bean = new PageDataBean();
                // Type 10 gets a full category and falls back to categoryName for its name, and is
                // skipped entirely when it has no apps. Other types take name, ad count, group id,
                // rows and cid instead.
                if (type == 10) {
                    bean.apps = new ArrayList<>();
                    bean.groupId = data.optString("group_id");
                    bean.cid = data.optString("cid");
                    bean.category = new Category();
                    bean.category.setId(data.optString("group_id"));
                    bean.category.setName(data.optString("name"));
                    bean.name = data.optString("name");
                    if(TextUtils.isEmpty(bean.name)){
                        bean.name = categoryName;
                    }
                } else {
                    bean.name = data.optString("name");
                    bean.adCount = data.optInt("ad_count");
                    bean.groupId = data.optString("group_id");
                    bean.rows = data.optInt("rows");
                    bean.cid = data.optString("cid");
                }
                JSONArray appsArray = data.optJSONArray("apps");
                if (type == 10 && (appsArray == null || appsArray.length() == 0)) {
                    continue;
                }

                List<Topic> topicList = null;
                if (appsArray != null) {
                    for (int j = 0; j < appsArray.length(); j++) {
                        JSONObject appObject = appsArray.getJSONObject(j);
                        // For type 3 each entry describes a topic, not an app, so it is collected
                        // into topicList and never parsed as an app.
                        if (type == 3) {
                            if (topicList == null) {
                                topicList = new ArrayList<Topic>();
                            }
                            topicList.add(parseTopicEntry(appObject));
                            continue;
                        }

                        AppInfo appInfo = parseAppInfoJson(appObject);
                        appInfo.mApiUrl = apiUrl;
                        // Types 11 and 12 keep ads apart so they can be capped by adCount; type 10
                        // drops unnamed apps.
                        if (type == 11 || type == 12) {
                            if (appInfo.isAD()) {
                                advertisementAppList.add(appInfo);
                            } else {
                                childAppList.add(appInfo);
                            }
                        } else if (type == 10) {
                            if (!TextUtils.isEmpty(appInfo.appName)) {
                                childAppList.add(appInfo);
                            }
                        } else {
                            childAppList.add(appInfo);
                        }
                    }
                }
                List<AppInfo> targetList = new ArrayList<>();
                switch (type) {
                    case 13:
                    case 10:
                        // Keeps at most 9 apps, preferring uninstalled ones, and picks the display
                        // type from the count kept.
                        childAppList = pickFilteredApps(childAppList, 9);
                        if (!childAppList.isEmpty()) {
                            targetList.addAll(childAppList);
                            applyPositions(i, targetList);

                            bean.apps = targetList;
                            addBeanItems(itemList, pickTemplate(targetList), bean);
                        }
                        break;

                    case 7:
                        applyPositions(i, childAppList);
                        itemList.add(new TopicItem(type, childAppList));
                        itemList.add(new TopicItem(101));
                        break;
                    case 3:
                        itemList.add(new TopicItem(type, topicList));
                        itemList.add(new TopicItem(101));
                        break;

                    case 6:
                        // When the item before the trailing 101 is another type-6 item, that 101
                        // is removed so consecutive type-6 blocks run together.
                        if (itemList.size() > 1) {
                            TopicItem item = itemList.get(itemList.size() - 2);
                            if (item.mType == 6) {
                                itemList.remove(itemList.size() - 1);
                            }
                        }
                        for(AppInfo appInfo : childAppList){
                            // The position index comes from indexOf, the first equal element in
                            // childAppList.
                            String params = PositionUtils.buildPositionParam(PositionUtils.toPositionString(i), childAppList.indexOf(appInfo) + 1);
                            appendTrackingUrl(appInfo, params);
                            itemList.add(new TopicItem(type, appInfo));
                        }
                        itemList.add(new TopicItem(101));
                        break;

                    case 11:
                    case 12:
                        // Example: with rows 2 and an ad count of 3 and four uninstalled ad
                        // candidates, pickFilteredApps keeps 3 ads, so up to 2 * 4 - 3 = 5 normal
                        // apps are taken, normal apps first and ads after. A negative app count or
                        // an empty result skips the entry.
                        int advertisementCount = 0;
                        if (!advertisementAppList.isEmpty()) {
                            advertisementAppList = pickFilteredApps(advertisementAppList, bean.adCount);
                            advertisementCount = advertisementAppList.size();
                        }

                        advertisementCount = Math.min(bean.adCount, advertisementCount);
                        int appCount = Math.min(childAppList.size(), bean.rows * 4 - advertisementCount);
                        if (appCount < 0) {
                            continue;
                        }

                        targetList.addAll(childAppList.subList(0, appCount));
                        targetList.addAll(advertisementAppList.subList(0, advertisementCount));
                        if (targetList.isEmpty()) {
                            continue;
                        }
                        applyPositions(i, targetList);

                        bean.apps = targetList;
                        addBeanItems(itemList, type, bean);
                        break;
                    case 14:
                        // Type 14 shows only the first app and, unlike the others, builds its row
                        // from i + 1 directly; an entry with no apps throws here and ends parsing.
                        AppInfo appInfo = childAppList.get(0);
                        String params = PositionUtils.buildPositionParam(String.valueOf(i + 1), 1);
                        appendTrackingUrl(appInfo, params);
                        itemList.add(new TopicItem(type, appInfo));
                        itemList.add(new TopicItem(101));
                        break;

                    // The video item and a 102 after it are inserted at the front, ahead of every
                    // item built so far; a later video entry goes ahead of an earlier one.
                    case 15:
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.mName = data.optString("name");
                        videoInfo.mImgUrl = data.optString("video_img");
                        videoInfo.mVideoUrl = data.optString("video_url");
                        itemList.add(0, new TopicItem(102));
                        itemList.add(0, new TopicItem(type, videoInfo));
                        break;
                    default:
                        break;
                }
            }
            // The list must end in 102: a final 101 is turned into 102, otherwise a new 102 is
            // appended.
            if (!itemList.isEmpty()) {
                TopicItem item = itemList.get(itemList.size() - 1);
                if (item.mType == 101) {
                    item.mType = 102;
                } else {
                    itemList.add(new TopicItem(102));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * @return 最多10条未安装的应用数据
     */
    public static ArrayList<JSONObject> parseUninstalledApps(String gameData) {
        // Keeps raw JSON objects of named apps that are not installed, in response order. Empty
        // input gives an empty list and a JSONException the list so far.
        ArrayList<JSONObject> gameList = new ArrayList<JSONObject>();
        try {
            if (TextUtils.isEmpty(gameData)) {
                return gameList;
            }
            JSONArray jsonArray = new JSONObject(gameData).optJSONArray("body");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                String keyStaticProperty = "package";
                if (!BaseApplication.getInstance().getCommonCache().isInstalled(data.optString(keyStaticProperty)) && !TextUtils.isEmpty(data.optString("name"))) {
                    gameList.add(data);
                    // The check runs after adding, so the loop stops once 10 are kept.
                    if (gameList.size() > 9) {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameList;
    }

    /**
     * Returns a map with one entry, keyed by the hot_keywords_line text or null when that key is
     * absent, holding the kept hot words. Empty input or a missing body yields an empty map.
     */
    public static Map<String, List<SearchHotWords>> parseHotKeywords(String hotkeysData) {
        final Map<String, List<SearchHotWords>> hotwordMap = new HashMap<>();
        List<SearchHotWords> wordsList = new ArrayList<>();
        String line = null;
        try {
            if (TextUtils.isEmpty(hotkeysData)) {
                return hotwordMap;
            }
            JSONObject o = new JSONObject(hotkeysData);
            JSONObject bodyObject = o.optJSONObject("body");
            if (bodyObject == null) {
                return hotwordMap;
            }
            JSONArray arr = bodyObject.optJSONArray("hot_keywords");
            if (arr != null && arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject hot_words = arr.optJSONObject(i);
                    SearchHotWords searchHotWords = parseSearchHotWords(hot_words);
                    if (TextUtils.isEmpty(searchHotWords.getKeyword()) || TextUtils.isEmpty(searchHotWords.getSort())) {
                        continue;
                    }
                    wordsList.add(searchHotWords);
                }
            }
            if (bodyObject.has("hot_keywords_line")) {
                line = bodyObject.optString("hot_keywords_line");
            }
            // Compares sort as strings, so "10" comes before "9"; entries with an empty sort were
            // already dropped above.
            Collections.sort(wordsList, new Comparator<SearchHotWords>() {
                @Override
                public int compare(SearchHotWords lhs, SearchHotWords rhs) {
                    if (TextUtils.isEmpty(lhs.getSort()) && TextUtils.isEmpty(rhs.getSort())) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(lhs.getSort())) {
                        return -1;
                    }
                    if (TextUtils.isEmpty(rhs.getSort())) {
                        return 1;
                    }
                    return lhs.getSort().compareTo(rhs.getSort());
                }
            });
            hotwordMap.put(line, wordsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotwordMap;
    }

    /**
     * Reads body.app_info into the average score, per-star counts and comment count. Returns null
     * for empty input or a missing app_info, and a missing body also leaves null through the
     * catch.
     */
    public static AppComments parseAppScores(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        AppComments comments = null;
        try {
            JSONObject o = new JSONObject(s);
            JSONObject temp = o.optJSONObject("body");
            JSONObject scoreObj = temp.optJSONObject("app_info");
            if (scoreObj == null) {
                return null;
            }
            comments = new AppComments();
            comments.setAverageScore(Float.parseFloat(scoreObj.optString("scores", "0.0")));

            HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
            // The total sums the per-star counts; a missing or null scores_detail gives 0 with all
            // five stars at 0.
            int scoreCnt = parseScoreCounts(map, scoreObj.isNull("scores_detail") ? null : scoreObj.optJSONArray("scores_detail"));
            comments.setScoresCnt(scoreCnt);
            comments.setScoreMap(map);
            comments.setCommentsCnt(scoreObj.optInt("comments"));
            comments.setOnlyScore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Always returns a CommentInfo; content and score are only filled when body.comment exists.
     */
    public static CommentInfo parseCommentDetail(String s) {
        CommentInfo commentInfo = new CommentInfo();
        if (TextUtils.isEmpty(s)) {
            return commentInfo;
        }
        try {
            JSONObject jSONObject = new JSONObject(s);
            jSONObject = jSONObject.optJSONObject("body").optJSONObject("comment");
            if (jSONObject != null) {
                commentInfo.content = jSONObject.optString("content");
                commentInfo.score = jSONObject.optInt("score", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentInfo;
    }

    /**
     * Reads the average score, per-star total, count, comments and head.has_more from body and
     * marks the result onlyScore. Comments come in as a string and are parsed again by
     * parseComments.
     */
    public static AppComments parseCommentSummary(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        AppComments comments = null;
        try {
            JSONObject o = new JSONObject(s);
            JSONObject bodyObj = o.optJSONObject("body");

            comments = new AppComments();
            comments.setAverageScore(Float.parseFloat(bodyObj.optString("scores", "0.0")));

            HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
            int scoreCnt = parseScoreCounts(map, bodyObj.isNull("score") ? null : bodyObj.optJSONArray("score"));
            comments.setScoresCnt(scoreCnt);
            comments.setCommentsCnt(bodyObj.optInt("count"));
            comments.setComments(parseComments(bodyObj.optString("comments")));
            boolean hasMore = o.optJSONObject("head").optBoolean("has_more", false);
            comments.setHasMore(hasMore);
            comments.setOnlyScore(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * postfix selects a nested object under body, and null uses body itself. A missing body or
     * postfix object gives null; a missing head throws after the counts are set, so the result
     * comes back without hasMore or onlyScore being set.
     */
    public static AppComments parseCommentsFor(String s, String postfix) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        AppComments comments = null;
        try {
            JSONObject o = new JSONObject(s);
            JSONObject temp = o.optJSONObject("body");
            if (temp == null) {
                return null;
            }
            JSONObject bodyObj = null;
            if (postfix == null) {
                bodyObj = temp;
            } else {
                bodyObj = temp.optJSONObject(postfix);
                if (bodyObj == null) {
                    return null;
                }
            }
            comments = new AppComments();
            comments.setAverageScore(Float.parseFloat(bodyObj.optString("scores", "0.0")));

            HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
            int scoreCnt = parseScoreCounts(map, bodyObj.isNull("score") ? null : bodyObj.optJSONArray("score"));
            comments.setScoresCnt(scoreCnt);
            comments.setScoreMap(map);
            comments.setCommentsCnt(bodyObj.optInt("count"));
            comments.setComments(parseComments(bodyObj.optString("comments")));
            boolean hasMore = o.optJSONObject("head").optBoolean("has_more", false);
            comments.setHasMore(hasMore);
            comments.setOnlyScore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Resets stars 1 to 5 to 0 so stars absent from the data still appear. Score and count are
     * parsed from strings; a score outside 1 to 5 is added as a new key, and a repeated score
     * keeps its last count while both add to the total. Example:
     * [{score:"5",count:"10"},{score:"4",count:"2"}] returns 12 with 4 to 2, 5 to 10 and the rest
     * 0.
     */
    public static int parseScoreCounts(HashMap<Integer, Integer> map, JSONArray sdata) throws Exception {
        map.put(1, 0);
        map.put(2, 0);
        map.put(3, 0);
        map.put(4, 0);
        map.put(5, 0);
        if (sdata == null) {
            return 0;
        }
        int cnt = 0;
        for (int i = 0; i < sdata.length(); i++) {
            JSONObject d = sdata.optJSONObject(i);
            int score = Integer.parseInt(d.getString("score"));
            int count = Integer.parseInt(d.getString("count"));
            cnt += count;
            map.put(score, count);
        }
        return cnt;
    }

    /**
     * Runs parseTemplateTopics over the body array; null only for empty input, and a parse failure
     * here returns an empty list.
     */
    public static List<TopicItem> parseTopicItems(String s, String apiUrl, String categoryName) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        List<TopicItem> itemList = new ArrayList<>();
        try {
            // body
            JSONObject bodyObject = new JSONObject(s);
            JSONArray body = bodyObject.optJSONArray("body");
            itemList = parseTemplateTopics(body, apiUrl, categoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Returns the permission strings: an empty list when the key is missing or null, and null for
     * empty input or any failure.
     */
    public static List<String> parsePermissions(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        List<String> permissions = new ArrayList<String>();
        try {
            JSONObject o = new JSONObject(s);
            JSONObject temp = o.optJSONObject("body");
            if (!temp.isNull("permission")) {
                JSONArray pArr = temp.optJSONArray("permission");
                for (int i = 0; i < pArr.length(); i++) {
                    permissions.add(pArr.getString(i));
                }
            }
            return permissions;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the app's download URL, version code and size with the ad server's, but only when
     * the package matches and both a URL and a positive version code are present. Each rejection
     * is logged and leaves appInfo unchanged.
     */
    public static void applyAdInfo(AppInfo appInfo, String s) {
        try {
            JSONObject o = new JSONObject(s);
            JSONObject data = o.optJSONObject("body");
            if (data == null) {
                LogUtils.logMessage("ads app is null.");
                return;
            }
            String packageName = data.optString("package");
            if (!TextUtils.equals(appInfo.appPackageName, packageName)) {
                LogUtils.logMessage("target package:" + appInfo.appPackageName + " |ads package:" + packageName);
                return;
            }
            String downloadUrl = data.optString("download_url");
            if (TextUtils.isEmpty(downloadUrl)) {
                LogUtils.logMessage("ads app download url is null.");
                return;
            }
            int versionCode = data.optInt("version_code");
            if (versionCode <= 0) {
                LogUtils.logMessage("ads app version code is null.");
                return;
            }

            // Tracking values are copied from the old URL only when it has a position: the
            // position itself, search_type only when it is keyword or search, and kwd encoded with
            // Uri.encode. Example: an old URL with position=4 and search_type=search gives the new
            // URL plus "&position=4&search_type=search".
            String pos = StoreUtils.getUriParam(appInfo.appDownloadUrl, "position");
            if (!TextUtils.isEmpty(pos)) {
                downloadUrl += "&position=" + pos;
                String searchType = StoreUtils.getParamValue(appInfo.appDownloadUrl, "search_type");
                if (!TextUtils.isEmpty(searchType) && "keyword".equals(searchType)) {
                    downloadUrl += "&search_type=keyword";
                }
                if (!TextUtils.isEmpty(searchType) && "search".equals(searchType)) {
                    downloadUrl += "&search_type=search";
                }
                String kwd = StoreUtils.getParamValue(appInfo.appDownloadUrl, "kwd");
                if (!TextUtils.isEmpty(kwd)) {
                    downloadUrl += ("&kwd=" + Uri.encode(kwd));
                }
            }
            appInfo.appDownloadUrl = downloadUrl;

            appInfo.appVersionCode = versionCode;
            appInfo.appBytes = data.optLong("filesize");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads body.relation_apps then body.classics_apps, each becoming a name-to-category-list
     * entry when it yields at least one bean. i counts built beans across both sections, so if the
     * first has 2 the second starts at 3. An empty section name returns null for the whole result,
     * while a missing section throws inside the loop and is skipped.
     */
    public static ArrayList<Map.Entry<String, List<PageDataBean>>> parseRelatedCategories(String s, String apiUrl) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        ArrayList<Map.Entry<String, List<PageDataBean>>> map = new ArrayList<Map.Entry<String, List<PageDataBean>>>();
        JSONObject o = null;
        try {
            o = new JSONObject(s);
            o = o.getJSONObject("body");
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

        if (o == null) {
            return null;
        }

        int i = 1;
        String[] keys = {"relation_apps", "classics_apps"};
        for (int kIdx = 0; kIdx < keys.length; kIdx++) {
            try {
                JSONObject relatedObject = o.optJSONObject(keys[kIdx]);
                String categoriesName = relatedObject.optString("name");
                if (TextUtils.isEmpty(categoriesName)) {
                    return null;
                }

                List<PageDataBean> beans = new ArrayList<PageDataBean>();
                JSONArray categories = relatedObject.optJSONArray("category");
                if (categories != null && categories.length() != 0) {
                    for (int x = 0; x < categories.length(); x++) {
                        PageDataBean bean = buildPageData(categories.optJSONObject(x), apiUrl, i);
                        if (bean != null) {
                            beans.add(bean);
                            i++;
                        }
                    }
                }
                if (beans.size() > 0) {
                    map.add(new AbstractMap.SimpleEntry<String, List<PageDataBean>>(categoriesName, beans));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * errorCode 600002 or 1700000 marks the app with "no_diff_patch" before any other check. Then
     * the patch version must equal the app's version code, and a download URL and diff MD5 must
     * exist; otherwise it logs and returns, leaving any earlier diff URL. mDiffMD5 is stored
     * before its check, so an empty MD5 is written too.
     */
    public static void applyDiffPatchObject(int errorCode, AppInfo appInfo, JSONObject jsonObject) {
        if(appInfo == null){
            return;
        }
        if(errorCode == 600002
                || errorCode == 1700000){
            appInfo.mDiffDownloadUrl = "no_diff_patch";
        }
        if(jsonObject == null){
            return;
        }
        if (appInfo.appVersionCode != jsonObject.optInt("version_code")) {
            LogUtils.logMessage("diff patch params error.[" + appInfo.appVersionCode + "/" + jsonObject.optInt("version_code") + "][" + appInfo.appPackageName + "/" + jsonObject.optString("package") + "]");
            return;
        }

        String downloadUrl = jsonObject.optString("download_url");
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtils.logMessage("diff patch url is null.");
            return;
        }
        appInfo.mDiffMD5 = jsonObject.optString("diff_apk_md5");
        if (TextUtils.isEmpty(appInfo.mDiffMD5)) {
            LogUtils.logMessage("md5 is null.");
            return;
        }

        // The patch URL takes source, sstj and position from the app so the diff download carries
        // the same tracking as the full one.
        StringBuilder sb = new StringBuilder();
        sb.append(downloadUrl);
        if (!TextUtils.isEmpty(appInfo.tabSource)) {
            sb.append("&source=");
            sb.append(appInfo.tabSource);
        }
        if (!TextUtils.isEmpty(appInfo.mSSTJ)) {
            sb.append("&sstj=");
            sb.append(appInfo.mSSTJ);
        }
        String position = StoreUtils.getUriParam(appInfo.appDownloadUrl, "position");
        if (!TextUtils.isEmpty(position)) {
            sb.append("&position=");
            sb.append(position);
        }
        appInfo.mDiffDownloadUrl = sb.toString();
    }

    /**
     * Only the first element of body.app is used. Because the error code is handled in the other
     * overload, an empty array or an unparsable response skips the no_diff_patch marking.
     */
    public static void applyDiffPatchObject(int errorCode, AppInfo appInfo, String s) {
        try {
            JSONObject o = new JSONObject(s);
            JSONObject data = o.optJSONObject("body");
            JSONArray patchArr = data.optJSONArray("app");
            if (patchArr.length() == 0) {
                LogUtils.logMessage("diff patch is null.");
                return;
            }
            applyDiffPatchObject(errorCode, appInfo, (JSONObject) patchArr.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one block per body entry like buildPageData, but positions use
     * PositionUtils.getTypeCode(i) and an empty category name falls back to title. Each block is
     * followed by 101, and the last item is made 102 even after a failure, since that step runs
     * outside the try. Only a null s returns early; an empty string fails parsing and gives an
     * empty list.
     */
    public static List<TopicItem> parseTopicPages(String s, String apiUrl, String title) {
        List<TopicItem> itemList = new ArrayList<>();
        if (s == null) {
            return itemList;
        }
        try {
            JSONObject example = new JSONObject(s);
            JSONArray categories = example.optJSONArray("body");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject data = categories.optJSONObject(i);
                PageDataBean bean = new PageDataBean();
                bean.apps = new ArrayList<>();
                bean.category = new Category();
                JSONObject categoryObject = data.optJSONObject("category");
                bean.category.setId(categoryObject.optString("id"));
                bean.category.setName(categoryObject.optString("name"));
                bean.name = categoryObject.optString("name");
                if(TextUtils.isEmpty(bean.name)){
                    bean.name = title;
                }
                JSONArray appArray = data.optJSONArray("apps");
                if (appArray == null || appArray.length() == 0) {
                    continue;
                }
                for (int j = 0; j < appArray.length(); j++) {
                    JSONObject appSnapshot = appArray.optJSONObject(j);
                    AppInfo appInfo = parseAppInfoJson(appSnapshot);
                    appInfo.mApiUrl = apiUrl;
                    if (!TextUtils.isEmpty(appInfo.appName)) {
                        bean.apps.add(appInfo);
                    }
                }
                List<AppInfo> list = pickFilteredApps(bean.apps, 9);
                for (int x = 0; x < list.size(); x++) {
                    AppInfo entry = list.get(x);
                    String params = PositionUtils.buildPositionParam(PositionUtils.getTypeCode(i), x + 1);
                    appendTrackingUrl(entry, params);
                }
                bean.apps.clear();
                bean.apps.addAll(list);
                itemList.add(new TopicItem(pickTemplate(list), bean));
                itemList.add(new TopicItem(101));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!itemList.isEmpty()) {
            TopicItem item = itemList.get(itemList.size() - 1);
            if (item.mType == 101) {
                item.mType = 102;
            } else {
                itemList.add(new TopicItem(102));
            }
        }
        return itemList;
    }

    /**
     * Parses body.recommend_apps into groups, dropping those without a name. Empty input or
     * missing data gives an empty list, and a parse failure gives null.
     */
    public static List<RecommendAppGroupInfo> parseRecommendGroups(String s) {
        List<RecommendAppGroupInfo> groups = new ArrayList<RecommendAppGroupInfo>();
        try {
            if (TextUtils.isEmpty(s)) {
                return groups;
            }
            JSONObject o = new JSONObject(s);
            JSONObject bodyObject = o.optJSONObject("body");
            if (bodyObject == null) {
                return groups;
            }
            JSONArray arr = bodyObject.optJSONArray("recommend_apps");
            if (arr == null || arr.length() == 0) {
                return groups;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject info = arr.optJSONObject(i);
                RecommendAppGroupInfo group = parseRecommendGroup(info);
                if (!TextUtils.isEmpty(group.name)) {
                    groups.add(group);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Each group keeps at most 6 apps, preferring uninstalled ones; j is the index among kept
        // groups, so a dropped unnamed group leaves no gap in the row codes.
        for (int j = 0; j < groups.size(); j++) {
            RecommendAppGroupInfo info = groups.get(j);
            List<AppInfo> list = info.appInfoList;
            list = pickFilteredApps(list, 6);
            String type = PositionUtils.getTypeCode(j);
            for (int k = 0; k < list.size(); k++) {
                AppInfo appInfo = list.get(k);
                String params = PositionUtils.buildPositionParam(type, k + 1);
                appendTrackingUrl(appInfo, params);
            }
            groups.get(j).appInfoList = list;
        }
        return groups;
    }

    /**
     * info is read with getJSONArray, so a group without it throws and makes parseRecommendGroups
     * return null. Every app gets the application's API URL.
     */
    public static RecommendAppGroupInfo parseRecommendGroup(JSONObject jsonObject) throws Exception {
        RecommendAppGroupInfo info = new RecommendAppGroupInfo();
        info.name = jsonObject.optString("name");
        info.identity = jsonObject.optString("identity");

        info.sort = jsonObject.optString("sort");
        info.appInfoList = new ArrayList<AppInfo>();
        JSONArray array = jsonObject.getJSONArray("info");
        for (int i = 0; i < array.length(); i++) {
            AppInfo appInfo = parseAppInfoJson(array.optJSONObject(i));
            appInfo.mApiUrl = BaseApplication.getInstance().getApiUrl();
            info.appInfoList.add(appInfo);
        }
        return info;
    }

    /**
     * Keeps named apps from body.hot_apps, trims them to 8 preferring uninstalled ones and tags
     * each with row "1" and its 1-based index. Empty input or missing data yields an empty list; a
     * parse failure yields null.
     */
    public static List<AppInfo> parseHotApps(String s) {
        List<AppInfo> hots = new ArrayList<AppInfo>();
        try {
            if (TextUtils.isEmpty(s)) {
                return hots;
            }
            JSONObject o = new JSONObject(s);
            JSONObject bodyObject = o.optJSONObject("body");
            if (bodyObject == null) {
                return hots;
            }
            JSONArray arr = bodyObject.optJSONArray("hot_apps");
            if (arr == null || arr.length() == 0) {
                return hots;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject appSnapshot = arr.optJSONObject(i);
                AppInfo appInfo = AppJsonParser.parseAppInfoJson(appSnapshot);
                appInfo.mApiUrl = BaseApplication.getInstance().getApiUrl();
                if (!TextUtils.isEmpty(appInfo.appName)) {
                    hots.add(appInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        hots = pickFilteredApps(hots, 8);
        for (int j = 0; j < hots.size(); j++) {
            AppInfo appInfo = hots.get(j);
            String itemParam = PositionUtils.buildPositionParam("1", j + 1);
            appendTrackingUrl(appInfo, itemParam);
        }
        return hots;
    }

    public static AppInfo parseAppInfoJson(JSONObject jsonObject) throws Exception {
        return parseAppInfoWithSuffix(jsonObject, "");
    }

    /**
     * Light parse for list items: every field is optional, so a sparse object still gives an
     * AppInfo. params, such as "&position=3", are appended to download_url and to every tracking
     * URL.
     */
    public static AppInfo parseAppInfoWithSuffix(JSONObject jsonObject, String params) throws Exception {
        AppInfo appInfo = new AppInfo();
        appInfo.appId = jsonObject.optString("id");
        appInfo.appIcon = jsonObject.optString("logo");
        appInfo.appName = jsonObject.optString("name");
        appInfo.mOnlineTime = jsonObject.optString("online_time");
        appInfo.mStatus = jsonObject.optInt("status");
        try {
            appInfo.appBytes = jsonObject.optLong("filesize");
        } catch (NumberFormatException e) {
            appInfo.appBytes = 0;
        }
        appInfo.appPackageName = jsonObject.optString("package");
        appInfo.appCategoryName = jsonObject.optString("category");
        appInfo.appVersionCode = jsonObject.optInt("version_code", 0);
        appInfo.appVersionName = jsonObject.optString("version");

        if (!TextUtils.isEmpty(params)) {
            appInfo.appDownloadUrl = jsonObject.optString("download_url") + params;
        } else {
            appInfo.appDownloadUrl = jsonObject.optString("download_url");
        }
        appInfo.appShareUrl = jsonObject.optString("share_download_url");
        appInfo.mSSTJ = jsonObject.optString("sstj");
        if (jsonObject.optString("from") != null) {
            appInfo.setFrom(jsonObject.optString("from"));
        }

        if (jsonObject.optString("operative_type") != null) {
            appInfo.setOperative(jsonObject.optString("operative_type"));
        }

        // apkfile is used only when the resulting download URL is empty.
        if (TextUtils.isEmpty(appInfo.appDownloadUrl)) {
            appInfo.appDownloadUrl = jsonObject.optString("apkfile");
        }

        // A missing scores value reads as an empty string, which like any non-numeric value throws
        // NumberFormatException and is turned into 0.
        try {
            appInfo.appScores = Float.parseFloat(jsonObject.optString("scores"));
        } catch (NumberFormatException e) {
            appInfo.appScores = 0;
        }

        // A missing source defaults to "local"; any value other than "local" becomes "other".
        if ((TextUtils.equals(jsonObject.optString("source", "local"), "local"))) {
            appInfo.appSource = "local";
        } else {
            appInfo.appSource = "other";
        }
        appInfo.isNeedGMS = jsonObject.optInt("ifgms", 0) == 1;
        appInfo.recmd_brief = jsonObject.optString("recmd_brief", "");
        appInfo.mAppType = jsonObject.optInt("soft_type", 0);
        addLabels(appInfo, jsonObject.optJSONArray("label"), -1);
        appInfo.mJsonData = appendTrackingParams(jsonObject, params);
        appInfo.mAppVideoImage = jsonObject.optString("video_img");
        appInfo.mAppVideoUrl = jsonObject.optString("video_url");
        appInfo.mDsp = jsonObject.optString("dsp");
        return appInfo;
    }

    /**
     * Flattens each body entry into a type-111 title item, when named, followed by one type-6 item
     * per converted app. Entries that are null or have no apps are skipped, so the closing 102 is
     * added only when the last entry itself has apps.
     */
    public static List<TopicItem> buildRecommendItems(AppManagerRecomendAppsEntity entity) {
        if(entity == null || entity.getBody() == null || entity.getBody().isEmpty()){
            return null;
        }
        List<TopicItem> topicItemList = new ArrayList<>();
        List<AppManagerRecomendAppsEntity.BodyBean> bodyBeanList = entity.getBody();
        for (int i = 0; i < bodyBeanList.size(); i++) {
            AppManagerRecomendAppsEntity.BodyBean bodyBean = bodyBeanList.get(i);
            if(bodyBean == null){
                continue;
            }
            List<AppEntity> appEntityList = bodyBean.getApps();
            if(appEntityList == null || appEntityList.isEmpty()){
                continue;
            }
            if (!TextUtils.isEmpty(bodyBean.getName())) {
                TitleInfo titleInfo = new TitleInfo();
                titleInfo.mTitle = bodyBean.getName();
                topicItemList.add(new TopicItem(111, titleInfo));
            }
            for (AppEntity appEntity : appEntityList) {
                AppInfo info = appEntity.convertAppInfo();
                topicItemList.add(new TopicItem(6, info));
            }
            if(i == bodyBeanList.size() - 1){
                topicItemList.add(new TopicItem(102));
            }
        }
        return topicItemList;
    }

    /**
     * Each recommend group becomes a 101 item followed by a type-13 page built by
     * buildRecommendPage. j counts only built pages, so row positions stay contiguous when a group
     * is skipped; a group that throws is printed and skipped. A 102 closes the list only when the
     * last group produced a page.
     */
    public static List<TopicItem> buildRecommendItemsWithTitle(AppManagerRecomendAppsEntity entity, String apiUrl) {
        if(entity == null || entity.getBody() == null || entity.getBody().isEmpty()){
            return null;
        }
        List<TopicItem> topicItemList = new ArrayList<>();
        List<AppManagerRecomendAppsEntity.BodyBean> recomendAppsEntityList = entity.getBody();
        int j = 1;
        for (int i = 0; i < recomendAppsEntityList.size(); i++) {
            AppManagerRecomendAppsEntity.BodyBean recomendAppsEntity = recomendAppsEntityList.get(i);
            try{
                PageDataBean page = buildRecommendPage(recomendAppsEntity, apiUrl, j);
                if (page == null) {
                    continue;
                }
                topicItemList.add(new TopicItem(101));
                topicItemList.add(new TopicItem(13, page));
                if(i == recomendAppsEntityList.size() - 1){
                    topicItemList.add(new TopicItem(102));
                }
                j++;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return topicItemList;
    }
}
