/*
 * Keeps a local copy of the preload-install list fetched from the server. createJobInfo describes
 * the sync job, and resubscribe starts a fetch through PreloadRest with a fresh PreloadSubscriber.
 * A non-null reply body is serialized to JSON and saved in preferences under CACHE_KEY. Errors are
 * only logged.
 */
package app.preload;

import android.app.job.JobInfo;
import android.text.format.DateUtils;

import app.job2.JobScheduling;
import app.util.LogUtils;
import app.util.PreferenceHelper;

import com.google.gson.Gson;
import com.mitara.appstore.PreloadInstall.SyncPreloadInstallAppsJobService;

import retrofit2.Response;

import rx.Subscriber;

public class PreloadInstallSync {
    public static String CACHE_KEY = "preload_install_apps";
    public PreloadSubscriber subscriber;
    public static volatile PreloadInstallSync instance;
    public static JobInfo createJobInfo() {
        JobInfo.Builder builder = JobScheduling.newJobBuilder(
                SyncPreloadInstallAppsJobService.class, 4404);
        // Asks JobScheduling for a periodic job with a one-day interval that may run on any
        // network type.
        return JobScheduling.buildPeriodic(builder, JobInfo.NETWORK_TYPE_ANY, DateUtils.DAY_IN_MILLIS);
    }

    public static PreloadInstallSync getInstance() {
        if (instance == null) {
            synchronized (PreloadInstallSync.class) {
                if (instance == null) {
                    instance = new PreloadInstallSync();
                }
            }
        }
        return instance;
    }

    public void resubscribe() {
        // Unsubscribing the previous subscriber stops a fetch still in flight from delivering, so
        // only the latest request can write the cache.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        subscriber = new PreloadSubscriber();
        // The subscriber is called off the calling thread; see PreloadRest.fetchPreloadApps.
        PreloadRest.instance().fetchPreloadApps(subscriber);
    }

    public void cacheInstallInfo(PreloadInstallResult preloadInstallAppInfo) {
        try {
            String json = new Gson().toJson(preloadInstallAppInfo);
            // Any failure in serializing or saving is swallowed, so a sync never throws to its
            // caller.
            PreferenceHelper.getInstance().putEncodedStringDefault(CACHE_KEY, json, null);
        } catch (Exception e) {
            //ignore
        }
    }

    public class PreloadSubscriber extends Subscriber<Response<PreloadInstallResult>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtils.info("sync preload app error: " + e.getMessage());
        }

        @Override
        public void onNext(Response<PreloadInstallResult> preloadInstallAppInfoResponse) {
            // Both the response and its body must be non-null before anything is cached. An
            // unsuccessful Retrofit response has a null body, so it is skipped.
            if (preloadInstallAppInfoResponse != null
                    && preloadInstallAppInfoResponse.body() != null) {
                PreloadInstallResult result = preloadInstallAppInfoResponse.body();
                if (result != null) {
                    LogUtils.logMessage("SyncInstallPreloadSubscriber installApps : "
                            + result.toString());
                    cacheInstallInfo(result);
                }
            }
        }

    }
}
