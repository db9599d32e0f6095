package com.bytedance.frameworks.plugin.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.plugin.intent.PluginPackageManagerHelper;
import com.bytedance.frameworks.plugin.PluginApks;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The package manager provider's install checks and its resolving rules, reached through the courier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginPackageManagerProviderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void installRejectsWhatTheHostCannotTrustOrRun() throws Exception {
        PluginApks.startHost("[{\"packageName\":\"com.example.plug\"},{\"packageName\":\"com.example.cam\"},"
                + "{\"packageName\":\"com.example.dep\"}]");
        assertEquals("missing file", 2, PluginPackageManagerHelper.installPackage(new File(tmp.getRoot(), "none.apk").getPath(), true, 0));

        File unsigned = PluginApks.unsigned(PluginApks.build(tmp.newFolder(), PluginApks.PLUGIN, 3, ""), tmp.newFile("u.apk"));
        assertEquals("signature", 4, PluginPackageManagerHelper.installPackage(unsigned.getPath(), true, 0));
        assertFalse("a rejected archive is deleted", unsigned.exists());

        File camera = PluginApks.build(tmp.newFolder(), "com.example.cam", 1, "<uses-permission android:name=\"android.permission.CAMERA\"/>");
        assertEquals("permission the host lacks", 5, PluginPackageManagerHelper.installPackage(camera.getPath(), true, 0));

        File other = PluginApks.build(tmp.newFolder(), "com.example.other", 1, "");
        assertEquals("not configured", 3, PluginPackageManagerHelper.installPackage(other.getPath(), true, 0));

        File dep = PluginApks.build(tmp.newFolder(), "com.example.dep", 1, "", "", "{\"dependOnHost\":{\"minVersionCode\":100}}");
        assertEquals("needs a newer host", 6, PluginPackageManagerHelper.installPackage(dep.getPath(), true, 0));

        File plug = PluginApks.build(tmp.newFolder(), PluginApks.PLUGIN, 3, "");
        File again = PluginApks.copy(plug, tmp.newFolder());
        assertEquals(1, PluginPackageManagerHelper.installPackage(plug.getPath(), true, 0));
        assertEquals("same version already registered", 7, PluginPackageManagerHelper.installPackage(again.getPath(), true, 0));
        assertTrue(again.exists());
        assertEquals("installed but not resolved until loaded", 0,
                PluginPackageManagerHelper.queryIntentActivities(new Intent(PluginApks.PLUGIN + ".OPEN"), 0).size());
        PluginPackageManagerHelper.tryLoad(PluginApks.PLUGIN);
        assertEquals(1, PluginPackageManagerHelper.queryIntentActivities(new Intent(PluginApks.PLUGIN + ".OPEN"), 0).size());
    }

    @Test
    public void activityFiltersLosePositivePriorityReceiversKeepIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginApks.startHost("[{\"packageName\":\"com.example.plug\",\"loadSign\":\"RIGHTNOW\"}]");
        String filter = "<intent-filter android:priority=\"5\"><action android:name=\"com.example.plug.PING\"/></intent-filter>";
        File plug = PluginApks.build(tmp.newFolder(), PluginApks.PLUGIN, 2, "",
                "<activity android:name=\".PingActivity\">" + filter + "</activity><receiver android:name=\".PingReceiver\">"
                        + filter + "</receiver><meta-data android:name=\"plug.key\" android:value=\"v\"/>", null);
        assertEquals(1, PluginPackageManagerHelper.installPackage(plug.getPath(), true, 0));

        List<ResolveInfo> activities = PluginPackageManagerHelper.queryIntentActivities(new Intent("com.example.plug.PING"), 0);
        assertEquals(1, activities.size());
        assertEquals(0, activities.get(0).priority);
        List<ResolveInfo> receivers = PluginPackageManagerHelper.queryIntentReceivers(new Intent("com.example.plug.PING"), 0);
        assertEquals("com.example.plug.PingReceiver", receivers.get(0).activityInfo.name);
        assertEquals(5, receivers.get(0).priority);

        // A plug-in running under the host's package is also found under the host's name, and its
        // meta-data joins the host's.
        assertNotNull(PluginPackageManagerHelper.getActivityInfo(new ComponentName(app.getPackageName(), "com.example.plug.PingActivity"), 0));
        assertEquals("v", PluginPackageManagerHelper.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("plug.key"));
    }
}
