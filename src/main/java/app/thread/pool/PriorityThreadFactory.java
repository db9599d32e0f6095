/*
 * Creates named, non-daemon threads whose priority depends on the TTPriority given at
 * construction. Each factory takes the next pool number from a static counter shared by all
 * factories. Each factory also numbers its own threads from 1, giving names such as
 * "io2-thread-3".
 */
package app.thread.pool;

import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.TTPriority;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;
    public final TTPriority.Priority priority;

    public PriorityThreadFactory(TTPriority.Priority priority, String threadNamePrefix) {
        this.priority = priority;
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        // A null or empty prefix falls back to "ttdefault-". Either way the pool number is
        // appended, so "io" becomes "io1-thread-".
        if (TextUtils.isEmpty(threadNamePrefix)) {
            namePrefix = "ttdefault-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        } else {
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        // A new thread inherits daemon status from the thread that creates it, so this forces it
        // to be non-daemon.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        TTPriority.Priority priority = this.priority;
        // LOW maps to Thread.MIN_PRIORITY. Otherwise, a thread that inherited a priority other
        // than 5 is set to NORM_PRIORITY - 2, which is 3, and one already at 5 stays at 5.
        if (priority != null && priority.getValue() == TTPriority.Priority.LOW.getValue()) {
            t.setPriority(Thread.MIN_PRIORITY);
        } else if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY - 2);
        } else {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
