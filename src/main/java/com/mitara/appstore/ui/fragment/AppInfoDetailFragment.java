/*
 * Hosts an app detail screen inside a ParentView that is inflated once and reused. On later
 * onCreateView calls, the cached view is pulled out of its old parent, the view for the current
 * state is shown again, and the content view is rebound from an AppInfo held as its plain tag. The
 * int state field chooses among contentView (3 or 4), secondaryView (5), tertiaryView (6) and
 * refreshListView (9). showCurrentView, getActiveView and getTextForState all switch on it.
 * parentView must exist from onCreateView before createRefreshListView or createSecondaryView is
 * called.
 */
package com.mitara.appstore.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.detail.AppDetailViews;

import com.mitara.appstore.R;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.ParentView;
import com.mitara.common.ui.widget.RefreshLoadListView;

public class AppInfoDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Screen state code; callers set it before views or titles are read, and unlisted values fall
     * through to defaults in each switch.
     */
    public int state;
    /**
     * Read only in onCreateView: 0 makes createDetailView receive true, any other value false.
     */
    public int displayMode;
    public ViewGroup contentView;
    public ViewGroup secondaryView;
    public ViewGroup tertiaryView;
    public RefreshLoadListView refreshListView;
    public View.OnClickListener clickListener;
    public String categoryTitle;
    public String listTitle;
    public String subtitle;
    public String detailTitle;
    /**
     * Stored on contentView under the R.id.caption key when non-empty.
     */
    public String caption = null;
    public String summary;
    public String versionInfo;
    public String appDescription;
    public String notes;
    public String footer;
    public String extraInfo;
    public String headline;
    public ParentView parentView;
    public int extraState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A non-null parentView means this instance already built its views, so it is returned
        // instead of inflating again. A View can have only one parent, so the old parent is
        // emptied with removeAllViewsInLayout before the view is handed to the new container.
        if (parentView != null) {
            ViewGroup parent = (ViewGroup) parentView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            showCurrentView();
            // Only an AppInfo tag triggers a rebind; an absent or other tag leaves the view as it
            // is.
            Object tag = contentView.getTag();
            if (tag != null && tag instanceof AppInfo) {
                AppDetailViews.bindAppViews(contentView, (AppInfo) tag);
            }
            return parentView;
        }
        parentView = (ParentView) inflater.inflate(R.layout.parent_view, container, false);
        contentView = AppDetailViews.createDetailView(parentView, clickListener, displayMode
                == 0);
        // Keyed tags are separate from the plain tag that later holds the AppInfo, so caption,
        // subtitle and displayMode never overwrite it; null or empty strings are not stored.
        if (!TextUtils.isEmpty(caption)) {
            contentView.setTag(R.id.caption, caption);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            contentView.setTag(R.id.detail_subtitle, subtitle);
        }
        contentView.setTag(R.id.top_app_type, displayMode);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return parentView;
    }

    /**
     * Needs parentView from onCreateView as the container. The current refreshListView is passed
     * in, and whatever AppListView returns replaces the field.
     */
    public RefreshLoadListView createRefreshListView(View.OnClickListener click,
            View.OnClickListener checkBoxClick, Object tag, View emptyView,
            View footerView, View.OnLongClickListener longClick) {
        refreshListView = AppListView.createRefreshLoadListView(parentView, refreshListView, click,
                checkBoxClick, tag, emptyView, footerView, longClick);
        return refreshListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are cleared only while memory use is high; the reuse path in onCreateView binds
        // them again from the stored AppInfo tag.
        if (BaseApplication.getInstance().isMemoryHigh()) {
            AppDetailViews.clearAppViews(contentView);
        }
    }

    /**
     * Replaces secondaryView on each call; isTopApp goes straight to createDetailView, unlike
     * contentView, whose flag comes from displayMode.
     */
    public ViewGroup createSecondaryView(View.OnClickListener click, boolean isTopApp) {
        secondaryView = AppDetailViews.createDetailView(parentView, click, isTopApp);
        return secondaryView;
    }

    /**
     * State 5 selects the secondary view; every other state, including 6 and 9, gets contentView.
     */
    public ViewGroup getActiveView() {
        if (state == 5) {
            return secondaryView;
        } else {
            return contentView;
        }
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    /**
     * Same selection as getActiveView.
     */
    public ViewGroup getCurrentView() {
        if (state == 5) {
            return secondaryView;
        } else {
            return contentView;
        }
    }

    public ViewGroup getSecondaryView() {
        return secondaryView;
    }

    public ViewGroup getTertiaryView() {
        return tertiaryView;
    }

    public RefreshLoadListView getRefreshListView() {
        return refreshListView;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getNotes() {
        return notes;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getPageTitle() {
        return headline;
    }

    public String getFooter() {
        return footer;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Uses the current state field; getTextForState accepts any state for lookups about other
     * screens.
     */
    public String getStateText(int type) {
        return getTextForState(state, type);
    }

    /**
     * Picks a title string by state and position, with type 0 and type 1 naming two different
     * strings. Any state or type not listed yields the empty string. For example, state 9 with
     * type 1 returns listTitle, which may itself be null. In states 3 and 4 with type 0, the plain
     * tag of contentView is cast to AppInfo, so that tag must be an AppInfo or absent.
     */
    public String getTextForState(int state, int type) {
        String text = "";
        switch (state) {
        case 3:
        case 4:
            if (type == 0) {
                if (contentView != null && contentView.getTag() != null) {
                    AppInfo appInfo = (AppInfo) contentView.getTag();
                    text = appInfo.appName;
                }
            } else if (type == 1) {
                text = detailTitle;
            }
            break;

        case 5:
            if (type == 0) {
                text = categoryTitle;
            } else if (type == 1) {
                // The text comes from the list's R.id.desc keyed tag; without the list or the tag
                // the result stays empty.
                if (refreshListView != null) {
                    Object tag = refreshListView.getTag(R.id.desc);
                    if (tag != null) {
                        text = tag.toString();
                    }
                }
            }
            break;

        case 9:
            if (type == 0) {
                if (refreshListView != null) {
                    Object tag = refreshListView.getTag(R.id.desc);
                    if (tag != null) {
                        text = tag.toString();
                    }
                }
            } else if (type == 1) {
                text = listTitle;
            }
            break;
        }
        return text;
    }

    public int getExtraState() {
        return extraState;
    }

    public void setExtraState(int state) {
        extraState = state;
    }


    /**
     * Only makes the current state's view visible and never hides the others. States outside 3, 4,
     * 5, 6 and 9 change nothing, and a null view for the state is skipped.
     */
    public final void showCurrentView() {
        switch (state) {
        case 3:
        case 4:
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            break;
        case 5:
            if (secondaryView != null) {
                secondaryView.setVisibility(View.VISIBLE);
            }
            break;
        case 6:
            if (tertiaryView != null) {
                tertiaryView.setVisibility(View.VISIBLE);
            }
            break;
        case 9:
            if (refreshListView != null) {
                refreshListView.setVisibility(View.VISIBLE);
            }
        }
    }
}
