package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread on a shared pool: a Runnable through execute/runInBackground, or
 * an anonymous subclass that overrides run() and calls execute().
 */
public class BackgroundTaskRunner implements Runnable {
    public static final AtomicInteger count = new AtomicInteger();
    public static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "background-task-" + count.incrementAndGet());
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        }
    });

    public final String name;

    public BackgroundTaskRunner() {
        this(null);
    }

    public BackgroundTaskRunner(String name) {
        this.name = name;
    }

    /** Names the running thread after the task while it runs. */
    @Override
    public void run() {
        if (name != null) {
            Thread.currentThread().setName(name);
        }
    }

    public void execute() {
        pool.execute(this);
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        pool.execute(runnable);
    }
}
