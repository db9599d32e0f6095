/*
 * Serves as the base for store fragments, sharing toolbar click handling, one reusable toast,
 * state-view hiding and long-press drag support. Subclasses supply the search source and may opt
 * into swipe deletion. While the sidebar is showing, a long press finds an AppInfo tag on the view
 * or its parent, stores that view in targetView and requests download info with this fragment as
 * callback. The fetch callbacks then switch to the UI thread and either bind the drag link to
 * targetView or reset it. targetView is the state shared between the long press and those
 * callbacks.
 */
package com.mitara.common.core.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.utils.ReflectTool;

public abstract class AbstractFragment extends Fragment implements View.OnClickListener, FetchDataCallBack {
    /**
     * @return the search source id
     */
    public abstract String getSearchSource();

    public abstract boolean updateTitleBar();

    /**
     * Defaults to false; when a subclass returns true and the sidebar is not showing, a long press
     * shows the swipe-delete hint.
     */
    public boolean isSwipeDeletable(View view) {
        return false;
    }

    /**
     * The Toast is created once with the application context, and later calls only replace its
     * text and duration before showing it again.
     */
    public void showToast(CharSequence text, int duration) {
        if (null == toast) {
            toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * The toolbar back button calls this with false on MainFragment.
     */
    public boolean onBackPressed(boolean... args) {
        return true;
    }

    public void onButtonClick(int dialogId, int which, boolean checked, Bundle bundle) {
    }

    /**
     * Does nothing if stateView is null or not visible.
     */
    public void hideStateView() {
        if (null != stateView && View.VISIBLE == stateView.getVisibility()) {
            stateView.setVisibility(View.GONE);
        }
    }

    /* handler button click callbacks */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_search) {
            StoreUtils.openAppDetailSearch(getActivity(), null, 0, getSearchSource(), 2);
        } else if (id == R.id.toolbar_back) {
            // Back clicks are dropped when StoreUtils does not allow a click at this moment.
            if (!StoreUtils.isClickAllowed()) {
                return;
            }
            // MainFragment handles back itself; other fragments forward the same view to a parent
            // AppManagerFragment, and without one the click does nothing.
            if (this instanceof MainFragment) {
                onBackPressed(false);
            } else {
                Fragment parentFragment = getParentFragment();
                if (null != parentFragment && parentFragment instanceof AppManagerFragment) {
                    ((AppManagerFragment) parentFragment).onClick(v);
                }
            }
        } else if (id == R.id.toolbar_settings) {
            StoreUtils.openSettings(getActivity());
        } else {
            // Any other id shows the view's toString as a toast.
            ToastUtils.showToastDefault(v.toString());
        }
    }

    public ViewGroup stateView;
    public Toast toast;
    public View targetView;
    /**
     * The long press is always consumed by returning true, so a normal click does not follow it.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (ReflectTool.isSidebarShowing(BaseApplication.getInstance())) {
                AppInfo appInfo = (AppInfo) view.getTag(R.id.appinfo);
                String drafUrl = "";
                if (appInfo != null) {
                    drafUrl = appInfo.appDownloadUrl;
                } else {
                    // Fall back to the parent item, which then becomes the drag target
                    view = (View) view.getParent();
                    if (view != null) {
                        AppInfo info = (AppInfo) view.getTag(R.id.appinfo);
                        if (info != null) {
                            drafUrl = info.appDownloadUrl;
                        }
                    }
                }
                // With no URL found, targetView keeps its previous value and only a debug line is
                // logged.
                if (!TextUtils.isEmpty(drafUrl)) {
                    targetView = view;
                    CommonAPIHelper.fetchDownloadInfo(drafUrl, AbstractFragment.this);
                } else {
                    LogUtils.debug("The drag download url is null");
                }
            } else if (isSwipeDeletable(view)) {
                ToastUtils.showToastResId(R.string.myapp_toast_right_swipe_delete);
            }
            return true;
        }
    };

    /**
     * Returns if the fragment is detached. Only request id 1100001 resets the item, and that work
     * runs on the UI thread because it touches views.
     */
    @Override
    public void onFetchDataFailed(final int requestId, Throwable error, String body,
            Object userData) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestId == 1100001) {
                    StoreUtils.resetAppItemView(targetView);
                }
            }
        });
    }

    /**
     * On request id 1100001 the response body becomes the drag link of targetView, on the UI
     * thread and only while attached.
     */
    @Override
    public void onFetchDataSuccess(final int requestId, int statusCode, final String body,
            Object userData, String url) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestId == 1100001) {
                    StoreUtils.bindDragLink(targetView, body);
                }
            }
        });
    }

    /**
     * Returns the AppInfo stored under R.id.appinfo, or null when the view has none.
     */
    public AppInfo getAppInfo(View view) {
        AppInfo childInfo = (view.getTag(R.id.appinfo) == null ?
                null : (AppInfo) view.getTag(R.id.appinfo));
        return childInfo;
    }

    /**
     * Views without an AppInfo tag are ignored; otherwise the detail screen opens with the given
     * track id.
     */
    public void openAppDetail(View view, String trackId) {
        AppInfo childInfo = getAppInfo(view);
        if (null == childInfo) {
            return;
        }
        StoreUtils.openAppDetail(getActivity(), childInfo, 0, trackId);
    }

}
