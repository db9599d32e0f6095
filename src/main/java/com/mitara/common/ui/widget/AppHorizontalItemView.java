/*
 * Item view for one app in a horizontal row: init inflates the layout into this view and finds its
 * parts, then updateItemView shows the app's name, icon and download status and wires the click
 * listeners stored earlier by setOnClickListener. The app is kept as a tag on both the item and
 * its status view.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.widget.NetworkImageView;

public class AppHorizontalItemView extends ParentView {
    /**
     * Read once at class load from the application instance, so BaseApplication must be set up
     * before this class is first used.
     */
    public static final int PADDING_TOP  = BaseApplication.getInstance().getResources().
            getDimensionPixelSize(R.dimen.app_group_view_horizontal_item_padding_top);

    public NetworkImageView mIcon;
    public TextView mAppName;
    public AppStatusView mAppStatusView;

    /**
     * Both stay null until setOnClickListener, and updateItemView wires only non-null ones.
     */
    public View.OnClickListener mOnBtnClickListener = null;
    public View.OnClickListener mOnItemClickListener = null;

    public AppHorizontalItemView(Context context) {
        super(context);
        init();
    }

    public AppHorizontalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppHorizontalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Blocking descendant focus makes the whole item the single focus and click target instead of
     * its children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_hot_apps_item, this);
        setPadding(0, PADDING_TOP, 0, 0);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        mIcon = (NetworkImageView) findViewById(R.id.search_hot_apps_item_icon);
        mAppName = (TextView) findViewById(R.id.search_hot_apps_item_name);
        mAppStatusView = (AppStatusView) findViewById(R.id.search_hot_apps_status_view);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    public void bindData(AppInfo appInfo) {
        updateItemView(appInfo);
    }

    /**
     * Only stores the listeners; they take effect on the next updateItemView, so the adapter's
     * bind methods call this first.
     */
    public void setOnClickListener(View.OnClickListener onBtnClickListener , View.OnClickListener onItemClickListener) {
        mOnBtnClickListener = onBtnClickListener;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A later updateItemView with an item listener makes the view clickable again, because
     * View.setOnClickListener sets clickable.
     */
    public void disableClick() {
        setFocusable(false);
        setClickable(false);
        setFocusableInTouchMode(false);
    }

    /**
     * Unlike updateItemView, this tolerates a layout without the status view.
     */
    public void updateAppStatus(AppInfo appInfo){
        if(null!=mAppStatusView){
            mAppStatusView.updateDownloadStatus(appInfo);
        }
    }

    public void updateItemView(final AppInfo appInfo) {
        setTag(R.id.appinfo, appInfo);
        // A null listener leaves any listener from an earlier binding in place.
        if (null != mOnItemClickListener) {
            setOnClickListener(mOnItemClickListener);
        }
        mAppName.setText(appInfo.appName);
        mIcon.setErrorImageResId(R.drawable.default_app_icon);
        mIcon.setDefaultImageResId(R.drawable.default_app_icon);
        mIcon.loadImage(appInfo.appIcon, NetworkImageView.APP_LIST_ICON_CORNER_RADIUS, !appInfo.isSystemApp());
        mAppStatusView.updateDownloadStatus(appInfo);
        mAppStatusView.setTag(appInfo);
        if(null!=mOnBtnClickListener)
            mAppStatusView.setOnClickListener(mOnBtnClickListener);
    }
}
