/*
 * Adds app-detail request codes (related and default rankings, app lookup by package, liked apps,
 * model reporting) on top of the comment codes. Each handled code records the request with
 * addRequest and starts an API call whose results come back through the shared dispatcher. Codes
 * it does not handle go to CommentPresenter.
 */
package app.store.common.core.ui.presenter;

import app.util.ConvertUtils;

import app.store.common.core.data.FetchDataDispatcher;

import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.CommentParams;
import com.mitara.common.model.Model;
import com.mitara.common.network.api.CommonAPIHelper;

public class AppDetailPresenter extends CommentPresenter<Model> {
    public AppDetailPresenter(IView<Boolean, APresenter.FetchResult> view, int presenterId) {
        super(view, presenterId);
    }

    @Override
    public void updateView(int what, Model model, CommentParams params) {
        switch (what) {
            case 400004:
                // Related rankings need an AppInfo; any other model, or null, returns without
                // recording a request.
                if (model != null && (model instanceof AppInfo)) {
                    addRequest(what);
                    CommonAPIHelper.fetchRelatedRanking((AppInfo) model, 1, FetchDataDispatcher.getInstance());
                    return;
                }
                return;
            case 400005:
                addRequest(what);
                CommonAPIHelper.fetchDefaultRanking(FetchDataDispatcher.getInstance());
                return;
            case 700001:
                addRequest(what);
                // Codes 700001 and 700002 make the same lookup and differ only in the code passed
                // along; a null model throws on getName for these and 700005.
                CommonAPIHelper.fetchAppByPackage(this.presenterId, what, model.getName(), FetchDataDispatcher.getInstance());
                return;
            case 700002:
                addRequest(what);
                CommonAPIHelper.fetchAppByPackage(this.presenterId, what, model.getName(), FetchDataDispatcher.getInstance());
                return;
            case 700005:
                addRequest(what);
                // Passes the parsed 20 and the 1 straight through to fetchLikedApps.
                CommonAPIHelper.fetchLikedApps(this.presenterId, model.getName(), ConvertUtils.parseInt("20"), 1, FetchDataDispatcher.getInstance());
                return;
            case 1400004:
                // Reporting passes this presenter as the callback instead of the dispatcher and
                // records no request, so its reply skips the id lookup.
                CommonAPIHelper.reportModel(model, this);
                return;
            default:
                super.updateView(what, model, params);
                return;
        }
    }
}
