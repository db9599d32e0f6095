package app.sdk.core.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where crash reports wait to be sent, and the file name of a new report of each kind; the kind
 * is the name's prefix.
 */
public class UploadScene {

    public static File getDir(Context context) {
        return new File(context.getFilesDir(), "crash_reports");
    }

    public static final AtomicInteger sequence = new AtomicInteger();

    /** Names sort in the order the reports were made. */
    public static String name(String kind) {
        return String.format(Locale.US, "%s_%013d_%06d.json", kind, System.currentTimeMillis(),
                sequence.incrementAndGet() % 1000000);
    }

    public static String getJavaScene() {
        return name("java");
    }

    public static String getLaunchScene() {
        return name("launch");
    }

    public static String getNativeScene() {
        return name("native");
    }

    public static String getEnsureScene() {
        return name("ensure");
    }
}
