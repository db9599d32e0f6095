/*
 * A vertical layout that shows an app's icon, name, version and permission list. Its child views
 * are looked up in onFinishInflate, so the setters work only on an inflated instance.
 * showPermissions renders the permissions through the platform's AppSecurityPermissions widget,
 * reached by reflection, on Android 9 and below, and through CompatAppSecurityPermisions on later
 * releases.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ReflectUtils;
import com.mitara.common.R;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.utils.CompatAppSecurityPermisions;

public class AppPermissionView extends LinearLayout {
    public NetworkImageView mIcon;
    public TextView mName;
    public TextView mVersion;
    public LinearLayout mPermsContainer;

    public AppPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mIcon = (NetworkImageView) this.findViewById(R.id.app_icon);
        mName = (TextView) this.findViewById(R.id.app_name);
        mVersion = (TextView) this.findViewById(R.id.app_version);
        mPermsContainer = (LinearLayout) this.findViewById(R.id.perms_container);
    }

    public void setAppName(String name) {
        mName.setText(name);
    }

    public void setIcon(String appIconUrl) {
        mIcon.loadImage(appIconUrl, 38.3F);
    }

    public void setVersion(String version) {
        mVersion.setText(version);
    }

    public void showPermissions(PackageInfo pkg) {
        // The container is emptied first, so repeated calls replace the list instead of stacking
        // it.
        mPermsContainer.removeAllViews();
        mPermsContainer.removeAllViews();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // load the platform AppSecurityPermissions view by reflection
            try {
                // Builds the widget from the context and package info and takes its permissions
                // view. On a ReflectException the trace is printed and the container stays empty.
                Object appSecurityPermissions = ReflectUtils.reflect("android.widget.AppSecurityPermissions")
                        .newInstance(getContext(), pkg).method("getPermissionsView").get();
                mPermsContainer.addView((View) appSecurityPermissions);
            } catch (ReflectUtils.ReflectException e) {
                e.printStackTrace();
            }
        } else {
            // On releases after Android 9 the bundled compat class builds the permissions view
            // from the same PackageInfo.
            CompatAppSecurityPermisions instance = new CompatAppSecurityPermisions(getContext(), pkg);
            mPermsContainer.addView(instance.getPermissionsView());
        }
    }
}
