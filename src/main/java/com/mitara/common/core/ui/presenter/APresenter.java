/*
 * Base presenter that receives network fetch callbacks and hands their outcomes to a subclass.
 * addRequest records each request id in requestIds and registers it with FetchDataDispatcher. When
 * a callback arrives, the id is dropped and unregistered, and the outcome is wrapped in a
 * FetchResult. postMessage then passes it to dispatchMessage, either directly or through the
 * handler. cancelAll unregisters every pending id and discards queued messages.
 */
package com.mitara.common.core.ui.presenter;

import android.os.Handler;
import android.os.Message;

import com.mitara.common.network.FetchDataCallBack;

import java.util.ArrayList;

import app.store.common.core.data.FetchDataDispatcher;

public abstract class APresenter<X, Y> implements FetchDataCallBack{

    public Thread thread;
    public Handler handler = new PresenterHandler();
    public ArrayList<Integer> requestIds = new ArrayList<>();


    public abstract void dispatchMessage(Message message);

    public abstract void updateView(int requestId, X data, Y loadmoreState);

    public APresenter(Thread thread) {
        this.thread = thread;
    }

    public void postMessage(int type, int requestId, Object message) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.arg1 = requestId;
        msg.obj = message;
        // Calls made off the given thread are queued on the handler, which the no-argument Handler
        // constructor bound to the looper of the thread that created the presenter; on the given
        // thread, dispatch happens at once.
        if(Thread.currentThread() != thread) {
            handler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    public void removeRequest(int requestId) {
        // The id is looked up first because remove(int) on an Integer list removes by position,
        // not by value; only the first copy of a duplicate id is removed.
        int index = requestIds.indexOf(requestId);
        if(index == -1) {
            return;
        }
        requestIds.remove(index);
        FetchDataDispatcher.getInstance().unregisterPresenter(requestId);
    }

    @Override
    public void onFetchDataFailed(int requestId, Throwable error, String body, Object userData) {
        removeRequest(requestId);
        // Message type 2 marks failure with no url; onFetchDataSuccess uses type 1 and drops
        // statusCode.
        postMessage(2, requestId, new FetchResult(error, body, userData, null));
    }

    @Override
    public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
            String url) {
        removeRequest(requestId);
        postMessage(1, requestId, new FetchResult(null, body, userData, url));
    }

    public void addRequest(int requestId) {
        requestIds.add(requestId);
        FetchDataDispatcher.getInstance().registerPresenter(requestId, this);
    }

    public void cancelAll() {
        for (int requestId : requestIds) {
            FetchDataDispatcher.getInstance().unregisterPresenter(requestId);
        }
        requestIds.clear();

        if(handler != null) {
            // Passing null removes every pending message, so results queued but not yet dispatched
            // are never delivered.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Field mapping from the callbacks: key is the response body, data is the request param,
     * extra is the requested url (null on failure).
     */
    public static class FetchResult{
        public Throwable error;
        public String key;
        public Object data;
        public String extra;

        public FetchResult(Throwable error, String key, Object data, String extra) {
            this.error = error;
            this.key = key;
            this.data = data;
            this.extra = extra;
        }
    }

    public final class PresenterHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            APresenter.this.dispatchMessage(msg);
        }
    }

}
