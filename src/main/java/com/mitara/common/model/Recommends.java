/*
 * Bundles recommended apps, a banner footer, topics, second-level navigation and an extra JSON
 * object. Java serialization skips the transient JSON field, and writeObject/readObject carry it
 * as a string instead. Both methods must keep the same order: default fields first, then that
 * string.
 */
package com.mitara.common.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐应用集合类
 *
 */
public class Recommends implements Serializable {

    public static final long serialVersionUID = -54564579191641699L;

    public List<AppInfo> mRecommendList = new ArrayList<AppInfo>();
    public String mBannerFooter;
    public List<Topic> mRecommendTopics = new ArrayList<Topic>();
    public List<Topic> mSecondNavigation = new ArrayList<Topic>();
    /**
     * Transient so default serialization skips it; writeObject writes its text in its place.
     */
    public transient JSONObject mExtra;

    public String getBannerFooter() {
        return mBannerFooter;
    }

    public JSONObject getExtra() {
        return mExtra;
    }

    public List<AppInfo> getRecommendList() {
        return mRecommendList;
    }

    public List<Topic> getRecommendTopics() {
        return mRecommendTopics;
    }

    public List<Topic> getSecondNavigation() {
        return mSecondNavigation;
    }

    public void setBannerFooter(String bannerFooter) {
        this.mBannerFooter = bannerFooter;
    }

    public void setExtra(JSONObject extra) {
        this.mExtra = extra;
    }

    public void setRecommendList(List<AppInfo> list) {
        this.mRecommendList = list;
    }

    public void setRecommendTopics(List<Topic> list) {
        this.mRecommendTopics = list;
    }

    public void setSecondNavigation(List<Topic> secondNavigation) {
        this.mSecondNavigation = secondNavigation;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes null when there is no extra, and readObject turns that back into a null field.
        out.writeObject(mExtra == null ? null : mExtra.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String extra;
        try {
            // An OptionalDataException means primitive data, or the end of custom data, sits where
            // the string was expected; the extra is then treated as absent.
            extra = (String) in.readObject();
        } catch (OptionalDataException e) {
            extra = null;
        }
        try {
            // Text that does not parse as JSON fails the whole read with an InvalidObjectException
            // carrying the parse message.
            mExtra = extra == null ? null : new JSONObject(extra);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
