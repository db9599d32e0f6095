package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mitara.appstore.StandIns;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings written from the main thread (off it, by the helper) are read back. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    static void waitFor(BooleanSupplier condition) throws Exception {
        StandIns.await(condition::getAsBoolean);
    }

    @Test
    public void switchesAreKeptAndDecideTheUpdatePrompt() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        assertFalse(AppSettings.isAutoUpdate(context));
        assertTrue(AppSettings.isShowUpdateCount(context));
        // with auto-update off, a switch version never stored differs from the app's
        assertTrue(AppSettings.isUpdateSwitchChanged(context));
        AppSettings.setAutoUpdate(context, true);
        AppSettings.setShowUpdateCount(context, false);
        waitFor(() -> AppSettings.isAutoUpdate(context) && !AppSettings.isShowUpdateCount(context));
        assertFalse(AppSettings.isUpdateSwitchChanged(context));
    }

    @Test
    public void hiddenPackageIsStoredEncodedAndTimestampsExpire() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppSettings.setHiddenPackageName(context, "com.example.hidden");
        waitFor(() -> "com.example.hidden".equals(AppSettings.getHiddenPackageName(context)));
        String raw = context.getSharedPreferences("com.mitara.appstore", 0).getString("hide_app_package_name", null);
        assertNotEquals("com.example.hidden", raw);

        assertTrue(AppSettings.isTimeExpired("last_check"));
        AppSettings.saveTimestamp("last_check");
        waitFor(() -> !AppSettings.isTimeExpired("last_check"));
        assertEquals("", PreferenceHelper.getInstance().getStringDefault("never_set", null));
    }
}
