package com.draberen.account;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The job scheduler as Robolectric has it, but keeping the work that enqueue hands over, so that
 * a test can deliver it to the job's service as the system does.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    public static final List<Object[]> queued = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (queued) {
            queued.add(new Object[] {job, work});
        }
        return super.enqueue(job, work);
    }

    /** The intents queued so far for the given job service, in order, taken off the queue. */
    public static List<Intent> take(Class<?> service) {
        List<Intent> intents = new ArrayList<>();
        synchronized (queued) {
            for (Iterator<Object[]> it = queued.iterator(); it.hasNext(); ) {
                Object[] entry = it.next();
                if (((JobInfo) entry[0]).getService().getClassName().equals(service.getName())) {
                    intents.add(((JobWorkItem) entry[1]).getIntent());
                    it.remove();
                }
            }
        }
        return intents;
    }
}
