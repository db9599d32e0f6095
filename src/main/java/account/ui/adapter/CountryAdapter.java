/*
 * Shows a flat list of country names from a list of SectionListItem. Each row is inflated from the
 * country item layout, its letter header is hidden and only the name is set.
 */
package account.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draberen.account.R;
import com.draberen.account.ui.activity.country.SectionListItem;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

  public LayoutInflater inflater;
  public List<SectionListItem> items;

  public CountryAdapter(Context context, LayoutInflater inflater,
      List<SectionListItem> countries) {
    this.inflater = inflater;
    items = countries;
  }

  @Override
  public boolean isEnabled(int position) {
    return true;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the row id, so ids shift when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Recycled rows are reused as they are; a new one is inflated with no parent.
      convertView = inflater.inflate(R.layout.accounts_country_item,null);
    }
    SectionListItem item = items.get(position);
    if (null != item) {
      View headerParent = convertView.findViewById(R.id.header_parent);
      TextView headerView = (TextView) convertView.findViewById(R.id.letter_header);

      // Hidden on every row, so section letters never show in this adapter.
      headerParent.setVisibility(View.GONE);

      TextView nameView = (TextView) convertView.findViewById(R.id.country_name);
      if (nameView != null) {
        nameView.setText(item.mCountryName);
      }
    }
    return convertView;
  }
}
