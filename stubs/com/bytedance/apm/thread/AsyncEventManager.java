// Stand-in for the event thread of the bytedance APM SDK (not served): b() is the single
// instance and a(Runnable) runs the task on the monitor's one background thread
// (apm.monitor.task.TaskScheduler), in order.
package com.bytedance.apm.thread;

import apm.monitor.task.TaskScheduler;

public class AsyncEventManager {
    public static final AsyncEventManager INSTANCE = new AsyncEventManager();

    public static AsyncEventManager b() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        TaskScheduler.getInstance().schedule(task);
    }
}
