/*
 * Delivers messages off the calling thread. Each call posts a task to one background
 * HandlerThread, started in the constructor, and that task passes the message to a
 * DirectMessageHandler. Tasks run one after another on that thread, in the order they were posted.
 */
package app.messagebus.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.messagebus.Subscription2;

import com.ss.android.messagebus.handler.BaseMessageHandler;

/**
 * 在子线程中进行处理.
 */
public class AsyncMessageHandler implements BaseMessageHandler {

    public class AsyncThread extends HandlerThread {
        public Handler handler;

        public AsyncThread(final String name) {
            super(name);
        }

        public void post(final Runnable runable) {
            // handler is set only by start, so a post made before start is logged and dropped.
            if (handler == null) {
                Log.d("AsyncMessageHandler", "mAsyncHandler == null, please call start() first.");
            } else {
                handler.post(runable);
            }
        }

        @Override
        public synchronized void start() {
            super.start();
            // getLooper waits until the new thread has prepared its looper, so the handler is
            // bound to that thread.
            handler = new Handler(getLooper());
        }
    }

    public BaseMessageHandler delegate = new DirectMessageHandler();

    public AsyncThread asyncThread = new AsyncThread(AsyncMessageHandler.class
            .getSimpleName());

    public AsyncMessageHandler() {
        asyncThread.start();
    }

    @Override
    public void handleMessage(final Subscription2 subscription, final Object message) {

        asyncThread.post(new Runnable() {

            @Override
            public void run() {
                delegate.handleMessage(subscription, message);
            }
        });

    }

}
