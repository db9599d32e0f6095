package app.network.api;

import static com.mitara.appstore.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.store.common.core.ui.presenter.SearchPresenter;
import app.store.helper.SdaStatReporter;
import app.store.json.AppJsonParser;

import com.mitara.appstore.StandIns;
import com.mitara.appstore.config.AutoUpdateAppsManager;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.SearchParams;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.networkv2.entity.AppInfosEntity;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.networkv2.subscriber.NSubscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/**
 * The store's API calls, made through the app's own helpers and REST clients, reach the stand-in
 * server that store.api.host names, and its answers follow the request.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreApiTest {
    public static StoreServer server;
    public static String previousHost;

    @BeforeClass
    public static void startServer() throws IOException {
        server = start();
    }

    /** A server on a free port that stops by itself after two idle minutes, named by store.api.host. */
    public static StoreServer start() throws IOException {
        previousHost = System.getProperty("store.api.host");
        StoreServer started = StoreServer.startOnFreePort(120000);
        System.setProperty("store.api.host", started.baseUrl());
        return started;
    }

    // stops the server and gives store.api.host back the value it had before start
    public static void stop(StoreServer started) {
        started.stop();
        if (previousHost == null) {
            System.clearProperty("store.api.host");
        } else {
            System.setProperty("store.api.host", previousHost);
        }
    }

    @AfterClass
    public static void stopServer() {
        stop(server);
    }

    /** What a FetchDataCallBack was told. */
    public static class Outcome implements FetchDataCallBack {
        public volatile boolean done;
        public volatile boolean ok;
        public volatile String body;
        public volatile String url;
        public volatile Throwable error;

        @Override
        public void onFetchDataSuccess(int requestId, int status, String body, Object tag, String url) {
            this.body = body;
            this.url = url;
            ok = true;
            done = true;
        }

        @Override
        public void onFetchDataFailed(int requestId, Throwable error, String body, Object tag) {
            this.error = error;
            this.body = body;
            done = true;
        }

        public Outcome await() throws Exception {
            StandIns.await(() -> done);
            return this;
        }
    }

    public static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<String>();
        for (AppInfo app : apps) {
            names.add(app.appName);
        }
        return names;
    }

    @Test
    public void likedAppsComeFromTheServerByDownloadsPageByPage() throws Exception {
        Outcome first = new Outcome();
        CommonAPIHelper.fetchLikedApps(2, "com.example.notes", 2, 1, first);
        first.await();
        assertTrue(first.ok);
        assertTrue(first.url, first.url.startsWith(server.baseUrl() + "/api/v1_4/pkg/comments/com.example.notes?"));
        AppList page1 = AppJsonParser.parseAppList(first.body, first.url);
        assertEquals(Arrays.asList("File Box", "Calculator Pro"), names(page1.getDataList()));
        assertTrue(page1.hasMore());

        Outcome second = new Outcome();
        CommonAPIHelper.fetchLikedApps(2, "com.example.notes", 2, 2, second);
        AppList page2 = AppJsonParser.parseAppList(second.await().body, second.url);
        assertEquals(Arrays.asList("Doc Scanner"), names(page2.getDataList()));
        assertFalse(page2.hasMore());
    }

    @Test
    public void searchPresenterShowsTheMatchesNameFirst() throws Exception {
        final Object[] shown = new Object[1];
        SearchPresenter<Object> presenter = new SearchPresenter<Object>(new IView<Integer, Object>() {
            @Override
            public void onUpdateView(int what, Integer requestId, Object data) {
                // what 1 carries a result, and the request's code comes second
                if (what == 1 && requestId == 500002) {
                    shown[0] = data;
                }
            }

            @Override
            public void onRequestError(Throwable ex) {
            }
        });
        SearchParams params = new SearchParams();
        params.mSearchKey = "pho";
        params.mPageNo = 1;
        presenter.updateView(9, null, params);
        await(() -> shown[0] != null);
        // "Photo Gallery" matches by name, "Snap Camera" by its keyword "photo"
        assertEquals(Arrays.asList("Photo Gallery", "Snap Camera"), names(((AppList) shown[0]).getDataList()));
        presenter.cancelAll();
    }

    @Test
    public void appInfoThroughTheRestClientBuiltForAnotherHost() throws Exception {
        // the client is built while the setting names another host; its requests follow the setting
        AppStoreV15Rest.sInstance = null;
        System.setProperty("store.api.host", "http://127.0.0.1:9");
        AppStoreV15Rest.instance();
        System.setProperty("store.api.host", server.baseUrl());
        final AppInfosEntity[] got = new AppInfosEntity[1];
        AppStoreV15Rest.instance().getAppInfo("com.example.camera", new NSubscriber<AppInfosEntity>() {
            @Override
            public void onNext(AppInfosEntity entity) {
                got[0] = entity;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        await(() -> got[0] != null);
        assertTrue(got[0].isOk());
        assertEquals("Snap Camera", got[0].getBody().getApp_info().getName());
    }

    @Test
    public void downloadReportsAreCounted() throws Exception {
        final int before = server.downloadsOf("com.example.scanner");
        SdaStatReporter.reportDownload("1", "com.example.scanner", server.baseUrl() + "/apk/com.example.scanner.apk?a=1",
                "Doc Scanner", 11, "", "1", "", 0);
        await(() -> server.downloadsOf("com.example.scanner") == before + 1);
    }

    @Test
    public void cloudSettingIsFetchedWhenItsMd5Changes() throws Exception {
        final AutoUpdateAppsManager manager = AutoUpdateAppsManager.getInstance();
        manager.syncSettingData();
        await(() -> manager.getSystemAppsAllowUpdate().equals(Arrays.asList("com.example.notes", "com.example.files")));
    }
}
