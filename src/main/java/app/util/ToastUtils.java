/*
 * Shows toasts through one reused Toast instance, so a new message replaces the visible one
 * instead of queuing behind it. The async entry points start a thread whose only job is to post
 * work to the main-looper handler. There, showToastNow runs under the shared lock: it cancels the
 * reused toast, updates its text and duration, then schedules message 1 after 50 ms. The handler
 * answers message 1 by showing pendingToast again.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.mitara.common.BaseApplication;

public class ToastUtils {

    /**
     * Created on the first show and reused afterwards, so its text and duration are overwritten on
     * each call.
     */
    public static Toast pendingToast = null;

    public static Toast currentToast = null;
    public static Object lock = new Object();

    public static Toast getToast() {
        return pendingToast;
    }

    public static Object getLock() {
        return lock;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Bound to the main looper, so show() runs on the UI thread whichever thread sent the message.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getToast() != null) {
                        getToast().show();
                    }
                    break;
            }
        }
    };


    public static void cancelToasts() {
        if (pendingToast != null) {
            pendingToast.cancel();
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public static void showToastDefault(String text) {
        showToastAsync(text, Toast.LENGTH_SHORT);
    }

    /**
     * Runs showToastNow directly on the calling thread. The first call builds the Toast through
     * Toast.makeText, which needs a Looper thread, so direct callers should be on the main thread.
     */
    public static void showToast(String text, int duration) {
        showToastNow(text, duration);
    }


    public static void showToastAsync(final String text, final int duration) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            showToast(text, duration);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reuses the existing toast and shows it again after a short delay.
     *
     * @param message
     * @param duration
     */
    public static void showToastNow(final String message, final int duration) {
        if (pendingToast != null) {

            pendingToast.cancel();
            pendingToast.setText(message);
            pendingToast.setDuration(duration);

            // Dropping any pending message collapses rapid calls. Three calls within 50 ms produce
            // a single show carrying the last text.
            if (getHandler().hasMessages(1)) {
                getHandler().removeMessages(1);
            }

            getHandler().sendEmptyMessageDelayed(1, 50);
        } else {
            // Only the very first toast is shown immediately, without the 50 ms delay.
            pendingToast = Toast.makeText(BaseApplication.getInstance(), message, duration);
            pendingToast.show();
        }
    }

    public static void showToastResId(int stringId) {
        showToastResIdAsync(stringId, Toast.LENGTH_SHORT);
    }

    /**
     * The string resource is resolved inside the posted runnable, so it is looked up on the main
     * thread.
     */
    public static void showToastResIdAsync(final int resId, final int duration) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            showToast(BaseApplication.getInstance().getString(resId), duration);
                        }
                    }
                });
            }
        }).start();
    }

}
