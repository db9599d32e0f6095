/*
 * Creates one shared instance on first request, and its init runs the startup modules in a fixed
 * order: network library, event logging, log writer setup, crash reporting, then the cloud-message
 * log consumer. The log-writer step runs before crash reporting, which hands AlogWriter's
 * directory and flush calls to the crash reporter.
 */
package app.bootstrap;

import android.content.Context;

import app.bootstrap.modules.AlogInitializer;
import app.bootstrap.modules.AppLogInitializer;
import app.bootstrap.modules.CrashInitializer;
import app.bootstrap.modules.ImageCacheInitializer;
import app.bootstrap.modules.NetInitializer;

public class BootstrapManager {

  public static volatile BootstrapManager instance;

  public static BootstrapManager getInstance() {
    // The volatile field plus the second null check inside the lock mean concurrent first callers
    // end up sharing a single instance.
    if (instance == null) {
      synchronized (BootstrapManager.class) {
        if (instance == null) {
          instance = new BootstrapManager();
        }
      }
    }
    return instance;
  }

  /**
   * Only the first two steps receive the context; the later ones fetch
   * BaseApplication.getInstance() themselves.
   */
  public void init(final Context context) {
    NetInitializer.initTTNet(context);
    AppLogInitializer.init(context);
    ImageCacheInitializer.initImageCache();
    CrashInitializer.initCrashReporting();
    AlogInitializer.initAlog();
  }
}
