/*
 * Defines a downloader that fetches a URL under a display name with extra request headers, reports
 * progress through a listener, and can be stopped with an int argument; the int constants name
 * download states.
 */
package com.mitara.common.core.account.cloudsync.http.download;

import com.mitara.common.core.account.cloudsync.util.CloudSyncFile;

import java.util.HashMap;

public interface DownloadExcutor {
    public static final int INIT = 1;
    public static final int STOP = 2;
    public static final int DOWNLOADING = 3;
    public static final int SUCCESS = 4;
    public static final int PAUSE = 5;

    void startDownloadFile(String url, String displayName, DownloadProgressListener listener, HashMap<String, String> headers) throws Exception;
    void stopDownloadFile(int type);

    /**
     * Every callback receives the CloudSyncFile being downloaded, so a listener can read its
     * lengths and name there; only onError is allowed to throw.
     */
    interface DownloadProgressListener {
        void onStart(CloudSyncFile cloudSyncFile);
        void onProgress(CloudSyncFile cloudSyncFile);
        void onError(CloudSyncFile cloudSyncFile) throws Exception;
        void onCompleted(CloudSyncFile cloudSyncFile);
        void onPause(CloudSyncFile cloudSyncFile);
        void onStop(CloudSyncFile cloudSyncFile);
    }
}
