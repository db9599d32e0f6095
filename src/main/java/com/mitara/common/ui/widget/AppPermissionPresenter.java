/*
 * Fetches an app's permission names from the server and shows them in an AppPermissionView, with a
 * state overlay for loading and retry. loadPermissionsFromServer shows the loading overlay and
 * starts a request tagged with REQ_TAG. On success the body is parsed, wrapped in a synthetic
 * PackageInfo and handed to the view along with the icon, name and version. On failure the overlay
 * becomes a refresh view whose button routes back through onClick to fetch again. destroy cancels
 * tagged requests and sets mDestroyed, and both callbacks check that flag before touching views.
 */
package com.mitara.common.ui.widget;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import app.network2.RequestManager;
import app.store.json.AppJsonParser;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.ui.fragment.StateView;

import java.util.List;

public class AppPermissionPresenter implements View.OnClickListener, FetchDataCallBack {

    public final AppPermissionView mApv;
    public final ViewGroup mStateView;
    public final String REQ_TAG;
    public final String mPkg;
    public final String mName;
    public final String mVersion;
    public final String mIconUrl;
    public boolean mDestroyed = false;

    public AppPermissionPresenter(AppPermissionView apv, String pkg, String name, String version, String iconUrl) {
        mApv = apv;
        mPkg = pkg;
        mName = name;
        mVersion = version;
        mIconUrl = iconUrl;
        // The result may be null; isStateViewVisible checks for null before every use.
        mStateView = StateView.getStateView(apv);
        // The tag includes this instance's identity, so destroy() cancels only this presenter's
        // requests.
        REQ_TAG = BaseApplication.getInstance().getPackageName() + "/" + AppPermissionPresenter.class.getSimpleName() + "_http_req_" + System.identityHashCode(this);
    }

    /**
     * The flag is set as well as cancelling, so that any callback still delivered afterwards
     * returns without touching views.
     */
    public void destroy() {
        RequestManager.cancelAll(REQ_TAG);
        mDestroyed = true;
    }

    public void hideStateView() {
        if (isStateViewVisible()) {
            mStateView.setVisibility(View.GONE);
        }
    }

    public boolean isStateViewVisible() {
        return mStateView != null && mStateView.getVisibility() == View.VISIBLE;
    }

    public void loadPermissionsFromServer() {
        LogUtils.logMessage("loading Permissions FromServer, pkg: " + mPkg);
        showLoadingView();
        CommonAPIHelper.fetchItemData(mPkg, this, REQ_TAG);
    }

    @Override
    public void onClick(View v) {
        if (!StoreUtils.isClickAllowed()) {
            return;
        } else {
            // A retry fetches again without first showing the loading overlay.
            if (R.id.refresh_btn == v.getId()) {
                CommonAPIHelper.fetchItemData(mPkg, this, REQ_TAG);
            }
        }
    }

    @Override
    public void onFetchDataFailed(int requestId, Throwable error, String body, Object userData) {
        if (mDestroyed) {
            LogUtils.logMessage("onFetchDataFailed after destroyed. Fast return");
            return;
        }
        LogUtils.logMessage("getAppPermissions failed, pkg: " + mPkg);
        if (isStateViewVisible()) {
            hideStateView();
        }
        showRefreshView();
    }

    @Override
    public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
            String url) {
        if (mDestroyed) {
            LogUtils.logMessage("onFetchDataSuccess after destroyed. Fast return");
            return;
        }
        LogUtils.logMessage("loaded Permissions FromServer, pkg: " + mPkg);
        List<String> perms = AppJsonParser.parsePermissions(body);
        if (isStateViewVisible()) {
            hideStateView();
        }
        // A null parse result is only logged; the overlay is already hidden and the view keeps its
        // previous content.
        if (perms == null) {
            LogUtils.error("No permission resolved. pkg: " + mPkg);
        } else {
            // requestedPermissionsFlags parallels requestedPermissions index for index, and every
            // entry is marked REQUESTED_PERMISSION_REQUIRED. An empty list gives arrays of length
            // zero.
            PackageInfo pi = new PackageInfo();
            pi.packageName = mPkg;
            pi.requestedPermissions = perms.toArray(new String[0]);
            pi.requestedPermissionsFlags = new int[perms.size()];
            for (int i = 0; i < perms.size(); ++i) {
                pi.requestedPermissionsFlags[i] = PackageInfo.REQUESTED_PERMISSION_REQUIRED;
            }
            mApv.setIcon(mIconUrl);
            mApv.setAppName(mName);
            mApv.setVersion(BaseApplication.getInstance().getString(R.string.version_text, mVersion));
            mApv.showPermissions(pi);
        }
    }

    public void showLoadingView() {
        StateView.showLoadingView(mStateView);
    }

    public void showRefreshView() {
        StateView.showRefreshView(mStateView, this);
    }

}
