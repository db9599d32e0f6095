/*
 * Holds a named set of recommendation categories, each with its own name, app list and
 * AppCategoryEntity; category is null until set.
 */
package com.mitara.common.networkv2.entity;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppsEntity {
    public String name = "";
    public List<CategoryEntity> category;

    public List<CategoryEntity> getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public void setCategory(List<CategoryEntity> category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * RecommendAppsEntity and must be created through one, as outer.new CategoryEntity(). apps
     * starts as an empty ArrayList, so getApps returns an empty list rather than null unless
     * setApps is given null.
     */
    public class CategoryEntity {
        public String name = "";
        public List<AppEntity> apps = new ArrayList<>();
        public AppCategoryEntity category;

        public List<AppEntity> getApps() {
            return apps;
        }

        public AppCategoryEntity getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public void setApps(List<AppEntity> apps) {
            this.apps = apps;
        }

        public void setCategory(AppCategoryEntity category) {
            this.category = category;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
