/*
 * Variant of BaseRequest that uses message codes 2 and 3 instead of 0 and 1, and routes its
 * timeouts to the dispatcher's delayed-timeout callbacks. It also carries a delay value.
 */
package app.request;

import android.os.Message;

public class DelayedRequest extends BaseRequest {

    /**
     * Read only through getDelay; the timeouts posted here always use a fixed 1000 ms.
     */
    public int delay;

    public DelayedRequest(String name, Priority priority, int delay) {
        super(name, priority);

        this.delay = delay;
    }

    @Override
    public void cancelNext() {
        // Removes only code 3, so the base class's code-1 messages are left alone.
        getHandler().removeMessages(3);
    }


    @Override
    public void cancelDispatch() {
        getHandler().removeMessages(2);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }

        try {
            switch (msg.what) {
                case 2:
                    dispatcher.onDelayedInitialTimeout();
                    break;
                case 3:
                    dispatcher.onDelayedNextTimeout();
                    break;
                // Codes 0 and 1 land here and are ignored, because this override replaces the base
                // routing.
                default:
                    break;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void scheduleNext() {
        cancelNext();
        getHandler().sendEmptyMessageDelayed(3, 1 * 1000);
    }

    @Override
    public void scheduleInitial() {
        cancelDispatch();
        getHandler().sendEmptyMessageDelayed(2, 1 * 1000);
    }

    public int getDelay() {
        return delay;
    }
}
