/*
 * Turns the integer codes in the DB_DOWNLOAD_APP_STATE_* constants back into enum values. Each
 * constant equals the ordinal of its matching value, from WAIT at 0 to DELETE at 7.
 */
package com.mitara.appstore.download.utils;

public enum AppDownloadState {
    WAIT, DOWNLOAD, INSTALL, FINISH, FAILED, PAUSED, CANCEL, DELETE;

    public static final int DB_DOWNLOAD_APP_STATE_WAIT = 0;
    public static final int DB_DOWNLOAD_APP_STATE_DOWNLOADING = 1;
    public static final int DB_DOWNLOAD_APP_STATE_INSTALLING = 2;
    public static final int DB_DOWNLOAD_APP_STATE_SUCCESS = 3;
    public static final int DB_DOWNLOAD_APP_STATE_FAILED = 4;
    public static final int DB_DOWNLOAD_APP_STATE_PAUSED = 5;
    public static final int DB_DOWNLOAD_APP_STATE_CANCEL = 6;
    public static final int DB_DOWNLOAD_APP_STATE_DELETE = 7;

    /**
     * Any code outside 0 to 7, such as -1 or 9, hits the default and comes back as WAIT, the same
     * as 0, so an unknown code cannot be told from waiting. restore(5) gives PAUSED.
     */
    public static AppDownloadState restore(int state){
        AppDownloadState downloadState;
        switch(state){
            case DB_DOWNLOAD_APP_STATE_WAIT:
                downloadState = WAIT;
                break;
            case DB_DOWNLOAD_APP_STATE_DOWNLOADING:
                downloadState = DOWNLOAD;
                break;
            case DB_DOWNLOAD_APP_STATE_INSTALLING:
                downloadState = INSTALL;
                break;
            case DB_DOWNLOAD_APP_STATE_SUCCESS:
                downloadState = FINISH;
                break;
            case DB_DOWNLOAD_APP_STATE_FAILED:
                downloadState = FAILED;
                break;
            case DB_DOWNLOAD_APP_STATE_PAUSED:
                downloadState = PAUSED;
                break;
            case DB_DOWNLOAD_APP_STATE_CANCEL:
                downloadState = CANCEL;
                break;
            case DB_DOWNLOAD_APP_STATE_DELETE:
                downloadState = DELETE;
                break;
            default:
                downloadState = WAIT;
        }
        return downloadState;
    }
}
