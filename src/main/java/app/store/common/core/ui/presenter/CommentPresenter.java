/*
 * Presenter for app comments and scores. updateView maps each request code to one API call built
 * from the CommentParams fields, with the dispatcher as the callback. dispatchMessage turns posted
 * results into view updates, passing true or false for success.
 */
package app.store.common.core.ui.presenter;

import android.os.Message;

import app.util.LogUtils;

import app.store.common.core.data.FetchDataDispatcher;

import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.CommentParams;
import com.mitara.common.network.api.CommonAPIHelper;

public class CommentPresenter<T> extends APresenter<T, CommentParams> {
    public int presenterId = 0;
    public IView<Boolean, APresenter.FetchResult> view;

    public CommentPresenter(IView<Boolean, APresenter.FetchResult> view, int presenterId) {
        // The creating thread is passed to the base class; the view should be updated on that
        // thread.
        super(Thread.currentThread());
        this.view = view;
        this.presenterId = presenterId;
    }

    @Override
    public void updateView(int what, T model, CommentParams params) {
        switch (what) {
            case 700010:
                addRequest(what);
                // The comment cases read their fields from params, so a null params throws for any
                // handled code.
                CommonAPIHelper.reportComment(this.presenterId, params.mAppId, params.mCommentId, FetchDataDispatcher.getInstance(), params.mCookie);
                return;
            case 700012:
                addRequest(what);
                CommonAPIHelper.reportCommentStatus(this.presenterId, params.mAppId, params.mCommentId, FetchDataDispatcher.getInstance(), params.mCookie);
                return;
            case 700004:
                addRequest(what);
                CommonAPIHelper.fetchAppDetailsWithVersion(this.presenterId, params.mAppPackage, params.mPageNo, FetchDataDispatcher.getInstance());
                return;
            case 700007:
                addRequest(what);
                // Version code and score are sent as strings, so for example a score of 4 goes out
                // as "4".
                CommonAPIHelper.submitScore(this.presenterId, params.mAppPackage, params.mVersionName, String.valueOf(params.mVersionCode), String.valueOf(params.mScore), params.mContent, FetchDataDispatcher.getInstance());
                return;
            case 700008:
                addRequest(what);
                CommonAPIHelper.fetchItemDetail(this.presenterId, params.mAppPackage, FetchDataDispatcher.getInstance());
                return;
            default:
                // Unknown codes are only logged: no request is recorded and the view gets no
                // update.
                LogUtils.info("unkwon fetch data:" + what);
                return;
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Message type 1 means success and 2 means failure; arg1 and obj are handed on as the
        // request code and the FetchResult, and any other type is ignored.
        switch (msg.what) {
            case 1:
                this.view.onUpdateView(msg.arg1, Boolean.valueOf(true), (APresenter.FetchResult) msg.obj);
                return;
            case 2:
                this.view.onUpdateView(msg.arg1, Boolean.valueOf(false), (APresenter.FetchResult) msg.obj);
                return;
            default:
                return;
        }
    }
}
