/*
 * Draws an app-store action button, a download progress bar and a size or status line beneath them
 * by hand on one View, with no child views. Positions come from an AppStatusViewCoordinates looked
 * up by this view's Config in a process-wide cache, so instances with equal Config values share
 * one measured layout. updateDownloadStatus reads the shared CommonCache to pick a state code.
 * setStatus turns that code into Config flags, progress, label, drawable and ticket bitmap, then
 * initCoordinates refreshes the layout and invalidate leads to onDraw. The text paint, button
 * paint and ticket bitmaps are static and shared, so onDraw resets each paint field it uses.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.util.StoreUtils;
import app.store.helper.AppFilter2;

import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.toolbox.SizeConverter;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.Locale;

public class AppStatusView extends View {

    public static final String JAPAN = "JP";
    /**
     * Size in pixels for setTextSize; it replaces the layout's button text size whenever the first
     * default locale's country equals JAPAN.
     */
    public static final float JAPANESE_DEFAULT_FONTSIZE = 24f;
    /**
     * setBtnView reads mStyle: APPDETAIL uses the info_btn selector, its own text colour and no
     * ticket, and the default style uses the layout's colour.
     */
    public static final int BTN_STYLE_DEFAULT = 1;
    public static final int BTN_STYLE_APPDETAIL = 2;

    /**
     * Read only by setBtnView, so a new style shows after the next setBtnView call.
     */
    public int mStyle = BTN_STYLE_DEFAULT;
    /**
     * Picks alpha 255 or 128 for the label, button and ticket in onDraw, and is passed to
     * setEnabled in updateDownloadStatus.
     */
    public boolean mUpdateBtnEnable = true;
    /**
     * Gates setAppSize; once showAppSize sets it, nothing here clears it.
     */
    public boolean isShowAppSize = false;

    /**
     * One Cache shared by every instance, so clearCache affects all of them.
     */
    public static AppStatusViewCoordinates.Cache mCache = AppStatusViewCoordinates.Cache.getInstance();
    public static final TextPaint sPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public AppStatusViewCoordinates mCoordinates;
    /**
     * Each view owns its Config, and the Config's hash picks the cached layout, so initCoordinates
     * must run after any flag change.
     */
    public AppStatusViewCoordinates.Config mConfig = new AppStatusViewCoordinates.Config();
    public DownloadProgressViewHelper mDownloadViewHelper;
    public String mSizeString;
    public Drawable mBtnDrawable;
    /**
     * Zero means no override, and onDraw then uses the layout's button text colour.
     */
    public int mBtnTextColor;

    /**
     * Views keep the mCoordinates they already hold; the cache only refills at each view's next
     * initCoordinates.
     */
    public static void clearCache() {
        mCache.clear();
    }

    private void initCoordinates() {
        mCoordinates = AppStatusViewCoordinates.forConfig(getContext(), mConfig, mCache);
    }

    public AppStatusView(Context context) {
        this(context, null);
    }

    public AppStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Loads the shared ticket bitmap ahead of time and discards the result, starts the helper
     * resumed with no fade, and builds the first layout so onMeasure has sizes.
     */
    private void init() {
        setFocusable(true);
        setClickable(true);
        getBitmapOpenTicket();
        mDownloadViewHelper = new DownloadProgressViewHelper(getContext(), this);
        mDownloadViewHelper.setAlphaAnimationDuration(0);
        mDownloadViewHelper.setCurrentState(DownloadProgressViewHelper.STATE_RESUMED);
        initCoordinates();
    }

    /**
     * Passes pressed, focused and other states to the button drawable so its selector picks the
     * matching image, then redraws.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (mBtnDrawable != null) {
            mBtnDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In progress mode the helper draws at its own origin, so the canvas is shifted to the
        // progress slot and restored afterwards.
        if (mConfig.hasProgress()) {
            if (mDownloadViewHelper != null) {
                canvas.save();
                canvas.translate(mCoordinates.progressX, mCoordinates.progressY);
                mDownloadViewHelper.setWidth(mCoordinates.progressWidth);
                mDownloadViewHelper.onDraw(canvas);
                canvas.restore();
            }

        } else {
            sPaint.setColor(mBtnTextColor == 0 ? mCoordinates.btnTextColor : mBtnTextColor);
            sPaint.setAlpha(mUpdateBtnEnable ? ALPHA_NON_TRANSPARENT : ALPHA_HALF_TRANSPARENT);
            sPaint.setTextSize(mCoordinates.btnTextSize);
            // Overrides the size set just above, so Japanese text always uses the fixed 24px size.
            if (JAPAN.equals(getCurrentLocal().getCountry())) {
                sPaint.setTextSize(JAPANESE_DEFAULT_FONTSIZE);
            }
            sPaint.setTypeface(mCoordinates.btnTypeface);
            // Measured with the final size and typeface because the width is used below to centre
            // the label.
            float textWidth = sPaint.measureText(getBtnString());
            int width = mCoordinates.btnWidth;
            // The button stretches to the view's actual width: with a layout btnWidth of 200 and a
            // view width of 300, the rect spans 300.
            if (getWidth() != mCoordinates.btnWidth) {
                width = getWidth();
            }
            mBtnRect.set(mCoordinates.btnX, mCoordinates.btnY,
                    mCoordinates.btnX + width, mCoordinates.btnY + mCoordinates.btnHeight);

            // Alpha comes from the static mBtnPaint, set here to 128 or 255 from this view's
            // enabled state before each use.
            mBtnPaint.setAlpha(mUpdateBtnEnable ? ALPHA_NON_TRANSPARENT : ALPHA_HALF_TRANSPARENT);
            // getCurrent returns the drawable the selector chose for the present state, so alpha
            // and bounds go to the image that is really drawn.
            getBtnDrawable().getCurrent().setAlpha(mBtnPaint.getAlpha());
            getBtnDrawable().getCurrent().setBounds(mBtnRect);
            getBtnDrawable().getCurrent().draw(canvas);
            int ticketWidth = 0;
            if (mOpenTicketBitmap != null) {
                ticketWidth = mOpenTicketBitmap.getWidth();
            }
            // Centres ticket and label as one group: width 300, text 100 and ticket 20 give x = 90
            // + btnX, with the ticket at x and the text at x + 20.
            int x = (int) ((width - textWidth - ticketWidth) / 2.0f) + mCoordinates.btnX;

            if (mOpenTicketBitmap != null && !mOpenTicketBitmap.isRecycled()) {
                int ticketHeight = mOpenTicketBitmap.getHeight();
                // The ticket is centred vertically within the button height.
                canvas.drawBitmap(mOpenTicketBitmap, x,
                        mCoordinates.btnY + (int) ((mCoordinates.btnHeight - ticketHeight) / 2.0f), mBtnPaint);
            }
            // btnBaseline is measured from the button's top, so btnY is added to get the canvas
            // baseline.
            canvas.drawText(getBtnString(), x + ticketWidth,
                    mCoordinates.btnY + mCoordinates.btnBaseline, sPaint);
        }

        // The size line is centred on the full view width, and a null typeface resets the shared
        // paint to the default face.
        if (mConfig.hasSize() && !TextUtils.isEmpty(mSizeString)) {
            sPaint.setColor(mCoordinates.sizeTextColor);
            sPaint.setTextSize(mCoordinates.sizeTextSize);
            sPaint.setTypeface(null);

            float textWidth = sPaint.measureText(mSizeString);
            int x = (int) ((getWidth() - textWidth) / 2);

            canvas.drawText(mSizeString, x,
                    mCoordinates.sizeY + mCoordinates.sizeBaseline, sPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For AT_MOST and UNSPECIFIED the natural layout size is used. EXACTLY keeps the spec size.
        if (widthMode != MeasureSpec.EXACTLY && mCoordinates != null) {
            width = mCoordinates.mWidth;
        }
        if (heightMode != MeasureSpec.EXACTLY && mCoordinates != null) {
            height = mCoordinates.mHeight;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * From Android N on, the first entry of the default LocaleList is used; before that,
     * Locale.getDefault.
     */
    private Locale getCurrentLocal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * Only sets the flag; the layout with a size row is fetched at the next initCoordinates, which
     * updateDownloadStatus runs.
     */
    public void showAppSize() {
        isShowAppSize = true;
        mConfig.setHasSize(true);
        invalidate();
    }

    /**
     * Ignored until showAppSize has been called.
     */
    public void setAppSize(String sizeStr) {
        if (isShowAppSize) {
            mSizeString = sizeStr;
            invalidate();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();

        if (mDownloadViewHelper != null) {
            return mDownloadViewHelper.onSaveInstanceState(state);
        }

        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (mDownloadViewHelper != null) {
            // The cast holds only for state produced by onSaveInstanceState above while a helper
            // exists.
            DownloadProgressViewHelper.SavedState downloadViewHelperState = (DownloadProgressViewHelper.SavedState) state;
            super.onRestoreInstanceState(downloadViewHelperState.getSuperState());
            mDownloadViewHelper.onRestoreInstanceState(downloadViewHelperState);
        } else {
            // No helper state was saved, so only the view's own state is restored
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Neither redraws nor calls setEnabled; the new value shows at the next draw or
     * updateDownloadStatus.
     */
    public void updateBtnEnable(boolean updateBtnEnable) {
        this.mUpdateBtnEnable = updateBtnEnable;
    }

    public void setBtnStyle(int style) {
        this.mStyle = style;
    }

    /**
     * Falls back to the install label until setBtnView sets one.
     */
    private String getBtnString() {
        if (mBtnString == null) {
            mBtnString = getString(R.string.install);
        }
        return mBtnString;
    }

    /**
     * The label always comes from resId. In detail style an open label keeps the previous drawable
     * and colour, and the default style resets both.
     */
    public void setBtnView(int resId) {
        Resources res = getContext().getResources();
        if (mStyle == BTN_STYLE_APPDETAIL) {
            if (resId != R.string.open) {
                mBtnDrawable = getMutateDrawable(R.drawable.info_btn_selector);
                mBtnTextColor = res.getColor(R.color.info_btn_install);
            }
            // setStatus assigns the ticket before calling setBtnView, so in detail style this
            // drops it and open is drawn without a ticket.
            mOpenTicketBitmap = null;
        } else {
            mBtnDrawable = getMutateDrawable(R.drawable.app_status_view_bg_selector);
            mBtnTextColor = 0;
        }
        mBtnString = res.getString(resId);
    }

    private Drawable getBtnDrawable() {
        if (mBtnDrawable == null) {
            mBtnDrawable = getMutateDrawable(R.drawable.app_status_view_bg_selector);
        }
        return mBtnDrawable;
    }

    /**
     * mutate keeps the alpha, bounds and state set in onDraw from reaching other drawables loaded
     * from the same resource.
     */
    private Drawable getMutateDrawable(int resId) {
        return getContext().getResources().getDrawable(resId).mutate();
    }

    public void initClickListener(BaseCell cell, AppInfo info, int position, int type) {
        // The click goes to the cell with this position, and the AppInfo is stored under
        // R.id.appinfo for whoever handles it.
        cell.setOnClickListener(AppStatusView.this, position);
        setTag(R.id.appinfo, info);
    }

    @Override
    public void onDetachedFromWindow() {
        // The helper is detached before the View's own teardown.
        if (mDownloadViewHelper != null) {
            mDownloadViewHelper.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    private void setDownloadViewInvisible() {
        mConfig.setHasProgress(false);
    }

    /**
     * Clears the ticket first, so only the open paths of states 64 and 128 show one. Progress is
     * cut to an int (45.9 becomes 45). A code not listed changes nothing else and leaves the
     * content description null.
     */
    public void setStatus(int state, AppInfo app, double downloadProgress) {
        int downloadProgressInt = (int) downloadProgress;
        String comment = null;
        String btnStr = null;
        mOpenTicketBitmap = null;
        switch (state) {
            // States 4 and 256 show paused progress and a continue label that carries the percent.
            case 4:
            case 256:
                mConfig.setHasProgress(true);
                mDownloadViewHelper.setCurrentState(DownloadProgressViewHelper.STATE_PAUSED);
                mDownloadViewHelper.setProgress(downloadProgressInt);
                btnStr = getString(R.string.continue_des_content, downloadProgressInt);
                break;
            // State 2 shows running progress and a pause label that carries the percent.
            case 2:
                mConfig.setHasProgress(true);
                mDownloadViewHelper.setCurrentState(DownloadProgressViewHelper.STATE_RESUMED);
                mDownloadViewHelper.setProgress(downloadProgressInt);
                btnStr = getString(R.string.pause_des_content, downloadProgressInt);
                break;
            // State 512 hides progress and puts the downloaded text in the size line.
            case 512:
                comment = getString(R.string.downloaded);
                setBtnView(R.string.waiting_for_installation);
                setDownloadViewInvisible();
                btnStr = getString(R.string.waiting_for_installation);
                break;
            case 32:
                setDownloadViewInvisible();
                setBtnView(R.string.install);
                btnStr = getString(R.string.install);
                break;
            // State 1 shows progress from zero, with the pending text both as label and as size
            // line.
            case 1:
                mConfig.setHasProgress(true);
                mDownloadViewHelper.setCurrentState(DownloadProgressViewHelper.STATE_RESUMED);
                mDownloadViewHelper.setProgress(0);
                btnStr = getString(R.string.app_status_pending);
                comment = getString(R.string.app_status_pending);
                break;
            case 16:
                mConfig.setHasProgress(true);
                mDownloadViewHelper.setCurrentState(DownloadProgressViewHelper.STATE_PAUSED);
                mDownloadViewHelper.setProgress(downloadProgressInt);
                btnStr = getString(R.string.desc_wait_for_download);
                break;
            // State 8 keeps the progress slot in processing mode without setting a value, and
            // shows installing text in the size line.
            case 8:
                mConfig.setHasProgress(true);
                mDownloadViewHelper.setCurrentState(DownloadProgressViewHelper.STATE_PROCESSING);
                comment = getString(R.string.app_status_installing);
                btnStr = getString(R.string.app_status_installing);
                break;
            // If the package is not active on the device, open is shown with a ticket, the
            // disabled one for hidden system apps. Otherwise a disallowed package shows install,
            // and an allowed one shows update.
            case 64:
                setDownloadViewInvisible();
                if (!AppFilter2.isAppActiveOnDevice(app.appPackageName)) {
                    if (StoreUtils.isHiddenSystemApp(app)) {
                        mOpenTicketBitmap = getBitmapOpenTicketDisabled();
                    } else {
                        mOpenTicketBitmap = getBitmapOpenTicket();
                    }
                    setBtnView(R.string.open);
                    btnStr = getString(R.string.open);
                    break;
                }
                if (!AppFilter2.isPackageAllowed(app.appPackageName)) {
                    setBtnView(R.string.install);
                    btnStr = getString(R.string.install);
                    break;
                }

                setBtnView(R.string.update);
                btnStr = getString(R.string.update);
                break;
            // An allowed package shows open with a ticket; any other shows install.
            case 128:
                setDownloadViewInvisible();
                if (AppFilter2.isPackageAllowed(app.appPackageName)) {
                    if (StoreUtils.isHiddenSystemApp(app)) {
                        mOpenTicketBitmap = getBitmapOpenTicketDisabled();
                    } else {
                        mOpenTicketBitmap = getBitmapOpenTicket();
                    }
                    setBtnView(R.string.open);
                    btnStr = getString(R.string.open);
                    break;
                }
                setBtnView(R.string.install);
                btnStr = getString(R.string.install);
                break;
        }

        String appSize;

        // The size line shows the state's comment if there is one, otherwise app.appBytes
        // formatted by SizeConverter, and only after showAppSize.
        if (comment != null) {
            appSize = comment;
        } else {
            appSize = SizeConverter.BTrim.convert(app.appBytes);
        }
        setAppSize(appSize);
        // The button is drawn, not a TextView, so the label reaches accessibility only through the
        // content description.
        setContentDescription(btnStr);
    }

    /**
     * Writes appState and downloadStatus back into app. Status 8 is kept when the cache entry is
     * not taken over.
     */
    public void updateDownloadStatus(AppInfo app) {
        String packageName = app.appPackageName;
        CommonCache commonCache = BaseApplication.getInstance().getCommonCache();
        int status = 8;
        double progress = 0;
        AppInfo commonApp = commonCache.findApp(packageName);
        if (commonApp != null) {// other page is installing , downloading or
                                // downloaded
            int cachedStatus;
            // A tracked download reports its downloadStatus, and any other cached app its
            // appState.
            if (commonCache.isDownloadTracked(packageName)) {
                cachedStatus = commonApp.downloadStatus;
            } else {
                cachedStatus = commonApp.appState;
            }
            if ("local".equals(app.appSource)
                    && app.downloadStatus == 8
                    && cachedStatus == 32) {
                // A local app with status 8 whose cached status is 32 keeps its own state here.
            } else {
                app.appState = commonApp.appState;
                app.downloadStatus = commonApp.downloadStatus;
                status = cachedStatus;
            }
        } else if (commonCache.isRemoved(packageName)) {
            status = 16;
        } else {
            // This empty AppInfo only carries the progress passed to setStatus.
            commonApp = new AppInfo();
            // A queued package is shown as 256 and any other as 32, and app.appState is set to
            // match.
            if (commonCache.queuedCache.apps.containsKey(packageName)) {
                app.appState = 256;
                commonApp.downloadProgress = 0;
                status = 256;

            } else {
                app.appState = 32;
                status = app.appState;
            }
        }
        setEnabled(mUpdateBtnEnable);

        setStatus(status, app, commonApp != null ? commonApp.downloadProgress : progress);
        // setStatus may change hasProgress and so the cache key; the layout must be fetched again
        // before drawing.
        initCoordinates();
        invalidate();
    }

    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    private String getString(int resId, int value) {
        return getContext().getResources().getString(resId, value);
    }

    public Rect mBtnRect = new Rect();
    public String mBtnString;
    public Bitmap mOpenTicketBitmap;
    /**
     * The cache holds soft references; a bitmap freed by the garbage collector is decoded again
     * and stored again.
     */
    private Bitmap getBitmap(int id) {
        Bitmap bitmap = mCache.getBitmap(id);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), id);
            mCache.putBitmap(id, bitmap);
        }
        return bitmap;
    }
    /**
     * Only its alpha is used, for the button drawable and the ticket bitmap.
     */
    public static Paint mBtnPaint = new Paint();

    public static final int ALPHA_HALF_TRANSPARENT = 128;
    public static final int ALPHA_NON_TRANSPARENT = 255;

    public static Bitmap BITMAP_OPEN_TICKET;
    /**
     * The static copy is rebuilt when missing or recycled, going through the shared soft cache
     * first.
     */
    private Bitmap getBitmapOpenTicket() {
        if (BITMAP_OPEN_TICKET == null || BITMAP_OPEN_TICKET.isRecycled()) {
            BITMAP_OPEN_TICKET = getBitmap(R.drawable.open_tick);
        }
        return BITMAP_OPEN_TICKET;
    }

    public static Bitmap BITMAP_OPEN_TICKET_DISABLED;
    private Bitmap getBitmapOpenTicketDisabled() {
        if (BITMAP_OPEN_TICKET_DISABLED == null || BITMAP_OPEN_TICKET_DISABLED.isRecycled()) {
            BITMAP_OPEN_TICKET_DISABLED = getBitmap(R.drawable.open_tick_disable);
        }
        return BITMAP_OPEN_TICKET_DISABLED;
    }
}
