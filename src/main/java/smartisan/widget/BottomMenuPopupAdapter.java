package smartisan.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Cells of the bottom menu grid: each menu item's icon above its title, every cell the same
 * height once setChildHeight has given one.
 */
public class BottomMenuPopupAdapter extends BaseAdapter {

    public final Context mContext;
    public final List<MenuItem> mItems;
    public int mChildHeight;

    public BottomMenuPopupAdapter(Context context, List<MenuItem> items) {
        mContext = context;
        mItems = items;
    }

    /** Height of every cell in pixels; 0 or less wraps the content. */
    public void setChildHeight(int childHeight) {
        mChildHeight = childHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getItemId();
    }

    @Override
    public boolean isEnabled(int position) {
        return mItems.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
        }
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mChildHeight > 0 ? mChildHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        MenuItem item = getItem(position);
        cell.setText(item.getTitle());
        cell.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        cell.setEnabled(item.isEnabled());
        return cell;
    }
}
