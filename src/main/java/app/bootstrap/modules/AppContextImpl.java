/*
 * Supplies the event-logging client with app identity. The app id, names, channel and context come
 * from the running BaseApplication, and the device id comes from DeviceIdentity. The version
 * fields are fixed constants, while the A/B, feedback and update fields return null, zero or an
 * empty string.
 */
package app.bootstrap.modules;

import android.content.Context;

import app.telemetry.DeviceIdentity;

import com.mitara.common.BaseApplication;
import com.ss.android.common.AppContext;

public class AppContextImpl implements AppContext {

  @Override
  public int getAid() {
    // getContext() returns BaseApplication.getInstance(), so the cast holds; a null would pass the cast and
    // then throw NullPointerException.
    return BaseApplication.class.cast(getContext()).getAid();
  }

  @Override
  public String getAppName() {
    return BaseApplication.getInstance().getAppName();
  }

  @Override
  public String getChannel() {
    return BaseApplication.getInstance().getTweakedChannel();
  }

  @Override
  public Context getContext() {
    return BaseApplication.getInstance();
  }

  @Override
  public String getDeviceId() {
    return DeviceIdentity.getDeviceId();
  }

  /**
   * The manifest version and code delegate to getVersion and getVersionCode, so editing those two
   * constants changes both pairs.
   */
  @Override
  public String getManifestVersion() {
    return getVersion();
  }

  @Override
  public int getManifestVersionCode() {
    return getVersionCode();
  }

  @Override
  public String getStringAppName() {
    return BaseApplication.getInstance().getSSAppName();
  }

  /**
   * Delegates to getChannel, which already returns the application's tweaked channel.
   */
  @Override
  public String getTweakedChannel() {
    return getChannel();
  }

  @Override
  public String getAbClient() {
    return null;
  }

  @Override
  public String getAbFeature() {
    return null;
  }

  @Override
  public long getAbFlag() {
    return 0;
  }

  @Override
  public String getAbGroup() {
    return null;
  }

  @Override
  public String getAbVersion() {
    return null;
  }

  @Override
  public String getFeedbackAppKey() {
    return "";
  }

  @Override
  public int getUpdateVersionCode() {
    return 0;
  }

  /**
   * The same "7.11.0" and 72 appear as literals in CrashInitializer's common params; keep the two
   * in step.
   */
  @Override
  public String getVersion() {
    return "7.11.0";
  }

  @Override
  public int getVersionCode() {
    return 72;
  }
}
