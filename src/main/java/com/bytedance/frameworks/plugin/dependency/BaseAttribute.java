/*
 * Identifies a package by name and version code. equals and hashCode both use these two fields,
 * and the getClass() check keeps a subclass instance from equalling a plain BaseAttribute.
 * Parceling writes the name and then the version, and the Parcel constructor reads them back in
 * that order.
 */
package com.bytedance.frameworks.plugin.dependency;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAttribute implements Parcelable  {

    public BaseAttribute(){

    }

    public BaseAttribute(String packageName, int versionCode){
        mPackageName = packageName;
        mVersionCode = versionCode;
    }

    public String mPackageName;
    public int mVersionCode;

    @Override
    public boolean equals(Object o) {
        if (this == o)  {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseAttribute that = (BaseAttribute) o;

        if (mVersionCode != that.mVersionCode) {
            return false;
        }
        // A null name only equals another null name.
        return mPackageName != null ? mPackageName.equals(that.mPackageName) : that.mPackageName == null;
    }

    @Override
    public int hashCode() {
        int result = mPackageName != null ? mPackageName.hashCode() : 0;
        // For example, a null name with version 5 hashes to 31*0+5 = 5.
        result = 31 * result + mVersionCode;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in BaseAttribute(Parcel).
        dest.writeString(mPackageName);
        dest.writeInt(mVersionCode);
    }

    public BaseAttribute(Parcel in) {
        this.mPackageName = in.readString();
        this.mVersionCode = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; it always builds a plain BaseAttribute.
     */
    public static final Parcelable.Creator<BaseAttribute> CREATOR = new Parcelable.Creator<BaseAttribute>() {
        @Override
        public BaseAttribute createFromParcel(Parcel source) {
            return new BaseAttribute(source);
        }

        @Override
        public BaseAttribute[] newArray(int size) {
            return new BaseAttribute[size];
        }
    };
}
