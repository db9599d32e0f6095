/*
 * Retrofit client for the preload-install endpoint, shared through instance(). setService creates
 * the SyncPreloadInstallAppsService from the retrofit field of AbstractRest. fetchPreloadApps
 * sends the device's client id and OS version as parameters.
 */
package app.preload;

import app.network.api.ApiUrls;
import app.util.StoreUtils;

import com.mitara.appstore.PreloadInstall.SyncPreloadInstallAppsService;
import com.mitara.common.BaseApplication;
import com.mitara.common.networkv2.rest.AbstractRest;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PreloadRest extends AbstractRest {
    public SyncPreloadInstallAppsService service;
    public static volatile PreloadRest instance;

    @Override
    public void setService() {
        service = retrofit.create(SyncPreloadInstallAppsService.class);
    }

    public PreloadRest() {
        init();
    }

    public void fetchPreloadApps(
            Subscriber<Response<PreloadInstallResult>> subscriber) {
        // subscribeOn moves the request to the IO scheduler. With no observeOn, the subscriber's
        // callbacks run there too.
        service.getNeedInstallPreloadApps(buildParams())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Raw map with two entries: "imei" holds the client id and "ota_version" holds the OS version
     * string.
     */
    public final Map buildParams() {
        Map params = new HashMap<>();
        params.put("imei", BaseApplication.getInstance().getMobileInfo().getClientId());
        params.put("ota_version", StoreUtils.getOsVersion(false));
        return params;
    }

    public static PreloadRest instance() {
        // Double-checked locking: the volatile field publishes a fully initialised client, and the
        // inner check prevents two instances.
        if (instance == null) {
            synchronized (PreloadRest.class) {
                if (instance == null) {
                    instance = new PreloadRest();
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.onHost("https://data-api.appstore.example/");
    }
}
