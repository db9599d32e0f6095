/*
 * Shows one app's header (icon, name, rating and a download status button) above either a summary
 * panel or a paged comment list, chosen by the "original_from" launch extra. onCreate runs
 * initData first, because it reads the AppInfo and builds the presenter. bindAppInfo must come
 * next: it sets mParentView and mStateView, which the comment list, fetchData and onUpdateView all
 * use. Comment pages, comment edits and support toggles go through the presenter, and their
 * results return to onUpdateView keyed by action id. The activity also observes the shared common
 * cache to redraw the status button, and finish hands back the latest comments when one was added.
 */
package com.mitara.common.core.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.store.common.core.ui.presenter.CommentPresenter;
import app.util.StoreUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.store.json.AppJsonParser;
import app.report.ReportManager;
import app.store.helper.CommentActions;
import app.store.helper.ServerErrorParser;
import app.store.helper.ToolbarHelper;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppComments;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.CommentParams;
import com.mitara.common.model.Topic;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.AppInfoFeedBackActivity;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.StatusBarActivity;
import com.mitara.common.ui.adapter.CommentsAdapter;
import com.mitara.common.ui.fragment.AppCommentsView;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppStatusView;
import com.mitara.common.ui.widget.RefreshLoadListView;
import com.mitara.common.utils.AppStoreCommonError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import smartisan.widget.TitleBar;

/**
 * Implements IView so the presenter can deliver results to onUpdateView, and Observer so changes
 * in the common cache refresh the download status button; one OnClickListener serves every
 * clickable view here.
 */
public class CommentsActivity extends StatusBarActivity
        implements IView<Boolean, APresenter.FetchResult>, View.OnClickListener, AdapterView.OnItemClickListener,
        Observer {

    private static final String TAG = "CommentsActivity";
    /**
     * Set only in initData from the launch intent; it stays null when the launch data is invalid,
     * and onCreate returns early in that case.
     */
    public AppInfo mAppInfo;
    /**
     * Loading/refresh overlay taken from mParentView in bindAppInfo; onUpdateView null-checks it
     * before use.
     */
    public ViewGroup mStateView;
    public LinearLayout mParentView;
    public CommentPresenter mPresenter;
    public AppStatusView mAppStatusView;
    /**
     * Read from "original_from" with a default of 1; the value 1 gives the summary title, and the
     * value 2 gives the comment list in onCreate.
     */
    public int mFrom;
    public CommentActions mCommentHelper;
    /**
     * Holds the most recently parsed comment page; finish returns it to the caller.
     */
    public AppComments mAppComments;
    /**
     * Set by a successful add-comment result; finish reads it and then clears it.
     */
    public boolean mCommentChanged;

    @Override
    public void update(Observable observable, Object data) {
        // The view is not touched once the activity is closing; otherwise the redraw is posted
        // with runOnUiThread, because the cache can notify from any thread. onUpdateView also
        // calls this directly with null arguments, and those arguments are never read.
        if (isFinishing()) {
            LogUtils.debug("can not update view.");
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both fields are still null if a notification arrives before onCreate has
                    // reached bindAppInfo.
                    if (mAppStatusView != null && mAppInfo != null) {
                        mAppStatusView.updateDownloadStatus(mAppInfo);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestError(Throwable e) {
    }

    @Override
    public void finish() {
        // The result is set only when a comment was added and a page was parsed. An early finish
        // from initData sets none, because both fields are still unset then.
        if (mAppComments != null && mCommentChanged) {
            Intent intent = new Intent();
            intent.putExtra("extra_app_comment", mAppComments);
            setResult(Activity.RESULT_OK, intent);
        }
        // The flag is cleared so that a later finish call on the same instance sets no new result.
        mCommentChanged = false;
        super.finish();
    }

    public final void initData() {
        Intent i = getIntent();
        Serializable s = i.getSerializableExtra("original_data");
        // Anything other than an AppInfo, including a missing extra, closes the activity before
        // the presenter is created, so mPresenter is also null on that path.
        if (s == null || !(s instanceof AppInfo)) {
            LogUtils.warn("comment params error..");
            finish();
            return;
        }
        mAppInfo = (AppInfo)s;
        mFrom = i.getIntExtra("original_from", 1);
        // A positive "original_type" is used as given. Otherwise the presenter type is 2 for the
        // app store build and 3 for the others.
        int type = i.getIntExtra("original_type", 0);
        if (type > 0) {
            mPresenter = new CommentPresenter(this , type);
        } else if (BaseApplication.getInstance().isAppStore()) {
            mPresenter = new CommentPresenter(this , 2);
        } else {
            mPresenter = new CommentPresenter(this , 3);
        }
        // The helper shares the activity's presenter, and onUpdateView feeds the presenter's
        // results back into it.
        mCommentHelper = new CommentActions(mPresenter);
    }

    @Override
    public View initHeaderView() {
        // The title follows mFrom: 1 gets the summary title, and every other value gets the
        // comments title plus a modify button. That button's click, like addComment, starts adding
        // a comment.
        TitleBar titleBar = (TitleBar)findViewById(R.id.toolbar);
        ToolbarHelper.resetTitleBar(titleBar);
        ToolbarHelper.addBackButton(titleBar, this);
        if (mFrom == 1) {
            ToolbarHelper.setTitleRes(titleBar, R.string.summary);
        } else {
            ToolbarHelper.setTitleRes(titleBar, R.string.comments);
            ToolbarHelper.addModifyButton(titleBar, this);
        }
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. Only the feedback branch checks mAppInfo for null;
        // the other branches that use it expect onCreate to have set it.
        final int viewID = v.getId();
        if (viewID == R.id.appinfo_developers) {
            Topic topic = new Topic();
            topic.setTitle(mAppInfo.appDeveloper);
            topic.setId(mAppInfo.appDeveloperId);
            topic.setType("4");
            StoreUtils.openTopic(this, topic);
        } else if (viewID == R.id.tv_view_permessions) {
            StoreUtils.openAppPermission(this, mAppInfo);
        } else if (viewID == R.id.addComment) {
            mCommentHelper.startAddComment(this, mAppInfo);
        } else if (viewID == R.id.feedback) {
            if (mAppInfo == null) {
                LogUtils.error("Feedback failed because of mAppInfo is null!");
                return;
            }
            Intent intent = new Intent(BaseApplication.getInstance(), AppInfoFeedBackActivity.class);
            intent.putExtra("PackageName", mAppInfo.appPackageName);
            intent.putExtra("AppVersionCode", mAppInfo.appVersionCode);
            try {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ReportManager.getInstance().reportEvent("0017");
        } else if (viewID == R.id.toolbar_back ) {
            finish();
        } else if (viewID == R.id.toolbar_search) {
            StoreUtils.openAppDetailSearch(this, null, 0, "page_app_detail", 2);
        } else if(viewID == R.id.toolbar_modify) {
            mCommentHelper.startAddComment(this, mAppInfo);
        } else if (viewID == R.id.refresh_btn) {
            // This button belongs to the refresh view that onUpdateView shows after a failed page
            // load; it reloads page 1, which brings back the loading overlay.
            fetchData(1);
        } else if (viewID == R.id.comment_item_support_click) {
            // Supporting a comment needs a signed-in account; without one, a confirm dialog
            // explains that and no request is made.
            if (!AccountDataCache.getInstance().isLogin()) {
                ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_NO_LOGIN, true, null, true,
                        getString(R.string.support_comment_no_user))
                        .show(getFragmentManager(), "NO_LOGIN_DIALOG");
            } else {
                mCommentHelper.onSupportClicked(v);
            }
        } else if (viewID == R.id.appStatusLay) {
            // Nothing happens unless StoreUtils.isClickAllowed returns true.
            if (StoreUtils.isClickAllowed()) {
                AppStatusViewHelper.onAppClick(this, v, mAppInfo);
                // The status is read after onAppClick has run, so it reflects the state that click
                // produced; the value reported is 1 in summary mode and 2 otherwise.
                if (BaseApplication.getInstance().getCommonCache().getAppStatus(mAppInfo.appPackageName) == 32) {
                    ReportManager.getInstance().reportSourcePackage(mAppInfo.appPackageName,
                            mFrom == 1 ? 1 : 2);
                }
            }
        } else if (viewID == R.id.find_more) {
            // This branch can only fire when bindSummaryInfo found label 8 and attached this
            // listener to find_more.
            Topic topic = new Topic();
            topic.setTitle(getString(R.string.onestep_topic_title));
            topic.setId("373");
            StoreUtils.openTopic(this, topic);
            ReportManager.getInstance().reportEvent("0033");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView because a failed launch finishes the activity
        // without inflating any layout.
        initData();
        // initData() already finished the activity when the launch data was invalid
        if (mAppInfo == null) {
            return;
        }
        setContentView(R.layout.comments_activity);
        // bindAppInfo sets mParentView and mStateView, which initCommentsList and fetchData(1)
        // need, so it must run before both.
        bindAppInfo();
        if (mFrom == 2) {
            initCommentsList();
            fetchData(1);
        } else {
            bindSummaryInfo();
        }
        // The observer is registered only after the views exist, so update can always find
        // mAppStatusView; onDestroy removes it.
        BaseApplication.getInstance().getCommonCache().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null when initData ended the activity early; otherwise all pending
        // presenter work is cancelled.
        if (mPresenter != null) {
            mPresenter.cancelAll();
        }
        BaseApplication.getInstance().getCommonCache().deleteObserver(this);
    }

    /** Opens the cloud sync account screen so the user can enter the password again. */
    public final void launchCloudSyncAccounts() {
        Intent intent = new Intent();
        // Targets an explicit component in another package and asks it to prompt for the password.
        intent.setComponent(new ComponentName("com.mitara.cloudsync",
                "com.mitara.cloudsync.AccountsActivityLauncher"));
        intent.putExtra("smartisan_origin_app_tag", "settings");
        intent.putExtra("input_password", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a cancelled result reopens the account screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            launchCloudSyncAccounts();
        }
    }

    public final void fetchData(int page) {
        // Only the first page shows the full-page loading overlay; later pages are loaded through
        // the list's load-more footer.
        if (page == 1) {
            StateView.showLoadingView(mStateView);
        }
        CommentParams params = new CommentParams();
        params.mAppPackage = mAppInfo.appPackageName;
        params.mPageNo = page;
        // 700004 is the action id whose branch in onUpdateView parses and shows the comment page.
        mPresenter.updateView(700004, null, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onUpdateView(int actionId, Boolean success, APresenter.FetchResult result) {
        // Every failure is parsed first. Error 1602 is handled the same way for all actions and
        // returns before the switch; any other failure goes on to the action's own branch.
        if (!success) {
            AppStoreCommonError error = ServerErrorParser.parseError(BaseApplication.getInstance(), result.error, result.key);
            Log.d(TAG, "error code " + " " + error.getErrorCode());
            // authentication failed: ask the user to sign in again
            if (error.getErrorCode() == 1602) {
                mCommentHelper.dismissProgress();
                launchCloudSyncAccounts();
                return;
            }
        }
        switch (actionId) {
            case 700004:
                if (success) {
                    if (mStateView != null) {
                       mStateView.setVisibility(View.GONE);
                    }
                    // The whole comment model is replaced by the parsed result and then pushed
                    // into the parent view.
                    mAppComments = AppJsonParser.parseCommentsFor(result.key, (String) null);
                    if (mParentView.getVisibility() != View.VISIBLE) {
                        mParentView.setVisibility(View.VISIBLE);
                    }
                    AppCommentsView.updateAppCommentsView(mParentView, mAppComments);
                } else {
                    if (mStateView != null) {
                        // The refresh view uses this activity as its listener, so its refresh_btn
                        // click calls fetchData(1).
                        StateView.showRefreshView(mStateView, this);
                    }
                }
                break;
            case 700008:
                // The success flag and raw key are passed on, and the helper decides what the
                // editor shows.
                mCommentHelper.showCommentEditor(this, mAppInfo, success, result.key);
                break;
            case 700010:
                if (success) {
                    mCommentHelper.onSupportAdded(result.key, null, result.data);
                } else {
                    AppStoreCommonError error = ServerErrorParser.parseError(BaseApplication.getInstance(), result.error, result.key);
                    mCommentHelper.onSupportAdded(result.key, error, result.data);
                }
                // Redraws the download status button after a support change; update ignores its
                // arguments.
                update(null, null);
                break;
            case 700012:
                if (success) {
                    mCommentHelper.onSupportCancelled(result.key, null, result.data);
                } else {
                    AppStoreCommonError error = ServerErrorParser.parseError(BaseApplication.getInstance(), result.error, result.key);
                    mCommentHelper.onSupportCancelled(result.key, error, result.data);
                }
                update(null, null);
                break;
            case 700007:
                // This is set by a successful add and stays set, so a later failed add keeps an
                // earlier success.
                mCommentChanged |= success;
                mCommentHelper.onAddCommentResult(success, mAppInfo, result);
                if (success) {
                    // After a successful add, the page tag is reset to 1 and the first page is
                    // fetched again, so the list restarts with the new comment.
                    mParentView.setTag(R.id.app_comments_page, 1);
                    fetchData(1);
                }
                break;
            default:
                break;
        }
    }

    public final void bindSummaryInfo() {
        ((ViewStub)findViewById(R.id.summary_layout)).inflate();
        findViewById(R.id.feedback).setOnClickListener(this);
        // The summary (false) is bound first, then the new-features text (true); each hides its
        // own title and body when its text is empty.
        bindFeatureText(false, mAppInfo);
        bindFeatureText(true, mAppInfo);
        if (!TextUtils.isEmpty(mAppInfo.appAliasName)) {
            ((TextView) findViewById(R.id.appinfo_aliasName)).setText(mAppInfo.appAliasName);
        } else {
            findViewById(R.id.appinfo_aliasLabel).setVisibility(View.GONE);
            findViewById(R.id.appinfo_aliasName).setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.appinfo_category)).setText(mAppInfo.appCategoryName);
        ((TextView)findViewById(R.id.appinfo_update)).setText(mAppInfo.appShowLastUpdateTime);
        ((TextView)findViewById(R.id.appinfo_version)).setText(mAppInfo.appVersionName);
        ((TextView)findViewById(R.id.appinfo_compatibility)).setText(mAppInfo.appScalable);

        TextView developersText = (TextView) findViewById(R.id.appinfo_developers);
        final boolean hasDeveloper = !TextUtils.isEmpty(mAppInfo.appDeveloper);
        if (hasDeveloper) {
            developersText.setText(mAppInfo.appDeveloper);
            developersText.setTag(R.id.develop, mAppInfo);
        } else {
            developersText.setText(R.string.unkown);
        }
        // The developer name becomes a link to the developer topic only when it is present and
        // appSource is exactly "local"; otherwise it keeps the plain style.
        if (hasDeveloper && TextUtils.equals(mAppInfo.appSource, "local")) {
            developersText.setOnClickListener(this);
            StoreUtils.setDeveloperStyle(developersText, true);
        } else {
            StoreUtils.setDeveloperStyle(developersText, false);
        }

        final AppInfo.From from = mAppInfo.appFrom;
        // The source row is shown only for a named source that is not "local" after trimming and
        // lowercasing; for example, " Local " keeps the row hidden.
        if (from != null && from.name != null && !TextUtils.equals(
                "local", from.name.trim().toLowerCase())) {
            NetworkImageView fromImage = (NetworkImageView) findViewById(R.id.appinfo_fromImage);
            // The "dev" mark keeps the source name and label but hides the logo.
            if (!mAppInfo.appFrom.mark.equals("dev")) {
                fromImage.setDefaultImageResId(R.drawable.default_app_icon);
                fromImage.setErrorImageResId(R.drawable.default_app_icon);
                fromImage.loadImage(mAppInfo.appFrom.logo,
                        38.3F);
                fromImage.setVisibility(View.VISIBLE);
            } else {
                fromImage.setVisibility(View.GONE);
            }
            TextView fromText = (TextView) findViewById(R.id.appinfo_from);
            fromText.setText(mAppInfo.appFrom.name);
            fromText.setVisibility(View.VISIBLE);
            findViewById(R.id.appinfo_fromLabel).setVisibility(View.VISIBLE);
        }
        if (BaseApplication.getInstance().isAppStore()) {
            ArrayList<Integer> labels = mAppInfo.mLabels;
            // Label 8 turns on the special-support section and its "find more" link, but only in
            // the app store build.
            if (labels != null && labels.contains(8)) {
                findViewById(R.id.appinfo_special_support).setVisibility(View.VISIBLE);
                findViewById(R.id.onestep_label).setVisibility(View.VISIBLE);
                TextView findMoreTv = (TextView) findViewById(R.id.find_more);
                StoreUtils.setDeveloperStyle(findMoreTv, true);
                findMoreTv.setOnClickListener(this);
            }
        }
        View titlePermession = findViewById(R.id.tv_permessions);
        TextView appPermession = (TextView) findViewById(R.id.tv_view_permessions);
        // The permission link appears for non-system apps whose source is not "other"; in every
        // other case both views are hidden.
        if (!mAppInfo.isSystemApp() &&
            !"other".equals(mAppInfo.appSource)) {
            titlePermession.setVisibility(View.VISIBLE);
            appPermession.setVisibility(View.VISIBLE);
            appPermession.setOnClickListener(this);
            StoreUtils.setDeveloperStyle(appPermession, true);
        } else {
            titlePermession.setVisibility(View.GONE);
            appPermession.setVisibility(View.GONE);
            StoreUtils.setDeveloperStyle(appPermession, false);
        }
    }

    public final void bindFeatureText(boolean isNew, AppInfo data) {
        // Binds either the new-features pair (isNew true) or the summary pair, and hides both
        // views when the chosen text is null or empty.
        final View title;
        final TextView content;
        final String text;
        if (isNew) {
            title = findViewById(R.id.app_feature_title);
            content = (TextView)findViewById(R.id.appFeatures);
            text = data.appNewFeature;
        } else {
            title = findViewById(R.id.app_summary_title);
            content = (TextView)findViewById(R.id.appSummary);
            text = data.appBrief;
        }
        if (!TextUtils.isEmpty(text)) {
            title.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            if (isNew) {
                content.setText(text);
            } else {
                // The two summary paths convert line breaks in opposite directions. With GMS,
                // "a\nb" becomes the notice followed by "a<br/>b" and is rendered as HTML. Without
                // GMS, "a<br/>b" becomes "a\nb" as plain text. New-feature text is shown
                // unchanged.
                if (data.isNeedGMS) {
                    content.setText(Html.fromHtml(getString(R.string.gms_notify) +
                            text.replace("\n", "<br/>")));
                } else {
                    content.setText(text.replace("<br/>", "\n"));
                }
            }
        } else {
            title.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
    }

    public final void bindAppInfo() {
        // icon
        NetworkImageView icon = (NetworkImageView)findViewById(R.id.appIcon);
        icon.setErrorImageResId(R.drawable.default_app_icon);
        icon.setDefaultImageResId(R.drawable.default_app_icon);
        icon.loadImage(mAppInfo.appIcon,
                38.3F);
        // app name
        TextView name = (TextView)findViewById(R.id.appName);
        name.setText(mAppInfo.appName);
        // rating
        ImageView rate = (ImageView)findViewById(R.id.appRate);
        // System apps keep the layout's default rating image instead of one derived from
        // appScores.
        if (!mAppInfo.isSystemApp()) {
            rate.setImageResource(StoreUtils.getRatingDrawableId(this, mAppInfo.appScores,false));
        }

        mAppStatusView = (AppStatusView) findViewById(R.id.appStatusLay);
        // The status button uses style 2, and its clicks reach the appStatusLay branch of onClick.
        mAppStatusView.setBtnStyle(2);
        mAppStatusView.setOnClickListener(this);
        mAppStatusView.updateDownloadStatus(mAppInfo);

        // parent layout and its state view
        mParentView = (LinearLayout)findViewById(R.id.parent_view);
        // The state view comes from the parent layout, so mParentView must be set first.
        mStateView = StateView.getStateView(mParentView);
    }

    public final void initCommentsList() {
        // Page tracking lives in a tag on the parent view and starts at 1; onUpdateView resets it
        // after an add, and AppCommentsView.getPage reads it for load-more.
        mParentView.setTag(R.id.app_comments_page, 1);
        ((ViewStub)findViewById(R.id.comments_layout)).inflate();
        RefreshLoadListView lv = (RefreshLoadListView)mParentView.findViewById(R.id.appComments_lv);
        final View header = View.inflate(this, R.layout.appinfo_comment_header, null);
        ((ViewStub)header.findViewById(R.id.line)).inflate();
        lv.addHeaderView(header);
        // Pull-to-refresh is turned off and load-more is turned on, so new pages come only from
        // scrolling to the end.
        lv.setPullRefreshEnable(false);
        lv.setAdapter(new CommentsAdapter(this, this));
        lv.setVisibility(View.GONE);
        // The list is tagged with the app's package name.
        lv.setTag(mAppInfo.appPackageName);
        lv.setPullLoadEnable(true);
        // A listener is installed only if the list does not have one yet.
        if (lv.getXListViewListener() == null) {
            lv.setXListViewListener(new RefreshLoadListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    // Since pull-to-refresh is disabled, this only calls AppCommentsView.onLoad on
                    // the parent view and starts no request.
                    AppCommentsView.onLoad(mParentView);
                }

                @Override
                public void onLoadMore() {
                    // When StoreUtils.getNetworkType returns 0, a toast is shown, onLoad is
                    // called, and no request is sent.
                    if(StoreUtils.getNetworkType() == 0){
                        ToastUtils.showToastResId(R.string.SOCKET_TIME_OUT);
                        AppCommentsView.onLoad(mParentView);
                        return;
                    }
                    // The page number comes from AppCommentsView.getPage on the parent view, and
                    // the request takes the same fetchData path as the first page, minus the
                    // loading overlay.
                    fetchData(AppCommentsView.getPage(mParentView));
                }
            });
        }
    }
}
