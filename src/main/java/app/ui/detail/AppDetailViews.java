/*
 * Fills in and refreshes the views of an app detail screen from an AppInfo model. createDetailView
 * inflates the native layout, wires one click listener to all its controls and returns it hidden.
 * bindAppInfo then fills text, rating, source info and screenshots, and finally calls
 * updateDownloadState, which reads the shared AppCacheManager to pick a state and shows either a
 * status button or a progress bar. buildWebDetailView is the other path: it shows a WebView page
 * under a small header. Many views carry the AppInfo as their tag so click handlers can read it
 * back, and clearAppViews and bindAppViews drop or reload only the network images.
 */
package app.ui.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.json.AutoUpdateUtils;
import app.store.cache.AppCacheManager;
import app.store.helper.AppFilter2;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.appstore.R;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.CommentInfo;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.ui.widget.AppStatusView;
import com.mitara.common.ui.widget.DownloadProgressViewHelper;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.DownloadProgressView;

public class AppDetailViews {

    /**
     * Image view ids for the screenshot strip, in display order. Slot 0 is the video preview
     * container and slots 1 to 5 hold screenshots, so at most five screenshots are shown.
     * bindScreenshots, clearScreenshots and createDetailView all walk this array, so its order
     * must match the list built in bindScreenshots.
     */
    public static int[] screenshotIds = new int[] {
            R.id.preview_container,
            R.id.preview_one,
            R.id.preview_two,
            R.id.preview_three,
            R.id.preview_four,
            R.id.preview_five
    };

    /**
     * 构建应用H5详情
     */
    public static ViewGroup buildWebDetailView(ViewGroup detailContainer, ViewGroup detailView, AppInfo appInfo, View.OnClickListener clickListener, View.OnClickListener appStatusViewListener) {
        // A detail view is inflated only when none is passed in or it has no children. When a view
        // is reused, its header, listeners and size text are left as they were, and only the
        // fields below are refreshed.
        if (detailView == null || detailView.getChildCount() == 0) {
            detailView = (ViewGroup) View.inflate(detailContainer.getContext(),  R.layout.app_detail_web_view, null);
            RelativeLayout headContainer = (RelativeLayout) detailView.findViewById(R.id.head_container);
            // At a large font scale the wrapped action bar layout is used. Either layout is
            // inflated straight into the header container as its child.
            if (StoreUtils.isFontScaleLarge()) {
                View.inflate(detailContainer.getContext(),  R.layout.app_actions_actionbar_wraped, headContainer);

            } else {
                View.inflate(detailContainer.getContext(),  R.layout.app_actions_actionbar, headContainer);

            }

            // The header is wired only when a package name exists. It is then tagged with the
            // AppInfo under the coverView key and set to GONE, so this method never shows it.
            if (!TextUtils.isEmpty(appInfo.appPackageName)) {
                headContainer.setOnClickListener(clickListener);
                headContainer.setTag(R.id.coverView, appInfo);
                headContainer.setVisibility(View.GONE);

                AppStatusView appStatusView = (AppStatusView) headContainer.findViewById(R.id.app_status_view);
                //不显示安装状态,显示应用大小
                appStatusView.showAppSize();
                appStatusView.setOnClickListener(appStatusViewListener);
                appStatusView.setTag(appInfo);

                //设置应用大小
                String bytesText = SizeConverter.BTrim.convert(appInfo.appBytes);
                // appBytes is formatted by SizeConverter.BTrim, and the status view shows this
                // size in place of an install state.
                appStatusView.setAppSize(bytesText);

            }
            // Only a freshly inflated view is added to the container, so a reused view is never
            // added a second time.
            detailContainer.addView(detailView);
        }
        // The tag is updated on every call, so later lookups on a reused view see the current
        // AppInfo.
        detailView.setTag(appInfo);

        WebView webView  = (WebView)detailView.findViewById(R.id.detail_webview);
        // The page URL is loaded again on every call, even when the view is reused.
        webView.loadUrl(appInfo.mWebUril);
        WebSettings websettings = webView.getSettings();//支持H5
        websettings.setJavaScriptEnabled(true);
        // Any SSL certificate error cancels the request, so a page with an invalid certificate is
        // not loaded at all.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书无效时不加载
            }
        });
        NetworkImageView appIconView = (NetworkImageView) detailView.findViewById(R.id.app_icon);
        appIconView.setErrorImageResId(R.drawable.default_icon);
        appIconView.setDefaultImageResId(R.drawable.default_icon);
        appIconView.loadImage(appInfo.appIcon, NetworkImageView.HEADER_VIEW_ICON_CORNER_RADIUS);
        TextView titleTextView = (TextView) detailView.findViewById(R.id.app_title);
        titleTextView.setText(appInfo.appName);

        TextView categoryTextView = (TextView) detailView.findViewById(R.id.app_category_name);
        categoryTextView.setText(appInfo.appCategoryName);

        // Only the first two label values are styled, one per tag view, and any further labels are
        // ignored. With an empty list, both tag views keep their layout defaults.
        if(appInfo.mLabels.size() > 0) {
            TextView tagText = (TextView) detailView.findViewById(R.id.top_label_view_one);
            int tagDimensionId = appInfo.mLabels.get(0);
            StoreUtils.applyTagStyle(tagText, tagDimensionId);
        }
        if(appInfo.mLabels.size() > 1) {
            TextView tagText = (TextView) detailView.findViewById(R.id.top_label_view_two);
            int tagDimensionId = appInfo.mLabels.get(1);
            StoreUtils.applyTagStyle(tagText, tagDimensionId);
        }

        ImageView appScoreView = (ImageView)detailView.findViewById(R.id.app_rating_small);
        // StoreUtils chooses the rating image resource from appScores. The false argument is
        // passed the same way in bindAppInfo.
        appScoreView.setImageResource(StoreUtils.getRatingDrawableId(detailContainer.getContext(), appInfo.appScores, false));
        return detailView;
    }

    /**
     * Clickable text gets one fixed color for all states and an arrow drawable at the end, sized
     * by its intrinsic bounds. Non-clickable text gets a translucent color and no compound
     * drawables. setClickable comes last so touch handling matches the style.
     */
    public static void setClickableStyle(TextView textView, boolean clickable) {
        if (clickable) {
            textView.setTextColor(createColorStateList(0xff5079d9, 0xff5079d9, 0xff5079d9, 0xff5079d9));
            Drawable arrowDrawable = textView.getContext().getResources().getDrawable(R.drawable.new_blue_arrow);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        } else {
            textView.setTextColor(createColorStateList(0xcd313131, 0xcd313131, 0xcd313131, 0xcd313131));
            textView.setCompoundDrawables(null, null, null, null);
        }
        textView.setClickable(clickable);
    }

    /**
     * Reduces the app to one numeric state, then shows either the status text button or the
     * download progress view. Cached data wins over the passed AppInfo: for a cached app, its
     * download status is used while a download exists for it, and its app state otherwise.
     */
    public static void updateDownloadState(ViewGroup detailContainer, AppInfo info) {
        TextView appStatusTextView = (TextView) detailContainer.findViewById(R.id.app_status);
        // Without the status view the method logs and returns before touching any other view.
        if (appStatusTextView == null) {
            LogUtils.error("updateAppDownloadState:appStatusTextView is null.");
            return;
        }
        DownloadProgressView downloadProgressView = (DownloadProgressView) detailContainer.findViewById(R.id.download_progress);
        // The progress view's alpha animation duration is set to zero for the state changes made
        // below.
        downloadProgressView.setAlphaAnimationDuration(0L);

        final String appPackageName = info.appPackageName;
        AppInfo foundAppInfo = AppCacheManager.getInstance().findApp(appPackageName);
        int appState = 0;
        if ((foundAppInfo != null)) {
            if (AppCacheManager.getInstance().containsDownload(appPackageName)) {
                appState = foundAppInfo.downloadStatus;
            } else {
                appState = foundAppInfo.appState;
            }
            // A local-source app whose passed downloadStatus is 8 while the cache gives 32 is
            // shown as 8, and the passed AppInfo keeps its own state fields. In every other case
            // the cached appState and downloadStatus are copied into info. Example: source
            // "local", info.downloadStatus 8, no active download and cached appState 32 gives
            // appState 8 and the case 8 branch.
            if (TextUtils.equals(info.appSource, "local") && info.downloadStatus == 8 && appState == 32) {
                appState = 8;
            } else {
                info.appState = foundAppInfo.appState;
                info.downloadStatus = foundAppInfo.downloadStatus;
            }
            // Progress is copied from the cache in both branches, so cases 2, 4 and 256 read the
            // cached value.
            info.downloadProgress = foundAppInfo.downloadProgress;
        } else if (AppCacheManager.getInstance().isPendingInstall(appPackageName)) {
            // An app missing from the cache but pending install is shown as 16, and the info
            // fields are left untouched.
            appState = 16;
        } else {
            // With no cache entry and no pending install, the AppInfo itself is reset to 32 so its
            // fields agree with the status button shown.
            info.appState = 32;
            appState = info.appState;
        }
        //根据状态显示状态按钮或下载进度
        appStatusTextView.setAlpha(1f);
        // Alpha was reset to 1 just above because the hidden-system-app branch of case 128 lowers
        // it to 0.5 on this reused view. A state outside the listed cases falls to default, leaves
        // both views as they were and only updates the tags.
        switch (appState) {
            // Forces the progress to 0 with the resumed style and the waiting description.
            case 1:
                appStatusTextView.setVisibility(View.GONE);
                downloadProgressView.setCurrentState(DownloadProgressViewHelper.STATE_RESUMED);
                downloadProgressView.setProgress(0);
                downloadProgressView.setVisibility(View.VISIBLE);
                downloadProgressView.setContentDescription(BaseApplication.getInstance().getString(R.string.download_waiting));
                break;
            // Uses the resumed style with the current progress. The description casts the progress
            // to int, so 42.7 becomes 42.
            case 2:
                appStatusTextView.setVisibility(View.GONE);
                downloadProgressView.setCurrentState(DownloadProgressViewHelper.STATE_RESUMED);
                downloadProgressView.setProgress((int) info.downloadProgress);
                downloadProgressView.setContentDescription(BaseApplication.getInstance().getString(R.string.download_pause, (int)info.downloadProgress));
                downloadProgressView.setVisibility(View.VISIBLE);
                break;
            // Both values share the paused style and show the stored progress.
            case 4:
            case 256:
                appStatusTextView.setVisibility(View.GONE);
                downloadProgressView.setCurrentState(DownloadProgressViewHelper.STATE_PAUSED);
                downloadProgressView.setProgress((int) info.downloadProgress);
                downloadProgressView.setContentDescription(BaseApplication.getInstance().getString(R.string.download_progress, (int)info.downloadProgress));
                downloadProgressView.setVisibility(View.VISIBLE);
                break;
            // Sets only the processing style. Progress and content description keep whatever an
            // earlier state left.
            case 8:
                appStatusTextView.setVisibility(View.GONE);
                downloadProgressView.setVisibility(View.VISIBLE);
                downloadProgressView.setCurrentState(DownloadProgressViewHelper.STATE_PROCESSING);
                break;
            // A pending install shows the paused style with the bar held at 0.
            case 16:
                appStatusTextView.setVisibility(View.GONE);
                downloadProgressView.setCurrentState(DownloadProgressViewHelper.STATE_PAUSED);
                downloadProgressView.setProgress(0);
                downloadProgressView.setContentDescription(BaseApplication.getInstance().getString(R.string.download_progress, (int)info.downloadProgress));
                downloadProgressView.setVisibility(View.VISIBLE);
                break;
            // Shows the status button disabled, with the app_disbale_grey text.
            case 32:
                appStatusTextView.setVisibility(View.VISIBLE);
                downloadProgressView.setVisibility(View.GONE);
                setStatusButton(appStatusTextView, false, R.string.app_disbale_grey);
                break;
            // If the package is active on the device, the button is disabled and shows the open
            // text when the package is allowed, or the disable text when it is not. An inactive
            // package gets an enabled button with the inactive text.
            case 64:
                appStatusTextView.setVisibility(View.VISIBLE);
                downloadProgressView.setVisibility(View.GONE);

                if (AppFilter2.isAppActiveOnDevice(info.appPackageName)) {
                    if (AppFilter2.isPackageAllowed(info.appPackageName)) {
                        setStatusButton(appStatusTextView, false, R.string.download_open);
                    } else {
                        appStatusTextView.setText(R.string.app_disbale_grey);
                        setStatusButton(appStatusTextView, false, R.string.app_disbale_grey);
                    }
                } else {
                    setStatusButton(appStatusTextView, true, R.string.app_inactive_grey);
                }
                break;
            // Allowed packages get an enabled button with the inactive text, except hidden system
            // apps. Those get a separate background, half alpha and the enabled text color.
            // Packages that are not allowed get a disabled button.
            case 128:
                appStatusTextView.setVisibility(View.VISIBLE);
                downloadProgressView.setVisibility(View.GONE);
                if (AppFilter2.isPackageAllowed(info.appPackageName)) {
                    if (StoreUtils.isHiddenSystemApp(info)) {
                        appStatusTextView.setBackgroundResource(R.drawable.detail_status_button_hidden_bg);
                        appStatusTextView.setAlpha(0.5f);
                        appStatusTextView.setText(R.string.app_inactive_grey);
                        appStatusTextView.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.button_text_enabled));
                    } else {
                        setStatusButton(appStatusTextView, true, R.string.app_inactive_grey);
                    }

                } else {
                    setStatusButton(appStatusTextView, false, R.string.app_disbale_grey);
                }
                break;
            // Shows a disabled button with the update text.
            case 512:
                appStatusTextView.setVisibility(View.VISIBLE);
                downloadProgressView.setVisibility(View.GONE);
                setStatusButton(appStatusTextView, false, R.string.app_update_grey);
                break;
            default:
                break;
        }
        // All three views are tagged with the same AppInfo so the handlers wired in
        // createDetailView can read it back.
        appStatusTextView.setTag(info);
        downloadProgressView.setTag(info);
        detailContainer.setTag(info);
    }

    /**
     * 设置禁用状态
     */
    public static void setDisabledStyle(ViewGroup container) {
        // Grays out the comment submit button and stops it taking clicks. bindAppInfo makes it
        // clickable again only for local-source apps that have comments.
        TextView commitBtn = (TextView) container.findViewById(R.id.comment_commit);
        commitBtn.setClickable(false);
        commitBtn.setBackgroundResource(R.drawable.comment_button_bg_forbidden);
        commitBtn.setTextColor(createColorStateList(0x4d313131, 0x4d313131, 0x4d313131, 0x4d313131));
    }

    /**
     * Reads the AppInfo from the parent's tag, so that tag must be set before this call. The size
     * display is switched on before the status is updated.
     */
    public static void refreshAppStatus(ViewGroup parent) {
        AppStatusView appStatusView = (AppStatusView) parent.findViewById(R.id.app_status_view);
        appStatusView.showAppSize();
        AppInfo info = (AppInfo) parent.getTag();
        appStatusView.updateDownloadStatus(info);
    }

    /**
     * Shows the screenshot strip when there is a video URL or at least one screenshot, and hides
     * it otherwise.
     */
    public static void bindScreenshots(ViewGroup container, AppInfo info) {
        if (TextUtils.isEmpty(info.mAppVideoUrl)) {
            if (info.appScreenSnaps == null || info.appScreenSnaps.isEmpty()) {
                container.findViewById(R.id.app_screen_snaps_container).setVisibility(View.GONE);
            } else {
                container.findViewById(R.id.app_screen_snaps_container).setVisibility(View.VISIBLE);
            }
        } else {
            container.findViewById(R.id.app_screen_snaps_container).setVisibility(View.VISIBLE);
        }
        // Index 0 always holds the video cover image, or an empty string when there is none, so
        // screenshot n lands at index n and lines up with screenshotIds.
        List<String> realScreenshotList = new ArrayList<>();
        realScreenshotList.add((info.mAppVideoImage == null) ? "" : info.mAppVideoImage);
        if (info.appScreenSnaps != null) {
            realScreenshotList.addAll(info.appScreenSnaps);
        }

        Resources resources = container.getContext().getResources();
        int screenshorCornorRadius = resources.getDimensionPixelOffset(R.dimen.screenshots_screen_rounded_corner);

        // Example: no video URL and three screenshots gives a list of four. At i = 0 only the play
        // text is hidden, i = 1 to 3 load images, and i = 4 and 5 hide their parent layouts. Each
        // preview's parent is cast to RelativeLayout.
        for (int i = 0; i < screenshotIds.length; i++) {
            NetworkImageView screenshotImageView = (NetworkImageView) container.findViewById(screenshotIds[i]);
            if (i >= realScreenshotList.size()) {
                RelativeLayout previewParent = (RelativeLayout) screenshotImageView.getParent();
                previewParent.setVisibility(View.GONE);
            } else if (i ==0 && TextUtils.isEmpty(info.mAppVideoUrl)){
                View playTextContainer = container.findViewById(R.id.play_video_textview_container);
                playTextContainer.setVisibility(View.GONE);
            } else {
                String url = "";
                // Images from the "other" source are used as given. For any other source,
                // StoreUtils.appendSignSuffix adds a suffix for the target width.
                if (TextUtils.equals(info.appSource, "other")){
                    url = realScreenshotList.get(i);
                } else {
                    if (i > 0) {
                        int width = resources.getDimensionPixelSize(R.dimen.local_detail_detail_app_screenshot_width);
                        url = StoreUtils.appendSignSuffix(realScreenshotList.get(i), width);
                    } else {
                        View playVideoIcon = container.findViewById(R.id.play_video_image);
                        playVideoIcon.setTag(info);
                        RelativeLayout playVideoContainer = (RelativeLayout)container.findViewById(R.id.play_video_textview_container);
                        playVideoContainer.setVisibility(View.VISIBLE);
                        int width = 0;
                        // Video type 2 stretches the video slot to the screen width minus padding
                        // on both sides, for example 1080 - 2 * 48 = 984 px, and requests an image
                        // of that width. Other types use the fixed screenshot width.
                        if (info.mAppVideoType == 2) {
                            int paddingSize = resources.getDimensionPixelOffset(R.dimen.preview_container_first_height);
                            width = resources.getDisplayMetrics().widthPixels - paddingSize*2;
                            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) playVideoContainer.getLayoutParams();
                            layoutParam.width = width;
                            layoutParam.rightMargin = paddingSize;
                            playVideoContainer.setLayoutParams(layoutParam);
                        } else {
                            width = resources.getDimensionPixelSize(R.dimen.local_detail_detail_app_screenshot_width);
                        }
                        url = StoreUtils.appendSignSuffix(realScreenshotList.get(i), width);
                    }
                }

                // The default image is set before loading, so a placeholder shows while the
                // request runs.
                screenshotImageView.setDefaultImageResId(R.drawable.ub_bg_video_load);
                screenshotImageView.loadImage(url, screenshorCornorRadius);

                screenshotImageView.setTag(info);
                // Stores the slot index next to the AppInfo tag; index 0 is the video slot.
                screenshotImageView.setTag(R.id.position_tag, i);
                screenshotImageView.setVisibility(View.VISIBLE);
                ((View) screenshotImageView.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills every field of the view built by createDetailView and tags the parent with the
     * AppInfo. It ends by calling bindScreenshots and updateDownloadState, so each bind also
     * refreshes the download state.
     */
    @SuppressLint("NewApi")
    public static void bindAppInfo(ViewGroup parent, AppInfo info) {
        Context context = parent.getContext();
        parent.setTag(info);
        NetworkImageView appIconView = (NetworkImageView) parent.findViewById(R.id.app_icon);
        appIconView.setErrorImageResId(R.drawable.default_icon);
        appIconView.setDefaultImageResId(R.drawable.default_icon);
        // The icon uses a fixed corner radius of 38.3, the same value bindAppIcon and the source
        // logo use.
        appIconView.loadImage(info.appIcon, 38.3f);
        appIconView.setTag(info);
        ((TextView) parent.findViewById(R.id.app_title)).setText(info.appName);
        ((TextView) parent.findViewById(R.id.app_title)).setTag(info.appShareUrl);

        // Soft type 2 hides the favorite control. Otherwise its tag holds the collected flag as a
        // Boolean, and its content description matches that flag.
        if (info.getSoftType() == 2) {
            parent.findViewById(R.id.detail_favorite).setVisibility(View.GONE);
        } else {
            boolean isCollected = AppCacheManager.getInstance().isCollected(info.appPackageName);
            String contentDes = context.getResources().getString(isCollected ? R.string.app_in_collected : R.string.app_not_collected);
            ((TextView) parent.findViewById(R.id.detail_favorite)).setTag(isCollected);
            ((TextView) parent.findViewById(R.id.detail_favorite)).setContentDescription(contentDes);
       }
        TextView appLabelComments = (TextView)parent.findViewById(R.id.app_label_comments);

        TextView appLabelLocalComment = (TextView)parent.findViewById(R.id.app_label_local_comment);

        TextView commentCommit = (TextView)parent.findViewById(R.id.comment_commit);

        TextView appLabelTotlaScore = (TextView)parent.findViewById(R.id.app_label_score);

        // One single-color list is shared by the submit button and the score text.
        ColorStateList click_state_list = createColorStateList(0xff313131, 0xff313131, 0xff313131, 0xff313131);
        // With comments, the count text is filled only for local-source apps: the singular text
        // for exactly one, otherwise the formatted count. The submit button is also made clickable
        // again, which undoes setDisabledStyle. Other sources leave the count label empty.
        if(info.appCommentCnt > 0) {
            appLabelTotlaScore.setText(String.valueOf(info.appScores));
            String appCommentCntStr = "";
            if (TextUtils.equals(info.appSource, "local")) {
                if (info.appCommentCnt == 1) {
                    appCommentCntStr = context.getString(R.string.comment_desc);
                } else {
                    appCommentCntStr = context.getString(R.string.comment_number_desc, info.appCommentCnt);
                }
                commentCommit.setTag(info.appPackageName);
                commentCommit.setVisibility(View.VISIBLE);
                commentCommit.setClickable(true);
                commentCommit.setBackgroundResource(R.drawable.new_comment_number_desc_bg);
                commentCommit.setTextColor(click_state_list);
            }
            appLabelComments.setText(appCommentCntStr);
        } else {
            // With no comments, the score and count labels show placeholder text. Local-source
            // apps still get a visible submit button, but its clickable state and style are not
            // changed here.
            appLabelTotlaScore.setText(context.getString(R.string.none_comments_text));
            appLabelComments.setText(context.getString(R.string.no_comments));
            if (TextUtils.equals(info.appSource, "local")) {
                commentCommit.setTag(info.appPackageName);
                commentCommit.setVisibility(View.VISIBLE);
            }
        }
        appLabelTotlaScore.setTextColor(click_state_list);

        // The local comment entry is shown only for local-source apps.
        if (TextUtils.equals(info.appSource, "local")) {
            appLabelLocalComment.setVisibility(View.VISIBLE);
        }

        parent.findViewById(R.id.app_rating).setVisibility(View.VISIBLE);
        int ratingDrawableId = StoreUtils.getRatingDrawableId(parent.getContext(), info.appScores, false);
        ((ImageView) parent.findViewById(R.id.app_rating_small)).setImageResource(ratingDrawableId);
        ((ImageView) parent.findViewById(R.id.app_rating_small)).setVisibility(info.isSystemApp() ? View.GONE : View.VISIBLE);
        ((TextView) parent.findViewById(R.id.app_size)).setText(SizeConverter.BTrim.convert(info.appBytes));
        ((TextView) parent.findViewById(R.id.app_category_name)).setText(info.appDeveloper);
        ((TextView) parent.findViewById(R.id.app_update_content)).setText(info.appNewFeature);
        // The alias row is shown only when an alias exists. It is not hidden here otherwise;
        // createDetailView starts it hidden.
        if (!TextUtils.isEmpty(info.appAliasName)) {
            ((TextView) parent.findViewById(R.id.alias_name)).setText(info.appAliasName);
            setAliasVisible(parent, View.VISIBLE);
        }
        TextView textDevelopers = (TextView)parent.findViewById(R.id.app_developers);
        // With no developer name, the unknown-developer text is shown. The developer link is
        // clickable only when the soft type is not 2, the source is local and a name exists.
        boolean hasDevelopers = !TextUtils.isEmpty(info.appDeveloper);
        textDevelopers.setText(hasDevelopers ? info.appDeveloper
                : parent.getContext().getString(R.string.developer_unknow));
        textDevelopers.setTag(R.id.developers, info);
        setClickableStyle(textDevelopers, (info.getSoftType() != 2 && TextUtils.equals(info.appSource, "local")) ? hasDevelopers : false);

        // Label value 8 in mLabels shows the label row in a clickable style and narrows the title
        // through setLabelVisible. A null list or one without 8 hides the row.
        if (info.mLabels != null && info.mLabels.contains(8)) {
            setClickableStyle((TextView) parent.findViewById(R.id.tv_label), true);
            setLabelVisible(parent, View.VISIBLE);
        } else {
            setLabelVisible(parent, View.GONE);
        }
        ((TextView) parent.findViewById(R.id.app_category)).setText(info.appCategoryName);
        ((TextView) parent.findViewById(R.id.app_update_time)).setText(info.appShowLastUpdateTime);
        ((TextView) parent.findViewById(R.id.app_version)).setText(info.appVersionName);
        ((TextView) parent.findViewById(R.id.app_scalable)).setText(info.appScalable);
        // Source rows are filled only when appFrom and its name exist and the trimmed, lowercased
        // name is not "local". A "dev" mark hides the logo but keeps the name.
        if (null != info.appFrom && null!= info.appFrom.name) {
            if (!TextUtils.equals("local", info.appFrom.name.trim().toLowerCase())) {
                if (!info.appFrom.mark.equals("dev")) {
                    NetworkImageView logoImageView = (NetworkImageView) parent.findViewById(R.id.app_from_logo);
                    logoImageView.setDefaultImageResId(R.drawable.default_icon);
                    logoImageView.setErrorImageResId(R.drawable.default_icon);
                    logoImageView.loadImage(info.appFrom.logo, 38.3f);
                    setLogoVisible(parent, View.VISIBLE);
                } else {
                    setLogoVisible(parent, View.GONE);
                }
                ((TextView) parent.findViewById(R.id.app_from)).setText(info.appFrom.name);
                setFromNameVisible(parent, View.VISIBLE);
            }
        }
        // System apps and the "other" source hide both the source row and the info link.
        boolean hideSourceInfo = info.isSystemApp() || "other".equals(info.appSource);
        parent.findViewById(R.id.app_from_linear).setVisibility(hideSourceInfo ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.app_info_link).setVisibility(hideSourceInfo ? View.GONE : View.VISIBLE);
        setActionStyle((TextView)parent.findViewById(R.id.app_info_link), true);

        //字体放大时调整状态文字大小
        float fontScale = StoreUtils.getFontScale();
        // Only font scales above 1.0 and up to 1.2 cap the status text size; larger scales are
        // left alone here.
        if (fontScale > 1.0f && fontScale <= 1.2f){
            AutoUpdateUtils.applyMaxTextSize(parent, R.id.detail_status_text, R.dimen.txt_size_app_status);
        }
        // Screenshots and download state are bound last. updateDownloadState also re-tags the
        // parent with the same AppInfo.
        bindScreenshots(parent, info);
        updateDownloadState(parent, info);
        parent.findViewById(R.id.download_state_and_score_linear_layout).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.download_state_and_score_linear_layout).setTag(info);
        parent.invalidate();
    }

    /**
     * Shows or hides the source name together with its icon row.
     */
    public static void setFromNameVisible(ViewGroup parent, int visible) {
        parent.findViewById(R.id.app_from).setVisibility(visible);
        parent.findViewById(R.id.app_from_ico_lin).setVisibility(visible);
    }

    /**
     * Clears the icon's image URL. A layout without the icon is ignored.
     */
    public static void clearAppIcon(ViewGroup parent) {
        NetworkImageView appIconView = (NetworkImageView) parent.findViewById(R.id.app_icon);
        if (appIconView != null) {
            appIconView.setImageUrl(null);
        }
    }

    /**
     * Reloads only the icon. The default and error images set in bindAppInfo are not reset here.
     */
    public static void bindAppIcon(ViewGroup parent, AppInfo info) {
        NetworkImageView appIconView = (NetworkImageView) parent.findViewById(R.id.app_icon);
        appIconView.loadImage(info.appIcon, 38.3f);
    }

    /**
     * Inflates the native detail layout, adds it to the container at full size and wires the one
     * clickListener to every interactive view, so the listener must tell views apart by id. The
     * view is returned hidden and scrolled to the top, with rating, status, progress and
     * screenshots hidden. bindAppInfo fills it, and the caller must make it visible.
     */
    public static ViewGroup createDetailView(ViewGroup detailContainer, View.OnClickListener clickListener, boolean isSalePage) {
        ViewGroup detailAppInfoView = (ViewGroup) View.inflate(detailContainer.getContext(), R.layout.new_app_detail_screen_info, null);
        detailAppInfoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detailContainer.addView(detailAppInfoView);
        detailAppInfoView.findViewById(R.id.app_label_local_comment).setOnClickListener(clickListener);
        detailAppInfoView.findViewById(R.id.comment_commit).setOnClickListener(clickListener);
        detailAppInfoView.findViewById(R.id.app_status).setOnClickListener(clickListener);
        DownloadProgressView downloadProgressView = (DownloadProgressView) detailAppInfoView.findViewById(R.id.download_progress);//进度条
        downloadProgressView.setOnClickListener(clickListener);
        downloadProgressView.setCurrentState(DownloadProgressViewHelper.STATE_RESUMED);
        detailAppInfoView.findViewById(R.id.detail_action).setOnClickListener(clickListener);
        detailAppInfoView.findViewById(R.id.detail_favorite).setOnClickListener(clickListener);
        detailAppInfoView.findViewById(R.id.app_developers).setOnClickListener(clickListener);
        detailAppInfoView.findViewById(R.id.tv_label).setOnClickListener(clickListener);
        detailAppInfoView.findViewById(R.id.download_state_and_score_linear_layout).setOnClickListener(clickListener);
        detailAppInfoView.findViewById(R.id.app_info_link).setOnClickListener(clickListener);

        // The play icon inside the video slot gets the listener once, when the loop reaches
        // preview_container.
        for (int _mScreenshotId: screenshotIds) {
            if (_mScreenshotId == R.id.preview_container){
                detailAppInfoView.findViewById(R.id.play_video_image).setOnClickListener(clickListener);
            }
            detailAppInfoView.findViewById(_mScreenshotId).setOnClickListener(clickListener);
        }
        // At a large font scale the title and the small rating image get new layout params. The
        // title goes to the right of the icon, and the rating is aligned with the title, below the
        // category name.
        if (StoreUtils.isFontScaleLarge()) {
            Resources resources = detailContainer.getContext().getResources();
            RelativeLayout.LayoutParams paramsOne = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsOne.topMargin = resources.getDimensionPixelOffset(R.dimen.text_size_normal_to_extra);
            paramsOne.leftMargin = resources.getDimensionPixelOffset(R.dimen.item_element_margin);
            paramsOne.addRule(RelativeLayout.RIGHT_OF, R.id.app_icon);

            RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    resources.getDimensionPixelOffset(R.dimen.app_rating_img_extra));
            paramsTwo.topMargin = resources.getDimensionPixelOffset(R.dimen.item_element_small_margin);
            paramsTwo.addRule(RelativeLayout.ALIGN_LEFT, R.id.app_title);
            paramsTwo.addRule(RelativeLayout.BELOW, R.id.app_category_name);

            ((TextView) detailAppInfoView.findViewById(R.id.app_title)).setLayoutParams(paramsOne);
            ((ImageView) detailAppInfoView.findViewById(R.id.app_rating_small)).setLayoutParams(paramsTwo);
        }
        ((ImageView) detailAppInfoView.findViewById(R.id.app_icon)).setImageDrawable(null);

        detailAppInfoView.findViewById(R.id.app_rating).setVisibility(View.GONE);
        detailAppInfoView.findViewById(R.id.app_status).setVisibility(View.GONE);
        detailAppInfoView.findViewById(R.id.download_progress).setVisibility(View.GONE);
        detailAppInfoView.findViewById(R.id.app_screen_snaps_container).setVisibility(View.GONE);
        // The sale page hides the favorite with INVISIBLE, so it still takes space, and hides the
        // category and buy animation. Otherwise every rating bar in CommentInfo.rate_progress_ids
        // gets zero width, both rating images show the make-score icon, and the comment button
        // starts disabled.
        if (isSalePage) {
            detailAppInfoView.findViewById(R.id.app_rating_small).setVisibility(View.VISIBLE);
            detailAppInfoView.findViewById(R.id.detail_favorite).setVisibility(View.INVISIBLE);
            detailAppInfoView.findViewById(R.id.app_category).setVisibility(View.GONE);
            detailAppInfoView.findViewById(R.id.animation_buy_content).setVisibility(View.GONE);
        } else {
            detailAppInfoView.findViewById(R.id.app_rating_small).setVisibility(View.VISIBLE);
            detailAppInfoView.findViewById(R.id.detail_favorite).setVisibility(View.VISIBLE);
            int[] rate_progress_ids = CommentInfo.rate_progress_ids;
            int count = rate_progress_ids.length;
            for (int i = 0; i < count; i++) {
                detailAppInfoView.findViewById(rate_progress_ids[i]).getLayoutParams().width = 0;
            }
            ((ImageView) detailAppInfoView.findViewById(R.id.app_rating_small)).setImageResource(R.drawable.icon_make_score_big);
            ((ImageView) detailAppInfoView.findViewById(R.id.app_rating_big)).setImageResource(R.drawable.icon_make_score_big);
            setDisabledStyle(detailAppInfoView);
        }
        // Alias, source name and logo start hidden; bindAppInfo shows them only when the data has
        // them.
        setAliasVisible(detailAppInfoView, View.GONE);
        setFromNameVisible(detailAppInfoView, View.GONE);
        setLogoVisible(detailAppInfoView, View.GONE);
        detailAppInfoView.setVisibility(View.GONE);
        detailAppInfoView.scrollTo(0, 0);
        return detailAppInfoView;
    }

    public static void setLogoVisible(ViewGroup parent, int visible) {
        parent.findViewById(R.id.app_from_logo).setVisibility(visible);
    }

    /**
     * Clears the image URL of each screenshot slot, skipping ids missing from the layout.
     */
    public static void clearScreenshots(ViewGroup parent) {
        for (int id: screenshotIds) {
            NetworkImageView imageView = (NetworkImageView) parent.findViewById(id);
            if (imageView != null) {
                imageView.setImageUrl(null);
            }
        }
    }

    /**
     * A null button is ignored. Enabled and disabled differ only in background and text color, and
     * the text is always set.
     */
    public static void setStatusButton(TextView button, boolean enabled, int stringId) {
        if (button == null) {
            return;
        }
        if (enabled) {
            button.setBackgroundResource(R.drawable.detail_status_button_enabled_bg);
            button.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.button_text_enabled));
        } else {
            button.setBackgroundResource(R.drawable.detail_status_button_disabled_bg);
            button.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.button_text_disabled));
        }
        button.setText(stringId);
    }

    /**
     * A thin wrapper that passes showAction straight to setClickableStyle.
     */
    public static void setActionStyle(TextView textView, boolean showAction) {
        setClickableStyle(textView, showAction);
    }

    /**
     * Builds a ColorStateList whose state sets are checked in order, with the first match winning.
     * The empty set at the end is the fallback and takes normal, and the unable color is tied to
     * the window-focused set. Every caller in this class passes one color four times, which gives
     * a single color in all states.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Shows or hides the alias text and the app_name view together.
     */
    public static void setAliasVisible(ViewGroup parent, int visible) {
        parent.findViewById(R.id.alias_name).setVisibility(visible);
        parent.findViewById(R.id.app_name).setVisibility(visible);
    }

    /**
     * A visible label row also limits the title width so the title leaves room for the tag. The
     * limit is the title_text_size_big dimension minus the start margin minus the measured tag
     * text width, for example 600 - 40 - 80 = 480 px. Hiding the row leaves the max width
     * unchanged.
     */
    public static void setLabelVisible(ViewGroup parent, int visible) {
        parent.findViewById(R.id.tv_category).setVisibility(visible);
        parent.findViewById(R.id.tv_label_divider).setVisibility(visible);

        //如果有标签,布局调整了,所应用名称的长度也变了
        TextView titleTextView = (TextView) parent.findViewById(R.id.tv_title);
        TextView tagTextView = (TextView) parent.findViewById(R.id.tv_label);
        titleTextView.setVisibility(visible);
        tagTextView.setVisibility(visible);

        if (visible == View.VISIBLE) {
            int tagWidth = (int) tagTextView.getPaint().measureText(tagTextView.getText().toString());
            titleTextView.setMaxWidth(BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.title_text_size_big)
                    - BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.title_text_size_line_margin_start) - tagWidth);
        }
    }

    /**
     * Drops the icon and screenshot images; a null container is ignored.
     */
    public static void clearAppViews(ViewGroup detailContainer) {
        if (detailContainer != null) {
            clearAppIcon(detailContainer);
            clearScreenshots(detailContainer);
        }
    }

    /**
     * Reloads the icon and screenshots for a non-null container, without rebinding any other
     * field.
     */
    public static void bindAppViews(ViewGroup detailContainer, AppInfo info) {
        if (detailContainer != null) {
            bindAppIcon(detailContainer, info);
            bindScreenshots(detailContainer, info);
        }
    }
}
