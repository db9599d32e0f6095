package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitara.common.R;

/**
 * A list that loads its next page when scrolled to the end and, where enabled, refreshes when
 * pulled down from the top. The header and footer show the state; the owner's
 * IXListViewListener does the loading and calls stopRefresh or stopLoadMore when it is done.
 */
public class RefreshLoadListView extends ListView implements AbsListView.OnScrollListener {
    /** Pull distance in px, past which a release refreshes. */
    public static final int PULL_REFRESH_DISTANCE = 120;

    public IXListViewListener mListener;
    public OnScrollListener mScrollListener;
    public View mHeaderView;
    public View mHeaderContent;
    public TextView mHeaderHint;
    public ProgressBar mHeaderProgress;
    public View mFooterView;
    public View mFooterContent;
    public TextView mFooterHint;
    public ProgressBar mFooterProgress;
    public boolean mPullRefreshEnabled = true;
    public boolean mPullLoadEnabled = false;
    public boolean mRefreshing = false;
    public boolean mLoadingMore = false;
    public float mLastY = -1;
    public int mPulled = 0;

    public RefreshLoadListView(Context context) {
        this(context, null);
    }

    public RefreshLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public RefreshLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeaderView = View.inflate(context, R.layout.listview_header, null);
        mHeaderContent = mHeaderView.findViewById(R.id.listview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.listview_header_hint_textview);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.listview_header_progressbar);
        mHeaderContent.setVisibility(GONE);
        addHeaderView(mHeaderView, null, false);
        mFooterView = View.inflate(context, R.layout.listview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.listview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.listview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.listview_footer_progressbar);
        mFooterContent.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public IXListViewListener getXListViewListener() {
        return mListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnabled = enable;
        if (!enable) {
            mHeaderContent.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnabled = enable;
        if (enable) {
            if (getFooterViewsCount() == 0) {
                addFooterView(mFooterView, null, false);
            }
            mFooterContent.setVisibility(VISIBLE);
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText(R.string.listview_footer_hint_ready);
        } else {
            mLoadingMore = false;
            mFooterContent.setVisibility(GONE);
        }
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
        }
        mPulled = 0;
        mHeaderContent.setVisibility(GONE);
    }

    public void stopLoadMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText(R.string.listview_footer_hint_ready);
        }
    }

    public void startLoadMore() {
        if (!mPullLoadEnabled || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText(R.string.listview_footer_hint_normal);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The footer in sight means the end of the list is reached: load the next page.
        if (mPullLoadEnabled && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && getFirstVisiblePosition() == 0
                        && (mPulled > 0 || deltaY > 0)) {
                    mPulled = Math.max(0, mPulled + (int) deltaY);
                    mHeaderContent.setVisibility(mPulled > 0 ? VISIBLE : GONE);
                    mHeaderProgress.setVisibility(GONE);
                    mHeaderHint.setText(mPulled > PULL_REFRESH_DISTANCE
                            ? R.string.listview_header_hint_ready
                            : R.string.listview_header_hint_normal);
                }
                break;
            default:
                if (mPulled > PULL_REFRESH_DISTANCE && mPullRefreshEnabled && !mRefreshing) {
                    mRefreshing = true;
                    mHeaderProgress.setVisibility(VISIBLE);
                    mHeaderHint.setText(R.string.listview_header_hint_loading);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    mHeaderContent.setVisibility(GONE);
                }
                mPulled = 0;
                mLastY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Told when the list is pulled to refresh and when its end is reached.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
