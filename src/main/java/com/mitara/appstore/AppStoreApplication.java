/*
 * Application subclass that supplies the store's cache, installer and job scheduler to
 * BaseApplication and starts background work when the process starts. onCreate registers a
 * screen-off receiver, runs initAppServices, starts a worker, schedules a job only if it is not
 * already scheduled, and installs block and leak monitoring. It then counts live activities in the
 * static activityCount from lifecycle callbacks. Each destroyed activity is handed to the
 * ObjectWatcher, and when the count returns to zero onLastActivityDestroyed runs.
 */
package com.mitara.appstore;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import app.leak.watcher.LeakDetector;
import app.leak.watcher.ObjectWatcher;
import app.belvaren.BlockCanaryInstaller;
import app.belvaren.BlockCanaryNoOp;
import app.download.AppInstaller;
import app.job2.JobScheduling;
import app.store.cache.AppCacheManager;
import app.job.JobScheduler2;
import app.preload.PreloadInstallSync;
import app.json.AutoUpdateUtils;

import com.mitara.appstore.config.AutoUpdateAppsManager;
import com.mitara.appstore.download.manager.AppsInstallManager;
import com.mitara.appstore.download.receiver.ScreenMoniterReceiver;
import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.download.IJobScheduler;
import com.mitara.common.ui.listener.SimpleActivityLifecycleCallbacks;

import im.quar.autolayout.R;

public class AppStoreApplication extends BaseApplication {
    /**
     * Set in onCreate by LeakDetector.install and read by the destroy callback, so it is null
     * until onCreate has run.
     */
    public ObjectWatcher lifecycleHelper;
    /**
     * Created-minus-destroyed activity count for the whole process, changed only from the
     * lifecycle callbacks registered in onCreate.
     */
    public static int activityCount;

    @Override
    public CommonCache getCommonCache() {
        return AppCacheManager.getInstance();
    }

    @Override
    public AppInstaller getAppInstaller() {
        return AppsInstallManager.getInstance();
    }

    @Override
    public IJobScheduler getJobScheduler() {
        return JobScheduler2.getInstance();
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public String getSSAppName() {
        return getString(R.string.ss_app_name_new);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only configuration changes that carry a locale start worker 131; super is still called
        // for a null configuration.
        if (configuration == null || configuration.locale == null) {
            return;
        }
        AutoUpdateUtils.startBackgroundWorker(131, null, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenMoniterReceiver screenMoniterReceiver = new ScreenMoniterReceiver();
        // Registered at runtime on the application context, so it stays registered for the life of
        // the process.
        this.registerReceiver(screenMoniterReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        initAppServices();
        AutoUpdateUtils.startBackgroundWorker(129, null, null);
        // The check on job id 4403 stops the job from being added again on every process start.
        if (!JobScheduling.isJobScheduled(4403)) {
            JobScheduling.scheduleJob(AutoUpdateAppsManager.createSyncAutoUpdatePackagesJob());
        }
        BlockCanaryNoOp.install(this, new BlockCanaryInstaller()).start();
        // Must be assigned before any activity can be destroyed, because onActivityDestroyed
        // dereferences it through getLifecycleHelper.
        lifecycleHelper = LeakDetector.install(this);
        registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                increaseActivityCount();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                getLifecycleHelper(AppStoreApplication.this).watch(activity);
                decreaseActivityCount();
                // Example: two activities created bring the count to 2; destroying them gives 1,
                // then 0, and only the second destroy calls onAllActivitiesClosed.
                if (getActivityCount() == 0) {
                    onAllActivitiesClosed(AppStoreApplication.this);
                }
            }
        });
    }

    public static ObjectWatcher getLifecycleHelper(AppStoreApplication application) {
        return application.lifecycleHelper;
    }

    public static void onAllActivitiesClosed(AppStoreApplication application) {
        application.onLastActivityDestroyed();
    }

    public static int getActivityCount() {
        return activityCount;
    }

    /**
     * Post-increment, so the value before the change is returned; the callbacks ignore it.
     */
    public static int increaseActivityCount() {
        return activityCount++;
    }

    public static int decreaseActivityCount() {
        return activityCount--;
    }

    @Override
    public void checkPendingDownloads() {
        AppCacheManager.getInstance().scheduleDownloadCheck();
    }

    public final void initAppServices() {
        // Stores the OTA version only when nothing has been stored yet, so later starts keep the
        // first recorded value.
        if (TextUtils.isEmpty(AutoUpdateUtils.getLastOtaVersion())) {
            AutoUpdateUtils.saveLastOtaVersion();
        }
        // Same once-only scheduling guard as in onCreate, here for job id 4404.
        if (!JobScheduling.isJobScheduled(4404)) {
            JobScheduling.scheduleJob(PreloadInstallSync.createJobInfo());
        }
    }

    @Override
    public void initComponents() {
    }

    @Override
    public boolean isAppStore() {
        return true;
    }

    @Override
    public boolean isTestEnvironment() {
        return false;
    }

    @Override
    public void onAppCreated() {
    }

    @Override
    public void init() {
    }
}
