package smartisan.widget.tabswitcher;

import smartisan.widget.tabswitcher.model.TabBrick;

/**
 * A bar that tabs can be picked up from (drag source).
 */
public interface Pickable {

    TabBrick arouse(float x, float y);

    void disarouse(TabBrick brick);

    /** The tab under the screen point, without picking it; null for none. */
    TabBrick peek(float x, float y);

    TabBrick pick(float x, float y);

    void cancelPick(TabBrick brick);

    /** Shows the given tab in the source slot at the screen point. */
    void update(TabBrick tabBrick, float x, float y);
}
