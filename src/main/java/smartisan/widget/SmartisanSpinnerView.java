package smartisan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centre view of a title bar that picks one of several texts: it shows the picked text (with an
 * optional icon on its left) over a sub text, and when vertical scroll is on, each tap moves to
 * the next text, wrapping at the end.
 */
public class SmartisanSpinnerView extends LinearLayout implements View.OnClickListener {

    public TextView mTitleView;
    public TextView mSubTitleView;
    public String[] mPickTexts = new String[0];
    public int mPickIndex;
    public boolean mNeedVerticalScroll;

    public SmartisanSpinnerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTitleView);
        mSubTitleView = new TextView(context);
        mSubTitleView.setSingleLine(true);
        mSubTitleView.setVisibility(GONE);
        addView(mSubTitleView);
        setOnClickListener(this);
    }

    public void setIsNeedVerticalScroll(boolean needVerticalScroll) {
        mNeedVerticalScroll = needVerticalScroll;
    }

    /** 0 means no icon. */
    public void setCenterLeftIcon(int iconRes) {
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /** Shows title, or the first text when title is null. */
    public void setSpinnerPickText(String[] texts, String title) {
        mPickTexts = texts == null ? new String[0] : texts;
        mPickIndex = 0;
        for (int i = 0; i < mPickTexts.length; i++) {
            if (TextUtils.equals(mPickTexts[i], title)) {
                mPickIndex = i;
            }
        }
        if (title == null && mPickTexts.length > 0) {
            title = mPickTexts[0];
        }
        mTitleView.setText(title);
    }

    public void setSubContentText(String subText) {
        mSubTitleView.setText(subText);
        mSubTitleView.setVisibility(TextUtils.isEmpty(subText) ? GONE : VISIBLE);
    }

    /** A text appearance style for the picked text; 0 keeps the default. */
    public void setSpinnerStyle(int style) {
        if (style != 0) {
            mTitleView.setTextAppearance(getContext(), style);
        }
    }

    @Override
    public void onClick(View v) {
        if (mNeedVerticalScroll && mPickTexts.length > 1) {
            mPickIndex = (mPickIndex + 1) % mPickTexts.length;
            mTitleView.setText(mPickTexts[mPickIndex]);
        }
    }
}
