package com.bytedance.frameworks.plugin.am;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;

import app.plugin.am.PluginActivityManagerHelper;
import com.bytedance.frameworks.plugin.PluginApks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Which of the host's stub activities a plug-in activity gets, through the courier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginActivityManagerProviderTest {

    static ActivityInfo target(String name, int launchMode) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = PluginApks.PLUGIN;
        info.name = name;
        info.launchMode = launchMode;
        info.applicationInfo = new ApplicationInfo();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        return info;
    }

    @Test
    public void standardStubsAreSharedSingleStubsHoldOneActivityUntilItIsDestroyed() {
        PluginApks.startHost("[]");
        String stubs = "com.bytedance.frameworks.plugin.stub.StubActivity$";
        assertEquals(stubs + "Standard", PluginActivityManagerHelper.selectStubActivity(target("p.A", ActivityInfo.LAUNCH_MULTIPLE)).name);
        assertEquals(stubs + "Standard", PluginActivityManagerHelper.selectStubActivity(target("p.B", ActivityInfo.LAUNCH_MULTIPLE)).name);

        ActivityInfo top = target("p.Top", ActivityInfo.LAUNCH_SINGLE_TOP);
        ActivityInfo stub = PluginActivityManagerHelper.selectStubActivity(top);
        assertEquals(stubs + "SingleTop", stub.name);
        assertEquals("the same activity gets its stub again", stub.name, PluginActivityManagerHelper.selectStubActivity(top).name);
        assertNull("the only single-top stub is taken", PluginActivityManagerHelper.selectStubActivity(target("p.Top2", ActivityInfo.LAUNCH_SINGLE_TOP)));

        PluginActivityManagerHelper.notifyActivityCreated(stub, top);
        assertTrue(PluginActivityManagerNative.getInstance().isStubActivity(stub));
        PluginActivityManagerHelper.notifyActivityDestroyed(stub, top);
        assertEquals(stubs + "SingleTop", PluginActivityManagerHelper.selectStubActivity(target("p.Top2", ActivityInfo.LAUNCH_SINGLE_TOP)).name);
    }
}
