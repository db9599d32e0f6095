/*
 * Wraps the AppInfo items for one slot of a list, tagged with a type that the factory methods set:
 * 0 normal, 1 group, 2 banner, 3 list. convert2List flattens a slot into the rows to show and adds
 * a title row only for type 1.
 */
package com.mitara.common.model;

import java.util.ArrayList;

/**
 * 专题数据模型类
 *
 */
public class GroupInfo {
    public ArrayList<AppInfo> contents = null;
    public int type;
    public String name;
    public int location;

    public GroupInfo(String name, int location, ArrayList<AppInfo> contents) {
        this.name = name;
        this.location = location;
        this.contents = contents;
    }

    /**
     * Leaves name null until setName is called.
     */
    public GroupInfo(int location, ArrayList<AppInfo> contents) {
        this.location = location;
        this.contents = contents;
    }

    public GroupInfo(int location, AppInfo content) {
        this.location = location;
        this.contents = new ArrayList<AppInfo>();
        this.contents.add(content);
    }

    public static GroupInfo createNormal(int location, AppInfo content) {
        return new GroupInfo(location, content).setType(0);
    }

    public static GroupInfo createGroup(String name, int location,
                                        ArrayList<AppInfo> contents) {
        return new GroupInfo(name, location, contents)
                .setType(1);
    }

    public static GroupInfo createBanner(int location, AppInfo content) {
        return new GroupInfo(location, content)
                .setType(2);
    }

    public static GroupInfo createList(int location, AppInfo content) {
        return new GroupInfo(location, content)
                .setType(3);
    }

    /**
     * Returns a new list holding the same AppInfo objects. Null contents or an unknown type give
     * an empty list. Example: a type-1 group named "Hot" with three apps yields four rows, the
     * first being a title item with mItemShowType 4.
     */
    public ArrayList<AppInfo> convert2List() {
        ArrayList<AppInfo> result = new ArrayList<AppInfo>();
        if (contents == null) {
            return result;
        }
        switch (type) {
            case 1:
                // 分组类型先加一个标题项，再接着加入内容
                AppInfo info = new AppInfo();
                info.appName = this.name;
                info.mItemShowType = 4;
                result.add(info);
            // Type 1 has no break above, so it falls through to here and its contents follow the
            // title row.
            case 0:
            case 2:
            case 3:
                result.addAll(contents);
                break;
            default:
                break;
        }
        return result;
    }

    public ArrayList<AppInfo> getContents() {
        return contents;
    }

    public int getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns this so the factories can set the type in the same expression.
     */
    public GroupInfo setType(int type) {
        this.type = type;
        return this;
    }
}
