package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.store.helper.ServerErrorParser;

import com.mitara.appstore.StandIns;
import com.mitara.common.R;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.eventbus.GameSubDetailEvent;
import com.mitara.common.networkv2.data.GameSubDetailDataModel;
import com.mitara.common.utils.AppStoreCommonError;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.StoreServer;

/**
 * No network, an error status, a store error code and a malformed answer each reach the caller as
 * the app's own error: the failure callback, ServerErrorParser's AppStoreCommonError with the
 * ErrorCodeMap text, and the subscribers' error path.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreErrorsTest {
    public static StoreServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StoreApiTest.start();
    }

    @AfterClass
    public static void stopServer() {
        StoreApiTest.stop(server);
    }

    @After
    public void clearFaults() {
        server.clearFaults();
        System.setProperty("store.api.host", server.baseUrl());
    }

    public static AppStoreCommonError fetchAppInfo(String pkg) throws Exception {
        StoreApiTest.Outcome outcome = new StoreApiTest.Outcome();
        CommonAPIHelper.fetchAppByPackage(2, 700001, pkg, outcome);
        outcome.await();
        assertFalse(outcome.ok);
        return ServerErrorParser.parseError(RuntimeEnvironment.getApplication(), outcome.error, outcome.body);
    }

    public static String text(int code) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(app.util.ErrorCodeMap.ERROR_MESSAGES.get(code));
    }

    @Test
    public void noNetworkIsAConnectionError() throws Exception {
        StoreServer closed = StoreServer.startOnFreePort(1000);
        String url = closed.baseUrl();
        closed.stop();
        System.setProperty("store.api.host", url);
        AppStoreCommonError error = fetchAppInfo("com.example.notes");
        assertEquals(-1, error.getErrorCode());
        assertEquals(text(-1), error.getErrorMsg());
    }

    @Test
    public void serverErrorStatusAndStoreErrorCode() throws Exception {
        AppStoreCommonError unknown = fetchAppInfo("com.example.missing");
        assertEquals(1006002, unknown.getErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ERROR_APP_PACKAGENAME_INVALID), unknown.getErrorMsg());

        server.fault("/appstore/api/v1_5/app/info", 500, "internal error");
        AppStoreCommonError status = fetchAppInfo("com.example.notes");
        assertEquals(500, status.getErrorCode());
        assertEquals(text(500), status.getErrorMsg());
    }

    @Test
    public void malformedAnswerFailsTheCallAndTheSubscriber() throws Exception {
        server.fault("/appstore/api/v1_5/app/info", 200, "{\"head\":{\"code\":\"0");
        StoreApiTest.Outcome outcome = new StoreApiTest.Outcome();
        CommonAPIHelper.fetchAppByPackage(2, 700001, "com.example.notes", outcome);
        outcome.await();
        assertFalse(outcome.ok);
        assertNull(outcome.error);

        // the REST path: the game subscription page's model posts the error type on the event bus
        server.fault("/appstore/api/v1_5/GameSubcribe/Info", 200, "{\"head\":{\"code\":\"0");
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        GameSubDetailDataModel model = new GameSubDetailDataModel(null);
        model.setId("2001");
        model.doQueryData();
        StandIns.await(() -> catcher.event != null);
        EventBus.getDefault().unregister(catcher);
        assertEquals(2, catcher.event.errorType);
    }

    public static class Catcher {
        public volatile GameSubDetailEvent event;

        @Subscribe
        public void onEvent(GameSubDetailEvent event) {
            this.event = event;
        }
    }
}
