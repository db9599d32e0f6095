/*
 * Shows a swipeable full-screen gallery of images. onCreate reads a URL array and an optional
 * AppInfo from the intent, builds a FragmentStatePagerAdapter with one ImageDetailFragment per
 * URL, and builds a row of dot views whose active dot follows the selected page. Only the first
 * page receives the AppInfo. The pager opens at EXTRA_IMAGE_INDEX when given. On destroy, each
 * URL's screen-sized bitmap is removed from the shared BitmapCache, and pause and resume are
 * reported to the tracker.
 */
package com.mitara.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.store.common.network.cache.BitmapCache;
import app.report.TrackerWrapper;
import app.util.LogUtils;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.ui.fragment.ImageDetailFragment;

import java.util.Locale;

public class ImageDetailActivity extends FragmentActivity {

    public static final String TAG = "ImageDetailActivity";
    public static final String EXTRA_IMAGE_URLS = "extra_image_urls";
    public static final String EXTRA_IMAGE_INDEX = "extra_image_index";

    /**
     * Must be present in the intent, since onCreate reads its length without a null check.
     */
    public String[] imageUrls;

    public ImagePagerAdapter mAdapter;
    public ViewPager mPager;

    public String mAppImage;
    public AppInfo mAppInfo;

    /**
     * One dot per image, rebuilt by setDot; onPageSelected indexes it by page position.
     */
    public ImageView[] tips;
    public ViewGroup dotGroup;

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after finish, with no enter animation for the screen
        // below.
        overridePendingTransition(0, R.anim.close_activity_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        imageUrls = (String[]) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        mAppInfo = (AppInfo) getIntent().getSerializableExtra("appinfo");
        // The page count is fixed at construction from the URL count.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls.length);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        mPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        dotGroup = (ViewGroup) findViewById(R.id.dot_group);
        setDot(imageUrls.length);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                Log.i("Icache", "onPageSelected = " + position);
                // Page count and dot count are equal, so the modulo leaves the position unchanged:
                // with 3 images, page 2 lights dot 2 and darkens dots 0 and 1. With no images the
                // loop never runs, so nothing is divided by zero.
                for (int i = 0; i < tips.length; i++) {
                    if (i == position % tips.length) {
                        tips[i].setBackgroundResource(R.drawable.dot_active);
                    } else {
                        tips[i].setBackgroundResource(R.drawable.dot_dark);
                    }
                }
            }
        });

        // The default of -1 means the extra is absent, and the pager stays on page 0.
        int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, -1);
        if (pagerPosition != -1) {
            mPager.setCurrentItem(pagerPosition);
        }
    }

    /**
     * Clears the group and adds size dots with the first one active. The 5x5 params set on each
     * ImageView are replaced by the wrap-content params passed to addView, so the dot's size comes
     * from its background drawable, with 5-pixel side margins.
     */
    public void setDot(int size) {
        dotGroup.removeAllViews();
        ImageView img = null;
        tips = new ImageView[size];
        for (int i = 0; i < tips.length; i++) {
            img = new ImageView(this);
            ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(5, 5);
            img.setLayoutParams(params2);

            tips[i] = img;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.dot_active);
            } else {
                tips[i].setBackgroundResource(R.drawable.dot_dark);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 5;
            params.rightMargin = 5;
            dotGroup.addView(img, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageUrls != null && imageUrls.length > 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            for (String image : imageUrls) {
                // The key is built from the full display width and height, so only entries cached
                // at that size are removed.
                String key = ImageLoader.buildCacheKey(image, displayMetrics.widthPixels, displayMetrics.heightPixels);
                BitmapCache.getInstance().remove(key);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("language", Locale.getDefault().getCountry());
        super.onSaveInstanceState(outState);
    }

    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public final int mSize;

        public ImagePagerAdapter(FragmentManager fragmentManager, int size) {
            super(fragmentManager);
            mSize = size;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {

            LogUtils.debug(imageUrls[position]);
            // Only position 0 gets mAppInfo; every other page gets null.
            if (position == 0) {
                return ImageDetailFragment.newInstance(imageUrls[position],
                        mAppInfo, position);
            }
            return ImageDetailFragment.newInstance(imageUrls[position], null, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackerWrapper.getInstance().trackPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // FragmentStatePagerAdapter's default item position is unchanged, so this refresh keeps
        // the existing fragments rather than rebuilding them.
        mAdapter.notifyDataSetChanged();
        TrackerWrapper.getInstance().trackResume();
    }
}
