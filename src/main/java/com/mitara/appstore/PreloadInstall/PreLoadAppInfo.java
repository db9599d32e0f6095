/*
 * Describes one preloaded app file by package name, file name and file path. Gson fills the first
 * two fields from JSON keys, and the object travels between Android components as a Parcelable.
 * Parcel writing and the Parcel constructor must keep the same field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.mitara.appstore.PreloadInstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreLoadAppInfo implements Parcelable {

    @SerializedName("package_name")
    public String packageName;
    @SerializedName("file_name")
    public String fileName;

    public String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "PreLoadAppInfo{" +
                "packageName='" + packageName + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
    }

    /**
     * Gives Gson and other callers an empty instance to fill through the setters.
     */
    public PreLoadAppInfo() {
    }

    public PreLoadAppInfo(Parcel in) {
        this.packageName = in.readString();
        this.fileName = in.readString();
        this.filePath = in.readString();
    }

    public static final Creator<PreLoadAppInfo> CREATOR = new Creator<PreLoadAppInfo>() {
        @Override
        public PreLoadAppInfo createFromParcel(Parcel source) {
            return new PreLoadAppInfo(source);
        }

        @Override
        public PreLoadAppInfo[] newArray(int size) {
            return new PreLoadAppInfo[size];
        }
    };
}
