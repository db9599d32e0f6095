/*
 * Reports the result of an account-service request to a FetchDataCallBack, tagged with the
 * request's apiCode. Each of the three handlers works in the same order: it first caches any
 * session ticket from the response headers, then logs the status, body and error, then calls back.
 * The error and failure paths always report failure. The success path reports success only when
 * the JSON body's errno is 0 or missing. The callback is never cleared, so a listener that gets
 * invoked again calls back again.
 */
package app.network2;

import android.text.TextUtils;

import app.util.LogUtils;

import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.json.JSONObject;

/**
 * 账户服务返回的监听
 */
public class AccountResponseListener extends ResponseListener {

    /**
     * Passed as the first argument of every callback and used as the log prefix, so one callback
     * object can tell which request answered.
     */
    public final int apiCode;

    public FetchDataCallBack callback;
    /**
     * The constructor does not set this, so it stays null unless the caller assigns it before a
     * response arrives; it is handed to the callback unchanged.
     */
    public Object userData;

    /**
     * @param apiCode 请求的ApiCode
     */
    public AccountResponseListener(int apiCode, FetchDataCallBack fetchDataCallBack) {
        this.apiCode = apiCode;
        callback = fetchDataCallBack;
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        // The ticket is cached before the callback runs, even on error, so the cache is already
        // current inside the callback.
        storeSessionTicket(apiResponse);
        LogUtils.debug("[ApiCode:" + apiCode + "]===========================AccountResponse.onError========================================");
        LogUtils.debug("[ApiCode:" + apiCode + "] StatusCode : " + apiResponse.statusCode);
        LogUtils.debug("[ApiCode:" + apiCode + "] body       : " + apiResponse.body);
        LogUtils.debug("[ApiCode:" + apiCode + "] Error      : " + apiResponse.error);
        LogUtils.debug("[ApiCode:" + apiCode + "]==========================================================================================");

        //log it
        if (apiResponse.error != null) {
            LogUtils.error(apiResponse.error.getMessage());
            apiResponse.error.printStackTrace();
        }

        // With no callback the response is only logged.
        if (callback != null) {
            callback.onFetchDataFailed(apiCode, apiResponse.error, apiResponse.body, userData);
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        storeSessionTicket(apiResponse);
        LogUtils.debug("[ApiCode:" + apiCode + "]===========================AccountResponse.onFailure======================================");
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
            callback.onFetchDataFailed(apiCode, apiResponse.error, apiResponse.body, userData);
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        storeSessionTicket(apiResponse);
        LogUtils.debug("[ApiCode:" + apiCode + "]===========================AccountResponse.onSuccess======================================");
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
            // Starts at -1 so that a body that cannot be read stays non-zero and counts as
            // failure. For example, {"errno":0} gives 0 and success, and {"data":1} has no errno,
            // so optInt returns 0 and also succeeds. An empty or null body keeps -1 and fails,
            // malformed JSON throws, is swallowed and keeps -1, and {"errno":5} fails.
            int errno = -1;
            try {
                String json = apiResponse.body;
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    errno = jsonObject.optInt("errno", 0);
                }
            } catch (Exception e) {
                // empty
            }
            if (errno == 0) {
                // Success hands on the HTTP status code and the response's extra object, not
                // errno.
                callback.onFetchDataSuccess(apiCode, apiResponse.statusCode, apiResponse.body,
                        userData, apiResponse.extra);
            } else {
                // This is reached on a transport success, so the callback cannot infer a business
                // error from the error argument alone and should read the body.
                callback.onFetchDataFailed(apiCode, apiResponse.error, apiResponse.body, userData);
            }
        }
    }

    /**
     * account服务的返回，从返回消息头中取到Ticket，后续请求需要带上
     *
     * @param apiResponse
     */
    public final void storeSessionTicket(ResponseListener.ApiResponse apiResponse) {
        // The ticket is stored only when the header map is present, non-empty and has the exact
        // key "Set-Ticket". Only the text before the first ";" is kept. For example, "abc; Path=/"
        // stores "abc", and a value with no ";" is stored whole.
        if (apiResponse != null && apiResponse.headers != null
                && apiResponse.headers.size() != 0
                && apiResponse.headers.containsKey("Set-Ticket")) {
            String ticket = apiResponse.headers.get("Set-Ticket");
            String[] ticketInfo = ticket.split(";");
            //ticketInfo[0] 是Ticket信息，后续请求HTTP会在Header中需要带上此字段
            AccountDataCache.getInstance().setTicket(ticketInfo[0]);
        }
    }
}
