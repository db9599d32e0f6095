// Stand-in for the event thread of the bytedance APM SDK (not served): b() is the single
// instance and a(Runnable) runs the task on its one background thread, in order.
package com.bytedance.apm.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncEventManager {
    public static final AsyncEventManager INSTANCE = new AsyncEventManager();

    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static AsyncEventManager b() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        worker.execute(task);
    }
}
