package app.thread.pool;

import com.bytedance.frameworks.core.thread.TTPriority;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The shared pools: priority tasks first, a low-priority background pool and a scheduler. */
public class ExecutorFactory {
    public static ThreadPoolExecutor executor;
    public static ThreadPoolExecutor backgroundExecutor;
    public static ScheduledExecutorService scheduledExecutor;

    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
            executor = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<Runnable>(),
                    new PriorityThreadFactory(TTPriority.Priority.NORMAL, "tt-normal"));
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    public static synchronized ThreadPoolExecutor getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            backgroundExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<Runnable>(),
                    new PriorityThreadFactory(TTPriority.Priority.LOW, "tt-background"));
            backgroundExecutor.allowCoreThreadTimeOut(true);
        }
        return backgroundExecutor;
    }

    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor(
                    new PriorityThreadFactory(TTPriority.Priority.NORMAL, "tt-scheduled"));
        }
        return scheduledExecutor;
    }
}
