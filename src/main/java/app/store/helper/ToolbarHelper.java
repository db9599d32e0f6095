/*
 * Switches an activity's top area between a search bar and a TitleBar, and fills the TitleBar with
 * standard icon buttons. Each setup method hides both search views, inflates the vs_toolbar stub
 * if it is still present and resets the TitleBar. It then sets a title and left and right buttons
 * for one screen: reserved games, my apps, install history or a titled page. Buttons get fixed
 * view ids and share the caller's click listener, and the setup methods read those ids to keep a
 * matching button instead of adding it again. Every setup method returns false when the activity
 * or listener is null or the cover search bar is missing.
 */
package app.store.helper;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitara.common.R;

import smartisan.widget.TitleBar;

public class ToolbarHelper {

    /**
     * Shows the search bar and its edit layout and hides the TitleBar. It returns false on a null
     * activity or a missing view, and a missing edit layout is found only after the cover bar is
     * already visible.
     */
    public static boolean showSearchBar(Activity activity) {
        if (activity == null) {
            return false;
        }

        View searchBarView = activity.findViewById(R.id.cover_searchbar);
        if (searchBarView == null) {
            return false;
        }
        searchBarView.setVisibility(View.VISIBLE);

        View searchEditBarView = activity.findViewById(R.id.searchbar_edit_layout);
        if (searchEditBarView == null) {
            return false;
        }
        searchEditBarView.setVisibility(View.VISIBLE);

        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.toolbar);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Returns true after building a back button, the reserved games title and a search button.
     */
    public static boolean setupGameToolbar(Activity activity, View.OnClickListener l) {
        if (activity == null || l == null) {
            return false;
        }

        View searchBarView = activity.findViewById(R.id.cover_searchbar);
        View searchEditBarView = activity.findViewById(R.id.searchbar_edit_layout);
        if (searchBarView == null) {
            return false;
        }
        searchBarView.setVisibility(View.GONE);
        searchEditBarView.setVisibility(View.GONE);

        // Inflating replaces the stub with its layout, so later calls normally find no stub here
        // and reuse the TitleBar already inflated.
        ViewStub viewStub = (ViewStub) activity.findViewById(R.id.vs_toolbar);
        if (viewStub != null) {
            viewStub.inflate();
        }
        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.toolbar);
        resetTitleBar(titleBar);

        setTitleRes(titleBar, R.string.reserved_games);
        // The left side is always rebuilt as a single back button.
        titleBar.removeAllLeftViews();
        addBackButton(titleBar, l);

        // A lone search button from an earlier call is kept. Any other right side is cleared and
        // gets a fresh search button, so repeated setup never stacks duplicates.
        if (!(titleBar.getRightViewCount() == 1 && titleBar.getRightViewByIndex(0).getId() == R.id.toolbar_search)) {
            titleBar.removeAllRightViews();
            addSearchButton(titleBar, l);
        }

        return true;
    }

    /**
     * Right-side button with id toolbar_collect and a spoken description; like the other add
     * methods, it adds a new view on every call without checking for an existing one.
     */
    public static ImageView addCollectButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView collectButton = titleBar.addRightImageView(R.drawable.standard_icon_collect_reverse_selector);
        collectButton.setId(R.id.toolbar_collect);
        collectButton.setOnClickListener(l);
        collectButton.setContentDescription(collectButton.getContext().getString(R.string.smt_collect));
        return collectButton;
    }

    public static ImageView addDoneButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView doneButton = titleBar.addRightImageView(smartisan.widget.R.drawable.standard_icon_complete_reverse_selector);
        doneButton.setId(R.id.toolbar_done);
        doneButton.setOnClickListener(l);
        return doneButton;
    }

    public static ImageView addModifyButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView modifyButton = titleBar.addRightImageView(smartisan.widget.R.drawable.standard_icon_edit_reverse_selector);
        modifyButton.setId(R.id.toolbar_modify);
        modifyButton.setOnClickListener(l);
        return modifyButton;
    }

    public static ImageView addMultiSelectButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView multiSelectButton = titleBar.addRightImageView(smartisan.widget.R.drawable.standard_icon_multi_select_reverse_selector);
        multiSelectButton.setId(R.id.toolbar_edit);
        multiSelectButton.setOnClickListener(l);
        return multiSelectButton;
    }

    /**
     * The id toolbar_search is what the setup methods test to decide whether the right side can
     * stay as it is.
     */
    public static ImageView addSearchButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView searchButton = titleBar.addRightImageView(R.drawable.standard_icon_search_reverse_selector);
        searchButton.setId(R.id.toolbar_search);
        searchButton.setOnClickListener(l);
        searchButton.setContentDescription(searchButton.getContext().getString(R.string.smt_search));
        return searchButton;
    }

    /**
     * Unlike the other buttons here, settings goes on the left side.
     */
    public static ImageView addSettingsButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView settingsButton = titleBar.addLeftImageView(smartisan.widget.R.drawable.standard_icon_settings_reverse_selector);
        settingsButton.setId(R.id.toolbar_settings);
        settingsButton.setOnClickListener(l);
        return settingsButton;
    }

    public static ImageView addShareButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView shareButton = titleBar.addRightImageView(smartisan.widget.R.drawable.standard_icon_share_reverse_selector);
        shareButton.setId(R.id.toolbar_share);
        shareButton.setOnClickListener(l);
        return shareButton;
    }

    public static boolean setupMyAppToolbar(Activity activity, View.OnClickListener l) {
        if (activity == null || l == null) {
            return false;
        }

        View searchBarView = activity.findViewById(R.id.cover_searchbar);
        View searchEditBarView = activity.findViewById(R.id.searchbar_edit_layout);
        if (searchBarView == null) {
            return false;
        }
        searchBarView.setVisibility(View.GONE);
        searchEditBarView.setVisibility(View.GONE);

        ViewStub viewStub = (ViewStub) activity.findViewById(R.id.vs_toolbar);
        if (viewStub != null) {
            viewStub.inflate();
        }
        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.toolbar);
        resetTitleBar(titleBar);

        setTitleRes(titleBar, R.string.myapp);

        // Keeps a lone settings button and otherwise replaces the left side with one; the right
        // side follows the same rule for the search button.
        if (!(titleBar.getLeftViewCount() == 1 && titleBar.getLeftViewByIndex(0).getId() == R.id.toolbar_settings)) {
            titleBar.removeAllLeftViews();
            addSettingsButton(titleBar, l);
        }

        if (!(titleBar.getRightViewCount() == 1 && titleBar.getRightViewByIndex(0).getId() == R.id.toolbar_search)) {
            titleBar.removeAllRightViews();
            addSearchButton(titleBar, l);
        }

        titleBar.setVisibility(View.VISIBLE);

        return true;
    }

    public static ImageView addCancelButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView cancelButton = titleBar.addRightImageView(smartisan.widget.R.drawable.standard_icon_cancel_reverse_selector);
        cancelButton.setId(R.id.toolbar_cancel);
        cancelButton.setOnClickListener(l);
        return cancelButton;
    }

    /**
     * Builds the install history toolbar with a back button on the left. On the right it shows a
     * cancel button in edit mode or a multi-select button otherwise.
     */
    public static boolean setupEditToolbar(Activity activity, View.OnClickListener l,
                                           boolean isEditMode) {
        if (activity == null || l == null) {
            return false;
        }

        View searchBarView = activity.findViewById(R.id.cover_searchbar);
        View searchEditBarView = activity.findViewById(R.id.searchbar_edit_layout);
        if (searchBarView == null) {
            return false;
        }
        searchBarView.setVisibility(View.GONE);
        searchEditBarView.setVisibility(View.GONE);

        ViewStub viewStub = (ViewStub) activity.findViewById(R.id.vs_toolbar);
        if (viewStub != null) {
            viewStub.inflate();
        }
        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.toolbar);
        resetTitleBar(titleBar);

        titleBar.removeAllLeftViews();
        addBackButton(titleBar, l);


        // Each mode's button is kept if it is already the only right view, so toggling the mode
        // swaps one button for the other.
        if (isEditMode) {
            if (!(titleBar.getRightViewCount() == 1 && titleBar.getRightViewByIndex(0).getId() == R.id.toolbar_cancel)) {
                titleBar.removeAllRightViews();
                addCancelButton(titleBar, l);
            }
        } else {
            if (!(titleBar.getRightViewCount() == 1 && titleBar.getRightViewByIndex(0).getId() == R.id.toolbar_edit)) {
                titleBar.removeAllRightViews();
                addMultiSelectButton(titleBar, l);
            }
        }

        // In edit mode the title stays as an earlier call set it.
        if (!isEditMode) {
            setTitleRes(titleBar, R.string.myapp_show_install_history);
        }

        return true;
    }

    /**
     * Only the emptiness of leftIcon is tested: a non-empty value replaces the left side with a
     * back button, and an empty one leaves it as found. An empty title likewise keeps the current
     * title.
     */
    public static boolean setupTitledToolbar(Activity activity, View.OnClickListener l, String title, String leftIcon) {
        if (activity == null || l == null) {
            return false;
        }

        View searchBarView = activity.findViewById(R.id.cover_searchbar);
        View searchEditBarView = activity.findViewById(R.id.searchbar_edit_layout);
        if (searchBarView == null) {
            return false;
        }
        searchBarView.setVisibility(View.GONE);
        searchEditBarView.setVisibility(View.GONE);

        ViewStub viewStub = (ViewStub) activity.findViewById(R.id.vs_toolbar);
        if (viewStub != null) {
            viewStub.inflate();
        }
        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.toolbar);
        resetTitleBar(titleBar);

        if (!(titleBar.getRightViewCount() == 1 && titleBar.getRightViewByIndex(0).getId() == R.id.toolbar_search)) {
            titleBar.removeAllRightViews();
            addSearchButton(titleBar, l);
        }

        if (!TextUtils.isEmpty(leftIcon)) {
            titleBar.removeAllLeftViews();
            addBackButton(titleBar, l);
        }

        if (!TextUtils.isEmpty(title)) {
            setTitleText(titleBar, title);
        }

        return true;
    }

    /**
     * Called by every setup method before buttons are added, so the bar is visible with a
     * transparent background whatever state an earlier screen left.
     */
    public static void resetTitleBar(TitleBar titleBar) {
        titleBar.setBackgroundResource(android.R.color.transparent);
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Both title setters colour the text white and give the title view the id toolbar_title so it
     * can be found by id later.
     */
    public static TextView setTitleRes(TitleBar titleBar, int titleId) {
        titleBar.setCenterText(titleId);
        titleBar.setCenterTextColor(Color.WHITE);
        TextView mTitle = titleBar.getTitleView();
        mTitle.setId(R.id.toolbar_title);
        return mTitle;
    }

    public static TextView setTitleText(TitleBar titleBar, String title) {
        titleBar.setCenterText(title);
        titleBar.setCenterTextColor(Color.WHITE);
        TextView mTitle = titleBar.getTitleView();
        mTitle.setId(R.id.toolbar_title);
        return mTitle;
    }

    /**
     * Left-side back button with id toolbar_back, wired to the shared listener.
     */
    public static ImageView addBackButton(TitleBar titleBar, View.OnClickListener l) {
        ImageView backButton = titleBar.addLeftImageView(smartisan.widget.R.drawable.standard_icon_back_reverse_selector);
        backButton.setId(R.id.toolbar_back);
        backButton.setOnClickListener(l);
        return backButton;
    }
}
