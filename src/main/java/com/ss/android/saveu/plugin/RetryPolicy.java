package com.ss.android.saveu.plugin;

/**
 * Decides whether a failed download attempt may be tried again.
 */
public interface RetryPolicy {
    int getCurrentRetryCount();

    void retry() throws DownloadRetryException;
}
