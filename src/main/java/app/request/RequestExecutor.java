package app.request;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs BaseRequests off the main thread. enqueue puts a request in one priority queue that
 * dispatcher threads drain; enqueueImmediate gives it a thread of its own. A request still waiting
 * when its timeout fires adds a dispatcher (up to MAX_DISPATCHERS); a dispatcher left idle past
 * its timeout is retired, down to one.
 */
public class RequestExecutor {
    public static final int MAX_DISPATCHERS = 4;
    public static RequestExecutor instance;

    public final PriorityBlockingQueue<IRequest> queue = new PriorityBlockingQueue<IRequest>();
    public final List<BaseDispatcher> dispatchers = new ArrayList<BaseDispatcher>();
    public final AtomicInteger sequence = new AtomicInteger();

    public static synchronized RequestExecutor getInstance() {
        if (instance == null) {
            instance = new RequestExecutor();
        }
        return instance;
    }

    public void enqueue(BaseRequest request) {
        request.setSequence(sequence.incrementAndGet());
        queue.add(request);
        synchronized (dispatchers) {
            if (dispatchers.isEmpty()) {
                addDispatcher();
            }
        }
        request.scheduleInitial();
    }

    public void enqueueImmediate(BaseRequest request) {
        request.setSequence(sequence.incrementAndGet());
        Thread thread = new Thread(request, request.getName());
        thread.setDaemon(true);
        thread.start();
    }

    public void onInitialTimeout() {
        onRequestWaiting();
    }

    public void onNextTimeout() {
        onRequestWaiting();
    }

    public void onDelayedInitialTimeout() {
        onRequestWaiting();
    }

    public void onDelayedNextTimeout() {
        onRequestWaiting();
    }

    public void onQueueInitialTimeout() {
        onDispatcherIdle();
    }

    public void onQueueNextTimeout() {
        onDispatcherIdle();
    }

    public final void onRequestWaiting() {
        synchronized (dispatchers) {
            if (!queue.isEmpty() && dispatchers.size() < MAX_DISPATCHERS) {
                addDispatcher();
            }
        }
    }

    public final void onDispatcherIdle() {
        synchronized (dispatchers) {
            if (queue.isEmpty() && dispatchers.size() > 1) {
                dispatchers.remove(dispatchers.size() - 1).quit();
            }
        }
    }

    // called with dispatchers locked
    public final void addDispatcher() {
        BaseDispatcher dispatcher = new QueueDispatcher(queue, "RequestDispatcher-" + dispatchers.size(), "ALL");
        dispatchers.add(dispatcher);
        dispatcher.start();
    }
}
