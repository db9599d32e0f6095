package com.mitara.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the permissions that a package requests, one line each, for releases where the
 * platform's own permissions view can no longer be reached. Each line shows the permission's
 * label where the system knows it, else its name.
 */
public class CompatAppSecurityPermisions {
    public final Context mContext;
    public final PackageInfo mPackageInfo;

    public CompatAppSecurityPermisions(Context context, PackageInfo packageInfo) {
        mContext = context;
        mPackageInfo = packageInfo;
    }

    public View getPermissionsView() {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] perms = mPackageInfo == null ? null : mPackageInfo.requestedPermissions;
        if (perms == null) {
            return list;
        }
        PackageManager pm = mContext.getPackageManager();
        for (String perm : perms) {
            CharSequence label = perm;
            try {
                PermissionInfo info = pm.getPermissionInfo(perm, 0);
                label = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // unknown to the system: its name is shown
            }
            TextView line = new TextView(mContext);
            line.setText(label);
            list.addView(line);
        }
        return list;
    }
}
