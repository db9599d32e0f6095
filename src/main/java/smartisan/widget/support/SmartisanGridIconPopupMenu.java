/*
 * A popup menu that shows icons on swipeable ViewPager pages with a page indicator. Each page is a
 * grid of up to the column count times MAX_ROW_NUM icons. setIcons stores the drawables and their
 * count, prepareShow builds one GridView per page from slices of that list, and dismiss drops the
 * pages. A tap reports one index across all pages to the OnMenuItemClickListener. Without a call
 * to setIcons the icon count stays zero and no pages are built.
 */
package smartisan.widget.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import smartisan.app.IndicatorView;
import smartisan.view.PagerAdapter;
import smartisan.view.ViewPager;
import smartisan.widget.R;

public class SmartisanGridIconPopupMenu extends SmartisanPopupMenu {

    public ArrayList<View> mPageViews;
    public IndicatorView mPageIndicator;
    public ViewPager mPager;
    public int mColumnNum;
    public int mIconSize = 0;
    public static final int MAX_ROW_NUM = 3;
    public ArrayList<Drawable> mDrawables;
    /**
     * Uses the prebuilt page views as the pager's page objects, so isViewFromObject is an identity
     * check and paging only adds or removes those views.
     */
    public class MenuPageAdapter extends PagerAdapter {

        public int getCount() {
            return getPageCount();
        }

        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mPageViews.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View v = mPageViews.get(position);
            container.addView(v);
            return v;
        }

    }

    public PagerAdapter mPagerAdapter;

    public SmartisanGridIconPopupMenu(Context context, int column) {
        super(context);
        // The column count must be positive because getPageCount divides by it.
        if (column <= 0) {
            throw new IllegalArgumentException(
                    "invalid args, the numColumn should be positive integer");
        }
        mColumnNum = column;
        mContentAreaWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.popup_grid_menu_default_width);

        initMenuPanel();
    }

    private void createPageViews() {
        if (mPageViews == null) {
            mPageViews = new ArrayList<View>(getPageCount());
        }
        // Clearing first lets each show rebuild the pages from the current icons.
        mPageViews.clear();

        int maxPageIconCount = mColumnNum * MAX_ROW_NUM;
        for (int i = 0; i < getPageCount(); i++) {
            // Example: 4 columns and 14 icons give 12 icons per page and 2 pages. Page 0 takes
            // indices 0 to 12, and the last page ends at the icon count, so it takes 12 to 14.
            int start = i * maxPageIconCount;
            int end = start + maxPageIconCount;
            if (i == getPageCount() - 1) {
                end = mIconSize;
            }
            GridView grid = (GridView) LayoutInflater.from(mContext).inflate(
                    R.layout.icons_gridview_layout, null);
            grid.setNumColumns(mColumnNum);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    if (mOnMenuItemClickListener != null) {
                        // Maps a cell back to its index in the full icon list: with 12 icons per
                        // page, cell 1 on page 1 reports 13.
                        mOnMenuItemClickListener.onMenuItemClick(mPager
                                .getCurrentItem() * maxPageIconCount + position);
                    }
                }

            });
            grid.setAdapter(new IconGridAdapter(mContext, mDrawables.subList(
                    start, end)));
            mPageViews.add(grid);
            // Called after each page is added, so the pager picks up the new page count.
            mPagerAdapter.notifyDataSetChanged();
        }
        mPageIndicator
                .setState(mPagerAdapter.getCount(), mPager.getCurrentItem());
    }

    private int getPageCount() {
        int unit = mColumnNum * MAX_ROW_NUM;
        // Rounds up so a partly filled last page still counts; zero icons give zero pages.
        return (int) Math.ceil(mIconSize * 1f / unit);
    }

    private void initMenuPanel() {
        mMenuPanelView = LayoutInflater.from(mContext).inflate(
                R.layout.grid_menu_layout, null);
        mPager = (ViewPager) mMenuPanelView.findViewById(R.id.viewpager);
        mPagerAdapter = new MenuPageAdapter();
        mPager.setAdapter(mPagerAdapter);
        mPageIndicator = (IndicatorView) mMenuPanelView
                .findViewById(R.id.indicator);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Keeps the indicator on the page the user swiped to.
                mPageIndicator.setState(mPagerAdapter.getCount(), page);
            }

        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mPageViews != null) {
            // prepareShow builds the pages again the next time the menu is shown.
            mPageViews.clear();
        }
     }

    @Override
    public void prepareShow() {
        createPageViews();
    }

    public void setIcons(ArrayList<Drawable> icons){
        // Keeps the caller's own list; the pages later slice it with subList.
        mIconSize = icons.size();
        mDrawables = icons;
    }
    public void setIcons(int[] icons) {
        mIconSize = icons.length;
        // Loads the drawables into a new list, leaving any previous list untouched.
        mDrawables = new ArrayList<Drawable>(icons.length);
        for (int i = 0; i < icons.length; i++) {
            mDrawables.add(mContext.getDrawable(icons[i]));
        }
    }

    public interface OnMenuItemClickListener {
        public void onMenuItemClick(int position);
    }

    public OnMenuItemClickListener mOnMenuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        mOnMenuItemClickListener = l;
    }


}
