/*
 * Runnable base class whose natural order puts tasks with a higher priority value first. The
 * priority is a public field that defaults to NORMAL.
 */
package app.thread.pool;

import com.bytedance.frameworks.core.thread.TTPriority;

import java.util.UUID;

public abstract class PriorityTask implements Runnable, Comparable<PriorityTask>, TTPriority {
    public Priority priority = Priority.NORMAL;

    public PriorityTask() {
        String taskId = UUID.randomUUID().toString() + "-" + System.nanoTime();
    }

    @Override
    public int compareTo(PriorityTask other) {
        // The comparison is reversed on purpose. Values 5 against 3 return -1, so the larger value
        // sorts ahead.
        if (this.getPriority().getValue() < other.getPriority().getValue()) {
            return 1;
        } else if (this.getPriority().getValue() > other.getPriority().getValue()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
