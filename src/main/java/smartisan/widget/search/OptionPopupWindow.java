/*
 * Shows a small popup list of search configuration types above an anchor view and reports when the
 * user picks a different one. The constructor builds a non-focusable, outside-touchable
 * PopupWindow and fills its ListView through the inner adapter, which reads mConfigList,
 * mChooseData and mCountry from the enclosing instance. show measures the content before placing
 * it. A row tap calls the listener only for an item that is not already chosen, then dismisses the
 * window.
 */
package smartisan.widget.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import smartisan.InvokeApi;
import smartisan.widget.R;
import smartisan.widget.search.data.SearchConfigTypeData;

public class OptionPopupWindow {
    public int mContentViewHeight;
    public int mContentViewWidth;
    public List<SearchConfigTypeData> mConfigList;
    public String mCountry;
    public SearchConfigTypeData mChooseData;
    public LayoutInflater mInflater;
    public onChooseChangedListener mListener;
    public PopupWindow mPopupWindow;

    public OptionPopupWindow(Context context, List<SearchConfigTypeData> configList, SearchConfigTypeData chooseData, onChooseChangedListener listener) {
        this.mConfigList = configList;
        this.mChooseData = chooseData;
        this.mListener = listener;
        // The country is read once here, so a later locale change does not alter the names shown;
        // it drives getTypeName.
        this.mCountry = Locale.getDefault().getCountry().trim();
        this.mPopupWindow = new PopupWindow(context);
        this.mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.mPopupWindow.setFocusable(false);
        this.mPopupWindow.setClippingEnabled(false);
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // setOverlapAnchor exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mPopupWindow.setOverlapAnchor(true);
        }
        // The animation style id is resolved at runtime by type and name rather than from this
        // library's R class.
        this.mPopupWindow.setAnimationStyle(InvokeApi.ResourceIds.getResourceId("style", "Animation_DropDownUp"));
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = this.mInflater.inflate(R.layout.search_option_popup, (ViewGroup)null);
        this.mPopupWindow.setContentView(contentView);
        ((ListView)contentView.findViewById(R.id.search_option_listview)).setAdapter(new OptionAdapter());
    }

    /**
     * Stores the measured size in mContentViewWidth and mContentViewHeight, which show needs
     * before the window has been laid out.
     */
    private void measureView(View view) {
        // Both axes use AT_MOST, so the content reports its wrapped size before it is laid out.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(536870912, View.MeasureSpec.AT_MOST);
        view.measure(View.MeasureSpec.makeMeasureSpec(536870912, View.MeasureSpec.AT_MOST), heightSpec);
        this.mContentViewWidth = view.getMeasuredWidth();
        this.mContentViewHeight = view.getMeasuredHeight();
    }

    public void hide() {
        this.mPopupWindow.dismiss();
    }

    public void show(View anchor) {
        // Calling show while the window is already visible does nothing, so the position is not
        // recomputed.
        if(!this.mPopupWindow.isShowing()) {
            this.measureView(this.mPopupWindow.getContentView());
            int[] location = new int[2];
            // Worked numbers: an anchor at x 100 with width 200 and a content width of 120 gives x
            // = 100 + (200 - 120) / 2 = 140; an anchor at y 500 with a content height of 300 gives
            // y = 200. Coordinates are relative to the anchor's window.
            anchor.getLocationInWindow(location);
            // centered horizontally over the anchor, placed right above it
            this.mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getMeasuredWidth() - this.mContentViewWidth) / 2, location[1] - this.mContentViewHeight);
        }
    }

    /**
     * Called with the tapped row view and its data when a row other than the chosen one is
     * clicked.
     */
    public interface onChooseChangedListener {
        void onChoosedChanged(View view, SearchConfigTypeData data);
    }

    public class ViewHolder {
        public ImageView mCheckedImageView;
        public ImageView mIconImageView;
        public TextView mTextView;

        private ViewHolder() {}
    }

    /**
     * Serves rows from mConfigList; getItem returns the boxed position rather than the data entry.
     */
    public class OptionAdapter extends BaseAdapter {
        private OptionAdapter() {}

        // picks the localized name for the given country code
        private String getTypeName(String country, SearchConfigTypeData data) {
            // The hash switch only narrows the candidates, and equals confirms the code. US maps
            // to the English name, TW to getTwName, and CN as well as any other country falls
            // through to getName.
            byte nameIndex = -1;
            switch(country.hashCode()) {
                default:
                    break;
                case 2155:
                    if(country.equals("CN")) {
                        nameIndex = 2;
                    }
                    break;
                case 2691:
                    if(country.equals("TW")) {
                        nameIndex = 1;
                    }
                    break;
                case 2718:
                    if(country.equals("US")) {
                        nameIndex = 0;
                    }
            }

            String name;
            switch(nameIndex) {
                default:
                    name = data.getName();
                    break;
                case 1:
                    name = data.getTwName();
                    break;
                case 0:
                    name = data.getEnName();
            }

            return name;
        }

        @Override
        public int getCount() {
            return OptionPopupWindow.this.mConfigList.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows through the ViewHolder stored in the tag, inflating and tagging
            // a new row only when none is given.
            if(convertView == null) {
                convertView = OptionPopupWindow.this.mInflater.inflate(R.layout.search_option_listitem, parent, false);
                holder = new ViewHolder();
                holder.mIconImageView = (ImageView)convertView.findViewById(R.id.search_item_icon);
                holder.mTextView = (TextView)convertView.findViewById(R.id.search_item_text);
                holder.mCheckedImageView = (ImageView)convertView.findViewById(R.id.search_item_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            final SearchConfigTypeData searchType = (SearchConfigTypeData)OptionPopupWindow.this.mConfigList.get(position);
            if(searchType != null) {
                final boolean chooseItem;
                // Whether a row is chosen is decided by reference identity, not equals. Nothing in
                // this class reassigns mChooseData, so the check mark follows the object passed to
                // the constructor.
                if(searchType == OptionPopupWindow.this.mChooseData) {
                    chooseItem = true;
                } else {
                    chooseItem = false;
                }

                holder.mIconImageView.setBackgroundResource(searchType.getBoomIconId());
                holder.mTextView.setText(this.getTypeName(OptionPopupWindow.this.mCountry, searchType));
                holder.mCheckedImageView.setSelected(chooseItem);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!chooseItem) {
                            OptionPopupWindow.this.mListener.onChoosedChanged(view, searchType);
                        }

                        // The window is dismissed on every tap, including a tap on the already
                        // chosen row.
                        OptionPopupWindow.this.mPopupWindow.dismiss();
                    }
                });
            }

            return convertView;
        }
    }
}
