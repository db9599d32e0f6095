/*
 * Stand-in for the device library's pager (not served by any registry). The support library's
 * ViewPager does the paging; this only gives it the name the widgets use.
 */
package smartisan.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
