/*
 * A horizontal strip of topic banners built on a bouncy scroll list view. Each constructor ends in
 * init, which pads the strip by 8dp on each side with clipping off, takes the inner RecyclerView
 * and attaches an adapter that shares mDataList. setData refills that same list in place and
 * notifies the adapter. The overridden setOnClickListener is never passed to the view itself; it
 * is stored and attached to each item as it binds, with the item's Topic as its tag.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mitara.common.R;
import com.mitara.common.model.Topic;
import com.mitara.common.tangram.view.BouncyScrollListView;
import com.mitara.common.ui.adapter.QuickAdapter;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import java.util.ArrayList;
import java.util.List;

public class BannerScrollView extends BouncyScrollListView {

    public int mLastPosition;
    public int mLastOffset;
    /**
     * Converted from 8dp to pixels once, at construction.
     */
    public int mHorizontalPadding = Style.dp2px(8);
    public RecyclerView mRecyclerView;
    public BannerScrollAdapter mAdapter;
    public List<Topic> mDataList = new ArrayList<>();
    public OnClickListener mOnClickListener;

    public BannerScrollView(Context context) {
        this(context, null);
    }

    public BannerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With clipping off, items can draw into the side padding as they scroll, instead of being
        // cut at the padded edge.
        setClipToPadding(false);
        setClipChildren(false);
        setPadding(mHorizontalPadding, 0, mHorizontalPadding, 0);
        mRecyclerView = getListView();
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setFocusable(false);
        mAdapter = new BannerScrollAdapter(mDataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void recordScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The first attached child is the leftmost one in a horizontal list. Its left edge is
        // negative when it is partly scrolled off, and scrollToPositionWithOffset restores exactly
        // that offset.
        View view = layoutManager.getChildAt(0);
        if (view != null) {
            mLastPosition = layoutManager.getPosition(view);
            mLastOffset = view.getLeft();
        }
    }

    private void recoverPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(mLastPosition, mLastOffset);
    }

    public void setData(List<Topic> topics) {
        // The list is cleared in place rather than replaced, because the adapter holds this same
        // list object. A null argument makes addAll throw after the old items have already been
        // cleared.
        if (!mDataList.isEmpty()) {
            mDataList.clear();
        }
        mDataList.addAll(topics);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public class BannerScrollAdapter extends QuickAdapter<Topic> {

        public BannerScrollAdapter(List<Topic> datas) {
            super(datas);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.topic_slide_multi_banner_item;
        }

        @Override
        public void convert(VH holder, Topic item, int position) {
            BaseBannerView bannerView = (BaseBannerView) holder.getView(R.id.topic_banner_layout);
            bannerView.bindData(item);
            // The listener is attached only while one is set. Items bound before it was set keep
            // no listener until they are bound again.
            if (mOnClickListener != null) {
                holder.mConvertView.setTag(item);
                holder.mConvertView.setOnClickListener(mOnClickListener);
            }
        }

        @Override
        public void initView(int viewType, VH holder) {

        }
    }
}
