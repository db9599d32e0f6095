package com.ss.android.saveu.plugin;

/**
 * Thrown by a RetryPolicy once no retry is left.
 */
public class DownloadRetryException extends Exception {
    public DownloadRetryException() {
        super("no retry left");
    }
}
