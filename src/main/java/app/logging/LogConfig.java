package app.logging;

import android.content.Context;

import java.io.File;

/** How AlogWriter keeps its log: folder, size limit of all files, buffer size and echo to logcat. */
public class LogConfig {
    public final Context context;
    public final long maxLogSize;
    public final int bufferSize;
    public final boolean nativeStackEnabled;
    public final boolean outputEnabled;
    public final File logDirectory;

    public LogConfig(LogConfigBuilder builder) {
        this.context = builder.context;
        this.maxLogSize = builder.maxLogSize;
        this.bufferSize = builder.bufferSize;
        this.nativeStackEnabled = builder.nativeStackEnabled;
        this.outputEnabled = builder.outputEnabled;
        this.logDirectory = new File(builder.context.getFilesDir(), "alog");
    }

    public static class LogConfigBuilder {
        public final Context context;
        public long maxLogSize = 20 * 1024 * 1024;
        public int bufferSize = 64 * 1024;
        public boolean nativeStackEnabled;
        public boolean outputEnabled;

        public LogConfigBuilder(Context context) {
            this.context = context;
        }

        public LogConfigBuilder setMaxLogSize(long maxLogSize) {
            this.maxLogSize = maxLogSize;
            return this;
        }

        public LogConfigBuilder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public LogConfigBuilder setNativeStackEnabled(boolean enabled) {
            this.nativeStackEnabled = enabled;
            return this;
        }

        public LogConfigBuilder setOutputEnabled(boolean enabled) {
            this.outputEnabled = enabled;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
