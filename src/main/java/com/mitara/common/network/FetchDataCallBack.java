/*
 * Reports one fetch's outcome: success gets the status and body, failure gets the error, and both
 * get the caller's userData.
 */
package com.mitara.common.network;

public interface FetchDataCallBack {
    void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData, String url);

    void onFetchDataFailed(int requestId, Throwable error, String body, Object userData);
}
