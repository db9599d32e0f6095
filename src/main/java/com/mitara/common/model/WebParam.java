/*
 * Carries five strings for a web page, among them a title, a package and ad details, and passes
 * them between Android components as a Parcelable. Fields start as "", but a value read back from
 * a Parcel is null when null was written.
 */
package com.mitara.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WebParam implements Parcelable{
    public String title = "";
    public String pkg = "";
    public String adExtra = "";
    public String adDsp = "";
    public String appName = "";

    public String getTitle() {
        return title;
    }

    public String getPkg() {
        return pkg;
    }

    public String getAdExtra() {
        return adExtra;
    }

    public String getAdDsp() {
        return adDsp;
    }

    public String getAppName() {
        return appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setAdExtra(String adExtra) {
        this.adExtra = adExtra;
    }

    public void setAdDsp(String adDsp) {
        this.adDsp = adDsp;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(pkg);
        parcel.writeString(adExtra);
        parcel.writeString(adDsp);
        parcel.writeString(appName);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor and newArray
     * only allocates.
     */
    public static final Parcelable.Creator<WebParam> CREATOR = new Parcelable.Creator<WebParam>() {
        public WebParam createFromParcel(Parcel in) {
            return new WebParam(in);
        }
        public WebParam[] newArray(int size) {
            return new WebParam[size];
        }
    };

    public WebParam() {}

    /**
     * Reads in exactly the order writeToParcel wrote: title, pkg, adExtra, adDsp, appName.
     */
    public WebParam(Parcel in) {
        title = in.readString();
        pkg = in.readString();
        adExtra = in.readString();
        adDsp = in.readString();
        appName = in.readString();
    }
}
