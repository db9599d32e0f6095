/*
 * Turns an API call (request type, method code, apiCode, URL parameters, extra parameters and
 * body) into an ApiRequest and queues it with RequestManager. The public entry points differ only
 * in which ResponseListener and tag they pass, and all of them end in
 * sendRequestWithListenerAndTag. That method reports the event, builds headers with
 * buildCommonHeaders and builds the URL with buildRequestUrl. The URL is looked up in ApiUrls, its
 * '#' slots are filled and query parameters are appended. It then logs the request with
 * credentials masked and queues it. sendRequestToUrl does the same for a ready URL, without the
 * report or the table lookup.
 */
package app.network.api;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import app.account.verification.AccountsUtil;
import app.network2.ApiRequest;
import app.network2.AppStoreResponseListener;
import app.network2.RequestManager;
import app.network2.ResponseListener;
import app.report.ReportManager;
import app.store.helper.IntentRouter;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.android.volley.Request;
import com.mitara.common.BaseApplication;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApiHelper {

    public static void sendRequest(int requestType, int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, FetchDataCallBack callBack) {
        // The listener gets a null tag.
        sendTaggedRequest(requestType, method, apiCode, urlParams, headers, body, callBack, null);
    }

    public static void sendRequestWithDefaults(int requestType, int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, FetchDataCallBack callBack) {
        sendRequestWithListener(requestType, method, apiCode, urlParams, headers, body, new AppStoreResponseListener(apiCode, callBack, null));
    }

    public static void sendTaggedRequest(int requestType, int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, FetchDataCallBack callBack, Object tag) {
        sendRequestWithListener(requestType, method, apiCode, urlParams, headers, body, new AppStoreResponseListener(apiCode, callBack, tag));
    }

    public static void sendTaggedRequestAlt(int requestType, int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, FetchDataCallBack callBack, Object tag) {
        sendRequestWithListener(requestType, method, apiCode, urlParams, headers, body, new AppStoreResponseListener(apiCode, callBack, tag));
    }

    public static void sendTaggedRequestWithLabel(int requestType, int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, FetchDataCallBack callBack, Object tag, String extra) {
        sendRequestWithListener(requestType, method, apiCode, urlParams, headers, body, new AppStoreResponseListener(apiCode, callBack, tag));
    }

    public static void sendRequestWithListener(int requestType, int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, ResponseListener listener) {
        sendRequestWithListenerAndTag(requestType, method, apiCode, urlParams, headers, body, listener, null);
    }

    public static void sendRequestWithListenerAndTag(int requestType, int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, ResponseListener listener, String tag) {
        // Reported before any other step, so even a request whose URL turns out null is reported.
        ReportManager.getInstance().reportEventByType(requestType, apiCode, urlParams, headers);
        // Method codes outside 1-4 become -1.
        int httpMethod = mapRequestMethod(method);
        Map<String, String> commonHeaders = buildCommonHeaders(apiCode);

        if (apiCode == 1000002) {
            // For the ticket call, urlParams[0] replaces the cached Ticket header, so urlParams
            // must be non-null with a String first element.
            commonHeaders.put("Ticket", (String)urlParams[0]);
        }
        if (headers != null && (
                apiCode == 900002 || apiCode == 1100002)) {
            for (String key : headers.keySet()) {
                commonHeaders.put(key, headers.get(key));
            }
            headers.clear();
        }

        // Set after the merge, so these five overwrite any caller entry with the same key.
        commonHeaders.put("Uid", BaseApplication.getInstance().getUid());
        commonHeaders.put("Android-Id", BaseApplication.getInstance().getMobileInfo().mAndroid_Id);
        commonHeaders.put("Network", StoreUtils.getNetworkTypeName());
        commonHeaders.put("Resolution", BaseApplication.getInstance().getMobileInfo().mResolution);
        commonHeaders.put("Timestamp", String.valueOf(System.currentTimeMillis()));

        // buildRequestUrl adds imei, model and osver to headers, and so to the caller's own map
        // when one was passed.
        String url = buildRequestUrl(requestType, apiCode, urlParams, headers);
        ApiRequest apiRequest = new ApiRequest(httpMethod, url, listener, apiCode);

        // 1000008 gets none of the common headers; its caller's access_token entry travels only in
        // the query.
        if (1000008 != apiCode && commonHeaders != null && commonHeaders.size() != 0) {
            apiRequest.setHeaders(commonHeaders);
        }
        if (!TextUtils.isEmpty(body)) {
            apiRequest.setBody(ConvertUtils.stringToBytes(body));
        }
        if (!TextUtils.isEmpty(tag)) {
            apiRequest.setTag(tag);
        }

        LogUtils.debug("[ApiCode:" + apiCode + "]===========================BaseAPIHelper.sendRequest======================================");
        LogUtils.debug("[ApiCode:" + apiCode + "]method   : " + method);
        // The regex blanks the access_token query value in the log, and the line below hides the
        // 1000004 password body.
        LogUtils.debug("[ApiCode:" + apiCode + "]url      : " + (url == null ? null : url.replaceAll("access_token=[^&]*", "access_token=***")));
        LogUtils.debug("[ApiCode:" + apiCode + "]headers  : " + maskCredentials(commonHeaders));
        LogUtils.debug("[ApiCode:" + apiCode + "]body     : " + (apiCode == 1000004 ? "***" : body));
        LogUtils.debug("[ApiCode:" + apiCode + "]==========================================================================================");

        // cancelSimilar is called with this request and its apiCode before add queues it.
        RequestManager.getInstance().cancelSimilar(apiRequest, apiCode);
        RequestManager.add(apiRequest);
    }

    public static void sendRequestToUrl(int method, String url, Object[] urlParams, Map<String, String> headers, String body, ResponseListener listener) {
        int httpMethod = mapRequestMethod(method);

        // Here the caller's map goes straight into the query of the given URL; no imei, model or
        // osver is added and no event is reported.
        String innerUrl = ApiRequest.appendQueryParams(url, headers);
        // apiCode 0 matches none of buildCommonHeaders' special cases.
        Map<String, String> commonHeaders = buildCommonHeaders(0);

        commonHeaders.put("Uid", BaseApplication.getInstance().getUid());
        commonHeaders.put("Android-Id", BaseApplication.getInstance().getMobileInfo().mAndroid_Id);
        commonHeaders.put("Network", StoreUtils.getNetworkTypeName());
        commonHeaders.put("Resolution", BaseApplication.getInstance().getMobileInfo().mResolution);
        commonHeaders.put("Timestamp", String.valueOf(System.currentTimeMillis()));

        ApiRequest apiRequest = new ApiRequest(httpMethod, innerUrl, listener);

        if (commonHeaders != null && commonHeaders.size() != 0) {
            apiRequest.setHeaders(commonHeaders);
        }
        if (!TextUtils.isEmpty(body)) {
            apiRequest.setBody(ConvertUtils.stringToBytes(body));
        }

        LogUtils.debug("[ApiURL]===========================BaseAPIHelper.sendRequest======================================");
        LogUtils.debug("[ApiURL]method   : " + method);
        LogUtils.debug("[ApiURL]url      : " + innerUrl);
        LogUtils.debug("[ApiURL]headers  : " + maskCredentials(commonHeaders));
        LogUtils.debug("[ApiURL]body     : " + body);
        LogUtils.debug("[ApiURL]==========================================================================================");

        RequestManager.getInstance().cancelSimilar(apiRequest, 0);
        RequestManager.add(apiRequest);
    }

    // copy of the headers with credentials hidden, for logging only
    private static Map<String, String> maskCredentials(Map<String, String> headers) {
        // Masks a copy so the outgoing headers keep their real values; keys that are absent are
        // not added.
        Map<String, String> masked = new HashMap<String, String>(headers);
        if (masked.containsKey("Ticket")) {
            masked.put("Ticket", "***");
        }
        if (masked.containsKey("Access-Token")) {
            masked.put("Access-Token", "***");
        }
        return masked;
    }

    public static Map<String, String> buildCommonHeaders(int apiCode) {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("User-Agent", AccountsUtil.getUserAgent());
        headers.put("Device-Id", BaseApplication.getInstance().getMobileInfo().getClientId());
        headers.put("Features", "1");
        headers.put("Content-Type", "application/json");
        // Ticket and Access-Token come from the account cache for every request; the ticket call
        // later overrides Ticket.
        headers.put("Ticket", AccountDataCache.getInstance().getTicket());
        headers.put("Access-Token", AccountDataCache.getInstance().getToken());
        headers.put("Local-Language", StoreUtils.getLocaleTag());
        headers.put("Market-Version", "6.3");
        headers.put("App-Version", String.valueOf(StoreUtils.getVersionCode()));
        headers.put("Mac-Address", BaseApplication.getInstance().getMobileInfo().mMacAdress);
        if (BaseApplication.getInstance().isAppStore()) {
            // Sent only when isAppStore is true.
            headers.put("KeyType", StoreUtils.getSignatureType(BaseApplication.getInstance()));
        }
        if (apiCode == 600002) {
            // The update list (600002) gets the full OS version string plus androidver; other
            // codes get the short form.
            headers.put("androidver", String.valueOf(Build.VERSION.RELEASE));
            headers.put("Os-Version", StoreUtils.getOsVersion(true));
        } else {
            headers.put("Os-Version", StoreUtils.getOsVersion(false));
        }
        String model;
        String model_extra = SystemProperties.get("ro.product.submodel",
                "");
        model = String.valueOf(Build.MODEL);
        if (!TextUtils.isEmpty(model_extra)) {
            // Example: model "A" with submodel "B" gives "A-B"; an empty or unset property leaves
            // the plain model.
            model += "-" + model_extra;
        }
        headers.put("model", model);
        if (100001 == apiCode) {
            // 100001 adds the pending source's package, or "" when there is none, and a fixed
            // Launch-Type.
            headers.put("Source-Pkg-Name",
                    IntentRouter.getPendingSource() != null ? IntentRouter.getPendingSource().getFromPackage() : "");
            headers.put("Launch-Type", "unknown");
        }
        return headers;
    }

    public static String buildRequestUrl(int type, int apiCode, Object[] urlParams, Map<String, String> headers) {
        String url = ApiUrls.getUrl(type, apiCode);
        // Returns before touching headers, so the caller's map is left unchanged when no URL
        // exists.
        if (TextUtils.isEmpty(url)) {
            LogUtils.debug("request url is null with api: " + apiCode);
            return null;
        }

        if (urlParams != null && urlParams.length > 0) {
            // Without params any '#' stays in the URL.
            url = fillUrlPlaceholders(url, urlParams);
        }

        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        headers.put("imei", BaseApplication.getInstance().getMobileInfo().getClientId());
        // The query's model is plain Build.MODEL, without the submodel suffix the header carries.
        headers.put("model", String.valueOf(Build.MODEL));
        if (apiCode == 600002) {
            headers.put("osver", StoreUtils.getOsVersion(true));
        } else {
            headers.put("osver", StoreUtils.getOsVersion(false));
        }
        // Every entry now in headers, including the caller's, is appended as a query parameter.
        return ApiRequest.appendQueryParams(url, headers);
    }

    public static String fillUrlPlaceholders(String url, Object... urlParams) {
        for (Object param : urlParams) {
            // Each param fills the leftmost remaining '#'. Example: a topic-apps URL ending "/#"
            // with 42 ends "/42". Params left over once no '#' remains change nothing, and a null
            // param becomes "null".
            url = url.replaceFirst("#", String.valueOf(param));
        }
        return url;
    }

    // maps the API method code (1-4) to the request's method code
    public static int mapRequestMethod(int method) {
        switch (method) {
        case 1:
            return Request.Method.GET;
        case 2:
            return Request.Method.POST;
        case 3:
            return Request.Method.PUT;
        case 4:
            return Request.Method.DELETE;
        }
        // The -1 for an unknown code is passed on to ApiRequest as it is.
        return -1;
    }
}
