/*
 * Sets up event logging and the app-wide state it produces. init installs the default network
 * client in every process, but only the main process goes on. In the main process it builds the
 * logging client with AppContextImpl and an encryption config, hands the client to DeviceIdentity,
 * and hooks sessions so the latest session id is stored. It then registers lifecycle callbacks
 * that count started activities to report foreground and background, and finally starts device
 * registration. CrashInitializer reads the stored session id.
 */
package app.bootstrap.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.common.NetClientHolder;
import app.task.BackgroundTaskRunner;
import app.foreground.ForegroundStateReporter;
import lib.app.core.support.util.ProcessUtils;
import app.telemetry.AppLogClient;
import app.telemetry.AppLogConstants;
import app.telemetry.DeviceIdentity;

import com.bytedance.article.common.network.SSNetworkClient;
import com.mitara.common.BaseApplication;
import com.mitara.common.ui.listener.SimpleActivityLifecycleCallbacks;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONObject;

public class AppLogInitializer {

  /**
   * Holds the last id from the session hook, or null until the first batch event; it is read from
   * other threads through getSessionId.
   */
  public static volatile String sessionId;

  public static String onDeviceIdChanged(String deviceId) {
    return deviceId;
  }

  public static String onInstallIdChanged(String iid) {
    return iid;
  }

  /**
   * Stores the id for getSessionId and returns it unchanged.
   */
  public static String setSessionId(String sessionId) {
    AppLogInitializer.sessionId = sessionId;
    return sessionId;
  }

  /**
   * Counts activities that have started but not yet stopped; registerLifecycleCallbacks resets it
   * to 0.
   */
  public static int activityCount;

  /**
   * Post-increment returns the count before the change, for example 0 when the first activity
   * starts; callers ignore the result.
   */
  public static int incrementActivityCount() {
    return activityCount++;
  }

  public static int decrementActivityCount() {
    return activityCount--;
  }

  public static String getSessionId() {
    return sessionId;
  }

  /**
   * The two DeviceIdentity getters run first with results discarded. The listener only reacts to
   * changed registration info, and DeviceRegisterManager.h runs on BackgroundTaskRunner instead of
   * the calling thread.
   */
  public static void initDeviceRegister() {
    DeviceIdentity.getDeviceId();
    DeviceIdentity.getInstallId();

    DeviceRegisterManager.addOnDeviceConfigUpdateListener(new DeviceRegisterManager.OnDeviceConfigUpdateListener() {

      @Override
      public void onDidLoadLocally(boolean b) {

      }

      @Override
      public void onRemoteConfigUpdate(boolean b1, boolean b2) {

      }

      @Override
      public void onDeviceRegistrationInfoChanged(String deviceId, String iid) {
        AppLogInitializer.onDeviceIdChanged(deviceId);
        AppLogInitializer.onInstallIdChanged(iid);
      }
    });

    BackgroundTaskRunner.execute(new Runnable() {

      @Override
      public void run() {
        DeviceRegisterManager.h();
      }
    });
  }

  public static void registerLifecycleCallbacks() {
    // Starts counting from zero so the first onActivityStarted is seen as entering the foreground.
    activityCount = 0;
    BaseApplication.getInstance().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
      @Override
      public void onActivityStarted(Activity activity) {
        // Checked before incrementing: the first start moves the count from 0 to 1 and reports
        // foreground. When activity A opens B, B starts (count 2) before A stops (count 1), so no
        // background flip happens in between.
        if (getActivityCount() == 0) {
          ForegroundStateReporter.setBackground(false);
        }
        incrementActivityCount();
      }

      @Override
      public void onActivityStopped(Activity activity) {
        // Decrementing first means the last stop, from 1 to 0, reports background.
        decrementActivityCount();
        if (getActivityCount() == 0) {
          ForegroundStateReporter.setBackground(true);
        }
      }

      // Resume, pause and create events are forwarded to DeviceIdentity; every other callback is
      // empty.
      @Override
      public void onActivityResumed(Activity activity) {
        DeviceIdentity.onActivityResumed(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
        DeviceIdentity.onActivityPaused(activity);
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {
        DeviceIdentity.onActivityCreated(activity);
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }

      @Override
      public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
      }

      @Override
      public void onActivityPostDestroyed(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPostPaused(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPostResumed(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPostSaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
      }

      @Override
      public void onActivityPostStarted(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPostStopped(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
      }

      @Override
      public void onActivityPreDestroyed(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPrePaused(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPreResumed(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPreSaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
      }

      @Override
      public void onActivityPreStarted(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPreStopped(@NonNull Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      }
    });
  }

  public static int getActivityCount() {
    return activityCount;
  }

  /**
   * The default network client is set before the process check, so non-main processes get it but
   * skip event logging, lifecycle tracking and device registration.
   */
  public static void init(final Context context) {
    NetClientHolder.setDefault(new SSNetworkClient());
    if (!ProcessUtils.isMainProcess(context)) {
      return;
    }
    final AppLogClient applogClient = AppLogClient.create(BaseApplication.getInstance(), true, AppLogConstants.DEFAULT_CONFIG, new AppContextImpl());

    // Each of the three switches returns true for the built client.
    applogClient.setEncryptConfig(new AppLog.ILogEncryptConfig() {
      @Override
      public boolean getEncryptSwitch() {
        return true;
      }

      @Override
      public boolean getEventV3Switch() {
        return true;
      }

      @Override
      public boolean getRecoverySwitch() {
        return true;
      }
    });
    applogClient.setDebug(false);
    // Encryption and debug settings are applied before build(). The session hook and the steps
    // below run after DeviceIdentity receives the built client, and both the callbacks and device
    // registration call into DeviceIdentity.
    DeviceIdentity.init(applogClient.build());
    DeviceIdentity.setSessionHook(new AppLog.ILogSessionHook() {
      @Override
      public void onLogSessionBatchEvent(final long sessionTime, final String sessionId, final JSONObject eventParams) {
        // Each batch event replaces the stored session id that crash parameters later read.
        AppLogInitializer.setSessionId(sessionId);
      }

      @Override
      public void onLogSessionStart(final long sessionTime) {
      }

      @Override
      public void onLogSessionTerminate(final long sessionTime, final String sessionId, final JSONObject autoTerminateEvent) {
      }
    });
    registerLifecycleCallbacks();
    initDeviceRegister();
  }
}
