/*
 * Carries one page of an app's comments together with rating totals: comment and score counts,
 * average score, per-star counts and whether more pages follow. Every field is public and also
 * reachable through plain getters and setters, which pass references straight through, so a list
 * or map set here is shared with the caller.
 */
package com.mitara.common.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AppComments implements Serializable {

    public static final long serialVersionUID = 0;

    /** 当前总评论数 **/
    public int mCommentsCnt;
    /** 有效总评分数 **/
    public int mScoresCnt;
    /**
     * Stored as given; nothing here derives it from mScoreMap or the counts.
     */
    public float mAverageScore;
    /** 各星级总评论数  **/
    public HashMap<Integer, Integer> mScoreMap;
    /** 有评论用户信息列表  **/
    public List<CommentInfo> mComments;

    public boolean mHasMore = false;
    public boolean isOnlyScore = false;

    public float getAverageScore() {
        return mAverageScore;
    }

    public List<CommentInfo> getComments() {
        return mComments;
    }

    public int getCommentsCnt() {
        return mCommentsCnt;
    }

    public HashMap<Integer, Integer> getScoreMap() {
        return mScoreMap;
    }

    public int getScoresCnt() {
        return mScoresCnt;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * Looks only at the comment list, so a page that has score counts but no comments still reads
     * as empty.
     */
    public boolean isEmpty() {
        return (mComments == null || mComments.isEmpty());
    }

    public boolean isOnlyScore() {
        return isOnlyScore;
    }

    public void setAverageScore(float mAverageScore) {
        this.mAverageScore = mAverageScore;
    }

    public void setComments(List<CommentInfo> mComments) {
        this.mComments = mComments;
    }

    public void setCommentsCnt(int mCommentsCnt) {
        this.mCommentsCnt = mCommentsCnt;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void setOnlyScore(boolean isOnlyScore) {
        this.isOnlyScore = isOnlyScore;
    }

    public void setScoreMap(HashMap<Integer, Integer> mScoreMap) {
        this.mScoreMap = mScoreMap;
    }

    public void setScoresCnt(int mScoresCnt) {
        this.mScoresCnt = mScoresCnt;
    }


}
