/*
 * Gathers log files for a time range and uploads them together with device metadata. A call first
 * checks that appContext is set and that appId names an existing file. It then lets the observer
 * flush and asks uploadStrategy for the file list. The list is packed into an UploadTask using
 * ApmConfig's header params and validated. Next it is zipped beside the first file and sent
 * through AlogReportSender, and the zip is deleted afterwards. Each original file is then also
 * uploaded on its own through MonitorNetUtil. The two static fields must be assigned before calls,
 * or no files are found and nothing is sent.
 */
package apm.monitor.upload;

import android.content.Context;
import android.text.TextUtils;

import apm.monitor.ApmConfig;
import apm.monitor.util.UrlUtils;
import apm.monitor.util.ZipUtils;
import app.network.api.ApiUrls;
import apm.monitor.upload.model.UploadTask;
import apm.monitor.upload.report.AlogReportSender;

import com.bytedance.apm.alog.IALogActiveUploadObserver;
import com.bytedance.apm.alog.IAlogUploadStrategy;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.services.slardar.config.IConfigListener;

import lib.app.core.support.util.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlogUploader implements IConfigListener {

  public static volatile IAlogUploadStrategy uploadStrategy;
  public static volatile Context appContext;

  public static void uploadAlogFiles(String appId, long beginTime, long endTime, String handlerTag, IALogActiveUploadObserver observer) {
    if (appContext == null) {
      return;
    }
    if (!TextUtils.isEmpty(appId)) {
      // appId is checked as a filesystem path, and the method stops unless it is non-empty and
      // exists.
      if (!new File(appId).exists()) {
        return;
      }
    } else {
      return;
    }
    if (observer != null) {
      // The flush happens before the strategy lists files.
      observer.flushAlogDataToFile();
    }
    List<String> files = null;
    if (uploadStrategy != null) {
      files = uploadStrategy.getUploadAlogFiles(appContext, appId, beginTime, endTime);
    }
    if (files != null && files.size() > 0) {
      UploadTask uploadTask = buildUploadTask(files);
      // An invalid task stops the method before any zipping or sending.
      if (!isValid(uploadTask)) return;
      String zipFilePath = zipFiles(uploadTask.getFiles());
      // An empty or null zip path means zipping failed, so the original files are sent instead.
      if (TextUtils.isEmpty(zipFilePath)) {
        AlogReportSender.send(uploadTask.getDeviceId(), uploadTask.getAid(), uploadTask.getProcessName(), uploadTask.getFiles(), handlerTag, uploadTask.getConfig());
      } else {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(zipFilePath);
        AlogReportSender.send(uploadTask.getDeviceId(), uploadTask.getAid(), uploadTask.getProcessName(), filePaths, handlerTag, uploadTask.getConfig());
        // The zip is removed after sending, and the result of delete is ignored.
        new File(zipFilePath).delete();
      }
      String uploadUrl = UrlUtils.buildUrl(ApiUrls.onHost("https://files.example/file_report/upload"), ApmConfig.getHeaders());
      try {
        // An exception on one file ends the loop, so the files after it are not uploaded; the
        // error is only printed.
        for (String filePath : uploadTask.getFiles()) {
          MonitorNetUtil.uploadFile(uploadUrl, new File(filePath), null, "UTF-8", true);
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }


  public static String toZipFileName(String filePath) {
    // Replaces the text after the last dot: "main.alog" becomes "main.zip", "a.b.log" becomes
    // "a.b.zip" and "noext" becomes "noext.zip".
    if (TextUtils.isEmpty(filePath)) return "";

    /**
     * 替换文件拓展名为ZIP
     */
    int index = filePath.lastIndexOf(".");
    if (index == -1) return filePath + ".zip";
    return filePath.substring(0, index) + ".zip";
  }

  public static String zipFiles(List<String> filePaths) {
    // The list must be non-empty because get(0) throws otherwise; uploadAlogFiles checks the size
    // before calling.
    File firstFile = new File(filePaths.get(0));
    File zipFile = new File(firstFile.getParent(), toZipFileName(firstFile.getName()));
    // A leftover zip with the same name is removed before a new one is written.
    if (zipFile.exists())
      zipFile.delete();
    try {
      ZipUtils.zip(filePaths, zipFile.getAbsolutePath());
    } catch (Exception e) {
      zipFile = null;
    }
    return zipFile == null ? null : zipFile.getAbsolutePath();
  }

  public static UploadTask buildUploadTask(List<String> files) {
    UploadTask uploadTask = new UploadTask();
    JSONObject headerInfoConfig = ApmConfig.getHeaderParams();
    if (headerInfoConfig != null) {
      uploadTask.setDeviceId(headerInfoConfig.optString("device_id"));
      uploadTask.setAid(headerInfoConfig.optString("aid"));
    }
    // A process name containing ':' such as "com.app:push" is kept as is, while any other name
    // becomes "main".
    uploadTask.setProcessName(ProcessUtils.getProcessName(appContext).contains(":") ? ProcessUtils.getProcessName(appContext) : "main");
    uploadTask.setFiles(files);
    uploadTask.setConfig(headerInfoConfig);
    return uploadTask;
  }

  public static boolean isValid(UploadTask uploadTask) {
    // optString gives "" for missing keys, so a header JSON without "device_id" or "aid" makes the
    // task invalid.
    return !TextUtils.isEmpty(uploadTask.getDeviceId())
        && !TextUtils.isEmpty(uploadTask.getAid())
        && !TextUtils.isEmpty(uploadTask.getProcessName())
        && (uploadTask.getFiles() != null && uploadTask.getFiles().size() != 0);
  }
}
