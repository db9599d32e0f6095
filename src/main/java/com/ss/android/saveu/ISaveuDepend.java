/*
 * Declares the services the saveu code takes from its host: posting a body with a timeout and
 * compression type, appending common parameters to a url, downloading a file to a folder with
 * retries, and judging whether a JSON API response reports success. Every method except
 * addCommonParams declares a checked exception that callers must handle.
 */
package com.ss.android.saveu;

import lib.net.client.core.internal.request.download.DownloadRequest;
import lib.net.http.header.HeaderItem;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.IDownloadPublisher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ISaveuDepend {

    /**
     * execute network op Post
     * @return result data
     */
    String executePost(int timeout,String url, byte[] body, NetworkUtils.CompressType type, String totalRetryTime ) throws Exception ;

    /**
     * add common params
     */
    String addCommonParams(String url, boolean isAppendCommonParam );

    /**
     * execute downloadFile op
     */

    boolean downloadFile( int retryCount, String folderPath, String fileName,
                          String tempFileSuffix, String url, IDownloadPublisher<String> publisher,
                          String filterList, DownloadRequest mTTRequest, List<HeaderItem> mHeader,
                          String[] urlList, int[] retryTimes)  throws Exception;

    /**
     * check whether the api response reports success
     */
    boolean isApiSuccess(JSONObject jsonObject) throws JSONException;
}
