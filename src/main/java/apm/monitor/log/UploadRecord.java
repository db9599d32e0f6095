package apm.monitor.log;

/**
 * When the debug logs of one key were last scheduled for upload (ms; 0 for never).
 */
public class UploadRecord {
    public final String key;
    public long lastUploadTime;

    public UploadRecord(String key, long lastUploadTime) {
        this.key = key;
        this.lastUploadTime = lastUploadTime;
    }
}
