/*
 * Base for push-message handlers. handleMessage stops at once unless isEnabled holds, then lets
 * subclasses inspect the request and the response. If either check reports work to do, it runs
 * process on a background AsyncTask, and onResult receives the output back on the main thread.
 * Subclasses supply the input, the checks, the background step and the result step.
 */
package app.push;

import android.content.Context;
import android.os.AsyncTask;

import app.util.LogUtils;

import org.json.JSONObject;

public abstract class MessageTask<T, K> {
    public Context context;
    public AsyncWorker asyncWorker;

    public MessageTask(Context context) {
        this.context = context;
        asyncWorker = new AsyncWorker();
    }

    public void handleMessage(JSONObject request, JSONObject response) {
        LogUtils.info("handle incoming message : " + response + "  enabled : " + isEnabled());
        if (!isEnabled()) {
            return;
        }

        // The checks are OR-ed, so either one alone starts the worker; a null request or response
        // just skips its check.
        boolean result = false;
        if (request != null) {
            result |= checkBody(request);
        }

        if (response != null) {
            result |= parseCallback(response);
        }

        if (result) {
            // asyncWorker is created once in the constructor, and an AsyncTask instance can be
            // executed only once, so one task object can start background work at most once.
            asyncWorker.execute(getInput());
        }
    }

    public abstract T getInput();

    public abstract void onResult(K result);

    public abstract boolean parseCallback(JSONObject response);

    public abstract boolean isEnabled();

    public abstract boolean checkBody(JSONObject request);

    public abstract K process();

    /**
     * An inner, non-static class so the worker can call the enclosing task's process and onResult.
     */
    public class AsyncWorker extends AsyncTask<T, Integer, K> {
        @Override
        public K doInBackground(T... ts) {
            LogUtils.info("onThreadHandle");
            return process();
        }

        @Override
        public void onPostExecute(K result) {
            LogUtils.info("onHandleComplete");
            onResult(result);
        }
    }
}
