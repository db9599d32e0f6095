/*
 * A ListView adapter that keeps its own copy of a list of drawer items and hands view creation,
 * view type, type count and enabled state to each item. A position at or past the end gives a null
 * item, id 0, type 0, a null view and a disabled row instead of an exception.
 */
package smartisan.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BHMListAdapter<E extends BHMDrawerItem> extends BaseAdapter {

    public List<E> mItemList = new ArrayList<>();

    public BHMListAdapter() {
    }

    public BHMListAdapter(List<E> itemList) {
        setItemList(itemList);
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= mItemList.size()) {
            return null;
        }
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so two items with equal hashCodes share an id.
        return getItem(position) != null ? getItem(position).hashCode() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) != null ? ((BHMDrawerItem) getItem(position)).getViewType() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position) != null
                ? ((BHMDrawerItem) getItem(position)).getView(convertView, parent) : null;
    }

    @Override
    public int getViewTypeCount() {
        // The type count comes from the first item alone, and an empty list reports 1.
        return getItem(0) != null ? ((BHMDrawerItem) getItem(0)).getViewTypeCount() : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) != null && ((BHMDrawerItem) getItem(position)).isEnabled();
    }

    public void setItemList(List<E> list) {
        // A null list is ignored and the current items stay; otherwise the items are copied, so
        // later changes to the caller's list are not seen here.
        if (list != null) {
            mItemList.clear();
            mItemList.addAll(list);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each position.
        return false;
    }
}
