/*
 * Category tab combining a ListView of parsed categories, a RefreshLoadListView of apps, and a
 * radio group of subcategories, all taken from the fragment_categories layout in
 * onActivityCreated. The state field drives the flow: 0 is the top category list, 2 is an app list
 * for selectedCategory (the only state in which showSubCategories and requestAppList act), and 3
 * first tries popDetailFragment on back. Responses arrive in onDataLoadedText by request id:
 * 400001 fills the categories, and 400003 fills the app list and, after a category click, the
 * subcategory radios. categorySelected makes the first radio check change after a category click
 * skip its request, and every change clears the flag.
 */
package com.mitara.appstore.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.json.AppJsonParser;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.ui.adapter.CategoryAdapter;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.Category;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.MultiLineRadioGroup;
import com.mitara.common.ui.widget.ParentView;
import com.mitara.common.ui.widget.RefreshLoadListView;
import com.mitara.common.utils.AppStoreCommonError;

import java.util.List;
import java.util.Map;

/**
 * Registers itself as the adapter's CategoryClickListener, so onCategoryClick receives taps on
 * category rows.
 */
public class CategoryFragment extends BaseFragment implements CategoryAdapter.CategoryClickListener {

    public CategoryAdapter categoryAdapter;
    public ListView categoryListView;
    public MultiLineRadioGroup subCategoryGroup;
    public RefreshLoadListView appListView;
    public ViewGroup subCategoryContainer;
    public Category selectedCategory;
    public long secondaryCategoryId;
    /**
     * True from onCategoryClick until the next radio check change; it also gates subcategory
     * parsing in onDataLoadedText.
     */
    public boolean categorySelected;

    /**
     * Maps state to a report source code: 3 and 4 share one code, 0 has another, and every other
     * state gives "0". The result is also cached in pageSource.
     */
    @Override
    public String getPageSource() {
        String source = "0";
        switch (this.state) {
            case 3:
            case 4:
                source = "9006";
                break;
            case 0:
                source = "9005";
                break;
        }
        pageSource = source;
        return source;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on parentView from onCreateView; every child view is looked up from it.
        categoryListView = (ListView) parentView.findViewById(R.id.category_list);
        categoryAdapter = new CategoryAdapter(BaseApplication.getInstance(), null);
        categoryAdapter.setClickListener(this);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setClickable(false);
        subCategoryContainer = (ViewGroup) parentView.findViewById(R.id.category_name_container);
        ViewGroup viewGroup = (ViewGroup) parentView
                .findViewById(R.id.appList_container);
        subCategoryGroup = (MultiLineRadioGroup) parentView.findViewById(R.id.sub_category_group);
        subCategoryGroup.setVisibility(View.GONE);
        // Each change sets the checked radio to bold and the rest to normal. Unless the change
        // follows a category click, it reloads the list for the checked radio's id, which is a
        // category id because showSubCategories assigns ids that way. For example, checking a
        // radio with id 42 while categorySelected is false calls loadAppListForKey(42) and stores
        // 42 in secondaryCategoryId.
        subCategoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int j = 0; j < group.getChildCount(); j++) {
                    final RadioButton view = (RadioButton) group.getChildAt(j);
                    view.setTypeface(checkedId == view.getId() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
                if (!categorySelected) {
                    loadAppListForKey(checkedId);
                }
                secondaryCategoryId = checkedId;
                // Cleared on every change, so only the first change after onCategoryClick is
                // skipped.
                categorySelected = false;
            }
        });
        // Opened items are attributed to the selected category's name, falling back to the generic
        // category string when nothing is selected or the name is empty.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppInfo appInfo = getAppInfoFromView(view);
                if (appInfo == null)
                    return;
                String categoryName = null;
                if (selectedCategory != null && selectedCategory.getName() != null) {
                    categoryName = selectedCategory.getName();
                }
                if (TextUtils.isEmpty(categoryName)) {
                    categoryName = getString(R.string.category);
                }
                openAppWithSource(subCategoryContainer, categoryName, 1, appInfo);
            }
        };
        appListView = AppListView.createRefreshLoadListView(viewGroup, null, clickListener, this, null, null, null, null);
        // Runs last because initCategories reads categoryListView and subCategoryContainer set
        // above.
        initCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        parentView = (ParentView) inflater.inflate(R.layout.fragment_categories,
                container, false);
        return parentView;
    }

    @Override
    public void onRetryState() {
        // Only state 2 has something to retry here: the app list adapter is notified again.
        switch (this.state) {
        case 2:
            notifyAdapterUpdate(appListView);
            break;
        default:
            break;
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        int state = this.state;
        switch (state) {
            case 0:
                CommonAPIHelper.fetchNewestApps(this);
                break;

            case 2:
                CommonAPIHelper.fetchRankingByCategory(AppListView.getKey(appListView),
                        selectedCategory.getId(), AppListView.getPage(appListView), this);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed(boolean... effective) {
        hideStateView();
        switch (this.state) {
        case 2:
            // With no selection there is nothing to step back from, and false is returned.
            if (selectedCategory == null) {
                return false;
            }
            if (isStateViewVisible()) {
                subCategoryContainer.setVisibility(View.GONE);
            }
            if (selectedCategory.getParentCategory() == null) {
                // 说明上一级已经是“类别”
                switchListWithState(subCategoryContainer, categoryListView, 0,
                        getString(R.string.category), null, new int[0]);
            } else {
                // The title pair is the parent's name and the grandparent's name, each falling
                // back to the generic category string. For example, a selection under Puzzle,
                // itself under Games, gives Puzzle and Games. If the parent is top-level, the pair
                // is Puzzle and the generic string.
                String categoryName = null;
                String subCategoryName = null;
                if (selectedCategory != null) {
                    Category parentCategory = selectedCategory.getParentCategory();
                    if (parentCategory != null) {
                        categoryName = parentCategory.getName();
                        parentCategory = parentCategory.getParentCategory();
                        if (parentCategory != null) {
                            subCategoryName = parentCategory.getName();
                        } else {
                            subCategoryName = getString(R.string.category);
                        }
                    }
                }
                if (TextUtils.isEmpty(categoryName)) {
                    categoryName = getString(R.string.category);
                }
                if (TextUtils.isEmpty(subCategoryName)) {
                    subCategoryName = getString(R.string.category);
                }

                switchListWithState(subCategoryContainer, categoryListView, 1,
                        categoryName, subCategoryName, 2131231702);
            }
            // The list is reset and the selection dropped only after the titles above have been
            // built from its parent chain.
            if (appListView != null) {
                AppListView.resetListView(appListView);
            }
            selectedCategory = null;
            super.updateTitleBar();
            return false;

        case 0:
            return true;

        case 3:
            // If no detail fragment was popped, the view returns to the category list when nothing
            // is selected, or otherwise to the selected category's container in state 2, titled
            // with its name and its parent's name.
            if (!popDetailFragment()) {
                if (selectedCategory == null) {
                    // 上一级页面就是“类别”
                    subCategoryContainer.setVisibility(View.GONE);
                    switchListWithState(normalView, categoryListView, 0, getString(R.string.category), null,
                            new int[0]);
                    subCategoryContainer.setVisibility(View.GONE);
                } else {
                    switchViewsWithState(normalView, subCategoryContainer,
                            2, selectedCategory.getName(),
                            selectedCategory.getParentCategory() != null ? selectedCategory
                                    .getParentCategory().getName() : getString(R.string.category),
                            2131231702);
                }
            }
            return false;

        default:
            return super.onBackPressed(effective);
        }
    }

    public final void initCategories() {
        // The list's tag doubles as a loaded-once flag. The first call shows loading, starts the
        // request and sets the tag. Later calls only hide the subcategory container and show the
        // category list, without a new request.
        changeState(0);
        if (categoryListView.getTag() == null) {
            showLoadingView();
            CommonAPIHelper.fetchNewestApps(this);
            categoryListView.setTag(true);
        } else {
            if (subCategoryContainer.getVisibility() != View.GONE) {
                subCategoryContainer.setVisibility(View.GONE);
            }
            if (categoryListView.getVisibility() != View.VISIBLE) {
                categoryListView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showCategories(String responseContent) {
        // A null or empty parse result shows the refresh view instead of an empty list.
        Map<String, List<Category>> categoryMap = AppJsonParser.parseCategoryMap(responseContent);
        if (categoryMap == null || categoryMap.size() == 0) {
            showRefreshView();
            return;
        }
        hideStateView();
        categoryListView.setVisibility(View.VISIBLE);
        categoryAdapter.setCategoryMap(categoryMap);
    }

    @Override
    public void onDataLoadedText(int resId, String responseString, String requestUrl) {
        super.onDataLoadedText(resId, responseString, requestUrl);
        switch (resId) {
        case 400003: {
            // The list is parsed first; subcategories are parsed and shown only for the response
            // that follows a category click.
            AppList list = AppJsonParser.parseAppListDefault(responseString, requestUrl);
            if (categorySelected) {
                showSubCategories(AppJsonParser.parseSecondCategories(responseString));
            }
            showAppList(list);
            break;
        }
        case 400001:
            showCategories(responseString);
            break;

        default:
            break;
        }
    }

    @Override
    public void onErrorHandled(int resId, AppStoreCommonError error) {
        // In states 0 and 1 errors are only logged. Other states go to the parent handler, and a
        // failed 400003 request still calls showAppList(null), so restoreAppListView runs.
        int state = this.state;
        if (state != 0 && state != 1) {
            super.onErrorHandled(resId, error);
            if (resId == 400003) {
                showAppList(null);
            }
            return;
        }
        LogUtils.debug("STATE_APP_LIST exit");
    }

    @Override
    public void onEmptyList() {
        super.onEmptyList();
        // Replaces the parent's empty view content with category-specific title, message and icon.
        StateView.showEmptyView(mStateView, getString(R.string.cat_empty_title),
                getString(R.string.cat_empty_message), R.drawable.ic_app_cat_empty);
    }

    /**
     * Fills the list with whatever was parsed, null included, then returns to state 2.
     */
    public final void showAppList(AppList list) {
        fillListView(appListView, list);
        restoreAppListView();
    }

    /**
     * Builds a leading "all" radio plus one radio per subcategory after removing the old ones.
     * Radio ids come from category ids via Integer.parseInt, so ids must be numeric int strings or
     * a NumberFormatException is thrown. A non-empty list outside state 2 is ignored and leaves
     * the group unchanged; a null or empty list hides the group.
     */
    public final void showSubCategories(List<Category> subCategories) {
        if (subCategories != null && subCategories.size() != 0) {
            int state = this.state;
            switch (state) {
                case 2:
                    break;
                default:
                    return;
            }

            subCategoryGroup.setVisibility(View.VISIBLE);
            subCategoryGroup.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Category category = null;
            // Three subcategories give count 4: index 0 is the all radio with selectedCategory's
            // id, and indexes 1 to 3 map to subCategories 0 to 2.
            int count = subCategories.size() + 1;
            for (int i = 0; i < count; ++i) {
                RadioButton radio= new RadioButton(getActivity());
                radio.setButtonDrawable(null);
                if (i == 0) {
                    // the first button stands for the whole selected category
                    radio.setId(Integer.parseInt(selectedCategory.getId()));
                    radio.setText(getResources().getString(R.string.recommend_ranking_all_input));
                    radio.setChecked(true);
                    radio.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    category = subCategories.get(i - 1);
                    radio.setId(Integer.parseInt(category.getId()));
                    radio.setText(category.getName());
                    radio.setChecked(false);
                    radio.setTypeface(Typeface.DEFAULT);
                }
                radio.setTextColor(getResources().getColorStateList(R.color.sub_category_radio_text_color));
                radio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                radio.setTypeface(Typeface.DEFAULT);
                radio.setGravity(Gravity.CENTER_VERTICAL);
                radio.setBackgroundResource(R.drawable.app_menu_bg);
                subCategoryGroup.addView(radio, lp);
            }
        } else {
            subCategoryGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to state 2 and marks the list updated; it runs after every fill, including the null
     * fill after an error.
     */
    public final void restoreAppListView() {
        applyState(2, false);
        updateListState(appListView, true);
    }

    @Override
    public String buildTrackUrl(AppInfo appInfo) {
        String trackUrl = super.buildTrackUrl(appInfo);
        int currentState = this.state;
        switch (currentState) {
        case 3:
        case 2:
            if (selectedCategory != null && !fromDetailPage) {
                trackUrl = appendTrackParams(trackUrl, "top_app_category", selectedCategory.getId());
                trackUrl = appendTrackParams(trackUrl, "sec_app_category",
                        String.valueOf(secondaryCategoryId));
            }
            break;
        default:
            break;
        }
        trackUrl = appendTrackParams(trackUrl, "source_position",
                String.valueOf(appInfo.mNumber));
        return trackUrl;
    }

    @Override
    public String getTabSource() {
        return "category";
    }

    @Override
    public String getCurrentTag() {
        return "CategoryFragment";
    }

    /**
     * The static accessors below give other classes access to the private selection fields and
     * loading.
     */
    public static boolean isCategorySelected(CategoryFragment fragment) {
        return fragment.categorySelected;
    }

    /**
     * Only stores the id and returns it; no request is made.
     */
    public static long reloadAppListFor(CategoryFragment fragment, long categoryId) {
        return fragment.secondaryCategoryId = categoryId;
    }

    public static ViewGroup getSubCategoryContainer(CategoryFragment fragment) {
        return fragment.subCategoryContainer;
    }

    public static boolean setCategorySelected(CategoryFragment fragment, boolean selected) {
        fragment.categorySelected = selected;
        return selected;
    }

    public static Category getSelectedCategory(CategoryFragment fragment) {
        return fragment.selectedCategory;
    }

    public static void loadAppList(CategoryFragment fragment, long key) {
        fragment.loadAppListForKey(key);
    }

    @Override
    public void onCategoryClick(View view, Category category) {
        // Clicks are ignored while mIsAnimating is set.
        if (mIsAnimating) {
            return;
        }
        // The selection is recorded and the subcategory id reset before the new screen opens.
        // getChild_id of 1 opens a plain app list; any other value opens an app group with this
        // category as its parent.
        selectedCategory = category;
        categorySelected = true;
        if (subCategoryGroup != null) {
            subCategoryGroup.setVisibility(View.GONE);
        }
        secondaryCategoryId = 0;
        if (category.getChild_id() == 1) {
            StoreUtils.openAppList(getActivity(), selectedCategory.getId(),
                    selectedCategory.getName(), getString(R.string.category));
        } else {
            StoreUtils.openAppGroupWithParent(getActivity(), selectedCategory.getId(),
                    10, selectedCategory.getName(),
                    selectedCategory.getName(), selectedCategory.getId());
        }
    }

    /**
     * Resets paging and stores the key on the list before requesting, so a later reloadData
     * refetches with this key. The list is hidden here, and a null list only logs.
     */
    public final void loadAppListForKey(long key) {
        if (appListView != null) {
            applyState(2, false);
            appListView.setVisibility(View.GONE);
            AppListView.resetListView(appListView);
            AppListView.resetListViewPage(appListView);
            AppListView.setKey(appListView, key);
            requestAppList(key);
        } else {
            LogUtils.info("mAppListView is null");
        }
    }

    public final void requestAppList(long key) {
        // Requests are dropped once the fragment is detached or destroyed, and outside state 2.
        // With no selected category, nothing is fetched and no loading view is shown.
        if (getActivity() == null || this.destroyed) {
            LogUtils.debug("parms error");
            return;
        }
        int state = this.state;
        switch (state) {
        case 2:
            break;
        default:
            LogUtils.debug("state error");
            return;
        }
        if (selectedCategory != null) {
            showLoadingView();
            AppListView.setState(appListView, AppListView.STATE_INIT);
            // Always asks for page 1, matching the page reset in loadAppListForKey.
            CommonAPIHelper.fetchRankingByCategory(Long.valueOf(key), selectedCategory.getId(), 1, this);
        }
    }
}
