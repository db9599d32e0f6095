/*
 * Sends account requests (password change, ticket, account info, user info, nickname) through
 * BaseApiHelper with request type 4. Each response is routed to an AccountResponseListener that
 * wraps the caller's callback. The JSON bodies are built here, and the method codes 1-4 are mapped
 * later by BaseApiHelper.mapRequestMethod.
 */
package app.network.api;

import app.network2.AccountResponseListener;

import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppApiHelper extends CommonAPIHelper {

    public static AppApiHelper instance = null;

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls still create
     * only one.
     */
    public static synchronized AppApiHelper getInstance() {
        if (instance == null) {
            instance = new AppApiHelper();
        }
        return instance;
    }

    public void updatePassword(Object password, FetchDataCallBack callBack) {
        // request body
        JSONObject jsonResult = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null password leaves the
            // object empty and the body null.
            jsonResult.put("password", password);
            String body = jsonResult.length() == 0 ? null : jsonResult.toString(); // body
            // Method 2 maps to POST.
            sendRequest(2, 1000004, null, null, body, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchTicket(String token, FetchDataCallBack callBack) {
        // url params
        Object[] urlParams = new Object[] {
                token
        };
        // Method 4 maps to DELETE. For 1000002, BaseApiHelper copies urlParams[0] into the Ticket
        // header, and its URL has no '#', so the token is not placed in the path.
        sendRequest(4, 1000002, urlParams, null, null, callBack);
    }

    public void fetchAccountInfo(FetchDataCallBack callBack) {
        // url params
        Object[] urlParams = new Object[] {
                ""
        };
        // Method 1 maps to GET; the "" fills the '#' of 1000005's URL.
        sendRequest(1, 1000005, urlParams, null, null, callBack);
    }

    public void fetchUserInfo(FetchDataCallBack callBack) {
        // url params
        Object[] urlParams = new Object[] {
                ""
        };

        Map<String, String> headers = new HashMap<String, String>();
        // For 1000008 this map becomes query parameters through buildRequestUrl, and BaseApiHelper
        // sends none of its common headers for that code.
        headers.put("access_token", AccountDataCache.getInstance().getToken());
        sendRequest(1, 1000008, urlParams, headers, null, callBack);
    }

    public void updateNickname(Object nickname, FetchDataCallBack callBack) {
        // request body
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonResult = new JSONObject();
        try {
            jsonRequest.put("nickname", nickname);
            jsonResult.put("user", jsonRequest);
            // The "user" key is always present, so the body is never null here.
            String body = jsonResult.length() == 0 ? null : jsonResult.toString();
            // Method 3 maps to PUT.
            sendRequest(3, 1000007, null, null, body, callBack);
        } catch (Exception e) {
            // On a JSON failure no request is sent, so callBack is never invoked from here.
            e.printStackTrace();
        }
    }

    // request type 4 selects the account URLs
    public static void sendRequest(int method, int apiCode, Object[] urlParams, Map<String, String> headers, String body, FetchDataCallBack callBack) {
        // method is the 1-4 code; the listener receives the same apiCode as the request.
        BaseApiHelper.sendRequestWithListener(4, method, apiCode, urlParams, headers, body, new AccountResponseListener(apiCode, callBack));
    }
}
