/*
 * Wraps the platform JobScheduler for jobs that run a given JobService class. A caller makes a
 * builder with newJobBuilder and finishes it with one of the build helpers, which set network,
 * period or retry timing and always mark the job persisted. It then passes the JobInfo to
 * scheduleJob, which first cancels any pending job with the same id so the new one replaces it.
 * Each method fetches the scheduler from the application instance, and no state is kept between
 * calls.
 */
package app.job2;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobInfo.Builder;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class JobScheduling {

    /**
     * Cancels only ids found among pending jobs, so an unknown id does nothing.
     */
    public static void cancelJob(int jobID) {
        JobScheduler jobScheduler = (JobScheduler) BaseApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (isJobScheduled(jobID)) {
            jobScheduler.cancel(jobID);
            LogUtils.logMessage("cancel job scheduler:" + jobID);
        }
    }

    public static boolean isJobScheduled(int jobID) {
        JobScheduler jobScheduler = (JobScheduler) BaseApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Linear scan over this app's pending jobs; the first match ends the search.
        List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
        for (JobInfo job : jobInfos) {
            if (job.getId() == jobID) {
                LogUtils.info("Repeat Scheduler has exsited:" + jobID + ", job interval time " + job.getIntervalMillis());
                return true;
            }
        }
        return false;
    }

    public static void scheduleJob(JobInfo jobInfo) {
        JobScheduler jobScheduler = (JobScheduler) BaseApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling first means a job already pending under this id is replaced by jobInfo rather
        // than left in place.
        cancelJob(jobInfo.getId());
        jobScheduler.schedule(jobInfo);
        LogUtils.info("register Scheduler:" + jobInfo.getId());
    }

    public static JobInfo setNetworkAndBuild(Builder builder, int networkType) {
        builder.setRequiredNetworkType(networkType);
        return buildPersisted(builder);
    }

    public static JobInfo.Builder newJobBuilder(Class<? extends JobService> jobService, int jobID) {
        ComponentName jobName = new ComponentName(BaseApplication.getInstance(), jobService);
        return new JobInfo.Builder(jobID, jobName);
    }

    public static JobInfo buildPeriodic(Builder builder, int networkType, long periodic) {
        // periodic is the repeat interval in milliseconds, as JobInfo.Builder expects.
        builder.setPeriodic(periodic);
        builder.setRequiredNetworkType(networkType);
        return buildPersisted(builder);
    }

    public static JobInfo buildPersisted(Builder builder) {
        // Persisted jobs survive a reboot, which the platform allows only when the app holds
        // RECEIVE_BOOT_COMPLETED.
        builder.setPersisted(true);
        return builder.build();
    }
    public static JobInfo buildRetryJob(Builder builder, int retryTime) {
        // latency moves by 30 minutes per retry step; the deadline is 5 minutes after it
        long inLatencyMillis = 1800000L * (1 - retryTime);
        // Example: retryTime 0 in the daytime gives 1800000 + 180000 = 1980000 ms latency and a
        // 2280000 ms deadline. retryTime 1 at night gives 0 + 30000 = 30000 ms.
        inLatencyMillis = inLatencyMillis + (StoreUtils.isNightTime() ? 30000L : 180000L);
        builder.setMinimumLatency(inLatencyMillis);
        builder.setOverrideDeadline(inLatencyMillis + 300000L);
        
        PersistableBundle bundle = new PersistableBundle();
        // The retry count travels in the job's extras under "retry_time".
        bundle.putInt("retry_time", retryTime);
        builder.setExtras(bundle);
        LogUtils.info("inLatencyMillis ="+inLatencyMillis);
        // Retry jobs also wait for an unmetered network and are persisted.
        return setNetworkAndBuild(builder, JobInfo.NETWORK_TYPE_UNMETERED);
    }
}
