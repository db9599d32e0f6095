/*
 * Reports the result of an app-store request to a FetchDataCallBack. userData is supplied by the
 * constructor, and the business result is read from head.code in the JSON body. Each handler
 * caches the session ticket, logs, calls back and then clears the callback. That makes the
 * listener one-shot: a later invocation still logs and stores the ticket but calls nothing. The
 * error and failure paths always report failure. The success path reports success for code 0, plus
 * one special case for a single apiCode.
 */
package app.network2;

import android.text.TextUtils;

import app.util.LogUtils;

import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.json.JSONObject;

public class AppStoreResponseListener extends ResponseListener {

    /**
     * Echoed as the callback's first argument and in the log prefixes.
     */
    public final int apiCode;

    public FetchDataCallBack callback;
    /**
     * Passed through unchanged to whichever callback method fires.
     */
    public Object userData;

    public AppStoreResponseListener(int apiCode, FetchDataCallBack fetchDataCallBack, Object userData) {
        this.apiCode = apiCode;
        callback = fetchDataCallBack;
        this.userData = userData;
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        // The ticket is stored before anything else, so it is cached even when the request failed.
        storeSessionTicket(apiResponse);
        LogUtils.logMessage("[ApiCode:" + apiCode + "]===========================AppStoreResponse.onError=======================================");
        LogUtils.logMessage("[ApiCode:" + apiCode + "] StatusCode : " + apiResponse.statusCode);
        LogUtils.logMessage("[ApiCode:" + apiCode + "] body       : " + apiResponse.body);
        LogUtils.logMessage("[ApiCode:" + apiCode + "] Error      : " + apiResponse.error);
        LogUtils.logMessage("[ApiCode:" + apiCode + "]==========================================================================================");

        //log it
        if (apiResponse.error != null) {
            LogUtils.error(apiResponse.error.getMessage());
            apiResponse.error.printStackTrace();
        }

        if (callback != null) {
            callback.onFetchDataFailed(apiCode, apiResponse.error, apiResponse.body, userData);
        }

        // Nulling the callback after reporting ensures no second report from this listener.
        clearCallback();
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        storeSessionTicket(apiResponse);
        LogUtils.logMessage("[ApiCode:" + apiCode + "]===========================AppStoreResponse.onFailure=====================================");
        LogUtils.logMessage("[ApiCode:" + apiCode + "] StatusCode : " + apiResponse.statusCode);
        LogUtils.logMessage("[ApiCode:" + apiCode + "] body       : " + apiResponse.body);
        LogUtils.logMessage("[ApiCode:" + apiCode + "] Error      : " + apiResponse.error);
        LogUtils.logMessage("[ApiCode:" + apiCode + "]==========================================================================================");

        //log it
        if (apiResponse.error != null) {
            LogUtils.error(apiResponse.error.getMessage());
            apiResponse.error.printStackTrace();
        }

        if (callback != null) {
            callback.onFetchDataFailed(apiCode, apiResponse.error, apiResponse.body, userData);
        }

        clearCallback();
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        storeSessionTicket(apiResponse);
        LogUtils.debug("[ApiCode:" + apiCode + "]===========================AppStoreResponse.onSuccess=====================================");
        LogUtils.debug("[ApiCode:" + apiCode + "] StatusCode : " + apiResponse.statusCode);
        LogUtils.debug("[ApiCode:" + apiCode + "] body       : " + apiResponse.body);
        LogUtils.debug("[ApiCode:" + apiCode + "] Error      : " + apiResponse.error);
        LogUtils.debug("[ApiCode:" + apiCode + "]==========================================================================================");

        //log it
        if (apiResponse.error != null) {
            LogUtils.error(apiResponse.error.getMessage());
            apiResponse.error.printStackTrace();
        }

        if (callback != null) {
            // The default of -1 makes any unreadable body a failure. {"head":{"code":0}} gives 0.
            // A missing or null head keeps -1. A head without code makes getInt throw, which is
            // swallowed, keeping -1.
            int code = -1;
            try {
                String json = apiResponse.body;
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    if (!jsonObject.isNull("head")) {
                        JSONObject head = jsonObject.getJSONObject("head");
                        code = head.getInt("code");
                    }
                }
            } catch (Exception e) {
                // empty
            }

            // There are three outcomes. Code 0 is a success carrying the HTTP status. apiCode
            // 600002 with code 1006007 is a success, but the callback receives 1006007 in the
            // status-code slot instead of the HTTP status. Everything else, including -1, is a
            // failure.
            if (code == 0) {
                callback.onFetchDataSuccess(apiCode, apiResponse.statusCode, apiResponse.body, userData, apiResponse.extra);
            } else if (apiCode == 600002 && code == 1006007) {
                // 此接口返回1006007时按成功回调, 并传回该错误码
                callback.onFetchDataSuccess(apiCode, code, apiResponse.body, userData, apiResponse.extra);
            } else {
                // The error argument comes from the transport layer and says nothing about the
                // non-zero head.code, which only the body shows.
                callback.onFetchDataFailed(apiCode, apiResponse.error, apiResponse.body, userData);
            }
        }

        // Cleared on the success path too, so even a success is reported once only.
        clearCallback();
    }

    /**
     * account服务的返回，从返回消息头中取到Ticket，后续请求需要带上
     * @param apiResponse
     */
    public final void storeSessionTicket(ApiResponse apiResponse) {
        // Only the text before the first ";" of the exact "Set-Ticket" header is cached. For
        // example, "t1;Max-Age=60" stores "t1".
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
     * Only the callback reference is dropped; userData stays held by the listener.
     */
    public final void clearCallback() {
        callback = null;
    }

}
