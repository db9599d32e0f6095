/*
 * Fills a grid with one ImageView cell for each drawable in the given list. Each cell is inflated
 * from a layout once and then reused through a holder stored in the view's tag.
 */
package smartisan.widget.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import smartisan.widget.R;

public class IconGridAdapter extends BaseAdapter {

    public List<Drawable> mIcons;

    public Context mContext;

    public class ViewHolder {
        public ImageView icon;
    }

    public IconGridAdapter(Context context, List<Drawable> icons) {
        mContext = context;
        mIcons = icons;
    }

    public int getCount() {
        // A null list shows an empty grid, so getView is never asked for a position.
        return mIcons != null ? mIcons.size() : 0;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the drawable.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.icon_grid_menu_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            // The holder saves repeating findViewById when the grid hands this view back for
            // reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(mIcons.get(position));
        return convertView;
    }
}
