/*
 * Connects a RecyclerviewCompat to the header and footer rows. The constructor builds an engine
 * from the view's adapter and layout manager, creates a full HeaderFooterUtil, and passes
 * scroll-state changes to it. It also passes that util's load requests on to the registered
 * LoadCallback. The page's loader reports back through loadSuccess, loadFailed, endLoad and
 * prepareLoad, which update the rows and the list's visibility. mPreLoading is set by setPreload
 * and cleared by prepareLoad and endLoad.
 */
package com.mitara.common.ui.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import app.list.card.PageTagHelper;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.view.RecyclerviewCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecyclerViewUtil {
    public HeaderFooterUtil mHeaderFooterUtil;
    public RecyclerviewCompat mSource;
    public RecyclerViewEngine mEngine;
    public final AtomicBoolean mPreLoading = new AtomicBoolean();
    public LoadCallback mLoadCallback;
    /**
     * On the first global layout it adds a spacer when the content is short and hides the header.
     * initHeader returns true each time, so the listener removes itself after that first pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mHeaderFooterUtil.addSpaceViewIfNeeded();
            if (mHeaderFooterUtil.initHeader()) {
                ViewTreeObserver observer = mSource.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    };

    public RecyclerViewUtil(RecyclerviewCompat source) {
        mSource = source;
        // The casts throw ClassCastException unless the view uses a TopicListAdapter and a
        // VirtualLayoutManager. bindView must come before newHeaderFooterUtil, because adding the
        // header scrolls the bound view.
        mEngine = new RecyclerViewEngine((TopicListAdapter) source.getAdapter(),
                (VirtualLayoutManager) source.getLayoutManager(), source.getContext());
        mEngine.bindView(mSource);
        mHeaderFooterUtil = HeaderFooterUtil.newHeaderFooterUtil(mEngine);
        BouncyEngine.configBouncy(mSource, mHeaderFooterUtil);
        mHeaderFooterUtil.setLoadListener(new HeaderFooterUtil.LoadListener() {
            @Override
            public void loadOrRetry(boolean preload) {
                if (mLoadCallback != null) {
                    // Passes on the argument it receives.
                    mLoadCallback.load(preload);
                }
            }
        });
        mSource.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mHeaderFooterUtil.onScrollStateChanged(newState);
            }
        });
        mSource.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void registerLoadCallback(LoadCallback callback) {
        mLoadCallback = callback;
    }

    public void loadSuccess() {
        mHeaderFooterUtil.loadSuccess();

        if (mSource != null) {
            mSource.setVisibility(View.VISIBLE);
        }
    }

    public void setPreload(boolean enable) {
        mPreLoading.set(enable);
    }

    public void endLoad() {
        setPreload(false);
        mHeaderFooterUtil.endLoad();
    }

    /**
     * With preload set, the callback runs at once with false, besides the loading row that prepare
     * shows; the flag is cleared either way.
     */
    public void prepareLoad() {
        mHeaderFooterUtil.prepare();

        if (mLoadCallback != null && mPreLoading.get()) {
            mLoadCallback.load(false);
        }
        setPreload(false);
    }

    public void loadFailed() {
        mHeaderFooterUtil.loadFailed();

        // A failure on the first page hides the whole list; on other pages it stays visible and
        // shows the retry row.
        if (PageTagHelper.isFirstPage(mSource) && mSource != null) {
            mSource.setVisibility(View.GONE);
        }
    }

    public interface LoadCallback {
        void load(boolean preload);
    }
}
