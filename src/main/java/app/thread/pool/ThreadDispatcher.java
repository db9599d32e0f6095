/*
 * Lazily created singleton that hands PriorityTask instances to the executor returned by
 * ExecutorFactory.getExecutor(). The constructor also calls the background and scheduled executor
 * getters but keeps neither result. execute uses the static executor field that the constructor
 * sets.
 */
package app.thread.pool;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 执行优先级任务的线程执行器
 */
public class ThreadDispatcher {
    public static volatile ThreadDispatcher instance;
    public static volatile ThreadPoolExecutor executor;

    static {
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    public ThreadDispatcher() {
        executor = ExecutorFactory.getExecutor();
        ExecutorFactory.getBackgroundExecutor();
        ExecutorFactory.getScheduledExecutor();
    }

    /**
     * Double-checked locking on the volatile field makes sure only one instance is built across
     * threads.
     */
    public static ThreadDispatcher getInstance() {
        if (instance == null) {
            synchronized (ThreadDispatcher.class) {
                if (instance == null) {
                    instance = new ThreadDispatcher();
                }
            }
        }
        return instance;
    }

    public void execute(final PriorityTask task) {
        if (task == null) {
            throw new IllegalArgumentException("param is not be null");
        }
        // A null executor drops the task without any error, whereas a null task throws.
        if (executor != null) {
            executor.execute(task);
        }
    }

}
