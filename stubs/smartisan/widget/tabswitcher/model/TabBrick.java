/*
 * Stand-in for the device library's picked-tab model (not served by any registry): the tab held
 * while it is dragged, as AnimationPanel draws and EditableBarBehavior builds it.
 */
package smartisan.widget.tabswitcher.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface TabBrick {

    Bitmap getDrawable();

    int getDrawableOffsetX();

    int getIndex();

    Rect getRect();

    Tab getTab();
}
