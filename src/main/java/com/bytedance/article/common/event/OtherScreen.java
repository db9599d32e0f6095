package com.bytedance.article.common.event;

/**
 * Holds the bridge through which the page screen being tracked hears whether it shows: the page
 * registers it when its screen is entered.
 */
public final class OtherScreen {
    public static volatile IScreenBridge bridge;

    public interface IScreenBridge {
        void changeScreenStatus(boolean visible);
    }

    public static void watchBridge(IScreenBridge screenBridge) {
        bridge = screenBridge;
    }

}
