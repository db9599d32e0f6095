/*
 * Shows a horizontal row of radio buttons, one per search config type, with a progress spinner
 * laid over it in the same frame. init stores the config and builds the views, and each type slot
 * starts on its default data. A long press opens an OptionPopupWindow to pick another data item
 * for that slot; the pick replaces the slot's entry in mTypeDataList and checks that button.
 * Checking a button, whether by a tap or by setChecked, runs the group's listener. That listener
 * records the index, slides the spinner over the button, refreshes the button's icon and
 * description, and reports the slot's data to the OnCheckedChangedListener. mRadioBottons and
 * mTypeDataList are kept in step by index with the config's type list.
 */
package smartisan.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import smartisan.widget.R;
import smartisan.widget.search.data.GloableSearchConfig;
import smartisan.widget.search.data.SearchConfigType;
import smartisan.widget.search.data.SearchConfigTypeData;

public class RadioFrameLayout extends FrameLayout {
    public Context mContext;
    public RadioGroup mRadioGroup;
    public List<RadioButton> mRadioBottons;
    public ProgressBar mProgressBar;
    public OptionPopupWindow mPopupWindow;
    public OnCheckedChangedListener mListener;
    public GloableSearchConfig mConfig;

    public int mItemWidth;
    public int mItemHeight;

    public int mProgressBarWidth;
    public int mProgressBarHeight;

    /**
     * Index into both mRadioBottons and mTypeDataList of the checked slot; it is 0 before any
     * check and after reset.
     */
    public int mCheckedIndex;
    /**
     * Data in use for each type slot, in the same order as mConfig.getConfigTypes(); it starts as
     * each type's default and is swapped by updateTypeList.
     */
    public List<SearchConfigTypeData> mTypeDataList;
    /**
     * Country code of the default locale, read once at construction; getTypeName uses it to pick
     * which name field to show.
     */
    public String mCountry;

    public RadioFrameLayout(Context context) {
        this(context, null);
    }

    public RadioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mCountry = Locale.getDefault().getCountry().trim();

        mItemWidth = getResources().getDimensionPixelSize(R.dimen.web_search_type_button_width);
        mItemHeight = getResources().getDimensionPixelSize(R.dimen.web_search_type_button_height);

        // The spinner is square: one dimension sets both sides.
        mProgressBarWidth = mProgressBarHeight = getResources().getDimensionPixelSize(
                R.dimen.web_search_load_progress_size);
    }

    /**
     * A button's position in mRadioBottons equals its type index; a button not in the list gives
     * -1.
     */
    private int getRadioButtonIndex(RadioButton radioBtn) {
        return mRadioBottons.indexOf(radioBtn);
    }

    /**
     * X offset that centres the spinner over slot number offset, with buttons laid side by side
     * mItemWidth apart from x 0. For example, with mItemWidth 100 and mProgressBarWidth 40, offset
     * 2 gives 2*100 + (50 - 20) = 230. The halves are integer divisions, so odd widths round down.
     */
    private float computeProgressOffset(int offset) {
        return offset * mItemWidth + (mItemWidth / 2 - mProgressBarWidth / 2);
    }

    /**
     * A null config is ignored and any earlier views stay. The size setters must be called before
     * this for the built buttons and spinner to use those sizes.
     */
    public void init(GloableSearchConfig config) {
        if (config == null) {
            return;
        }
        mConfig = config;

        initView();
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    /**
     * Only stores the index; no button changes until setChecked() is called.
     */
    public void setCheckedIndex(int index) {
        mCheckedIndex = index;
    }

    public void setItemWidth(int width) {
        mItemWidth = width;
    }

    public void setItemHeight(int height) {
        mItemHeight = height;
    }

    public void setProgressBarWidth(int width) {
        mProgressBarWidth = width;
    }

    public void setProgressBarHeight(int height) {
        mProgressBarHeight = height;
    }

    /**
     * Requires init to have run and mCheckedIndex to lie within the type list.
     */
    public SearchConfigTypeData getSearchTypeData() {
        return mTypeDataList.get(mCheckedIndex);
    }

    public List<SearchConfigTypeData> getTypeDataList() {
        return mTypeDataList;
    }

    /**
     * The value only toggles visibility: the spinner is shown below 100 and gone at 100 or above.
     */
    public void setProgressValue(int progress) {
        mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-checks the stored index, so the group listener fires even when that button is already
     * checked.
     */
    public void setChecked() {
        setChecked(mCheckedIndex);
    }

    /**
     * searchType is matched first against a type's own name, which checks that slot and stops.
     * Otherwise it is matched against each data identifier of that type, which swaps the matched
     * data into the slot and checks it. A data match does not end the loops, so later matches are
     * also applied and the last one stays checked. With no match, nothing changes.
     */
    public void setCheckedWithSearchType(String searchType) {
        List<SearchConfigType> configTypeList = mConfig.getConfigTypes();
        if (searchType != null && configTypeList != null) {
            int size = configTypeList.size();
            for (int i = 0; i < size; i++) {
                SearchConfigType configType = configTypeList.get(i);
                if (searchType.equals(configType.getType())) {
                    setChecked(i);
                    return;
                }

                List<SearchConfigTypeData> dataList = configType.getDatas();
                if (dataList != null) {
                    int len = dataList.size();
                    for (int j = 0; j < len; j++) {
                        SearchConfigTypeData searchConfigTypeData = dataList.get(j);
                        if (searchConfigTypeData != null &&
                                searchType.equals(searchConfigTypeData.getIdentifier())) {
                            updateTypeList(i, searchConfigTypeData);
                            setChecked(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides any open popup, puts every slot back on its type's default data and unchecks all
     * buttons. The button icons and the spinner position stay as they were until a button is
     * checked again.
     */
    public void reset() {
        if (mPopupWindow != null) {
            mPopupWindow.hide();
        }
        initTypeDataList();
        mRadioGroup.clearCheck();
        mCheckedIndex = 0;
    }

    /**
     * The data list is filled before the buttons so both line up by index. The radio group is
     * added before the spinner so the spinner draws on top. The views of an earlier init are
     * removed first, as their buttons are no longer in mRadioBottons.
     */
    private void initView() {
        removeAllViews();
        mRadioGroup = generateRadioGroup();

        initTypeDataList();
        if (mRadioBottons == null) {
            mRadioBottons = new ArrayList<>();
        } else {
            mRadioBottons.clear();
        }
        List<SearchConfigType> configTypeList = mConfig.getConfigTypes();
        int size = configTypeList.size();
        for (int i = 0; i < size; i++) {
            RadioButton singleRadioBtn = generateSingleRadioButton(configTypeList.get(i));
            mRadioBottons.add(singleRadioBtn);
            mRadioGroup.addView(singleRadioBtn,
                    new FrameLayout.LayoutParams(mItemWidth, mItemHeight));
        }
        addView(mRadioGroup, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The spinner sits at the left edge, vertically centred. Its horizontal place comes only
        // from the translationX set when a button is checked.
        mProgressBar = new ProgressBar(mContext);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setIndeterminateDrawable(
                getResources().getDrawable(R.drawable.boom_search_loading_progess));
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(
                mProgressBarWidth,             //width
                mProgressBarHeight,            //height
                Gravity.CENTER_VERTICAL | Gravity.LEFT);
        addView(mProgressBar, progressLayoutParams);
    }

    /**
     * Rebuilds the per-slot data from each type's default, dropping choices made in popups; the
     * list object itself is reused.
     */
    private void initTypeDataList() {
        if (mTypeDataList == null) {
            mTypeDataList = new ArrayList<>();
        } else {
            mTypeDataList.clear();
        }

        List<SearchConfigType> configTypeList = mConfig.getConfigTypes();
        int size = configTypeList.size();
        for (int i = 0; i < size; i++) {
            mTypeDataList.add(configTypeList.get(i).getDefaultData());
        }
    }

    private RadioGroup generateRadioGroup() {
        RadioGroup group = new RadioGroup(mContext);
        group.setOrientation(LinearLayout.HORIZONTAL);

        // This fires both when a button is checked and when one is unchecked. Only a found,
        // checked button is handled, so clearCheck and the unchecking half of a switch are
        // ignored.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton != null && radioButton.isChecked()) {
                    mCheckedIndex = getRadioButtonIndex(radioButton);
                    // Moves the spinner over the newly checked button.
                    mProgressBar.setTranslationX(computeProgressOffset(mCheckedIndex));
                    // Shows the slot's current data on the button, which may differ from the
                    // default after a popup choice.
                    updateSingleRadio(radioButton);

                    if (mListener != null) {
                        mListener.onCheckedChanged(radioButton, getSearchTypeData());
                    }
                }
            }
        });

        return group;
    }

    /**
     * The button draws the default data's icon as its button drawable and uses its localised name
     * as the content description; a long press opens the options for this type.
     */
    private RadioButton generateSingleRadioButton(SearchConfigType configType) {
        RadioButton button = new RadioButton(mContext);

        SearchConfigTypeData searchConfigTypeData = configType.getDefaultData();
        button.setButtonDrawable(searchConfigTypeData.getBoomIconId());
        button.setContentDescription(getTypeName(searchConfigTypeData));
        button.setBackgroundResource(R.drawable.boom_win_search_more_bg);
        button.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopupWindow((RadioButton)view);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        return button;
    }

    /**
     * TW and US get their own name fields; CN and every other country, including an empty code,
     * use getName.
     */
    private String getTypeName(SearchConfigTypeData searchConfigTypeData) {
        String name = null;
        switch (mCountry) {
            case "CN":
            default:
                name = searchConfigTypeData.getName();
                break;
            case "TW":
                name = searchConfigTypeData.getTwName();
                break;
            case "US":
                name = searchConfigTypeData.getEnName();
                break;
        }
        return name;
    }

    /**
     * A new popup is built on each long press, listing all data of the anchor's type with the
     * slot's current data marked. A pick replaces that slot and checks the button; through the
     * group listener, this updates the button's icon and notifies mListener.
     */
    private void showPopupWindow(RadioButton anchor) {
        final int index = getRadioButtonIndex(anchor);

        List<SearchConfigTypeData> dataList = mConfig.getConfigTypes()
                .get(index).getDatas();
        SearchConfigTypeData currentSelected = mTypeDataList.get(index);
        mPopupWindow = new OptionPopupWindow(mContext, dataList, currentSelected,
                new OptionPopupWindow.onChooseChangedListener() {
                    @Override
                    public void onChoosedChanged(View anchor, SearchConfigTypeData data) {
                        updateTypeList(index, data);
                        setChecked(index);
                    }
                });
        mPopupWindow.show(anchor);
    }

    private void updateSingleRadio(RadioButton radioBtn) {
        SearchConfigTypeData searchConfigTypeData = getSearchTypeData();
        // Null data leaves the button's icon and description unchanged.
        if (searchConfigTypeData == null) {
            return;
        }
        radioBtn.setButtonDrawable(searchConfigTypeData.getBoomIconId());
        radioBtn.setContentDescription(getTypeName(searchConfigTypeData));
    }

    /**
     * Replaces the entry in place; an index at or past the end is ignored rather than appended.
     */
    private void updateTypeList(int index, SearchConfigTypeData data) {
        if (mTypeDataList != null && mTypeDataList.size() > index) {
            mTypeDataList.remove(index);
            mTypeDataList.add(index, data);
        }
    }

    /**
     * mRadioBottons must hold index, or get throws. If the target is already checked, it is
     * unchecked first so that setChecked(true) is a real change; this makes the group listener run
     * and mListener hear about it again.
     */
    private void setChecked(int index) {
        mCheckedIndex = index;
        RadioButton button = mRadioBottons.get(mCheckedIndex);
        if (button.isChecked()) {
            mRadioGroup.clearCheck();
        }
        button.setChecked(true);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        mListener = listener;
    }

    /**
     * Receives the checked button and the data now held in its slot.
     */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(RadioButton buttonView, SearchConfigTypeData data);
    }
}
