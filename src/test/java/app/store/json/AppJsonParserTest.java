package app.store.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.store.helper.ServerErrorParser;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.utils.AppStoreCommonError;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's JSON answers (lists, pages, details, errors) parsed into the model. */
@RunWith(RobolectricTestRunner.class)
public class AppJsonParserTest {

    static String app(String pkg, String source) {
        return "{\"id\":\"" + pkg.length() + "\",\"name\":\"N " + pkg + "\",\"package\":\"" + pkg
                + "\",\"version_code\":3,\"filesize\":1234,\"scores\":\"4.5\",\"download_url\":\"http://127.0.0.1/"
                + pkg + ".apk\"" + (source == null ? "" : ",\"source\":\"" + source + "\"") + "}";
    }

    @Test
    public void listPutsLocalAppsFirstThenASplitThenOtherSources() {
        String json = "{\"head\":{\"has_more\":true,\"first_yyb\":true},\"body\":{\"apps\":["
                + app("a.other", "yyb") + "," + app("b.local", null) + "," + app("c.other", "yyb") + ","
                + app("d.local", "local") + "]}}";
        AppList list = AppJsonParser.parseAppList(json, "/api/list");
        assertTrue(list.hasMore());
        List<AppInfo> apps = list.getDataList();
        StringBuilder order = new StringBuilder();
        for (AppInfo info : apps) {
            order.append(info.appSource.equals("split") ? "|" : info.appPackageName + "#" + info.mNumber + " ");
        }
        // an other-source first entry before a local one leads the list
        assertEquals("a.other#1 b.local#2 d.local#4 |c.other#3 ", order.toString());
        AppInfo first = apps.get(1);
        assertEquals(4.5f, first.appScores, 0.001f);
        assertEquals(1234L, first.appBytes);
        assertEquals("/api/list", first.mApiUrl);
    }

    @Test
    public void pageKeepsBannersAndLastId() {
        String json = "{\"head\":{\"has_more\":false},\"body\":{\"banner_list\":[\"http://127.0.0.1/b1.png\",\"\"],"
                + "\"lastId\":42,\"apps\":[" + app("p.one", null) + "]}}";
        AppList page = AppJsonParser.parsePagedAppList(json, "/api/page", 2);
        assertEquals(1, page.getBannerUrl().size());
        assertEquals(42, page.getLastId());
        assertTrue(!page.hasMore());
    }

    @Test
    public void detailNeedsAnAppWithPackageOrName() {
        AppInfo detail = AppJsonParser.parseAppDetail("{\"body\":{\"app_info\":" + app("d.detail", null) + "}}");
        assertEquals("d.detail", detail.appPackageName);
        assertEquals(3, detail.appVersionCode);
        assertNull(AppJsonParser.parseAppDetail("{\"body\":{\"app_info\":{\"id\":\"1\"}}}"));
        assertNull(AppJsonParser.parseAppDetail("{\"head\":{}}"));
        assertNull(AppJsonParser.parseAppDetail(""));
    }

    @Test
    public void errorsTakeTheLocalTextForKnownCodesAndTheServerMessageElse() {
        AppStoreCommonError known = ServerErrorParser.parseError(RuntimeEnvironment.getApplication(), null,
                "{\"head\":{\"code\":500,\"message\":\"boom\"}}");
        assertEquals(500, known.getErrorCode());
        assertEquals("Server error", known.getErrorMsg());
        AppStoreCommonError unknown = ServerErrorParser.parseError(RuntimeEnvironment.getApplication(), null,
                "{\"head\":{\"code\":4242,\"message\":\"boom\"}}");
        assertEquals("boom", unknown.getErrorMsg());
        AppStoreCommonError errno = ServerErrorParser.parseError(RuntimeEnvironment.getApplication(), null,
                "{\"errno\":900,\"head\":{\"code\":1}}");
        assertEquals(900, errno.getErrorCode());
    }

    @Test
    public void onADeviceThatHidesLabelEightTheListKeepsTheAppAndItsOtherLabels() {
        BaseApplication app = BaseApplication.getInstance();
        int type = app.deviceTypeCode;
        // a T1 phone, whose type code 0 hides label 8
        app.deviceTypeCode = 0;
        try {
            String labelled = app("l.labels", null).replace("}", ",\"label\":[8,3]}");
            AppList list = AppJsonParser.parseAppList("{\"head\":{},\"body\":{\"apps\":[" + labelled + "]}}", "/api/list");
            List<AppInfo> apps = list.getDataList();
            assertEquals(1, apps.size());
            assertEquals("l.labels", apps.get(0).appPackageName);
            assertEquals("[3]", apps.get(0).mLabels.toString());
        } finally {
            app.deviceTypeCode = type;
        }
    }
}
