/*
 * Runs the crash SDK's startup work once on the main thread: it collects the session for the
 * current process, then starts the common-params sender and the TaskManager's retrying tasks.
 * scheduleDelayed posts the task only when the configured process name equals the package name; if
 * that check throws, the task is posted anyway.
 */
package app.crash;

import android.content.Context;

import app.sdk.core.SdkContext;
import app.sdk.core.runtime.CommonParamsSender;
import app.sdk.core.runtime.MainThreadHandler;
import app.sdk.core.runtime.SessionCollector;
import app.task.TaskManager;
import lib.app.core.support.util.ProcessUtils;
import app.sdk.core.util.Logger;

public final class CrashTask implements Runnable {
    public Context context;

    public CrashTask(Context context) {
        this.context = context;
    }

    public static void schedule(Context context) {
        scheduleDelayed(context,0);
    }

    public static void scheduleDelayed(Context context, int delayMillis) {
        try {
            // If reading the config or process name throws, the exception is swallowed and
            // execution falls through to posting the task.
            if (!SdkContext.getConfig().getProcessName().equals(context.getPackageName())) {
                return;
            }
        } catch (Exception e) {
        }
        // A delay of 0 runs the task as soon as the main looper reaches it.
        MainThreadHandler.get().postDelayed(new CrashTask(context), delayMillis);
    }

    @Override
    public void run() {
        try {
            // A failure here is only logged, and the sender and tasks below still run.
            new SessionCollector(this.context).collect(ProcessUtils.getProcessName(this.context));
        } catch (Throwable e) {
            try {
                Logger.log(e);
            } catch (Throwable logError) {
                // The follow-up work still runs once before the error propagates.
                CommonParamsSender.create(this.context, SdkContext.getConfig().getAppId()).start();
                TaskManager.create(MainThreadHandler.get(), this.context).execute();
                throw logError;
            }
        }

        // Reached whether or not collect succeeded, as long as logging its failure did not itself
        // throw.
        CommonParamsSender.create(this.context, SdkContext.getConfig().getAppId()).start();
        TaskManager.create(MainThreadHandler.get(), this.context).execute();

    }
}
