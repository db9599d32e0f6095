package com.bytedance.frameworks.core.event;

import java.util.Map;

import app.screen.event.ScreenEvent;
import app.screen.event.ScreenRecord;

/**
 * A tracked screen: its record, its type, and the enter, leave and event hooks that the
 * activities and fragments call while it shows.
 */
public interface IScreen {
    boolean getScreenStatus();

    ScreenRecord getScreenRecord();

    int getScreenType();

    void screenInit();

    void screenEnter(Map<String, String> context);

    void screenLeave(Map<String, String> context);

    IScreen getPreScreen();

    void setPreScreen(IScreen preScreen);

    void screenEvent(ScreenEvent event);

    void screenLeave();

    void setLeaveEvent(Map<String, String> context);
}
