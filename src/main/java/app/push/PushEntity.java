/*
 * Holds one push notification's content parsed from JSON. That content covers the texts, the
 * picture and icon URLs, an optional topic and, for non-topic pushes, the package name, download
 * source and full app info. parse accepts an entity only when both title and subtitle are
 * non-empty. loadPictures downloads one drawable synchronously. It prefers the picture over the
 * icon, and a size-suffixed URL over the plain one. getBitmap then turns that drawable into a
 * bitmap.
 */
package app.push;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.util.LogUtils;
import app.store.json.AppJsonParser;
import app.network.image.BitmapLoader;

import com.mitara.appstore.R;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;

import java.io.IOException;

import org.json.JSONObject;

public class PushEntity {
    public String title;
    public String subtitle;
    public String secondTitle;
    public String secondSubtitle;
    public String picUrl;

    public String iconUrl;

    public String topicId;
    public String topicName;

    public Drawable drawable;
    public String pushId;
    public String onlineTime;

    public AppInfo appInfo;
    public String downloadSource;
    public String packageName;

    /**
     * optString returns an empty string for absent keys, so the text fields are never null after
     * construction. The topic fields are read before the app fields because isTopic decides
     * whether the app fields are read at all; for a topic push, packageName, downloadSource and
     * appInfo stay null.
     */
    public PushEntity(JSONObject entity) {
        title = entity.optString("title");
        subtitle = entity.optString("subtitle");
        secondTitle = entity.optString("title2");
        secondSubtitle = entity.optString("subtitle2");
        picUrl = entity.optString("pic_url");
        iconUrl = entity.optString("icon_url");

        topicId = entity.optString("topic_id");
        topicName = entity.optString("topic_name");
        pushId = entity.optString("id");
        onlineTime = entity.optString("online_time");
        if (!isTopic()) {
            packageName = entity.optString("pkg");
            downloadSource = entity.optString("download_source");
            // App info is parsed only when a download source is present. Any exception is printed
            // and leaves appInfo null, so hasAppInfo then reports false.
            if (!TextUtils.isEmpty(downloadSource)) {
                try {
                    JSONObject appInfoEntity = entity.optJSONObject("app_info");
                    if (appInfoEntity != null) {
                        appInfo = AppJsonParser.parseAppInfoFull(appInfoEntity, BaseApplication.getInstance(), null);
                        appInfo.mOnlineTime = onlineTime;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for null input, or when isValid fails; in the second case the rejected fields
     * are logged first.
     */
    public static PushEntity parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PushEntity en = new PushEntity(json);
        if (en.isValid()) {
            return en;
        } else {
            en.logInfo("data is not available   ");
            return null;
        }
    }

    public void logInfo(String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append("title: ").append(title).append("   subtitle: ").append(subtitle).append("   topicid: ")
                .append(topicId).append("   pic: ").append(picUrl);
        LogUtils.debug(tag + "PushEntity:  " + sb.toString());
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable and otherwise renders it into
     * a new bitmap; the result is null while no drawable has been loaded.
     */
    public Bitmap getBitmap() {
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable != null) {
            return drawableToBitmap(drawable);
        }
        return null;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSecondSubtitle() {
        return secondSubtitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * The only acceptance test parse applies: both title and subtitle must be non-empty.
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(subtitle);
    }

    public boolean hasPushId() {
        return !TextUtils.isEmpty(pushId);
    }

    /**
     * True only for a non-topic push that had both a download source and app info that parsed.
     */
    public boolean hasAppInfo() {
        return !TextUtils.isEmpty(downloadSource) && appInfo != null;
    }

    /**
     * Needs both topic id and topic name; a push with only one of them is treated as an app push.
     */
    public boolean isTopic() {
        return !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName);
    }

    /**
     * Blocks on network downloads, so it must run off the main thread; process calls it from the
     * background worker.
     */
    public void loadPictures() {
        Resources res = BaseApplication.getInstance().getResources();
        int iSize = res.getDimensionPixelSize(R.dimen.view_size_180);
        // The suffix carries the pixel size of the dimension resource; e.g. a size of 360 px turns
        // the picture URL into that URL followed by @!w360.
        String sizeSuffix = "@!w" + iSize;
        if (!TextUtils.isEmpty(picUrl)) {
            String sPic = new StringBuilder(picUrl).append(sizeSuffix).toString();
            LogUtils.info("onThreadHandle :  mDisplayPic fist time load " + sPic);
            drawable = loadDrawable(sPic);
            // When the sized URL yields nothing, the plain URL is tried. At most four downloads
            // happen in total: the sized and plain picture, then the sized and plain icon.
            if (drawable == null) {
                LogUtils.info("loadPic :  mDisplayPic is null , so load again without params " + picUrl);
                drawable = loadDrawable(picUrl);
            }
        }

        // The icon is only a fallback, used when no picture drawable could be loaded, including
        // when picUrl is empty.
        if (drawable == null) {
            if (!TextUtils.isEmpty(iconUrl)) {
                String sPic = new StringBuilder(iconUrl).append(sizeSuffix).toString();
                LogUtils.info("onThreadHandle :  mNotifactionIcon fist time load " + sPic);
                drawable = loadDrawable(sPic);

                if (drawable == null) {
                    LogUtils.info("loadPic :  mNotifactionIcon is null , so load again without params " + iconUrl);
                    drawable = loadDrawable(iconUrl);
                }
            }
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns null on IOException or when the loader produces no bitmap; that null is what
     * triggers the fallbacks in loadPictures.
     */
    public final Drawable loadDrawable(String url) {
        Bitmap bmp = null;
        try {
            bmp = BitmapLoader.downloadBitmap(BaseApplication.getInstance(), url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bmp != null) {
            return new BitmapDrawable(BaseApplication.getInstance().getResources(), bmp);
        }
        return null;
    }

    /**
     * Allocates a bitmap at the drawable's intrinsic size and draws the drawable into it. It uses
     * ARGB_8888 unless the drawable reports itself opaque, in which case it uses the smaller
     * RGB_565. It needs a positive intrinsic width and height, because createBitmap rejects sizes
     * of zero or below.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
