/*
 * Stand-in for the device library's tab store (not served by any registry): the host screen
 * implements it to hand the switcher its tabs and to learn of each swap.
 */
package smartisan.widget.tabswitcher.model;

import java.util.List;

public interface ITabManager {

    void init();

    List<Tab> getTabs();

    List<Tab> getMoreTabs();

    /** newTab took the place of oldTab. */
    void replaceTabList(Tab newTab, Tab oldTab);
}
