/*
 * Holds suggested apps tied to a super entry: a response head, a body of ad and promoted apps, the
 * super position, name and AppInfo, and a listener. isAvailable decides whether there is anything
 * to show. It requires a body with at least one non-empty list.
 */
package com.mitara.common.model;

import app.util.CollectionUtils;

import com.mitara.common.networkv2.entity.Head;

import com.mitara.common.ui.listener.ISupposeListener;

import java.io.Serializable;
import java.util.List;

/**
 * 猜一猜推荐的应用的列表
 *
 */
public class SupposeAppInfo implements IAppExtra, Serializable {
    public Head head;
    public Body body;
    public int superPos;
    public String superName;
    public ISupposeListener supposeListener;
    public AppInfo superInfo;

    /**
     * A superPos of -1 is the unset value and stays so until setSuperPos runs.
     */
    public SupposeAppInfo() {
        this.superPos = -1;
        this.superName = "";
    }

    public Body getBody() {
        return this.body;
    }

    public Head getHead() {
        return this.head;
    }

    public AppInfo getSuperInfo() {
        return superInfo;
    }

    public String getSuperName() {
        return this.superName;
    }

    public int getSuperPos() {
        return this.superPos;
    }

    public ISupposeListener getSupposeListener() {
        return this.supposeListener;
    }

    /**
     * Returns false without a body; otherwise the answer comes from Body.isAvailable.
     */
    public boolean isAvailable() {
        return this.body != null && this.body.isAvailable();
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public void setSuperInfo(AppInfo superInfo) {
        this.superInfo = superInfo;
    }

    public void setSuperName(String superName) {
        this.superName = superName;
    }

    public void setSuperPos(int superPos) {
        this.superPos = superPos;
    }

    public void setSupposeListener(ISupposeListener iSupposeListener) {
        this.supposeListener = iSupposeListener;
    }

    /**
     * Reports the normal item type, value 1.
     */
    @Override
    public int getItemType() {
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Holds the two app lists; either may be null if it was never set.
     */
    public static class Body implements Serializable {
        public List<BaseAppInfo> ad_apps;
        public List<BaseAppInfo> promote_apps;

        public List<BaseAppInfo> getAd_apps() {
            return this.ad_apps;
        }

        public List<BaseAppInfo> getPromote_apps() {
            return this.promote_apps;
        }

        public boolean isAvailable() {
            // Returns true when either list is non-empty according to CollectionUtils; promoted
            // apps are checked first.
            return !CollectionUtils.isEmpty(this.promote_apps) || !CollectionUtils.isEmpty(this.ad_apps);
        }

        public void setAd_apps(List<BaseAppInfo> list) {
            this.ad_apps = list;
        }

        public void setPromote_apps(List<BaseAppInfo> list) {
            this.promote_apps = list;
        }
    }
}
