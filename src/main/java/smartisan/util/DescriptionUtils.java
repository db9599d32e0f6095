package smartisan.util;

import android.util.SparseIntArray;
import android.widget.ImageView;

import smartisan.widget.R;

/**
 * Content descriptions of the standard bar icons, so that an icon button is announced by what it
 * does.
 */
public class DescriptionUtils {

    public static final SparseIntArray sIconDescriptions = new SparseIntArray();

    static {
        sIconDescriptions.put(R.drawable.standard_icon_filter_selector, R.string.smt_filter);
        sIconDescriptions.put(R.drawable.standard_icon_back_selector, R.string.smt_back);
        sIconDescriptions.put(R.drawable.standard_icon_complete_selector, R.string.smt_done);
    }

    /**
     * Gives the view the description of a standard icon; returns false, leaving the view as it
     * was, for any other icon.
     */
    public static boolean applyDescriptionIfNeed(ImageView view, int iconRes) {
        int description = sIconDescriptions.get(iconRes);
        if (description == 0) {
            return false;
        }
        view.setContentDescription(view.getContext().getString(description));
        return true;
    }
}
