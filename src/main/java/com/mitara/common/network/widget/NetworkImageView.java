/*
 * Image view that loads a bitmap from a URL through ImageLoader2 into one reusable Glide target,
 * and can round its corners or rotate it. loadImage stores the url, radius and angle in fields and
 * starts a request at once. onLayout requests again on every layout pass unless reloadBitmap is
 * false, and it uses the measured size as the bitmap bound. onMeasure can force the height from
 * the width through the ratio attribute. onDetachedFromWindow clears the bitmap and cancels the
 * pending load.
 */
package com.mitara.common.network.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.util.image.ImageLoader2;
import app.util.image.RotateTransformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.toolbox.glide.GlideRoundTransform;

import java.util.ArrayList;

public class NetworkImageView extends AppCompatImageView {

    /**
     * Read from resources when the class is first loaded, so the BaseApplication instance must
     * already exist by then.
     */
    public final static float APP_LIST_ICON_CORNER_RADIUS =
            BaseApplication.getInstance().getResources().getFloat(R.dimen.app_list_icon_corner_radius);
    public final static float HEADER_VIEW_ICON_CORNER_RADIUS =
            BaseApplication.getInstance().getResources().getFloat(R.dimen.header_view_icon_corner_radius);

    public String url;
    public int defaultImageResId;
    public boolean loadOnLayout;

    // 默认不裁剪
    public float roundRX = 0;
    public float rotateDegree = 0;
    public GlideRoundTransform roundTransform;
    public RotateTransformation rotateTransformation;
    public boolean reloadBitmap = true;
    public Target<Bitmap> target;
    public float ratio = 0;
    public ArrayList<BitmapTransformation> transformations = new ArrayList<>();

    public NetworkImageView(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor reads the ratio attribute. The one-argument constructor reaches it
     * with null attrs, so ratio stays 0, and inflation through the three-argument constructor
     * skips the read entirely.
     */
    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NetworkImageView);
        ratio = a.getFloat(R.styleable.NetworkImageView_ratio, 0);
        a.recycle();
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setErrorImageResId(int defaultImageResId) {

    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void loadImage(String url, boolean loadOnLayout) {
        loadImage(url, 0, loadOnLayout);
    }

    public void loadImage(String url, float roundRX) {
        loadImage(url, roundRX, false);
    }

    public void loadImage(String url, float roundRX, boolean loadOnLayout) {
        loadImage(url, roundRX, loadOnLayout, 0);
    }

    /**
     * Returns null when no rotation is wanted. Otherwise it returns one shared instance whose
     * angle is refreshed from rotateDegree on each call.
     */
    private RotateTransformation getRotateTransformation() {
        if (rotateDegree == 0) {
            return null;
        }
        if (rotateTransformation == null) {
            rotateTransformation = new RotateTransformation();
        }
        rotateTransformation.setAngle(rotateDegree);
        return rotateTransformation;
    }

    /**
     * Returns null for a radius of 0 or below. Otherwise it reuses one instance and sets its
     * radius, truncating the float, so 7.9 becomes 7.
     */
    private GlideRoundTransform getRoundTransform() {
        if (roundRX <= 0) {
            return null;
        }
        if (roundTransform == null) {
            roundTransform = new GlideRoundTransform();
        }
        roundTransform.setCorners(15).setRadius((int) roundRX);
        return roundTransform;
    }

    /**
     * 加载图片
     *
     * @param url
     * @param roundRX     0 均表示不进行圆角操作
     * @param loadOnLayout
     * @param rotateDegree 旋转角度
     */
    public void loadImage(String url, float roundRX, boolean loadOnLayout, float rotateDegree) {
        // Every call overwrites all four settings, so the shorter overloads reset rotation to 0,
        // and loadImage(url, boolean) resets rounding to 0 as well.
        this.url = url;
        setRoundRX(roundRX);
        this.loadOnLayout = loadOnLayout;
        this.rotateDegree = rotateDegree;
        updateImage(false, loadOnLayout);
    }

    public float getRoundRX() {
        return roundRX;
    }

    public void setRoundRX(float roundRX) {
        this.roundRX = roundRX;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String url) {
        loadImage(url, false);
    }

    public Request request;

    @Override
    public void onDetachedFromWindow() {
        // The bitmap is dropped before the load is cancelled, so a detached view holds no image
        // until another request runs.
        setImageBitmap(null);
        if (target != null) {
            ImageLoader2.cancelLoadForView(this, target);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so each pass starts a new load with the measured size unless
        // setReloadBitmap(false) was called.
        updateImage(true, loadOnLayout);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With a ratio set, the height is forced to the width divided by it, so a width of 300 and
        // a ratio of 1.5 give an exact height of 200. A ratio of 0 leaves the parent's height spec
        // untouched.
        heightMeasureSpec = ratio != 0 ? MeasureSpec.makeMeasureSpec((int) (viewWidth / ratio), MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void updateImage(boolean isLayout, boolean loadOnLayout) {
        // An empty or null url shows the default image even during layout, because this check
        // comes before the reloadBitmap check.
        if (TextUtils.isEmpty(url)) {
            showDefaultImage();
            return;
        }

        // These are 0 before the first measure pass; this size is handed to ImageLoader2 as the
        // bitmap bound.
        int maxWidth = getMeasuredWidth();
        int maxHeigh = getMeasuredHeight();

        if (isLayout && !reloadBitmap) {
            return;
        }

        // The target is built once and reused for every later request, so all loads for this view
        // go through the same object.
        if (target == null) {
            target = new Target<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // Clears the old picture while a new load runs.
                    setImageBitmap(null);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    setImageDrawable(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A recycled bitmap is not shown.
                    if (resource != null && !resource.isRecycled()) {
                        setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {

                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(@Nullable Request request) {
                    // The request is kept on the view itself, so getRequest returns it on every
                    // later use of this target.
                    NetworkImageView.this.request = request;
                }

                @Nullable
                @Override
                public Request getRequest() {
                    return NetworkImageView.this.request;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }
            };
        }
        // Rebuilt for every request; rounding is placed ahead of rotation in the array.
        transformations.clear();
        if (getRoundTransform() != null) {
            transformations.add(getRoundTransform());
        }
        if (getRotateTransformation() != null) {
            transformations.add(getRotateTransformation());
        }
        // Stays null when neither transform applies, and ImageLoader2 then receives null in place
        // of an empty array.
        BitmapTransformation[] transform = null;
        if (!transformations.isEmpty()) {
            transform = new BitmapTransformation[transformations.size()];
            transform = transformations.toArray(transform);
        }
        // The returned target replaces the field, and that is the one onDetachedFromWindow
        // cancels.
        target = ImageLoader2.loadBitmap(getContext(), url, defaultImageResId, maxWidth, maxHeigh, transform, target);
    }

    public void showDefaultImage() {
        // A value of 0 means no default image, so the view is cleared instead.
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }

    /**
     * With false, onLayout skips reloading, but explicit loadImage calls still load.
     */
    public void setReloadBitmap(boolean reloadBitmap) {
        this.reloadBitmap = reloadBitmap;
    }
}
