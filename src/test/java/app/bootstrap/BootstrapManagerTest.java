package app.bootstrap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.bootstrap.modules.NetDependImpl;
import app.cloudmessage.CloudMessageManager;
import com.monitor.cloudmessage.handler.IMessageHandler;
import app.cloudmessage.handler.builtin.AlogMessageHandler;
import app.crash.CrashReporter;
import app.logging.AlogWriter;

import com.bytedance.ttnet.TTNetInit;
import com.mitara.appstore.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start runs every bootstrap module: network, log writer, crash reporting, cloud messages. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapManagerTest {

    @Test
    public void startRunsEveryModule() throws Exception {
        assertSame(NetDependImpl.getInstance(), TTNetInit.depend);
        assertNotNull(AlogWriter.config);
        assertTrue(CloudMessageManager.initialized);
        AlogMessageHandler alog = null;
        for (IMessageHandler handler : CloudMessageManager.getInstance().handlers) {
            if (handler instanceof AlogMessageHandler) {
                alog = (AlogMessageHandler) handler;
            }
        }
        assertNotNull(alog.alogConsumer);
        // crash reporting finishes on a background thread
        StandIns.await(() -> CrashReporter.getConfig().limit == 200);
        assertNotNull(CrashReporter.catcher.dataSupplier);
        assertSame(CrashReporter.catcher, Thread.getDefaultUncaughtExceptionHandler());
    }
}
