/*
 * Backs a PinnedHeaderListView of countries grouped by first letter. getView draws each row with
 * its letter header when the item asks for one, and a check mark on the country equal to
 * selectedCountry. configurePinnedHeader keeps the header TextView in headerText, which
 * getPinnedHeaderState and onScroll read later. onScroll finds the row under the pinned header,
 * asks the list to update the header, then forwards the event to an optional outer listener.
 */
package account.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.draberen.account.R;
import com.draberen.account.ui.activity.country.PinnedHeaderListView;
import com.draberen.account.ui.activity.country.SectionListItem;

import java.util.List;

public class PinnedCountryAdapter extends  BaseAdapter implements ListAdapter,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

  public List<SectionListItem> items;
  public final LayoutInflater inflater;
  public AbsListView.OnScrollListener scrollListener;
  public TextView headerText;
  public String selectedCountry;
  public void setSelectedCountry(String country) {
    selectedCountry = country;
  }

  @Override
  public void configurePinnedHeader(View headerView, int position, int alpha) {
    // An out-of-range position is logged rather than thrown; alpha 0 skips the text update and
    // leaves headerText unchanged.
    if (position >= 0 && position < items.size()) {
      if (alpha != 0) {
        String sectionId = items.get(position).mHeaderLetter;
        headerText = (TextView) headerView.findViewById(R.id.header_text);
        headerText.setText(sectionId);
      }
    } else {
      Log.i("SectionListAdapter", "ArrayIndexOutOfBoundsException: length="
          + items.size()
          + "; position=" + position);
    }
  }

  public PinnedCountryAdapter(List<SectionListItem> items, LayoutInflater inflater) {
    this.items = items;
    this.inflater = inflater;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public Object getItem(int position) {
    return items == null ? null : items.get(position);
  }

  @Override
  public int getPinnedHeaderState(AbsListView listView, int position) {
    if (items == null) {
      return 0;
    }

    // States: 0 with no items; 1 at or before the first row, when the row is the first visible
    // one, or when it starts no section; otherwise 2 or 3 from the letter comparison below.
    if (position <= 0) {
      return 1;
    }

    SectionListItem itemAtPosition = items.get(position);
    if (listView.getFirstVisiblePosition() == position
            || !itemAtPosition.mIsNeedShowHeader) {
      return 1;
    }

    // 比较当前项与置顶头部的首字母
    char[] arrayOfPosition = items.get(position).mHeaderLetter.toCharArray();
    // Relies on headerText having been set by an earlier configurePinnedHeader call with non-zero
    // alpha, and on both letters being non-empty.
    char[] arrayOfheader = headerText.getText().toString().toCharArray();
    // Compares first characters only: row letter C against pinned B gives 2, while B against B, or
    // A against B, gives 3.
    if (arrayOfPosition[0] > arrayOfheader[0])
      return 2;
    else
      return 3;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.accounts_country_item, null);
    }
    SectionListItem item = items.get(position);
    if (null != item) {
      View headerParent = convertView.findViewById(R.id.header_parent);
      TextView headerView = (TextView) convertView.findViewById(R.id.letter_header);
      View selectedCheck = convertView.findViewById(R.id.account_choose_country_selected_check);

      // 判断是否是之前选中的
      if (item.mCountryName.equals(selectedCountry)) {
        selectedCheck.setVisibility(View.VISIBLE);
      } else {
        selectedCheck.setVisibility(View.GONE);
      }

      // need show split header
      if (item.mIsNeedShowHeader) {
        headerParent.setVisibility(View.VISIBLE);
        if (headerView != null) {
          headerView.setText(item.mHeaderLetter);
        }
      } else {
        headerParent.setVisibility(View.GONE);
      }

      TextView nameView = (TextView) convertView.findViewById(R.id.country_name);
      if (nameView != null) {
        nameView.setText(item.mCountryName);
      }
    }
    return convertView;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    if (view instanceof PinnedHeaderListView) {
      int curPosition = firstVisibleItem;
      if (headerText != null) {
        // Probes the point at half the header's width, 8 px above its bottom; for example, a
        // 300x40 header gives pointToPosition(150, 32). Before any header is known, the first
        // visible row is used.
        int pinnedHeight = headerText.getHeight() - 8;
        int parentWidth = headerText.getWidth();
        curPosition = view.pointToPosition(parentWidth / 2, pinnedHeight);
      }
      // A probe that lands on no row leaves the pinned header unchanged.
      if (curPosition != AbsListView.INVALID_POSITION) {
        ((PinnedHeaderListView) view).updatePinnedHeader(curPosition);
      }
    }
    // Forwarded after the pinned header is updated, with the same arguments this method received.
    if (scrollListener != null) {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
  }

  public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }
}
