/*
 * Event flagging whether ignored-app data changed; the constructor always sets the flag.
 */
package com.mitara.common.eventbus;

public class IgnoreAppEvent extends BaseEvent {
    public boolean isDateChange = false;

    public IgnoreAppEvent(boolean isUpdate) {
        this.isDateChange = isUpdate;
    }

    public boolean isDateChange() {
        return isDateChange;
    }

}
