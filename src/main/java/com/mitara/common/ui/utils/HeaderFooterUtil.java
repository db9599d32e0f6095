/*
 * Manages the extra rows a topic list shows around its data: a bouncy header row, a load-more row,
 * a footer with optional tips, and a spacer row. A small load state machine runs in mLoadState.
 * prepare() sets STATE_PREPARE and shows the loading row. When scrolling stops with that row as
 * the last visible item, reset() moves to STATE_LOADING and calls the LoadListener with true for a
 * first try, or with false after loadFailed() has set STATE_RETRY. loadSuccess() and endLoad()
 * return the state to STATE_DEFAULT. The has...Added flags record which rows are in the adapter,
 * so each add and remove here runs at most once per change.
 */
package com.mitara.common.ui.utils;

import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.toolbox.DeviceType;
import com.mitara.common.view.RecyclerviewCompat;

import java.util.Objects;

public class HeaderFooterUtil {
    public static final int STATE_RETRY = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PREPARE = 0;
    public static final int STATE_DEFAULT = -1;

    public LoadUtil mLoadUtil;
    public FooterUtil mFooterUtil;
    public HeaderUtil mHeaderUtil;
    public RecyclerViewEngine mEngine;
    public boolean isFooterEnable;
    public boolean isHeaderEnable;
    public boolean isLoadMoreEnable;

    public boolean hasFooterAdded = false;
    public boolean hasHeaderAdded = false;
    public boolean hasLoadMoreAdded = false;
    public boolean hasSpaceViewAdded = false;

    public LoadListener mListener;
    public int mLoadState = STATE_DEFAULT;

    /**
     * The engine must already have its RecyclerView bound, because addHeader runs initHeader here
     * and that scrolls the view. A null footer helper turns off both the footer and load-more, and
     * a null header helper turns off the header.
     */
    public HeaderFooterUtil(RecyclerViewEngine engine, LoadUtil loadUtil, FooterUtil footerUtil, HeaderUtil headerUtil) {
        this.mEngine = Objects.requireNonNull(engine, "TangramEngine must not be null");
        mLoadUtil = loadUtil;
        mFooterUtil = footerUtil;
        mHeaderUtil = headerUtil;
        isFooterEnable = mFooterUtil != null;
        isHeaderEnable = mHeaderUtil != null;
        isLoadMoreEnable = isFooterEnable;
        addHeader();
    }

    public static HeaderFooterUtil newFooterUtil(RecyclerViewEngine engine) {
        return new HeaderFooterUtil(engine, null, new FooterUtil(engine), null);
    }

    public static HeaderFooterUtil newHeaderUtil(RecyclerViewEngine engine) {
        return new HeaderFooterUtil(engine, null, null, new HeaderUtil(engine));
    }

    public static HeaderFooterUtil newHeaderFooterUtil(RecyclerViewEngine engine) {
        return new HeaderFooterUtil(engine, new LoadUtil(engine), new FooterUtil(engine), new HeaderUtil(engine));
    }

    public void setLoadListener(LoadListener listener) {
        mListener = listener;
    }

    public interface LoadListener {
        void loadOrRetry(boolean init);
    }

    public void showBouncyFooter() {
        hideNoMore();
    }

    public void showNoMore() {
        removeLoadMoreView();
        removeFooter();
        showNoMoreFooter();
    }

    public void addSpaceViewIfNeeded() {
        // Goes ahead only when no spacer exists yet, the last adapter item is visible
        // (isFullFilled is false), and either the header is the first visible row or the footer
        // the last one, with a non-negative edge.
        if (!hasSpaceViewAdded && (!isFullFilled()) && (getHeaderBottom() >= 0 || getFooterTop() >= 0)) {
            View view = (getFooterView() == null ? getHeaderView() : getFooterView());
            RecyclerviewCompat parentView = (RecyclerviewCompat) view.getParent();
            int h = parentView.getHeight();
            // A missing view counts as 0. For a 1000 px list with the footer top at 700 and the
            // header bottom at 150, the padding is 1000 - 700 + 150 = 450.
            int bottomPadding = h
                    - (getFooterView() == null ? 0 : getFooterView().getTop())
                    + (getHeaderView() == null ? 0 : getHeaderView().getBottom());

            // hasSpaceViewAdded is set only when a spacer is really inserted, so a zero or
            // negative result lets a later layout pass try again.
            if (bottomPadding > 0) {
                hasSpaceViewAdded = true;
                SpaceUtil spaceUtil = new SpaceUtil(mEngine);
                spaceUtil.addSpace(bottomPadding);
            }

            showBouncyFooter();
        }
    }

    /**
     * True while some tail item is still below the last visible one. On an empty adapter both
     * sides are -1, so it returns false.
     */
    private boolean isFullFilled() {
        return getLastVisiblePosition() != mEngine.getAdapter().getItemCount() - 1;
    }

    public int getLastVisiblePosition() {
        return mEngine.getLayoutManager().findLastVisibleItemPosition();
    }

    public int getFirstVisiblePosition() {
        return mEngine.getLayoutManager().findFirstVisibleItemPosition();
    }

    public View getFooterView() {
        return mFooterUtil == null ? null : mFooterUtil.getFooterView();
    }

    private View getHeaderView() {
        return mHeaderUtil == null ? null : mHeaderUtil.getHeaderBouncyView();
    }

    /**
     * Returns -1 unless the header is enabled and the first visible row is the header row, so
     * callers read a negative value as header not on screen; getFooterTop does the same for the
     * footer.
     */
    public int getHeaderBottom() {
        return isHeaderEnable && mHeaderUtil.isCurrentLocateFirst() ? mHeaderUtil.getBottom() : -1;
    }

    public int getFooterTop() {
        return isFooterEnable && mFooterUtil.isCurrentLocateLast() ? mFooterUtil.getTop() : -1;
    }

    /**
     * With a spacer present it jumps to the top and then scrolls down by the header height.
     * Otherwise it jumps to position 1, the first row after the header inserted at position 0.
     * Always returns true, which RecyclerViewUtil uses to drop its layout listener after one pass.
     */
    public boolean initHeader() {
        if (isHeaderEnable && hasHeaderAdded) {
            if (hasSpaceViewAdded) {
                // scroll the bouncy header out of sight
                if (!DeviceType.isOneOf(DeviceType.TRIDENT)) {
                    mEngine.getRecyclerView().scrollToPosition(0);
                }
                mEngine.getRecyclerView().scrollBy(0, HeaderUtil.HEADER_HEIGHT);
            } else {
                mEngine.getRecyclerView().scrollToPosition(1);
            }
        }
        return true;
    }


    public void loadSuccess() {
        removeFooter();
        removeLoadMoreView();
        mLoadState = STATE_DEFAULT;
    }

    public void endLoad() {
        removeLoadMoreView();
        showBouncyFooter();
        mLoadState = STATE_DEFAULT;
    }

    /**
     * The state is set before showing the row, so a later idle scroll onto the loading row makes
     * reset() call onLoad.
     */
    public void prepare() {
        if (mLoadState != STATE_PREPARE) {
            mLoadState = STATE_PREPARE;
        }

        showLoading();
    }

    public void loadFailed() {
        // Further failures while already in STATE_RETRY do not show the retry row again.
        if (mLoadState != STATE_RETRY) {
            mLoadState = STATE_RETRY;
            showLoadRetry();
        }
    }

    /**
     * Passes true to the listener, while onRetry passes false. Both switch to STATE_LOADING first,
     * so reset() ignores further idle scrolls until a result arrives.
     */
    private void onLoad() {
        if (mLoadState != STATE_LOADING) {
            mLoadState = STATE_LOADING;
        }

        showLoading();
        if (mListener != null) {
            mListener.loadOrRetry(true);
        }
    }

    private void onRetry() {
        if (mLoadState != STATE_LOADING) {
            mLoadState = STATE_LOADING;
        }
        showLoading();
        if (mListener != null) {
            mListener.loadOrRetry(false);
        }
    }

    private void addHeader() {
        if (isHeaderEnable && !hasHeaderAdded) {
            mHeaderUtil.addHeader();
            hasHeaderAdded = true;
            initHeader();
        }
    }

    private void addFooter() {
        if (isFooterEnable && !hasFooterAdded) {
            mFooterUtil.addFooter();
            hasFooterAdded = true;
        }
    }

    private void removeHeader() {
        if (isHeaderEnable && hasHeaderAdded) {
            mHeaderUtil.removeHeader();
            mEngine.getRecyclerView().scrollToPosition(0);
            hasHeaderAdded = false;
        }
    }

    private void removeFooter() {
        if (isFooterEnable && hasFooterAdded) {
            mFooterUtil.removeFooter();
            hasFooterAdded = false;
        }
    }

    private void removeLoadMoreView() {
        if (isLoadMoreEnable && hasLoadMoreAdded) {
            mLoadUtil.removeLoadItem();
            hasLoadMoreAdded = false;
        }
    }

    /**
     * The footer is removed before the loading row is added. Without a LoadUtil, as newFooterUtil
     * builds it, only the removal happens and hasLoadMoreAdded stays false.
     */
    private void showLoading() {
        removeFooter();

        if (isLoadMoreEnable && mLoadUtil != null) {
            mLoadUtil.showLoadingView();
            hasLoadMoreAdded = true;
        }
    }

    private void showLoadRetry() {
        removeFooter();

        if (isLoadMoreEnable && mLoadUtil != null) {
            mLoadUtil.showRetryView();
            hasLoadMoreAdded = true;
        }
    }

    /**
     * addFooter does nothing when the footer is already in, which is why showNoMore removes it
     * first so that this call inserts it again.
     */
    private void showNoMoreFooter() {
        addFooter();

        if (isFooterEnable && hasFooterAdded && mFooterUtil != null) {
            mFooterUtil.showTips();
        }
    }

    private void hideNoMore() {
        addFooter();

        if (isFooterEnable && hasFooterAdded && mFooterUtil != null) {
            mFooterUtil.hideTips();
        }
    }

    /**
     * Loads start only when scrolling settles with the load row visible, not on every scroll
     * frame.
     */
    public void onScrollStateChanged(int newState) {
        // 0: scroll idle
        if (0 == newState && isLoadMoreVisible()) {
            reset();
        }
    }

    /**
     * 104 is the view type LoadUtil gives its load row, so this is true only when that row is the
     * last visible item.
     */
    private boolean isLoadMoreVisible() {
        VirtualLayoutManager layoutManager = mEngine.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return lastVisibleItemPosition >= 0 && isLoadMoreEnable
                && mEngine.getAdapter().getItemViewType(lastVisibleItemPosition) == 104;
    }

    /**
     * STATE_DEFAULT and STATE_LOADING do nothing; only a prepared or failed load is started.
     */
    public void reset() {
        if (mLoadState != STATE_LOADING) {
            if (mLoadState == STATE_PREPARE) {
                onLoad();
            } else if (mLoadState == STATE_RETRY) {
                onRetry();
            }
        }
    }

    /**
     * While false, removeLoadMoreView also skips its removal, so a load row already shown stays in
     * place.
     */
    public void setLoadMoreEnable(boolean enable) {
        this.isLoadMoreEnable = enable;
    }
}
