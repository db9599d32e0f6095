package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.mitara.common.model.AppInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The auto-update answers: the list of apps to update silently, and one app's update info by code. */
@RunWith(RobolectricTestRunner.class)
public class AppJsonParserTest {

    @Test
    public void autoUpdateAppsTakeTheirOwnKeysAndSource() {
        String answer = "{\"body\":{\"autoApps\":["
                + "{\"package\":\"com.example.sys\",\"version_code\":12,\"version_name\":\"1.2\",\"url\":\"http://127.0.0.1/s.apk\"},"
                + "{\"package\":\"com.example.mobile\",\"version_code\":3,\"update_model\":4}]}}";
        ArrayList<AppInfo> apps = AppJsonParser.parseAutoUpdateApps(0, answer, "/api/auto");
        assertEquals(2, apps.size());
        AppInfo sys = apps.get(0);
        assertEquals("http://127.0.0.1/s.apk", sys.appDownloadUrl);
        assertEquals("1.2", sys.appVersionName);
        assertEquals(64, sys.appState);
        assertEquals("sys_app_silence", sys.appSource);
        assertTrue(sys.trackerInfo.contains("Ifupdate"));
        assertEquals("sys_app_silence_mobile", apps.get(1).appSource);
        assertTrue(AppJsonParser.parseAutoUpdateApps(0, "{\"body\":{}}", null).isEmpty());
    }

    @Test
    public void updateInfoAnswerCodes() {
        Bundle ok = AppJsonParser.parseAutoUpdateInfo("{\"code\":0,\"url\":\"http://127.0.0.1/u.apk\",\"version_code\":9}", "com.example.u");
        assertEquals("com.example.u", ok.getString("auto_update_pkg"));
        assertEquals(9, ok.getInt("auto_update_version_code"));
        assertTrue(AppJsonParser.parseAutoUpdateInfo("{\"code\":404}", "p").isEmpty());
        assertNull(AppJsonParser.parseAutoUpdateInfo("{\"code\":403}", "p"));
        assertNull(AppJsonParser.parseAutoUpdateInfo("not json", "p"));
    }
}
