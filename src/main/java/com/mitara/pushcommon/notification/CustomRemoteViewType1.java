/*
 * Notification RemoteViews built from the layout named remote_view_type1, resolved by name.
 * initView sets the custom bitmap on type1_bigimg and the custom text on type1_title, and hides
 * either view with GONE when its value is missing.
 */
package com.mitara.pushcommon.notification;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import app.push2.PushMessage;
import app.util2.Logger;
import app.util2.ResourceUtils;

public class CustomRemoteViewType1 extends RemoteViews {

    private static final String TAG = "CustomRemoteViewType1";
    /**
     * Used in initView to resolve view ids by name.
     */
    public Context mContext;

    public CustomRemoteViewType1(Context context, String packageName) {
        // The layout id is resolved before the base constructor runs, because the base constructor
        // needs it.
        super(packageName, ResourceUtils.getLayoutId(context, "remote_view_type1"));
        mContext = context;
    }

    public void initView(PushMessage message) {
        Logger.debug(TAG, "bitmap " + message.getCustomBitmap());
        // Each setter records an action that is applied when the notification view is inflated.
        if (message.getCustomBitmap() != null) {
            setImageViewBitmap(ResourceUtils.getViewId(mContext, "type1_bigimg"), message.getCustomBitmap());
            setViewVisibility(ResourceUtils.getViewId(mContext, "type1_bigimg"), View.VISIBLE);
        } else {
            setViewVisibility(ResourceUtils.getViewId(mContext, "type1_bigimg"), View.GONE);
        }
        if (!ResourceUtils.isNullOrEmpty(message.getCustomText())) {
            setTextViewText(ResourceUtils.getViewId(mContext, "type1_title"), message.getCustomText());
            setViewVisibility(ResourceUtils.getViewId(mContext, "type1_title"), View.VISIBLE);
        } else {
            setViewVisibility(ResourceUtils.getViewId(mContext, "type1_title"), View.GONE);
        }
    }
}
