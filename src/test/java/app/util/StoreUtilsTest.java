package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import app.store.json.AppJsonParser;

import com.mitara.common.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules that the download, auto-update and ad parsing code take from StoreUtils. */
@RunWith(RobolectricTestRunner.class)
public class StoreUtilsTest {

    static void network(Application context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void battery(Application context, int level, int plugged) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void autoUpdateNeedsTheSettingWifiAndEnoughBattery() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        network(context, ConnectivityManager.TYPE_WIFI);
        battery(context, 80, 0);
        assertFalse(StoreUtils.canAutoUpdate());
        AppSettings.setAutoUpdate(context, true);
        AppSettingsTest.waitFor(StoreUtils::canAutoUpdate);
        battery(context, 10, 0);
        assertFalse(StoreUtils.canAutoUpdate());
        battery(context, 10, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(StoreUtils.canAutoUpdate());
        network(context, ConnectivityManager.TYPE_MOBILE);
        assertFalse(StoreUtils.canAutoUpdate());
        assertEquals(StoreUtils.NETWORK_MOBILE, StoreUtils.getNetworkType());
    }

    @Test
    public void adAnswerKeepsThePositionSearchTypeAndKeywordOfTheOldUrl() {
        AppInfo app = new AppInfo();
        app.appPackageName = "com.example.ad";
        app.appDownloadUrl = "http://127.0.0.1/a.apk?position=3&search_type=keyword&kwd=games#frag";
        String answer = "{\"body\":{\"package\":\"com.example.ad\",\"version_code\":8,"
                + "\"download_url\":\"http://127.0.0.1/ad.apk?id=1\"}}";
        AppJsonParser.applyAdInfo(app, answer);
        assertEquals("http://127.0.0.1/ad.apk?id=1&position=3&search_type=keyword&kwd=games", app.appDownloadUrl);
        assertEquals(8, app.appVersionCode);

        app.appDownloadUrl = "http://127.0.0.1/a.apk?search_type=search";
        AppJsonParser.applyAdInfo(app, answer);
        assertEquals("http://127.0.0.1/ad.apk?id=1", app.appDownloadUrl);
    }
}
