/*
 * Turns the visible items of a support-library MenuBuilder into list rows, with a divider row
 * between items of different groups. The constructor copies the visible items, sorts them by group
 * id and inserts one shared divider item at each group boundary. getView draws that divider as a
 * plain background view and every other item as a PopupMenuLongPressedListItem.
 */
package smartisan.widget.support;

import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import smartisan.widget.R;

public class GroupMenuAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    public static final String DIVIDER_MENU = "Divider";
    public static final int NORMAL_TYPE = 0;
    public static final int DIVIDER_TYPE = 1;
    public MenuBuilder mMenu;

    /**
     * A single item, added to the menu with the divider title, is reused at every boundary;
     * getItemViewType recognises it by identity.
     */
    public MenuItem mDividerMenuItem;

    public List<MenuItem> mMenuItemList;

    public GroupMenuAdapter(MenuBuilder menu) {
        super();
        mMenu = menu;
        // The copy is taken before the divider is added to the menu, so at first the list holds
        // only the real visible items.
        mMenuItemList = new LinkedList<MenuItem>(mMenu.getVisibleItems());
        mDividerMenuItem = mMenu.add(DIVIDER_MENU);
        addDividerMenuItem();
    }

    private void addDividerMenuItem() {
        // step 1 order by groupId
        sortByGroup();
        // step 2 insert a divider between neighbours of different groups
        int size = mMenuItemList.size();
        int flag = size - 1;
        // Walks each pair backwards (i, flag = i + 1), so an insertion at flag shifts only entries
        // that were already checked. Example: groups [1,1,2,3] become [1,1,D,2,D,3].
        for (int i = size - 2; i >= 0; i--, flag--) {
            int former = mMenuItemList.get(i).getGroupId();
            int later = mMenuItemList.get(flag).getGroupId();
            if (former != later)
                mMenuItemList.add(flag, mDividerMenuItem);
        }
    }

    private void sortByGroup() {
        // Collections.sort is stable, so items in one group keep their visible-item order.
        // Comparing the ids instead of subtracting them cannot overflow.
        Collections.sort(mMenuItemList, new Comparator<MenuItem>() {

            @Override
            public int compare(MenuItem lhs, MenuItem rhs) {
                if (lhs.getGroupId() == rhs.getGroupId())
                    return 0;
                if (lhs.getGroupId() < rhs.getGroupId())
                    return -1;
                else
                    return 1;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        MenuItem item = (MenuItem) getItem(position);
        mMenu.performItemAction(item, 0);
    }

    @Override
    public int getCount() {
        return mMenuItemList.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two types, NORMAL_TYPE and DIVIDER_TYPE, so the list hands getView only recycled views
        // of the same type; the cast in getView relies on this.
        return 2;
    }

    @Override
    public MenuItem getItem(int position) {
        return mMenuItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = (MenuItem) getItem(position);
        if (item == mDividerMenuItem) {
            return DIVIDER_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == DIVIDER_TYPE) {
            if (convertView == null) {
                convertView = new View(parent.getContext());
                convertView
                        .setBackgroundResource(R.drawable.popup_menu_item_divider);
            }
            return convertView;
        }

        PopupMenuLongPressedListItem itemView;
        if (convertView == null) {
            itemView = new PopupMenuLongPressedListItem(parent.getContext());
        } else {
            itemView = (PopupMenuLongPressedListItem) convertView;
        }
        itemView.initialize((MenuItemImpl) getItem(position), position);
        return itemView;
    }

}
