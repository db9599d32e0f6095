/*
 * One related-app entry with name, package, category and statistics strings, tagged with a type of
 * ad, promote or category. String fields start as empty strings. The type starts at -1, which
 * matches none of the three constants until a constructor or setType assigns one.
 */
package com.mitara.common.model;

import com.google.gson.annotations.SerializedName;

public class RelatedAppInfo implements AppInfoFilterInterface {

    public String name = "";

    public static final int TYPE_AD = 0;
    public static final int TYPE_PROMOTE = 1;
    public static final int TYPE_CATEGORY = 2;

    public int type = -1;

    public RelatedAppInfo(int type) {
        this.type = type;
    }

    public String category = "";

    /**
     * Passing a category also fixes the type to TYPE_CATEGORY.
     */
    public RelatedAppInfo(String category) {
        this.type = TYPE_CATEGORY;
        this.category = category;
    }

    public RelatedAppInfo() {
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    /**
     * Gson maps this field to and from the JSON key "package".
     */
    @SerializedName("package")
    public String pkg = "";

    // 统计字段
    public String impression = "";
    public String click = "";
    public String sstj = "";

    public String getClick() {
        return click;
    }

    public String getImpression() {
        return impression;
    }

    public String getPkg() {
        return pkg;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSstj(String sstj) {
        this.sstj = sstj;
    }

    public String getSstj() {
        return sstj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns an empty string when pkg was set to null, so filters never get null.
     */
    @Override
    public String getPackageNameForFilter() {
        return pkg == null ? "" : pkg;
    }
}
