package app.sdk.core.util;

import android.content.Context;

import java.io.File;

/**
 * Where crash reports wait to be sent, and the file name of a new report of each kind; the kind
 * is the name's prefix.
 */
public class UploadScene {

    public static File getDir(Context context) {
        return new File(context.getFilesDir(), "crash_reports");
    }

    public static String name(String kind) {
        return kind + "_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".json";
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
