/*
 * Response wrapper whose body is a list of FirstRecommend groups, each adding an AppEntity list
 * and a description to FirstRecommendBannerEntity. The description is read from the JSON key "bio"
 * through @SerializedName. FirstRecommend is a non-static inner class, so constructing it directly
 * needs a FirstRecommendWrap instance.
 */
package com.mitara.common.networkv2.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirstRecommendWrap extends BaseEntity {

    public List<FirstRecommend> body;

    public List<FirstRecommend> getBody() {
        return body;
    }

    public void setBody(List<FirstRecommend> body) {
        this.body = body;
    }

    public class FirstRecommend extends FirstRecommendBannerEntity {
        public List<AppEntity> apps;
        @SerializedName("bio") public String description;

        public List<AppEntity> getApps() {
            return apps;
        }

        public void setApps(List<AppEntity> apps) {
            this.apps = apps;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

}
