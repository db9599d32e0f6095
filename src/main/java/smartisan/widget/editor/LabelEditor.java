package smartisan.widget.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Editor with a label left of the field (android:label) and a clickable label right of it.
 */
public class LabelEditor extends AbsEditor {

    public TextView mLeftLabel;
    public TextView mRightLabel;

    public LabelEditor(Context context) {
        this(context, null);
    }

    public LabelEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.label},
                defStyleAttr, 0);
        mLeftLabel.setText(a.getText(0));
        a.recycle();
    }

    @Override
    public int getDefaultLeftLayout() {
        return 0;
    }

    @Override
    public int getDefaultRightLayout() {
        return 0;
    }

    @Override
    public void initLeftWidget() {
        mLeftLabel = new TextView(getContext());
        mLeftLabel.setGravity(Gravity.CENTER_VERTICAL);
        mLeftWidget = mLeftLabel;
        addView(mLeftLabel, 0);
    }

    @Override
    public void initRightWidget() {
        mRightLabel = new TextView(getContext());
        mRightLabel.setGravity(Gravity.CENTER_VERTICAL);
        mRightWidget = mRightLabel;
        addView(mRightLabel);
    }

    public void setRightLabel(CharSequence text) {
        mRightLabel.setText(text);
    }

    public void setOnRightWidgetClickListener(View.OnClickListener listener) {
        mRightLabel.setOnClickListener(listener);
    }

    public int getLeftLabelWidth() {
        mLeftLabel.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return mLeftLabel.getMeasuredWidth();
    }

    public void setLeftLabelWidth(int width) {
        mLeftLabel.setWidth(width);
    }
}
