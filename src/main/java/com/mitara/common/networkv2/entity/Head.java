/*
 * Carries a response header (a code, a message and two flags) and can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same order:
 * code, message, has_more, first_yyb.
 */
package com.mitara.common.networkv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Head implements Parcelable{
    public String code = "";
    public String message = "";
    public boolean has_more = false;
    public boolean first_yyb = false;

    public Head(){}

    /**
     * Reads fields back in the exact order writeToParcel wrote them; reordering either side shifts
     * every later value. Each flag is one byte, and any nonzero byte reads as true.
     */
    public Head(Parcel p){
        code = p.readString();
        message = p.readString();
        has_more = p.readByte() != 0;
        first_yyb = p.readByte() != 0;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasMore() {
        return has_more;
    }

    public boolean isFirstYyb() {
        return first_yyb;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFirstYyb(boolean first_yyb) {
        this.first_yyb = first_yyb;
    }

    public void setHasMore(boolean has_more) {
        this.has_more = has_more;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(code);
        p.writeString(message);
        // True is stored as byte 1 and false as 0, which the Parcel constructor turns back into a
        // boolean with != 0.
        p.writeByte((byte) (has_more ? 1 : 0));
        p.writeByte((byte) (first_yyb ? 1 : 0));
    }

    public static final Creator<Head> CREATOR = new Creator<Head>() {
        @Override
        public Head createFromParcel(Parcel p) {
            return new Head(p);
        }

        @Override
        public Head[] newArray(int size) {
            return new Head[size];
        }
    };
}
