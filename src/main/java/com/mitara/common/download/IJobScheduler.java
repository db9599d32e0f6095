/*
 * Scheduling hooks for the next download, ad reports and installed-app uploads.
 */
package com.mitara.common.download;

public interface IJobScheduler {
    void downloadNext();
    void addAdsReportScheduler(long delay);
    void addUploadInstalledAppsScheduler();
}
