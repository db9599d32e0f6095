/*
 * Wraps Glide to load URLs into image views or bitmap targets, with placeholders, rounded-corner
 * or caller-supplied transformations, and resource-level disk caching. Most load methods first
 * clear any earlier request on the same view or target through cancelViewLoad or cancelTargetLoad;
 * loadImageWithListener skips this step. Both cancel helpers skip clearing when the context
 * unwraps to a destroyed Activity, because Glide.with rejects destroyed activities. findActivity
 * does the unwrapping by walking ContextWrapper chains.
 */
package app.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import app.util.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mitara.common.R;
import com.mitara.common.toolbox.glide.GlideRoundTransform;

public class ImageLoader2 {

    /**
     * The error drawable also serves as the placeholder while loading, and the image cross-fades
     * in when ready.
     */
    public static void loadImage(Context context, int error, String url, ImageView imageView) {
        cancelViewLoad(context, imageView);
        Glide.with(context)
                .load(url)
                .error(error)
                .transition(new DrawableTransitionOptions().crossFade()).placeholder(error)
                .into(imageView);
    }

    /**
     * DiskCacheStrategy.RESOURCE stores the transformed result on disk, not the original download.
     * A later request with the same options can then skip decoding and transforming.
     */
    public static void loadImageTransformed(Context context, int error, String url, ImageView imageView) {
        cancelViewLoad(context, imageView);
        RequestOptions options = new RequestOptions().error(error)
                .placeholder(error)
                .transform(new GlideRoundTransform()).dontAnimate().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);
    }

    /**
     * Nothing is cancelled first, and no placeholder or error drawable is set. The listener
     * receives Glide's success and failure callbacks.
     */
    public static void loadImageWithListener(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(listener)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Uses the default app icon drawable both as the placeholder and for failures.
     */
    public static void loadAppIcon(Context context, String url, ImageView imageView) {
        loadImageTransformed(context, R.drawable.default_app_icon_normal, url, imageView);
    }

    /**
     * The corner and radius values go straight to GlideRoundTransform through setCorners and
     * setRadius. Otherwise the options match loadImageTransformed.
     */
    public static void loadRoundedImage(Context context, int error, String url, ImageView imageView, int corner, int radius) {
        cancelViewLoad(context, imageView);
        GlideRoundTransform transform = new GlideRoundTransform();
        transform.setCorners(corner).setRadius(radius);
        RequestOptions options = new RequestOptions().error(error)
                .placeholder(error)
                .transform(transform)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);
    }

    /**
     * Unwraps the context to the Activity behind it, if any.
     *
     * @param context not null
     * @return Activity, or null
     */
    public static Activity findActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            // Recurses through base contexts until it reaches an Activity or a context that is not
            // a wrapper. A ContextThemeWrapper around an Activity yields that Activity, while the
            // application context ends in null.
            return findActivity(wrapper.getBaseContext());
        }
        return null;
    }

    public static void loadRoundedImageRadius(Context context, int error, String url, ImageView imageView, int radius) {
        // Passes 15 as the corner value, with the caller's radius.
        loadRoundedImage(context, error, url, imageView, 15, radius);
    }

    /**
     * Decodes at the given width and height. Transformations are applied only when the array is
     * non-empty. Any exception is logged and null is returned, so callers must handle a null
     * result.
     */
    public static Target loadBitmap(Context context, String url, int error, int width, int height, BitmapTransformation[] transformations, Target<Bitmap> target) {
        try {
            cancelTargetLoad(context, target);
            RequestBuilder builder = Glide.with(context).asBitmap()
                    .load(url).placeholder(error).error(error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(width, height);
            if (transformations != null && transformations.length > 0) {
                builder.transform(transformations);
            }
            // Returns the target that was passed in, now holding the running request.
            return builder.into(target);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return null;
    }

    /**
     * Glide requires clearMemory to be called on the main thread.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Uses the view's own context. A null view is ignored.
     */
    public static void cancelLoadForView(View view, Target target) {
        if (view == null) {
            return;
        }
        cancelTargetLoad(view.getContext(), target);
    }

    public static void cancelTargetLoad(Context context, Target target) {
        if (context == null) {
            return;
        }
        Activity activity = findActivity(context);
        // A destroyed Activity is skipped, since Glide.with would throw for it. Contexts without
        // an Activity behind them, such as the application context, are always cleared.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        Glide.with(context).clear(target);
    }

    public static void cancelViewLoad(Context context, View imageView) {
        if (context == null) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        Glide.with(context).clear(imageView);
    }

}
