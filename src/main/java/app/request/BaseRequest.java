/*
 * Defines a prioritised request that submits itself once to the shared RequestExecutor, either
 * through its immediate path or its normal queue. Requests order first by priority, then by
 * sequence. Each request owns a main-looper WeakHandler that posts one-second timeout messages
 * (codes 0 and 1) and routes them back to the dispatcher's timeout callbacks.
 */
package app.request;

import android.os.Looper;
import android.os.Message;

import app.util.StringUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseRequest implements IRequest, Runnable, Comparable<IRequest>,
        WeakHandler.IHandler {

    /**
     * All requests share this static reference, and execute restores it if it has become null.
     */
    public static RequestExecutor dispatcher = RequestExecutor.getInstance();

    public final String name;
    /**
     * The compareAndSet in execute relies on this flag so that a request is enqueued at most once.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Breaks ties in compareTo between requests of equal priority; setSequence returns this so
     * calls can be chained.
     */
    public int sequence;
    public final Priority priority;
    /**
     * Bound to the main looper, so handleMsg and the dispatcher timeout callbacks run on the main
     * thread.
     */
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);


    public BaseRequest(String name, Priority priority) {
        this.priority = priority;
        // A name that StringUtils.isEmpty reports as empty falls back to the runtime class's
        // simple name, so a nameless DelayedRequest is called "DelayedRequest".
        this.name = StringUtils.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    public final BaseRequest setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public void cancelDispatch() {
        this.handler.removeMessages(0);
    }

    public WeakHandler getHandler() {
        return this.handler;
    }

    public void cancelNext() {
        handler.removeMessages(1);
    }


    public String getName() {
        return name;
    }

    public boolean getFinished() {
        return finished.get();
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public void run() {
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }

        // Exceptions from the dispatcher callbacks are printed and swallowed, so they never
        // propagate into the main looper.
        try {
            switch (msg.what) {
                case 0:

                    dispatcher.onInitialTimeout();

                    break;
                case 1:
                    dispatcher.onNextTimeout();
                    break;
                default:
                    break;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

    }

    public void scheduleNext() {
        // Clears any pending code-1 message first, so only one next-timeout is outstanding and the
        // one-second wait starts again.
        cancelNext();
        handler.sendEmptyMessageDelayed(1, 1 * 1000);

    }

    public void scheduleInitial() {
        cancelDispatch();
        handler.sendEmptyMessageDelayed(0, 1 * 1000);
    }

    public final void execute() {
        // Only the first caller flips false to true; repeated or concurrent calls return without
        // enqueueing.
        if (!started.compareAndSet(false, true)) {
            return;
        }

        if (dispatcher == null) {
            dispatcher = RequestExecutor.getInstance();
        }

        // isImmediate is false here, so only subclasses that override it take the immediate path.
        if (isImmediate()) {
            dispatcher.enqueueImmediate(this);
        } else {
            dispatcher.enqueue(this);
        }

    }

    @Override
    public int compareTo(IRequest other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        // A null priority counts as NORMAL on either side.
        if (left == null) left = Priority.NORMAL;
        if (right == null) right = Priority.NORMAL;

        // With equal priority, the lower sequence sorts first (3 versus 5 gives -2). Otherwise the
        // higher ordinal sorts first: this at ordinal 2 against other at ordinal 0 gives 0 - 2 =
        // -2.
        return left == right ?
                this.getSequence() - other.getSequence() :
                right.ordinal() - left.ordinal();
    }

    public boolean isSerial(){
        return false;
    }

    public boolean isBackground(){
        return false;
    }

    public boolean isImmediate(){
        return false;
    }
}
