/*
 * A vertical section header for a list board. It inflates its layout into itself and keeps
 * references to the top spacer, title text, info row, arrow and divider. Its setters change the
 * title text or switch one of those parts between VISIBLE and GONE.
 */
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListBoardSectionTitle extends LinearLayout {
    public TextView mSectionTitle;
    public View mSectionInfoLayout;
    public View mDivider;
    public View mTopSpace;
    public ImageView mSectionArrow;

    public ListBoardSectionTitle(Context context) {
        this(context, null);
    }

    public ListBoardSectionTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListBoardSectionTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Passing this as the root attaches the inflated views as children of this layout, so the
        // lookups below search this view's own subtree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_board_section_title_layout, this);
        mTopSpace = rootView.findViewById(R.id.top_space);
        mSectionInfoLayout = rootView.findViewById(R.id.section_info);
        mSectionTitle = (TextView)rootView.findViewById(R.id.section_title);
        mSectionArrow = (ImageView)rootView.findViewById(R.id.section_arrow);
        mDivider = rootView.findViewById(R.id.divider);
    }

    public void setTopSpaceVisible(boolean enabled) {
        mTopSpace.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setSectionInfoVisible(boolean enabled) {
        mSectionInfoLayout.setVisibility(enabled ? VISIBLE : GONE);
        // The divider always shares the info row's visibility.
        mDivider.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setSectionTitle(int titleResId) {
        // The resource id is resolved to a string, so both overloads end in the same setText call.
        setSectionTitle(getResources().getString(titleResId));
    }

    public void setSectionTitle(CharSequence title) {
        mSectionTitle.setText(title);
    }

    public void setSectionArrowVisible(boolean enabled) {
        mSectionArrow.setVisibility(enabled ? VISIBLE : GONE);
    }

    // Clicks are handled by the section info row rather than the whole view
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The header itself never gets the listener, so hiding the info row with
        // setSectionInfoVisible(false) leaves nothing visible to click.
        mSectionInfoLayout.setOnClickListener(listener);
    }
}
