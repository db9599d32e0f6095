/*
 * Label attached to an app, carrying a name, a package, impression, click and sstj strings, and an
 * int type. TYPE_AD, TYPE_PROMOTE and TYPE_CATEGORY are 0, 1 and 2. type starts at -1, which
 * matches none of them, until the one-argument constructor or setType assigns it.
 */
package com.mitara.common.networkv2.entity;

import com.google.gson.annotations.SerializedName;

public class AppLabelEntity {

    public static final int TYPE_AD = 0;
    public static final int TYPE_PROMOTE = 1;
    public static final int TYPE_CATEGORY = 2;

    public String name = "";
    /**
     * "package" is a Java keyword, so the JSON key "package" is mapped onto pkg here.
     */
    @SerializedName("package")
    public String pkg = "";
    public String impression = "";
    public String click = "";
    public String sstj = "";
    public int type = -1;

    public AppLabelEntity(){}

    public AppLabelEntity(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getSstj() {
        return sstj;
    }

    public void setSstj(String sstj) {
        this.sstj = sstj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
