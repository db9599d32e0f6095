/*
 * Event flagging whether account apps changed; the Boolean argument is unboxed, so null throws.
 */
package com.mitara.common.eventbus;

public class AccountAppsEvent extends BaseEvent {
    public boolean isDataChange;

    public AccountAppsEvent(Boolean isDataChange) {
        this.isDataChange = isDataChange;
    }

    public boolean isDataChange() {
        return isDataChange;
    }

}
