/*
 * Base IScreen with empty lifecycle hooks, so subclasses override only what they need.
 * screenStatus is the only state it holds. getScreenRecord and getPreScreen always return null,
 * and setPreScreen discards its argument.
 */
package app.screen.event;

import com.bytedance.frameworks.core.event.IScreen;

import java.util.Map;

public abstract class AbstractScreen implements IScreen {
    public boolean screenStatus;

    public AbstractScreen() {

    }

    /**
     * The record is not stored, so getScreenRecord still returns null afterwards.
     */
    public AbstractScreen(ScreenRecord screenRecord) {

    }

    @Override
    public boolean getScreenStatus() {
        return screenStatus;
    }

    @Override
    public ScreenRecord getScreenRecord() {
        return null;
    }

    @Override
    public void screenInit() {

    }

    @Override
    public void screenEnter(Map<String, String> context) {

    }

    @Override
    public void screenLeave(Map<String, String> context) {

    }

    @Override
    public IScreen getPreScreen() {
        return null;
    }

    @Override
    public void setPreScreen(IScreen preScreen) {

    }

    @Override
    public void screenEvent(ScreenEvent event) {

    }

    @Override
    public void screenLeave() {

    }

    @Override
    public void setLeaveEvent(Map<String, String> context) {

    }

}
