/*
 * Base for response wrappers: holds a Head and derives status from it, so a null head reads as not
 * ok, not expired and no more pages, with an empty message and code. setHasMore does nothing while
 * head is null.
 */
package com.mitara.common.networkv2.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BaseEntity extends RepBaseEntity implements Parcelable{

    public Head head;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }


    public void setHasMore(boolean hasMore) {
        if (head != null)
            head.setHasMore(hasMore);
    }

    public boolean hasMore() {
        return head != null && head.hasMore();
    }

    public String getMessage() {
        return head != null ? head.getMessage() : "";
    }

    /**
     * Success is code "0" or "200"; any other code, including a null one, gives false.
     */
    public boolean isOk() {
        return head != null && (TextUtils.equals("0", head.getCode()) ||
                                TextUtils.equals("200", head.getCode()));
    }

    /**
     * Only "410" counts as expired, and such a response is also not ok.
     */
    public boolean isExpired(){
        return head != null && TextUtils.equals("410", head.getCode());
    }

    public String getCode() {
        return head != null ? head.getCode() : "";
    }

    public BaseEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only head is parceled, so subclass fields are dropped unless a subclass writes them, and the
     * Parcel constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.head, 0);
    }

    public BaseEntity(Parcel in) {
        this.head = in.readParcelable(Head.class.getClassLoader());
    }

    public static final Parcelable.Creator<BaseEntity> CREATOR = new Parcelable.Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel source) {
            return new BaseEntity(source);
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
