/*
 * An auto-scrolling image banner. init builds an UltraViewPager (horizontal, 3-second auto-scroll,
 * infinite loop, auto height), puts a row of indicator dots along its bottom edge and creates the
 * page adapter, but does not attach it yet. setBannerUrls stores the URLs, attaches the adapter
 * (which also registers this view as the page listener), rebuilds the dots and refreshes the
 * pages; with a single URL it turns off auto-scroll and looping. Both the adapter and the dots
 * take their count from mBannerUrls, so that field must change before either is refreshed. Each
 * scroll-state change moves the active dot to the pager's current item.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitara.common.R;
import com.mitara.common.network.widget.NetworkImageView;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.Collections;
import java.util.List;

public class BannerViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener{

    public Context mContext;
    public BannerIndicator mIndicator;
    public BannerViewPageAdapter mAdapter;
    public UltraViewPager mUltraViewPager;
    /**
     * Stays empty until setBannerUrls runs, so the adapter reports zero pages before then.
     */
    public List<String> mBannerUrls = Collections.emptyList();
    public RelativeLayout.LayoutParams mIndicatorLayoutParams;

    public int mIndicatorGap = Style.dp2px(6);
    public int mIndicatorMargin = Style.dp2px(10);
    public static final int GRAVITY_CENTER = 1;

    public BannerViewPager(Context context) {
        this (context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mUltraViewPager = new UltraViewPager(getContext());
        mUltraViewPager.setAutoMeasureHeight(true);
        mUltraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mUltraViewPager.setAutoScroll(3000);
        mUltraViewPager.setInfiniteLoop(true);
        // The indicator's ALIGN_BOTTOM rule below anchors to the pager through this id.
        mUltraViewPager.setId(R.id.TANGRAM_BANNER_ID);
        mIndicator = new BannerIndicator(getContext());
        addView(mUltraViewPager);
        // RelativeLayout turns these params into its own LayoutParams type when the view is added,
        // which is why the cast on the next statement succeeds.
        addView(mIndicator, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIndicatorLayoutParams = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
        mIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.TANGRAM_BANNER_ID);
        mIndicator.setPadding(mIndicatorGap, 0, 0, 0);
        // No adapter is attached yet, so this call returns at once. The dots are really built by
        // setBannerUrls.
        mIndicator.updateIndicators();
        mIndicator.setGravity(GRAVITY_CENTER);
        mAdapter = new BannerViewPageAdapter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Runs on every state change, whether dragging, settling or idle, so the dot follows both
        // swipes and auto-scroll.
        mIndicator.setCurrItem(mUltraViewPager.getCurrentItem());
    }

    public class BannerIndicator extends LinearLayout {
        public ImageView [] mImageViews;

        public BannerIndicator(Context context) {
            super(context);
        }

        public void setCurrItem(int index) {
            // The dot array stays null until updateIndicators has built it.
            if (mImageViews == null) {
                return;
            }
            for (int i = 0 ; i < mImageViews.length; i ++) {
                mImageViews[i].setBackgroundResource((index == i) ? R.drawable.banner_indicator_active
                        : R.drawable.banner_indicator_nor);
            }
        }

        public void updateIndicators() {
            PagerAdapter adapter = mUltraViewPager.getAdapter();
            if (adapter == null) {
                return;
            }
            // The dots follow the URL list. For zero or one banner the row is hidden, but the
            // array is still sized to that count.
            int count = mBannerUrls.size();
            if (count > 1) {
                this.setVisibility(VISIBLE);
            } else {
                this.setVisibility(GONE);
            }
            if (mImageViews == null) {
                mImageViews = new ImageView[count];
                for (int i = 0; i < mImageViews.length; i++) {
                    ImageView imageView = ImageUtils.createImageInstance(getContext());
                    mImageViews[i] = imageView;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    addView(mImageViews[i]);
                }
            } else if (mImageViews.length != count) {
                ImageView [] temp = mImageViews;
                // Every old dot is detached first, because re-adding a view that still has a
                // parent throws.
                for (int i = 0 ; i < mImageViews.length ; i++) {
                   this.removeView(mImageViews[i]);
                }
                mImageViews = new ImageView[count];
                System.arraycopy(temp, 0, mImageViews, 0, Math.min(temp.length, count));
                for (int i = 0; i < mImageViews.length; i++) {
                    if (mImageViews[i] == null) {
                        mImageViews[i] = ImageUtils.createImageInstance(getContext());
                        mImageViews[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    addView(mImageViews[i]);
                }
            }

            // Each dot is 6dp square with a right margin equal to the gap. The row's left padding
            // of the same gap balances the last dot's trailing margin.
            int curr = mUltraViewPager.getCurrentItem();
            for (int i = 0 ; i < mImageViews.length; i++) {
                // The dots were added without params, so LinearLayout gave them its own
                // LayoutParams and this cast holds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageViews[i].getLayoutParams();
                layoutParams.width = Style.dp2px(6);
                layoutParams.height = Style.dp2px(6);
                layoutParams.setMargins(0, mIndicatorMargin, mIndicatorGap, Style.dp2px(20));
                mImageViews[i].setBackgroundResource((curr == i) ? R.drawable.banner_indicator_active
                        : R.drawable.banner_indicator_nor);
            }

        }
    }

    public void setAdapter(PagerAdapter adapter) {
        mUltraViewPager.setAdapter(adapter);
        // This view registers itself as the page listener each time an adapter is set.
        mUltraViewPager.setOnPageChangeListener(this);
    }

    public void setBannerUrls(List<String> urls) {
        // A null list is ignored, and the current banners stay as they were.
        if (urls == null) {
            return;
        }

        mBannerUrls = urls;
        // The adapter must be attached before updateIndicators, which returns early while the
        // pager has no adapter.
        setAdapter(mAdapter);
        mIndicator.updateIndicators();
        mAdapter.notifyDataSetChanged();
        // Only exactly one URL stops the loop. An empty list falls into the else branch and keeps
        // auto-scroll on.
        if (urls.size() == 1) {
            mUltraViewPager.disableAutoScroll();
            mUltraViewPager.setInfiniteLoop(false);
        } else {
            mUltraViewPager.setInfiniteLoop(true);
            mUltraViewPager.setAutoScroll(3000);
        }
    }

    public class BannerViewPageAdapter extends PagerAdapter {

        private BannerViewPageAdapter() {
        }

        @Override
        public int getCount() {
            return mBannerUrls != null ? mBannerUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The instanceof test already rules out null.
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching it and then added by hand. The returned view
            // is also the page key, which isViewFromObject compares by identity.
            View view = LayoutInflater.from(mContext).inflate(R.layout.topic_header_banner,
                    container, false);
            NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.topic_banner);
            networkImageView.setVisibility(VISIBLE);
            loadTopicBanner(networkImageView, mBannerUrls.get(position));
            container.addView(view);
            return view;
        }

        public void loadTopicBanner(NetworkImageView imageView, String bannerUrl) {
            String url = bannerUrl;
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "https://api-app.example/topic_cover/" + url;
            }
            imageView.setImageUrl(url);
        }
    }
}
