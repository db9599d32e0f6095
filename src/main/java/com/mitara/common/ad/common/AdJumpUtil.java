/*
 * Sends a tapped splash ad creative to its target: a deep link, an in-app web page, a topic page
 * or an app detail page. It also reports whether a deep link worked. jump chooses the path by
 * creative type, and openAdWeb tries the deep link before falling back to the web page. Every path
 * that opens something finishes the calling Activity, and when AppStateHelper reports a
 * single-activity setup it launches the main page first. The static ReportHandler and
 * AppStateListener are shared by all calls, so a new deep-link attempt cancels any report still
 * pending from an earlier one.
 */
package com.mitara.common.ad.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util.CollectionUtils;
import app.util.StoreUtils;

import com.mitara.common.R;
import com.mitara.common.ad.entity.rep.RepCreativeEntity;
import com.mitara.common.ad.entity.rep.media.RepSplashMediaEntity;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Topic;
import com.mitara.common.model.WebParam;
import com.mitara.common.ui.WebActivity;
import com.mitara.common.ui.listener.AppStateHelper;

public class AdJumpUtil {
    /**
     * The delay in milliseconds before a deep link is reported as successful if nothing else
     * settles the outcome first.
     */
    public static final int MAX_TIME_WAIT_DPL = 5000;
    public static final int MSG_REPORT_SNS_SUCCESS = 100;
    public static final int MSG_REPORT_SNS_FAIL = 101;

    public static AdJumpUtil.ReportHandler mReportHandler;
    public static AdJumpUtil.AppStateListener mAppStateListener;

    static {
        // The no-argument Handler constructor binds to the looper of the thread that first loads
        // this class, so that thread must have a looper, such as the main thread.
        mReportHandler = new ReportHandler();
        mAppStateListener = new AppStateListener();
    }

    /**
     * Returns true only after an activity that resolves the URI has been started and the caller
     * finished. It returns false for an empty link, for a link no installed activity handles, and
     * for any exception, including a null context.
     */
    public static boolean deepLink(Activity context, String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(deeplink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checks for a handler before starting, so a missing handler returns false instead of
            // throwing ActivityNotFoundException.
            if (CollectionUtils.isEmpty(context.getPackageManager()
                    .queryIntentActivities(intent, 0))) {
                return false;
            } else {
                // 如果是单 activity,需要在深度链接前启动主页
                if (AppStateHelper.getInstance().isSingleActivity()) {
                    startMainPage(context);
                }
                context.startActivity(intent);
                context.finish();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Creative types NULL and APP_DOWNLOAD, and any unknown type, do nothing, so the calling
     * Activity stays open. The other three types finish it.
     */
    public static void jump(Activity context, RepCreativeEntity<RepSplashMediaEntity> creative) {
        if (context == null || creative == null) {
            return;
        }
        RepSplashMediaEntity media = creative.getMedia();
        if (media == null) {
            return;
        }

        switch (media.getCreative_type()) {
            case AdConstant.CreativeType.NULL: {
                // 空的无跳转视图
                break;
            }
            case AdConstant.CreativeType.APP_DOWNLOAD: {
                // 下载无任何作用
                break;
            }
            case AdConstant.CreativeType.OPEN_WEB: {
                openAdWeb(context, media, creative.getDsp());
                break;
            }
            case AdConstant.CreativeType.APP_STORE_TOPIC: {
                startTopic(context, media.getSubject());
                break;
            }
            case AdConstant.CreativeType.APP_STORE_DETAIL: {
                startAppDetail(context, media.getPkg());
                break;
            }
            default:
                break;
        }
    }

    public static void openAdWeb(Activity context, RepSplashMediaEntity media, String dsp) {
        if (context == null || media == null) {
            return;
        }
        // Order matters here. sendDplReportMsg removes the listener, so it runs before
        // addListener. It schedules a success report 5000 ms out, and that report is replaced if
        // the app goes to the background (immediate success) or the fallback path runs (immediate
        // failure).
        if (!TextUtils.isEmpty(media.getDeeplink_url())) {
            sendDplReportMsg(true, media.getExt(), true);
            if (mAppStateListener != null) {
                mAppStateListener.setExt(media.getExt());
                AppStateHelper.getInstance().addListener(mAppStateListener);
            }
            if (deepLink(context, media.getDeeplink_url())) {
                return;
            } else {
                // When the deep link fails the web page opens instead; if web_url is empty nothing
                // opens, but the failure is still reported.
                openWeb(context, media, dsp);
                sendDplReportMsg(false, media.getExt(), false);
                return;
            }
        }
        openWeb(context, media, dsp);
    }

    public static void openWeb(Activity context, RepSplashMediaEntity media, String dsp) {
        if (media == null || TextUtils.isEmpty(media.getWeb_url())) {
            return;
        }
        // Uses the subject as the page title when the title is empty.
        String title = TextUtils.isEmpty(media.getTitle()) ? media.getSubject() : media.getTitle();
        WebParam webPage = new WebParam();
        webPage.setTitle(title);
        webPage.setPkg(media.getPkg());
        webPage.setAdExtra(media.getExt());
        webPage.setAdDsp(dsp);
        webPage.setAppName(media.getApp_name());
        openWeb(context, media.getWeb_url(), webPage);
    }

    /**
     * Removes the listener and clears pending success and failure messages before queueing the new
     * one, so at most one outcome per attempt is delivered. If dually is true the message is
     * delayed by MAX_TIME_WAIT_DPL; otherwise it is sent at once.
     */
    public static void sendDplReportMsg(boolean success, String ext, boolean dually) {
        if (mAppStateListener != null) {
            AppStateHelper.getInstance().removeListener(mAppStateListener);
        }
        if (mReportHandler != null) {
            Message msg = new Message();
            msg.obj = ext;
            msg.what = success ? MSG_REPORT_SNS_SUCCESS : MSG_REPORT_SNS_FAIL;
            mReportHandler.removeMessages(MSG_REPORT_SNS_SUCCESS);
            mReportHandler.removeMessages(MSG_REPORT_SNS_FAIL);
            if (dually) {
                mReportHandler.sendMessageDelayed(msg, MAX_TIME_WAIT_DPL);
            } else {
                mReportHandler.sendMessage(msg);
            }
        }
    }

    public static class ReportHandler extends Handler {
        private ReportHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPORT_SNS_SUCCESS: {
                    // instanceof already excludes null, so a null ext means no report is sent.
                    if (msg.obj != null && msg.obj instanceof String) {
                        AdReportUtil.reportSnsEvent(AdSnsConstant.EventType.DPL_SUCESS, (String)msg.obj);
                    }
                    break;
                }
                case MSG_REPORT_SNS_FAIL: {
                    if (msg.obj != null && msg.obj instanceof String) {
                        AdReportUtil.reportSnsEvent(AdSnsConstant.EventType.DPL_FAILED, (String)msg.obj);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public static class AppStateListener implements AppStateHelper.AppStateChangeListener {
        /**
         * Holds the ext of the current deep-link attempt. openAdWeb sets it before registering the
         * listener.
         */
        public String ext = "";

        private AppStateListener() {
        }

        @Override
        public void onForeground(Activity activity) {

        }

        @Override
        public void onBackground(Activity activity) {
            // Going to the background after a deep link counts as success. The call removes this
            // listener again, so the report fires only once.
            sendDplReportMsg(true, ext, false);
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }

    /**
     * Does nothing if the context is null or the package name is empty. Otherwise it opens the
     * detail page tagged with tab source "splash_ad" and finishes the caller.
     */
    public static void startAppDetail(Activity context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            // 如果是单 activity,需要在打开详情页前启动主页
            if (AppStateHelper.getInstance().isSingleActivity()) {
                startMainPage(context);
            }
            AppInfo info = new AppInfo();
            info.appPackageName = packageName;
            info.mPageTitle = context.getString(R.string.splash_app_detail);
            info.tabSource = "splash_ad";
            StoreUtils.openAppDetail(context, info, 0, null);
            context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            context.finish();
        }
    }

    /**
     * Every successful path first starts the main page when needed, then the target, then applies
     * the slide animation and finishes the caller. overridePendingTransition must follow the
     * startActivity call it animates.
     */
    public static void openWeb(Activity context, String url, WebParam param) {
        if (context != null && !TextUtils.isEmpty(url)) {

            // 如果是单 activity,需要在打开网页前启动主页
            if (AppStateHelper.getInstance().isSingleActivity()) {
                startMainPage(context);
            }
            WebActivity.start(context, url, param);
            context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            context.finish();
        }
    }

    /**
     * The subject string is used as the topic id.
     */
    public static void startTopic(Activity context, String subject) {
        if (context != null && !TextUtils.isEmpty(subject)) {
            // 如果是单 activity,需要在打开专题页前启动主页
            if (AppStateHelper.getInstance().isSingleActivity()) {
                startMainPage(context);
            }
            Topic topic = new Topic();
            topic.setId(subject);
            topic.setTabSource("splash_ad");
            StoreUtils.openTopicPage(context, topic);
            context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            context.finish();
        }
    }

    /**
     * Uses an implicit intent whose action comes from a string resource, limited to this app's own
     * package. It does not finish the caller, so callers finish it themselves after starting the
     * target.
     */
    public static void startMainPage(Activity context) {
        Intent mainIntent = new Intent(context.getString(R.string.action_main));
        mainIntent.setPackage(context.getPackageName());
        context.startActivity(mainIntent);
    }
}
