/*
 * Base Application that holds process-wide state: a static instance set in onCreate and reached
 * through getInstance, lazily built helpers and cached values, and abstract hooks through which
 * subclasses supply the cache, installer, job scheduler and environment. onCreate registers
 * receivers and starts shared components; release undoes the registrations and shuts the video
 * proxy server down. Pages and the background service report themselves through trackPageState.
 * When the count reaches zero, a message is queued that exits the process five minutes later
 * unless a page has come back by then.
 */
package com.mitara.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import account.sdk.AccountSdk;
import app.logging.AlogWriter;
import app.core.CrashHandler;
import app.bootstrap.BootstrapManager;
import account.login.AccountEventHandler;
import account.login.AccountLoginWorker;
import app.store.common.core.data.AppsDownloadReceiver;
import app.download.AppInstaller;
import app.store.helper.ShareHelper;
import app.network.api.ApiUrls;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.mitara.common.ad.Ad;
import com.mitara.common.download.IJobScheduler;
import com.mitara.common.model.MobileInfo;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.networkv2.Net;
import com.mitara.common.toolbox.DeviceUtil;
import com.mitara.common.tt.helper.IMessageContext;
import com.mitara.common.ui.listener.AppStateHelper;
import com.mitara.common.ui.widget.AbstractAppItemView;
import com.mitara.common.ui.widget.AppStatusView;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

public abstract class BaseApplication extends Application implements IMessageContext {

    /**
     * 应用程序上下文实例
     */
    public static BaseApplication instance;

    public boolean foreground;

    /**
     * Cached user id, filled lazily by getUid.
     */
    public static String uid;

    /**
     * Open pages as counted by trackPageState.
     */
    public static int activityCount;

    public static Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 129 is the delayed exit request. The count is checked again when it arrives,
            // so a page opened during the delay keeps the process alive.
            if (129 == msg.what
                    && getActivityCount() == 0) {
                LogUtils.warn("exit process.");
                System.exit(0);
            }
        }
    };
    public ShareHelper shareHelper;

    public int cachedVersionCode = 0;
    public MobileInfo mobileInfo;

    public static int getActivityCount() {
        return activityCount;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public final void setInstance(BaseApplication application) {
        instance = application;
    }

    @Override
    public String getVersion() {
        return "7.11.0";
    }

    @Override
    public int getVersionCode() {
        // A version code of 0 means not read yet, so a failed lookup leaves 0 and is retried on
        // the next call.
        if (cachedVersionCode == 0) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                cachedVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersionCode;
    }

    public void release() {
        // Undoes the registrations made in onCreate, so it expects onCreate to have created
        // shareHelper. The proxy server exists only if getProxyCacheServer was called.
        shareHelper.unregisterReceiver();
        AppsDownloadReceiver.unregister(getInstance());
        if (proxyCacheServer != null) {
            proxyCacheServer.shutdown();
        }
        AbstractAppItemView.clearCache();
        AppStatusView.clearCache();
    }

    public int deviceTypeCode = -1;
    public int getDeviceTypeCode() {
        // -1 marks the device type as not computed, so DeviceUtil is asked once and the result is
        // kept.
        if (deviceTypeCode == -1) {
            deviceTypeCode = DeviceUtil.getDeviceTypeCode();
        }
        return deviceTypeCode;
    }

    public int memoryClass = 0;
    public boolean isMemoryHigh() {
        // The memory class is read from ActivityManager once and cached; 0 means not read yet.
        if(memoryClass == 0) {
            ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
            memoryClass = am.getMemoryClass();
        }
        // The heap size is cut to whole megabytes before dividing by the memory class. For
        // example, 200 MB against a class of 256 gives about 0.78, which counts as high, while 192
        // MB gives exactly 0.75, which does not.
        float percent = (float) (Runtime.getRuntime().totalMemory() / (1024 * 1024)) / memoryClass;
        return percent > 0.75;
    }

    public MobileInfo getMobileInfo() {
        if (mobileInfo == null) {
            mobileInfo = new MobileInfo();
        }
        return mobileInfo;
    }


    public abstract CommonCache getCommonCache();
    public abstract AppInstaller getAppInstaller();
    public abstract IJobScheduler getJobScheduler();

    @Override
    public int getAid() {
        int aid = 0;
        try {
            ApplicationInfo appInfo =
                    getPackageManager().getApplicationInfo(
                            getPackageName(),
                            PackageManager.GET_META_DATA);
            // The app id comes from the SS_APP_ID manifest meta-data; if the package lookup fails,
            // 0 is returned.
            aid = (Integer) appInfo.metaData.get("SS_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return aid;
    }

    @Override
    public String getTweakedChannel() {
        String channelId = "";
        try {
            ApplicationInfo appInfo =
                    getPackageManager().getApplicationInfo(
                            getPackageName(),
                            PackageManager.GET_META_DATA);
            // The channel is the SS_CHANNEL_ID meta-data turned into text; a failed package lookup
            // returns the empty string.
            channelId = String.valueOf(appInfo.metaData.get("SS_CHANNEL_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelId;
    }

    public String getGlobalReceiverUrl() {
        // Picks the test or release URL for id 600002 by environment and tags it with the from
        // query parameter.
        String url = (isTestEnvironment() ? ApiUrls.getTestUrl(600002) :
            ApiUrls.getReleaseUrl(600002));
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?from=AppStoreGlobalReceiver");
        return sb.toString();
    }

    /** The API that apps shown without a list of their own are reported under: the first recommendation. */
    public String getApiUrl() {
        return ApiUrls.getRecommendUrl();
    }

    public String getDeviceInfoUrl() {
        String url = (isTestEnvironment() ? ApiUrls.getTestUrl(1100000) :
            ApiUrls.getReleaseUrl(1100000));
        StringBuilder sb = new StringBuilder();
        // Parameters are joined with '&', so the base URL for id 1100000 is expected to carry a
        // query already. Only the model is URI-encoded; the client id and OS version are appended
        // as they are.
        sb.append(url).append("&")
                .append("imei").append("=")
                .append(getInstance().getMobileInfo().getClientId())
                .append("&")
                .append("model").append("=")
                .append(Uri.encode(String.valueOf(android.os.Build.MODEL)))
                .append("&")
                .append("osver").append("=")
                .append(StoreUtils.getOsVersion(false));
        return sb.toString();
    }

    public String getUid() {
        // A non-empty cached uid is returned at once. Otherwise it is requested through
        // StoreUtils.reportUid only when the network is available; without a network the current
        // empty or null value is returned.
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        } else {
            if (TextUtils.isEmpty(uid)
                    && StoreUtils.isNetworkAvailable(getInstance())) {
                uid = StoreUtils.reportUid(getInstance());
            }
            return uid;
        }
    }

    public final void initAccountSdk() {
        AccountSdk.init(this, new AccountEventHandler());
        AccountSdk.setLoginWorker(new AccountLoginWorker());
    }

    public abstract boolean isTestEnvironment();

    public abstract boolean isAppStore();

    public abstract void checkPendingDownloads();

    public abstract void initComponents();

    /** With no page left, the process exit is scheduled as in trackPageState. */
    public void onLastActivityDestroyed() {
        // Unlike trackPageState, this schedules the exit without looking at the count, though the
        // handler still checks the count when the message arrives.
        exitHandler.removeCallbacksAndMessages(null);
        exitHandler.sendEmptyMessageDelayed(129, 5 * 60 * 1000);
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change clears the item view cache and recomputes the font-scale flag
        // first set in onCreate.
        AbstractAppItemView.clearCache();
        fontScaleLarge = StoreUtils.isFontScaleLarge();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance must be set first, because the following steps, starting with
        // AppsDownloadReceiver.register, reach the application through getInstance.
        setInstance(this);
        shareHelper = new ShareHelper();
        shareHelper.registerReceiver();
        AppsDownloadReceiver.register(getInstance());
        BootstrapManager.getInstance().init(this);
        final CrashHandler handler = new CrashHandler();
        handler.release();
        Net.init();
        AppStateHelper.getInstance().register(this);
        Ad.getInstance().init();
        fontScaleLarge = StoreUtils.isFontScaleLarge();
        initAccountSdk();
        AlogWriter.info("Application", "onCreate: version = 7.11.0,code = 72type = release");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory the item and status view caches are dropped, as in release.
        AbstractAppItemView.clearCache();
        AppStatusView.clearCache();
    }

    public final HttpProxyCacheServer createProxyCacheServer() {
        return new HttpProxyCacheServer(this);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public HttpProxyCacheServer proxyCacheServer;

    public static boolean debuggable;
    public abstract void onAppCreated();
    public abstract void init();

    public IInnerImageSetter imageSetter;

    public static void trackPageState(String activityName, boolean exit) {
        if (exit) {
            // Each call first cancels any pending exit message, so one stays queued only when the
            // count is exactly zero after this call. For example, closing the last page (1 to 0)
            // schedules the exit, and opening another within five minutes (0 to 1) cancels it.
            activityCount--;
        } else {
            activityCount++;
        }
        // Once nothing is active any more, schedule the process exit after a delay
        exitHandler.removeCallbacksAndMessages(null);
        if (activityCount == 0) {
            exitHandler.sendEmptyMessageDelayed(129, 5 * 60 * 1000);
        }
        LogUtils.info(activityName + ":" + exit + " |" + activityCount);
    }

    public boolean fontScaleLarge;

    public static HttpProxyCacheServer getProxyCacheServer(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        HttpProxyCacheServer proxyCacheServer = application.proxyCacheServer;
        // Creates the proxy server on first use and stores it in the application, so later calls
        // and release share that one server.
        return proxyCacheServer == null ? (application.proxyCacheServer = application.createProxyCacheServer()) : proxyCacheServer;
    }

    public IInnerImageSetter getImageSetter() {
        // The setter is built once and reused.
        if(imageSetter == null) {
            imageSetter = new IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                    // The one-argument form loads without blur. Views other than NetworkImageView
                    // get no image, only a debug log.
                    doLoadImageUrl(view, url, false);
                }

                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url, boolean isBlur) {
                    if (view instanceof NetworkImageView) {
                        ((NetworkImageView) view).loadImage(url, isBlur);
                    } else {
                        LogUtils.debug("class error,url:" + url);
                    }
                }
            };
        }

        return imageSetter;
    }
}
