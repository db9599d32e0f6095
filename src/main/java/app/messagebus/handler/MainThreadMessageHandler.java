/*
 * Moves delivery onto the main thread by posting a task to a main-looper Handler, which then calls
 * a DirectMessageHandler; handleMessage returns before the subscriber runs.
 */
package app.messagebus.handler;

import android.os.Handler;
import android.os.Looper;

import app.messagebus.Subscription2;

import com.ss.android.messagebus.handler.BaseMessageHandler;

/**
 * 在主线程中进行处理.
 */
public class MainThreadMessageHandler implements BaseMessageHandler {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public DirectMessageHandler delegate = new DirectMessageHandler();

    @Override
    public void handleMessage(final Subscription2 subscription, final Object message) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                delegate.handleMessage(subscription, message);
            }
        });
    }

}
