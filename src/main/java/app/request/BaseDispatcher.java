package app.request;

import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

import java.util.concurrent.BlockingQueue;

/**
 * A worker thread of RequestExecutor: takes requests from the shared queue, highest priority
 * first, and runs them one at a time. Subclasses time its idle spells through the main-looper
 * handler: scheduleInitial when it starts, scheduleNext after each request; taking a request
 * cancels both.
 */
public abstract class BaseDispatcher extends Thread implements WeakHandler.IHandler {
    public final BlockingQueue<IRequest> queue;
    public final String tag;
    public volatile boolean quit;
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    public RequestExecutor dispatcher = RequestExecutor.getInstance();

    public BaseDispatcher(BlockingQueue<IRequest> queue, String name, String tag) {
        super(name);
        this.queue = queue;
        this.tag = tag;
        setDaemon(true);
    }

    public abstract void cancelRequest(BaseRequest request);

    public abstract void cancelDispatch();

    public abstract void scheduleNext();

    public abstract void scheduleInitial();

    public abstract void cancelNext();

    // ends the loop once the current request, if any, is done
    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        scheduleInitial();
        while (!quit) {
            IRequest request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            cancelDispatch();
            cancelNext();
            if (request instanceof BaseRequest) {
                BaseRequest baseRequest = (BaseRequest) request;
                baseRequest.cancelDispatch();
                try {
                    if (baseRequest instanceof DelayedRequest && ((DelayedRequest) baseRequest).getDelay() > 0) {
                        try {
                            Thread.sleep(((DelayedRequest) baseRequest).getDelay());
                        } catch (InterruptedException e) {
                            // quit() cut the delay short; the request still runs before the loop ends
                        }
                    }
                    baseRequest.run();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
                baseRequest.finished.set(true);
                cancelRequest(baseRequest);
            }
            scheduleNext();
        }
    }
}
