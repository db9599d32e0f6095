/*
 * Event recording that a package was added or removed, by package name and one of the two status
 * constants. Unlike the other events here, it does not extend BaseEvent.
 */
package com.mitara.common.eventbus;

public class PackageChangeEvent {
    public static final int EVENT_PACKAGE_ADD = 1;
    public static final int EVENT_PACKAGE_REMOVE = 2;

    public String mPackageName;
    public int mStatus;
    public PackageChangeEvent(String packageName, int status) {
        this.mPackageName = packageName;
        this.mStatus = status;
    }

    public int getEventStatus() {
        return mStatus;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
