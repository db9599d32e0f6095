package com.mitara.common.model;

import java.io.Serializable;
import java.util.List;

/** A store category: id, name and icon, its parent's id and its sub-categories. */
public class Category implements Serializable {
    public String id;
    public String name;
    public String icon;
    public String parent_id;
    public int child_id;
    public List<Category> childCategories;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /** The category one level up, or null where the parent is the list of all categories. */
    public Category parentCategory;

    public Category getParentCategory() {
        return parentCategory;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public List<Category> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(List<Category> childCategories) {
        this.childCategories = childCategories;
    }
}
