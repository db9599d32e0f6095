/*
 * Declares a callback that is told a download's outcome and given that download's info on either
 * failure or success.
 */
package com.ss.android.saveu.patch;

import lib.app.common.download.model.DownloadInfo;

public interface TTDownloader$DownloadCallBack {

    /**
     * download failure
     */
    void downloadFailed(DownloadInfo downloadInfo);

    /**
     * download success
     */
    void downloadSuccess(DownloadInfo downloadInfo);

}
