/*
 * Parameter bundle for comments, built by two factories that each copy a subset of fields from an
 * AppInfo or a CommentInfo; every other field keeps its Java default.
 */
package com.mitara.common.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentParams implements Serializable {
    
    public static final long serialVersionUID = 4819996669903168274L;

    public JSONObject mParams;
    public int mAppId;
    public int mVersionCode;
    public String mAppName;
    public String mVersionName;
    public String mAppPackage;
    public String mUser;
    public int mScore;
    public String mContent;
    public int mPageNo;
    public int mCommentId;
    public Object mCookie; 

    public static CommentParams convertParams(AppInfo appInfo){
        final CommentParams params = new CommentParams();
        // Copies only package and name, so app id and version fields stay 0 or null; a null
        // appInfo throws NullPointerException.
        params.mAppPackage = appInfo.appPackageName;
        params.mAppName = appInfo.appName;
        return params;
    }
    
    public static CommentParams convertParams(CommentInfo comment){
        final CommentParams params = new CommentParams();
        // Copies user, version name, score, content and comment id; app_id is not carried over.
        params.mUser = comment.user;
        params.mVersionName = comment.version;
        params.mScore = comment.score;
        params.mContent = comment.content;
        params.mCommentId = comment.comment_id;
        return params;
    }
}
