/*
 * Same as the fetch callback but keyed by URL; AdsReportManager uses it to learn the result of
 * each record upload.
 */
package com.mitara.common.network;

public interface FetchURLDataCallBack {
    void OnFetchURLDataSuccess(String url, int statusCode, String responseBody, Object userData);

    void OnFetchURLDataFailed(String url, Throwable error, String responseBody, Object userData);
}
