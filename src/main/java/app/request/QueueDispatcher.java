/*
 * Dispatcher over a blocking request queue, which it passes with a name and tag to BaseDispatcher.
 * It posts two-second timeouts on its handler: code 1 for the initial timeout and code 3 for the
 * next one. These reach the dispatcher's queue-timeout callbacks. cancelRequest only clears the
 * given request's own pending next-timeout.
 */
package app.request;

import android.os.Message;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

import java.util.concurrent.BlockingQueue;

public class QueueDispatcher extends BaseDispatcher {

    public QueueDispatcher(BlockingQueue<IRequest> priorityQueue, String name, String tag) {
        super(priorityQueue, name, tag);
    }

    @Override
    public void cancelRequest(BaseRequest request) {
        // A null request is ignored.
        if(request!=null) {
            request.cancelNext();
        }
    }

    @Override
    public void cancelDispatch() {
        handler.removeMessages(1);
    }

    @Override
    public void scheduleNext() {
        // Cancelling first leaves at most one code-3 message pending, and the two-second delay
        // restarts.
        cancelNext();
        handler.sendEmptyMessageDelayed(3, 2 * 1000);
    }

    @Override
    public void scheduleInitial()
    {
        cancelDispatch();
        handler.sendEmptyMessageDelayed(1, 2 * 1000);
    }

    @Override
    public void handleMsg(Message msg) {
        if(msg ==null){
            return;
        }

        try{
            // Codes other than 1 and 3 fall through the switch without any effect.
            switch (msg.what){
                case 1:
                    dispatcher.onQueueInitialTimeout();
                    break;
                case 3:
                    dispatcher.onQueueNextTimeout();
                    break;
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    @Override
    public void cancelNext() {
        handler.removeMessages(3);
    }

}
