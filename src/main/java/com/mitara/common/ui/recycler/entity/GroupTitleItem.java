/*
 * Title row of item type 4 holding a name, group id and template, all starting as empty strings
 * rather than null. The contain factory sets only the name, and the row is available only while
 * the name is non-empty.
 */
package com.mitara.common.ui.recycler.entity;

import android.text.TextUtils;

public class GroupTitleItem extends BaseItem {

    public String name = "";
    public String group_id = "";
    public String template = "";

    public static GroupTitleItem contain(String name) {
        GroupTitleItem item = new GroupTitleItem();
        item.setName(name);
        return item;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getName() {
        return name;
    }

    public String getTemplate() {
        return template;
    }

    @Override
    public boolean isAvailable() {
        // TextUtils.isEmpty treats null and "" alike, so both setName(null) and setName("") make
        // the row unavailable.
        return !TextUtils.isEmpty(this.name);
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public int getItemType() {
        return 4;
    }

}
