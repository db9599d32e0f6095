/*
 * Builds a list footer in code: a centred text hint, a progress bar to its left and a divider
 * along the top edge, with the footer's height taken from a dimension resource. setLoadType
 * switches it between a retry hint with no progress bar and a loading hint with the progress bar
 * shown.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;

/**
 * Footer view showing a retry or loading hint.
 */
public class BaseLoadView extends RelativeLayout {
    /**
     * Pixel gap above the footer, applied as the top margin in initSelf.
     */
    public static final int LINE_HEIGHT = 2;
    /**
     * Read from the application's resources when the class loads, so BaseApplication must exist
     * before this class is first used.
     */
    public static final int LOAD_VIEW_HEIGHT = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.LOAD_MORE_HEIGHT);
    public static final int TYPE_RETRY = 0;
    public static final int TYPE_LOADING = 1;
    public TextView mTextView;
    public ProgressBar mProgressBar;

    public BaseLoadView(Context context) {
        this(context, null);
    }

    public BaseLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The divider is not kept in a field, so each call adds another one; init calls it once.
     */
    private void addLine() {
        ImageView mLine = new ImageView(this.getContext());
        mLine.setImageResource(R.drawable.line);
        mLine.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mLine, params);
    }

    /**
     * A square bar, vertically centred and placed left of the view with id footer_text with a
     * right-margin gap, so it follows the centred text as the text's width changes.
     */
    private void addProgressView() {
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(getContext());
            mProgressBar.setId(R.id.footer_progress_bar);
            int progressBarWidth = getResources().getDimensionPixelSize(R.dimen.footer_progress_bar_width);
            int progressBarMarginRight = getResources().getDimensionPixelSize(R.dimen.footer_progress_bar_margin_right);
            LayoutParams layoutParams = new LayoutParams(progressBarWidth, progressBarWidth);
            layoutParams.rightMargin = progressBarMarginRight;
            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.addRule(LEFT_OF, R.id.footer_text);
            addView(mProgressBar, layoutParams);
        }
    }

    private void addTextView() {
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            mTextView.setId(R.id.footer_text);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(mTextView, layoutParams);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(getContext().getResources().getColor(R.color.footer_text));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        }
    }

    /**
     * TYPE_RETRY maps to the ready hint, TYPE_LOADING to the normal hint, and any other type to
     * the end hint.
     */
    private int getTipStringId(int type) {
        int stringId;
        switch (type) {

            case TYPE_RETRY:
                stringId = R.string.listview_footer_hint_ready;
                break;

            case TYPE_LOADING:
                stringId = R.string.listview_footer_hint_normal;
                break;

            default:
                stringId = R.string.listview_footer_hint_end;
        }
        return stringId;
    }

    /**
     * After init, the text view and progress bar are both visible and the text is empty until
     * setLoadType is called.
     */
    private void init() {
        initSelf();
        addTextView();
        addProgressView();
        addLine();
    }

    /**
     * Default params for the footer itself: full width, LOAD_VIEW_HEIGHT tall and LINE_HEIGHT
     * pixels from the top; a parent that adds the view with its own params replaces them.
     */
    private void initSelf() {
        setBackgroundResource(R.drawable.app_list_selector);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LOAD_VIEW_HEIGHT);
        layoutParams.topMargin = LINE_HEIGHT;
        setLayoutParams(layoutParams);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes no room next to the text.
     */
    private void setProgressVisible(boolean visible) {
        mProgressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setTextVisible(boolean visible) {
        mTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Any type other than TYPE_RETRY or TYPE_LOADING leaves visibility and text as they were.
     */
    public void setLoadType(int type) {
        switch (type) {
            case TYPE_RETRY:
                setTextVisible(true);
                setProgressVisible(false);
                mTextView.setText(getTipStringId(type));
                break;

            case TYPE_LOADING:
                setTextVisible(true);
                setProgressVisible(true);
                mTextView.setText(getTipStringId(type));
                break;
        }
    }

}
