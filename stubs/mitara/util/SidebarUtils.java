/*
 * Stand-in for the device's sidebar helper (part of the device's framework, which is not rebuilt):
 * only the members that com.mitara.common.utils.ReflectTool calls. The sidebar shows when showing
 * is set (a test sets it); a link dragged to it is kept in link.
 */
package mitara.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class SidebarUtils {
    public static volatile boolean showing;
    /** The text of the last link dragged to the sidebar, or null. */
    public static volatile CharSequence link;

    public static boolean isSidebarShowing(Context context) {
        return showing;
    }

    public static void dragLink(View view, Context context, CharSequence title, Bitmap actionIcon,
            Bitmap actionThumb) {
        link = title;
    }
}
