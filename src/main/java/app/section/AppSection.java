/*
 * Groups apps into one list section and flattens it into display rows. A section holds a type
 * constant, an optional name and its apps. The factory methods build a section and then set its
 * type. buildDisplayList turns the section into rows and adds a title row in front of a named
 * section.
 */
package app.section;

import com.mitara.common.model.AppInfo;

import java.util.ArrayList;

public class AppSection {
    public static final int APP_SECTION_TYPE_NEW = 0;
    public static final int APP_SECTION_TYPE_NAMED = 1;
    public static final int APP_SECTION_TYPE_ADDED = 2;
    public static final int APP_SECTION_TYPE_UPDATED = 3;
    public int type; // @See APP_SECTION_TYPE_*
    public String name;
    /**
     * Becomes null only if the name-taking constructor receives null, and buildDisplayList then
     * returns an empty list.
     */
    public ArrayList<AppInfo> apps = null;

    /**
     * Starts a one-app section; the int argument is not stored, so the type comes from a later
     * setType call.
     */
    public AppSection(int type, AppInfo app) {
        apps = new ArrayList<AppInfo>();
        apps.add(app);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the section; the
     * int argument is not stored.
     */
    public AppSection(String name, int type, ArrayList<AppInfo> apps) {
        this.name = name;
        this.apps = apps;
    }

    public static AppSection createAddedSection(int position, AppInfo app) {
        AppSection section = new AppSection(position, app);
        section.setType(AppSection.APP_SECTION_TYPE_ADDED);
        return section;
    }

    public static AppSection createUpdatedSection(int position, AppInfo app) {
        AppSection section = new AppSection(position, app);
        section.setType(AppSection.APP_SECTION_TYPE_UPDATED);
        return section;
    }

    public static AppSection createNewSection(int position, AppInfo app) {
        AppSection section = new AppSection(position, app);
        section.setType(AppSection.APP_SECTION_TYPE_NEW);
        return section;
    }

    public static AppSection createNamedSection(String name, int count, ArrayList<AppInfo> apps) {
        // The count argument is not kept; the type set below is APP_SECTION_TYPE_NAMED.
        AppSection section = new AppSection(name, count, apps);
        section.setType(AppSection.APP_SECTION_TYPE_NAMED);
        return section;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public AppSection setType(int type) {
        this.type = type;
        return this;
    }

    // 这个列表包含所有显示的行。
    public ArrayList<AppInfo> buildDisplayList() {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        if (null == apps) {
            return list;
        }
        // New, added and updated sections give the same rows, their apps in order, and an unknown
        // type gives an empty list.
        switch (type) {
            case AppSection.APP_SECTION_TYPE_NEW: {
                list.addAll(apps);
                break;
            }
            case AppSection.APP_SECTION_TYPE_ADDED: {
                list.addAll(apps);
                break;
            }
            case AppSection.APP_SECTION_TYPE_UPDATED: {
                list.addAll(apps);
                break;
            }
            case AppSection.APP_SECTION_TYPE_NAMED: {
                // Example: a named section "Games" with three apps gives four rows, the first a
                // placeholder AppInfo that carries only the name.
                AppInfo nameAppInfo = new AppInfo();
                nameAppInfo.appName = name;
                // title row shown above the section's apps
                nameAppInfo.mItemShowType = 4;
                list.add(nameAppInfo);
                list.addAll(apps);
                break;
            }
            default:
                break;
        }

        return list;
    }
}
