package com.draberen.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import account.cache.AccountCache;

import app.preload.PreloadRest;

import com.draberen.account.ui.service.BackgroundWorkService;
import com.mitara.appstore.StandIns;
import com.mitara.common.ad.net.AdDyncRest;
import com.mitara.common.ad.net.AdRest;
import com.mitara.common.networkv2.rest.AppStoreOAuthRest;
import com.mitara.common.networkv2.rest.AppStoreV14Rest;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.networkv2.rest.AppStoreV16Rest;
import com.mitara.common.networkv2.rest.AppStoreV2Rest;
import com.mitara.common.networkv2.rest.ReportV15Rest;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.Callable;

import server.account.AccountServer;

/**
 * The account server stand-in, reached through the app's host setting and trusted through the
 * JVM's trust store setting, and the system's part
 * in running the background work service's queued jobs.
 */
public class AccountTestServer {
    public final AccountServer server;

    public AccountTestServer(AccountServer server) {
        this.server = server;
    }

    public static AccountTestServer start() throws Exception {
        AccountServer server = AccountServer.start();
        // the run trusts the stand-in's certificate as the platform's default trust store
        System.setProperty("javax.net.ssl.trustStore", AccountServer.trustStore.toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", AccountServer.storePassword);
        useHost(server.url());
        wifi();
        return new AccountTestServer(server);
    }

    public void stop() {
        server.stop();
        System.clearProperty("store.api.host");
        forgetRestClients();
        AccountCache.instance = null;
        AccountDataCache.getInstance().clear();
        RecordingJobWork.queued.clear();
    }

    /**
     * A user of the account server signs in with the password, as the login screen's background
     * work does; returns once the app holds the login.
     */
    public AccountServer.User signIn(String cellphone, String email, String nickname, String password) throws Exception {
        AccountServer.User user = server.addUser(cellphone, email, nickname, password);
        BackgroundWorkService.enqueueLogin(cellphone, password, null, false);
        runWork();
        await(() -> AccountDataCache.getInstance().isLogin());
        return user;
    }

    /** The app's requests go to this host from now on. */
    public static void useHost(String host) {
        System.setProperty("store.api.host", host);
        forgetRestClients();
    }

    /** REST clients keep the host they were built for; later ones are built for the current one. */
    public static void forgetRestClients() {
        AppStoreV2Rest.sInstance = null;
        AppStoreOAuthRest.sInstance = null;
        AppStoreV14Rest.sInstance = null;
        AppStoreV15Rest.sInstance = null;
        AppStoreV16Rest.sInstance = null;
        ReportV15Rest.sInstance = null;
        AdRest.sInstance = null;
        AdDyncRest.sInstance = null;
        PreloadRest.instance = null;
    }

    /** A connected Wi-Fi network, named as a device names it. */
    public static void wifi() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        ReflectionHelpers.setField(info, "mSubtypeName", "");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /** Hands each queued intent to the background work service, as the job scheduler does. */
    public static void runWork() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> work;
        while (!(work = RecordingJobWork.take()).isEmpty()) {
            BackgroundWorkService service = Robolectric.setupService(BackgroundWorkService.class);
            for (Intent intent : work) {
                service.onHandleWork(intent);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for work on other threads, running the main looper meanwhile. */
    public static void await(Callable<Boolean> condition) throws Exception {
        StandIns.await(condition);
    }
}
