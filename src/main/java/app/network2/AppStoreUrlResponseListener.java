/*
 * Reports the result of a request identified by its URL to a FetchURLDataCallBack. responseStyle
 * chooses how the JSON body is judged. Style 1800000 reads code from the root and always reports
 * success. Any other style reads head.code and needs it to be 0. Like the apiCode listener, every
 * handler first caches the session ticket, then logs and calls back, and then clears the callback,
 * so each listener reports at most once.
 */
package app.network2;

import android.text.TextUtils;

import app.util.LogUtils;

import com.mitara.common.network.FetchURLDataCallBack;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.json.JSONObject;

public class AppStoreUrlResponseListener extends ResponseListener {

    /**
     * Echoed as the callback's first argument and logged with each response, since no apiCode
     * identifies the request.
     */
    public final String url;

    public FetchURLDataCallBack callback;
    public Object userData;
    /**
     * Compared only against 1800000; every other value uses the head.code layout.
     */
    public int responseStyle;
    public AppStoreUrlResponseListener(int responseStyle, String url, FetchURLDataCallBack fetchDataCallBack, Object userData) {
        this.responseStyle = responseStyle;
        this.url = url;
        callback = fetchDataCallBack;
        this.userData = userData;
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        // The ticket is stored before logging and callback, so it is kept even on error.
        storeSessionTicket(apiResponse);
        LogUtils.logMessage("[ApiURL]===========================AppStoreResponse.onError=====================================");
        LogUtils.logMessage("[ApiURL] StatusCode : " + apiResponse.statusCode);
        LogUtils.logMessage("[ApiURL] url        : " + url);
        LogUtils.logMessage("[ApiURL] body       : " + apiResponse.body);
        LogUtils.logMessage("[ApiURL] Error      : " + apiResponse.error);
        LogUtils.logMessage("[ApiURL]==========================================================================================");

        //log it
        if (apiResponse.error != null) {
            LogUtils.error(apiResponse.error.getMessage());
            apiResponse.error.printStackTrace();
        }

        if (callback != null) {
            callback.OnFetchURLDataFailed(url, apiResponse.error, apiResponse.body, userData);
        }

        // The callback is nulled after reporting, so a repeated invocation cannot report again.
        clearCallback();
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        storeSessionTicket(apiResponse);
        LogUtils.logMessage("[ApiURL]===========================AppStoreResponse.onFailure=====================================");
        LogUtils.logMessage("[ApiURL] StatusCode : " + apiResponse.statusCode);
        LogUtils.logMessage("[ApiURL] url        : " + url);
        LogUtils.logMessage("[ApiURL] body       : " + apiResponse.body);
        LogUtils.logMessage("[ApiURL] Error      : " + apiResponse.error);
        LogUtils.logMessage("[ApiURL]==========================================================================================");

        //log it
        if (apiResponse.error != null) {
            LogUtils.error(apiResponse.error.getMessage());
            apiResponse.error.printStackTrace();
        }

        if (callback != null) {
            callback.OnFetchURLDataFailed(url, apiResponse.error, apiResponse.body, userData);
        }

        clearCallback();
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        storeSessionTicket(apiResponse);
        LogUtils.debug("[ApiURL]===========================AppStoreResponse.onSuccess=====================================");
        LogUtils.debug("[ApiURL] StatusCode : " + apiResponse.statusCode);
        LogUtils.debug("[ApiURL] url        : " + url);
        LogUtils.debug("[ApiURL] body       : " + apiResponse.body);
        LogUtils.debug("[ApiURL] Error      : " + apiResponse.error);
        LogUtils.debug("[ApiURL]==========================================================================================");

        //log it
        if (apiResponse.error != null) {
            LogUtils.error(apiResponse.error.getMessage());
            apiResponse.error.printStackTrace();
        }

        if (callback != null) {
            // Stays -1 when the body is empty, malformed or lacks the expected code field, because
            // getInt throws and the exception is swallowed.
            int code = -1;
            try {
                String json = apiResponse.body;
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    // 此类返回的code在根节点, 其余在head节点
                    if (responseStyle == 1800000) {
                        // Under the root layout, {"code":0} gives 0 and {"msg":"x"} throws,
                        // leaving -1.
                        code = jsonObject.getInt("code");
                    } else {
                        if (!jsonObject.isNull("head")) {
                            JSONObject head = jsonObject.getJSONObject("head");
                            code = head.getInt("code");
                        }
                    }
                }
            } catch (Exception e) {
                // empty
            }

            // Style 1800000 reports success whatever the code: code 7 and even -1 from an
            // unreadable body both succeed. Any other style succeeds only on head.code 0. For
            // example, {"head":{"code":2}} fails.
            if (responseStyle == 1800000 || code == 0) {
                if (code != 0) {
                    // Under style 1800000 a non-zero code would otherwise pass silently, so the
                    // body is logged for diagnosis.
                    LogUtils.logMessage(apiResponse.body);
                }
                // The callback gets the HTTP status code, not the parsed code; it must read the
                // body to see a business error.
                callback.OnFetchURLDataSuccess(url, apiResponse.statusCode, apiResponse.body, userData);
            } else {
                // Reached only for non-1800000 styles with a head.code other than 0.
                callback.OnFetchURLDataFailed(url, apiResponse.error, apiResponse.body, userData);
            }
        }

        // Runs after both outcomes, making this listener single-use.
        clearCallback();
    }

    /**
     * account服务的返回，从返回消息头中取到Ticket，后续请求需要带上
     *
     * @param apiResponse
     */
    public final void storeSessionTicket(ResponseListener.ApiResponse apiResponse) {
        // Only the part before the first ";" of the exact "Set-Ticket" header value is cached.
        if (apiResponse != null && apiResponse.headers != null
                && apiResponse.headers.size() != 0
                && apiResponse.headers.containsKey("Set-Ticket")) {
            String ticket = apiResponse.headers.get("Set-Ticket");
            String[] ticketInfo = ticket.split(";");
            //ticketInfo[0] 是Ticket信息，后续请求HTTP会在Header中需要带上此字段
            AccountDataCache.getInstance().setTicket(ticketInfo[0]);
        }
    }

    /**
     * userData and url stay set; only the callback reference is released.
     */
    public final void clearCallback() {
        callback = null;
    }
}
