/*
 * Draws an app list row mostly by hand: dispatchDraw paints the icon, name, rating, category,
 * labels, brief, source badge, number badge and divider directly onto the canvas. Positions come
 * from an AppItemViewCoordinates built from the row's Config flags and width. The only real child
 * is an AppStatusView aligned to the right. updateItemView sets the Config flags from the AppInfo,
 * rebuilds coordinates, starts the icon load, binds the status view and invalidates, while
 * onMeasure rebuilds coordinates when the width changes. Bitmaps, rating ids and ellipsized
 * strings live in a static cache shared by every row.
 */
package com.mitara.common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Trace;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.image.ImageLoader2;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.glide.GlideRoundTransform;

public abstract class AbstractAppItemView extends RelativeLayout {

    /**
     * Glide target that hands the loaded bitmap to the owning row through mIconBitmap and an
     * invalidate, so the icon appears on the next dispatchDraw. Most lifecycle callbacks are
     * empty, and getSize never calls its callback.
     */
    public static class BitmapTarget implements Target<Bitmap> {
        public Request mRequest;
        public AbstractAppItemView appItemView = null;
        public BitmapTarget(AbstractAppItemView view) {
            appItemView = view;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // Clearing the bitmap when a load starts makes a reused row draw the default icon
            // instead of the previous app's icon while the new one loads.
            if (null != appItemView) {
                appItemView.mIconBitmap = null;
                appItemView.invalidate();
            }
        }
        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {

        }
        @Override
        public void onDestroy() {
        }
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Nullable
        @Override
        public Request getRequest() {
            return mRequest;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource,
                                    @Nullable Transition<? super Bitmap> transition) {
            // Storing the bitmap and invalidating is the whole delivery path: dispatchDraw reads
            // mIconBitmap on the next frame.
            appItemView.mIconBitmap = resource;
            appItemView.invalidate();
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
        }

        @Override
        public void setRequest(@Nullable Request request) {
            mRequest = request;
        }
    }

    /**
     * Static, so coordinates, bitmaps, rating ids and ellipsized text are shared by all rows, and
     * clearCache empties it for all of them at once.
     */
    public static AppItemViewCoordinates.Cache mCache = AppItemViewCoordinates.Cache.getInstance();
    /**
     * Shared bitmaps are created lazily by their getters and re-created only when null or
     * recycled, so line and number keep the size of their first request until then.
     */
    public static Bitmap BITMAP_LINE;
    public static Bitmap BITMAP_NUMBER;
    public static Bitmap BITMAP_SOURCE;
    public static Bitmap BITMAP_DEFAULT_ICON;

    /**
     * One paint serves all rows and every text step, so each step sets its own color, size and
     * typeface first; getEllipsizeText measures with whatever text size is set at the moment it
     * runs.
     */
    public static final TextPaint sPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    /**
     * Null until the Glide target delivers a bitmap; while null or recycled, dispatchDraw falls
     * back to the default icon.
     */
    public Bitmap mIconBitmap;
    public Rect mIconRect = new Rect();

    public AppStatusView mAppStatusView;
    public AppInfo mAppInfo;

    public View.OnClickListener mOnBtnClickListener = null;
    public View.OnClickListener mOnItemClickListener = null;

    public int mWidth;
    /**
     * Flags plus width are the input from which initCoordinates computes mCoordinates; changing a
     * flag alone does not move anything until coordinates are rebuilt.
     */
    public AppItemViewCoordinates.Config mConfig = new AppItemViewCoordinates.Config();
    public AppItemViewCoordinates mCoordinates;

    public int mLineLeftMargin;
    public int mLineRightMargin;

    public Rect mLineRect = new Rect();

    public Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * When run, each update sets the icon paint's alpha from 0 to 255 over 300 ms and invalidates,
     * fading the icon in.
     */
    public ValueAnimator mAlphaAnimator;
    public int mNameRlMargin;
    public int mAppStatusViewRightMargin;
    /**
     * Row index from updateItemView(info, position), copied into the status view's tags in
     * bindAppStatus.
     */
    public int mPosition;
    /**
     * Any non-null value turns on the number badge; it is drawn through String.valueOf.
     */
    public Object mNumber;
    public AbstractAppItemView(Context context) {
        this(context, null);
    }

    public AbstractAppItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractAppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Single-element array passed to ImageLoader2 as the transformations for the icon, except for
     * hidden system apps, which get none.
     */
    public GlideRoundTransform mRoundTransform[];
    public void init() {
        // The constructor calls init while the array is still null; the guard keeps the existing
        // transform if init runs again.
        if (null == mRoundTransform) {
            mRoundTransform = new GlideRoundTransform[1];
            mRoundTransform[0] = new GlideRoundTransform();
            mRoundTransform[0].setCorners(15)
                    .setRadius((int) NetworkImageView.APP_LIST_ICON_CORNER_RADIUS);
        }
        mAlphaAnimator = ValueAnimator.ofInt(0, 0xff);
        mAlphaAnimator.setDuration(300);
        mAlphaAnimator.addUpdateListener((animation) -> {
             mIconPaint.setAlpha((Integer) animation.getAnimatedValue());
             invalidate();
        });
        mIconPaint.setFilterBitmap(true);
        setBackgroundResource(R.drawable.app_list_selector);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(false);
        // Row height depends on the application's large-font flag, matching the taller status-view
        // margin chosen in initAppStatus.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                BaseApplication.getInstance().fontScaleLarge
                        ? AppItemViewCoordinates.ITEM_HEIGHT_BIG_FONT
                        : AppItemViewCoordinates.ITEM_HEIGHT));

        // Coordinates must exist first, because initAppStatus does nothing while mCoordinates is
        // null.
        initCoordinates();
        initAppStatus();
    }

    public static void clearCache() {
        mCache.clear();
    }

    private void initAppStatus() {
        // The status view is created once, sized and identified from the coordinates and pinned to
        // the right edge; with large font it also gets a top margin.
        if (null == mAppStatusView && mCoordinates != null) {
            mAppStatusView = new AppStatusView(getContext());
            mAppStatusView.setId(mCoordinates.statusViewId);
            mAppStatusView.showAppSize();
            LayoutParams lp = new LayoutParams(mCoordinates.statusWidth, mCoordinates.statusHeight);
            lp.addRule(ALIGN_PARENT_RIGHT);
            if (BaseApplication.getInstance().fontScaleLarge) {
                lp.topMargin = AppItemViewCoordinates.APP_STATUS_VIEW_TOP_MARGIN_BIG_FOUNT;
            }
            addView(mAppStatusView, lp);
        }
    }

    private void initCoordinates() {
        mCoordinates = AppItemViewCoordinates.forConfig(getContext(), mConfig, mCache);
    }

    public void showLine(boolean show) {
        // Only the flag changes and the row is redrawn; coordinates are rebuilt on the next bind
        // or width change.
        mConfig.setHasLine(show);
        invalidate();
    }

    /**
     * An overload that only stores the two listeners; they are applied on the next bind, the item
     * listener in updateItemView and the button listener in bindAppStatus.
     */
    public void setOnClickListener(View.OnClickListener onBtnClickListener, View.OnClickListener onItemClickListener) {
        mOnBtnClickListener = onBtnClickListener;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width change stores the width and rebuilds coordinates; initBitmaps runs on every
        // measure but does little once the shared bitmaps exist.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width != mWidth) {
            updateItemWidth(width);
        }
        initBitmaps();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the pending icon request so a detached row does not keep receiving bitmaps.
        if (null != mTarget) {
            ImageLoader2.cancelLoadForView(this, mTarget);
        }
        super.onDetachedFromWindow();
    }
    private void updateItemWidth(int width) {
        mWidth = width;
        mConfig.setWidth(mWidth);
        initCoordinates();
    }

    private void initBitmaps() {
        if (mConfig != null && mConfig.hasLine()) {
            getBitmapLine();
        }

        if (mConfig != null && mConfig.hasNumber()) {
            getBitmapNumber();
        }

        if (mConfig != null && mConfig.hasSource()) {
            getBitmapSource();
        }
        getBitmapDefaultIcon();
    }

    /**
     * The bitmap is looked up by resource id and reused only when its size matches the requested
     * one, or when no size is requested; otherwise it is rendered again at the new size.
     */
    private Bitmap getNinePatchBitmap(int resId, int w, int h) {
        Bitmap bitmap = mCache.getBitmap(resId);
        if (bitmap != null && (w == 0 || h == 0
                || (bitmap.getWidth() == w && bitmap.getHeight() == h))) {
            return bitmap;
        }

        NinePatchDrawable drawable = (NinePatchDrawable) getContext().getResources().getDrawable(resId);
        // A zero size means no size was requested, for example when coordinates are null, so the
        // drawable's intrinsic size is used.
        if (w == 0 || h == 0) {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
        }
        drawable.getOpacity();
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // The new bitmap replaces the cache entry for this resource, so two labels sharing a
        // background but differing in width re-render it on each draw, for example 42 then 60
        // pixels wide.
        mCache.putBitmap(resId, bitmap);
        return bitmap;
    }

    /**
     * Decodes a resource once and keeps it in the shared cache; used for the source badge, the
     * default icon and rating bitmaps.
     */
    private Bitmap getBitmap(int resId) {
        Bitmap bitmap = mCache.getBitmap(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
            mCache.putBitmap(resId, bitmap);
        }
        return bitmap;
    }

    private Bitmap getBitmapLine() {
        if (BITMAP_LINE == null || BITMAP_LINE.isRecycled()) {
            int resId = R.drawable.line;
            // Without coordinates both sizes are 0, so getNinePatchBitmap uses the intrinsic size.
            int width = mCoordinates != null ? mCoordinates.lineWidth : 0;
            int height = mCoordinates != null ? mCoordinates.lineHeight : 0;
            BITMAP_LINE = getNinePatchBitmap(resId, width, height);
        }
        return BITMAP_LINE;
    }

    private Bitmap getBitmapNumber() {
        if (BITMAP_NUMBER == null || BITMAP_NUMBER.isRecycled()) {
            int resId = R.drawable.circle_num;
            int width = mCoordinates != null ? mCoordinates.numberWidth : 0;
            int height = mCoordinates != null ? mCoordinates.numberHeight : 0;
            BITMAP_NUMBER = getNinePatchBitmap(resId, width, height);
        }
        return BITMAP_NUMBER;
    }

    private Bitmap getBitmapSource() {
        if (BITMAP_SOURCE == null || BITMAP_SOURCE.isRecycled()) {
            BITMAP_SOURCE = getBitmap(R.drawable.list_yyb);
        }
        return BITMAP_SOURCE;
    }

    private Bitmap getBitmapDefaultIcon() {
        if (BITMAP_DEFAULT_ICON == null || BITMAP_DEFAULT_ICON.isRecycled()) {
            int resId = R.drawable.default_app_icon;
            BITMAP_DEFAULT_ICON = getBitmap(resId);
        }
        return BITMAP_DEFAULT_ICON;
    }

    /**
     * Starts from MAX_CATEGORY_WIDTH and subtracts each present label's width plus 0.5 minus
     * LABEL_INTERVAL, and the number's margin and maximum length when a number is set. With a
     * limit of 300, a 40-wide label and an interval of 10, the result is 300 - 30.5 = 269.5.
     */
    private float getMaxCategoryWidth(float w1, float w2) {
        float w = AppItemViewCoordinates.MAX_CATEGORY_WIDTH;
        if (w1 > 0) {
            w -= (w1 + 0.5 - AppItemViewCoordinates.LABEL_INTERVAL);
        }

        if (w2 > 0) {
            w -= (w2 + 0.5 - AppItemViewCoordinates.LABEL_INTERVAL);
        }
        if (getNumber() != null) {
            w -= (AppItemViewCoordinates.NUM_MARGIN_LEFT + AppItemViewCoordinates.NUM_MAX_LENGTH);
        }
        return w;
    }

    /**
     * Only affects the divider in dispatchDraw, where the left margin is added to lineX.
     */
    public void addLeftMarginForLine() {
        mLineLeftMargin = AppItemViewCoordinates.MARGIN_HORIZONTAL;
        invalidate();
    }

    /**
     * Only affects the divider, whose right end becomes mWidth minus this margin.
     */
    public void addRightMarginForLine() {
        mLineRightMargin = AppItemViewCoordinates.MARGIN_HORIZONTAL;
        invalidate();
    }

    /**
     * The AppInfo goes in the default tag and under R.id.appinfo, and the position under two ids.
     * The button listener is set only when one is stored, so an earlier listener stays otherwise.
     */
    public void bindAppStatus() {
        if (mAppStatusView != null && mAppInfo != null) {
            mAppStatusView.updateDownloadStatus(mAppInfo);
            mAppStatusView.setTag(mAppInfo);
            mAppStatusView.setTag(R.id.page_button_pos, mPosition);
            mAppStatusView.setTag(R.id.appinfo, mAppInfo);
            mAppStatusView.setTag(R.id.app_row_index, mPosition);
            if (mOnBtnClickListener != null) {
                mAppStatusView.setOnClickListener(mOnBtnClickListener);
            }
        }
    }

    /**
     * Keeps the previous mPosition, since only the two-argument updateItemView changes it.
     */
    public void bindData(AppInfo info) {
        updateItemView(info);
    }

    public void updateAppStatus(AppInfo info) {
        if (mAppStatusView != null) {
            mAppStatusView.updateDownloadStatus(info);
        }
    }
    public Target<Bitmap> mTarget;
    public void bindIcon() {
        // Icon size comes from the coordinates, so nothing loads before they exist. The target is
        // created once, then replaced by whatever ImageLoader2 returns, which is what
        // onDetachedFromWindow cancels.
        if (mAppInfo != null && mCoordinates != null) {
            if (mTarget == null) {
                mTarget = new BitmapTarget(this);
            }
            mTarget = ImageLoader2.loadBitmap(getContext(), mAppInfo.appIcon, 0,
                        mCoordinates.iconWidth, mCoordinates.iconHeight,
                        StoreUtils.isHiddenSystemApp(mAppInfo) ? null : mRoundTransform,
                        mTarget);
        }
    }

    /**
     * The stored margin also narrows the name in dispatchDraw; layout params are set only when the
     * margin differs, so repeated calls do not request layout again.
     */
    public void addRightMarginForAppStatusView() {
        if (mAppStatusView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mAppStatusView.getLayoutParams();
            if (lp.rightMargin != AppItemViewCoordinates.MARGIN_HORIZONTAL) {
                mAppStatusViewRightMargin = AppItemViewCoordinates.MARGIN_HORIZONTAL;
                lp.rightMargin = AppItemViewCoordinates.MARGIN_HORIZONTAL;
                mAppStatusView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Trace exists from API 18; on older releases both helpers do nothing. Each begin must pair
     * with an end on the same thread, as dispatchDraw does around each step.
     */
    public static void traceBeginSection(String sectionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    public static void traceEndSection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    /**
     * Narrows the name's maximum width in dispatchDraw by the horizontal margin.
     */
    public void addNameRlMargin() {
        mNameRlMargin = AppItemViewCoordinates.MARGIN_HORIZONTAL;
        invalidate();
    }

    public void updateItemView(AppInfo info, int position) {
        mPosition = position;
        updateItemView(info);
    }
    /**
     * Reads mAppInfo.mLabels without null checks, so info and its label list must be non-null.
     */
    public void updateItemView(AppInfo info) {
        mAppInfo = info;
        setTag(R.id.appinfo, mAppInfo);
        if (mOnItemClickListener != null) {
            setOnClickListener(mOnItemClickListener);
        }

        // Rating is shown only when the brief is empty and the score is positive: brief "" with
        // score 4 gives true; a non-empty brief, or score 0, gives false.
        boolean hasRating = !TextUtils.isEmpty(mAppInfo.recmd_brief) || mAppInfo.appScores <= 0 ? false : true;
        // Brief is shown exactly when rating is not. Labels A and B use list entries 0 and 1, each
        // checked with isValidLabel. The number flag reads mNumber, so setNumber must come before
        // this call.
        mConfig.setHasRate(hasRating).setHasBrief(!hasRating)
                .setHasLabelA(mAppInfo.mLabels.size() > 0 && StoreUtils.isValidLabel(mAppInfo.mLabels.get(0)))
                .setHasLabelB(mAppInfo.mLabels.size() > 1 && StoreUtils.isValidLabel(mAppInfo.mLabels.get(1)))
                .setHasNumber(getNumber() != null ? true : false)
                .setHasSource(mAppInfo.hasSourceView)
                .setHasCategory(!TextUtils.isEmpty(mAppInfo.appCategoryName));
        // Coordinates are rebuilt before bindIcon, which needs the icon size, and before drawing.
        initCoordinates();
        bindIcon();
        bindAppStatus();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children, in practice the status view, draw first; all custom content is painted after
        // them.
        super.dispatchDraw(canvas);

        // An unbound row draws only its children.
        if (mAppInfo == null) {
            LogUtils.debug("mAppInfo == null, do not draw");
            return;
        }

        if (mConfig.hasNumber()) {
            String num = String.valueOf(getNumber());
            if (!TextUtils.isEmpty(num)) {
                final String drawNumber = "AAIV.drawNumber";
                traceBeginSection(drawNumber);
                canvas.save();
                sPaint.setColor(mCoordinates.numberTextColor);
                sPaint.setTextSize(mCoordinates.numberTextSize);
                sPaint.setTypeface(mCoordinates.numberTypeface);

                float numberWidth = sPaint.measureText(num);

                // Centers the text on the badge: a 40-wide badge with 16-wide text starts the text
                // at numberX + 12.
                float drawNumberX = mCoordinates.numberX + (getBitmapNumber().getWidth() - numberWidth) / 2.0f;

                canvas.drawBitmap(getBitmapNumber(), mCoordinates.numberX, mCoordinates.numberY, null);
                canvas.drawText(num, drawNumberX, mCoordinates.numberY + mCoordinates.numberBaseline, sPaint);
                canvas.restore();
                traceEndSection();
            }
        }

        final String drawIcon = "AAIV.drawIcon";
        traceBeginSection(drawIcon);
        canvas.save();

        mIconRect.set(mCoordinates.iconX, mCoordinates.iconY,
                mCoordinates.iconX + mCoordinates.iconWidth,
                mCoordinates.iconY + mCoordinates.iconHeight);
        Bitmap iconBmp = mIconBitmap != null && !mIconBitmap.isRecycled() ? mIconBitmap : getBitmapDefaultIcon();
        // The icon is scaled into mIconRect with mIconPaint, so the alpha animator's value applies
        // here.
        canvas.drawBitmap(iconBmp, null, mIconRect, mIconPaint);

        canvas.restore();
        traceEndSection();

        final String drawName = "AAIV.drawName";
        traceBeginSection(drawName);
        // 画App名称
        if (!TextUtils.isEmpty(mAppInfo.appName)) {
            canvas.save();
            sPaint.setColor(mCoordinates.nameTextColor);
            sPaint.setTextSize(mCoordinates.nameTextSize);
            sPaint.setTypeface(mCoordinates.nameTypeface);
            // The name's width shrinks by the status view's right margin and the name margin, and
            // is measured at the name size set just above.
            String name = getEllipsizeText(mAppInfo.appName, mCoordinates.nameMaxWidth - mAppStatusViewRightMargin - mNameRlMargin);
            canvas.drawText(name, mCoordinates.nameX, mCoordinates.nameY + mCoordinates.nameBaseline, sPaint);
            canvas.restore();
            // Content description follows the name and is set again on every draw.
            setContentDescription(mAppInfo.appName);
        }
        traceEndSection();

        // 画App评分
        if (mConfig.hasRate()) {
            final String drawRate = "AAIV.drawRate";
            traceBeginSection(drawRate);
            canvas.save();
            // Rating ids are cached per score with 0 meaning absent; a miss resolves the id
            // through StoreUtils and stores it.
            int resId = mCache.getRateResId(mAppInfo.appScores);
            if (resId == 0) {
                resId = StoreUtils.getRatingDrawableId(getContext(), mAppInfo.appScores, false);
                mCache.putRate(mAppInfo.appScores, resId);
            }
            canvas.drawBitmap(getBitmap(resId), mCoordinates.rateX, mCoordinates.rateY, null);
            canvas.restore();
            traceEndSection();
        }

        // Labels are measured before the category so the category's width limit can leave room for
        // them.
        StoreUtils.TagStyle labelStyleA = null;
        float wLabelA = 0;
        String labelStrA = null;
        if (mConfig.hasLabelA()) {
            final String measureLabelA = "AAIV.measureLabelA";
            traceBeginSection(measureLabelA);
            labelStyleA = StoreUtils.getLabelStyle(mAppInfo.mLabels.get(0).intValue());
            sPaint.setTextSize(mCoordinates.labelATextSize);
            labelStrA = getString(labelStyleA.labelRes);
            if (!TextUtils.isEmpty(labelStrA)) {
                wLabelA = sPaint.measureText(labelStrA);
            }
            traceEndSection();
        }
        StoreUtils.TagStyle labelStyleB = null;
        float wLabelB = 0;
        String labelStrB = null;
        if (mConfig.hasLabelB()) {
            final String measureLabelB = "AAIV.measureLabelB";
            traceBeginSection(measureLabelB);
            labelStyleB = StoreUtils.getLabelStyle(mAppInfo.mLabels.get(1).intValue());
            sPaint.setTextSize(mCoordinates.labelBTextSize);
            labelStrB = getString(labelStyleB.labelRes);
            if (!TextUtils.isEmpty(labelStrB)) {
                wLabelB = sPaint.measureText(labelStrB);
            }
            traceEndSection();
        }

        // 画分类文字
        String category = getEllipsizeText(mAppInfo.appCategoryName, getMaxCategoryWidth(wLabelA, wLabelB));
        // A null category becomes an empty string and is skipped, but labels are still placed
        // starting from categoryX.
        if (!TextUtils.isEmpty(category)) {
            final String drawCategory = "AAIV.drawCategory";
            traceBeginSection(drawCategory);
            canvas.save();
            sPaint.setColor(mCoordinates.categoryTextColor);
            sPaint.setTextSize(mCoordinates.categoryTextSize);
            sPaint.setTypeface(null);
            canvas.drawText(category, mCoordinates.categoryX, mCoordinates.categoryY + mCoordinates.categoryBaseline, sPaint);
            canvas.restore();
            traceEndSection();
        }

        final String drawLabelA = "AAIV.drawLabelA";
        int x2 = 0;
        if (mConfig.hasLabelA()) {
            traceBeginSection(drawLabelA);
            // Label A starts after the category text, measured at the category size set above,
            // plus the category padding and label A's left margin.
            int x = mCoordinates.categoryX + (TextUtils.isEmpty(category) ? 0 : (int)sPaint.measureText(category));
            x += (mCoordinates.categoryPaddingRight + mCoordinates.labelAMarginLeft);
            sPaint.setTextSize(mCoordinates.labelATextSize);
            sPaint.setColor(getColor(labelStyleA.colorRes));
            canvas.save();
            // The background is stretched to the text width plus padding on both sides: text 30
            // wide with padding 6 gives a 42-wide bitmap.
            Bitmap bmp = getNinePatchBitmap(labelStyleA.backgroundRes,
                    (int)(wLabelA + 2 * mCoordinates.labelAPadding), mCoordinates.labelAHeight);
            if (bmp != null && !bmp.isRecycled()) {
                canvas.drawBitmap(bmp, x, mCoordinates.labelAY, null);
                // Records label A's right edge so label B can follow it.
                x2 = x + bmp.getWidth();
            }
            if (!TextUtils.isEmpty(labelStrA)) {
                canvas.drawText(labelStrA, x + mCoordinates.labelAPadding, mCoordinates.labelABaseline + mCoordinates.labelAY, sPaint);
            }
            canvas.restore();
            traceEndSection();
        }

        final String drawLabelB = "AAIV.drawLabelB";
        if (mConfig.hasLabelB()) {
            traceBeginSection(drawLabelB);
            int x = 0;
            // Label B follows label A with A's right margin; without A it starts after the
            // category, using its own left margin.
            if (x2 > 0) {
                x = x2 + mCoordinates.labelAMarginRight;
            } else {
                x = mCoordinates.categoryX + (TextUtils.isEmpty(category) ? 0 : (int)sPaint.measureText(category));
                x += (mCoordinates.categoryPaddingRight + mCoordinates.labelBMarginLeft);
            }

            sPaint.setTextSize(mCoordinates.labelBTextSize);
            sPaint.setColor(getColor(labelStyleB.colorRes));
            canvas.save();
            Bitmap bmp = getNinePatchBitmap(labelStyleB.backgroundRes,
                    (int) (wLabelB + 2 * mCoordinates.labelAPadding), mCoordinates.labelBHeight);
            if (bmp != null && !bmp.isRecycled()) {
                canvas.drawBitmap(bmp, x, mCoordinates.labelBY, null);
            }
            if (!TextUtils.isEmpty(labelStrB)) {
                canvas.drawText(labelStrB, x + mCoordinates.labelAPadding, mCoordinates.labelBBaseline + mCoordinates.labelBY, sPaint);
            }

            canvas.restore();
            traceEndSection();
        }

        // 画推荐语
        if (mConfig.hasBrief()) {
            final String drawBref = "AAIV.drawBrief";
            traceBeginSection(drawBref);
            sPaint.setColor(mCoordinates.briefTextColor);
            sPaint.setTextSize(mCoordinates.briefTextSize);
            canvas.save();
            // An empty brief shows the no_comment string; otherwise the brief is cut to
            // briefMaxWidth.
            String brief = TextUtils.isEmpty(mAppInfo.recmd_brief) ? getString(R.string.no_comment) :
                    getEllipsizeText(mAppInfo.recmd_brief, mCoordinates.briefMaxWidth);
            canvas.drawText(brief, mCoordinates.briefX, mCoordinates.briefY + mCoordinates.briefBaseline, sPaint);
            canvas.restore();
            traceEndSection();
        }

        // 画应用宝
        if (mConfig.hasSource()) {
            final String drawSource = "AAIV.drawSource";
            traceBeginSection(drawSource);
            sPaint.setColor(mCoordinates.sourceTextColor);
            sPaint.setTextSize(mCoordinates.sourceTextSize);
            canvas.save();
            // The badge icon is centered in the source row: a height of 40 and a 24-high bitmap
            // put it 8 below sourceY.
            canvas.drawBitmap(getBitmapSource(),
                mCoordinates.sourceX,
                mCoordinates.sourceY + (mCoordinates.sourceHeight - getBitmapSource().getHeight()) / 2.0f,
                null);
            // The text starts after the badge icon plus the drawable padding.
            int x = mCoordinates.sourceX + getBitmapSource().getWidth() + mCoordinates.sourceCompoundDrawablePadding;
            canvas.drawText(mCoordinates.sourceTextString, x, mCoordinates.sourceY + mCoordinates.sourceBaseline, sPaint);
            canvas.restore();
            traceEndSection();
        }

        if (mConfig.hasLine()) {
            final String drawLine = "AAIV.drawLine";
            traceBeginSection(drawLine);
            canvas.save();

            int x = mCoordinates.lineX + mLineLeftMargin;
            int y = mCoordinates.lineY;
            // The divider runs from lineX plus the left margin to the full width minus the right
            // margin, and the line bitmap is stretched to fit.
            mLineRect.set(x, y, mWidth - mLineRightMargin, y + mCoordinates.lineHeight);
            canvas.drawBitmap(getBitmapLine(), null, mLineRect, null);
            canvas.restore();
            traceEndSection();
        }
    }

    /**
     * Null yields an empty string. An empty cache result counts as a miss, so TextUtils.ellipsize
     * cuts the text at the end to maxWidth using sPaint's current size, and the result is stored
     * under that size and width.
     */
    private String getEllipsizeText(String category, float maxWidth) {
        if (category == null) {
            return "";
        }
        float textSize = sPaint.getTextSize();
        String ellipsize = mCache.getEllipsize(category, textSize, maxWidth);
        if (TextUtils.isEmpty(ellipsize)) {
            ellipsize = TextUtils.ellipsize(category, sPaint, maxWidth, TextUtils.TruncateAt.END).toString();
            mCache.putEllipsize(ellipsize, textSize, maxWidth);
        }
        return ellipsize;
    }

    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    private int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    /**
     * Read both by updateItemView, to set the number flag, and by dispatchDraw and
     * getMaxCategoryWidth.
     */
    public void setNumber(Object n) {
        mNumber = n;
    }

    public Object getNumber() {
        return mNumber;
    }

    public AppStatusView getAppStatusView() {
        return mAppStatusView;
    }

    /**
     * Null until the first icon load finishes.
     */
    public Bitmap getIconBitmap() {
        return mIconBitmap;
    }
}
