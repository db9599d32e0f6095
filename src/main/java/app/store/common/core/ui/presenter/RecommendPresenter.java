/*
 * Fetches banner data and passes the parsed list to the view. updateView starts the request,
 * onFetchDataSuccess parses the body and posts a message, and dispatchMessage forwards that
 * message to the view. Failures and empty results produce no view call, so the view must handle
 * never hearing back.
 */
package app.store.common.core.ui.presenter;

import android.os.Message;

import app.store.json.AppJsonParser;

import app.store.common.core.data.FetchDataDispatcher;

import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.network.api.CommonAPIHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class RecommendPresenter extends APresenter {
    public IView<Boolean, ArrayList<JSONObject>> view;

    public RecommendPresenter(IView<Boolean, ArrayList<JSONObject>> view) {
        super(Thread.currentThread());
        this.view = view;
    }

    @Override
    public void updateView(int what, Object data, Object params) {
        // Only code 1 starts a fetch; other codes do nothing.
        if (what == 1) {
            // The banner request is recorded as 2000000, the same code the success handler
            // switches on.
            addRequest(2000000);
            CommonAPIHelper.fetchBannerData(FetchDataDispatcher.getInstance());
        }
    }

    @Override
    public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
            String url) {
        switch (requestId) {
            case 2000000:
                // Parses the response body. A null or empty list posts nothing, so
                // the view gets no update.
                ArrayList<JSONObject> uninstallArray = AppJsonParser.parseUninstalledApps(body);
                if (uninstallArray != null && uninstallArray.size() > 0) {
                    // Both ints are 1, which dispatchMessage's case 1 turns into a success update.
                    postMessage(1, 1, uninstallArray);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onFetchDataFailed(int requestId, Throwable error, String body, Object userData) {
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The posted object is passed on as the list of JSON objects built above.
                this.view.onUpdateView(msg.arg1, Boolean.valueOf(true), (ArrayList) msg.obj);
                return;
            default:
                return;
        }
    }
}
