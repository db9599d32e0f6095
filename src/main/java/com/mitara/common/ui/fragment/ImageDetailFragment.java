/*
 * Shows one screenshot in a zoomable PhotoView. A smaller, sized copy is requested first as a
 * preview, and the full-screen image follows when StoreUtils allows image loading; both results go
 * through updateView. The preview is shown only while the image view is not yet visible, and the
 * first result displayed hides the progress bar and reveals the play button. Tapping the image
 * finishes the host activity, the play button starts the app's video when an AppInfo was passed,
 * and onDestroy cancels only the full-size request.
 */
package com.mitara.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.player.VideoPlayHelper;
import app.util.StoreUtils;

import com.android.volley.VolleyError;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.ui.widget.image.PhotoView;
import com.mitara.common.ui.widget.image.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

    public static final String IMAGE_DATA_EXTRA = "image_url";
    public static final String KEY_APP_INFO = "app_info";
    public static final String KEY_IMAGE_POSITION = "image_position";
    public String mImageUrl;
    public PhotoView mImageView;
    public ProgressBar mProgressBar;
    public Context mContext;
    public AppInfo mAppInfo;
    public View mPlayBtn;
    public int mPosition;
    public ImageLoader.ImageContainer mImageContainer;

    /**
     * The position is stored only when it is above 0. onCreate reads a missing key as 0, so both
     * cases give the same content description.
     */
    public static ImageDetailFragment newInstance(String imageUrl,@Nullable AppInfo appInfo, int pos) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        if (appInfo != null) {
            args.putSerializable(KEY_APP_INFO, appInfo);
        }
        if (pos > 0) {
            args.putInt(KEY_IMAGE_POSITION, pos);
        }
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppInfo = (AppInfo) getArguments().getSerializable(KEY_APP_INFO);
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : "";
        mPosition = getArguments() != null ? getArguments().getInt(KEY_IMAGE_POSITION) : 0;
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.VISIBLE);
        mImageView = (PhotoView) v.findViewById(R.id.imageView);
        mImageView.setVisibility(View.GONE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The preview request is sent first and is not kept in mImageContainer, so onDestroy
        // cancels only the full request.
        preloadSmallImage();
        if (StoreUtils.canLoadImage()) {
            // The full image is requested at the display's pixel size, so it stays sharp when the
            // view is zoomed.
            mImageContainer = ImageLoader.getInstance(0.0F).get(mImageUrl, new DetailImageListener(false),
                    dm.widthPixels, dm.heightPixels, true);
        }
        // The description counts from 1, so position 0 reads as image 1.
        mImageView.setContentDescription(getString(R.string.app_image_des_x, mPosition + 1));
        mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        // The listener is attached only when an AppInfo exists. Otherwise mPlayBtn stays null and
        // updateView never shows it.
        if (mAppInfo != null) {
            mPlayBtn = v.findViewById(R.id.app_video_play);
            mPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayHelper.playWithDataCheck(
                            getActivity(), mAppInfo);
                }
            });
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    private void preloadSmallImage() {
        int dWidth = 0, dHeight = 0;
        // Video type 2 uses a landscape box as wide as the screen minus both margins; for example,
        // a 1080 px screen with 32 px margins gives 1016 px.
        if (mAppInfo != null && mAppInfo.mAppVideoType == 2) {
            int margin = getResources().getDimensionPixelOffset(R.dimen.video_landscape_margin);
            dWidth = getResources().getDisplayMetrics().widthPixels - (margin * 2);
            dHeight = getResources().getDimensionPixelOffset(R.dimen.video_landscape_height);
        } else {
            dWidth = getResources().getDimensionPixelSize(R.dimen.appinfo_image_hsv_width);
            dHeight = getResources().getDimensionPixelSize(R.dimen.appinfo_image_hsv_height);
        }
        // 拼接URL
        String imageUrl = StoreUtils.appendSignSuffix(mImageUrl, dWidth);

        ImageLoader.getInstance(0.0F).get(imageUrl,
                new DetailImageListener(true), dWidth,
                dHeight, false);
    }

    /**
     * A preview or cached response without a bitmap is ignored, and a preview that arrives after
     * the view is shown never replaces it. A full response from the network shows the view even
     * with a null bitmap, so a failed load still stops the spinner.
     */
    private void updateView(boolean isSmallImage, boolean isFromCache, Bitmap bitmap) {
        if ((isSmallImage || isFromCache) && bitmap == null) {
            return;
        }
        if (isSmallImage && mImageView.getVisibility() == View.VISIBLE) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
        if (mPlayBtn != null) {
            mPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tags each request as preview or full, so updateView can tell which result may override the
     * other.
     */
    public class DetailImageListener implements ImageLoader.ImageListener {

        public boolean isSmallImage = false;

        public DetailImageListener(boolean isSmallImage) {
            this.isSmallImage = isSmallImage;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // An error counts as a non-cached result with no bitmap: a failed preview is dropped,
            // while a failed full image still removes the spinner.
            updateView(isSmallImage, false, null);
        }

        @Override
        public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
            response.getRequestUrl();
            // isImmediate is passed as the cache flag, so an immediate callback that carries no
            // bitmap is skipped and the later response delivers the image.
            updateView(isSmallImage, isImmediate, response.getBitmap());
        }

    }
}
