package com.draberen.account;

import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's job scheduler drops the work that a job intent service enqueues; this keeps each
 * work item's intent, so that a test can deliver it to the service as the system does.
 */
@Implements(JobWorkItem.class)
public class RecordingJobWork {

    public static final List<Intent> queued = new ArrayList<>();

    @RealObject
    public JobWorkItem real;

    @Implementation
    protected void __constructor__(Intent intent) {
        synchronized (queued) {
            queued.add(intent);
        }
        Shadow.invokeConstructor(JobWorkItem.class, real, ClassParameter.from(Intent.class, intent));
    }

    /** The intents queued so far, in order, taken off the queue. */
    public static List<Intent> take() {
        synchronized (queued) {
            List<Intent> work = new ArrayList<>(queued);
            queued.clear();
            return work;
        }
    }
}
