package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes its messages to an owner it holds only weakly, so a pending message
 * does not keep the owner alive; once the owner is gone, messages are dropped.
 */
public class WeakHandler extends Handler {
    public final WeakReference<IHandler> owner;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        this.owner = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = owner.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
