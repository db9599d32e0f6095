package smartisan.widget.tabswitcher;

import smartisan.widget.tabswitcher.model.TabBrick;

/**
 * A bar that tabs can be dropped on (drop target).
 */
public interface Putable {

    TabBrick peek(float x, float y);

    /** state 0 hides the target slot while the icon flies; any other value drops the tab there. */
    void put(int state, TabBrick tabBrick, float x, float y);
}
