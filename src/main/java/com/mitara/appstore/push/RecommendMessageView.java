/*
 * Fills a notification RemoteViews, built on a fixed layout resource, with the title, subtitle and
 * icon taken from a PushEntity.
 */
package com.mitara.appstore.push;

import android.graphics.Bitmap;
import android.support.v4.R;
import android.view.View;
import android.widget.RemoteViews;

import app.push.PushEntity;

import com.mitara.common.BaseApplication;

public class RecommendMessageView extends RemoteViews {

    public RecommendMessageView(String packagename) {
        super(packagename, 2131427552);
    }

    public void setSubTitle(CharSequence text) {
        // A separate view is made visible on every call before the text is set, whatever the text
        // is.
        setViewVisibility(2131231633, View.VISIBLE);
        setTextViewText(2131231628, text);
    }

    public void setTitle(CharSequence text) {
        setTextViewText(R.id.title, text);
    }

    /**
     * Returns false and changes nothing for a null entity. Otherwise it sets every field and
     * returns true.
     */
    public boolean syncResource(PushEntity entity) {
        if (entity == null) {
            return false;
        }
        setTitle(entity.getTitle());
        setSubTitle(entity.getSubtitle());
        Bitmap bitmap = entity.getBitmap();
        if (bitmap != null) {
            setImageViewBitmap(R.id.icon, bitmap);
        } else {
            // No icon delivered: fall back to the default icon tinted with the theme color
            setImageViewResource(R.id.icon, 2131165852);
            setInt(R.id.icon, "setColorFilter", BaseApplication.getInstance().getResources().getColor(2131034352));
        }
        return true;
    }
}
