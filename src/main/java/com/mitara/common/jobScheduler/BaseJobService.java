package com.mitara.common.jobScheduler;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;

/**
 * Jobs run one after another on a single HandlerThread. Subclasses implement handleMessage, which
 * runs there, off the main thread.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseJobService extends JobService {

    public static final String TAG = "BaseJobService";
    public volatile ServiceHandler mServiceHandler;
    public volatile Looper mServiceLooper;

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // jobFinished is called as soon as handleMessage returns, so the work must finish
            // synchronously; anything handed to another thread may outlive the job. false asks for
            // no reschedule.
            BaseJobService.this.handleMessage(msg);
            JobParameters jobParameters = (JobParameters)msg.obj;
            jobFinished(jobParameters, false);
            BaseApplication.trackPageState(TAG, true);
            LogUtils.logMessage("JobService finish:" + msg.what);
        }
    }
	
	public abstract void handleMessage(Message msg);

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("AppJobTask");
        thread.start();
        mServiceLooper = thread.getLooper();
        // getLooper waits until the thread's looper exists and returns null only if the thread is
        // not alive. Jobs then run on the main thread instead.
        if (mServiceLooper == null) {
            mServiceLooper = Looper.getMainLooper();
            LogUtils.debug("main looper");
        }
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceLooper.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug("onStartCommand");
	    //返回step为 START_NOT_STICKY  onStartCommand方法的返回值表示：当service 因为内存不足而被Kill以后采用哪种方式进行重启 Service 如何被重启 START_STICKY： onStartCommand方法return START_STICKY;
		//Service 就会被重启。并且Intent参数会重新传递成null START_REDELIVER_INTENT onStartCommand方法return
		//START_REDELIVER_INTENT;当Service 因为内存不足而被系统Kill的时候，Service 被重启以后原来的Intent参数不会丢失 START_NOT_STICKY
		//onStartCommand方法return START_NOT_STICKY;当Service 因为内存不足而被系统Kill的时候，Service 不被重启
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Marked unfinished when a job starts, and finished again once its message has run.
        BaseApplication.trackPageState(TAG, false);
        // All we need to do is send the job along to the Handler, which will
        // pick it up for processing on its worker thread.
        Message msg = mServiceHandler.obtainMessage();
        // The job id travels in what so handleMessage can tell jobs apart.
        msg.what = jobParameters.getJobId();
        msg.obj = jobParameters;
        mServiceHandler.sendMessage(msg);
        // true tells the system the work continues asynchronously until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Do not reschedule the job when it is stopped.
        LogUtils.logWithStackTrace("onStopJob", "stop jobId " + jobParameters.getJobId());
        return false;
    }

}
