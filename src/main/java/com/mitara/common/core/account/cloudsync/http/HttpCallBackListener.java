/*
 * Callbacks for an HTTP request: onStart gets the URL, onEnd gets the response body with its
 * headers, and onError gets a code and message; only onEnd and onError may throw.
 */
package com.mitara.common.core.account.cloudsync.http;

import java.util.HashMap;

public interface HttpCallBackListener {
    void onStart(String url);
    void onEnd(String response, HashMap<String,String> headers) throws Exception;
    void onError(int errorCode, String errorMsg) throws Exception;
}
