/*
 * Builds anchored popup menus with no title, each holding one action: agree to an update, delete,
 * ignore an update or remove from collection. Each create method fills a fresh MenuBuilder with a
 * single item carrying its id, label, icon and the caller's click listener. It then hands the
 * builder to createPopupMenu, which wraps it in a GroupMenuAdapter. Showing the returned menu is
 * left to the caller.
 */
package app.store.helper;

import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.View;

import com.mitara.common.R;

import smartisan.widget.support.GroupMenuAdapter;
import smartisan.widget.support.SmartisanListPopupMenu;

public class PopupMenus {

    public static SmartisanListPopupMenu createAgreeUpdateMenu(View anchor, MenuItem.OnMenuItemClickListener l) {
        MenuBuilder menuBuilder = new MenuBuilder(anchor.getContext());
        // Group 0 and order 0. The item id lets a shared listener tell the actions apart, and the
        // listener is set on the item itself.
        menuBuilder.add(0, R.id.action_agree_update, 0, R.string.menu_action_title_agree_update)
                .setIcon(R.drawable.ic_menu_agree_update)
                .setOnMenuItemClickListener(l);

        return createPopupMenu(anchor, menuBuilder);
    }

    public static SmartisanListPopupMenu createDeleteMenu(View anchor, MenuItem.OnMenuItemClickListener l) {
        MenuBuilder menuBuilder = new MenuBuilder(anchor.getContext());
        menuBuilder.add(0, R.id.action_delete, 0, R.string.menu_action_title_delete)
                .setIcon(R.drawable.ic_menu_delete)
                .setOnMenuItemClickListener(l);

        return createPopupMenu(anchor, menuBuilder);
    }

    public static SmartisanListPopupMenu createIgnoreUpdateMenu(View anchor, MenuItem.OnMenuItemClickListener l) {
        MenuBuilder menuBuilder = new MenuBuilder(anchor.getContext());
        menuBuilder.add(0, R.id.action_ignore_update, 0, R.string.menu_action_title_ignore_update)
                .setIcon(R.drawable.ic_menu_ignore_update)
                .setOnMenuItemClickListener(l);

        return createPopupMenu(anchor, menuBuilder);
    }

    public static SmartisanListPopupMenu createRemoveCollectMenu(View anchor, MenuItem.OnMenuItemClickListener l) {
        MenuBuilder menuBuilder = new MenuBuilder(anchor.getContext());
        menuBuilder.add(0, R.id.action_remove_collect, 0, R.string.menu_action_title_remove_collect)
                .setIcon(R.drawable.ic_menu_remove_collect)
                .setOnMenuItemClickListener(l);

        return createPopupMenu(anchor, menuBuilder);
    }

    /**
     * Also works with a MenuBuilder the caller built with several items; the anchor supplies both
     * the context and the position.
     */
    public static SmartisanListPopupMenu createPopupMenu(View anchor, MenuBuilder menuBuilder) {
        final SmartisanListPopupMenu menu = new SmartisanListPopupMenu(anchor.getContext());
        menu.setAnchorView(anchor);
        menu.setAdapter(new GroupMenuAdapter(menuBuilder));
        // Hides the list title so only the items appear.
        menu.setMenuListTitleVisible(false);

        return menu;
    }
}
