/*
 * Footer row that shows either a centered text prompt or a progress spinner below a full-width
 * divider line. The constructor builds the children once. bindData takes the type from the cell's
 * load_type param, and setLoadType stores it back in the cell's extras and switches which child is
 * visible.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.common.R;
import com.mitara.common.tangram.Bind;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

public class LoadView extends RelativeLayout implements Bind<Integer> {

    public ProgressBar progressBar;
    public TextView textView;
    public BaseCell cell;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildViews();
    }

    @Override
    public void bindData(@NonNull Integer loadType, BaseCell cell) {
        // The type shown comes from the cell. The cell is stored before setLoadType so that the
        // write-back reaches it.
        int cellType = cell.optIntParam("load_type");
        this.cell = cell;
        setLoadType(cellType);
    }

    @Override
    public void bindStyle(Style style, BaseCell cell) {

    }

    public final void initChildViews() {
        resetLayoutParams();
        addTextView();
        addProgressBar();
        addLineView();
    }

    public final void resetLayoutParams() {
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(rootLayoutParams);
    }

    /**
     * The null check makes repeated calls no-ops. The height is LOAD_MORE_HEIGHT minus 2 and the
     * top margin is 2, so with a 48 px dimension the bar is 46 px tall and still ends at 48.
     */
    public final void addProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(this.getContext());
            int progressBarHeight = getResources().getDimensionPixelSize(R.dimen.LOAD_MORE_HEIGHT) - 2;
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, progressBarHeight);
            layoutParams.topMargin = 2;
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(progressBar, layoutParams);
        }
    }

    public final void addTextView() {
        if (textView == null) {
            textView = new TextView(this.getContext());
            // Uses the same 2 px split as the progress bar, so the text and the spinner occupy the
            // same band.
            int textViewHeight = getResources().getDimensionPixelSize(R.dimen.LOAD_MORE_HEIGHT) - 2;
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, textViewHeight);
            lp.topMargin = 2;
            addView(textView, lp);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getContext().getResources().getColor(R.color.footer_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
            textView.setBackgroundResource(R.drawable.app_list_selector);
        }
    }


    private void setTextVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden child takes no space.
        textView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void addLineView() {
        // There is no null check, so each call adds another line. It is added last and aligned to
        // the top, so it draws over the other children.
        ImageView lineView = new ImageView(getContext());
        lineView.setImageResource(R.drawable.line);
        lineView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(lineView, lp);
    }

    /**
     * Values 0 and 1 show the text with LOAD_MORE or LOAD_RETRY, and 2 shows only the spinner. Any
     * other value is still stored but leaves the visible children unchanged. A failure writing to
     * extras is printed, and the view still updates.
     */
    public void setLoadType(int loadType) {
        if (cell != null) {
            try {
                cell.extras.put("load_type", loadType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (loadType) {
            case 0:
            case 1:
                setTextVisible(true);
                setProgressVisible(false);
                textView.setText(loadType == 0 ? R.string.LOAD_MORE : R.string.LOAD_RETRY);
                break;
            case 2:
                setTextVisible(false);
                setProgressVisible(true);
                break;
        }
    }


    @Override
    public void unBind() {

    }
}
