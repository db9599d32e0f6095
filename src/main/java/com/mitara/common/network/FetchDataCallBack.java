package com.mitara.common.network;

/**
 * Receives the outcome of a request identified by requestId.
 */
public interface FetchDataCallBack {
    void onFetchDataSuccess(int requestId, int operation, String path, Object result, String requestPath);

    void onFetchDataFailed(int requestId, Throwable error, String lastPath, Object result);
}
