/*
 * Stand-in for the device library's pager adapter (not served by any registry): the support
 * library's PagerAdapter under the name the widgets use.
 */
package smartisan.view;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
