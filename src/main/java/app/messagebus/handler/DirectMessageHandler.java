package app.messagebus.handler;

import android.util.Log;

import app.messagebus.Subscription2;

import com.ss.android.messagebus.handler.BaseMessageHandler;

/** Calls the subscriber method at once, on the calling thread; a subscriber gone away is skipped. */
public class DirectMessageHandler implements BaseMessageHandler {

    @Override
    public void handleMessage(Subscription2 subscription, Object msg) {
        Object subscriber = subscription.subscriber.get();
        if (subscriber == null || subscription.method == null) {
            return;
        }
        try {
            subscription.method.invoke(subscriber, msg);
        } catch (Exception e) {
            Log.e("DirectMessageHandler", "deliver " + msg + ": " + e);
        }
    }
}
