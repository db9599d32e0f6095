/*
 * Watches the system downloads provider through one static content observer. Any change under that
 * URI asks the shared common cache to schedule a download check. Callers pair register with
 * unregister; the static field holds the one observer that unregister will remove.
 */
package app.store.common.core.data;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Downloads;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;

public class AppsDownloadReceiver {
    public static Uri downloadsUri = Downloads.Impl.CONTENT_URI;
    public static ContentObserver downloadObserver = null;
    /**
     * A no-argument Handler binds to the looper of the thread that first loads this class, and
     * observer callbacks are delivered there.
     */
    public static Handler observerHandler = new Handler();

    public static class DownloadObserver extends ContentObserver {
        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public synchronized void onChange(boolean SelfChange, Uri uri) {
            BaseApplication.getInstance().getCommonCache().scheduleDownloadCheck();
        }
    }

    public static void register(Context context) {
        registerObserver(context, downloadsUri);
    }

    public static void unregister(Context context) {
        unregisterObserver(context, downloadsUri);
    }

    public static void registerObserver(Context context, Uri uri) {
        downloadObserver = new DownloadObserver(observerHandler);
        // Passing true also reports changes to child URIs, such as a single download's row.
        context.getContentResolver().registerContentObserver(uri, true, downloadObserver);
        LogUtils.info(" Register AppsDownloadProviderReceiver by Uri[" + uri + "]");
    }

    public static void unregisterObserver(Context context, Uri uri) {
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            // Clearing the field turns a repeated unregister into a no-op that only logs.
            downloadObserver = null;
        }
        LogUtils.info(" Unregister AppsDownloadProviderReceiver by Uri[" + uri + "]");
    }
}
