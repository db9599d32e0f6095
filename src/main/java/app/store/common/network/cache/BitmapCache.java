package app.store.common.network.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.mitara.common.network.core.ImageLoader;

/**
 * The images in memory, shared by the image loaders: least recently used first out, sized by
 * bytes to an eighth of the heap.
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
            instance = new BitmapCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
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

    public void remove(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
