/*
 * Maps a request type and an API code to the URL of a server endpoint. getUrl picks one of four
 * lookup tables (app, game, account, misc) or the single recommend URL, then passes the result
 * through onHost. onHost can move every URL onto another server named by the store.api.host system
 * property. A '#' in a URL marks a slot that BaseApiHelper.fillUrlPlaceholders later fills from
 * the caller's URL parameters. All methods are static and keep no state.
 */
package app.network.api;

public class ApiUrls {

    // request types: 1 recommend, 2 app, 3 game, 4 account, 5 misc
    public static String getUrl(int requestType, int apiCode) {
        // Type 1 ignores apiCode. A type outside 1-5 returns null here, and a code missing from a
        // table gives null, which onHost passes through unchanged.
        switch (requestType) {
        case 1:
            return onHost(getRecommendUrl());

        case 2:
            return onHost(getAppUrl(apiCode));

        case 3:
            return onHost(getGameUrl(apiCode));

        case 4:
            return onHost(getAccountUrl(apiCode));

        case 5:
            return onHost(getMiscUrl(apiCode));
        }
        return null;
    }

    /**
     * The URLs below name the store's own hosts. The system property "store.api.host" (scheme,
     * host and port, e.g. "http://127.0.0.1:8080") sends them all to that server instead, each
     * keeping its path and query; unset, a URL is returned as it is.
     */
    public static String onHost(String url) {
        // The property is read on every call, so changing it affects the next URL built.
        String host = System.getProperty("store.api.host");
        if (url == null || host == null || host.isEmpty()) {
            return url;
        }
        // Looks for the first '/' after the scheme's "://", or from the start when there is no
        // scheme. Example: host "H/" with a URL whose path is "/api/v1_4/my/app" has its trailing
        // slash trimmed, giving "H/api/v1_4/my/app".
        int scheme = url.indexOf("://");
        int path = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        // The query stays because substring keeps everything from the path onward. A URL with no
        // '/' after its host maps to the bare host.
        return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host)
                + (path < 0 ? "" : url.substring(path));
    }

    // the app table's URL for apiCode, on the host that onHost picks
    public static String getReleaseUrl(int apiCode) {
        // Always the app table (type 2), never the game, account or misc entries for the same
        // code.
        return onHost(getAppUrl(apiCode));
    }

    /**
     * The code names no separate test server: a test environment reaches the same URLs, and
     * store.api.host is what points them at another server.
     */
    public static String getTestUrl(int apiCode) {
        return getReleaseUrl(apiCode);
    }

    public static String getRecommendUrl() {
        // The only entry for request type 1; it takes no apiCode.
        return "https://api-app.vendor.example/appstore/api/v1_5/recommend/GetFirstRecmd";
    }

    public static String getAccountUrl(int apiCode) {
        // Account table. 1000001 and 1000002 share one URL, and 1000005's '#' is filled with "" by
        // AppApiHelper.fetchAccountInfo, leaving a path ending in "/w/".
        switch (apiCode) {
        case 1000001:
        case 1000002:
            return "https://api-account.vendor.example/v2/tickets/";
        case 1000004:
            return "https://api-account.vendor.example/v2/w/password/";
        case 1000005:
            return "https://api-account.vendor.example/v2/w/#";
        case 1000006:
            return "https://api-account.vendor.example/v2/users/#/token/";
        case 1000007:
            return "https://api-account.vendor.example/v2/w/nickname/";
        case 1000008:
            // This entry is on a different host from the other account URLs; an override from
            // store.api.host still moves it along with the rest.
            return "https://api.vendor.example/oauth/users/info";
        }
        return null;
    }

    public static String getAppUrl(int apiCode) {
        // App table. Stacked case labels fall through to one URL; for example, 200003, 200004 and
        // 400005 all give the same topic-apps path as 200001, with a '#' slot.
        switch (apiCode) {
        case 100001:
            return "https://api-app.vendor.example/appstore/api/v1_6/recommend/list";
        case 200001:
            return "https://api-app.vendor.example/api/v1_4/topic/apps/#";
        case 200002:
            return "https://api-app.vendor.example/api/v1_4/topic/history";
        case 200003:
        case 200004:
        case 400005:
            return "https://api-app.vendor.example/api/v1_4/topic/apps/#";
        case 300001:
        case 300002:
        case 300003:
            return "https://api-app.vendor.example/appstore/api/v1_5/app/topList";
        case 400001:
            // Concatenation yields "source=1"; the game table builds the same endpoints with
            // "source=2".
            return "https://api-app.vendor.example/appstore/api/v1_7/category/list?source=" + 1;
        case 400002:
        case 400003:
        case 400004:
            return "https://api-app.vendor.example/api/v1_5/category/apps/#";
        case 500001:
            // This path ends in '/', unlike the misc table's keyword-search URL for the same code.
            return "https://api-app.vendor.example/api/v1_4/search/keyword/";
        case 500002:
        case 500003:
            return "https://api-app.vendor.example/appstore/api/v1_6/search/psearch";
        case 500005:
            return "https://api-app.vendor.example/appstore/api/v1_6/search/SearchSupposeApps";
        case 600001:
            return "https://api-app.vendor.example/api/v1_4/my/bought/apps";
        case 600002:
            return "https://api-app.vendor.example/api/v1_5/update/apps";
        case 600003:
            return "https://api-app.vendor.example/api/v1_4/my/collect/apps";
        case 600004:
            return "https://api-app.vendor.example/api/v1_4/my/app";
        case 600005:
            return "https://api-app.vendor.example/api/v1_4/my/collect";
        case 600006:
            return "https://api-app.vendor.example/api/v1_4/app/infos";
        case 700001:
            return "https://api-app.vendor.example/appstore/api/v1_5/app/info?source=" + 1;
        case 700002:
            return "https://api-app.vendor.example/appstore/api/v1_5/app/pinfo?source=" + 1;
        case 700004:
            return "https://api-app.vendor.example/api/v1_4/app/comments/#";
        case 700005:
            return "https://api-app.vendor.example/api/v1_4/pkg/comments/#";
        case 700007:
            return "https://api-app.vendor.example/api/v1_4/app/comment";
        case 700008:
            return "https://api-app.vendor.example/api/v1_4/app/comment/#";
        case 700009:
            return "https://api-app.vendor.example/api/v1_4/partner/app/score/#";
        case 700010:
            return "https://api-app.vendor.example/api/v1_4/app/like";
        case 700011:
            return "https://api-app.vendor.example/api/v1_4/dev/apps";
        case 700012:
            return "https://api-app.vendor.example/api/v1_4/like/cancel";
        case 800001:
            // The '#' slot takes the first URL parameter, so callers of 800001 must pass at least
            // one or the '#' stays in the URL.
            return "https://api-app.vendor.example/api/v1_4/download/app/#";
        case 800002:
            return "https://api-app.vendor.example/api/v1_4/share/app/#";
        case 900001:
            return "https://api-app.vendor.example/api/v1_4/stat/install/apps";
        case 900002:
            return "https://api-app.vendor.example/api/v1_4/stat/download/apps";
        case 1100000:
            return "https://api-app.vendor.example/appstore/api/v1_5/search/SearchRecommendApps?source=" + 1;
        case 1100001:
            return "https://api-app.vendor.example/api/v1_4/shorturl";
        // Only the app table has 1600000, so getGameUrl returns null for it.
        case 1600000:
            return "https://api-app.vendor.example/api/v1_4/category/apps/#";
        case 2000000:
            return "https://api-app.vendor.example/appstore/api/v1_5/search/SuggestWords?source=" + 1;
        case 2000001:
            return "https://api-app.vendor.example/appstore/api/v1_6/page/apps?source=" + 1;
        case 2000002:
            return "https://api-app.vendor.example/appstore/api/v1_5/category/sechome?source=" + 1;
        case 2000003:
            return "https://api-app.vendor.example/appstore/api/v1_6/page/GroupApps";
        }
        // Codes outside this table give null, which BaseApiHelper.buildRequestUrl logs before
        // returning null itself.
        return null;
    }

    public static String getMiscUrl(int apiCode) {
        // Misc table. Some codes also appear in the app table with a different URL (500001 here
        // uses the v1_6 keyword path), while 1100001 gives the same shorturl in the app, game and
        // misc tables.
        switch (apiCode) {
        case 500001:
            return "https://api-app.vendor.example/appstore/api/v1_6/search/keyword";
        case 700006:
            return "https://api-app.vendor.example/api/v1_4/app/perm/#";
        case 1100001:
            return "https://api-app.vendor.example/api/v1_4/shorturl";
        case 1100002:
            return "https://api-app.vendor.example/api/v1_5/app/check/thirdpackage";
        case 1300000:
            return "https://api-app.vendor.example/api/v1_4/feedback/add";
        case 1400001:
            return "https://api-app.vendor.example/game/gift/list";
        case 1400002:
            return "https://api-app.vendor.example/game/gift/mygifts";
        case 1400004:
            return "https://api-app.vendor.example/game/gift/receive";
        case 1500000:
            return "https://api-app.vendor.example/api/v1_4/install/urls";
        case 1700000:
            return "https://api-app.vendor.example/api/v1_5/app/getapkdiff";
        case 1900000:
            return "https://api-app.vendor.example/api/v1_5/search/keywordlog";
        case 2100000:
            return "https://api-app.vendor.example/appstore/api/v1_5/GameSubcribe/CheckPkg";
        case 2200000:
            return "https://api-app.vendor.example/appstore/api/v1_5/GameSubcribe/ReceiveGifts";
        case 2300000:
            return "https://api-app.vendor.example/appstore/api/v1_5/GameSubcribe/report";
        case 2400000:
            // The three AppManager URLs end in '?' as written, before BaseApiHelper appends its
            // query parameters.
            return "https://api-app.vendor.example/appstore/api/v1_6/AppManager/Updatable?";
        case 2400002:
            return "https://api-app.vendor.example/appstore/api/v1_6/AppManager/wish?";
        case 2400003:
            return "https://api-app.vendor.example/appstore/api/v1_6/AppManager/recommend?";
        }
        return null;
    }

    public static String getGameUrl(int apiCode) {
        // Game table. It mirrors the app table's codes, mostly with game paths, while 100001,
        // 300001-300003 and 500002-500005 keep the app table's URLs.
        switch (apiCode) {
        case 100001:
            return "https://api-app.vendor.example/appstore/api/v1_6/recommend/list";
        case 200001:
            return "https://api-app.vendor.example/game/topic/apps/#";
        case 200002:
            return "https://api-app.vendor.example/game/topic/history";
        case 200003:
            return "https://api-app.vendor.example/game/topic/apps/#";
        case 300001:
        case 300002:
        case 300003:
            return "https://api-app.vendor.example/appstore/api/v1_5/app/topList";
        case 400001:
            return "https://api-app.vendor.example/appstore/api/v1_7/category/list?source=" + 2;
        case 400002:
        case 400003:
        case 400004:
            return "https://api-app.vendor.example/game/category/apps/#";
        case 500001:
            return "https://api-app.vendor.example/game/search/keyword/";
        case 500002:
        case 500003:
            return "https://api-app.vendor.example/appstore/api/v1_6/search/psearch";
        case 500005:
            return "https://api-app.vendor.example/appstore/api/v1_6/search/SearchSupposeApps";
        case 600001:
            return "https://api-app.vendor.example/game/my/bought/apps";
        case 600002:
            return "https://api-app.vendor.example/game/my/update/apps";
        case 600003:
            return "https://api-app.vendor.example/game/my/collect/apps";
        case 600004:
            return "https://api-app.vendor.example/game/my/app";
        case 600005:
            return "https://api-app.vendor.example/game/my/collect";
        case 600006:
            return "https://api-app.vendor.example/game/app/infos";
        case 700001:
            return "https://api-app.vendor.example/appstore/api/v1_5/app/info?source=" + 2;
        case 700002:
            return "https://api-app.vendor.example/appstore/api/v1_5/app/pinfo?source=" + 2;
        case 700004:
            return "https://api-app.vendor.example/game/app/comments/#";
        case 700005:
            return "https://api-app.vendor.example/game/pkg/comments/#";
        case 700007:
            return "https://api-app.vendor.example/game/app/comment";
        case 700008:
            return "https://api-app.vendor.example/game/app/comment/#";
        case 700009:
            return "https://api-app.vendor.example/game/partner/app/score/#";
        case 700010:
            return "https://api-app.vendor.example/game/app/like";
        case 700011:
            return "https://api-app.vendor.example/game/dev/apps";
        case 700012:
            return "https://api-app.vendor.example/game/like/cancel";
        case 800001:
            return "https://api-app.vendor.example/game/download/app/#";
        case 800002:
            return "https://api-app.vendor.example/game/share/app/#";
        case 900001:
            return "https://api-app.vendor.example/game/stat/install/apps";
        case 900002:
            // 900002 keeps the app table's download-stats path rather than a game path.
            return "https://api-app.vendor.example/api/v1_4/stat/download/apps";
        case 1100000:
            return "https://api-app.vendor.example/appstore/api/v1_5/search/SearchRecommendApps?source=" + 2;
        case 1100001:
            return "https://api-app.vendor.example/api/v1_4/shorturl";
        case 2000000:
            return "https://api-app.vendor.example/appstore/api/v1_5/search/SuggestWords?source=" + 2;
        case 2000001:
            return "https://api-app.vendor.example/appstore/api/v1_6/page/apps?source=" + 2;
        case 2000002:
            return "https://api-app.vendor.example/appstore/api/v1_5/category/sechome?source=" + 2;
        case 2000003:
            return "https://api-app.vendor.example/appstore/api/v1_6/page/GroupApps";
        }
        // Unknown game codes give null, like the other tables.
        return null;
    }
}
