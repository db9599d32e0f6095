/*
 * Holds what one download needs, filled from a Builder: URL, target dir, final file name, a
 * Wi-Fi-only flag, interceptors and a callback. Equality and hash use only url and dir. That is
 * what lets DownloadAsyncTask's shared queues treat two requests for the same URL into the same
 * dir as one, whatever their file names or callbacks.
 */
package app.download2;

import com.ss.android.saveu.plugin.DownloadCallback;
import com.ss.android.saveu.plugin.DownloadInterceptor;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {

    public String fileName;
    public String dir;
    public String url;
    public boolean wifiOnly;

    /**
     * The request's own list, filled in the constructor by adding the builder's entries.
     */
    public List<DownloadInterceptor> interceptors = new ArrayList<>();

    public DownloadCallback callback;

    /**
     * The builder's dir is stored as fileName and the builder's fileName as dir; url, wifiOnly and
     * the callback are taken as they are.
     */
    public DownloadRequest(Builder builder) {
        this.url = Builder.getUrl(builder);
        this.fileName = Builder.getDir(builder);
        this.dir = Builder.getFileName(builder);
        this.wifiOnly = Builder.isWifiOnly(builder);

        interceptors.addAll(Builder.getInterceptors(builder));

        this.callback = Builder.getCallback(builder);

        int retryCount = Builder.getRetryCount(builder);
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public List<DownloadInterceptor> getInterceptors() {
        return interceptors;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DownloadRequest request = (DownloadRequest) obj;
        // Two null URLs count as equal, while a null and a non-null do not; dir is compared the
        // same way.
        boolean res = !(url != null ? !url.equals(request.url) : request.url != null);
        res = res && !(dir != null ? !dir.equals(request.dir) : request.dir != null);

        return res;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal requests always hash alike.
        int res = url != null ? url.hashCode() : 0;
        res = 31 * res + (dir != null ? dir.hashCode() : 0);
        return res;
    }

    /**
     * Mutable holder whose setters return the builder for chaining; build passes it to the
     * constructor, which reads it through the static getters.
     */
    public static class Builder {
        public String fileName;
        public String dir;
        public String url;
        public boolean wifiOnly;
        public int retryCount;
        public List<DownloadInterceptor> interceptors;
        public DownloadCallback callback;

        /**
         * Creates the list on first use; if addInterceptor is never called, interceptors stays
         * null.
         */
        public Builder addInterceptor(DownloadInterceptor interceptor) {
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }

            interceptors.add(interceptor);

            return this;
        }

        public Builder setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getDir(Builder builder) {
            return builder.dir;
        }

        public static String getFileName(Builder builder) {
            return builder.fileName;
        }

        public static boolean isWifiOnly(Builder builder) {
            return builder.wifiOnly;
        }

        public static List getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public static DownloadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }
    }

}
