// Stand-in for a class of the bytedance utility library (not served): a Handler that passes its
// messages to an IHandler held only weakly, so a pending message keeps nothing alive.
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMsg(Message msg);
    }

    public final WeakReference<IHandler> target;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        target = new WeakReference<IHandler>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = target.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }
}
