/*
 * Represents a reserved game as a list entry, exposes its fields through the BaseInfo getters, and
 * can be passed through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the same seven fields in the same order, because a Parcel stores values by position and not by
 * name. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.mitara.common.model.gameReservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitara.common.networkv2.entity.BaseInfo;

public class MyReserveApp extends GameReservationData implements BaseInfo {
    public String mGameName;
    public String mGameOnlineTime;
    public String mGameCategory;
    public int mGameState;
    public String mUrl;

    public MyReserveApp() {
    }

    @Override
    public String getId() {
        // The id is the inherited app id, so it is whatever the creator stored in mAppId.
        return mAppId;
    }

    @Override
    public String getName() {
        return mGameName;
    }

    @Override
    public String getCategory() {
        return mGameCategory;
    }

    @Override
    public String getOnline_time() {
        return mGameOnlineTime;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDataType);
        dest.writeString(mAppId);
        dest.writeString(mUrl);
        dest.writeString(mGameName);
        dest.writeString(mGameOnlineTime);
        dest.writeString(mGameCategory);
        dest.writeInt(mGameState);
    }


    public static final Parcelable.Creator<MyReserveApp> CREATOR = new Parcelable.Creator<MyReserveApp>() {
        @Override
        public MyReserveApp createFromParcel(Parcel source) {
            return new MyReserveApp(source);
        }

        @Override
        public MyReserveApp[] newArray(int size) {
            return new MyReserveApp[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; swapping either side would silently put
     * values into the wrong fields, for example a URL into the name.
     */
    public MyReserveApp(Parcel source) {
        mDataType = source.readInt();
        mAppId = source.readString();
        mUrl = source.readString();
        mGameName = source.readString();
        mGameOnlineTime = source.readString();
        mGameCategory = source.readString();
        mGameState = source.readInt();
    }
}
