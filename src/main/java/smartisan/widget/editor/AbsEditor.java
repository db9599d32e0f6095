package smartisan.widget.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text field between two optional side widgets. A subclass names the layouts of the widgets (0
 * for none) and sets them up once they are inflated. The field takes android:text, android:hint
 * and android:inputType from the editor's own attributes.
 */
public abstract class AbsEditor extends LinearLayout {

    public static final int[] EDITOR_ATTRS = {
            android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    public final EditText mEditor;
    public View mLeftWidget;
    public View mRightWidget;

    public AbsEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (getDefaultLeftLayout() != 0) {
            mLeftWidget = inflater.inflate(getDefaultLeftLayout(), this, false);
            addView(mLeftWidget);
        }
        mEditor = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, EDITOR_ATTRS, defStyleAttr, 0);
        mEditor.setText(a.getText(0));
        mEditor.setHint(a.getText(1));
        int inputType = a.getInt(2, -1);
        if (inputType != -1) {
            mEditor.setInputType(inputType);
        }
        a.recycle();
        addView(mEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (getDefaultRightLayout() != 0) {
            mRightWidget = inflater.inflate(getDefaultRightLayout(), this, false);
            addView(mRightWidget);
        }
        initLeftWidget();
        initRightWidget();
    }

    /** Layout of the widget left of the field, 0 for none. */
    public abstract int getDefaultLeftLayout();

    /** Layout of the widget right of the field, 0 for none. */
    public abstract int getDefaultRightLayout();

    public abstract void initLeftWidget();

    public abstract void initRightWidget();

    public EditText getEditor() {
        return mEditor;
    }

    public void setText(CharSequence text) {
        mEditor.setText(text);
    }

    public void setText(int textRes) {
        mEditor.setText(textRes);
    }

    public void setInputType(int inputType) {
        mEditor.setInputType(inputType);
    }

    /** In paragraph mode the field takes several lines, starting at its top. */
    public void setParagraphMode(boolean paragraph) {
        mEditor.setSingleLine(!paragraph);
        mEditor.setGravity(paragraph ? Gravity.TOP | Gravity.START
                : Gravity.CENTER_VERTICAL | Gravity.START);
    }
}
