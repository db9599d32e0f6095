/*
 * Combines the Pickable and Putable roles and adds a reset hook.
 */
package smartisan.widget.tabswitcher;

public abstract class PickPutBehavior implements Pickable, Putable {

    public abstract void reset();
}
