/*
 * Shows one menu item as a row holding an icon and a title; each constructor inflates the layout
 * into this RelativeLayout. initialize binds a MenuItemImpl: it copies the title and icon, hides
 * the row when the item is not visible, mirrors its enabled state and keeps the item for
 * getItemData.
 */
package smartisan.widget.support;

import android.content.Context;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartisan.widget.R;

public class PopupMenuLongPressedListItem extends RelativeLayout {

    public MenuItemImpl mItemData;
    public ImageView mIcon;
    public TextView mTitleText;

    public PopupMenuLongPressedListItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PopupMenuLongPressedListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PopupMenuLongPressedListItem(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the layout to this view makes its children descendants of this view, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.popup_menu_long_pressed_list_item, this, true);
        mIcon = (ImageView) findViewById(R.id.menu_icon);
        mTitleText = (TextView) findViewById(R.id.menu_title);
    }

    public MenuItemImpl getItemData() {
        return mItemData;
    }

    /**
     * The second argument is ignored.
     */
    public void initialize(MenuItemImpl itemData, int menuTypeIgnored) {
        mItemData = itemData;
        mTitleText.setText(mItemData.getTitle());
        mIcon.setImageDrawable(itemData.getIcon());
        setVisibility(mItemData.isVisible() ? VISIBLE : GONE);
        setEnabled(mItemData.isEnabled());
    }
}
