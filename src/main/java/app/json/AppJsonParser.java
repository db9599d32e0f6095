/*
 * Turns store server JSON responses into app, list, topic, developer, category and update models,
 * and turns account app entries back into JSON. Most response parsers read a root object with a
 * "body" member and sometimes a "head" member. They catch parse failures, print them and return
 * null, an empty collection or a partly filled object instead of throwing. The grouped list path
 * runs parseAppListPaged into parseGroupedApps, which fills position-indexed sections from plain
 * apps, promoted items, banners and groups, then flattens them in position order. Account entries
 * round-trip through toJson/toJsonList and parseAccountApp/parseAccountAppList, which accept data
 * only when its uid matches the logged-in account.
 */
package app.json;

import android.os.Bundle;
import android.text.TextUtils;

import app.report.ReportManager;
import app.section.AppSection;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.model.Developer;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppComments;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.Category;
import com.mitara.common.model.GameList;
import com.mitara.common.model.Topic;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unqualified helpers used below, such as parseAppInfoJson, parseAppInfoWithSuffix,
 * appendTrackingParams, extractTrackingJson and applyDiffPatchObject, resolve to static methods
 * inherited from the superclass with the same simple name.
 */
public class AppJsonParser extends app.store.json.AppJsonParser {
    /**
     * Page 1 makes the offset in parseGroupedApps zero, so item numbers and tracking positions
     * start at 1.
     */
    public static AppList parseAppListDefault(String jsonArray, String param) {
        return parseAppListPaged(jsonArray, param, 1);
    }

    /**
     * Returns null only for empty input. Any exception inside the try, including one caused by an
     * absent head or body, is caught, and the caller gets the AppList with whatever fields were
     * set before the failure.
     */
    public static AppList parseAppListPaged(String jsonArray, String param, int page) {
        AppList appList = null;
        if (!TextUtils.isEmpty(jsonArray)) {
            appList = new AppList();
            try {
                JSONObject root = new JSONObject(jsonArray);
                JSONObject body = root.optJSONObject("body");
                JSONObject head = root.optJSONObject("head");
                // A missing has_more flag reads as false, so the caller sees no further pages.
                boolean hasMore = head.optBoolean("has_more", false);
                JSONArray urlJA = body.optJSONArray("banner_list");
                // Blank URLs are dropped, and setBannerUrls is called only when at least one
                // non-empty URL remains.
                if (urlJA != null && urlJA.length() > 0) {
                    List<String> images = new ArrayList<String>();
                    for (int i = 0; i < urlJA.length(); i++) {
                        String url = urlJA.getString(i);
                        if (!TextUtils.isEmpty(url)) {
                            images.add(url);
                        }
                    }
                    if (images.size() > 0) {
                        appList.setBannerUrls(images);
                    }
                }
                // The groups are parsed before setMore and setDataList run. If parsing throws,
                // neither setter runs, and the list keeps no items and no has-more flag.
                List<AppInfo> dataList = parseGroupedApps(body, page, param);
                appList.setMore(hasMore);
                appList.setDataList(dataList);
                // optInt gives 0 for a missing lastId, and only positive values are stored.
                int lastId = body.optInt("lastId");
                if (lastId > 0) {
                    appList.setLastId(lastId);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return appList;
    }

    /**
     * Each item carries a 1-based "location" that is its slot in the combined output. The slot
     * array is sized to the total item count, so every location must fall in 1..total. Sources
     * fill slots in the order plain apps, promote list, banners, groups, so a later source that
     * reuses a location replaces the earlier section. Slots that nothing claims are skipped when
     * flattening.
     */
    public static List<AppInfo> parseGroupedApps(JSONObject body, int page, String param) throws Exception {
        JSONArray apps = body.optJSONArray("apps");
        JSONObject promote = body.optJSONObject("promote");
        JSONArray adApps = body.optJSONArray("adApps");
        JSONArray promoteList = null;
        JSONArray promoteGroup = null;
        JSONArray promoteBanner = null;
        if (promote != null) {
            promoteList = promote.optJSONArray("list");
            promoteGroup = promote.optJSONArray("group");
            promoteBanner = promote.optJSONArray("banner");
        }
        // An absent array counts as length 0 and contributes no slots.
        int appsLength = apps == null ? 0 : apps.length();
        int promoteListLength = promoteList == null ? 0 : promoteList.length();
        int promoteGroupLength = promoteGroup == null ? 0 : promoteGroup.length();
        int promoteBanerLength = promoteBanner == null ? 0 : promoteBanner.length();
        // Example: 10 apps, 2 promoted items, 1 group and 1 banner give 14 slots for locations
        // 1..14. A location of 0 or 15 would index outside the array and throw to the caller.
        AppSection[] appSections = new AppSection[appsLength+promoteListLength+promoteGroupLength+promoteBanerLength];
        String defaultNum = "20";
        // The page size is 20, so the offset is 20 * (page - 1). Page 3 gives 40.
        int size = ConvertUtils.parseInt(defaultNum);
        int offset = size * (page-1);
        // Pool of replacement ads, in server order, holding only ads whose package is not
        // installed on the device.
        List<AppInfo> adApplications = new ArrayList<AppInfo>();
        if (adApps != null && adApps.length() > 0) {
            for (int i = 0; i < adApps.length(); i++) {
                JSONObject jo = adApps.getJSONObject(i);
                String pkgName = jo.optString("package");
                if (!StoreUtils.isAppInstalled(pkgName)) {
                    AppInfo app = parseAppInfoJson(jo);
                    adApplications.add(app);
                }
            }
        }
        // 解析每个应用
        for (int i = 0; i < appsLength; i++) {
            JSONObject jsonObj = apps.optJSONObject(i);
            // realPosition equals offset, so the suffix is the absolute 1-based position. Page 2
            // with i = 0 gives "&position=21".
            int realPosition = ConvertUtils.parseInt(defaultNum) * (page - 1);
            String trackingJson = "&position=" + (realPosition + i + 1);
            AppInfo aInfo = parseAppInfoWithSuffix(jsonObj, trackingJson);
            // When an app flagged as an ad is already installed and the pool is not empty, the
            // next uninstalled ad takes its place in the same slot and receives the same position
            // suffix.
            if (aInfo != null && aInfo.isAD()) {
                if (adApplications.size() > 0) {
                    String pkgName = aInfo.appPackageName;
                    if (StoreUtils.isAppInstalled(pkgName)) {
                        // remove(0) consumes the pool entry, so each replacement ad fills at most
                        // one slot.
                        aInfo = adApplications.remove(0);
                        String adDownUrl = aInfo.appDownloadUrl;
                        adDownUrl += trackingJson;
                        aInfo.appDownloadUrl = adDownUrl;
                        // The stored JSON is rebuilt with the same tracking suffix, so the
                        // swapped-in ad's tracking data matches its download URL.
                        JSONObject jsonObject = new JSONObject(aInfo.mJsonData);
                        aInfo.mJsonData = appendTrackingParams(jsonObject, trackingJson);
                    }
                }
            }

            int number = 0;
            int location = jsonObj.optInt("location", 0);
            // A missing location reads as 0 and falls back to array order. For example, the third
            // app (i = 2) takes location 3.
            if (location == 0) {
                number = 0;
                aInfo.mNumber = number;
                location = i + 1;
            }
            // The display number adds the page offset. Location 5 on page 2 gives 25.
            number = (location) + offset;
            aInfo.mNumber = number;
            aInfo.mItemShowType = 0;
            aInfo.mApiUrl = param;
            appSections[location-1] = AppSection.createNewSection(location, aInfo);
        }
        // 解析促销专区application
        for (int i = 0; i < promoteListLength; i++) {
            // Promote entries must carry their own location: optInt returns 0 when it is absent,
            // and that would index slot -1.
            JSONObject promoteObj = promoteList.optJSONObject(i);
            int location = promoteObj.optInt("location");
            AppInfo app = parseAppInfoJson(promoteObj);
            // Promoted items use show type 3, an updated section and position report type 0.
            app.mItemShowType = 3;
            app.mNumber = (location) + offset;
            app.mApiUrl = param;
            appSections[location-1] = AppSection.createUpdatedSection(location, app);
            ReportManager.getInstance().reportPositionType(0, location);
        }
        // 解析Banner专区
        for (int i = 0; i < promoteBanerLength; i++) {
            // Banners are built field by field instead of through parseAppInfoJson. The banner
            // image goes into appIcon and topic_id into appId. They use show type 2, an added
            // section and report type 2.
            JSONObject promoteObj = promoteBanner.optJSONObject(i);
            int location = promoteObj.optInt("location");
            AppInfo app = new AppInfo();
            String appIcon = promoteObj.optString("banner");
            app.appIcon = appIcon;
            app.mNumber = (location) + offset;
            app.mItemShowType = 2;
            app.listShowType = promoteObj.optString("operative_type");
            app.appName = promoteObj.optString("name");
            app.appPackageName = promoteObj.optString("package");
            app.appId = promoteObj.optString("topic_id");
            app.setFrom(promoteObj.optString("from"));
            app.mSSTJ = promoteObj.optString("sstj");
            app.mApiUrl = param;
            app.mJsonData = extractTrackingJson(promoteObj);
            appSections[location-1] = AppSection.createAddedSection(location, app);
            ReportManager.getInstance().reportPositionType(2, location);
        }

        // 解析榜单/分组专区infoApplication
        for (int i = 0; i < promoteGroupLength; i++) {
            JSONObject promoteObj = promoteGroup.optJSONObject(i);
            String group = promoteObj.optString("name");
            int location = promoteObj.optInt("location");
            JSONArray jsonArray = promoteObj.optJSONArray("apps");
            ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject sectionObj = jsonArray.optJSONObject(j);
                AppInfo app = parseAppInfoJson(sectionObj);
                app.mItemShowType = 1;
                app.mNumber = (location) + offset;
                app.mApiUrl = param;
                appList.add(app);
            }
            appSections[location-1] = AppSection.createNamedSection(group, location, appList);
            ReportManager.getInstance().reportPositionType(1, location);
        }
        // Flattening walks slots in location order, and each section expands into its display
        // items.
        List<AppInfo> dataList = new ArrayList<AppInfo>();
        for (int j = 0; j < appSections.length; j++) {
            if(appSections[j] != null) {
                dataList.addAll(appSections[j].buildDisplayList());
            }
        }
        return dataList;
    }

    /**
     * Returns null when no account is logged in, json is null, the uid differs from the current
     * account, the body array is missing or empty, or a JSONException occurs.
     */
    public static ArrayList<AppInfo> parseAccountAppList(final String json) {
        final AccountDataCache cache = AccountDataCache.getInstance();
        if (!cache.isLogin() || json == null) {
            return null;
        }
        try {
            final JSONObject mainJson = new JSONObject(json);
            final String uid = mainJson.optString("uid");
            if (!TextUtils.equals(uid, cache.getId())) {
                return null;
            }
            final JSONArray ja = mainJson.optJSONArray("body");
            if (ja == null || ja.length() == 0) {
                return null;
            }
            ArrayList<AppInfo> dataList = new ArrayList<AppInfo>();
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                final JSONObject object = ja.getJSONObject(i);
                AppInfo info = new AppInfo();
                info.appId = object.optString("id");
                info.appName = object.optString("name");
                info.appPackageName = object.optString("package");
                // Only ifcollect == 1 marks the app as collected. Any other value or a missing key
                // gives false.
                info.isCollected = (object.optInt("ifcollect", 0) == 1 ? true : false);
                info.appVersionCode = object.optInt("version_code", 0);
                info.isNeededAdd = object.optBoolean("ifadd", false);
                info.isNeededDelete = object.optBoolean("ifdelete", false);
                final String category = object.optString("category");
                // An empty category is replaced by the app's default category string resource.
                info.appCategoryName = TextUtils.isEmpty(category) ? BaseApplication.getInstance().getString(R.string.category_s_default) : category;
                info.appIcon = object.optString("logo");
                // The default "0.0f" is accepted by Float.parseFloat, because the trailing f is a
                // valid float suffix, so a missing score becomes 0.0.
                final String scores = object.optString("scores", "0.0f");
                info.appScores = Float.parseFloat(scores);
                info.appDownloadUrl = object.optString("download_url");
                // Entries read from account data are marked as not needing sync and as local.
                info.isNeededSync = false;
                info.appSource = "local";
                dataList.add(info);
            }
            return dataList;
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a single account entry with the same mapping as parseAccountAppList, plus filesize and
     * mAppType 1. Returns null unless the user is logged in and the uid matches the current
     * account.
     */
    public static AppInfo parseAccountApp(final String json) {
        AppInfo app = null;
        if (json != null) {
            try {
                final AccountDataCache cache = AccountDataCache.getInstance();
                JSONObject mainJson = new JSONObject(json);
                final String uid = mainJson.optString("uid");
                if (cache.isLogin() && TextUtils.equals(uid, cache.getId())) {
                    app = new AppInfo();
                    app.appId = mainJson.optString("id");
                    app.appName = mainJson.optString("name");
                    app.appPackageName = mainJson.optString("package");
                    app.isCollected = (mainJson.optInt("ifcollect", 0) == 1 ? true : false);
                    app.appVersionCode = mainJson.optInt("version_code", 0);
                    app.isNeededAdd = mainJson.optBoolean("ifadd", false);
                    app.isNeededDelete = mainJson.optBoolean("ifdelete", false);
                    final String category = mainJson.optString("category");
                    app.appCategoryName = TextUtils.isEmpty(category) ? BaseApplication.getInstance().getString(R.string.category_s_default) : category;
                    app.appIcon = mainJson.optString("logo");
                    final String scores = mainJson.optString("scores", "0.0f");
                    app.appScores = Float.parseFloat(scores);
                    app.appDownloadUrl = mainJson.optString("download_url");
                    app.appBytes = mainJson.optLong("filesize");
                    app.isNeededSync = false;
                    app.mAppType = 1;
                    app.appSource = "local";
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return app;
    }

    /**
     * Writes the keys that parseAccountApp reads, plus the current account's uid, so the output
     * passes the uid check when read back. Scores go out as a string: 4.5f becomes "4.5". A null
     * info returns null. After a put failure the object is still serialized with the keys written
     * before it.
     */
    public static String toJson(AppInfo info) {
        JSONObject object = null;
        String jsonString = null;
        if (info != null) {
            object = new JSONObject();
            try {
                object.put("id", info.appId);
                object.put("name", info.appName);
                object.put("package", info.appPackageName);
                object.put("ifcollect", info.isCollected ? 1 : 0);
                object.put("version_code", info.appVersionCode);
                object.put("ifadd", info.isNeededAdd);
                object.put("ifdelete", info.isNeededDelete);
                object.put("category", info.appCategoryName);
                object.put("logo", info.appIcon);
                object.put("scores", String.valueOf(info.appScores));
                object.put("download_url", info.appDownloadUrl);
                object.put("filesize", info.appBytes);
                object.put("uid", AccountDataCache.getInstance().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonString = object.toString();
        }
        return jsonString;
    }

    /**
     * Puts one uid at the top level and one object per app under "body", the shape
     * parseAccountAppList reads. Returns null on a JSONException. A null list throws from the
     * for-each loop.
     */
    public static String toJsonList(ArrayList<AppInfo> dataList) {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            object.put("uid", AccountDataCache.getInstance().getId());
            for (AppInfo info : dataList) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("id", info.appId);
                jsonObj.put("name", info.appName);
                jsonObj.put("package", info.appPackageName);
                jsonObj.put("ifcollect", info.isCollected ? 1 : 0);
                jsonObj.put("version_code", info.appVersionCode);
                jsonObj.put("ifadd", info.isNeededAdd);
                jsonObj.put("ifdelete", info.isNeededDelete);
                jsonObj.put("category", info.appCategoryName);
                jsonObj.put("logo", info.appIcon);
                jsonObj.put("scores", String.valueOf(info.appScores));
                jsonObj.put("download_url", info.appDownloadUrl);
                jsonObj.put("filesize", info.appBytes);
                jsonArray.put(jsonObj);
            }
            object.put("body", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // An empty list yields "" instead of an object whose body is an empty array.
        if (jsonArray.length() == 0) {
            return "";
        }
        return object.toString();
    }

    /**
     * Uses only the first entry of body.apps. The array must have at least 10 slots, because index
     * 9 is written. Slots 7 and 8, and any beyond 9, stay null.
     */
    public static String[] parseAppFields(String jsonArray, int length) {
        if (TextUtils.isEmpty(jsonArray)) {
            return null;
        }
        JSONArray apps = null;
        try {
            JSONObject body = new JSONObject(jsonArray).optJSONObject("body");
            if (body == null) {
                return null;
            }
            apps = body.optJSONArray("apps");
            if (apps == null || apps.length() == 0) {
                return null;
            }
            JSONObject object = apps.getJSONObject(0);
            String[] fields = new String[length];
            fields[0] = object.optString("logo");
            fields[1] = object.optString("name");
            fields[2] = object.optString("package");
            fields[3] = object.optString("download_url");
            // fields[4] joins category, scores, source class, ifgms, logo, soft_type, filesize and
            // filemd5 with '#'. Example: "Tools#4.5#other#1#<logo>#0#1024#<md5>".
            StringBuilder builder = new StringBuilder();
            builder.append(object.optString("category"));
            builder.append("#");
            String scores = object.optString("scores", "0.0f");
            builder.append(scores);
            builder.append("#");
            String source = object.optString("source");
            // An empty or "local" source is recorded as local, and every other value as "other".
            if (TextUtils.isEmpty(source) || TextUtils.equals(source, "local")) {
                builder.append("local");
            } else {
                builder.append("other");
            }
            builder.append("#");
            builder.append(object.optString("ifgms", "0"));
            builder.append("#");
            builder.append(fields[0]);
            builder.append("#");
            builder.append(object.optInt("soft_type", 0));
            builder.append("#");
            builder.append(object.optString("filesize"));
            builder.append("#");
            builder.append(object.optString("filemd5"));
            fields[4] = builder.toString();
            // The package name is appended to a market details URI.
            fields[5] = "market://details?id=" + fields[2];
            fields[6] = object.optString("id");
            fields[9] = object.optString("share_download_url");
            return fields;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps apps by package name in response order. Returns null only for empty data. Parse
     * failures leave the map with the entries added so far.
     */
    public static Map<String, AppInfo> parseAppMapWithContext(int type, String data, String param) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // LinkedHashMap keeps response order. A repeated package replaces the earlier value but
        // keeps its first position.
        Map<String, AppInfo> dataMap = new LinkedHashMap<String, AppInfo>();
        try {
            JSONObject body = new JSONObject(data);
            JSONObject jsonBody = body.optJSONObject("body");
            JSONObject jsonHead = body.optJSONObject("head");
            JSONObject newJsonBody = new JSONObject();
            // head must be present, because its contextData is read without a null check. A
            // missing head ends in the catch and returns an empty map.
            JSONArray contextData = jsonHead.optJSONArray("contextData");
            if (contextData != null) {
                newJsonBody.put("contextData", contextData);
            }
            JSONArray jsonArray = jsonBody.optJSONArray("apps");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    AppInfo info = parseAppInfo(type, jsonObject);
                    info.mApiUrl = param;
                    dataMap.put(info.appPackageName, info);
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return dataMap;
    }

    /**
     * Fills the common app fields from one JSON object, then applies type-specific flags and the
     * diff_apk data last. Exceptions from applyDiffPatchObject propagate to the caller.
     */
    public static AppInfo parseAppInfo(int type, JSONObject jsonObject) throws Exception {
        AppInfo app = new AppInfo();
        app.appId = jsonObject.optString("id");
        app.appName = jsonObject.optString("name");
        try {
            app.appBytes = jsonObject.optLong("filesize");
        } catch (NumberFormatException nfe) {
            app.appBytes = 0;
        }
        app.appPackageName = jsonObject.optString("package");
        app.appCategoryName = jsonObject.optString("category");
        // 解析应用更新内容
        app.appVersionCode = jsonObject.optInt("version_code", 0);
        app.appVersionName = jsonObject.optString("version");
        app.appIcon = jsonObject.optString("logo");
        app.appDownloadUrl = jsonObject.optString("download_url");
        // optString returns "" for a missing key, so setFrom and setOperative receive an empty
        // string instead of being skipped.
        if (jsonObject.optString("from") != null) {
            app.setFrom(jsonObject.optString("from"));
        }
        // An empty download_url falls back to the apkfile member.
        if (TextUtils.isEmpty(app.appDownloadUrl)) {
            app.appDownloadUrl = jsonObject.optString("apkfile");
        }
        // A missing score gives "", which Float.parseFloat rejects. The catch turns it into 0.
        try {
            app.appScores = Float.parseFloat(jsonObject.optString("scores"));
        } catch (NumberFormatException nfe) {
            app.appScores = 0;
        }
        app.isNeedGMS = (jsonObject.optInt("ifgms", 0) == 1 ? true : false);
        // A missing source defaults to local. Any value other than "local" is stored as "other".
        String source = jsonObject.optString("source", "local");
        if (TextUtils.equals(source, "local")) {
            app.appSource = "local";
        } else {
            app.appSource = "other";
        }
        // Type 600003 marks the app collected. Type 600002 sets appState 64 and copies ifavailable
        // into the update type. Other types set neither.
        if (type == 600003) {
            app.isCollected = true;
        } else if (type == 600002) {
            app.appState = 64;
            app.mAppUpdateType = jsonObject.optInt("ifavailable");
        }
        app.mAppType = jsonObject.optInt("soft_type", 0);
        if (jsonObject.optString("operative_type") != null) {
            app.setOperative(jsonObject.optString("operative_type"));
        }
        applyDiffPatchObject(type, app, jsonObject.optJSONObject("diff_apk"));
        return app;
    }

    /**
     * Returns null for empty input or a failure before the Topic is created. A body without a
     * "topic" object still gives a Topic whose fields are empty strings.
     */
    public static Topic parseTopic(String json) {
        Topic topic = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject mainJson = new JSONObject(json);
                JSONObject bodyJson = mainJson.optJSONObject("body");
                JSONObject topicJson = bodyJson.optJSONObject("topic");
                topic = new Topic();
                topic.setId(topicJson!=null?topicJson.optString("id"):"");
                topic.setType(topicJson!=null?topicJson.optString("type"):"");
                topic.setTitle(topicJson!=null?topicJson.optString("name"):"");
                topic.setPackageName(topicJson!=null?topicJson.optString("package"):"");
                topic.setImageResUrl(topicJson!=null?topicJson.optString("head_banner"):"");
                topic.setDescription(topicJson!=null?topicJson.optString("brief"):"");
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return topic;
    }

    /**
     * Unlike parseTopic, returns null when the body has no developer object.
     */
    public static Developer parseDeveloper(String json) {
        Developer developer = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject mainJson = new JSONObject(json);
                JSONObject bodyJson = mainJson.optJSONObject("body");
                JSONObject topicJson = bodyJson.optJSONObject("developer");
                if (topicJson == null) {
                    return null;
                }
                developer = new Developer();
                developer.setDeverId(topicJson.optString("dever_id"));
                developer.setDevName(topicJson.optString("dev_name"));
                developer.setDevInfo(topicJson.optString("dev_info"));
                developer.setDevBanner(topicJson.optString("dev_banner"));
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return developer;
    }

    /**
     * Exceptions are not caught here and reach the caller. The icon member becomes the topic's
     * image URL.
     */
    public static List<Topic> parseTopics(JSONArray appArray) throws Exception {
        List<Topic> list = new ArrayList<Topic>();
        for (int i = 0; i < appArray.length(); i++) {
            Topic topic = new Topic();
            topic.setId(appArray.optJSONObject(i).optString("id"));
            topic.setTitle(appArray.optJSONObject(i).optString("name"));
            topic.setType(appArray.optJSONObject(i).optString("type"));
            topic.setImageResUrl(appArray.optJSONObject(i).optString("icon"));
            topic.setPackageName(appArray.optJSONObject(i).optString("package"));
            list.add(topic);
        }
        return list;
    }

    /**
     * Always returns a list, never null. Apps parsed before an exception stay in it, and later
     * ones are dropped.
     */
    public static ArrayList<AppInfo> parseAutoUpdateApps(int type, String data, String param) {
        ArrayList<AppInfo> infoList = new ArrayList<AppInfo>();
        try {
            JSONArray jsonArray = new JSONObject(data).optJSONObject("body").optJSONArray("autoApps");
            if (jsonArray == null) {
                return infoList;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                AppInfo appInfo = parseAppInfo(type, jsonObject);
                // update_model defaults to 3. Only 4 selects the mobile silent-update source, and
                // every other value selects sys_app_silence.
                int update_model = jsonObject.optInt("update_model", 3);
                LogUtils.debug("update_model:"+update_model);
                // These assignments override what parseAppInfo set: version_name replaces
                // "version", and "url" replaces the download URL.
                appInfo.appPackageName = jsonObject.optString("package");
                appInfo.appVersionCode = jsonObject.optInt("version_code", 0);
                appInfo.appVersionName = jsonObject.optString("version_name");
                appInfo.appDownloadUrl = jsonObject.optString("url");
                appInfo.appState = 64;
                if (update_model == 4) {
                    appInfo.appSource = "sys_app_silence_mobile";
                } else {
                    appInfo.appSource = "sys_app_silence";
                }
                appInfo.mApiUrl = param;
                // Each buildParams call takes the previous trackerInfo, so the parameters are
                // added in sequence: Api-Url, Source-Pkg-Name, then the two flags below.
                appInfo.trackerInfo = ReportManager.buildParams(appInfo.trackerInfo, "Api-Url", appInfo.mApiUrl);
                String sourcePkg = BaseApplication.getInstance().getPackageName();
                appInfo.trackerInfo = ReportManager.buildParams(appInfo.trackerInfo, "Source-Pkg-Name", sourcePkg);

                // 标识这是自动更新应用
                appInfo.trackerInfo = ReportManager.buildParams(appInfo.trackerInfo, "Ifupdate", "1");
                // 所有的自动更新均不进行预下载
                appInfo.trackerInfo = ReportManager.buildParams(appInfo.trackerInfo, "Ifauto-Download", "0");
                infoList.add(appInfo);
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return infoList;
    }

    /**
     * Code 0 returns a filled Bundle, and 404 returns an empty Bundle. Code 403, any other code,
     * empty data or a JSON error returns null. Callers can therefore tell "no update" (empty)
     * apart from failure (null).
     */
    public static Bundle parseAutoUpdateInfo(String data, String pkgName) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(data);
            // A missing code reads as 0 and is handled as success.
            int code = root.optInt("code");
            switch (code) {
                case 0:
                    Bundle appInfo = new Bundle();
                    appInfo.putString("auto_update_pkg", pkgName);
                    appInfo.putString("auto_update_url", root.optString("url"));
                    appInfo.putInt("auto_update_model", root.optInt("update_model"));
                    appInfo.putString("auto_update_md5", root.optString("md5"));
                    appInfo.putLong("auto_update_size", root.optLong("size"));
                    appInfo.putString("auto_update_version_name", root.optString("version_name"));
                    appInfo.putInt("auto_update_version_code", root.optInt("version_code"));
                    appInfo.putString("auto_update_log", root.optString("log"));
                    appInfo.putString("depend_pkg", root.optString("depend_pkg"));
                    appInfo.putString("depend_url", root.optString("depend_url"));
                    appInfo.putInt("depend_ver", root.optInt("depend_ver"));
                    LogUtils.logMessage("auto update info:" + appInfo);
                    return appInfo;
                case 403:
                    LogUtils.logMessage("error info:" + data);
                    return null;
                case 404:
                    LogUtils.logMessage("error info:" + data);
                    return new Bundle();
                default:
                    LogUtils.logMessage("unkown code:" + data);
                    return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static AppComments parseAppScores(String json) {
    	// Delegates to the superclass comment parser with a null second argument.
    	return app.store.json.AppJsonParser.parseCommentsFor(json, null);
    }

    /**
     * The body array and type go to GameList.setDataList, and has_more comes from head. Any
     * exception, such as one from an absent head, returns null instead of a partial list.
     */
    public static GameList parseGameList(int type, String json, String param) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            GameList list = new GameList();
            list.setApiUrl(param);
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("body");
            list.setDataList(type, array);
            list.setHasMore(root.optJSONObject("head").optBoolean("has_more", false));
            return list;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    /**
     * Same shape as parseTopic, but the image comes from history_banner and no description is set.
     */
    public static Topic parseHistoryTopic(String json) {
        Topic topic = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject objBody = obj.optJSONObject("body");
                JSONObject objTopic = objBody.optJSONObject("topic");
                topic = new Topic();
                topic.setId(objTopic!=null?objTopic.optString("id"):"");
                topic.setType(objTopic!=null?objTopic.optString("type"):"");
                topic.setTitle(objTopic!=null?objTopic.optString("name"):"");
                topic.setPackageName(objTopic!=null?objTopic.optString("package"):"");
                topic.setImageResUrl(objTopic!=null?objTopic.optString("history_banner"):"");
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return topic;
    }

    /**
     * Returns null for empty input, absent or JSON-null topics, an empty array, or a failure. A
     * list exists only when at least one topic was parsed.
     */
    public static List<Topic> parseTopicList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Topic> list = null;
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objBody = obj.optJSONObject("body");
            JSONArray array = null;
            if (!objBody.isNull("topics")) {
                array = objBody.optJSONArray("topics");
                if (array != null && array.length() > 0) {
                    list = parseTopics(array);
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return list;
    }

    /**
     * Only the exact strings "0" and "1" pass. null and any other value fail.
     */
    public static boolean isValidFlag(String param) {
        if ("0".equals(param) || "1".equals(param)) {
            return true;
        }
        return false;
    }

    /**
     * Groups categories by parent_id and keeps only the parent ids "0" and "1", so the map has at
     * most those two keys. getString and getInt throw on a missing id, name, icon or parent_id, so
     * one malformed entry makes the whole call return null. child_id is optional.
     */
    public static Map<String, List<Category>> parseCategoryMap(String json) {
        Map<String, List<Category>> categoryMap = new HashMap<String, List<Category>>();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject body = root.optJSONObject("body");
            JSONArray array = body.optJSONArray("categorys");
            if (array == null) {
                return null;
            }
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                String parentId = jsonObject.getString("parent_id");
                if (!isValidFlag(parentId)) {
                	continue;
                }
                Category category = new Category();
                category.setId(jsonObject.getString("id"));
                category.setName(jsonObject.getString("name"));
                category.setIcon(jsonObject.getString("icon"));
                category.setParent_id(jsonObject.getString("parent_id"));
                if (jsonObject.has("child_id")) {
                    int childId = jsonObject.getInt("child_id");
                    category.setChild_id(childId);
                }
                // Each parent's list is created on first use and keeps the categories in array
                // order.
                if (categoryMap.get(parentId) == null) {
                    List<Category> list = new ArrayList<Category>();
                    list.add(category);
                    categoryMap.put(parentId, list);
                } else {
                    List<Category> list = categoryMap.get(parentId);
                    list.add(category);
                }
            }
            return categoryMap;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty list, not null, when second_categorys is absent or empty. On an exception
     * it keeps the categories parsed so far. Only id and name are read.
     */
    public static List<Category> parseSecondCategories(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Category> list = new ArrayList<Category>();
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objBody = obj.optJSONObject("body");
            if (!objBody.isNull("second_categorys")) {
                JSONArray array = objBody.optJSONArray("second_categorys");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        Category category = new Category();
                        category.setId(array.optJSONObject(i).optString("id"));
                        category.setName(array.optJSONObject(i).optString("name"));
                        list.add(category);
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return list;
    }

    /**
     * The body here is an array of apps keyed by package name in response order. Returns null only
     * for empty data, and an empty map when the body is absent or empty.
     */
    public static Map<String, AppInfo> parseAppMap(int type, String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Map<String, AppInfo> dataMap = new LinkedHashMap<String, AppInfo>();
        try {
            JSONObject mainObject = new JSONObject(data);
            JSONArray jsonArray = mainObject.optJSONArray("body");
            if (jsonArray == null || jsonArray.length() == 0) {
                return dataMap;
            }
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                AppInfo info = parseAppInfo(type, object);
                // parseAppInfo only produces "local" or "other", so every non-local app is
                // relabeled "backup".
                if (!TextUtils.equals(info.appSource, "local")) {
                    info.appSource = "backup";
                }
                dataMap.put(info.appPackageName, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMap;
    }

}
