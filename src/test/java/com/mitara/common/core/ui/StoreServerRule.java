package com.mitara.common.core.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mitara.appstore.StandIns;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/**
 * The stand-in store server on a free loopback port for one test class (stopping by itself after
 * ten minutes without requests), the app pointed at it, and the device on Wi-Fi.
 */
public class StoreServerRule extends ExternalResource {
    public StoreServer server;

    @Override
    protected void before() throws Throwable {
        server = StoreServer.startOnFreePort(10 * StandIns.WAIT);
        System.setProperty("store.api.host", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("store.api.host");
    }

    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs the main looper until done holds (answers arrive on other threads), at most StandIns.WAIT; the
     * looper's clock moves on as the real one does, so delayed messages come due.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + StandIns.WAIT;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
