package com.bytedance.frameworks.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;

import app.plugin.PluginHelper;
import app.plugin.install.PluginInstaller;
import app.plugin.intent.PluginPackageManagerHelper;
import app.plugin.hook.ActivityThreadHook;
import app.plugin.hook.AuxiliaryHook;
import app.plugin.hook.BaseHook;
import app.plugin.hook.HookManager;
import com.mitara.appstore.StandIns;
import com.ss.android.saveu.plugin.IPluginInstallCallback;
import plugin.core.ActivityThreadHelper;
import plugin.reflect.FieldReader;
import plugin.resource.PluginPaths;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plug-in apk goes through the framework's own path: installed and resolved by the package
 * manager provider through its courier, its activity found by intent, started through the hooked
 * Instrumentation onto a stub the activity manager provider picks, and swapped back in when the
 * launch message reaches the main thread. Loading the plug-in's dex is where Android stops under
 * Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginFrameworkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void installResolveAndStartThroughStub() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        PluginApks.startHost("[{\"packageName\":\"" + PluginApks.PLUGIN + "\",\"loadSign\":\"RIGHTNOW\"}]");
        File download = PluginApks.copy(PluginApks.build(tmp.newFolder(), PluginApks.PLUGIN, 7, ""), new File(PluginPaths.getRootDir()));

        final AtomicReference<String> outcome = new AtomicReference<>();
        PluginInstaller.install(download.getPath(), new IPluginInstallCallback() {
            public void onComplete() {
                outcome.set("complete");
            }

            public void onFail() {
                outcome.set("fail");
            }
        });
        StandIns.await(() -> outcome.get() != null);
        assertEquals("complete", outcome.get());
        assertEquals(7, PluginPackageManagerHelper.getInstalledPluginVersion(PluginApks.PLUGIN));
        assertTrue(new File(PluginPaths.getApkPath(PluginApks.PLUGIN, 7)).exists());
        assertFalse("the download is consumed", download.exists());

        List<ResolveInfo> found = PluginPackageManagerHelper.queryIntentActivities(new Intent(PluginApks.PLUGIN + ".OPEN"), 0);
        assertEquals(1, found.size());
        ActivityInfo target = found.get(0).activityInfo;
        assertEquals(PluginApks.PLUGIN + ".MainActivity", target.name);
        assertEquals("runs in the host's process", app.getPackageName(), target.processName);

        HookManager.getInstance().installAll();
        try {
            startThroughStub(app);
        } finally {
            // The hooks displaced the thread's handler callback and Instrumentation: give them back.
            Object thread = ActivityThreadHelper.currentActivityThread();
            Handler mH = (Handler) FieldReader.readField(thread, "mH");
            for (BaseHook hook : HookManager.getInstance().hooks) {
                if (hook instanceof ActivityThreadHook) {
                    FieldReader.writeField(mH, "mCallback", hook.target);
                } else if (hook instanceof AuxiliaryHook) {
                    FieldReader.writeField(thread, "mInstrumentation", hook.target);
                }
            }
            HookManager.getInstance().hooks.clear();
        }
    }

    @Test
    public void deletingAPluginLeavesAnotherWhoseNameItStarts() throws Exception {
        PluginApks.startHost("[]");
        File root = new File(PluginHelper.getPluginDir());
        root.mkdirs();
        // archives as the download names them: "<package>_<yyyyMMddHHmm>.jar"
        File own = new File(root, PluginApks.PLUGIN + "_202401011200.jar");
        File other = new File(root, PluginApks.PLUGIN + "in_202401011200.jar");
        assertTrue(own.createNewFile() && other.createNewFile());
        PluginHelper.deletePlugin(PluginApks.PLUGIN);
        assertFalse(own.exists());
        assertTrue(other.exists());
    }

    public void startThroughStub(Application app) throws Exception {
        app.startActivity(new Intent(PluginApks.PLUGIN + ".OPEN").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.bytedance.frameworks.plugin.stub.StubActivity$Standard", started.getComponent().getClassName());

        // The system launches the stub: its launch message reaches the main thread's handler.
        Object record = Class.forName("android.app.ActivityThread$ActivityClientRecord").getConstructor().newInstance();
        FieldReader.writeField(record, "intent", started);
        Handler mH = (Handler) FieldReader.readField(ActivityThreadHelper.currentActivityThread(), "mH");
        mH.dispatchMessage(Message.obtain(mH, 100, record));
        Intent launched = (Intent) FieldReader.readField(record, "intent");
        assertEquals(app.getPackageName(), launched.getComponent().getPackageName());
        assertEquals(PluginApks.PLUGIN + ".MainActivity", launched.getComponent().getClassName());
        ActivityInfo launchedInfo = (ActivityInfo) FieldReader.readField(record, "activityInfo");
        assertNotNull(launchedInfo);
        assertEquals(PluginPaths.getApkPath(PluginApks.PLUGIN, 7), launchedInfo.applicationInfo.sourceDir);
    }
}
