/*
 * Describes one subscribable item (id, names, images, category ids and a subscription status) and
 * flattens it into an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * same nine values in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.mitara.common.networkv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SubAppEntity implements BaseInfo {
    /**
     * STATUS_SUB (0) means not subscribed and STATUS_SUBED (1) means subscribed; new objects start
     * at STATUS_SUB.
     */
    public static final int STATUS_SUB = 0x00;
    public static final int STATUS_SUBED = 0x01;
    public String id = "";
    public String name = "";
    public String logo = "";
    public String banner = "";
    public String online_time = "";
    public String category = "";
    public String parent_cid = "";
    public String child_cid = "";
    public int status = STATUS_SUB;

    public SubAppEntity() {
    }

    public String getBanner() {
        return banner;
    }

    public String getCategory() {
        return category;
    }

    public String getChild_cid() {
        return child_cid;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOnline_time() {
        return online_time;
    }

    public String getParent_cid() {
        return parent_cid;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only when status equals exactly 1; any other value, such as 2 passed to setStatus or
     * read from a parcel, counts as not subscribed.
     */
    public boolean isSubcribed() {
        return status == STATUS_SUBED;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChild_cid(String child_cid) {
        this.child_cid = child_cid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public void setParent_cid(String parent_cid) {
        this.parent_cid = parent_cid;
    }

    /**
     * Stores any int without checking it against the two status constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Maps true to STATUS_SUBED and false to STATUS_SUB, so afterwards status is always 0 or 1.
     */
    public void setSubcribe(boolean subcribed) {
        status = subcribed ? STATUS_SUBED : STATUS_SUB;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(id);
        p.writeString(name);
        p.writeString(logo);
        p.writeString(banner);
        p.writeString(online_time);
        p.writeString(category);
        p.writeString(parent_cid);
        p.writeString(child_cid);
        p.writeInt(status);
    }

    public static final Parcelable.Creator<SubAppEntity> CREATOR = new Parcelable.Creator<SubAppEntity>() {
        @Override
        public SubAppEntity createFromParcel(Parcel p) {
            return new SubAppEntity(p);
        }

        @Override
        public SubAppEntity[] newArray(int size) {
            return new SubAppEntity[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; a string written as null is read back as null,
     * so the "" defaults hold only for objects built with the no-arg constructor.
     */
    public SubAppEntity(Parcel p) {
        id = p.readString();
        name = p.readString();
        logo = p.readString();
        banner = p.readString();
        online_time = p.readString();
        category = p.readString();
        parent_cid = p.readString();
        child_cid = p.readString();
        status = p.readInt();
    }
}
