/*
 * Collects crash reports for the host app and gets them to the server, either by uploading
 * directly or by handing them to CrashUploadService. Most upload paths first write the report to a
 * file in the upload-scene directory, so a failed send leaves a copy behind. The file is deleted
 * once the upload call returns true. If that delete fails on the Java and launch paths, the path
 * is recorded with EventManager, and checkPendingReports later removes the file instead of sending
 * it again. Config, app id and context all come from SdkContext, which init fills in. Java crashes
 * go through a single CrashCatcher that is installed as the default uncaught-exception handler.
 */
package app.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.sdk.core.SdkContext;
import app.sdk.core.event.EventManager;
import app.sdk.core.event.model.EventBuilder;
import app.sdk.core.util.CrashFileUtils;
import app.sdk.core.util.UploadScene;
import app.sdk.core.util.Logger;
import app.crash.data.CrashDataSupplier;
import app.sdk.core.CrashConfig;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.alog.IALogCrashObserver;
import com.bytedance.crash.upload.CrashUploadService;
import com.bytedance.crash.upload.CrashUploader;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CrashReporter {
    /**
     * Created lazily by getInstance with the context held by SdkContext; the annotation silences
     * the lint warning about a Context kept in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile CrashReporter instance = null;
    /**
     * Used to find the upload directory and to start the upload service.
     */
    public volatile Context context;

    public CrashReporter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Set at most once, under the class lock in catchJavaCrashes; volatile so reads outside the
     * lock see the installed catcher.
     */
    public static volatile CrashCatcher catcher;

    /**
     * Keeps the host's context and params for the reports. The flags would turn on the native,
     * ANR and ensure captures, which need the device's own crash libraries and are not done here;
     * Java crashes are caught once start() has run.
     */
    public static void init(Context context, ICommonParams params, boolean nativeCrash, boolean anrCrash,
                            boolean ensureCrash) {
        // The application context is preferred so a short-lived context such as an Activity is not
        // kept by the SDK; the given context is used only when getApplicationContext returns null.
        SdkContext.init(context.getApplicationContext() != null ? context.getApplicationContext() : context, params);
    }

    public static CrashConfig getConfig() {
        return SdkContext.getConfig();
    }

    /**
     * The log directory is where the logs that a crash flushes through the observer go; the
     * supplier adds the app's state to each report.
     */
    public static void setAlogConfig(String alogDir, IALogCrashObserver observer, CrashDataSupplier supplier) {
        // Getting the catcher here installs it, so Java crash capture begins as soon as the log
        // config is set, even before start().
        CrashCatcher c = catchJavaCrashes();
        c.alogObserver = observer;
        c.dataSupplier = supplier;
    }

    /**
     * Catches Java crashes from now on and, in the main process, schedules the session and params
     * collection of CrashTask.
     */
    public static void start() {
        catchJavaCrashes();
        CrashTask.schedule(SdkContext.getContext());
    }

    /**
     * Synchronized so concurrent first calls install only one catcher; later calls return the same
     * catcher and leave the default handler as it is.
     */
    public static synchronized CrashCatcher catchJavaCrashes() {
        if (catcher == null) {
            // The current default handler is read before being replaced, so the new catcher is
            // built with whatever handler was there before.
            catcher = new CrashCatcher(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(catcher);
        }
        return catcher;
    }

    /**
     * Sends the saved reports that a crash left behind, oldest first and at most the config's limit
     * of them, deleting each one that went; a report already sent whose file stayed is only deleted.
     */
    public static void checkPendingReports() {
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // sent.
        File[] files = UploadScene.getDir(SdkContext.getContext()).listFiles();
        if (files == null) {
            return;
        }
        // Files are sorted by their path names, so they are processed in the same order on every
        // run.
        Arrays.sort(files);
        int sent = 0;
        for (File file : files) {
            // Only files that reached the read step count toward the limit. With a limit of 2 and
            // files a (already sent), b, c and d: a is deleted, b and c are read, and the loop
            // stops before d.
            if (sent >= getConfig().limit) {
                break;
            }
            if (EventManager.getInstance().isSent(file.getAbsolutePath())) {
                file.delete();
                continue;
            }
            try {
                JSONObject saved = CrashFileUtils.readCrashFile(file);
                // Counted before the upload, so a failed send still uses up one slot; a file that
                // fails to read throws before this line and does not count.
                sent++;
                // When the upload returns false the file stays and is tried again on the next
                // call.
                if (CrashUploader.upload(saved.getString("url"), saved.getString("body"), saved.optBoolean("compress"))) {
                    file.delete();
                }
            } catch (Exception e) {
                // One bad file is logged and skipped; the loop goes on to the next one.
                Logger.log(e);
            }
        }
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter(SdkContext.getContext());
        }
        return instance;
    }


    /**
     * Null or empty JSON is ignored. Without a path, the report is saved first, so a copy exists
     * before any upload; the save can still return null.
     */
    public void uploadLaunchCrash(JSONObject json, String filePath, boolean useService) {
        if (json != null && json.length() > 0) {
            if (filePath == null) {
                filePath = saveLaunchCrash(json);
            }
            try {
                String url = CrashUploader.b(SdkContext.getConfig().getAppId());
                if (useService) {
                    // On the service path this method returns without deleting anything;
                    // CrashUploadService receives the file path instead.
                    startUploadService(this.context, CrashType.LAUNCH, url, json.toString(), filePath);
                    return;
                }
                // The tag is added only after the file was written, so the saved copy does not
                // carry it.
                json.put("upload_scene", "direct");
                // Deletion is tried only after a successful upload; a file that cannot be deleted
                // is recorded as sent, so checkPendingReports deletes it rather than resending it.
                if (CrashUploader.c(url, json.toString()) && !CrashFileUtils.deleteCrashFile(filePath)) {
                    EventManager.getInstance().add(EventBuilder.create(filePath));
                }
            } catch (Throwable e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Always uploads directly, after writing the report to a native-scene file first.
     */
    public void uploadNativeCrash(JSONObject json) {
        if (json != null && json.length() > 0) {
            try {
                String url = CrashUploader.a(SdkContext.getConfig().getAppId());
                String filePath = CrashFileUtils.createCrashFile(UploadScene.getDir(this.context), UploadScene.getNativeScene(), url, json, CrashUploader.d());
                json.put("upload_scene", "direct");
                if (CrashUploader.b(url, json.toString())) {
                    // The file is removed only when the upload call returns true; otherwise it
                    // stays for checkPendingReports.
                    CrashFileUtils.deleteCrashFile(filePath);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Same file-then-upload order as the native path, but no upload_scene tag is added and errors
     * are logged.
     */
    public void uploadEnsureCrash(JSONObject json) {
        if (json != null && json.length() > 0) {
            try {
                String url = CrashUploader.b(SdkContext.getConfig().getAppId());
                String filePath = CrashFileUtils.createCrashFile(UploadScene.getDir(this.context), UploadScene.getEnsureScene(), url, json, CrashUploader.d());
                if (CrashUploader.c(url, json.toString())) {
                    CrashFileUtils.deleteCrashFile(filePath);
                }
            } catch (Throwable e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Java counterpart of uploadLaunchCrash, with the same save-first order, service branch and
     * sent-marking; only the CrashUploader calls differ.
     */
    public void uploadJavaCrash(JSONObject json, String filePath, boolean useService) {
        if (json != null && json.length() > 0) {
            if (filePath == null) {
                filePath = saveJavaCrash(json);
            }
            try {
                String url = CrashUploader.a(SdkContext.getConfig().getAppId());
                if (useService) {
                    startUploadService(this.context, CrashType.JAVA, url, json.toString(), filePath);
                    return;
                }
                json.put("upload_scene", "direct");
                if (CrashUploader.b(url, json.toString()) && !CrashFileUtils.deleteCrashFile(filePath)) {
                    EventManager.getInstance().add(EventBuilder.create(filePath));
                }
            } catch (Throwable e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Returns the written file path, or null when the JSON is null or empty or when writing
     * throws.
     */
    @Nullable
    public String saveLaunchCrash(JSONObject json) {
        String filePath = null;
        if (json != null && json.length() > 0) {
            try {
                String url = CrashUploader.b(SdkContext.getConfig().getAppId());
                filePath = CrashFileUtils.createCrashFile(UploadScene.getDir(this.context), UploadScene.getLaunchScene(), url, json, CrashUploader.d());
            } catch (Throwable e) {
            }
        }
        return filePath;
    }

    /**
     * Like saveLaunchCrash, but it writes to the Java scene and takes its last argument from
     * CrashUploader.c instead of d.
     */
    @Nullable
    public String saveJavaCrash(JSONObject json) {
        String filePath = null;
        if (json != null && json.length() > 0) {
            try {
                String url = CrashUploader.a(SdkContext.getConfig().getAppId());
                filePath = CrashFileUtils.createCrashFile(UploadScene.getDir(this.context), UploadScene.getJavaScene(), url, json, CrashUploader.c());
            } catch (Throwable e) {
            }
        }
        return filePath;
    }

    /**
     * Returns false without trying when any of the three strings is null or empty, or the file
     * list is null or empty; a thrown error also gives false.
     */
    public boolean uploadAttachments(String firstValue, String secondValue, String thirdValue, List<String> files) {
        if (TextUtils.isEmpty(firstValue) || TextUtils.isEmpty(secondValue) || TextUtils.isEmpty(thirdValue) || files == null || files.size() == 0) {
            return false;
        }
        try {
            return CrashUploader.a(CrashUploader.a(), firstValue, secondValue, thirdValue, files);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as startUploadServiceWithDump, with no dump file.
     */
    public static void startUploadService(Context context, CrashType crashType, String uploadUrl, String crashJson, String infoFilePath) {
        startUploadServiceWithDump(context, crashType, uploadUrl, crashJson, infoFilePath, null);
    }

    public static void startUploadServiceWithDump(Context context, CrashType crashType, String uploadUrl, String crashJson, String infoFilePath, String dumpFilePath) {
        Intent intent = new Intent(context, CrashUploadService.class);
        // Optional extras are left out entirely when null, so the service finds them absent rather
        // than null; the enum goes in as a Serializable extra.
        if (crashType != null) {
            intent.putExtra("crash_type", crashType);
        }
        intent.putExtra("upload_url", uploadUrl);
        intent.putExtra("crash_json_value", crashJson);
        intent.putExtra("crash_info_file_path", infoFilePath);
        if (dumpFilePath != null) {
            intent.putExtra("crash_dump_file_path", dumpFilePath);
        }
        context.startService(intent);
    }
}
