package com.mitara.common.network;

/**
 * The ads uploader counts down a latch in either method, so each call should end in exactly one.
 */
public interface FetchURLDataCallBack {
    void OnFetchURLDataSuccess(String path, int operation, String responseBody, Object result);

    void OnFetchURLDataFailed(String path, Throwable error, String lastPath, Object result);
}
