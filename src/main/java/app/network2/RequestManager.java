/*
 * Keeps two Volley request queues that start when the class loads. The json queue has a 1 MiB disk
 * cache and 2 network threads and serves add, cancelAll and cancelSimilar. The temp queue has a 15
 * MiB cache and 3 threads and is handed out by getTempQueue. isSimilar decides which queued
 * ApiRequests count as duplicates of a new one, so cancelSimilar can drop them. reset cancels
 * ApiRequests in both queues and then empties the image caches.
 */
package app.network2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;

import app.store.common.network.cache.BitmapCache;
import app.util.ConvertUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.mitara.common.BaseApplication;
import com.mitara.common.network.core.ImageLoader;

import java.io.File;

/**
 * app 应用范围内使用的联网请求管理类
 *
 */
public class RequestManager {
    /**
     * The instance and both queues are built and started when this class loads, so
     * BaseApplication.getInstance() must already return a context by then.
     */
    public static RequestManager instance = new RequestManager();
    public static RequestQueue jsonQueue = createJsonQueue();
    public static RequestQueue tempQueue = createTempQueue();

    /**
     * Static bridge that the anonymous filter in cancelSimilar calls with the enclosing manager.
     */
    public static boolean isSimilarRequest(RequestManager manager, ApiRequest origin, ApiRequest compare,
                                           int apiCode) {
        return manager.isSimilar(origin, compare, apiCode);
    }

    public static RequestQueue createTempQueue() {
        File rootCache = new File(BaseApplication.getInstance().getCacheDir(), "temp");
        // The cache holds at most 15 * 1024 * 1024 = 15,728,640 bytes, stored under the "temp"
        // folder of the app cache directory.
        DiskBasedCache dc = new DiskBasedCache(rootCache, 15 * 1024 * 1024);
        return newQueue(BaseApplication.getInstance(), dc, 3);
    }

    public static RequestQueue createJsonQueue() {
        File rootCache = new File(BaseApplication.getInstance().getCacheDir(), "json");
        DiskBasedCache dc = new DiskBasedCache(rootCache, 1024 * 1024);
        // The json cache is initialized here on the calling thread, before its queue is built.
        dc.initialize();
        return newQueue(BaseApplication.getInstance(), dc, 2);
    }

    public static void reset() {
        cancelApiRequests();
        ImageLoader.clearAll();
        BitmapCache.getInstance().clear();
    }

    public static void add(Request req) {
        jsonQueue.add(req);
    }

    public static void cancelApiRequests() {
        // Only ApiRequest instances are cancelled; other request types in either queue keep
        // running.
        jsonQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request instanceof ApiRequest;
            }
        });
        tempQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request instanceof ApiRequest;
            }
        });
    }

    /**
     * Tag-based cancelling only reaches the json queue.
     */
    public static void cancelAll(Object tag) {
        jsonQueue.cancelAll(tag);
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public static RequestQueue getTempQueue() {
        return tempQueue;
    }

    /**
     * Each queued json request becomes origin and target becomes compare in isSimilar, so the URL
     * rules apply to the queued request. The temp queue is not touched.
     */
    public void cancelSimilar(final ApiRequest target, final int apiCode) {
        jsonQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                if (request instanceof ApiRequest) {
                    ApiRequest apiRequest = (ApiRequest) request;
                    return isSimilarRequest(RequestManager.this, apiRequest, target, apiCode);
                }
                return false;
            }
        });
    }

    /**
     * Checks run in this order: apiCode 500001 with a matching origin, then an empty origin URL,
     * then equal URLs with a body comparison, and finally the category URL rules for codes 400002
     * and 400003.
     */
    public final boolean isSimilar(ApiRequest origin, ApiRequest compare,
                                 int apiCode) {
        // 如果是特殊 code 的请求，直接返回 true
        if (origin.isForApiCode(apiCode)
                && apiCode == 500001) {
            return true;
        }
        // 如果 url 为空不处理
        String url = origin.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (TextUtils.equals(url, compare.getUrl())) {
            try {
                // Two null bodies count as the same request; a null body against a non-null one
                // does not.
                if (((origin.getBody() == null) && (compare.getBody() == null))) {
                    return true;
                } else if (((origin.getBody() == null) && (compare.getBody() != null))
                        || ((origin.getBody() != null) && (compare.getBody() == null))) {
                    return false;
                }

                // Bodies are compared as strings. For example, "a=1" and "a=2" have the same
                // length but differ at index 2, so the result is false.
                String originBody = ConvertUtils.objectToString(origin.getBody());
                String compareBody = ConvertUtils.objectToString(compare.getBody());

                if(originBody.length() != compareBody.length()) {
                    return false;
                }

                int length = originBody.length();
                for (int i = 0;i < length; i++) {
                    if(originBody.charAt(i) != compareBody.charAt(i)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                // An exception while comparing bodies is only printed, and control falls through
                // to return true.
                e.printStackTrace();
            }
            return true;
        }

        // With different URLs, only the origin URL is inspected. Under 400003, an origin like
        // ".../category/apps/5?type=rank" matches any compare request. Under 400002, the origin
        // must lack "type=rank".
        if (apiCode == 400002) {
            if (url.contains("/category/apps/") && !url.contains("type=rank")) {
                return true;
            }
        } else if (apiCode == 400003) {
            if (url.contains("/category/apps/") && url.contains("type=rank")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a new DiskBasedCache over the same folder and size as the matching queue and clears
     * it, deleting that folder's cached files without going through the running queue.
     */
    public static void clearCache(boolean isJSON) {
        DiskBasedCache dc;
        if (isJSON) {
            File rootCache = new File(BaseApplication.getInstance().getCacheDir(), "json");
            dc = new DiskBasedCache(rootCache, 1024 * 1024);
        } else {
            File rootCache = new File(BaseApplication.getInstance().getCacheDir(), "temp");
            dc = new DiskBasedCache(rootCache, 15 * 1024 * 1024);
        }

        dc.clear();
    }

    public static RequestQueue newQueue(Context context, DiskBasedCache diskCache, int poolSize) {
        HttpStack stack;
        // jsonQueue 和 tempQueue 都使用 sslsocketfactory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // On Gingerbread and later, HurlStack is used with no URL rewriter and a TLS socket
            // factory.
            stack = new HurlStack(null, SslSocketFactoryProvider.createSslSocketFactory("TLS"));
        } else {
            // "volley/0" stays the user agent if the package lookup fails; otherwise it becomes
            // packageName/versionCode.
            String userAgent = "volley/0";
            try {
                String packageName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                userAgent = packageName + "/" + info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }

            stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }

        HttpStackNetwork network = new HttpStackNetwork(stack);
        // poolSize sets the number of network dispatcher threads. The queue is started before it
        // is returned, so requests added later are processed at once.
        RequestQueue queue = new RequestQueue(diskCache , network, poolSize);
        queue.start();

        return queue;
    }

}
