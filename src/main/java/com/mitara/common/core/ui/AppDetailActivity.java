/*
 * Shows the detail page for one app that arrives as an AppInfo in the launching intent, and
 * finishes at once if that extra is missing. onCreate inflates either a banner layout or the full
 * detail layout, then asks AppDetailPresenter for the detail data. A successful result for request
 * type 700001 or 700002 reaches onUpdateView, which hands the detail and related JSON to
 * loadAppData. That method replaces the appInfo field with the parsed record and fills the header,
 * tabs, screenshots, brief, comments, gift packs and related groups, in that order. Tab clicks
 * scroll to a section, and onScroll highlights the tab for the section under the top edge. As an
 * observer of the shared common cache, the page refreshes download status and related groups on
 * the UI thread until onDestroy unregisters it.
 */
package com.mitara.common.core.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.player.VideoPlayHelper;
import app.store.common.core.ui.presenter.AppDetailPresenter;
import app.store.helper.GiftPackView;
import app.store.helper.ToolbarHelper;
import app.report.ReportManager;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.store.json.AppJsonParser;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppComments;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.model.PageDataBean;
import com.mitara.common.model.Topic;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.StatusBarActivity;
import com.mitara.common.ui.adapter.GameGiftAdapter;
import com.mitara.common.ui.fragment.AppCommentsView;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppDetailScrollView;
import com.mitara.common.ui.widget.AppGroupItemView;
import com.mitara.common.ui.widget.AppGroupView;
import com.mitara.common.ui.widget.AppStatusView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import smartisan.widget.ButtonGroup;
import smartisan.widget.ShadowButton;
import smartisan.widget.TitleBar;

/**
 * One object plays four roles: it receives presenter results as an IView, handles clicks for
 * nearly every view on the page, observes the common cache, and gets scroll callbacks from the
 * detail scroll view.
 */
public class AppDetailActivity extends StatusBarActivity implements IView<Boolean, APresenter.FetchResult>, View.OnClickListener, Observer, AppDetailScrollView.ScrollChangedCallBack {

    /**
     * Created in onCreate only when the intent carries an AppInfo, so it stays null on the finish
     * path; onDestroy checks for that.
     */
    public AppDetailPresenter presenter;
    public RelativeLayout contentLayout;
    public ViewGroup rootView;
    public AppDetailScrollView scrollView;
    /**
     * Starts as the intent's record and is replaced by the parsed detail record in loadAppData.
     * Most later reads, such as share, collect, report and refresh, see whichever record is
     * current.
     */
    public AppInfo appInfo;
    /**
     * Keeps the intent's record after appInfo is replaced, so loadAppData can carry its tabSource
     * over.
     */
    public AppInfo originalAppInfo;
    /**
     * Overlay inside contentLayout that shows the loading, refresh or empty state in place of the
     * detail content.
     */
    public ViewGroup stateView;

    public NetworkImageView iconView;
    public TextView nameView;
    public ImageView rateView;
    public TextView sizeView;
    public AppStatusView statusView;
    public ButtonGroup tabGroup;
    public TextView titleView;
    public ImageView collectButton;

    public TextView firstLabelView;
    public TextView labelView;
    /**
     * Button i of the tab group gets id tabIds[i], and onClick maps these ids back to positions 0
     * to 3. Those positions must keep matching onTabSelected's sections and the values onScroll
     * computes.
     */
    public final int[] tabIds = new int[] { R.id.tab_one, R.id.tab_two, R.id.tab_third,R.id.tab_four};

    public ViewGroup giftPackLayout;
    public ViewGroup relativeAppsLayout;
    public ViewGroup classifiedAppsLayout;
    public RelativeLayout commentsLayout;

    public ImageView shareButton;
    /**
     * Slot 0 is the video cover and slots 1 to 5 are screenshots. setupScreenshots walks this
     * array in step with a list whose first entry is the cover image, so at most five screenshots
     * appear.
     */
    public static int[] screenshotImageIds = { R.id.app_video_image, R.id.appImage1,
        R.id.appImage2, R.id.appImage3, R.id.appImage4, R.id.appImage5, };
    public ImageView backButton;
    public ImageView reportButton;
    /**
     * True when the intent extra original_from is set. The banner layout is then inflated, and the
     * header, status, tab, scroll and section fields are never assigned.
     */
    public boolean originalFrom = false;
    /**
     * Set in onDestroy so that a cache notification arriving after teardown posts no UI work.
     */
    public boolean destroyed = false;
    /**
     * Created at the end of onCreate. onBackPressed, onClick and onUpdateView all use it for
     * gift-pack detail and gift results.
     */
    public GiftPackView gameHelper;
    /**
     * Read from the intent in initHeaderView. It can become the page title and is sent as the
     * source_page report parameter when the category is tapped.
     */
    public String backInfo;
    /**
     * Holds every AppGroupView that bindRelatedApps actually adds to the page, so
     * refreshGroupViews can redraw them later.
     */
    public ArrayList<AppGroupView> groupViews = new ArrayList<AppGroupView>();
    /**
     * Taken from the original_type extra. The value 129 makes bindAppInfo trigger the
     * status-button action as soon as the detail data is bound.
     */
    public int originType;
    /**
     * When set, it is appended to the parsed download URL as a position parameter, and it switches
     * the page title to the detail-page string in initHeaderView.
     */
    public String originPosition;

    public AppDetailActivity() {
        // The map is created but never stored.
        new LinkedHashMap<>();
    }

    /**
     * Hides the description row when the brief is empty. Otherwise the row becomes clickable,
     * opening the comments page through onClick. Newlines and <br/> tags are stripped so the brief
     * reads as one run of text; for example, "Fast\nsmall<br/>app" becomes "Fastsmallapp".
     */
    public final void showAppBrief(final AppInfo appInfo) {
        View appDesLayout = findViewById(R.id.app_des_layout);
        if (TextUtils.isEmpty(appInfo.appBrief)) {
            appDesLayout.setVisibility(View.GONE);
            return;
        }
        appDesLayout.setBackgroundResource(R.drawable.app_list_selector);
        appDesLayout.setOnClickListener(this);
        TextView appDes = (TextView) findViewById(R.id.app_des);
        String brief = appInfo.appBrief.replace("\n", "");
        appDes.setText(brief.replace("<br/>", ""));

    }

    /**
     * Must run after setContentView, because it looks up appinfo_content in the inflated main
     * layout. Both branches inflate into contentLayout, and the state view is attached to that
     * same container in loading state. It stays there until onUpdateView hides it or replaces it
     * with a refresh view.
     */
    public final void initContentView() {
        contentLayout = (RelativeLayout) findViewById(R.id.appinfo_content);
        originalFrom = getIntent().getBooleanExtra("original_from", false);
        if (originalFrom) {
            View.inflate(this,R.layout.webview_banner, contentLayout);
            rootView = (ViewGroup) findViewById(R.id.appinfo_root);
        } else {
            View.inflate(this,R.layout.appinfo, contentLayout);

            rootView = (ViewGroup) findViewById(R.id.appinfo_root);

            iconView = (NetworkImageView) findViewById(R.id.appIcon);
            nameView = (TextView) findViewById(R.id.appName);
            rateView = (ImageView) findViewById(R.id.appRate);

            sizeView = (TextView) findViewById(R.id.appSize);
            labelView = (TextView) findViewById(R.id.info_label);
            firstLabelView = (TextView) findViewById(R.id.info_label_first);

            statusView = (AppStatusView) findViewById(R.id.appStatusLay);
            statusView.setBtnStyle(2);
            // The status button is also a click target. onClick's appStatusLay branch reads the
            // AppInfo that bindAppInfo stores in its tag.
            statusView.setOnClickListener(this);
            tabGroup = (ButtonGroup) findViewById(R.id.appinfo_table_below);
            scrollView = (AppDetailScrollView) findViewById(R.id.appinfo_scrollview);
            // The scroll callback is registered only in the full-layout branch, so onScroll always
            // finds the tab group and section layouts assigned.
            scrollView.setScrollCallBack(this);

            ViewGroup existingContainer = (ViewGroup)findViewById(R.id.appinfo_header);

            scrollView.setHeaderView(existingContainer);

            giftPackLayout = (ViewGroup) findViewById(R.id.appinfo_gift_pack);
            relativeAppsLayout = (ViewGroup) findViewById(R.id.appinfo_relative_apps);
            classifiedAppsLayout = (ViewGroup) findViewById(R.id.appinfo_classis_apps);
        }
        stateView = StateView.getStateView(contentLayout);
        StateView.showLoadingView(stateView);
    }

    /**
     * Builds the toolbar buttons and returns the TitleBar. From the system-app check onward it
     * reads this.appInfo without a guard, so appInfo must be set whenever this runs.
     */
    @Override
    public View initHeaderView() {

        backInfo = getIntent().getStringExtra("original_back_info");
        // With a back-info extra present, the page title becomes backInfo when no origin position
        // was given, and the tracker_app_detail string otherwise.
        if (!TextUtils.isEmpty(backInfo) && appInfo != null) {
            appInfo.mPageTitle = TextUtils.isEmpty(originPosition) ? backInfo
                    : BaseApplication.getInstance().getResources().getString(R.string.tracker_app_detail);
        }

        // One listener serves all toolbar buttons and tells them apart by identity against the
        // fields assigned below. A button that is never added, such as share for system apps or
        // collect for "other" sources, stays null and never matches. Inside the lambda, this is
        // the activity.
        final View.OnClickListener listener = ( view ) -> {
            if(view == backButton) {
                onBackPressed();
            } else if(view == reportButton) {
                StoreUtils.openAppDetailSearch(AppDetailActivity.this,null,0,"page_app_detail", 2);
            } else if( view ==shareButton) {
                // Throttled through isClickAllowed; a rejected click does nothing.
                if (!StoreUtils.isClickAllowed()) {
                    return;
                }
                if (this.appInfo == null) {
                    LogUtils.error("Click share_btn appinfo is null.");
                    return;
                }
                // With no share link, the download URL is shared instead. Both paths attach the
                // icon view captured as bytes.
                if (TextUtils.isEmpty(this.appInfo.appShareUrl)) {
                    StoreUtils.shareText(this, this.appInfo.appName, this.appInfo.appDownloadUrl,StoreUtils.captureViewBytes(iconView));
                } else {
                    StoreUtils.shareText(this, this.appInfo.appName, this.appInfo.appShareUrl,StoreUtils.captureViewBytes(iconView));}
                ReportManager.getInstance().reportSimpleEvent("0051");
            } else if(view == collectButton ) {
                // Collecting requires a logged-in account; otherwise the no-login confirm dialog
                // is shown and nothing is stored.
                if (!AccountDataCache.getInstance().isLogin()) {
                    ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_NO_LOGIN, true,
                            null, true, getString(R.string.share_no_user)).show(getFragmentManager(), "NO_LOGIN_DIALOG");
                } else {
                    onCollectClick(view);
                }

            }

        };

        TitleBar titleBar = (TitleBar)findViewById(R.id.toolbar);
        titleView = ToolbarHelper.setTitleText(titleBar,"");
        backButton = ToolbarHelper.addBackButton(titleBar,listener);
        reportButton = ToolbarHelper.addSearchButton(titleBar,listener);

        // Share is offered only for non-system apps. It starts disabled, and loadAppData enables
        // it once detail parsing succeeds.
        if(!this.appInfo.isSystemApp()) {
            shareButton = ToolbarHelper.addShareButton(titleBar,listener);
            shareButton.setEnabled(false);
        }

        // Collect is offered only when the source is not "other" and the soft type is not 2. Its
        // first state comes from the common cache's collected set, keyed by package name.
        if (!TextUtils.equals(this.appInfo.appSource, "other") && this.appInfo.getSoftType()!=2) {
            collectButton  = ToolbarHelper.addCollectButton(titleBar,listener);
            setCollected(BaseApplication.getInstance().getCommonCache().isCollected(this.appInfo.appPackageName));
        }
        return titleBar;
    }

    /**
     * Only request code 100 is handled, which is the last argument the comments-row click passes
     * to StoreUtils.openComments. The returned comments refresh the header and the rating icon
     * from the new average score. commentsLayout stays null until loadAppData has run, so earlier
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || requestCode != 100) {
            return;
        }
        if (data == null) {
            return;
        }
        AppComments appComments = (AppComments) (data
                .getSerializableExtra("extra_app_comment"));
        if(appComments!=null && commentsLayout != null ) {
            AppCommentsView.updateCommentHeader(commentsLayout,appComments);
            int ratingId = StoreUtils.getRatingDrawableId(this,appComments.getAverageScore(),false);
            rateView.setImageResource(ratingId);
        }

    }

    /**
     * When a gift-pack detail is open, the first back press closes it and restores the toolbar
     * through showTitle; only a later press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (gameHelper.hideGiftDetail(rootView)) {
            showTitle("", false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dialog callbacks expect an AppInfo under "appinfo" in args, and every case below reads
     * fields from it.
     */
    @Override
    public void onButtonClick(int rid, int button, boolean checked, Bundle args) {
        final AppInfo info = (AppInfo) args.getSerializable("appinfo");
        boolean exist;
        switch (rid) {
            // DIALOG_GET_GIFT_SUCCESS: if the app is installed, the gift code is copied. Otherwise a
            // download starts unless one is already running, and the auto-download toast shows
            // either way.
            case CommonConfirmDialog.DIALOG_GET_GIFT_SUCCESS:
                exist = BaseApplication.getInstance().getCommonCache().isInstalled(info.appPackageName);
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    if (exist) {
                        StoreUtils.copyGiftCode(this, info);
                        ReportManager.getInstance().reportInstallOrType("0039", true);
                        break;
                    }
                    if (!BaseApplication.getInstance().getCommonCache().isDownloading(info.appPackageName)) { //no downloading
                        AppStatusViewHelper.onAppClick(this, this.statusView, info);
                    }
                    ToastUtils.showToastResId(R.string.auto_download_toast);
                    ReportManager.getInstance().reportInstallOrType("0039", false);
                } else if (button == DialogInterface.BUTTON_NEGATIVE) {
                    // A negative answer reports event 0040 together with whether the app is
                    // installed.
                    ReportManager.getInstance().reportInstallOrType("0040", exist);
                }
                break;
            // A positive answer goes straight to the status-button action for the app and shows
            // the auto-download toast.
            case CommonConfirmDialog.DIALOG_USE_GIFT_NO_APP:
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    AppStatusViewHelper.onAppClick(this, this.statusView, info);
                    ToastUtils.showToastResId(R.string.auto_download_toast);
                }
                break;
            // A positive answer copies the gift code after a 100 ms delay, posted to a Handler on
            // the calling thread's looper.
            case CommonConfirmDialog.DIALOG_USE_GIFT:
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StoreUtils.copyGiftCode(AppDetailActivity.this, info);
                        }
                    }, 100);
                } else if (button == DialogInterface.BUTTON_NEGATIVE) {
                    LogUtils.debug("cancel use gift");
                }
                break;
            // Any other dialog id is handled by the base class.
            default:
                super.onButtonClick(rid, button, checked, args);
        }
    }

    /**
     * Central click dispatcher. Related-app items are matched by type first, because they carry an
     * AppInfo tag instead of a distinct id. A tapped item opens its own detail page, with the
     * position parameter from its download URL and this app's name as the source.
     */
    @Override
    public void onClick(View v) {
        if(v instanceof AppGroupItemView) {
            Object tagObj = v.getTag(R.id.appinfo);
            if ((null != tagObj) && (tagObj instanceof AppInfo)) {
                AppInfo ai = (AppInfo) tagObj;
                String position = StoreUtils.getUriParam(ai.appDownloadUrl, "position");
                StoreUtils.openAppDetailWithPosition(this, ai, 0, appInfo.appName, position);
            }
            return;
        }

        int id = v.getId();
        // The "more" button's plain tag must be a String group id. Its name comes from the
        // app_group_name tag, and this app's name is passed as the source.
        if (id == R.id.app_group_more) {
            Object tagObj = v.getTag();
            if (tagObj == null || !(tagObj instanceof String)) {
                LogUtils.debug("category id is null.");
                return;
            }
            StoreUtils.openAppGroupDefault(this, (String) v.getTag(),(String) v.getTag(R.id.app_group_name), appInfo.appName);
        } else if (id == R.id.appCategory) {
            // Category ids "122" and "112" open as an app group with a parent, using type 10.
            // Every other category opens the category page with its second-level id.
            if (appInfo.mCategoryId.equals("122") || appInfo.mCategoryId.equals("112")) {
                StoreUtils.openAppGroupWithParent(this, appInfo.mCategoryId,
                        10, appInfo.appCategoryName
                        , appInfo.appCategoryName, appInfo.mCategoryId);
            } else {
                StoreUtils.openCategory(this, appInfo.mCategoryId, appInfo.secondCategoryId,
                        appInfo.appCategoryName, appInfo.appName);
            }
            // Report parameters are built by chaining buildParams: source_page first, then
            // pkg_name appended to the same string.
            String eventInfo = ReportManager.buildParams("",
                                                   "source_page", backInfo);
            eventInfo = ReportManager.buildParams(eventInfo, "pkg_name", appInfo.appPackageName);
            ReportManager.getInstance().reportWithParams("0075", eventInfo);

        } else if (id == R.id.app_comments_layout) {
            // Opens comments with request code 100, which onActivityResult handles. The
            // description row below opens the same screen with 1 and request code 0.
            StoreUtils.openComments(this, appInfo,0,2,100);
            String eventInfo = ReportManager.buildParams("","pkg_name",appInfo.appPackageName);
            ReportManager.getInstance().reportWithParams("0078", eventInfo);
        } else if (id == R.id.app_des_layout) {
            StoreUtils.openComments(this, appInfo,0,1,0);
            String eventInfo = ReportManager.buildParams("","pkg_name",appInfo.appPackageName);
            ReportManager.getInstance().reportWithParams("0077", eventInfo);
        } else if (id == R.id.game_btn) {
            gameHelper.onClick(v);

        } else if (id == R.id.game_gift_pack_item) {
            Object objTag = v.getTag(R.id.appinfo);
            if (objTag != null && objTag instanceof GiftPackInfo ) {
                GiftPackInfo packInfo = (GiftPackInfo) objTag;
                gameHelper.showGiftDetail(rootView, packInfo);
                showTitle(packInfo.mAppName, true);
                ReportManager.getInstance().reportSimpleEvent("0026");
            }
        } else if (id == R.id.tab_one) {
            onTabSelected(v,0);
        } else if (id == R.id.tab_two) {
            onTabSelected(v,1);
        } else if (id == R.id.tab_third) {
            onTabSelected(v,2);

        } else if (id == R.id.tab_four) {
            onTabSelected(v,3);

        } else if (id == R.id.refresh_btn) {
            StateView.showLoadingView(stateView);
            if ("other".equals(this.appInfo.appSource)) {
                presenter.updateView(700002, this.appInfo,null);
            } else {
                presenter.updateView(700001, this.appInfo,null);
            }
        } else if (id == R.id.appStatusLay) {
            if(!StoreUtils.isClickAllowed()) {
                return;
            }
            Object objTagStatus = v.getTag();
            if(objTagStatus instanceof AppInfo) {
                AppInfo currentAppInfo = (AppInfo) objTagStatus;
                AppStatusViewHelper.onAppClick(this,v,currentAppInfo);
                if(this.appInfo.equals((currentAppInfo))&&BaseApplication.getInstance().getCommonCache().getAppStatus(currentAppInfo.appPackageName)==32) {
                    ReportManager.getInstance().reportSourcePackage(this.appInfo.appPackageName,0);
                }
            }
        } else if (id == R.id.search_hot_apps_status_view) {
            if(!StoreUtils.isClickAllowed()) {
                return;
            }
            AppStatusViewHelper.onAppClick(this,v,(AppInfo)v.getTag());
        } else if (id == R.id.game_gift_pack_more) {
            if (v.getId() == R.id.game_gift_pack_more) {
                ListView listView = (ListView) findViewById(R.id.game_gift_pack_content);
                GameGiftAdapter adapter = (GameGiftAdapter) listView.getAdapter();
                if (adapter != null) {
                    adapter.setMaxLines(0);
                    adapter.notifyDataSetChanged();
                }
            }
            v.setVisibility(View.GONE);
        } else if (id == R.id.app_video_play) {
            // The play button's tag is the AppInfo that setupScreenshots stores on it; without a
            // tag the click is only logged.
            if (v.getTag() != null) {
                VideoPlayHelper.playWithDataCheck(this, (AppInfo) v.getTag());
            } else {
                LogUtils.debug("play Tag is null!");
            }
        } else if (id == R.id.app_video_image
                || id == R.id.appImage1
                || id == R.id.appImage2
                || id == R.id.appImage3
                || id == R.id.appImage4
                || id == R.id.appImage5) {
            // The cover and screenshot views carry the app and an image_index tag from
            // setupScreenshots, and the tapped view is passed on as is.
            StoreUtils.showInfoImages(this, v);
        } else if (id == R.id.appDeveloper) {
            // The developer link opens a topic of type "4" built from the current record's
            // developer name and id.
            Topic topic = new Topic();
            topic.setTitle(this.appInfo.appDeveloper);
            topic.setId(this.appInfo.appDeveloperId);
            topic.setType("4");
            StoreUtils.openTopic(this,topic);

        }
    }

    /**
     * The order matters. The intent must carry an AppInfo or the activity finishes. setContentView
     * precedes initContentView, and the presenter exists before the first request and before
     * GiftPackView, which receives it. In a test environment, non-game apps get presenter mode 2;
     * everything else gets 3.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Serializable obj = getIntent().getSerializableExtra("original_data");
        if (obj instanceof AppInfo) {
            originalAppInfo = (AppInfo)obj;
            appInfo = originalAppInfo;
            originType = getIntent().getIntExtra("original_type", 0);
            originPosition = getIntent().getStringExtra("original_position");
            setContentView(R.layout.appinfo_main_activity);
            initContentView();

            if (BaseApplication.getInstance().isTestEnvironment() && !appInfo.isGame()) {
                presenter = new AppDetailPresenter(this,2);
            } else {
                presenter = new AppDetailPresenter(this,3);
            }

            // Request 700002 is used for "other" sources and 700001 for everything else; the
            // refresh button repeats this choice.
            if ("other".equals(appInfo.appSource)) {
                presenter.updateView(700002, appInfo,null);
            } else {
                presenter.updateView(700001, appInfo,null);
            }
            BaseApplication.getInstance().getCommonCache().addObserver(this);

            gameHelper = new GiftPackView(this, contentLayout, presenter);
        } else {
            finish();
        }
    }

    /**
     * Unregisters from the cache and marks the page destroyed so late notifications are dropped.
     * Pending presenter requests are cancelled only if a presenter was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().getCommonCache().deleteObserver(this);
        destroyed = true;
        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    /**
     * Maps the top scroll offset t to a tab index: 1 for the gift section, 2 for the related
     * section, and 3 from the classified section's top downward. Anything else maps to 0. For
     * example, with gifts hidden and the related section spanning 800 to 1400, t = 900 gives 2 and
     * t = 500 gives 0. The tab group's tag caches the last index, so the button is re-activated
     * only when the index changes.
     */
    @Override
    public void onScroll(int l, int t, int old_l, int old_t) {
        int curPos = 0;

        if (giftPackLayout.getVisibility() == View.VISIBLE
                && t >= giftPackLayout.getTop() && t < giftPackLayout.getBottom()) {
            curPos = 1;
        } else if (relativeAppsLayout.getVisibility() == View.VISIBLE
                && t >= relativeAppsLayout.getTop() && t < relativeAppsLayout.getBottom()) {
            curPos = 2;
        } else if (classifiedAppsLayout.getVisibility() == View.VISIBLE
                && t >= classifiedAppsLayout.getTop()) {
            curPos = 3;
        }

        Integer buttonActivated = (Integer)tabGroup.getTag();
        if (buttonActivated == null || buttonActivated.intValue() != curPos) {
            tabGroup.setTag(curPos);
            tabGroup.setButtonActivated(curPos);
        }
    }

    /**
     * Cache notifications can arrive on any thread, so the work is posted to the UI thread. It is
     * skipped once the page is finishing or destroyed. statusView is null in the banner layout,
     * hence the check. The light refresh (false) is used here, while the first bind uses the whole
     * refresh.
     */
    @Override
    public void update(Observable observable, Object data) {

        if (!this.isFinishing() && !destroyed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (statusView != null && appInfo != null) {
                        statusView.updateDownloadStatus(appInfo);
                        refreshGroupViews(false);
                    }
                }
            });
        } else {
            LogUtils.debug("can not update view.");
        }
    }

    /**
     * Showing a title hides the collect, search and share buttons. Hiding it clears the text and
     * brings them back. Collect and share may never have been added, so both are null-checked.
     */
    public void showTitle(String title, boolean show) {
        if (show) {
            if (collectButton != null) {
                collectButton.setVisibility(View.GONE);
            }
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
            if(shareButton!=null) {
            shareButton.setVisibility(View.GONE);
            }
        } else {
            if (collectButton != null) {
                collectButton.setVisibility(View.VISIBLE);
            }
            titleView.setText("");
            titleView.setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
            if(shareButton!=null) {
            shareButton.setVisibility(View.VISIBLE);}
        }

    }

    /**
     * Slot 0 is always the left tab. Slot 1 is the game tab name, or a null placeholder when the
     * app has no gift, so related categories always start at slot 2, which matches onScroll. Empty
     * slots and slots past the list are hidden, and entries beyond the fourth are ignored. For
     * example, no gift and one entry "Tools" gives [left, null, "Tools"]: button 1 is hidden,
     * button 2 shows "Tools" with the right-end background because 3 < 4, and button 3 is hidden.
     */
    public final void setupTabs(ArrayList<Map.Entry<String, List<PageDataBean>>> list) {
        ArrayList<String> tabs = new ArrayList<String>(tabIds.length);
        tabs.add(getResources().getString(R.string.appinfo_tab_left_name));
        String midGameName = getResources().getString(R.string.appinfo_tab_mid_game_name);
        if (appInfo.hasGift()) {
            tabs.add(midGameName);
        } else {
            tabs.add(null);
        }

        if (null != list && list.size() > 0) {
            Iterator<Map.Entry<String, List<PageDataBean>>> it = list.iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<PageDataBean>> entry = it.next();
                tabs.add(entry.getKey());
            }
        }

        for (int i = 0; i < tabIds.length; i++) {
            if (i < tabs.size()) {
                String tab = tabs.get(i);
                if (TextUtils.isEmpty(tab)) {
                    tabGroup.getButton(i).setVisibility(View.GONE);
                } else {
                    tabGroup.setButtonText(i, tab);
                    tabGroup.getButton(i).setId(tabIds[i]);
                    tabGroup.getButton(i).setOnClickListener(this);
                    // Only the last visible button gets the right-end background, and only when it
                    // is not the fourth slot.
                    if (i + 1 == tabs.size() && i + 1 < tabIds.length) {
                        tabGroup.getButton(i)
                        .setBackgroundResource(R.drawable.selector_small_btn_filter_right);
                    }
                }
            } else {
                tabGroup.getButton(i).setVisibility(View.GONE);
            }
        }

        tabGroup.setButtonGroupBackgroundColor(Color.TRANSPARENT);
        tabGroup.setButtonGroupShadowVisibility(false);
        tabGroup.setButtonActivated(0);

    }

    /**
     * Both states use the same drawable and differ only in tint, content description and the
     * Boolean tag that onCollectClick reads back. Requires collectButton to be set.
     */
    public final void setCollected(boolean collected) {
        if(collected) {
            collectButton.setImageResource(R.drawable.standard_icon_collect_reverse);
            collectButton.setImageTintList (ColorStateList.valueOf(getResources().getColor (R.color.collect_select_color)));
            collectButton.setTag(true);
            collectButton.setContentDescription(getString(R.string.collection_done_des));
        } else {
            collectButton.setImageResource(R.drawable.standard_icon_collect_reverse);
            collectButton.setImageTintList (ColorStateList.valueOf(getResources().getColor (R.color.collect_normal_color)));
            collectButton.setTag(false);
            collectButton.setContentDescription(getString(R.string.collection_des));
        }

    }


    /**
     * The image strip shows when there is a video URL or at least one screenshot. The image list
     * starts with the video cover ("" when null), followed by the screenshots. For example, with
     * no video and three screenshots the list has 4 entries: slot 0 hides the video block, slots 1
     * to 3 load, and the parents of slots 4 and 5 are hidden.
     */
    public final void setupScreenshots(final AppInfo appInfo) {
        if(TextUtils.isEmpty(appInfo.mAppVideoUrl)) {
            if(appInfo.appScreenSnaps == null || appInfo.appScreenSnaps.isEmpty() ) {
                findViewById(R.id.appinfo_image_hsv).setVisibility(View.GONE);

            } else {
                findViewById(R.id.appinfo_image_hsv).setVisibility(View.VISIBLE);
            }
        } else {

            findViewById(R.id.appinfo_image_hsv).setVisibility(View.VISIBLE);
        }

        ArrayList<String> screenshots = new ArrayList<String>();
        String image = appInfo.mAppVideoImage==null ?"" : appInfo.mAppVideoImage;
        screenshots.add(image);
        if (appInfo.appScreenSnaps != null) {
            screenshots.addAll(appInfo.appScreenSnaps);
        }
        int radiu = getResources().getDimensionPixelOffset(R.dimen.appinfo_image_hsv_radiu);
        for (int i=0; i < screenshotImageIds.length; i++) {
            NetworkImageView imageView=(NetworkImageView)findViewById(screenshotImageIds[i]);
            // Slots past the list hide their parent, which must be a RelativeLayout.
            if (i >= screenshots.size()) {
                ((RelativeLayout) imageView.getParent()).setVisibility(View.GONE);
            } else if (i==0 && TextUtils.isEmpty(appInfo.mAppVideoUrl)) {
                findViewById(R.id.app_video_des).setVisibility(View.GONE);
            } else {
                imageView.setOnClickListener(this);

                String url;
                // "other" sources load URLs unchanged. Other sources get a sign suffix sized to
                // the view width.
                if (TextUtils.equals(appInfo.appSource, "other")) {
                    url = screenshots.get(i);
                } else {
                    if(i>0) {
                        int width = getResources().getDimensionPixelSize(R.dimen.appinfo_image_hsv_width);
                        url = StoreUtils.appendSignSuffix(screenshots.get(i),width);
                    } else {
                        // Slot 0 is the video cover. The play button gets the AppInfo tag and the
                        // click handler, and the video block is made visible.
                        findViewById(R.id.app_video_play).setTag(appInfo);
                        findViewById(R.id.app_video_play).setOnClickListener(this);
                        RelativeLayout layout = (RelativeLayout) findViewById(R.id.app_video_des);
                        layout.setVisibility(View.VISIBLE);
                        int width;
                        // Landscape videos span the screen width minus the side margins.
                        if (appInfo.mAppVideoType == 2) {
                            Resources r = getResources();
                            int margin = r.getDimensionPixelOffset(R.dimen.video_landscape_margin);
                            // For example, a 1080-pixel-wide screen with a 30-pixel margin gives a
                            // width of 1020, and the block's layout params are set to that width
                            // with a 30-pixel right margin.
                            width = r.getDisplayMetrics().widthPixels - margin * 2;
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                            params.width = width;
                            params.rightMargin = margin;
                            layout.setLayoutParams(params);

                        } else {
                            width = getResources().getDimensionPixelSize(R.dimen.appinfo_image_hsv_width);
                        }
                        url = StoreUtils.appendSignSuffix(screenshots.get(i), width);
                    }
                }
                // Every loaded slot shares the same corner radius and default image. It is tagged
                // with the app and its slot index, which reach StoreUtils.showInfoImages through
                // onClick.
                imageView.setDefaultImageResId(R.drawable.screenshot_default);
                imageView.loadImage(url, radiu);
                imageView.setTag(appInfo);
                imageView.setTag(R.id.image_index, i);
                imageView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fills the header from info. loadAppData sets this.appInfo to the same record before calling,
     * so the source checks here see it. Developer and category become clickable links only for the
     * "local" source; other sources get the plain category styling with padding.
     */
    public final void bindAppInfo(final AppInfo info) {
        iconView.setErrorImageResId(R.drawable.default_app_icon);
        iconView.setDefaultImageResId(R.drawable.default_app_icon);
        iconView.loadImage(info.appIcon, 38.3f);

        nameView.setText(info.appName);

        TextView appDeveloper = (TextView) findViewById(R.id.appDeveloper);
        TextView appCategory = (TextView) findViewById(R.id.appCategory);

        if (TextUtils.equals(this.appInfo.appSource,"local")) {
            appDeveloper.setOnClickListener(this);
            if (TextUtils.isEmpty(info.appDeveloper)) {
                StoreUtils.setDeveloperStyle(appDeveloper, false);
            } else {
                StoreUtils.setDeveloperStyle(appDeveloper, true);
            }
            appCategory.setOnClickListener(this);
            StoreUtils.setDeveloperStyle(appCategory, true);
            appCategory.setBackgroundResource(R.drawable.appinfo_local_category_bg);
        } else {
            appCategory.setTextColor(getResources().getColorStateList(R.color.appinfo_other_category_stroke_color));
            appCategory.setBackgroundResource(R.drawable.appinfo_other_category_bg);
            int padding =  getResources().getDimensionPixelOffset(R.dimen.appinfo_category_padding_left);
            appCategory.setPadding(padding,0,padding,0);
        }

        if (TextUtils.isEmpty(info.appDeveloper)) {
            appDeveloper.setText(R.string.unkown);
        } else {
            appDeveloper.setText(info.appDeveloper);
        }
        appCategory.setText(info.appCategoryName);

        // System apps skip the rating icon, which keeps whatever image the layout gives it.
        if(! info.isSystemApp()){
            int ratingId= StoreUtils.getRatingDrawableId(this,info.appScores,false);
            rateView.setImageResource(ratingId);
        }

        sizeView.setText(SizeConverter.BTrim.convert(info.appBytes));
        ArrayList<Integer> labels = info.mLabels;
        // With two or more labels, the first two fill firstLabelView and labelView. With exactly
        // one, only labelView is styled and shown, and firstLabelView is left as it was. Labels
        // past the second are ignored.
        if (labels == null || labels.size() == 0) {
            labelView.setVisibility(View.GONE);
            firstLabelView.setVisibility(View.GONE);
        } else {
            if (labels.size() > 1) {
                StoreUtils.applyTagStyle(firstLabelView, labels.get(0));
                StoreUtils.applyTagStyle(labelView, labels.get(1));
                firstLabelView.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.VISIBLE);
            } else {
                StoreUtils.applyTagStyle(labelView, labels.get(0));
                labelView.setVisibility(View.VISIBLE);
            }
        }

        statusView.updateDownloadStatus(info);
        // origin type 129 fires the status-button action immediately. The tag set afterwards is
        // what onClick's status branch reads.
        if(originType == 129) {
            AppStatusViewHelper.onAppClick(this,statusView,info);
        }
        statusView.setTag(info);
    }

    /**
     * The first entry's groups go into relativeAppsLayout, and every later entry's groups go into
     * classifiedAppsLayout. For example, [("A", [g1 with 5 apps, g2 with 2]), ("B", [g3 with 3])]
     * puts a divider and g1 in the related section, drops g2, and puts a divider and g3 in the
     * classified section, followed by a thin divider there.
     */
    public final void bindRelatedApps(ArrayList<Map.Entry<String, List<PageDataBean>>> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        ViewGroup container = null;
        for (int index = 0; index < list.size(); index ++) {
            if(index==0) {
                container = this.relativeAppsLayout;
            } else {
                container = this.classifiedAppsLayout;
            }

            Map.Entry<String, List<PageDataBean>> entry = list.get(index);
            List<PageDataBean> groupList = entry.getValue();
            for (int i = 0; i < groupList.size(); i ++) {
                PageDataBean pageDataBean = groupList.get(i);
                AppGroupView contentView = (AppGroupView )View.inflate(AppDetailActivity.this,R.layout.topic_view_pager,null);
                contentView.setBackgroundColor(0xffffffff);
                contentView.setType(2);
                // A group named exactly after this app gets the "relative" title. A name contained
                // in the app's category name gets the game or app recommendation title. Any other
                // name is shown as is.
                if (!TextUtils.isEmpty(pageDataBean.name)) {
                    if (pageDataBean.name.equals(this.appInfo.appName)) {
                        contentView.setGroupTitle(getResources().getString(R.string.app_detail_relative_,pageDataBean.name));
                    } else if (this.appInfo.appCategoryName != null && this.appInfo.appCategoryName.contains(pageDataBean.name)) {
                        if (this.appInfo.isGame()) {
                            contentView.setGroupTitle(getResources().getString(R.string.app_detail_recommend_game,pageDataBean.name));
                        } else {
                            contentView.setGroupTitle(getResources().getString(R.string.app_detail_recommend_app,pageDataBean.name));
                        }
                    } else {
                        contentView.setGroupTitle(pageDataBean.name);
                    }
                }
                // The group id comes from cid with type 10, or else from the category id with type
                // 11. Groups with neither get no id.
                if (!TextUtils.isEmpty(pageDataBean.cid)) {
                    contentView.setGroupId(pageDataBean.cid,10);
                } else if (pageDataBean.category != null
                        && !TextUtils.isEmpty(pageDataBean.category.getId())) {
                    contentView.setGroupId(pageDataBean.category.getId(),11);
                }
                contentView.setOnClickListener(this,this);
                List<AppInfo> apps = pageDataBean.apps;
                if (null != apps) {
                    contentView.setDataList(apps);
                }
                // Only groups with at least three apps are added to the page, each behind a
                // divider, and tracked in groupViews. Smaller groups are built but never attached.
                if (pageDataBean.apps!=null && pageDataBean.apps.size()>=3) {
                    View.inflate(this,R.layout.div_line, container);
                    container.addView(contentView);
                    groupViews.add(contentView);
                }
            }
        }
        // A thin divider closes the last container that was used, and every tracked group then
        // gets a whole refresh.
        if(container!=null) {
            View.inflate(this,R.layout.div_line_thin, container);
        }
        refreshGroupViews(true);
    }

    /**
     * When parsing fails, the content is hidden, collect is disabled and the no-offer empty view
     * is shown, leaving the appInfo field unchanged. On success, share and collect are enabled,
     * and tracking fields from the previous record are carried onto the parsed one before it
     * replaces that record.
     */
    public final void loadAppData(String detail, String relative) {
        AppInfo appInfo = AppJsonParser.parseAppDetail(detail);
        if (null == appInfo) {
            String text = getString(R.string.app_no_offer_msg);
            rootView.setVisibility(View.GONE);
            if (collectButton != null) {
                collectButton.setEnabled(false);
            }
            StateView.showEmptyView(stateView, text, "", R.drawable.app_no_offer);
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        if (shareButton!= null) {
            shareButton.setEnabled(true);
            }

        if (collectButton != null) {
            collectButton.setEnabled(true);
        }
        appInfo.mApiUrl = this.appInfo.mApiUrl;
        appInfo.mPageTitle =  this.appInfo.mPageTitle;
        appInfo.mSourcePkgName = this.appInfo.mSourcePkgName;
        appInfo.mSSTJ = this.appInfo.mSSTJ;
        appInfo.mJsonData = this.appInfo.mJsonData;
        // For example, origin position 3 turns ".../app?id=1" into ".../app?id=1&position=3".
        if (!TextUtils.isEmpty(originPosition)) {
            String position = "&position="+originPosition;
            appInfo.appDownloadUrl += position;
        }
        try {
            // A numeric location such as "7" sets mNumber to 7. With no location, the previous
            // mNumber is kept.
            if (TextUtils.isEmpty(this.appInfo.mLocation)) {
                appInfo.mNumber = this.appInfo.mNumber;
            } else {
                // A location that is not a number throws, and is then copied as it is.
                appInfo.mNumber = Integer.parseInt(this.appInfo.mLocation);
            }

        } catch (NumberFormatException e) {
            appInfo.mLocation = this.appInfo.mLocation;
        }
        // The field must be replaced before binding, because bindAppInfo and later steps read
        // this.appInfo as well as the argument.
        this.appInfo = appInfo;
        if(this.originalAppInfo != null && !TextUtils.isEmpty(this.originalAppInfo.tabSource)) {
            this.appInfo.tabSource = this.originalAppInfo.tabSource;
        }
        // An update is marked only when the installed version is older than the parsed one and no
        // known update is at least as new. For example, installed 10, parsed 12 and known 11 marks
        // it, while a known 12 does not.
        AppInfo localappInfo = BaseApplication.getInstance().getCommonCache().getLocalInstalledApp(appInfo.appPackageName);
        if (localappInfo != null && appInfo.appVersionCode > localappInfo.appVersionCode) {
            AppInfo localUpdateInfo = BaseApplication.getInstance().getCommonCache().getUpdateApp(appInfo.appPackageName);
            if (localUpdateInfo == null || appInfo.appVersionCode > localUpdateInfo.appVersionCode) {
                BaseApplication.getInstance().getCommonCache().markUpdateAvailable(appInfo);
            }
        }
        bindAppInfo(appInfo);
        // The related list is parsed from both JSON strings and feeds both the tabs and, at the
        // end, the related groups.
        ArrayList<Map.Entry<String, List<PageDataBean>>> relatedList =  AppJsonParser.parseRelatedCategories(detail,relative);
        setupTabs(relatedList);
        setupScreenshots(appInfo);
        showAppBrief(appInfo);
        commentsLayout = (RelativeLayout) findViewById(R.id.app_comments_layout);
        // The comments row is active, with a "more" arrow and a header from the parsed scores,
        // only for local non-system apps; otherwise it is hidden.
        if(!this.appInfo.isSystemApp() && TextUtils.equals(this.appInfo.appSource,"local")) {
            commentsLayout.setOnClickListener(this);
            commentsLayout.setBackgroundResource(R.drawable.app_list_selector);
            View view = commentsLayout.findViewById(R.id.app_comments_more);
            view.setVisibility(View.VISIBLE);
            AppComments appComments = AppJsonParser.parseAppScores(detail);
            AppCommentsView.updateCommentHeader(commentsLayout,appComments);
        } else {
            commentsLayout.setVisibility(View.GONE);
        }

        // The gift section is shown only when the app has a gift and at least one game mode;
        // otherwise it is hidden, and onScroll then skips it.
        if (appInfo.hasGift() && appInfo.mGameMode != null && appInfo.mGameMode.size() > 0) {
            gameHelper.showGiftPacks(giftPackLayout, appInfo.mGameMode, this);
            scrollView.setScrollToGameTab(false);
        } else {
            giftPackLayout.setVisibility(View.GONE);
        }
        bindRelatedApps(relatedList);
    }

    /**
     * true calls the whole-group refresh used right after binding; false calls the lighter refresh
     * used for cache notifications.
     */
    public final void refreshGroupViews(boolean query) {
        for (AppGroupView v : groupViews) {
            if (query) {
                v.refreshWholeGroupView();
            } else {
                v.refreshGroupView();
            }
        }
    }

    /**
     * Position 0 jumps to the top, while positions 1 to 3 smooth-scroll to the top of the gift,
     * related or classified section. Any other value is treated as 3. The tapped tab is activated,
     * and its label is reported when the view is a ShadowButton.
     */
    public final void onTabSelected(View v,int pos) {
        if(pos == 0) {
            scrollView.fullScroll(View.FOCUS_UP);
        } else if(pos==1) {
            scrollView.smoothScrollTo(0, giftPackLayout.getTop());
        } else if(pos==2) {
            scrollView.smoothScrollTo(0,relativeAppsLayout.getTop());
        } else {
            scrollView.smoothScrollTo(0,classifiedAppsLayout.getTop());
        }
        tabGroup.setButtonActivated(pos);
        if(v != null && v instanceof ShadowButton) {
            ShadowButton button = (ShadowButton)v;
            button.getText();
            String eventInfo = ReportManager.buildParams("","app_detail_tab_name",button.getText().toString());
            ReportManager.getInstance().reportWithParams("0076",eventInfo);
        }


    }
    /**
     * The next state is the opposite of the Boolean tag that setCollected stores. A missing or
     * non-Boolean tag counts as not collected, so the click adds. Both paths flag the record for
     * sync, show a toast and update the cache; only adding reports event 0014.
     */
    public final void onCollectClick(View v) {
        if (v == null) {
            LogUtils.error("collect app failed.");
            return;
        }

        // The button's tag holds the current collected state.
        boolean toBeStore;
        if(v.getTag() instanceof Boolean && (Boolean)v.getTag() ) {
            toBeStore = false;
        } else {
            toBeStore = true;
        }
        if(toBeStore) {
            setCollected(true);
            appInfo.isCollected = true;
            appInfo.isNeededSync = true;
            ToastUtils.showToastAsync(getString(R.string.myapp_toast_app_add, appInfo.appName), Toast.LENGTH_SHORT);
            BaseApplication.getInstance().getCommonCache().addCollect(appInfo);
            ReportManager.getInstance().reportSimpleEvent("0014");
        } else {
            setCollected(false);

            appInfo.isCollected = false;
            appInfo.isNeededSync = true;
            ToastUtils.showToastAsync(getString(R.string.myapp_toast_app_delete, appInfo.appName), Toast.LENGTH_SHORT);
            BaseApplication.getInstance().getCommonCache().removeCollect(appInfo);
        }
    }

    /**
     * For the detail request types, a failure shows the refresh view with this activity as its
     * listener, which onClick's refresh_btn branch handles. A success reveals the content and
     * passes result.key as the detail JSON and result.extra as the related JSON. Type 1400004
     * forwards gift results to gameHelper, and other types are ignored.
     */
    @Override
    public void onUpdateView(int type, Boolean isSuccessful, APresenter.FetchResult result) {
        switch (type) {
            case 700001:
            case 700002:
                if (!isSuccessful) {
                    StateView.showRefreshView(stateView,this);
                    break;
                }
                rootView.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.GONE);
                loadAppData(result.key,result.extra);
                break;
            case 1400004:
                gameHelper.onGetGiftResult(isSuccessful, result);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing; request failures surface here only as an unsuccessful onUpdateView.
     */
    @Override
    public void onRequestError(Throwable e) {

    }

    /**
     * Returns a fixed page code for this screen.
     */
    @Override
    public String getSourcePage() {
        return "9014";
    }
}
