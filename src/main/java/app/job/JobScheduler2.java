/*
 * Builds the JobInfo descriptions for the app store's background work and schedules some of them
 * through the IJobScheduler entry points. Every job targets AppStoreJobService under a fixed
 * numeric id. This class picks the id and the timing and network constraints for each job. Builder
 * creation, network setting, persistence, retry setup, pending checks and the actual scheduling
 * are delegated to the inherited JobScheduling helpers.
 */
package app.job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.os.Build;

import app.job2.JobScheduling;

import com.mitara.appstore.job.AppStoreJobService;
import com.mitara.common.download.IJobScheduler;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobScheduler2 extends JobScheduling implements IJobScheduler {

    /**
     * Filled lazily by getInstance and shared across the process; nothing here clears it.
     */
    public static JobScheduler2 instance = null;

    public static JobInfo createJobWithLatency(int reason, long delay) {
        int jobId;
        int network;
        // each stop reason gets its own job id and network requirement
        if (reason == 134) {
            jobId = 4396;
            network = JobInfo.NETWORK_TYPE_ANY;
        } else {
            jobId = 4397;
            network = JobInfo.NETWORK_TYPE_UNMETERED;
        }

        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, jobId);
        // A zero or negative delay leaves the latency unset, so the job may start as soon as its
        // network requirement is met.
        if (delay > 0) {
            builder.setMinimumLatency(delay);
        }
        return setNetworkAndBuild(builder, network);
    }

    public static JobInfo createBasicJob() {
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4395);
        return setNetworkAndBuild(builder, JobInfo.NETWORK_TYPE_ANY);
    }

    public static JobInfo createDownloadNextJob() {
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4398);
        return setNetworkAndBuild(builder, JobInfo.NETWORK_TYPE_ANY);
    }

    public static JobInfo createUploadInstalledAppsJob() {
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4394);
        // Repeats once per day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
        return buildPeriodic(builder, JobInfo.NETWORK_TYPE_ANY, 24 * 60 * 60 * 1000);
    }

    public static JobInfo createRescanJob() {
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4393);
        return setNetworkAndBuild(builder, JobInfo.NETWORK_TYPE_UNMETERED);
    }

    /**
     * Creates the shared scheduler on the first call and returns that same object on later calls.
     */
    public static JobScheduler2 getInstance() {
        if (instance == null) {
            instance = new JobScheduler2();
        }

        return instance;
    }

    /**
     * Checks only the two ids that createJobWithLatency can produce, so basic, download, install
     * and other jobs do not count as pending here.
     */
    public static boolean hasPendingJobs() {
        return isJobScheduled(4396)
                || isJobScheduled(4397);
    }

    @Override
    public void addAdsReportScheduler(long delay) {
        // These interface methods only choose which JobInfo to build; the inherited scheduleJob
        // does the scheduling.
        scheduleJob(createAdsReportJob(delay));
    }

    @Override
    public void addUploadInstalledAppsScheduler() {
        scheduleJob(createUploadInstalledAppsJob());
    }

    @Override
    public void downloadNext() {
        scheduleJob(createDownloadNextJob());
    }

    /**
     * Every download shares id 4399 whatever the retryTime. JobScheduler keeps one job per id, so
     * scheduling another replaces the first.
     */
    public static JobInfo createDownloadJob(int retryTime) {
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4399);
        return buildRetryJob(builder, retryTime);
    }

    public static JobInfo createInstallJob(int retryTime) {
        // Install jobs use their own id, 4402, so a pending install and a pending download do not
        // displace each other; what retryTime changes is decided in buildRetryJob.
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4402);
        return buildRetryJob(builder, retryTime);
    }

    public static JobInfo createIdleMaintenanceJob() {
        // Waits at least 5 minutes (300,000 ms) and asks for an idle device, but the 30-minute
        // (1,800,000 ms) override deadline lets the system run it even if the device never goes
        // idle.
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4400)
                .setMinimumLatency(5 * 60 * 1000)
                .setOverrideDeadline(30 * 60 * 1000)
                .setRequiresDeviceIdle(true);
        return buildPersisted(builder);
    }

    public static JobInfo createAdsReportJob(long delay) {
        // The caller's delay becomes the earliest start, and the fixed 30-minute deadline bounds
        // the latest start.
        JobInfo.Builder builder = newJobBuilder(AppStoreJobService.class, 4401)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delay)
                .setOverrideDeadline(30 * 60 * 1000);
        return buildPersisted(builder);
    }

}
