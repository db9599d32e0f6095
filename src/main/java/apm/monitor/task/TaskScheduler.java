package apm.monitor.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the monitor's scheduled requests one after another on its own background thread.
 */
public class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();

    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(Runnable request) {
        worker.execute(request);
    }
}
