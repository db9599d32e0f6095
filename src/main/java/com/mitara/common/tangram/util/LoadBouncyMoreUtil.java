/*
 * Coordinates an optional header card and an optional footer card on a TangramEngine for
 * pull-to-refresh and load-more. onRefreshTriggered or onLoadMoreTriggered records the pending
 * action in loadState and appends the cards. When scrolling settles with the header card as the
 * last visible card, onScrolled calls dispatchLoad. That routes to onRefresh or onLoadMore, which
 * set the header to its error display and ask the LoadListener to load. The headerShowing and
 * moreShowing flags keep each card from being appended or removed twice.
 */
package com.mitara.common.tangram.util;

import android.support.v7.widget.RecyclerView;

import app.list.card.LoadCardManager;
import app.list.card.PageCardManager;

import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;

import java.util.Objects;

public class LoadBouncyMoreUtil {
    public TangramEngine engine;

    public LoadCardManager headerBouncy;
    public PageCardManager footerLoader;
    public boolean hasHeader;
    public boolean hasFooter;
    public boolean moreShowing = false;
    public boolean headerShowing = false;
    /**
     * Values used here: -1 means nothing is pending, 0 means a refresh is pending and 2 means a
     * load-more is pending. dispatchLoad does nothing for -1 or 1.
     */
    public int loadState = -1;
    public LoadListener loadListener;

    public LoadBouncyMoreUtil(TangramEngine engine, LoadCardManager headerBouncy, PageCardManager footerLoader) {
        this.engine = Objects.requireNonNull(engine, "TangramEngine must not be null");
        this.headerBouncy = headerBouncy;
        this.footerLoader = footerLoader;
        // A null manager disables every header or footer operation through these flags, instead of
        // each call checking for null.
        this.hasHeader = this.headerBouncy != null;
        this.hasFooter = this.footerLoader != null;
    }

    public final void hideFooter() {
        if (hasFooter && moreShowing) {
            footerLoader.removeCard();
            moreShowing = false;
        }
    }

    public final void hideHeader() {
        if (hasHeader && headerShowing) {
            headerBouncy.removeCard();
            headerShowing = false;
        }
    }

    /**
     * Leaves the footer showing but the header hidden, and clears any pending action.
     */
    public void reset() {
        hideHeader();
        showFooter();
        loadState = -1;
    }

    public final void finishHeader() {
        if (hasHeader) {
            headerBouncy.release();
        }
    }

    public static LoadBouncyMoreUtil create(TangramEngine engine) {
        return new LoadBouncyMoreUtil(engine,
                new LoadCardManager(engine),
                new PageCardManager(engine));
    }

    /**
     * onRefresh and onLoadMore call this before notifying the listener, so the header shows its
     * error display until the load updates it.
     */
    public final void resetHeaderState() {
        if (headerBouncy != null) {
            headerBouncy.displayError();
        }
    }

    /**
     * Returns -1 when there is no footer or its card is not visible; otherwise it returns the
     * footer's getPageTop value.
     */
    public int getFooterIndex() {
        return hasFooter && footerLoader.isCardVisible() ? footerLoader.getPageTop() : -1;
    }

    /**
     * Walks backward from the last visible adapter position to the first, stopping at the first
     * position that maps to a card. It returns whether that card is the header card, and false
     * when no visible position maps to a card.
     */
    public final boolean isHeaderCardLastVisible() {
        int idx = -1;
        int lastVisibleItemPos = engine.getLayoutManager().findLastVisibleItemPosition();
        int firstItemPos = engine.getLayoutManager().findFirstVisibleItemPosition();
        while (lastVisibleItemPos >= firstItemPos) {
            idx = engine.getGroupBasicAdapter().findCardIdxFor(lastVisibleItemPos);
            if (idx >= 0) {
                break;
            }
            lastVisibleItemPos--;
        }

        if (idx >= 0) {
            Card card = (Card) engine.getGroupBasicAdapter().getGroups().get(idx);
            return isHeaderCard(card);
        } else {
            return false;
        }
    }

    public int getLastVisiblePosition() {
        return engine.getLayoutManager().findLastVisibleItemPosition();
    }

    public final void onRefresh() {
        resetHeaderState();
        if (loadListener != null) {
            loadListener.loadOrRetry(true);
        }
    }

    public final void onLoadMore() {
        resetHeaderState();
        if (loadListener != null) {
            loadListener.loadOrRetry(false);
        }
    }

    public final void showHeader() {
        if (hasHeader && !headerShowing) {
            headerBouncy.appendCards();
            headerShowing = true;
        }
    }

    public final void startHeaderRefresh() {
        if (hasHeader) {
            headerBouncy.displayLoading();
        }
    }

    public final void startHeaderLoadMore() {
        if (hasHeader) {
            headerBouncy.displayEmpty();
        }
    }

    public final void showFooter() {
        if (hasFooter && !moreShowing) {
            footerLoader.appendCards();
            moreShowing = true;
        }
    }

    public boolean isHeaderCard(Card card) {
        return this.hasHeader && card == this.headerBouncy.getCard();
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Only the idle state is acted on, so a load fires once per settled scroll rather than on
     * every scroll step.
     */
    public void onScrolled(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (isHeaderCardLastVisible()) {
                dispatchLoad();
            }
        }
    }

    /**
     * Only state 0 or 2 reaches the listener; onRefresh passes true and onLoadMore passes false to
     * loadOrRetry.
     */
    public void dispatchLoad() {
        switch (loadState) {
            case -1:
            case 1: {
                break;
            }
            case 0: {
                onRefresh();
                break;
            }
            case 2: {
                onLoadMore();
                break;
            }
        }
    }

    public void onRefreshTriggered() {
        // Triggering again while a refresh is already pending has no effect. The footer is hidden
        // first and shown after the header, so its append comes after the header's.
        if (loadState != 0) {
            loadState = 0;
            hideFooter();
            showHeader();
            showFooter();
            startHeaderRefresh();
        }
    }

    public void onLoadMoreTriggered() {
        // Same sequence as onRefreshTriggered, except that the header gets its empty display and
        // the state becomes 2.
        if (loadState != 2) {
            loadState = 2;
            hideFooter();
            showHeader();
            showFooter();
            startHeaderLoadMore();
        }
    }

    /**
     * Removes both cards, releases the header manager and returns to the idle state -1.
     */
    public void stop() {
        hideHeader();
        hideFooter();
        finishHeader();
        loadState = -1;
    }

    public interface LoadListener {
        void loadOrRetry(boolean refresh);
    }
}
