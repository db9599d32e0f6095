/*
 * Plain holder for one log upload: device id, aid, process name, file paths and the header JSON it
 * was built from. AlogUploader fills it through the setters and reads it back through the getters.
 * The fields are also public, and nothing here validates them.
 */
package apm.monitor.upload.model;

import java.util.List;

import org.json.JSONObject;

public class UploadTask {
  public String aid;
  public String deviceId;
  public String processName;

  public List<String> files;
  public JSONObject config;

  public String getDeviceId() {
    return deviceId;
  }

  public void setAid(String aid) {
    this.aid = aid;
  }

  public void setProcessName(String processName) {
    this.processName = processName;
  }

  public String getAid() {
    return aid;
  }

  public String getProcessName() {
    return processName;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public List<String> getFiles() {
    return files;
  }

  public JSONObject getConfig() {
    return config;
  }

  public void setFiles(List<String> files) {
    this.files = files;
  }

  public void setConfig(JSONObject config) {
    this.config = config;
  }
}
