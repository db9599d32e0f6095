/*
 * Handles uncaught exceptions: it writes a crash report to the external storage root, then hands
 * the exception to defaultHandler if one is set, or else exits the process. The report file is
 * named by app flavor and a timestamp to the second, and holds the OS version, version name and
 * version code, followed by the stack trace.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler = null;

    public void writeCrashLog(final Throwable throwable) {
        PrintWriter pw = null;
        try {
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String date = format.format(new Date(currentTime));
            String fileName = BaseApplication.getInstance().isAppStore() ? "appstore_crash_" + date + ".txt" : "gamestore_crash_" + date + ".txt";
            File logFile = new File(Environment.getExternalStorageDirectory(), fileName);
            // The file is written in the charset from ConvertUtils.defaultCharset.
            pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile),
                    ConvertUtils.defaultCharset())));
            pw.print("OS Version: ");
            pw.println(StoreUtils.getOsVersion(true));

            PackageManager manager = BaseApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);

            pw.print("App Name: ");
            pw.println(info.versionName);
            pw.print("App Version: ");
            pw.println(info.versionCode);
            pw.println();
            // The stack trace follows the header and a blank line.
            throwable.printStackTrace(pw);
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed in finally, so a partly written report still gets flushed when
            // a later step fails.
            if (pw != null) {
                pw.close();
            }
        }
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        // gc runs first to free memory before any logging or file writing.
        System.gc();
        LogUtils.logMessage("catch exception:");
        throwable.printStackTrace();
        // OOM 时不写日志文件
        if (throwable instanceof OutOfMemoryError) {
            StoreUtils.logFalseAndGc("catch exception", false);
        } else {
            writeCrashLog(throwable);
        }

        // Passing on to the previous handler keeps the platform's usual crash handling; without
        // one, the process ends with status 1.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            if (throwable != null) {
                throwable.printStackTrace();
            }
            LogUtils.debug("exit process");
            System.exit(1);
        }

    }

    public void release() {
    }
}
