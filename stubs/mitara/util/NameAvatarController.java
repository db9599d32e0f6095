/*
 * Stand-in for the device library's avatar helper (not served by any registry): only the member
 * that smartisan.widget.search.WebSearchViewGroup calls, written here.
 */
package mitara.util;

import android.graphics.Bitmap;

import app.util.StoreUtils;

public class NameAvatarController {

    /**
     * Returns a square bitmap of the source's smaller side with everything outside the inscribed
     * circle transparent (the app's own StoreUtils.toCircleBitmap). With recycle true the source is
     * recycled afterwards.
     */
    public static Bitmap getCircleBitmap(Bitmap source, boolean recycle) {
        Bitmap out = StoreUtils.toCircleBitmap(source);
        if (recycle && source != null && source != out) {
            source.recycle();
        }
        return out;
    }
}
