/*
 * Registers a consumer with the cloud message manager. On request, the consumer flushes the log
 * writer and returns the log files for a time window, then reports success only when that list is
 * non-empty.
 */
package app.bootstrap.modules;

import android.support.annotation.NonNull;

import app.cloudmessage.CloudMessageManager;
import app.cloudmessage.message.CloudMessageRecord;
import app.logging.AlogWriter;

import com.monitor.cloudmessage.callback.IAlogConsumer;
import com.mitara.common.BaseApplication;

import java.util.List;

import org.json.JSONObject;

public class AlogInitializer {

  public static void initAlog() {
    CloudMessageManager.init(BaseApplication.getInstance());
    CloudMessageManager.setAlogConsumer(new IAlogConsumer() {

      // Kept between calls: when startTime >= endTime nothing is read, the list is cleared to null
      // and null is returned and reported as an error.
      public List<String> alogData;

      @Override
      public List<String> handleAlogData(long startTime, long endTime, JSONObject businessData) {
        if (startTime < endTime) {
          // Both flushes plus the one-second sleep let buffered entries reach disk before the
          // files are listed; the calling thread blocks for that second.
          AlogWriter.flush();
          AlogWriter.flushToFile();
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            // Interruption is only printed, so the file listing still runs.
            e.printStackTrace();
          }
          alogData = AlogWriter.getLogFiles(startTime, endTime);
        } else {
          alogData = null;
        }
        return alogData;
      }

      @NonNull
      @Override
      public CloudMessageRecord getConsumerResult() {
        // Reads the list stored by the latest handleAlogData call, so it must follow that call; an
        // empty list fails the same way null does.
        boolean result = alogData != null && alogData.size() > 0;
        String errorMsg = result ? "" : "alog file not get";
        return CloudMessageRecord.create(result, errorMsg, null);
      }
    });
  }
}
