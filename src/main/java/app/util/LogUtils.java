/*
 * Writes app messages to Android logcat at a chosen level, splitting long text into chunks and
 * prefixing each chunk with the thread id and the calling class and method. Every level method
 * first checks isLoggable, which passes only INFO and above, so debug and log write nothing.
 * logMessage and logWithStackTrace write through AlogWriter instead of logcat. The tag is chosen
 * on each call from the application instance.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import app.logging.AlogWriter;

import com.mitara.common.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class LogUtils {
    /**
     * Each logcat line carries at most this many characters of the message; for example, an
     * 8000-character message gives chunks starting at 0, 3500 and 7000, and the last one is 1000
     * characters long.
     */
    private static final int CHUNK_SIZE = 3500;

    public static void debug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            logByLevel('d', msg);
        }
    }

    public static void error(String msg) {
        if (isLoggable(Log.ERROR)) {
            logByLevel('e', msg);
        }
    }

    public static void info(String msg) {
        if (isLoggable(Log.INFO)) {
            logByLevel('i', msg);
        }
    }

    public static void warn(String msg) {
        if (isLoggable(Log.WARN)) {
            logByLevel('w', msg);
        }
    }

    public static void log(String msg) {
        if (isLoggable(Log.VERBOSE)) {
            logByLevel('v', msg);
        }
    }

    public static void logMessage(String msg) {
        AlogWriter.write(getTag(), msg);
    }

    public static void logWithStackTrace(String msg, String event){
        try {
            // Throwing and catching a new exception captures the current call stack, which is then
            // written after the event text.
            throw new RuntimeException(msg);
        } catch (RuntimeException e) {
            logMessage(event + " " + stackTraceToString(e));
        }
    }

    public static boolean isLoggable(int level) {
        // Android orders levels VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, so this passes INFO,
        // WARN, ERROR and ASSERT.
        return level >= Log.INFO;
    }

    public static void logByLevel(char level, String msg) {
        // A null or empty message goes only to standard output and never reaches logcat.
        if (TextUtils.isEmpty(msg)) {
            System.out.println("msg is null");
            return;
        }
        // Log in chunks so long messages are not truncated
        for (int i = 0; i < msg.length(); i += CHUNK_SIZE) {
            String logMessage;
            // Every chunk except the last is full length, and the last one runs to the end of the
            // message.
            if (i + CHUNK_SIZE < msg.length()) {
                logMessage = withCallerInfo(orDefaultMessage(msg.substring(i,
                        i + CHUNK_SIZE)));
            } else {
                logMessage = withCallerInfo(orDefaultMessage(msg.substring(i,
                        msg.length())));
            }

            switch (level) {
                case 'd':
                    Log.d(getTag(), logMessage);
                    break;
                case 'v':
                    Log.v(getTag(), logMessage);
                    break;
                case 'i':
                    Log.i(getTag(), logMessage);
                    break;
                case 'w':
                    Log.w(getTag(), logMessage);
                    break;
                case 'e':
                    Log.e(getTag(), logMessage);
                    break;
                // Any level character other than the five above is logged through Log.wtf.
                default:
                    Log.wtf(getTag(), logMessage);
                    break;
            }
        }
    }

    /**
     * The tag depends on isAppStore, and "LogUtils" is used while no application instance exists.
     */
    public static String getTag() {
        BaseApplication baseApplication = BaseApplication.getInstance();
        if(baseApplication!= null){
            if(baseApplication.isAppStore()){
                return "AppStore";
            }else{
                return "GameStore";
            }
        }else {
            return "LogUtils";
        }
    }

    public static String orDefaultMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "No msg for this report";
        }
        return msg;
    }

    /**
     * A null throwable gives an empty string; otherwise the full printed trace is returned, and
     * the writer is closed in finally.
     */
    public static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        final StringWriter sw = new StringWriter();
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {

        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return "";
    }


    /**
     * Returns the caller information, with the provided message.
     * The format used is "[%d] %s: %s".
     *
     * @param msg The message to be displayed
     * @return the caller information, with the provided message
     */
    public static String withCallerInfo(String msg) {
        return formatCallerInfo(Thread.currentThread(), msg);
    }

    /**
     * Scans the stack from index 5 upward, skips frames that belong to LogUtils and uses the first
     * other frame's simple class name and method name. If no such frame exists, the locator stays
     * "<unknown>". For example, a call from com.x.Foo.bar on thread 12 gives "[12] Foo.bar: text".
     */
    public static String formatCallerInfo(Thread currentThread, String msg) {
        final StackTraceElement[] elements = currentThread.getStackTrace();
        String locator = "<unknown>";
        for (int i = 5; i < elements.length; i++) {
            if (!elements[i].getClassName().equals(LogUtils.class.getName())) {
                String className = elements[i].getClassName();
                className = className.substring(className.lastIndexOf('.') + 1);
                locator = className + "." + elements[i].getMethodName();
                break;
            }
        }
        return String.format(Locale.US, "[%d] %s: %s", currentThread.getId(), locator, msg);
    }
}
