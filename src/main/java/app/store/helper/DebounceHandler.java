package app.store.helper;

import android.content.Context;
import android.os.Handler;

/**
 * DebounceHandler will execute the action after a short delay of time. If you call #resetTimer() within
 * delayMillis, the countdown will restart at the moment you call resetTimer().
 */
public class DebounceHandler extends Handler {

    protected static final int WHAT = 1;
    /**
     * Shared instance, bound to the main looper of the first context passed in.
     */
    public static DebounceHandler instance;
    /**
     * A positive argument to resetTimer changes this value for all later calls as well.
     */
    public long delayMillis = 1200L;


    public DebounceHandler(Context context) {
        super(context.getMainLooper());
    }

    public static DebounceHandler getInstance(Context context) {
        synchronized (DebounceHandler.class) {
            if (instance == null) {
                instance = new DebounceHandler(context);
            }

            return instance;
        }
    }

    /**
     * Non-positive arguments keep the previous delay. Returns true when a pending message was
     * removed and re-sent, false when none was pending.
     */
    public boolean resetTimer(long delayMillisOfCountDown) {
        if (delayMillisOfCountDown > 0) {
            delayMillis = delayMillisOfCountDown;
        }

        boolean replaced = false;

        if (hasMessages(WHAT)) {
            removeMessages(WHAT);
            sendEmptyMessageDelayed(WHAT, delayMillis);
            replaced = true;
        } else {
            sendEmptyMessageDelayed(WHAT, delayMillis);
        }

        return replaced;
    }
}
