package app.logging;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's own log: lines gather in a buffer, flush() hands them on and flushToFile() appends
 * them to one file a day under the configured folder, dropping the oldest files over the size
 * limit. Before init() lines go to logcat only.
 */
public class AlogWriter {
    public static LogConfig config;
    public static boolean debugMode;
    public static final List<String> classNames = new ArrayList<>();
    public static final StringBuilder buffer = new StringBuilder();
    public static final StringBuilder pending = new StringBuilder();

    public static class AlogPathProvider {
        public static String getLogDirectory() {
            return config == null ? null : config.logDirectory.getPath();
        }
    }

    public static synchronized void init(LogConfig logConfig) {
        config = logConfig;
        config.logDirectory.mkdirs();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Classes whose frames are skipped when a line's caller is looked for. */
    public static synchronized void registerClassName(String className) {
        if (className != null && !classNames.contains(className)) {
            classNames.add(className);
        }
    }

    public static void write(String tag, String msg) {
        append("I", tag, msg);
    }

    public static void info(String tag, String msg) {
        append("I", tag, msg);
    }

    public static void logError(String tag, Throwable error) {
        StringWriter sw = new StringWriter();
        error.printStackTrace(new PrintWriter(sw));
        append("E", tag, sw.toString());
    }

    public static synchronized void append(String level, String tag, String msg) {
        if (config == null || debugMode || config.outputEnabled) {
            Log.println("E".equals(level) ? Log.ERROR : Log.INFO, tag, String.valueOf(msg));
        }
        if (config == null) {
            return;
        }
        buffer.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        if (buffer.length() >= config.bufferSize) {
            flush();
            flushToFile();
        }
    }

    public static synchronized void flush() {
        pending.append(buffer);
        buffer.setLength(0);
    }

    public static synchronized void flushToFile() {
        if (config == null || pending.length() == 0) {
            return;
        }
        File dir = config.logDirectory;
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".alog");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(pending.toString());
            pending.setLength(0);
        } catch (IOException e) {
            Log.e("AlogWriter", "write " + file + ": " + e.getMessage());
            return;
        }
        trim(dir);
    }

    public static void trim(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
            if (total > config.maxLogSize) {
                f.delete();
            }
        }
    }

    /** The day files that the two times (milliseconds) span, oldest first. */
    public static synchronized List<String> getLogFiles(long startTime, long endTime) {
        List<String> paths = new ArrayList<>();
        if (config == null) {
            return paths;
        }
        File[] files = config.logDirectory.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String first = day.format(new Date(startTime));
        String last = day.format(new Date(endTime));
        for (File f : files) {
            // one file a day: it is kept when its day lies within the asked days
            String name = f.getName().replace(".alog", "");
            if (name.compareTo(first) >= 0 && name.compareTo(last) <= 0) {
                paths.add(f.getPath());
            }
        }
        return paths;
    }
}
