/*
 * Sets up crash reporting in two phases. A parameter supplier attaches the app id, fixed version
 * fields, channel, device id and current session id, and the reporter is initialized on the
 * calling thread. A background task then gives the reporter the log-writer directory, a flush
 * callback and a data supplier, starts it, checks pending reports and sets a limit of 200.
 */
package app.bootstrap.modules;

import app.task.BackgroundTaskRunner;
import app.crash.CrashReporter;
import app.crash.data.CrashDataSupplier;
import app.logging.AlogWriter;
import app.telemetry.DeviceIdentity;

import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.alog.IALogCrashObserver;
import com.mitara.common.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashInitializer {

  public static void initCrashReporting() {
    final ICommonParams commonParams = new ICommonParams() {
      @Override
      public Map<String, Object> getCommonParams() {
        // A new map is built on each call, so the aid and channel reflect the moment of the
        // report. Capacity 5 rounds up to a table of 8 with a resize threshold of 6, so the five
        // entries fit without resizing.
        final Map<String, Object> params = new HashMap<>(5);
        params.put("aid", String.valueOf(BaseApplication.getInstance().getAid()));
        params.put("update_version_code", String.valueOf(72));
        params.put("version_code", String.valueOf(72));
        params.put("app_version", "7.11.0");
        params.put("channel", BaseApplication.getInstance().getTweakedChannel());
        return params;
      }

      @Override
      public String getDeviceId() {
        return DeviceIdentity.getDeviceId();
      }

      @Override
      public String getSessionId() {
        // Null until AppLogInitializer's session hook has delivered an id.
        return AppLogInitializer.getSessionId();
      }

      @Override
      public long getUserId() {
        return 0;
      }

      @Override
      public List<String> getPatchInfo() {
        return null;
      }

      @Override
      public Map<String, Integer> getPluginInfo() {
        return null;
      }
    };

    CrashReporter.init(BaseApplication.getInstance(), commonParams, false, false, false);

    BackgroundTaskRunner.execute(new Runnable() {
      @Override
      public void run() {
        // A NullPointerException anywhere in this block is swallowed, and the steps after the
        // throwing call do not run.
        try {
          CrashReporter.setAlogConfig(AlogWriter.AlogPathProvider.getLogDirectory(), new IALogCrashObserver() {
            @Override
            public void flushAlogDataToFile() {
              // Performs the same two flushes the cloud log consumer does before it lists files.
              AlogWriter.flush();
              AlogWriter.flushToFile();
            }
          }, new CrashDataSupplier());

          CrashReporter.start();
          CrashReporter.checkPendingReports();
          CrashReporter.getConfig().setLimit(200);
        } catch (NullPointerException ignored) {
        }
      }
    });
  }
}
