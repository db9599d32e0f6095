/*
 * Decides at launch whether to show a full-screen splash ad or go straight on, and if it shows
 * one, runs the whole ad cycle. onCreate chooses one of three paths: the recommend-apps welcome,
 * the main page on a hot boot without the intrusion extra, or initSplash. Each onResume either
 * resumes the countdown or requests ads. A 1000 ms wait message on mHandler ends the splash if no
 * ad arrives, and again if the image does not load in time. loopNextAd pops entries until checkAd
 * accepts one. SplashAdListener then loads the image, and onPresent cancels the wait and starts
 * the skip countdown. mIsStop, set by pause, destroy and exit, makes late ad callbacks do nothing.
 */
package com.mitara.common.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppSettings;
import app.util.CollectionUtils;
import app.util.StoreUtils;
import app.util.image.ImageLoader2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.ad.common.AdJumpUtil;
import com.mitara.common.ad.common.AdReportUtil;
import com.mitara.common.ad.common.AdUtil;
import com.mitara.common.ad.entity.rep.RepAdEntity;
import com.mitara.common.ad.entity.rep.RepAdsEntity;
import com.mitara.common.ad.entity.rep.RepCreativeEntity;
import com.mitara.common.ad.entity.rep.media.RepSplashMediaEntity;
import com.mitara.common.ad.listener.AdListener;
import com.mitara.common.ad.net.AdRest;
import com.mitara.common.ad.param.AdReportParam;
import com.mitara.common.networkv2.subscriber.ISubscriberManager;
import com.mitara.common.networkv2.subscriber.NSubscriber;
import com.mitara.common.ui.listener.AppStateHelper;

import java.util.List;

public class SplashActivity extends BasicActivity implements View.OnClickListener, ISubscriberManager {
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Milliseconds requestAd allows for the ad response before the MSG_WAIT_AD_TIMEOUT message
     * exits the splash.
     */
    public static final long MAX_DELAY_REQUEST_AD = 1000l;
    /**
     * Milliseconds onResponse allows for the image load; it replaces the request wait rather than
     * adding to it.
     */
    public static final long MAX_DELAY_LOAD_AD = 1000l;
    /**
     * Boolean intent extra; on a hot boot the splash is shown only when it is true.
     */
    public static final String EXTRA_INTRUSION = "intrusion";

    public static final int MSG_TIMER = 100;
    /**
     * Handled by SplashHandler: the pending wait expired, so the splash exits.
     */
    public static final int MSG_WAIT_AD_TIMEOUT = 101;
    /**
     * Posted by exitSplash so finish runs after the main page's enter animation has had time to
     * play.
     */
    public static final int MSG_EXIT_SPLASH = 102;

    /**
     * Built with no Looper argument, so it is bound to the thread constructing the activity, which
     * is the main thread.
     */
    public Handler mHandler = new SplashHandler();

    public TextView mTvSkip;
    public ImageView mIvAd;
    /**
     * Seconds still to show; each timer tick displays it and then decrements it, and reaching -1
     * dismisses the splash.
     */
    public int mCurSecond = 0;
    public static final int DISPLAY_SECONDS = 3;
    public int mTotalSeconds = 0;
    public Handler mTimerHandler;
    /**
     * Set true by pause, destroy and exit, and false only by requestAd; while true, ad responses,
     * image failures and onPresent are ignored.
     */
    public boolean mIsStop = false;
    /**
     * Once an ad is on screen, onResume resumes the countdown instead of requesting a new ad.
     */
    public boolean mIsAdPresent = false;
    public AdListener mAdListener;
    public NSubscriber<RepAdsEntity<RepSplashMediaEntity>> mNSubscriber;
    /**
     * Consumed from the front by loopNextAd, so each entry is tried at most once.
     */
    public List<RepAdEntity<RepSplashMediaEntity>> mAdList;
    public RepAdEntity<RepSplashMediaEntity> mAdEntity;
    /**
     * Stays false when onCreate redirected and finished, so onResume neither requests an ad nor
     * touches the unbound views.
     */
    public boolean mIsSplashInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppSettings.shouldShowRecommendApps(getApplicationContext())) {
            StoreUtils.openWelcome(this, getIntent());
            finish();
        } else {
            if (AppStateHelper.getInstance().isHotBoot()) {
                if (getIntent().getBooleanExtra(EXTRA_INTRUSION, false)) {
                    initSplash();
                } else {
                    AdJumpUtil.startMainPage(this);
                    finish();
                }
            } else {
                initSplash();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No splash layout was set up, so there is nothing to resume.
        if (!mIsSplashInit) {
            return;
        }
        if (mIsAdPresent) {
            continueTimer();
        } else {
            requestAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused splash must not exit from the wait timeout or keep counting down in the
        // background; the next onResume requests again or continues the timer.
        mIsStop = true;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_WAIT_AD_TIMEOUT);
        }
        pauseTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Left empty so the back key cannot leave the splash; only the countdown, skip, timeout or an
     * ad click move on.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsAdPresent = false;
        mIsStop = true;
        if (mHandler != null) {
            // The null token clears every pending wait and exit message.
            mHandler.removeCallbacksAndMessages(null);
        }
        stopTimer();
        mIsSplashInit = false;
        // Releases the splash image from the image loader's memory cache once the splash is gone.
        ImageLoader2.clearMemoryCache(BaseApplication.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_skip) {
            if (mAdListener != null) {
                mAdListener.onSkip(mAdEntity);
            }
        } else if (v.getId() == R.id.iv_ad) {
            if (mAdListener != null) {
                mAdListener.onClick(mAdEntity, v);
            }
        }
    }

    private void initView() {
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        // Stays hidden until startTimer, so skip is offered only after an ad is actually shown.
        mTvSkip.setVisibility(View.GONE);
    }

    private void initListener() {
        mIvAd.setOnClickListener(this);
        // Not clickable until onPresent, so a tap before the image appears reports no click.
        mIvAd.setClickable(false);
        mTvSkip.setOnClickListener(this);
        mAdListener = new SplashAdListener();
    }

    private void initSplash() {
        // Fullscreen is set before setContentView so the layout is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_splash);
        mIsSplashInit = true;
        initView();
        initListener();
    }


    private void requestAd() {
        // Removing the message first keeps a single pending wait when onResume calls this more
        // than once.
        mHandler.removeMessages(MSG_WAIT_AD_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_WAIT_AD_TIMEOUT, MAX_DELAY_REQUEST_AD);
        mIsStop = false;
        // A previous request's subscriber is dropped so its late result cannot feed mAdList.
        StoreUtils.unsubscribeSafely(mNSubscriber);
        mNSubscriber = new NSubscriber<RepAdsEntity<RepSplashMediaEntity>>() {
            @Override
            public void onError(Throwable e) {
                if (mAdListener != null) {
                    mAdListener.onNoAD("request splash ad fail: " + e.getMessage());
                }

            }

            @Override
            public void onNext(RepAdsEntity<RepSplashMediaEntity> repAdsEntity) {
                // A response arriving after pause or exit is discarded.
                if (!mIsStop && repAdsEntity != null) {
                    mAdList = repAdsEntity.getAd();
                    loopNextAd();
                }
            }
        };
        addNSubscriber(mNSubscriber);
        AdRest.instance().splashAd(AdUtil.buildSplashRestAd(this), mNSubscriber);
    }

    private void loopNextAd() {
        // onNoAD only logs, so an empty or exhausted list leaves the pending wait to end the
        // splash.
        if (CollectionUtils.isEmpty(mAdList)) {
            if (mAdListener != null) {
                mAdListener.onNoAD("empty adlist");
            }
            return;
        }
        // Each call pops the head and recurses until an entry passes checkAd. For example, with
        // [A, B] where A's package is installed and has no deep link, A is dropped and B is tried.
        RepAdEntity<RepSplashMediaEntity> ad = mAdList.remove(0);
        // 不可用广告继续loop
        if (checkAd(ad)) {
            int atype = ad.getSet().getAtype();
            // Only atype 1 is presented; any other type stops the loop, and the wait timeout then
            // exits.
            if (atype == 1) {
                if (mAdListener != null) {
                    mAdListener.onResponse(ad);
                }
            }
        } else {
            loopNextAd();
        }

    }

    /**
     * Judges only the first creative. An ad with a package and no deep link is usable only if that
     * package is not installed, e.g. package set, deep link empty, app installed gives false. Any
     * other media, including one with a deep link, is usable. A null entry, creative or media
     * gives false.
     */
    private boolean checkAd(RepAdEntity<RepSplashMediaEntity> ad) {
        boolean isAdAvailable = false;
        if (ad != null && ad.isCreativeAvailable()) {
            RepCreativeEntity<RepSplashMediaEntity> creativeEntity = ad.getCreative().get(0);
            if (creativeEntity != null) {
                RepSplashMediaEntity mediaEntity = creativeEntity.getMedia();
                if (mediaEntity != null) {
                    if (!TextUtils.isEmpty(mediaEntity.getPkg()) && TextUtils.isEmpty(mediaEntity.getDeeplink_url())) {
                        isAdAvailable = !StoreUtils.isAppInstalled(mediaEntity.getPkg());
                        if (!isAdAvailable) {
                            Log.d(TAG, mediaEntity.getPkg() + " has been installed");
                        }
                    } else {
                        isAdAvailable = true;
                    }
                }
            }
        }
        return isAdAvailable;
    }

    /**
     * Exit path shared by the countdown end, skip and timeout.
     */
    private void exitSplash() {
        mIsStop = true;
        if (mHandler != null) {
            // Everything pending is cleared before MSG_EXIT_SPLASH is posted, so the delayed
            // finish is not removed with them.
            mHandler.removeCallbacksAndMessages(null);
        }
        // When the splash is the only activity, the main page starts first with a fade-in, and
        // finish waits config_shortAnimTime so the transition is not cut short. Otherwise the
        // splash finishes and fades out over whatever is beneath it.
        if (AppStateHelper.getInstance().isSingleActivity()) {
            AdJumpUtil.startMainPage(this);
            overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_hold);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_EXIT_SPLASH,
                        getResources().getInteger(android.R.integer.config_shortAnimTime));
            }
        } else {
            finish();
            overridePendingTransition(0, R.anim.splash_fade_out);
        }
    }

    private void startTimer(int totalTime){
        mTvSkip.setVisibility(View.VISIBLE);
        // A display_time of 0 or less falls back to 3 seconds; a display_time of 5 counts 5, 4, 3,
        // 2, 1, 0.
        mTotalSeconds = totalTime <= 0 ? DISPLAY_SECONDS: totalTime;
        mCurSecond = mTotalSeconds;
        continueTimer();
    }

    /**
     * Resumes from mCurSecond. The first tick is immediate and later ones come 1000 ms apart.
     * Starting at 3 it shows 3, 2, 1, 0 and dismisses about 3 s after starting.
     */
    private void continueTimer() {
        // After the count has reached -1, resuming shows 0 and dismisses on the next tick.
        if (mCurSecond < 0) {
            mCurSecond = 0;
        }
        // Clears the old handler's ticks so two countdowns never run at once.
        pauseTimer();
        mTimerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mTvSkip.setText(String.format(
                        getResources().getString(R.string.ad_skip), mCurSecond));
                mCurSecond--;
                if (mCurSecond < 0) {
                    if (mAdListener != null) {
                        mAdListener.onDismiss();
                    }
                } else {
                    mTimerHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
                }

            }
        };
        mTimerHandler.sendEmptyMessage(MSG_TIMER);

    }

    private void pauseTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Unlike pauseTimer, this also resets the count, so a later continueTimer would dismiss almost
     * at once.
     */
    private void stopTimer() {
        pauseTimer();
        mCurSecond = 0;
    }

    @Override
    public String getSourcePageName() {
        return getString(R.string.splash);
    }

    @Override
    public String getSourcePage() {
        return "9029";
    }

    /**
     * The wait timeout exits and drops any request still in flight; MSG_EXIT_SPLASH performs the
     * delayed finish from exitSplash.
     */
    public class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAIT_AD_TIMEOUT:
                    Log.d(TAG, "wait ad timeout");
                    exitSplash();
                    StoreUtils.unsubscribeSafely(mNSubscriber);
                    break;
                case MSG_EXIT_SPLASH:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public class SplashAdListener implements AdListener<RepSplashMediaEntity> {

        private SplashAdListener() {}

        @Override
        public void onResponse(RepAdEntity<RepSplashMediaEntity> adEntity) {
            // An unusable entity only logs, and the pending request wait still ends the splash.
            if (adEntity == null || !adEntity.isCreativeAvailable()) {
                onNoAD("ad entity unavailable");
                return;
            }
            // 等待广告加载
            mHandler.removeMessages(MSG_WAIT_AD_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_WAIT_AD_TIMEOUT, MAX_DELAY_LOAD_AD);

            // Kept for the skip and ad-image click handlers.
            mAdEntity = adEntity;
            RepCreativeEntity<RepSplashMediaEntity> creativeEntity = adEntity.getCreative().get(0);
            String url = creativeEntity.getMedia().getCreative_url();
            ImageLoader2.loadImageWithListener(BaseApplication.getInstance(), url, mIvAd,
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                Target<Drawable> target, boolean isFirstResource) {
                            // On a failed load while the splash runs, the next ad in the list is
                            // tried. Through onResponse this restarts the load wait.
                            if (!mIsStop) {
                                loopNextAd();
                            }
                            if (mAdListener != null) {
                                mAdListener.onNoAD("load ad failed: " + e);
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                Target<Drawable> target, DataSource dataSource,
                                boolean isFirstResource) {
                            if (mAdListener != null) {
                                // The result goes back to Glide: false lets it set the drawable on
                                // mIvAd, while true keeps the image from being shown.
                                return mAdListener.onPresent(adEntity, mIvAd);
                            }
                            return true;
                        }
                    });
        }

        @Override
        public boolean onPresent(RepAdEntity<RepSplashMediaEntity> adEntity, View view) {
            // When stopped or the entity is invalid, true keeps Glide from showing the image, and
            // no timer or impression starts.
            if (mIsStop || adEntity == null || !adEntity.isCreativeAvailable() || mHandler == null) {
                return true;
            }
            // ad load complete, cancel wait timeout
            mHandler.removeMessages(MSG_WAIT_AD_TIMEOUT);
            mIsAdPresent = true;
            // Seconds to display, from the ad's settings; startTimer substitutes 3 for values of 0
            // or less.
            int totalTime = adEntity.getSet().getSettings().getDisplay_time();
            startTimer(totalTime);
            mIvAd.setClickable(true);

            RepCreativeEntity<RepSplashMediaEntity> creativeEntity = adEntity.getCreative().get(0);
            if (creativeEntity != null) {
                // The impression is reported only here, once the image is ready and the splash
                // still runs.
                AdUtil.reportAd(creativeEntity.getImpression());
                AdReportUtil.reportSplash(AdReportParam.Event.SPLASH_EXPOSURE,
                        creativeEntity.getMedia());
            }
            return false;
        }

        @Override
        public void onClick(RepAdEntity<RepSplashMediaEntity> adEntity, View view) {
            // Opens the ad's target, then reports the click with position type 1, marking a tap on
            // the ad image.
            if (adEntity != null && adEntity.isCreativeAvailable()) {
                RepCreativeEntity<RepSplashMediaEntity> creativeEntity = adEntity.getCreative()
                        .get(0);
                if (creativeEntity != null) {
                    AdJumpUtil.jump(SplashActivity.this, creativeEntity);
                    AdUtil.reportAd(creativeEntity.getClick());
                    AdReportParam.Event e = AdReportParam.Event.SPLASH_CLICK;
                    e.setClickPosType("1");
                    AdReportUtil.reportSplash(e, creativeEntity.getMedia());
                }
            }
        }

        @Override
        public void onDismiss() {
            exitSplash();
        }

        @Override
        public void onSkip(RepAdEntity<RepSplashMediaEntity> adEntity) {
            // Skip exits only when an ad entity is held, then reports a click with position type
            // 0.
            if (adEntity != null && adEntity.isCreativeAvailable()) {
                RepCreativeEntity<RepSplashMediaEntity> creativeEntity = adEntity.getCreative()
                        .get(0);
                if (creativeEntity != null) {
                    onDismiss();
                    AdReportParam.Event e = AdReportParam.Event.SPLASH_CLICK;
                    e.setClickPosType("0");
                    AdReportUtil.reportSplash(e, creativeEntity.getMedia());
                }
            }
        }

        @Override
        public void onNoAD(String error) {
            Log.d(TAG, "Ad load error: " + error);
        }
    }

}
