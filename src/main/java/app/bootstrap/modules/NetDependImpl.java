/*
 * Supplies host configuration to the network library through a single lazily created instance that
 * NetInitializer registers. The configuration covers three config servers, the host and CDN
 * suffixes, the API host prefix, a map from full host to short name, and the application context.
 * Every callback is empty, and the remaining queries return null, zero or false.
 */
package app.bootstrap.modules;

import android.content.Context;
import android.location.Address;

import com.bytedance.ttnet.ITTNetDepend;
import com.mitara.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetDependImpl implements ITTNetDepend {

  public static volatile NetDependImpl instance;
  /**
   * getConfigServers returns this same array, not a copy, so any change to it is seen by the
   * library.
   */
  public static String[] configServers = {
      "dm.toutiao.com",
      "dm.bytedance.com",
      "dm.pstatp.com"
  };

  /**
   * Maps each full host to a short name, for example "log.snssdk.com" to "log"; every key ends in
   * the getHostSuffix value. Capacity 6 becomes a table of 8 with threshold 6, so the six static
   * entries fit without resizing.
   */
  public static Map<String, String> hostReverseMap = new HashMap<>(6);

  static {
    hostReverseMap.put("ib.snssdk.com", "ib");
    hostReverseMap.put("security.snssdk.com", "si");
    hostReverseMap.put("isub.snssdk.com", "isub");
    hostReverseMap.put("ichannel.snssdk.com", "ichannel");
    hostReverseMap.put("log.snssdk.com", "log");
    hostReverseMap.put("mon.snssdk.com", "mon");
  }

  /**
   * Same double-checked creation as BootstrapManager: the volatile field plus the second check
   * under the lock give one shared instance.
   */
  public static NetDependImpl getInstance() {
    if (instance == null) {
      synchronized (NetDependImpl.class) {
        if (instance == null) {
          instance = new NetDependImpl();
        }
      }
    }
    return instance;
  }

  @Override
  public void onColdStartFinish() {

  }

  @Override
  public void onAppConfigUpdated(Context context, JSONObject jsonObject) {

  }

  @Override
  public String[] getConfigServers() {
    return configServers;
  }

  @Override
  public String getHostSuffix() {
    return ".snssdk.com";
  }

  @Override
  public String getCdnHostSuffix() {
    return ".pstatp.com";
  }

  /**
   * Equals the short name that hostReverseMap gives "ib.snssdk.com".
   */
  @Override
  public String getApiIHostPrefix() {
    return "ib";
  }

  @Override
  public Map<String, String> getHostReverseMap() {
    return hostReverseMap;
  }

  @Override
  public void monitorLogSend(String tag, JSONObject jsonObject) {
  }

  @Override
  public Context getContext() {
    return BaseApplication.getInstance();
  }

  @Override
  public boolean isCronetPluginInstalled() {
    return false;
  }

  @Override
  public String executeGet(int i, String s) throws Exception {
    return null;
  }

  @Override
  public void onNetConfigUpdate(JSONObject jsonObject, boolean b) {

  }

  @Override
  public void mobOnEvent(Context context, String tag, String label, JSONObject jsonObject) {

  }

  @Override
  public int checkHttpRequestException(Throwable throwable, String[] strings) {
    return 0;
  }

  @Override
  public String getShareCookieMainDomain() {
    return null;
  }

  @Override
  public String getProviderString(Context context, String key, String defaultValue) {
    return null;
  }

  @Override
  public int getProviderInt(Context context, String key, int defaultValue) {
    return 0;
  }

  @Override
  public void saveMapToProvider(Context context, Map<String, ?> map) {

  }

  @Override
  public Address getLocationAdress(Context context) {
    return null;
  }
}
