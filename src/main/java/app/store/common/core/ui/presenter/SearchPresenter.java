/*
 * Search screen presenter that splits work between two threads. Search history and cached hot
 * words are handled by SearchHandler on its own HandlerThread; network searches are recorded by
 * request code and started through CommonAPIHelper. Both paths post results with postMessage, and
 * dispatchMessage clears the pending code and forwards every message to the view. cancelAll stops
 * the background thread, so the presenter cannot be reused afterwards.
 */
package app.store.common.core.ui.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.report.ReportManager;
import app.store.json.AppJsonParser;
import app.util.PreferenceHelper;

import com.mitara.common.BaseApplication;
import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.RecommendAppGroupInfo;
import com.mitara.common.model.SearchHotWords;
import com.mitara.common.model.SearchParams;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.api.CommonAPIHelper;

import java.util.List;
import java.util.Map;

public class SearchPresenter<T> extends APresenter<String, SearchParams> {
    public volatile SearchHandler searchHandler;
    public volatile Looper looper;
    public IView<Integer, Object> view;

    // Runs search history and cached hot-word work off the caller's thread.
    public final class SearchHandler extends Handler {

        public SearchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 2:
                    // The history list is posted with the incoming code 2, so the view sees read
                    // results under that code.
                    SearchPresenter.this.postMessage(1, msg.what, DataBaseManager.SearchHistory.readSearchHistory());
                    return;
                case 3:
                    // After saving, the history is read again and posted under code 2, so the view
                    // handles a save the same way as a read.
                    DataBaseManager.SearchHistory.saveSearchHistory((String) msg.obj);
                    SearchPresenter.this.postMessage(1, 2, DataBaseManager.SearchHistory.readSearchHistory());
                    return;
                case 4:
                    DataBaseManager.SearchHistory.clearSearchHistory();
                    ReportManager.getInstance().reportSimpleEvent("0052");
                    return;
                case 5:
                    // Replays the hot words cached in preferences without writing the cache again,
                    // since they came from it.
                    SearchPresenter.dispatchSearchResults(SearchPresenter.this, PreferenceHelper.getInstance().getStringDefault("search_hot_words", (String) null), false);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Routes the call through the presenter instance so the handler thread can call
     * loadSearchResults.
     */
    public static void dispatchSearchResults(SearchPresenter presenter, String data, boolean needUpdateCache) {
        presenter.loadSearchResults(data, needUpdateCache);
    }

    public SearchPresenter(IView<Integer, Object> view) {
        super(Thread.currentThread());
        this.view = view;
        // The view's class name is put in the thread name, so a null view throws here before any
        // thread starts.
        HandlerThread thread = new HandlerThread("SearchPresenter[" + view.getClass().getName() + "]");
        thread.start();
        // getLooper waits until the new thread's looper is ready, so the handler below is never
        // built on a null looper.
        this.looper = thread.getLooper();
        this.searchHandler = new SearchHandler(this.looper);
    }

    public void loadInitialData() {
        // Order matters: history and cached hot words are posted first, then code 6 fetches fresh
        // data that replaces the hot words only if the body differs.
        updateView(2, null, null);
        updateView(5, null, null);
        updateView(6, null, null);
    }

    @Override
    public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
            String url) {
        // The request is cleared before parsing, so a parse that throws still leaves the code
        // cleared.
        removeRequest(requestId);
        switch (requestId) {
            case 1100000:
                // The raw body is compared with the cached string; an unchanged body is neither
                // parsed nor posted again.
                if (!TextUtils.equals(PreferenceHelper.getInstance().getStringDefault("search_hot_words", (String) null), body)) {
                    loadSearchResults(body, true);
                    return;
                }
                return;
            case 500001:
                postMessage(1, requestId, AppJsonParser.parseAppsAndKeywords(body, url, (String) userData));
                return;
            case 500002:
                // userData is used as the source only when it is a String; anything else passes
                // null.
                postMessage(1, requestId, AppJsonParser.parseAppListWithSource(body, url, (userData instanceof String) ? String.valueOf(userData) : null));
                return;
            case 500003:
                postMessage(1, requestId, AppJsonParser.parseAppListWithSource(body, url, (userData instanceof String) ? String.valueOf(userData) : null));
                return;
            case 500005:
                // The application context is used here, so parsing does not depend on the view's
                // lifetime.
                postMessage(1, requestId, AppJsonParser.parseSupposeAppList(BaseApplication.getInstance(), body));
                return;
            default:
                return;
        }
    }

    @Override
    public void updateView(int what, String model, SearchParams params) {
        switch (what) {
            case 2:
            case 3:
            case 4:
            case 5:
                Message message = this.searchHandler.obtainMessage();
                message.what = what;
                // The text is attached only when non-empty, so a save request (3) with empty text
                // carries a null obj.
                if (!TextUtils.isEmpty(model)) {
                    message.obj = model;
                }
                this.searchHandler.sendMessage(message);
                return;
            case 6:
                addRequest(1100000);
                // Records 1100000 even though no callback is passed, which is the code the success
                // handler looks for.
                CommonAPIHelper.fetchInitialData();
                return;
            case 7:
                addRequest(500003);
                CommonAPIHelper.searchWithSource(500003, params);
                return;
            case 8:
                // Codes 8 and 10 swap the same two request codes, so only one of app results
                // (500002) and keyword results (500001) is pending at a time.
                removeRequest(500001);
                addRequest(500002);
                CommonAPIHelper.searchWithSource(500002, params);
                return;
            case 9:
                addRequest(500002);
                CommonAPIHelper.searchApps(500002, params);
                return;
            case 10:
                removeRequest(500002);
                addRequest(500001);
                CommonAPIHelper.reportSearchKeyword(model);
                return;
            case 17:
                addRequest(500005);
                CommonAPIHelper.searchApps(500005, params);
                return;
            default:
                return;
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            default:
                // Every message clears the pending code equal to its what, whatever that value is,
                // and then reaches the view.
                removeRequest(msg.what);
                this.view.onUpdateView(msg.what, msg.arg1, msg.obj);
                return;
        }
    }

    @Override
    public void cancelAll() {
        super.cancelAll();
        if (this.searchHandler != null) {
            // Pending messages are dropped before the looper quits; messages sent after that are
            // not handled.
            this.searchHandler.removeCallbacksAndMessages(null);
        }
        if (this.looper != null) {
            this.looper.quit();
        }
    }

    public final void loadSearchResults(String data, boolean needUpdateCache) {
        // The same data is parsed three times: hot apps, hot words and recommend groups are posted
        // under codes 12, 5 and 13, each only when its list is non-empty.
        List<AppInfo> hotApps = AppJsonParser.parseHotApps(data);
        if (hotApps != null && hotApps.size() > 0) {
            postMessage(1, 12, hotApps);
        }
        Map<String, List<SearchHotWords>> hotWordMap = AppJsonParser.parseHotKeywords(data);
        if (hotWordMap != null && hotWordMap.size() > 0) {
            // The cache is written only when the hot-word parse is non-empty, so a response
            // without hot words never replaces the cached words.
            if (needUpdateCache) {
                PreferenceHelper.getInstance().putEncodedStringDefault("search_hot_words", data, (String) null);
            }
            postMessage(1, 5, hotWordMap);
        }
        List<RecommendAppGroupInfo> recommendGroups = AppJsonParser.parseRecommendGroups(data);
        if (recommendGroups != null && recommendGroups.size() > 0) {
            postMessage(1, 13, recommendGroups);
        }
    }
}
