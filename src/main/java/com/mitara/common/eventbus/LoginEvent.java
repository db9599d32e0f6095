package com.mitara.common.eventbus;

/**
 * Posted when the account signs in (true) or out (false).
 */
public class LoginEvent extends BaseEvent {
    public final boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
