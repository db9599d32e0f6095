/*
 * Builds the device-id and common-params polling tasks on one handler and starts them together.
 * Both start at once and retry every 15000 ms until they succeed. A task whose start throws is
 * skipped, so the other one still starts.
 */
package app.task;

import android.content.Context;
import android.os.Handler;

import app.sdk.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class TaskManager {
    /**
     * The capacity of 3 is only an initial size; two tasks are added.
     */
    public List<DelayedTask> tasks = new ArrayList<>(3);

    public TaskManager(Handler handler, Context context) {
        // An initial delay of 0 means an immediate post; 15000 ms is the wait between retries.
        this.tasks.add(new DeviceIdTask(handler, 0, 15000));

        this.tasks.add(new CommonParamsTask(handler, 0, 15000, context));

    }

    public static TaskManager create(Handler handler, Context context) {
        return new TaskManager(handler, context);
    }

    public void execute() {
        Logger.log("[ScheduleTaskManager] execute, task size=" + this.tasks.size());
        for (DelayedTask task : this.tasks) {
            try {
                task.start();
            } catch (Throwable e) {
            }
        }
    }
}
