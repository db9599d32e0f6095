/*
 * Static helpers that build and refresh an app's comment UI: a paged comment list with a rating
 * header, a short inline preview of the first few comments, and the add/load buttons under it.
 * createAppCommentsView inflates the list once and stores the page number 1 in a keyed tag on the
 * returned group. Each updateAppCommentsView call reads that tag: on page 1 it rebuilds the header
 * and replaces the list data, on later pages it appends, and it advances the tag while the data
 * reports more. onLoad then stops the list's refresh and load-more indicators.
 */
package com.mitara.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppComments;
import com.mitara.common.model.CommentInfo;
import com.mitara.common.ui.adapter.CommentsAdapter;
import com.mitara.common.ui.widget.RefreshLoadListView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AppCommentsView {

    /**
     * Also the threshold for enabling the load-comments button in updateCommentBottomBtn.
     */
    public static final int COMMENT_MAX_ROWS = 4; // 最多展示4条评论

    /**
     * Precondition: a non-null group must carry the page tag set by createAppCommentsView, because
     * its text is parsed as an int; null yields -1, which matches neither the page-1 branches nor
     * a real page.
     */
    public static int getPage(ViewGroup view) {
        return view == null ? -1
                : Integer.parseInt(String.valueOf(view.getTag(R.id.app_comments_page)));
    }

    public static ViewGroup createAppCommentsView(ViewGroup parent, ViewGroup view,
            Context context, AdapterView.OnItemClickListener listener, View.OnClickListener widgetListener,
            Object tag) {
        View layout;
        RefreshLoadListView mCommentListView = null;
        // A group that already has children is reused as is, so the header and adapter are added
        // only once.
        if (view == null || view.getChildCount() == 0) {
            layout = View.inflate(context,
                    R.layout.appinfo_comment_list, null);
            view = (ViewGroup) layout;
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(layout);
            mCommentListView = (RefreshLoadListView) view.findViewById(R.id.appComments_lv);
            View header = View.inflate(context, R.layout.appinfo_comment_header, null);
            mCommentListView.addHeaderView(header);
            mCommentListView.setPullRefreshEnable(false);
            mCommentListView.setAdapter(new CommentsAdapter(context, widgetListener));
            mCommentListView.setOnItemClickListener(listener);
        }
        // The group starts hidden and the page tag is reset to 1 on every call, so the next update
        // is treated as a first page. The plain tag and the keyed page tag are separate slots.
        view.setVisibility(View.GONE);
        view.setTag(tag);
        view.setTag(R.id.app_comments_page, 1);
        // Only a freshly inflated group reaches this; a reused group keeps the pull-load state
        // that updateAppCommentsView last set.
        if (mCommentListView != null) {
            mCommentListView.setPullLoadEnable(true);
        }
        return view;
    }


    public static void updateAppCommentsView(ViewGroup parent, AppComments data) {
        RefreshLoadListView mCommentListView = (RefreshLoadListView) parent.findViewById(R.id.appComments_lv);
        int page = getPage(parent);
        if (data != null && !data.isEmpty()) {
            // The header is rebuilt only on the first page, so later pages never change the score
            // summary.
            if (page == 1) {
                int result = StoreUtils.getRatingDrawableId(parent.getContext(),
                        data.getAverageScore(), false);
                updateCommentHeader(parent, data.getAverageScore(), data.getScoresCnt(),
                        result, data.getScoreMap(), String.valueOf(data.getCommentsCnt()));
            }
            mCommentListView.setVisibility(View.VISIBLE);
            // addHeaderView makes the list wrap its adapter in a HeaderViewListAdapter, so the
            // CommentsAdapter is reached through getWrappedAdapter.
            CommentsAdapter adapter =
                    (CommentsAdapter) (((HeaderViewListAdapter) mCommentListView.getAdapter())
                            .getWrappedAdapter());
            if (page == 1) {
                adapter.setDataList(data.getComments());
                mCommentListView.smoothScrollToPosition(0);
            } else {
                adapter.addDataList(data.getComments());
            }
            // Page advance example: the tag holds 1 and data has more, so the tag becomes 2 and
            // the next call appends. When data has no more, the tag stays put and pull-load is
            // turned off.
            if (data.hasMore()) {
                mCommentListView.setPullLoadEnable(true);
                parent.setTag(R.id.app_comments_page, page + 1);
            } else {
                mCommentListView.setPullLoadEnable(false);
            }
        } else {
            // 需要显示提示语
            if (page == 1) {
                updateCommentHeader(parent, 0, 0, R.drawable.rate_none, null, "0");
                mCommentListView.setVisibility(View.GONE);
            }
            mCommentListView.setPullLoadEnable(false);
        }
    }

    /**
     * Convenience overload that derives the rating drawable from the average score and takes the
     * application context, so it needs no view-bound context.
     */
    public static void updateCommentHeader(View view, AppComments data) {
        int result = StoreUtils.getRatingDrawableId(BaseApplication.getInstance(),
                data.getAverageScore(), false);
        updateCommentHeader(view, data.getAverageScore(), data.getScoresCnt(), result,
                data.getScoreMap(), String.valueOf(data.getCommentsCnt()));
    }

    public static void updateCommentHeader(View view, float averageScore, int totalCnt,
            int resId, HashMap<Integer, Integer> scoreMap, String commentTotal) {
        // totalCnt is the number of scores, and it decides between the no-comment tip and the
        // score layout.
        if (totalCnt == 0) {
            // 没有评论
            view.findViewById(R.id.no_comment_tip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.app_comment_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.no_comment_tip).setVisibility(View.GONE);
            view.findViewById(R.id.app_comment_layout).setVisibility(View.VISIBLE);
            // 设置评论星级和评论分数
            ((TextView) view.findViewById(R.id.appScore)).setText(String.valueOf(averageScore));
            ((ImageView) view.findViewById(R.id.appRate_1)).setImageResource(resId);
            String totalCount = "";
            // An empty commentTotal leaves the count text blank. Otherwise the singular string is
            // chosen from totalCnt, not from commentTotal, and only the plural form shows the
            // formatted commentTotal.
            if (!TextUtils.isEmpty(commentTotal)) {
                totalCount = totalCnt == 1 ? view.getContext().getString(R.string.comment_1)
                        : view.getContext().getString(R.string.comment_num, StoreUtils.formatNumber(commentTotal));
            }
            ((TextView) view.findViewById(R.id.appCommentsNum)).setText(totalCount);
            if (scoreMap != null) {
                Set<Integer> keys = scoreMap.keySet();
                for (Integer key : keys) {
                    int k = key;
                    // Only star keys 1 to 5 map to a bar in rate_progress_ids; other keys are
                    // ignored.
                    if (k > 0 && k <= 5) {
                        ImageView processView = (ImageView) view
                                .findViewById(CommentInfo.rate_progress_ids[k - 1]);
                        // Bar width is the full bar dimension, truncated to an int, scaled by this
                        // star's share of all scores. Example: a 200px dimension, 30 five-star
                        // scores and 120 total gives 200 * 30 / 120 = 50px.
                        float width = (float) (int) BaseApplication.getInstance().getResources()
                                .getDimension(R.dimen.comment_num_width)
                                * scoreMap.get(k) / totalCnt;
                        processView.getLayoutParams().width = Math.round(width);
                    }
                }
            } else {
                // Without a score map every bar is collapsed to zero width.
                for (int i = 0; i < CommentInfo.rate_progress_ids.length; i++) {
                    ImageView processView = (ImageView) view
                            .findViewById(CommentInfo.rate_progress_ids[i]);
                    processView.getLayoutParams().width = 0;
                }
            }
        }
    }

    public static void updateCommentBottomBtn(Activity activity, AppComments comments,
            View.OnClickListener clickListener) {
        TextView addComments = (TextView) activity.findViewById(R.id.addComment);
        // Score-only data disables adding a comment. The 0x4d alpha (about 30% opacity) gives the
        // greyed text, and the same color is passed for all four states.
        if (comments.isOnlyScore()) {
            addComments.setClickable(false);
            addComments.setBackgroundResource(R.drawable.widebottom_disable);
            addComments.setTextColor(StoreUtils.buildTabColorList(0x4d313131, 0x4d313131, 0x4d313131, 0x4d313131));
        } else {
            addComments.setClickable(true);
            addComments.setOnClickListener(clickListener);
            addComments.setBackgroundResource(R.drawable.btn_widebottom_selector);
            addComments.setTextColor(StoreUtils.buildTabColorList(0xff313131, 0xff313131, 0xff313131, 0xff313131));
        }

        // 评论数超过 4 条才需要加载评论按钮
        TextView loadComments = (TextView) activity.findViewById(R.id.loadComment);
        // Load is enabled only when more comments exist than the inline preview shows. Example: 5
        // comments is more than 4, so it is enabled; 4 is not.
        if (comments.getCommentsCnt() > COMMENT_MAX_ROWS) {
            loadComments.setClickable(true);
            loadComments.setOnClickListener(clickListener);
            loadComments.setBackgroundResource(R.drawable.btn_widebottom_selector);
            loadComments.setTextColor(StoreUtils.buildTabColorList(0xff313131, 0xff313131, 0xff313131, 0xff313131));
        } else {
            loadComments.setClickable(false);
            loadComments.setBackgroundResource(R.drawable.widebottom_disable);
            loadComments.setTextColor(StoreUtils.buildTabColorList(0x4d313131, 0x4d313131, 0x4d313131, 0x4d313131));
        }
    }

    public static void updateCommentInfos(final ViewGroup layout,
            List<CommentInfo> commentInfos, View.OnClickListener clickListener) {
        // Null or empty input returns early and leaves the layout's visibility and old items
        // untouched.
        if (commentInfos == null || commentInfos.size() == 0) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Shows min(size, COMMENT_MAX_ROWS) items; 2 comments gives 2 rows and 10 comments gives
        // 4.
        int numCount = COMMENT_MAX_ROWS;
        if (commentInfos.size() <= COMMENT_MAX_ROWS) {
            numCount = commentInfos.size();
        }
        LayoutInflater inflater = (LayoutInflater) layout.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup container = (ViewGroup) layout.findViewById(R.id.appinfo_comment_container);
        // Old rows are cleared first, so repeated calls do not stack items.
        container.removeAllViews();
        for (int i = 0; i < numCount; i++) {
            View item = inflater.inflate(R.layout.appinfo_comment_item_with_line, null);
            View commentItem = item.findViewById(R.id.app_comment_item_view);
            CommentInfo comment = commentInfos.get(i);
            if (clickListener != null) {
                commentItem.findViewById(R.id.comment_item_support_click).setOnClickListener(
                        clickListener);
                // The comment is stored on the support click target under support_comment_info so
                // the shared click listener can tell which comment was tapped.
                commentItem.findViewById(R.id.comment_item_support_click).setTag(
                        R.id.support_comment_info, comment);
            }
            updateCommentItemView(commentItem, comment);

            commentItem.setVisibility(View.VISIBLE);
            item.setVisibility(View.VISIBLE);
            container.addView(item);
        }
    }

    public static void updateCommentItemView(View commentItem, CommentInfo commentInfo) {

        final TextView contentView = (TextView) commentItem.findViewById(R.id.comment_item_content);
        contentView.setText(commentInfo.content);

        // The content starts collapsed to three ellipsized lines.
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setMaxLines(3);
        contentView.requestLayout();
        // Whether the text is ellipsized is known only after layout, so the expand click handler
        // is attached from a one-shot layout listener that removes itself on its first call.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap expands the text to unlimited lines only when it was cut
                                // off. Once expanded, later taps see no ellipsis and do nothing,
                                // so the text never collapses again.
                                if (StoreUtils.isTextEllipsized(contentView)) {
                                    contentView.setMaxLines(Integer.MAX_VALUE);
                                    contentView.requestLayout();
                                }
                            }
                        });
                    }
                });

        // A score of zero or below hides the star image for this comment.
        if (commentInfo.score <= 0) {
            (commentItem.findViewById(R.id.comment_item_rate)).setVisibility(View.GONE);
        } else {
            (commentItem.findViewById(R.id.comment_item_rate)).setVisibility(View.VISIBLE);
            int result = StoreUtils.getRatingDrawableId(commentItem.getContext(),
                    Float.valueOf(commentInfo.score), true);
            ((ImageView) commentItem.findViewById(R.id.comment_item_rate)).setImageResource(result);
        }

        ((TextView) commentItem.findViewById(R.id.comment_item_user)).setText(commentInfo.nickname);
        ((TextView) commentItem.findViewById(R.id.comment_item_time)).setText(commentInfo.time);
        ((TextView) commentItem.findViewById(R.id.comment_item_version)).setText(commentInfo.version);

        ((TextView) commentItem.findViewById(R.id.comment_item_support_times))
                .setText(String.valueOf(commentInfo.commentSupportTimes));
        ((TextView) commentItem.findViewById(R.id.comment_item_support_times))
                .setVisibility(commentInfo.commentSupportTimes == 0 ? View.INVISIBLE : View.VISIBLE);
        ((ImageView) commentItem.findViewById(R.id.comment_item_support_icon))
                .setImageResource(commentInfo.isLike ? R.drawable.comment_support_done
                : R.drawable.comment_support);
        // The content description is built from the like state and the support count, so
        // accessibility reads the same count the view shows.
        String contentDesc = commentItem.getContext().getString(
                commentInfo.isLike ? R.string.comment_support_done
                : R.string.comment_support, String.valueOf(commentInfo.commentSupportTimes));
        ((LinearLayout) commentItem.findViewById(R.id.comment_item_support_click)).setContentDescription(contentDesc);
    }


    /**
     * Stops both the refresh and the load-more indicators; a layout without the list is ignored.
     */
    public static void onLoad(ViewGroup layout) {
        RefreshLoadListView mListView = (RefreshLoadListView) layout.findViewById(R.id.appComments_lv);
        if (mListView != null) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }

}
