/*
 * Measures one app-list row layout offscreen and records where each part of it sits, so rows can
 * be drawn from fixed numbers instead of a live view tree. forConfig turns a Config (width, height
 * and which optional parts show) into a hash key, then returns the coordinates cached under that
 * key or builds new ones. Building them inflates the row layout or reuses it from the Cache, shows
 * or hides each optional part, measures and lays out the container, and copies positions, sizes,
 * text sizes, colors and typefaces into final fields. The Cache keeps views, coordinates,
 * ellipsized strings, rating resource ids and soft-referenced bitmaps until clear() empties them.
 * Which layout is used, and the status height, depend on BaseApplication's fontScaleLarge flag.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Objects;

public class AppItemViewCoordinates {

    /**
     * These are read once, when the class is first loaded, so BaseApplication.getInstance() must
     * be ready by then. They keep those values for the life of the process.
     */
    public final static int ITEM_HEIGHT = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_list_height);
    /**
     * getDimensionPixelSize rounds the dimension to whole pixels, and rounds any non-zero value of
     * under one pixel up to one.
     */
    public final static int ITEM_HEIGHT_BIG_FONT = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_list_height_1X4);
    public final static int NUMBER_WIDTH = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_number_width);
    public final static int NUMBER_WIDTH_BIG_FONT = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_number_width_1X4);
    /**
     * getDimensionPixelOffset truncates the dimension toward zero instead of rounding, so a 7.8px
     * value becomes 7 here but 8 through getDimensionPixelSize.
     */
    public final static int MARGIN_HORIZONTAL = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.checkbox_margin);

    public final static int NUM_MAX_WIDTH = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.app_no_max_width);
    public final static int NUM_MIN_WIDTH= BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.app_no_min_width);
    public final static int MAX_CATEGORY_WIDTH = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.max_category_width);
    public final static int LABEL_INTERVAL = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.label_interval);
    public final static int NUM_MARGIN_LEFT = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.appnum_margin_left);
    public final static int NUM_MAX_LENGTH = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.appnum_width);
    public final static int APP_STATUS_VIEW_TOP_MARGIN_BIG_FOUNT =  BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_item_status_view_margin_top);
    public final static int APP_NAME_LEFT_MARGIN_BIG_FONT =  BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_name_margin_left_1X4);
    public final static int APP_NAME_TOP_PADDING_BIG_FONT =  BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.show_app_item_name_padding);
    public final static int APP_CATEGORY_TOP_MARGIN_BIG_FONT =  BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_category_margin_top_1X4);
    public final static int APP_CATEGORY_LEFT_MARGIN_BIG_FONT =  BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_category_margin_left_1X4);
    public final static int APP_LABEL_0_RIGHT_MARGIN = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.label_margin_right);
    public final static int APP_LABEL_PADDING = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.label_padding);
    /**
     * Reads the same dimension resource as LABEL_INTERVAL, so both constants always hold the same
     * value.
     */
    public final static int APP_LABEL_0_RIGHT_MARGIN_BIG_FONT =  BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.label_interval);

    public static class EllipsizeKey {
        /**
         * Objects.hash boxes the two floats, so the key depends on their exact bit values: sizes
         * of 14f and 14.0001f give different keys.
         */
        public static int getKey(String text, float textSize, float maxWidth) {
            return Objects.hash(text, textSize, maxWidth);
        }
    }

    /**
     * Each map is keyed by an int or Float and holds its entries until clear() runs, apart from
     * bitmaps, which the garbage collector may reclaim.
     */
    public static class Cache {
        public SparseArray<View> mViewCache;
        public SparseArray<AppItemViewCoordinates> mCoordinatesCache;
        public SparseArray<String> mEllipsizeCache;
        public HashMap<Float, Integer> mRateResIdCache;
        public SparseArray<SoftReference<Bitmap>> mBitmapCache;

        /**
         * Created lazily on the first getInstance() call and then returned unchanged by later
         * calls.
         */
        public static Cache mInstance;

        public static Cache getInstance() {
            if (null == mInstance) {
                mInstance = new Cache();
            }
            return mInstance;
        }

        public Cache() {
            mViewCache = new SparseArray<>();
            mCoordinatesCache = new SparseArray<>();
            mEllipsizeCache = new SparseArray<>();
            mRateResIdCache = new HashMap<>();
            mBitmapCache = new SparseArray<>();
        }

        /**
         * Empties all five maps, so every later lookup misses until the entries are put again.
         */
        public void clear() {
            mViewCache.clear();
            mCoordinatesCache.clear();
            mEllipsizeCache.clear();
            mRateResIdCache.clear();
            mBitmapCache.clear();
        }

        /**
         * The constructor calls this with a layout resource id rather than a config key, so one
         * inflated view is shared by every config that uses the same layout.
         */
        public View getView(int configKey) {
            return mViewCache.get(configKey);
        }

        public void putView(int configKey, View view) {
            mViewCache.put(configKey, view);
        }

        public AppItemViewCoordinates getCoordinates(int configKey) {
            return mCoordinatesCache.get(configKey);
        }

        public void putCoordinates(int configKey, AppItemViewCoordinates tag) {
            mCoordinatesCache.put(configKey, tag);
        }

        /**
         * Returns null when nothing was stored under the hash of these three values.
         */
        public String getEllipsize(String text, float textSize, float maxWidth) {
            int key = EllipsizeKey.getKey(text, textSize, maxWidth);
            return mEllipsizeCache.get(key);
        }

        /**
         * Stores the given text itself under the key hashed from text, size and width.
         */
        public void putEllipsize(String text, float textSize, float maxWidth) {
            int key = EllipsizeKey.getKey(text, textSize, maxWidth);
            mEllipsizeCache.put(key, text);
        }

        public int getRateResId(float rateNumber) {
            // Returns 0 when no id was stored, so callers cannot tell a missing entry from a
            // stored 0; the Float lookup matches only the exact float stored.
            return mRateResIdCache.get(rateNumber) != null ? mRateResIdCache.get(rateNumber) : 0;
        }

        public void putRate(float rateNumber, int rateResId) {
            mRateResIdCache.put(rateNumber, rateResId);
        }

        /**
         * Returns null both when no entry exists and when the soft reference was cleared under
         * memory pressure, so callers must be ready to rebuild the bitmap.
         */
        public Bitmap getBitmap(int configKey) {
            if (mBitmapCache.get(configKey) != null) {
                return mBitmapCache.get(configKey).get();
            }
            return null;
        }

        public void putBitmap(int configKey, Bitmap bitmap) {
            // Wrapping the bitmap in a SoftReference lets the garbage collector free it when
            // memory is low, instead of the cache keeping it alive.
            mBitmapCache.put(configKey, new SoftReference<>(bitmap));
        }
    }

    public static final class Config {
        public boolean hasNumber;
        public boolean hasLabelA;
        public boolean hasLabelB;
        public boolean hasCategory;
        public boolean hasBrief;
        public boolean hasRate;
        public boolean hasSource;
        /**
         * Defaults to true, so a new Config counts the line as present unless setHasLine(false) is
         * called.
         */
        public boolean hasLine = true;

        public int mWidth;
        public int mHeight;

        public int getHeight() {
            return mHeight;
        }

        /**
         * Each setter returns this, so calls can be chained in one expression.
         */
        public Config setHeight(int height) {
            mHeight = height;
            return this;
        }

        public int getWidth() {
            return mWidth;
        }

        public Config setWidth(int width) {
            mWidth = width;
            return this;
        }

        public boolean hasNumber() {
            return hasNumber;
        }

        public Config setHasNumber(boolean hasNumber) {
            this.hasNumber = hasNumber;
            return this;
        }

        public boolean hasLabelA() {
            return hasLabelA;
        }

        public Config setHasLabelA(boolean hasLabelA) {
            this.hasLabelA = hasLabelA;
            return this;
        }

        public boolean hasLabelB() {
            return hasLabelB;
        }

        public Config setHasLabelB(boolean hasLabelB) {
            this.hasLabelB = hasLabelB;
            return this;
        }

        public boolean hasBrief() {
            return hasBrief;
        }

        public Config setHasBrief(boolean hasBrief) {
            this.hasBrief = hasBrief;
            return this;
        }

        public boolean hasRate() {
            return hasRate;
        }

        public Config setHasRate(boolean hasRate) {
            this.hasRate = hasRate;
            return this;
        }

        public boolean hasSource() {
            return hasSource;
        }

        public Config setHasSource(boolean hasSource) {
            this.hasSource = hasSource;
            return this;
        }

        public boolean hasLine() {
            return hasLine;
        }

        public Config setHasLine(boolean hasLine) {
            this.hasLine = hasLine;
            return this;
        }


        public boolean hasCategory() {
            return hasCategory;
        }

        public Config setHasCategory(boolean hasCategory) {
            this.hasCategory = hasCategory;
            return this;
        }

        @Override
        public int hashCode() {
            // Mixes both sizes and all eight flags, so changing any one of them gives a new cache
            // key and new coordinates.
            return Objects.hash(mWidth, mHeight,
                    hasNumber, hasLabelA, hasLabelB, hasBrief, hasRate, hasSource, hasLine, hasCategory);
        }

        /**
         * Used by forConfig as the key into the coordinates cache.
         */
        public int getCacheKey() {
            return hashCode();
        }
    }

    /**
     * The first call for a given key runs the full inflate, measure and layout in the constructor;
     * later calls with an equal hash return that same instance without measuring again.
     */
    public static AppItemViewCoordinates forConfig(Context context, Config config, Cache cache) {
        int configKey = config.getCacheKey();
        AppItemViewCoordinates item = cache.getCoordinates(configKey);
        if (null != item) {
            return item;
        }

        // Create the view that we'll need to measure
        item = new AppItemViewCoordinates(context, config, cache);
        // Stored before returning so that the next call with this key takes the early return
        // above.
        cache.putCoordinates(configKey, item);
        return item;
    }

    public final int numberX, numberY, numberBaseline, numberWidth, numberHeight, numberTextColor, numberLayoutRight;
    public final float numberTextSize;
    public final Typeface numberTypeface;

    public final int iconX, iconY, iconWidth, iconHeight;

    public final int nameX, nameY, nameBaseline, nameWidth, nameHeight, nameTextColor, nameMaxWidth;
    public final float nameTextSize;
    public final Typeface nameTypeface;

    public final int categoryX, categoryY, categoryPaddingRight, categoryBaseline, categoryWidth, categoryHeight, categoryTextColor;
    public final float categoryTextSize;

    public final int labelAX, labelAY, labelAMarginLeft, labelAMarginRight, labelABaseline, labelAWidth, labelAHeight;
    public final float labelATextSize;
    public final int labelAPadding;

    public final int labelBX, labelBY, labelBMarginLeft, labelBBaseline, labelBWidth, labelBHeight;
    public final float labelBTextSize;

    public final int briefX, briefY, briefBaseline, briefWidth, briefHeight, briefTextColor, briefMaxWidth;
    public final float briefTextSize;

    public final int rateX, rateY, rateWidth, rateHeight;

    public final int sourceX, sourceY, sourceBaseline, sourceWidth, sourceHeight, sourceTextColor, sourceCompoundDrawablePadding;
    public final float sourceTextSize;
    public final String sourceTextString;

    public final int lineX, lineY, lineWidth, lineHeight;

    public final int mWidth;

    public final int statusX, statusY, statusWidth, statusHeight, statusViewId;

    /**
     * Adds up getX() of the view and of every ancestor until getParent() returns null, giving a
     * position relative to the topmost view. Example: a child at 12 inside a parent at 40, inside
     * a root at 0, gives 52. Each step is truncated to int before it is added.
     */
    public static int getX(View targetView) {
        int x = 0;
        View currentView = targetView;
        while (currentView != null) {
            x += (int) currentView.getX();
            // The cast assumes every parent up the chain is a View; the chain ends when
            // getParent() returns null, as it does for a container inflated without a root.
            currentView = (View) currentView.getParent();
        }
        return x;
    }

    /**
     * Same walk as getX but along the vertical axis, summing getY() of the view and each ancestor.
     */
    public static int getY(View targetView) {
        int y = 0;
        View currentView = targetView;
        while (currentView != null) {
            y += (int) currentView.getY();
            currentView = (View) currentView.getParent();
        }
        return y;
    }

    public AppItemViewCoordinates(Context context, Config config, Cache cache) {
        int layoutRes;
        // The large-font flag chooses between the two row layouts, and that choice also selects
        // the shared cached container below.
        if (BaseApplication.getInstance().fontScaleLarge) {
            layoutRes = R.layout.abstract_app_item_view_1x4;
        } else {
            layoutRes = R.layout.abstract_app_item_view;
        }
        // The view cache is keyed by the layout id, so the same container is reused and its state
        // from a previous config is overwritten below.
        View container = cache.getView(layoutRes);
        if (null == container) {
            // Inflated with a null root, so the container has no parent, and getX/getY stop at it.
            container = LayoutInflater.from(context).inflate(layoutRes, null, false);
            cache.putView(layoutRes, container);
        }

        View numberLayout = container.findViewById(R.id.app_no_layout);
        // Each optional part is set both ways, VISIBLE or GONE, because the reused container may
        // still show the visibility left by a different config.
        numberLayout.setVisibility(config.hasNumber() ? View.VISIBLE : View.GONE);
        TextView category = container.findViewById(R.id.appCategory);
        category.setVisibility(config.hasCategory() ? View.VISIBLE : View.GONE);
        TextView labelA = container.findViewById(R.id.label_0);
        labelA.setVisibility(config.hasLabelA() ? View.VISIBLE : View.GONE);
        TextView labelB = container.findViewById(R.id.label_1);
        labelB.setVisibility(config.hasLabelB() ? View.VISIBLE : View.GONE);
        TextView brief = container.findViewById(R.id.appBrief);
        brief.setVisibility(config.hasBrief() ? View.VISIBLE : View.GONE);
        View rate = container.findViewById(R.id.appRate);
        rate.setVisibility(config.hasRate() ? View.VISIBLE : View.GONE);
        TextView source = container.findViewById(R.id.appSource);
        source.setVisibility(config.hasSource() ? View.VISIBLE : View.GONE);

        // Width is forced to exactly the config width, while an UNSPECIFIED height lets the layout
        // take its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(config.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(widthMeasureSpec, heightMeasureSpec);
        // Layout must follow measure: without it getX, getY, getWidth and getBaseline would not
        // reflect the measured positions.
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        mWidth = container.getWidth();

        TextView number = container.findViewById(R.id.appNo);
        numberX = getX(number);
        numberY = getY(number);
        numberBaseline = number.getBaseline();
        numberWidth = number.getWidth();
        numberHeight = number.getHeight();
        numberTextColor = number.getCurrentTextColor();
        numberTextSize = number.getTextSize();
        numberTypeface = number.getTypeface();
        // Right edge of the number layout within its parent, read after layout, so it is 0 when
        // the number layout is GONE.
        numberLayoutRight = numberLayout.getRight();

        View icon = container.findViewById(R.id.appIcon);
        iconX = getX(icon);
        iconY = getY(icon);
        iconWidth = icon.getWidth();
        iconHeight = icon.getHeight();

        TextView name = container.findViewById(R.id.appName);
        nameX = getX(name);
        nameY = getY(name);
        nameBaseline = name.getBaseline();
        nameWidth = name.getWidth();
        nameHeight = name.getHeight();
        nameTextColor = name.getCurrentTextColor();
        nameTextSize = name.getTextSize();
        nameTypeface = name.getTypeface();
        // When a number is shown, the name loses the number column's full left margin plus maximum
        // length. Example: max width 600, margin 10 and length 40 give a nameMaxWidth of 550;
        // without a number it stays 600.
        int numberLayoutMaxWidth = config.hasNumber() ? NUM_MARGIN_LEFT + NUM_MAX_LENGTH : 0;
        nameMaxWidth = name.getMaxWidth() - numberLayoutMaxWidth;

        categoryX = getX(category);
        categoryY = getY(category);
        categoryPaddingRight = category.getPaddingRight();
        categoryBaseline = category.getBaseline();
        categoryWidth = category.getWidth();
        categoryHeight = category.getHeight();
        categoryTextColor = category.getCurrentTextColor();
        categoryTextSize = category.getTextSize();

        labelAX = getX(labelA);
        labelAY = getY(labelA);
        // The cast requires labelA's parent to give it MarginLayoutParams; any other layout params
        // type would throw ClassCastException here.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) labelA.getLayoutParams();
        labelAMarginLeft = lp.leftMargin;
        labelAMarginRight = lp.rightMargin;
        labelABaseline = labelA.getBaseline();
        labelAWidth = labelA.getWidth();
        labelAHeight = labelA.getHeight();
        labelATextSize = labelA.getTextSize();
        // Only the left padding is read, and it is kept as the label's padding for both sides.
        labelAPadding = labelA.getPaddingLeft();

        labelBX = getX(labelB);
        labelBY = getY(labelB);
        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) labelB.getLayoutParams();
        labelBMarginLeft = lp1.leftMargin;
        labelBBaseline = labelB.getBaseline();
        labelBWidth = labelB.getWidth();
        labelBHeight = labelB.getHeight();
        labelBTextSize = labelB.getTextSize();

        briefX = getX(brief);
        briefY = getY(brief);
        briefBaseline = brief.getBaseline();
        briefWidth = brief.getWidth();
        briefHeight = brief.getHeight();
        briefTextColor = brief.getCurrentTextColor();
        briefTextSize = brief.getTextSize();
        // Taken from the view's configured max width, not from its measured width, so it is the
        // same whether or not a brief is shown.
        briefMaxWidth = brief.getMaxWidth();

        rateX = getX(rate);
        rateY = getY(rate);
        rateWidth = rate.getWidth();
        rateHeight = rate.getHeight();

        sourceX = getX(source);
        sourceY = getY(source);
        sourceBaseline = source.getBaseline();
        sourceWidth = source.getWidth();
        sourceHeight = source.getHeight();
        sourceTextColor = source.getCurrentTextColor();
        sourceTextSize = source.getTextSize();
        sourceCompoundDrawablePadding = source.getCompoundDrawablePadding();
        // Captures whatever text the layout gives the source view at measure time, as a plain
        // String.
        sourceTextString = source.getText().toString();

        View line = container.findViewById(R.id.app_list_space);
        lineX = getX(line);
        lineY = getY(line);
        lineWidth = line.getWidth();
        lineHeight = line.getHeight();

        AppStatusView statusView = container.findViewById(R.id.appStatusLay);
        statusX = getX(statusView);
        statusY = getY(statusView);
        // Taking the larger of the two keeps at least the minimum width even when the laid-out
        // width is smaller, such as 0 for a view with no content.
        statusWidth = Math.max(statusView.getWidth(), statusView.getMinimumWidth());
        // In large-font mode the top margin constant is taken off the height. Example: 120px tall
        // with a 10px margin gives 110; with normal fonts it stays 120.
        statusHeight = statusView.getHeight() - (BaseApplication.getInstance().fontScaleLarge ? APP_STATUS_VIEW_TOP_MARGIN_BIG_FOUNT : 0);
        statusViewId = statusView.getId();
    }
}
