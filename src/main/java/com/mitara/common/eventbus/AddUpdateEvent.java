/*
 * Event announcing apps added to updates, either one package by name or many at once.
 */
package com.mitara.common.eventbus;

public class AddUpdateEvent extends BaseEvent {

    public static final int EVENT_DEFAULT = 0;
    public static final int EVENT_ADD_APP = 1;
    public static final int EVENT_ADD_APPS = 2;

    /**
     * Both constructors overwrite EVENT_DEFAULT: the package-name constructor sets EVENT_ADD_APP,
     * and the no-argument one sets EVENT_ADD_APPS and leaves the package name null.
     */
    public int mEvent = EVENT_DEFAULT;
    public String mPackageName;

    public AddUpdateEvent(String packageName) {
        this.mEvent = EVENT_ADD_APP;
        this.mPackageName = packageName;
    }

    public AddUpdateEvent() {
        this.mEvent = EVENT_ADD_APPS;
    }
     public int getEvent() {
        return mEvent;
    }

    public String getPackageName() {
        return mPackageName;
    }

}
