package smartisan.app;

import android.widget.BaseAdapter;

/**
 * Adapter of a MenuDialog list whose rows can be checked; the screen supplies the rows and takes
 * the taps through the item click listener it passes along with the adapter.
 */
public abstract class MenuDialogMultiAdapter extends BaseAdapter {
}
