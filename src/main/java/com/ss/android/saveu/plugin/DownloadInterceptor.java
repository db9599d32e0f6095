package com.ss.android.saveu.plugin;

/**
 * Asked before a download starts; returning true skips it.
 */
public interface DownloadInterceptor {
    boolean intercept();
}
