/*
 * Serializable record of one user comment on an app, with display and like-state flags kept
 * alongside the comment data.
 */
package com.mitara.common.model;

import com.mitara.common.R;

import java.io.Serializable;

public class CommentInfo implements Serializable {

    /**
     * Five view ids in order; index i holds comment_rate(i+1)_progress, so index 0 is
     * comment_rate1_progress.
     */
    public static final int[] rate_progress_ids = {R.id.comment_rate1_progress, R.id.comment_rate2_progress, R.id.comment_rate3_progress, R.id.comment_rate4_progress, R.id.comment_rate5_progress};
    public static final long serialVersionUID = 1;
    
    public int comment_id;
    public int app_id;
    public String user;
    /** 用户昵称 **/
    public String nickname;
    public int score;
    /** 支持评论次数 **/
    public int commentSupportTimes;
    public String version;
    public String time;
    public String content;
    
    /** 用来标识是否是折叠的 **/
    public boolean isFold = true;
    /** 用来标识是否赞过 **/
    public boolean isLike = false;
    public boolean isSupporting = false;
    public boolean isMyComment = false;
}
