/*
 * A list row that, after inflation, finds its child views by id and then lets callers fill them in
 * one call through bind or one part at a time through the setters. bind sets the title, a title
 * max width chosen by whether a subtitle is present, the icon, the count badge text and
 * background, progress and alert visibility, the subtitle and the left padding. Every setter uses
 * the child view fields, so none of them works until onFinishInflate has run on a layout that
 * holds those ids.
 */
package smartisan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BHMItemView extends RelativeLayout {

    /**
     * Badge background choices for setCountColor; any other value keeps the blue background.
     */
    public static final int COUNT_BLUE = 0;
    public static final int COUNT_RED = 1;
    public static final int COUNT_GREY = 2;

    public ImageView mAlert;
    public ImageView mIcon;
    public TextView mTitle;
    public TextView mCount;
    public ProgressBar mProgressBar;
    public TextView mSubTitle;
    public View mRootView;

    /**
     * Holds the last string given to setCount, null or empty included, and getCount returns it
     * even while the badge is hidden.
     */
    public String mCountNum;

    public BHMItemView(Context context) {
        super(context);
    }

    public BHMItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BHMItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String title, int iconId,
            String countNum, int countType, boolean showProgress, boolean showAlert,
            String subTitle, int padding) {
        setTitle(title);
        // A non-empty subtitle picks the narrower-named dimension, e.g. bind("Inbox", ..., "3
        // new", ...) uses bhm_list_view_title_max_width_subtitle_exists, while a null or ""
        // subtitle uses bhm_list_view_title_max_width.
        setTitleMaxWidth(getResources().getDimensionPixelOffset(TextUtils.isEmpty(subTitle)
                ? R.dimen.bhm_list_view_title_max_width
                : R.dimen.bhm_list_view_title_max_width_subtitle_exists));
        setIcon(iconId);
        setCount(countNum);
        setCountColor(countType);
        showProgressBar(showProgress);
        showAlert(showAlert);
        setSubTitle(subTitle);
        setLeftPadding(padding);
    }

    public final String getCount() {
        return mCountNum;
    }

    public String getSubTitle() {
        return mSubTitle.getText().toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mRootView = findViewById(R.id.bhm_item_layout);
        mTitle = (TextView) findViewById(R.id.title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mCount = (TextView) findViewById(R.id.count);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mSubTitle = (TextView) findViewById(R.id.subtitle);
        mAlert = (ImageView) findViewById(R.id.alert);
    }

    public void setCount(String countNum) {
        mCountNum = countNum;
        boolean isEmpty = TextUtils.isEmpty(countNum);
        mCount.setVisibility(isEmpty ? GONE : VISIBLE);
        // Text is replaced only when non-empty, so a hidden badge keeps its previous text.
        if (!isEmpty) {
            mCount.setText(countNum);
        }
    }

    public void setCountColor(int type) {
        // The initial value is the fallback for type values outside 0 to 2.
        int bgRes = R.drawable.bhm_num_blue_2;
        switch (type) {
            case COUNT_BLUE:
                bgRes = R.drawable.bhm_num_blue_2;
                break;
            case COUNT_RED:
                bgRes = R.drawable.bhm_num_red;
                break;
            case COUNT_GREY:
                bgRes = R.drawable.bhm_num_grey;
                break;
        }
        mCount.setBackgroundResource(bgRes);
    }

    public void setCountSelected(boolean selected) {
        mCount.setSelected(selected);
    }

    /**
     * View.setBackground needs API 16, hence the annotation; the int overload below sets a
     * resource instead.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setIcon(Drawable res) {
        mIcon.setBackground(res);
    }

    public void setIcon(int res) {
        mIcon.setBackgroundResource(res);
    }

    public void setLeftPadding(int padding) {
        // Sets all four paddings, so any top, right or bottom padding from the layout becomes 0.
        setPadding(padding, 0, 0, 0);
    }

    public void setSubTitle(String subTitle) {
        // Null and "" both hide the subtitle without clearing it, so getSubTitle can still return
        // the old text.
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitle.setVisibility(VISIBLE);
            mSubTitle.setText(subTitle);
        } else {
            mSubTitle.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleMaxWidth(int maxWidth) {
        mTitle.setMaxWidth(maxWidth);
    }

    public void setTitleSelected(boolean selected) {
        mTitle.setSelected(selected);
    }

    public void showAlert(boolean isShow) {
        mAlert.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showProgressBar(boolean isShow) {
        mProgressBar.setVisibility(isShow ? VISIBLE : GONE);
    }
}
