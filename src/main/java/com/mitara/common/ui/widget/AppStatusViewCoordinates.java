/*
 * Measures and lays out the appstatusview layout once per Config, then copies each child's
 * position, size, baseline and text style into final fields so a view can draw that layout by
 * hand. The constructor reuses a cached inflated root, shows or hides the size and progress
 * children by the Config flags, measures and lays out the root at 0,0, and reads off the results.
 * forConfig wraps this in a cache keyed by Config.hashCode. Cache is a process-wide singleton of
 * SparseArrays holding the inflated view, the computed coordinates, ellipsized strings and
 * soft-referenced bitmaps.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitara.common.R;

import java.lang.ref.SoftReference;
import java.util.Objects;

public class AppStatusViewCoordinates {
    public final int mWidth;
    public final int mHeight;
    public final int btnX;
    public final int btnY;
    public final int btnBaseline;
    public final int btnWidth;
    public final int btnHeight;
    public final int btnTextColor;
    public final float btnTextSize;
    public final Typeface btnTypeface;
    public final int sizeX;
    public final int sizeY;
    public final int sizeBaseline;
    public final int sizeWidth;
    public final int sizeHeight;
    public final int sizeTextColor;
    public final float sizeTextSize;
    public final Typeface sizeTypeface;
    public final int progressX;
    public final int progressY;
    public final int progressWidth;
    public final int progressHeight;

    public AppStatusViewCoordinates(final Context context, final Config config, final Cache cache) {
        final int layoutId = R.layout.appstatusview;
        // One inflated root is shared by all constructions, and each one changes its visibility
        // and measures it again, so every value is read here before returning.
        View rootView = cache.getView(layoutId);
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
            cache.putView(layoutId, rootView);
        }
        // The layout must contain these IDs with these types, or the casts and the calls below
        // fail.
        final TextView sizeView = (TextView) rootView.findViewById(R.id.appCategorySize);
        final TextView btnView = (TextView) rootView.findViewById(R.id.appStatusTextView);
        final View progressContainer = rootView.findViewById(R.id.appStatusDownloadView);
        sizeView.setVisibility(config.hasSize() ? View.VISIBLE : View.GONE);
        progressContainer.setVisibility(config.hasProgress() ? View.VISIBLE : View.GONE);
        // A positive config width or height is measured exactly; otherwise UNSPECIFIED gives the
        // natural size on that axis. Laying it out at 0,0 makes getX/getY relative to the root.
        rootView.measure(
                config.getWidth() > 0
                        ? View.MeasureSpec.makeMeasureSpec(config.getWidth(), View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                config.getHeight() > 0
                        ? View.MeasureSpec.makeMeasureSpec(config.getHeight(), View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        mWidth = rootView.getWidth();
        mHeight = rootView.getHeight();
        btnX = getX(btnView);
        btnY = getY(btnView);
        // Baselines are relative to each TextView's own top; callers add the Y offset.
        btnBaseline = btnView.getBaseline();
        btnWidth = btnView.getWidth();
        btnHeight = btnView.getHeight();
        btnTextColor = btnView.getCurrentTextColor();
        btnTextSize = btnView.getTextSize();
        btnTypeface = btnView.getTypeface();
        sizeX = getX(sizeView);
        sizeY = getY(sizeView);
        sizeBaseline = sizeView.getBaseline();
        sizeWidth = sizeView.getWidth();
        sizeHeight = sizeView.getHeight();
        sizeTextColor = sizeView.getCurrentTextColor();
        sizeTextSize = sizeView.getTextSize();
        sizeTypeface = sizeView.getTypeface();
        progressX = getX(progressContainer);
        progressY = getY(progressContainer);
        // The cast requires the progress container to have margin-capable layout params.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) progressContainer.getLayoutParams();
        // The root's measured width minus both margins: 300 with 16 on each side gives 268. The
        // height is set equal to it.
        progressWidth = rootView.getMeasuredWidth() - margin.leftMargin - margin.rightMargin;
        progressHeight = progressWidth;
    }

    /**
     * Adds getX of the view and of every ancestor, which gives a position relative to the root
     * placed at 0,0: a child at 10 inside a container at 20 yields 30. The inflated root has no
     * parent, so the walk ends there.
     */
    public static int getX(final View view) {
        int x = 0;
        View parent = view;
        while (parent != null) {
            x += (int) parent.getX();
            parent = (View) parent.getParent();
        }
        return x;
    }

    public static int getY(final View view) {
        int y = 0;
        View parent = view;
        while (parent != null) {
            y += (int) parent.getY();
            parent = (View) parent.getParent();
        }
        return y;
    }

    /**
     * Builds a layout only on a cache miss; afterwards every Config with the same hash gets the
     * same instance.
     */
    public static AppStatusViewCoordinates forConfig(final Context context, final Config config, final Cache cache) {
        final int key = config.getCacheKey();
        AppStatusViewCoordinates coordinates = cache.getCoordinates(key);
        if (coordinates != null) {
            return coordinates;
        }
        coordinates = new AppStatusViewCoordinates(context, config, cache);
        cache.putCoordinates(key, coordinates);
        return coordinates;
    }

    /**
     * Mutable; its hashCode is the cache key, so changing a field makes the next lookup fetch
     * another layout.
     */
    public static final class Config {

        public int mWidth;
        public int mHeight;
        public boolean hasSize;
        public boolean hasProgress;

        public Config setWidth(final int width) {
            mWidth = width;
            return this;
        }

        public int getWidth() {
            return mWidth;
        }

        public Config setHeight(final int height) {
            mHeight = height;
            return this;
        }

        public int getHeight() {
            return mHeight;
        }

        public Config setHasSize(final boolean hasSize) {
            this.hasSize = hasSize;
            return this;
        }

        public boolean hasSize() {
            return hasSize;
        }

        public Config setHasProgress(final boolean hasProgress) {
            this.hasProgress = hasProgress;
            return this;
        }

        public boolean hasProgress() {
            return hasProgress;
        }

        public int getCacheKey() {
            return this.hashCode();
        }

        @Override
        public int hashCode() {
            return Objects.hash(mWidth, mHeight, hasSize, hasProgress);
        }
    }

    public static class EllipsizeKey {

        /**
         * One int key built from text, width and size for the ellipsize map.
         */
        public static int getKey(final String text, final float width, final float textSize) {
            return Objects.hash(text, width, textSize);
        }
    }

    public static class Cache {

        public SparseArray<View> mViewCache = new SparseArray< >();
        public SparseArray<AppStatusViewCoordinates> mCoordinatesCache = new SparseArray< >();
        public SparseArray<String> mEllipsizeCache = new SparseArray< >();
        public SparseArray<SoftReference<Bitmap>> mBitmapCache = new SparseArray< >();

        public static Cache mInstance = null;

        /**
         * Created lazily on first use and never replaced; clear empties it in place.
         */
        public static Cache getInstance() {
            if (mInstance == null) {
                mInstance = new Cache();
            }
            return mInstance;
        }

        public void clear() {
            mViewCache.clear();
            mCoordinatesCache.clear();
            mEllipsizeCache.clear();
            mBitmapCache.clear();
        }

        public void putView(final int id, final View view) {
            mViewCache.put(id, view);
        }

        public View getView(final int id) {
            return mViewCache.get(id);
        }

        public void putCoordinates(final int id, final AppStatusViewCoordinates coordinates) {
            mCoordinatesCache.put(id, coordinates);
        }

        public AppStatusViewCoordinates getCoordinates(final int id) {
            return mCoordinatesCache.get(id);
        }

        /**
         * Ellipsizes at the end with a plain TextPaint that has only the text size set, so the
         * typeface is the default.
         */
        public void putEllipsize(final String text, final float width, final float textSize) {
            int key = EllipsizeKey.getKey(text, width, textSize);
            final TextPaint paint = new TextPaint();
            paint.setTextSize(textSize);
            mEllipsizeCache.put(key,
                    TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString());
        }

        /**
         * Returns null until putEllipsize has stored the same text, width and size.
         */
        public String getEllipsize(final String text, final float width, final float textSize) {
            int key = EllipsizeKey.getKey(text, width, textSize);
            return mEllipsizeCache.get(key);
        }

        public void putBitmap(final int id, final Bitmap bitmap) {
            mBitmapCache.put(id, new SoftReference<Bitmap>(bitmap));
        }

        /**
         * Returns null when no bitmap was stored or when the garbage collector has freed it.
         */
        public Bitmap getBitmap(final int id) {
            if (mBitmapCache.get(id) != null) {
                return mBitmapCache.get(id).get();
            }
            return null;
        }
    }
}
