/*
 * Stand-in for the device library's tab model (not served by any registry): one tab of the
 * switcher, with the members EditableBarBehavior reads. The host screen implements it.
 */
package smartisan.widget.tabswitcher.model;

public interface Tab {

    int getId();

    int getTextResId();

    int getDrawableResId();

    int getMoreTabDrawableResId();

    /** Whether the tab may be picked up or dropped on. */
    boolean switchable();
}
