/*
 * Lays out categories in two columns, grouped by the keys of a map, with a title on the first row
 * of each group. setCategoryMap flattens the map into per-group counts and a flat list, and every
 * row calculation walks those counts in insertion order. Each row holds two slots, and a group
 * with an odd count is padded with one empty slot so the next group starts in the left column.
 * getGroupKey maps a slot index to its group, and getView subtracts the group's start and the
 * padding before it to find the item inside the group. Clicks on a filled slot go to the
 * CategoryClickListener with that slot's Category.
 */
package com.mitara.appstore.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitara.appstore.R;
import com.mitara.common.model.Category;
import com.mitara.common.network.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 分类列表数据适配器
 */
public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {

    public LayoutInflater inflater;

    /**
     * Source data keyed by group; getView reads each item from here by group key.
     */
    public Map<String, List<Category>> categoryMap = null;
    /**
     * Group key to item count, insertion-ordered so that group order matches the map given to
     * setCategoryMap. All slot arithmetic depends on this order.
     */
    public Map<String, Integer> categoryCounts = null;
    public List<Category> categories = null;

    public Context context;
    public CategoryClickListener clickListener;

    /**
     * Only stores the map; the counts stay empty until setCategoryMap runs, so getCount returns
     * zero until then.
     */
    public CategoryAdapter(Context context, Map<String, List<Category>> categorys) {
        super();
        categoryCounts = new LinkedHashMap<String, Integer>();
        categories = new ArrayList<Category>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categoryMap = categorys;
        this.context = context;
    }

    public void setCategoryMap(Map<String, List<Category>> map) {
        categoryMap = map;
        // Both derived collections are cleared before refilling, so a null map leaves the adapter
        // with no rows.
        categoryCounts.clear();
        categories.clear();
        if (categoryMap != null) {
            Iterator<Entry<String, List<Category>>> iter = categoryMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<Category>> entry = (Map.Entry<String, List<Category>>) iter
                        .next();
                String key = entry.getKey();
                List<Category> val = entry.getValue();
                categoryCounts.put(key, val.size());
                categories.addAll(val);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns how many odd-sized, and so padded, groups come before the key, which is the number
     * of empty slots to subtract when turning a slot index into an item index. A null, empty or
     * unknown key gives 0, the same as the first group.
     */
    public final int getGroupPosition(String key) {
        int position = 0;
        if (key != null && key.length() > 0) {
            Iterator<Entry<String, Integer>> iter = categoryCounts.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
                String _key = entry.getKey();
                int _count = entry.getValue();
                if (TextUtils.equals(key, _key)) {
                    return position;
                }
                if ((_count & 1) == 1) {
                    ++position;
                }

            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        // Each group fills count / 2 rows, plus one row for an odd count. Example: groups of 3 and
        // 2 give 2 + 1 = 3 rows.
        if (categoryMap == null) {
            return 0;
        }
        int count = 0;
        Iterator<Entry<String, Integer>> iter = categoryCounts.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
            int _count = entry.getValue();
            if ((_count & 1) == 1) {
                count += (_count / 2) + 1;
            } else {
                count += _count / 2;
            }

        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        if(categoryMap == null){
            return -1;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder caches the left and right slot views, so a recycled row skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(2131427427, null);
            holder = new ViewHolder();
            View v = convertView.findViewById(R.id.left_category);
            holder.leftName = (TextView) v.findViewById(R.id.category_name);
            holder.leftIcon = (NetworkImageView) v.findViewById(R.id.category_icon);
            holder.leftItem = v;

            v = convertView.findViewById(R.id.right_category);
            holder.rightName = (TextView) v.findViewById(R.id.category_name);
            holder.rightIcon = (NetworkImageView) v.findViewById(R.id.category_icon);
            holder.rightItem = v;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row n covers slots 2n and 2n + 1 of the padded layout.
        final String left_item_key = getGroupKey(2 * position);
        final String right_item_key = getGroupKey(2 * position + 1);
        boolean isHeader = false;
        if (left_item_key == null) {
            holder.leftItem.setVisibility(View.GONE);
        } else {
            // Item index = slot - group start - empty slots before the group. With group A of 3
            // and group B of 2, slot 4 lies in B: 4 - 3 - 1 = 0, so it is B's first item and the
            // row shows a title.
            int left_item_position = 2 * position - getGroupStartPosition(left_item_key)
                    - getGroupPosition(left_item_key);
            isHeader = left_item_position == 0 ? true : false;
            List<Category> _group_item_list = categoryMap.get(left_item_key);
            Category category = _group_item_list.get(left_item_position);
            holder.leftName.setText(category.getName());
            holder.leftName.setTag(category.getId());
            holder.leftIcon.setErrorImageResId(2131165519);
            holder.leftIcon.setDefaultImageResId(2131165519);
            holder.leftIcon.setImageUrl(category.getIcon());

            holder.leftItem.setVisibility(View.VISIBLE);
            holder.leftItem.setTag(category);
        }

        // The right slot is filled only when it belongs to the same group as the left slot. A
        // padding slot resolves to the next group's key, or to null after the last group, so it is
        // hidden. In the example, row 1 has slot 2 in A and slot 3 in B, so only A's third item
        // appears.
        if (TextUtils.equals(left_item_key, right_item_key) && right_item_key != null) {
            int right_position = getGroupPosition(right_item_key);
            int start_position = getGroupStartPosition(right_item_key);
            // Same formula as for the left slot, one slot further on.
            int right_item_position = 2 * position - start_position - right_position + 1;
            List<Category> _group_item_list = categoryMap.get(left_item_key);
            Category category = _group_item_list.get(right_item_position);

            holder.rightItem.setVisibility(View.VISIBLE);

            holder.rightName.setText(category.getName());
            holder.rightName.setTag(category.getId());
            holder.rightIcon.setErrorImageResId(2131165519);
            holder.rightIcon.setDefaultImageResId(2131165519);
            holder.rightIcon.setImageUrl(category.getIcon());

            ((View) holder.rightItem.findViewById(R.id.category_icon)).setVisibility(View.VISIBLE);
            ((View) holder.rightItem.findViewById(R.id.category_name)).setVisibility(View.VISIBLE);
            ((View) holder.rightItem.findViewById(R.id.category_border)).setVisibility(View.VISIBLE);

            holder.rightItem.setTag(category);
        } else {
            ((View) holder.rightItem.findViewById(R.id.category_icon)).setVisibility(View.GONE);
            ((View) holder.rightItem.findViewById(R.id.category_name)).setVisibility(View.GONE);
            ((View) holder.rightItem.findViewById(R.id.category_border)).setVisibility(View.GONE);
            // Clearing the tag makes onClick ignore taps on the hidden slot.
            holder.rightItem.setTag(null);
        }

        // Only the left slot can hold a group's first item, because padding keeps every group
        // starting at an even slot.
        if (isHeader) {
            TextView title = (TextView) convertView.findViewById(R.id.category_header_title);
            title.setVisibility(View.VISIBLE);
            title.setOnClickListener(this);
            Object tag = holder.leftItem.getTag();
            if (tag != null && tag instanceof Category) {
                Category _category = (Category) tag;
                String _title = getParentName(_category);
                if (_title != null) {
                    title.setText(_title);
                }
            }
            View decoration = convertView.findViewById(R.id.category_header_title_decoration);
            if (decoration != null) {
                decoration.setVisibility(View.VISIBLE);
            }
        } else {
            // Hidden explicitly because a recycled row may have shown a title before.
            convertView.findViewById(R.id.category_header_title).setVisibility(View.GONE);
            convertView.findViewById(R.id.category_header_title_decoration).setVisibility(
                    View.GONE);
        }
        holder.leftItem.setOnClickListener(this);
        holder.rightItem.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The header title also uses this adapter as its listener, but only views tagged with a
        // Category trigger the callback.
        Object tag = v.getTag();
        if (tag != null && tag instanceof Category) {
            Category category = (Category) tag;
            if (clickListener != null) {
                clickListener.onCategoryClick(v, category);
            }
        }
    }

    public void setClickListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Picks the title from the category's parent id. Ids other than "0" and "1" give null, which
     * leaves the title text as it was.
     */
    public final String getParentName(Category category) {
        if (category != null) {
            String parentId = category.getParent_id();
            if (TextUtils.equals("0", parentId)) {
                return context.getString(2131755172);
            } else if (TextUtils.equals("1", parentId)) {
                return context.getString(2131755397);
            }
        }
        return null;
    }

    /**
     * Walks the groups, adding each group's count and, once the slot is past an odd group, one
     * more for its padding. It returns the first group whose end exceeds the slot. Example: with A
     * of 3 and B of 2, slot 3 passes A's end of 3, the index becomes 4 for the padding, then B
     * ends at 6, so slot 3 returns B. A negative slot or one past the last group gives null.
     */
    public final String getGroupKey (int position) {
        int index = 0;
        String key = null;
        if (position >= 0) {
            Iterator<Entry<String, Integer>> iter = categoryCounts.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
                key = entry.getKey();
                int _count = entry.getValue();
                index += _count;

                if (position < index) {
                    return key;
                } else {
                    if ((_count & 1) == 1) {
                        index++;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sum of the counts of earlier groups, without padding. Returns -1 for a null, empty or
     * unknown key.
     */
    public final int getGroupStartPosition(String key){
        int index = 0;
        if(key != null && key.length() > 0) {
            Iterator<Entry<String, Integer>> iter = categoryCounts.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
                String _key = entry.getKey();
                int _count = entry.getValue();
                if(TextUtils.equals(key, _key)){
                    return index;
                } else {
                    index += _count;
                }
            }
        }
        return -1;
    }

    public static class ViewHolder {
        public NetworkImageView leftIcon;
        public NetworkImageView rightIcon;
        public TextView leftName;
        public TextView rightName;
        public View leftItem;
        public View rightItem;
    }

    public interface CategoryClickListener {
        void onCategoryClick(View view, Category category);
    }

}
