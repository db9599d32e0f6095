package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.mitara.common.network.core.ImageLoader;

/**
 * The process-wide in-memory image cache that ImageLoader checks before going to the network:
 * bitmaps by URL, held up to an eighth of the heap, least recently used dropped first.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    public static BitmapCache instance;

    public final LruCache<String, Bitmap> cache;

    public BitmapCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return url == null ? null : cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    public void remove(String url) {
        if (url != null) {
            cache.remove(url);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
