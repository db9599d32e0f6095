/*
 * Base for tasks that run on a Handler and may repost themselves. start() uses the initial delay,
 * and startDelayed() uses whatever delay the subclass passes, which is the retry delay in both
 * subclasses. A delay of zero or less posts immediately instead.
 */
package app.task;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {
    /**
     * run executes on this handler's thread.
     */
    public Handler handler;
    public final long initialDelay;
    public final long retryDelay;

    public DelayedTask(Handler handler, long initialDelay, long retryDelay) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.retryDelay = retryDelay;
    }

    /**
     * Each call posts this same instance again, so two calls schedule two runs.
     */
    public void start() {
        if (getInitialDelay() > 0) {
            this.handler.postDelayed(this, getInitialDelay());
        } else {
            this.handler.post(this);
        }
    }

    public long getInitialDelay() {
        return this.initialDelay;
    }

    public long getRetryDelay() {
        return this.retryDelay;
    }

    public void startDelayed(long delay) {
        // A negative delay also falls through to an immediate post.
        if (delay > 0) {
            this.handler.postDelayed(this, delay);
        } else {
            this.handler.post(this);
        }
    }
}
