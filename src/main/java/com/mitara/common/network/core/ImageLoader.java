package com.mitara.common.network.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import app.store.common.network.cache.BitmapCache;
import app.network2.RequestManager;
import app.util.StoreUtils;
import app.store.helper.BitmapUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Loads remote images through Volley, with an L1 cache checked first. It merges concurrent loads
 * of the same key into one network request and delivers results on the main thread in batches. All
 * map and runnable state is main-thread only.
 */
public class ImageLoader {
    public class ImageContainer {

        public Bitmap bitmap;

        public final String cacheKey;

        public final ImageListener listener;

        public final String requestUrl;


        /**
         * Constructs an ImageContainer object.
         *
         * @param bitmap     the already available bitmap, or null
         * @param requestUrl the URL of the image request
         * @param cacheKey   The cache key that is associated with the image request
         * @param listener   The listener to call when the remote image is loaded
         */
        public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey,
                ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }



        /**
         * Returns the request URL that was initially requested.
         */
        public String getRequestUrl() {
            return requestUrl;
        }


        /**
         * Releases interest in the in-flight request (and cancels it if no one else is listening).
         */
        public void cancelRequest() {
            // Containers handed out for cache hits have no listener and no cacheKey, so there is
            // nothing in flight to release.
            if (listener == null) {
                return;
            }

            PendingRequest request = inFlightRequests.get(cacheKey);
            if (request != null) {
                // removeContainer cancels the Volley request once the last container leaves. The
                // map entry is then dropped so a later load issues a fresh request.
                boolean canceled = request.removeContainer(this);
                if (canceled) {
                    inFlightRequests.remove(cacheKey);
                }
            } else {
                // check to see if it is already batched for delivery.
                request = batchedResponses.get(cacheKey);
                if (request != null) {
                    request.removeContainer(this);
                    // The response has already arrived. Dropping the emptied entry keeps the
                    // delivery runnable from visiting it.
                    if (request.containers.size() == 0) {
                        batchedResponses.remove(cacheKey);
                    }
                }
            }
        }
        /**
         * @return The bitmap of this container, or null if it has not been loaded.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }

    }

    public class CacheableImageRequest extends ImageRequest {
        /**
         * Defaults to false. loadImage sets it from its shouldCache argument.
         */
        public boolean shouldCache = false;
        public CacheableImageRequest(String url, Response.Listener<Bitmap> listener,
                int maxWidth, int maxHeight, Bitmap.Config decodeConfig,
                Response.ErrorListener errorListener) {
            super(url, listener, maxWidth, maxHeight, decodeConfig,  errorListener);
        }
        public void setCacheable(boolean shouldCache) {
            this.shouldCache = shouldCache;
        }
        public boolean isCacheable() {
            return shouldCache;
        }
    }

    public interface ImageCache {
        public Bitmap getBitmap(String url);
        public void putBitmap(String url, Bitmap bitmap);
    }

    /** HashMap of Cache keys -> PendingRequest used to track in-flight requests so
     * that we can coalesce multiple requests to the same URL into a single network request.
     */
    public final HashMap<String, PendingRequest> inFlightRequests =
        new HashMap<String, PendingRequest>();

    /** HashMap of the currently pending responses (waiting to be delivered). */
    public final HashMap<String, PendingRequest> batchedResponses =
        new HashMap<String, PendingRequest>();

    /** Handler to the main thread. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runnable for in-flight response delivery. */
    public Runnable deliveryRunnable;
    /**
     * One loader per float passed to getInstance. That same value becomes the loader's
     * roundCornerRadius. Float keys compare by exact value.
     */
    public static HashMap<Float, ImageLoader> instancesByDensity = new HashMap<Float, ImageLoader>();
    public static ImageLoader getInstance(float density) {
        ImageLoader imageLoader = instancesByDensity.get(density);
        if (imageLoader == null) {
            RequestQueue requestQueue = RequestManager.getTempQueue();
            ImageCache imageCache = BitmapCache.getInstance();
            imageLoader = new ImageLoader(requestQueue, imageCache, density);
            instancesByDensity.put(density, imageLoader);
        }
        return imageLoader;
    }

    /**
     * Drops queued deliveries and tracking maps but does not cancel requests already in the queue.
     * Their callbacks then find no in-flight entry and deliver nothing.
     */
    public static void clearAll() {
    	if (instancesByDensity.isEmpty()) {
    		return;
    	}
    	Iterator<ImageLoader> iterator = instancesByDensity.values().iterator();
        while (iterator.hasNext()) {
            ImageLoader imageLoader = iterator.next();
            imageLoader.mainHandler.removeCallbacksAndMessages(null);
            imageLoader.inFlightRequests.clear();
            imageLoader.batchedResponses.clear();
            imageLoader.deliveryRunnable = null;
        }
        instancesByDensity.clear();
    }
    /**
     * The RequestQueue for dispatching ImageRequests onto.
     */
    public final RequestQueue requestQueue;

    /**
     * The cache implementation to be used as an L1 cache before calling into volley.
     */
    public final ImageCache imageCache;

    public float roundCornerRadius = 0f;

    /**
     * Responses that finish within this window share one main-thread post.
     */
    public int batchDelayMs = 100;
    /**
     * Creates a new image loader with the given queue, cache, and round corner radius.
     * @param queue The RequestQueue to use for making image requests.
     * @param imageCache The cache to use as an L1 cache.
     * @param roundCornerRadius width radius of round corner, or no round corner if 0.
     */
    public ImageLoader(RequestQueue queue, ImageCache imageCache, float roundCornerRadius) {
        this.requestQueue = queue;
        this.imageCache = imageCache;
        this.roundCornerRadius = roundCornerRadius;
    }

    /**
     * Interface for the response handlers on image requests.
     *
     * The call flow is:
     * 1) Upon being  attached to a request, onResponse(response, true) will
     *    be invoked to reflect any cached data that was already available. If the
     *    data was available, response.getBitmap() will be non-null.
     *
     * 2) After a network response returns, only one of the following cases will happen:
     *   - onResponse(response, false) will be called if the image was loaded.
     *   or
     *   - onErrorResponse will be called if there was an error loading the image.
     */
    public interface ImageListener extends Response.ErrorListener {
        /**
         * Listens on a bitmap response.
         * @param container Holds the bitmap as well as the url that was originally used to request.
         * @param cache if it is from cache
         */
        public void onResponse(ImageContainer container, boolean cache);
    }

    public ImageContainer get(String requestUrl, ImageListener imageListener,
            int maxWidth, int maxHeight, boolean shouldCache) {
         return loadImage(requestUrl, imageListener,
                 maxWidth, maxHeight, shouldCache, false);
     }
    /**
     * Issues a bitmap request with the given URL if that image is not available
     * in the cache, and returns a bitmap container that contains all of the data
     * relating to the request.
     * @param requestUrl The url of the remote image
     * @param imageListener The listener to call when the remote image is loaded.
     * @param maxWidth The maximum width to return.
     * @param maxHeight The maximum height to return.
     * @param shouldCache whether the loaded bitmap is put into the image cache.
     * @param round whether the loaded bitmap also gets a round border.
     * @return A container object that contains all of the properties of the request, as well as
     *     the cached image if one is available.
     */
    public ImageContainer loadImage(final String requestUrl,
           final ImageListener imageListener,
           final int maxWidth, final int maxHeight, boolean shouldCache, final boolean round) {

       // only fulfill requests that were initiated from the main thread.
       checkMainThread();

       // Width and height are part of the key, so one URL requested at two sizes is fetched and
       // cached separately.
       final String cacheKey = buildCacheKey(requestUrl, maxWidth, maxHeight);

       // Try to look up the request in the cache of remote images.
       Bitmap cachedBitmap = imageCache.getBitmap(cacheKey);
       // A cache hit notifies the listener synchronously with cache=true and is never batched or
       // delivered again.
       if (cachedBitmap != null) {
           // Return the cached bitmap.
           ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, null, null);
           imageListener.onResponse(container, true);
           return container;
       }

       // The bitmap did not exist in the cache, fetch it!
       ImageContainer imageContainer =
               new ImageContainer( null, requestUrl, cacheKey, imageListener);

       // Notify the caller with a container that has no bitmap yet.
       imageListener.onResponse(imageContainer, true);

       // Check to see if a request is already in-flight.
       PendingRequest request = inFlightRequests.get(cacheKey);
       // A joining caller shares the first request, so its own round and shouldCache values are
       // not used.
       if (request != null) {
           // If it is, add this request to the list of listeners.
           request.addContainer(imageContainer);
           return imageContainer;
       }

       // The request is not already in flight. Send the new request to the network and
       // track it.
       Request<Bitmap> newRequest =
           new CacheableImageRequest(requestUrl, new Response.Listener<Bitmap>() {
               @Override
               public void onResponse(Bitmap response) {
                   // Every successful load is written to the L1 cache. shouldCache only reaches
                   // the request through setCacheable.
                   onBitmapLoaded(cacheKey, response, true, round);
               }
           }, maxWidth, maxHeight,
           Bitmap.Config.RGB_565, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                   onErrorLoaded(cacheKey, error);
               }
           });

       ((CacheableImageRequest) newRequest).setCacheable(shouldCache);
       // Volley delivers results through the main looper by default. The callback cannot run
       // before the put below, because this method also runs on the main thread.
       requestQueue.add(newRequest);
       inFlightRequests.put(cacheKey, new PendingRequest(newRequest, imageContainer));
       return imageContainer;
   }

    public class PendingRequest {
        /** The request being tracked. */
        public final Request<?> request;

        /** The result of the request being tracked by this item. */
        public Bitmap responseBitmap;

        /** Error if one occurred for this response. */
        public VolleyError error;

        /** List of all of the active ImageContainers that are interested in the request. */
        public final LinkedList<ImageContainer> containers = new LinkedList<ImageContainer>();

        /**
         * Constructs a new PendingRequest object.
         * @param request The request being tracked.
         * @param container The {@link ImageContainer} of the listener who initiated the request.
         */
        public PendingRequest(Request<?> request, ImageContainer container) {
            this.request = request;
            this.containers.add(container);
        }

        /**
         * Adds another listener to the list of listeners.
         * @param container The new listener's {@link ImageContainer}
         */
        public void addContainer(ImageContainer container) {
            this.containers.add(container);
        }

        /**
         * Detaches the container from the request.
         * @param container The container to remove.
         * @return True if there are no more listeners and the request has been canceled.
         */
        public boolean removeContainer(ImageContainer container) {
            // Removal is by equals, which ImageContainer does not override, so the exact instance
            // must be passed.
            containers.remove(container);
            if (containers.size() == 0) {
                request.cancel();
                return true;
            }
            return false;
        }

        /**
         * Associates this request with an error.
         * @param error The error that occurred during the response.
         */
        public void setError(VolleyError error) {
            this.error = error;
        }

        /**
         * Returns the (volley)error that was included in the response (null if none).
         */
        public VolleyError getError() {
            return error;
        }
    }

    /**
     * Starts the runnable for batched delivery of responses if it is not already started.
     * @param cacheKey The cacheKey of the response being delivered.
     * @param request The PendingRequest to be delivered.
     */
    public final void batchResponse(String cacheKey, PendingRequest request) {
        // Replaces any earlier batched entry for the same key.
        batchedResponses.put(cacheKey, request);
        // If we don't already have a batch delivery runnable in flight, make a new one.
        // Note: the runnable is not canceled when the user cancels a request.
        if (deliveryRunnable == null) {
            deliveryRunnable = new Runnable() {
                @Override
                public void run() {
                    // One pass delivers every response gathered since the runnable was posted.
                    for (PendingRequest bir : new LinkedList<PendingRequest>(batchedResponses.values())) {
                        for (ImageContainer container : new LinkedList<ImageContainer>(bir.containers)) {
                            // Skip containers that have no listener, or that a listener of this
                            // pass cancelled.
                        	ImageListener listener = container.listener;
                            if (listener == null || !bir.containers.contains(container)) {
                                continue;
                            }
                            if (bir.getError() == null) {
                                // A null or recycled network bitmap arrives here as a success with
                                // a null bitmap, not as an error.
                                container.bitmap = bir.responseBitmap;
                                listener.onResponse(container, false);
                            } else {
                                listener.onErrorResponse(bir.getError());
                            }
                        }
                    }
                    // Clearing and nulling the runnable lets the next batchResponse post a new
                    // delivery.
                    batchedResponses.clear();
                    deliveryRunnable = null;
                }
            };
            mainHandler.postDelayed(deliveryRunnable, batchDelayMs);
        }
    }

	/**
	 * Runs on Volley's delivery thread. It shapes and caches the bitmap, then queues delivery. The
	 * cache argument is always true from loadImage.
	 */
	public final void onBitmapLoaded(String cacheKey, Bitmap response, boolean cache, boolean round) {
        Bitmap bitmap = null;
        // round the fetched image and cache it if requested.
        if (response != null && !response.isRecycled()) {
        	// May recycle response and return a new bitmap. When the radius is 0 or drawing fails,
        	// it returns its input instead.
        	bitmap = getRoundCornerBitmap(cacheKey, response, roundCornerRadius);
        	if (round) {
        		bitmap = BitmapUtils.withRoundBorder(cacheKey, bitmap, roundCornerRadius);
        	}

        	if (cache) {
	            imageCache.putBitmap(cacheKey, bitmap);
        	}
        }
        // remove the request from the list of in-flight requests.
        PendingRequest request = inFlightRequests.remove(cacheKey);
        if (request != null) {
            request.responseBitmap = bitmap;
            // Queue the result for batched delivery.
            batchResponse(cacheKey, request);
        }
    }

    public final void onErrorLoaded(String cacheKey, VolleyError error) {
        // Remove this request from the list of in-flight requests.
        PendingRequest request = inFlightRequests.remove(cacheKey);
        if (request != null) {
            request.setError(error);
            // Queue the error for batched delivery.
            batchResponse(cacheKey, request);
        }
    }

    /**
     * The maps and deliveryRunnable have no synchronization. Confining calls to the main thread is
     * what keeps them consistent.
     */
    public final void checkMainThread() {
    	if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * Creates a cache key for use with the L1 cache.
     * @param url The URL of the request.
     * @param maxWidth The max-width of the output.
     * @param maxHeight The max-height of the output.
     */
    public static String buildCacheKey(String url, int maxWidth, int maxHeight) {
        // For example, "img/a.png" at 100x200 gives "#W100#H200img/a.png". The +12 is only a
        // capacity hint.
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
                .append("#H").append(maxHeight).append(url).toString();
    }

    public final Bitmap getRoundCornerBitmap(String cacheKey, Bitmap bitmap, float roundPx) {
        // A zero radius returns the input untouched and not recycled.
        if (roundPx == 0f) return bitmap;
    	try {
    		int width = bitmap.getWidth();
    		int height= bitmap.getHeight();
    		boolean needScale = false;
    		// Exact float comparison. Only this configured radius and the literal below trigger
    		// upscaling. Scaling forces a square of the default icon size, even when the source is
    		// not square.
    		if (roundPx == BaseApplication.getInstance().getResources().getFloat(R.dimen.app_list_icon_corner_radius)) {
    			int defalutW = BaseApplication.getInstance().getResources()
	                    .getDimensionPixelOffset(R.dimen.default_app_list_icon_size);
	    		if (width < defalutW) {
	    			width = defalutW;
 	    			height = defalutW;
	    			needScale = true;
    			}
    		} else if (roundPx == 38.3F) {
    			int defalutW = BaseApplication.getInstance().getResources()
    					.getDimensionPixelOffset(R.dimen.default_app_info_icon_size);
    			if (width < defalutW) {
	    			width = defalutW;
 	    			height = defalutW;
	    			needScale = true;
    			}
    		}

    		if (needScale) {
    			bitmap = scaleBitmap(bitmap, width, height);
    		}

			//新创建的图像
    		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(output);
    		final int color = 0xff424242;
    		final Paint paint = new Paint();
    		final Rect rect = new Rect(0, 0, width, height);
    		final RectF rectF = new RectF(rect);
    		paint.setColor(color);
    		paint.setAntiAlias(true);
    		// Start fully transparent so that everything outside the rounded rectangle stays
    		// clear.
    		canvas.drawARGB(0, 0, 0, 0);
    		// Only the paint's alpha matters here. The opaque rounded rectangle acts as the mask.
    		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
    		// SRC_IN keeps bitmap pixels only where the mask is opaque, cutting the corners out.
    		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    		canvas.drawBitmap(bitmap, rect, rect, paint);
    		// The input is recycled on success. Callers must use only the returned bitmap.
    		bitmap.recycle();
    		return output;
    	} catch (java.lang.RuntimeException e) {
    	} catch (java.lang.OutOfMemoryError outOfMemoryError) {
    		StoreUtils.logFalseAndGc("getRoundCornerBitmap", true);
			outOfMemoryError.printStackTrace();
    	}
    	return bitmap;
    }

    /**
     * Stretches to the exact target size without keeping aspect ratio. For example, 48x48 to 96x96
     * uses scale 2.0 on both axes.
     */
    public static Bitmap scaleBitmap(Bitmap btm, int widthNew, int heightNew) {
 	   int width = btm.getWidth();
 	   int height = btm.getHeight();
 	   Matrix matrix = new Matrix();
 	   float scaleW = ((float) widthNew) / width;
 	   float scaleH = ((float) heightNew) / height;
 	   matrix.postScale(scaleW, scaleH);
 	   return Bitmap.createBitmap(btm, 0, 0, width, height, matrix, true);
 	}
}
